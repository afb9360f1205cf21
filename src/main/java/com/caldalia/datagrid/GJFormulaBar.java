/*
 * Toolbar showing the address and content of a data grid's selected cell and letting the content
 * be edited in its own text field. setForComponent moves one shared Handler between grids: row and
 * column selection events refresh the address combo box and text field, and a change of the grid's
 * cell editor makes the field share the editor's Document while editing or return to its own.
 * Apply, cancel and equals commands end, discard or suspend editing, and a formula-selection mode
 * appends selected cell addresses to the text.
 */
package com.caldalia.datagrid;

import com.zfqjava.formula.Formula;
import com.zfqjava.swing.DataGridModel;
import com.zfqjava.swing.JDataGrid;
import com.zfqjava.swing.ModelFactory;
import com.zfqjava.swing.cell.Cell;
import com.zfqjava.swing.cell.CellCellEditor;
import com.zfqjava.swing.cell.CellCellRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.Document;

/**
 * 公式栏工具栏,显示选中单元格的位置和内容
 */
public class GJFormulaBar extends JToolBar
{
	private static GJFormulaBar INSTANCE;

	private static final String APPLY = "apply";

	private static final String CANCEL = "cancel";

	private static final String EQUALS = "equals";

	private UIFactory uiFactory;

	private JDataGrid dataGrid;

	private JComboBox cell;

	private JTextField value;

	/**
	 * The field's own Document, kept so setDocument can switch back after the field borrowed an
	 * editor's Document.
	 */
	private Document doc;

	private Handler handler;

	/**
	 * Formula-selection state: the grid's editability before entering, the text at entry, and the
	 * cell being edited; a non-null editingCell marks the mode as active.
	 */
	private boolean oldEditable;

	private String equalsText;

	private Cell editingCell;

	public GJFormulaBar(UIFactory uiFactory)
	{
		if (uiFactory == null)
			throw new IllegalArgumentException("Null UI factory");
		this.uiFactory = uiFactory;
		setFloatable(false);
		putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		initComponents();
	}

	/** 初始化所有组件 */
	private void initComponents()
	{
		cell = createCellComboBox();
		value = createValueTextField();
		// Captured right after creation, before any editor Document can be swapped in.
		doc = value.getDocument();

		add(cell);
		// Command names handed to uiFactory; apply, cancel and equals match the doApply, doCancel
		// and doEquals methods under the do-plus-capitalized-command pattern GDefaultAction
		// resolves.
		add(uiFactory.createButton(CANCEL));
		add(uiFactory.createButton(APPLY));
		add(uiFactory.createButton(EQUALS));
		add(value);
	}

	/**
	 * 设置工具栏附加到的组件
	 * 
	 * @param dataGrid
	 *            附加到的组件
	 */
	public void setForComponent(JDataGrid dataGrid)
	{
		JDataGrid oldValue = this.dataGrid;
		this.dataGrid = dataGrid;
		// Listeners move only when the grid really changes; detaching clears the address history
		// and the text.
		if (oldValue != dataGrid)
		{
			if (oldValue != null)
			{
				oldValue.getSelectionModel().removeListSelectionListener(
						handler);
				oldValue.getColumnModel().getSelectionModel()
						.removeListSelectionListener(handler);
				oldValue.removePropertyChangeListener(handler);
				((List) cell.getModel()).clear();
				value.setText(null);
			}
			if (dataGrid != null)
			{
				dataGrid.getSelectionModel().addListSelectionListener(
						getHandler());
				dataGrid.getColumnModel().getSelectionModel()
						.addListSelectionListener(getHandler());
				dataGrid.addPropertyChangeListener(getHandler());
			}
		}
	}

	/**
	 * 获得工具栏所附加到的组件
	 * 
	 * @return 工具栏所附加到的组件
	 */
	public JDataGrid getForComponent()
	{
		return dataGrid;
	}

	/** 创建位置编辑组件*/
	public JComboBox createCellComboBox()
	{
		JComboBox comboBox = new JComboBox(ModelFactory
				.createDefaultComboBoxModel());
		// Editable so an address can be typed; the Cell renderer and editor display and parse
		// addresses, right-aligned in 9 columns.
		comboBox.setEditable(true);
		comboBox.setRenderer(new CellCellRenderer());
		comboBox.setEditor(new CellCellEditor());
		Component editorComponent = comboBox.getEditor().getEditorComponent();
		if (editorComponent instanceof JTextField)
		{
			((JTextField) editorComponent)
					.setHorizontalAlignment(JTextField.TRAILING);
			((JTextField) editorComponent).setColumns(9);
		}
		return comboBox;
	}

	/** 创建内容显示和编辑组件*/
	public JTextField createValueTextField()
	{
		JTextField textField = new JTextField()
		{

			public Dimension getMaximumSize()
			{
				Dimension size = super.getMaximumSize();
				// Unbounded height lets the toolbar's layout stretch the field to the bar's
				// height.
				size.height = Short.MAX_VALUE;
				return size;
			}
		};
		// Enter triggers doApply; gaining focus starts editing the cell named in the address box.
		textField.addActionListener(getHandler());
		textField.addFocusListener(getHandler());
		return textField;
	}

	public void doApply()
	{
		if (dataGrid == null) {
			return;
		}
		if (isEquals())
			deselectedEquals();

		// Only a successful stop moves the current address to the front of the history: with list
		// [B2, A1] and item A1, remove then add(0) gives [A1, B2], no duplicate.
		if (dataGrid.isEditing() && dataGrid.getCellEditor().stopCellEditing())
		{
			Object item = cell.getSelectedItem();
			if (item != null)
			{
				List list = (List) cell.getModel();
				list.remove(item);
				list.add(0, item);
			}
		}

	}

	/** 撤销 */
	public void doCancel()
	{
		if(dataGrid==null)
		{
			return;
		}
		// Formula-selection mode is left before the pending edit is discarded.
		if (isEquals())
			deselectedEquals();

		if (dataGrid.isEditing())
			dataGrid.getCellEditor().cancelCellEditing();
	}

	/** 公式选择状态下在公式文本后追加选中的单元格 */
	private void setEqualsValue(Cell selectedCell)
	{
		String text = equalsText == null ? "" : equalsText;
		// Example: entry text "=" and a cell whose toString is X show "=X"; a null cell leaves the
		// entry text unchanged.
		String appendText = selectedCell != null ? selectedCell.toString() : "";
		text += appendText;
		value.setText(text);
	}

	private boolean isEquals()
	{
		// Constant false, so doEquals() passes false and every isEquals check takes its
		// non-formula branch.
		return false;
	}

	public void doEquals()
	{
		doEquals(isEquals());
	}

	private void deselectedEquals()
	{
		doEquals(false);
	}

	/**
	 * Editing position saved on entering formula selection so editing can resume there on exit; -1
	 * means the grid was not editing.
	 */
	private int editingRow = -1;
	private int editingColumn = -1;

	private void doEquals(boolean equals)
	{
		if (equals)
		{
			editingCell = dataGrid.getSelectedCell();
			editingRow = dataGrid.getEditingRow();
			editingColumn = dataGrid.getEditingColumn();
			// The mode starts only with a selected cell: the grid turns read-only so clicks select
			// instead of edit, the selection border is marked temporary, and double-clicks are
			// watched.
			if (editingCell != null)
			{
				equalsText = value.getText();
				oldEditable = dataGrid.isEditable();
				dataGrid.setEditable(false);
				dataGrid.putClientProperty("JDataGrid.selectionBorderStyle",
						"TemporarySelected");
				dataGrid.addMouseListener(getHandler());
			}
		}
		else if (editingCell != null)
		{
			// Text is read before the grid is restored, then written back once editing restarts at
			// the saved position.
			String text = value.getText();
			dataGrid.removeMouseListener(getHandler());
			dataGrid.setEditable(oldEditable);
			dataGrid.putClientProperty("JDataGrid.selectionBorderStyle", null);
			dataGrid.selectCell(editingCell, false);
			editingCell = null;
			equalsText = null;
			if (editingRow != -1 && editingColumn != -1
					&& dataGrid.editCellAt(editingRow, editingColumn))
			{
				setValue(text);
			}
		}
	}

	private void setValue(Object o)
	{
		// Both null and a null toString result clear the field.
		String text = o == null ? "" : o.toString();
		if (text == null)
			text = "";
		value.setText(text);
	}

	private void setValue(int row, int column)
	{
		Object o = dataGrid.getValueAt(row, column);
		// Formulas show with a leading "=", so one printing A1+B1 appears as "=A1+B1"; other
		// values show the renderer's label text, matching the grid's formatting, and non-label
		// renderers clear the field.
		if (o instanceof Formula)
		{
			setValue("=" + o.toString());
		}
		else
		{ // 非公式单元格显示渲染后的文本
			TableCellRenderer renderer = dataGrid
					.getCellRenderer(row, column);
			Component component = dataGrid.prepareRenderer(renderer,
					row, column);
			if (component instanceof JLabel)
			{
				setValue(((JLabel) component).getText());
			}
			else
			{
				setValue(null);
			}
		}
	}

	private void setValue()
	{
		int leadRow = dataGrid.getSelectionModel()
				.getLeadSelectionIndex();
		int leadColumn = dataGrid.getColumnModel()
				.getSelectionModel().getLeadSelectionIndex();
		// Nothing changes when either selection model has no lead index.
		if (leadRow != -1 && leadColumn != -1)
		{
			setValue(leadRow, leadColumn);
		}
	}

	private void setEditingValue()
	{
		Component editorComp = dataGrid.getEditorComponent();
		// A text-field editor shares its Document, so typing in either shows in both; any other
		// editor, including a null component, switches back to the own Document and reloads the
		// lead cell.
		if (editorComp instanceof JTextField)
		{
			value.setDocument(((JTextField) editorComp).getDocument());
		}
		else
		{
			setDocument();
			setValue();
		}
	}

	private void setDocument()
	{
		value.setDocument(doc);
		value.setText(null);
	}

	private Handler getHandler()
	{
		// Created lazily because createValueTextField registers it during construction; one
		// instance fills every listener role, so setForComponent can remove the same object it
		// added.
		if (handler == null)
		{
			handler = new Handler();
		}
		return handler;
	}

	class Handler implements ActionListener, FocusListener,
			ListSelectionListener, PropertyChangeListener, MouseListener
	{

		/**
		 * 双击解除公式选择编辑状态
		 */
		public void mouseClicked(MouseEvent e)
		{
			if (isEquals() && e.getClickCount() >= 2)
				deselectedEquals();
		}

		public void mousePressed(MouseEvent e)
		{
		}

		public void mouseReleased(MouseEvent e)
		{
		}

		public void mouseEntered(MouseEvent e)
		{
		}

		public void mouseExited(MouseEvent e)
		{
		}

		public void actionPerformed(ActionEvent e)
		{
			doApply();
		}

		public void focusGained(FocusEvent e)
		{
			if (dataGrid == null)
				return;
			Cell selected = (Cell) cell.getSelectedItem();
			if (selected != null)
			{
				// Focus on the field starts editing the first cell of the address, so the grid
				// editor's Document can be shared.
				dataGrid.editCellAt(selected.getFirstRow(), selected
						.getFirstColumn(), null);
			}
		}

		public void focusLost(FocusEvent e)
		{
		}

		/** 选择不同的编辑区域工具栏改变组件内容 */
		public void valueChanged(ListSelectionEvent e)
		{
			// Runs for both row and column selection changes.
			if (dataGrid == null)
				return;
			int leadRow = dataGrid.getSelectionModel()
					.getLeadSelectionIndex();
			int leadColumn = dataGrid.getColumnModel()
					.getSelectionModel().getLeadSelectionIndex();
			Cell selectedCell = dataGrid.getSelectedCell();

			if (e.getValueIsAdjusting())
			{
				// During a drag the address editor shows the area size, e.g. three rows by two
				// columns give "3R x 2C".
				if (selectedCell != null)
				{
					// 选择过程中显示区域大小,如"1R x 3C"
					String text = new StringBuilder().append(
							selectedCell.getHeight()).append("R").append(" x ").append(
							selectedCell.getWidth()).append("C").toString();
					Component editor = cell.getEditor().getEditorComponent();
					if (editor instanceof JTextField)
					{
						((JTextField) editor).setText(text);
					}
				}
				else
				{
					cell.setSelectedItem(null);
				}
				return;
			}

			if (isEquals())
			{
				setEqualsValue(selectedCell);
				return; // 公式状态改变内容
			}
			else if (dataGrid.isEditing())
				return; // 当单元格被激活时返回不填写下面的值

			// Skipped while editing so the field keeps showing the editor's content.
			if (leadRow == -1 || leadColumn == -1)
			{
				cell.setSelectedItem(null);
				setValue(null);// 选项非法,清空
			}
			else
			{
				// 更新地址下拉
				cell.setSelectedItem(selectedCell);

				// 合并区域显示合并区第一格的内容
				DataGridModel model = dataGrid.getDataGridModel();
				// A spanned area shows the content of its first cell rather than the lead cell.
				if (selectedCell != null && model != null
						&& model.isSpannedCell(selectedCell))
					setValue(selectedCell.getFirstRow(), selectedCell
							.getFirstColumn());
				else
					setValue(leadRow, leadColumn);
			}
		}

		public void propertyChange(PropertyChangeEvent e)
		{
			String property = e.getPropertyName();
			// The grid reports a new cell editor, at the start or end of editing.
			if ("tableCellEditor".equals(property))
			{ 
				// 设置单元格编辑器发生改变
				setEditingValue();
			}

		}
	}
}

/*
 * Presents a panel dialog that defines grouped versions of data-grid columns. It keeps, for each
 * column index, a new variable name and a collection of categories in two parallel vectors. Apply
 * with a preset option splits the selected column's distinct sorted values into two, three or four
 * ranges. The custom option delegates to CustomGroupDialog. After a successful apply the new-name
 * field moves on to the next suggested name, and callers read both vectors through the getters.
 */
package com.caldalia.data;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.datagrid.DataGridModelEx;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.EQSUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

public class GroupDialog1 extends AbstractDialog {
	private JRadioButton twoGroupButton;
	private JRadioButton threeGroupButton;
	private JRadioButton fourGroupButton;
	private JRadioButton customGroupButton;
	private JButton applyButton;
	private JList variableList;
	private JScrollPane variableScroll;
	private JTextField newVariableField;

	private DataGridModelEx dataGridModel;
	/**
	 * Parallel to categories: index i belongs to column i, and a null entry means that column has
	 * not been grouped.
	 */
	private Vector newVariables = new Vector();
	private Vector<Collection<CustomizedCategory>> categories = new Vector<Collection<CustomizedCategory>>();

	public GroupDialog1(DataGridModelEx dataGridModel) {
		super();
		// A null model is rejected before any field is set.
		if (dataGridModel == null) {
			throw new IllegalArgumentException("The data grid model is null.");
		}
		this.dataGridModel = dataGridModel;
		
		// Pre-sizing both vectors with nulls lets set and get by column index succeed without
		// growing them.
		for (int index = 0; index < dataGridModel.getColumnCount(); index++) {
			newVariables.add(null);
			categories.add(null);
		}
		initializeComponents();
		layoutPanel();
	}

	protected void initializeComponents() {
		super.initializeComponents();

		// OK is usable at once, even before any grouping is applied.
		okButton.setEnabled(true);

		twoGroupButton = new JRadioButton("Split cases into two equal groups",true);
		threeGroupButton = new JRadioButton("Split cases into three equal groups");
		fourGroupButton = new JRadioButton("Split cases into four equal groups");
		customGroupButton = new JRadioButton("Customized groups");
		ButtonGroup group = new ButtonGroup();
		group.add(twoGroupButton);
		group.add(threeGroupButton);
		group.add(fourGroupButton);
		group.add(customGroupButton);

		applyButton = new JButton("Apply");
		applyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int selected = variableList.getSelectedIndex();
				// The old reference lets the code detect whether splitGroup stored a new
				// collection. splitGroup returns without storing when there are too few distinct
				// values.
				Collection<CustomizedCategory> previous = categories.get(selected);
				if (twoGroupButton.isSelected()) {
					splitGroup(2);
				} else if (threeGroupButton.isSelected()) {
					splitGroup(3);
				} else if (fourGroupButton.isSelected()) {
					splitGroup(4);
				} else if (customGroupButton.isSelected()) {
					int index = variableList.getSelectedIndex();
					String variableName = dataGridModel.getColumnName(index);
					String newVariableName = newVariableField.getText();
					
					// All column values are passed here, with no previous categories, so every
					// custom edit starts from scratch.
					Collection variableValue = dataGridModel.getColumnValues(index);
					CustomGroupDialog dialog = new CustomGroupDialog(variableName,newVariableName,variableValue, null);
					if (dialog.showDialog(GroupDialog1.this, "Create Categories") != JOptionPane.OK_OPTION) {
						return;
					}
					// A cancelled custom dialog returns above, so neither vector changes and the
					// name is not advanced.
					newVariables.set(index, dialog.getNewVariable());
					categories.set(index, dialog.getCategories());
				}
				// A split that could not be completed leaves the name field as it is.
				if (!customGroupButton.isSelected() && categories.get(selected) == previous) {
					return;
				}

				String name = newVariableField.getText();
				String nextName = "V";
				// A name starting with "V" becomes "V" followed by EQSUtilities.next applied to
				// the rest of the name, for example "5" taken from "V5". Any other name is kept as
				// typed.
				if (name.startsWith("V")) {
					nextName += EQSUtilities.next(name.substring(nextName.length()));
				} else {
					nextName = name;
				}
				
				newVariableField.setText(nextName);
			}
		});

		variableList = new JList();
		variableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		String[] data = dataGridModel.getColumnNames();
		variableList.setListData(data);
		variableList.setSelectedIndex(0);
		variableScroll = new JScrollPane(variableList);
		variableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		// The suggested first name follows the column count, so a four-column model gives "V5".
		String newVariableName = "V"+(dataGridModel.getColumnCount()+1);
		newVariableField = new JTextField(newVariableName);
	}
	
	private void splitGroup(int groupCount) {
		int index = variableList.getSelectedIndex();
		
		// Sorting a copy leaves the model's values untouched.
		Vector values = new Vector(dataGridModel.getColumnValues(index));
		Collections.sort(values);
		// Keep only the distinct sorted values
		Vector values2 = new Vector();
		for (Iterator iterator = values.iterator(); iterator.hasNext();) {
			Comparable value = (Comparable) iterator.next();
			// After the sort, a value not greater than the last one kept is a duplicate, so only
			// distinct values remain.
			if (values2.size() != 0 && value.compareTo(values2.lastElement()) <= 0) {
				continue;
			}
			values2.add(value);
		}
		// Fewer distinct values than groups cannot be split. A message is shown, and nothing is
		// stored.
		if (values2.size() < groupCount) {
			JOptionPane.showMessageDialog(this, "The size of values is "+values2.size()+"\n that is less than number of group to split"
					+"\nThis opertion can not be completed.");
			return;
		}
		
		// Each group spans (n+1)/groupCount distinct values. With 5 distinct values and 2 groups
		// that is 3, so group 1 covers indices 0 to 2 and group 2 starts at index 3.
		int groupValueCount = (values2.size()+1) / groupCount;
		Vector category = new Vector();
		for (int group = 0; group < groupCount; group++) {
			Integer code  = new Integer(group+1);
			String name = "GROUP"+(group+1);
			Object min = values2.get(groupValueCount*group);
			int lastIndex = groupValueCount*(group+1)-1;
			Object max = null;
			// The last group always ends at the largest value, so it takes any remainder left by
			// the integer division.
			if (group == groupCount-1) {
				max = values2.lastElement();
			} else {
				// Math.min keeps the end index inside the list for the groups before the last one.
				max = values2.get(Math.min(values2.size()-1, lastIndex));
			}
			// Codes run from 1 up to groupCount, with names "GROUP1", "GROUP2" and so on, each
			// carrying its minimum and maximum value.
			category.add(new CustomizedCategory(code, name, min,max,true));
		}
		// Stores the name currently in the field together with the new categories for this column.
		newVariables.set(index, newVariableField.getText());
		categories.set(index, category);
	}

	private void layoutPanel() {
		// Grouping options and variable name panel.
		FormLayout layout1 = new FormLayout("100dlu,6dlu,100dlu", "pref,pref,pref,pref,pref,pref,pref,pref,pref,pref");
		layout1.setRowGroups(new int[][] { { 1, 2, 3, 4,5,6,7,8 ,9,10}});
		PanelBuilder builder1 = new PanelBuilder(layout1);
		CellConstraints cc = new CellConstraints();

		builder1.addSeparator("Grouping Options", cc.xywh(1, 1, 3, 1));
		builder1.add(twoGroupButton, cc.xywh(1, 2, 3, 1));
		builder1.add(threeGroupButton, cc.xywh(1, 3, 3, 1));
		builder1.add(fourGroupButton, cc.xywh(1, 4, 3, 1));
		builder1.add(customGroupButton, cc.xywh(1, 5, 3, 1));
		builder1.addSeparator("Variables Name", cc.xywh(1, 6, 3, 1));
		builder1.addLabel("List of Variables", cc.xy(1, 7));
		// The variable list spans rows 8 to 10 in the left column, while the new-name field sits
		// beside its first row.
		builder1.add(variableScroll, cc.xywh(1, 8, 1, 3));
		builder1.addLabel("New Variable", cc.xy(3, 7));
		builder1.add(newVariableField, cc.xy(3, 8));

		ButtonBarBuilder buttonBar = new ButtonBarBuilder();
		buttonBar.addGlue();
		buttonBar.addGriddedButtons(new JButton[] { applyButton, okButton,cancelButton });

		// The options panel sits above the button bar, with a 9dlu gap between them.
		FormLayout layout2 = new FormLayout("pref", "pref,9dlu,pref");
		PanelBuilder builder2 = new PanelBuilder(layout2);
		builder2.add(builder1.getPanel(), cc.xy(1, 1));
		builder2.add(buttonBar.getPanel(), cc.xy(1, 3));
		add(builder2.getPanel());

		setBorder(Borders.DIALOG_BORDER);
	}
	
	/**
	 * Returns the live vector, indexed by column, with null for columns that have not been
	 * grouped.
	 */
	public Vector getNewVariables() {
		return newVariables;
	}
	
	/**
	 * Returns the live vector of category collections, aligned with getNewVariables.
	 */
	public Vector<Collection<CustomizedCategory>> getCategories() {
		return categories;
	}
		
	/**
	 * Demonstration entry point. It fills a 6-row, 4-column model with letters in V1 and repeated
	 * numbers in V3, shows the dialog, and exits afterwards.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		
		DataGridModelEx dataGridModel = new DefaultDataGridModelEx(6,4);
		dataGridModel.setColumnName("V1",0);
		dataGridModel.setColumnName("V2",1);
		dataGridModel.setColumnName("V3",2);
		dataGridModel.setColumnName("V4",3);
		dataGridModel.setColumnClass(String.class,1);
		dataGridModel.setValueAt("A", 0, 0);
		dataGridModel.setValueAt("C", 1, 0);
		dataGridModel.setValueAt("D", 2, 0);
		dataGridModel.setValueAt("D", 3, 0);
		dataGridModel.setValueAt("E", 4, 0);
		dataGridModel.setValueAt("B", 5, 0);
		dataGridModel.setValueAt(new Double(1), 0, 2);
		dataGridModel.setValueAt(new Double(2), 1, 2);
		dataGridModel.setValueAt(new Double(2), 2, 2);
		dataGridModel.setValueAt(new Double(1), 3, 2);
		dataGridModel.setValueAt(new Double(3), 4, 2);
		dataGridModel.setValueAt(new Double(1), 5, 2);
		GroupDialog1 dialog = new GroupDialog1(dataGridModel);
		if (dialog.showDialog(null, "Group/Recode Variables") == JOptionPane.OK_OPTION) {
			System.out.println("GroupDialog is OK!");
		}
		System.exit(0);
	}
}

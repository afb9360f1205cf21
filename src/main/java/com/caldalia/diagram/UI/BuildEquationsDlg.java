/*
 * Builds a grid for entering structural equations. Each row is a dependent variable (measures
 * first, then factors F1..Fn). Each column is a predictor (an optional V999, then factors, then
 * measures), followed by a final "E or D" residual column. The constructor fixes the row and
 * column order, initGUI builds the widgets, and initEquationSheet fills cells from the model's
 * existing relations and locks each variable's own cell. Clicks and multi-cell selections fill
 * cells, and the OK button runs generateEquations, which turns non-empty cells into Relations that
 * getEquations returns.
 */
package com.caldalia.diagram.UI;

import com.caldalia.eqs.UI.TableRowHeader;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;
import com.zfqjava.swing.DataGridModel;
import com.zfqjava.swing.DefaultDataGridModel;
import com.zfqjava.swing.JDataGrid;
import com.zfqjava.swing.JLineBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class BuildEquationsDlg extends SpecificationPanel {

	private JDataGrid equationSheet;
	private JScrollPane jScrollPane1;
	private JButton labelButton;
	private JFormattedTextField editor;

	private EQSModel model;
	/**
	 * Measured variables in caller order; their count is the boundary between rows that get an E
	 * residual and rows that get a D residual.
	 */
	private ArrayList<String> measures = new ArrayList<String>();
	/**
	 * Filled by generateEquations and read by getEquations.
	 */
	private ArrayList<Relation> newRelations = new ArrayList<Relation>();
	/**
	 * When true, a V999 column is placed ahead of the factor columns.
	 */
	private boolean structureMean = false;

	/**
	 * Grid row i is rowVariables.get(i), and grid column j is colVariables.get(j) for every column
	 * except the last. Both lists are filled once in the constructor, and all grid indexing
	 * depends on that alignment.
	 */
	private ArrayList<String> rowVariables = new ArrayList<String>();
	private ArrayList<String> colVariables = new ArrayList<String>();
	private static final String VARIABLE_NAME = "Variable Name";
	private static final String VARIABLE_LABEL = "Variable Label";

	public BuildEquationsDlg(EQSModel model, Collection<String> selectedMeasures, int factorNumber,
			boolean structureMean) {
		super();
		this.model = model;
		this.measures.addAll(selectedMeasures);
		ArrayList<String> factors = new ArrayList<String>();
		for (int i = 0; i < factorNumber; i++) {
			factors.add("F" + (i + 1));
		}
		// This is a numeric sort on the factor number, so with 10 factors the order is F1, F2, ...,
		// F10, and D numbering follows that order.
		Collections.sort(factors, new Comparator<String>() {
			public int compare(String a, String b) {
				return Integer.valueOf(a.substring(1)).compareTo(Integer.valueOf(b.substring(1)));
			}
		});
		this.structureMean = structureMean;

		rowVariables.addAll(measures);
		rowVariables.addAll(factors);

		// Measures and factors appear in both lists, so every row has exactly one column naming
		// the same variable; V999 never matches a row.
		if (this.structureMean) {
			colVariables.add("V999");
		}
		colVariables.addAll(factors);
		colVariables.addAll(measures);

		initGUI();
		initEquationSheet();
	}

	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout(this);
			setLayout(thisLayout);
			setPreferredSize(new Dimension(585, 308));
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setBorder(new LineBorder(new Color(0, 0, 0), 1, false));
				{
					equationSheet = new JDataGrid(10, 20);
					// Commits a half-typed cell value when the table loses focus, so the OK
					// handler reads what the user typed.
					equationSheet.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
					jScrollPane1.setViewportView(equationSheet);
					equationSheet.setColumnSelectionAllowed(true);
					equationSheet.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
					equationSheet.addMouseListener(new MouseAdapter() {
						public void mouseReleased(MouseEvent evt) {
							int[] rows = equationSheet.getSelectedRows();
							int[] columns = equationSheet.getSelectedColumns();
							// A plain click on an empty editable cell marks it free with "*";
							// non-empty cells are left as they are.
							if (rows.length == 1 && columns.length == 1) {
								if (equationSheet.isCellEditable(rows[0], columns[0])) {
									Object value = equationSheet.getValueAt(rows[0], columns[0]);
									if (value == null || value.toString().trim().equals("")) {
										equationSheet.setValueAt("*", rows[0], columns[0]);
									}
								}
							} else if (rows.length > 1 || columns.length > 1) {
								// Any selection spanning more than one row or column is filled in
								// bulk through the path dialog.
								setMultiSelectedCellsValue(rows, columns);
							}
						}
					});
				}
			}
			{
				labelButton = new JButton();
				labelButton.setText(VARIABLE_NAME);
				labelButton.setSize(60, 22);
				labelButton.setMnemonic(KeyEvent.VK_V);
				labelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						DataGridModel dataGridModel = (DataGridModel) equationSheet.getModel();
						// Only the predictor columns are renamed; the trailing "E or D" column
						// keeps its caption.
						for (int col = 0; col < colVariables.size(); col++) {
							// The action command defaults to the button's current caption, so the
							// caption names the mode being switched to.
							if (evt.getActionCommand().equals(VARIABLE_NAME)) {
								dataGridModel.setColumnName(colVariables.get(col), col);
							} else {
								dataGridModel.setColumnName(model.getVariableLabel(colVariables.get(col)), col);
							}
						}
						ArrayList<String> names = new ArrayList<String>();
						// Header width is 10 pixels per character of the longest name, with a
						// floor of 2 characters; for example, a longest name of 7 characters gives
						// 70.
						int rowHeaderWidth = 2;
						for (String variable : rowVariables) {
							String name = variable;
							if (evt.getActionCommand().equals(VARIABLE_LABEL)) {
								name = model.getVariableLabel(variable);
							}
							names.add(name);
							if (name.length() > rowHeaderWidth) {
								rowHeaderWidth = name.length();
							}
						}
						if (names.size() > 0) {
							// Relies on initEquationSheet having installed a TableRowHeader as the
							// row header.
							TableRowHeader rowHeader = (TableRowHeader) equationSheet.getRowHeader();
							rowHeader.setHeaderNames(names.toArray());
							equationSheet.setRowHeader(rowHeader);
							equationSheet.setRowHeaderWidth(rowHeaderWidth * 10);
						}

						// Flips the caption so the next press switches back to the other mode.
						if (evt.getActionCommand().equals(VARIABLE_NAME)) {
							labelButton.setText(VARIABLE_LABEL);
						} else {
							labelButton.setText(VARIABLE_NAME);
						}
					}
				});

			}
			{
				okButton = new JButton();
				okButton.setText("OK");
				okButton.setMargin(new Insets(1, 2, 1, 2));
				okButton.setMnemonic(KeyEvent.VK_O);
				okButton.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent evt) {
						generateEquations();
					}
				});
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMargin(new Insets(1, 2, 1, 2));
				cancelButton.setMnemonic(KeyEvent.VK_C);
			}
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup().addContainerGap()
					.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(thisLayout.createParallelGroup(Alignment.BASELINE)
							.addComponent(labelButton, Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
							.addComponent(okButton, Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
							.addComponent(cancelButton, Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap());
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup().addContainerGap()
					.addGroup(thisLayout.createParallelGroup()
							.addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
									.addComponent(labelButton, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
									.addGap(0, 240, Short.MAX_VALUE)
									.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(ComponentPlacement.UNRELATED)
									.addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
							.addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 561, GroupLayout.PREFERRED_SIZE))
					.addContainerGap());
			thisLayout.linkSize(SwingConstants.VERTICAL, new Component[] { okButton, labelButton });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ArrayList<Relation> generateEquations() {
		// Row count equals rowVariables.size(), because initEquationSheet sizes the grid from that
		// list.
		for (int row = 0; row < equationSheet.getRowCount(); row++) {
			String rowVariableName = rowVariables.get(row);
			Variable rowVariable = model.getVariableByName(rowVariableName);
			if (rowVariable == null) {
				// A variable missing from the model is created by name rather than skipped.
				rowVariable = new Variable(rowVariableName);
			}
			String colVariableName = null;
			boolean added = false;
			// Stops before the last grid column, which holds the residual and is handled
			// separately below.
			for (int col = 0; col < colVariables.size(); col++) {
				Object value = equationSheet.getValueAt(row, col);
				if (value != null && !value.toString().trim().equals("")) {
					colVariableName = colVariables.get(col);
					Variable colVariable = model.getVariableByName(colVariableName);
					if (colVariable == null) {
						colVariable = new Variable(colVariableName);
					}
					// The column variable is the source and the row variable is the target,
					// matching how initEquationSheet places existing relations.
					newRelations.add(new Relation(colVariable, rowVariable, getWeight(value.toString()), isFree(value.toString()), Relation.EQUATION));
					added = true;
				}
			}
			// A residual is added only for rows with at least one predictor, so empty rows produce
			// no equation at all.
			if (added) {
				// residual term: E for measured rows, D for factor rows
				Object value = equationSheet.getValueAt(row, equationSheet.getColumnCount() - 1);
				if (value == null || value.toString().trim().equals("")) {
					// An empty residual cell becomes a fixed weight of 1.0, since "1.00" has no
					// '*'.
					value = "1.00";
				}
				if (row < measures.size()) {
					colVariableName = "E" + (row + 1);
				} else {
					// For example, with 3 measures, row index 4 is the second factor row and gets
					// D2, while row index 1 gets E2.
					colVariableName = "D" + (row - measures.size() + 1);
				}
				Variable colVariable = model.getVariableByName(colVariableName);
				if (colVariable == null) {
					colVariable = new Variable(colVariableName);
				}
				newRelations.add(new Relation(colVariable, rowVariable, getWeight(value.toString()), isFree(value.toString()), Relation.EQUATION));
			}
		}
		return newRelations;
	}

	// a '*' in the cell marks the parameter as free
	private boolean isFree(String value) {
		// Any '*' anywhere makes the parameter free; for example, "0.5*" and "*" are free, and
		// "0.5" is fixed.
		boolean free = false;
		int index = value.indexOf('*');
		if (index >= 0) {
			free = true;
		}

		return free;
	}

	private double getWeight(String value) {
		int index = value.indexOf('*');
		double weight = 1;
		// Traces: "*" gives 1, "0.5*" parses "0.5" and gives 0.5, and "2" gives 2. Text that does
		// not parse, such as "+", "-" or ".", also leaves the default of 1.
		if (!value.trim().equals("*")) {
			try {
				if (index != -1) {
					weight = Double.parseDouble(value.substring(0, index));
				} else {
					weight = Double.parseDouble(value);
				}
			} catch (NumberFormatException e) {
			}

		}

		return weight;
	}

	private void setMultiSelectedCellsValue(int[] rows, int[] columns) {
		// Sorting puts rows[0] and columns[0] at the top-left cell, which case 1 relies on, and
		// makes case 3 fill in row-major order.
		Arrays.sort(rows);
		Arrays.sort(columns);

		FactorToolSpecDlg dlg = DiagramGraphDialogs.getFTSpecDlg();
		dlg.setRemoveParametersRadioEnable(true);
		dlg.setRepeatWithoutAskCheckBoxEnable(false);
		DataGridModel dataGridModel = (DataGridModel) equationSheet.getModel();
		if (dlg.showDialog(dialog, "Path characteristics specification")) {
			switch (dlg.getPathType()) {
			// Type 0 marks every editable selected cell free.
			case 0:
				for (int row : rows) {
					for (int col : columns) {
						if (dataGridModel.isCellEditable(row, col)) {
							equationSheet.setValueAt("*", row, col);
						}
					}
				}
				break;
			// Type 1 fixes the top-left cell at 1 and frees the rest. If the top-left cell is a
			// locked self-cell, no cell receives the 1.
			case 1:
				for (int i = 0; i < rows.length; i++) {
					for (int j = 0; j < columns.length; j++) {
						String value = "*";
						if (i == 0 && j == 0) {
							value = "1";
						}
						if (dataGridModel.isCellEditable(rows[i], columns[j])) {
							equationSheet.setValueAt(value, rows[i], columns[j]);
						}
					}
				}
				break;
			// Type 2 writes the same start value into every editable cell.
			case 2:
				for (int row : rows) {
					for (int col : columns) {
						if (dataGridModel.isCellEditable(row, col)) {
							equationSheet.setValueAt(dlg.getStartWith(), row, col);
						}
					}
				}
				break;
			case 3:
				// The value grows only after editable cells, so locked cells do not use up a step.
				// For example, start 0.5 and step 0.1 over a 2x2 block gives 0.5, 0.6, 0.7, 0.8 in
				// row-major order.
				float slope = dlg.getStartWith();
				for (int row : rows) {
					for (int col : columns) {
						if (dataGridModel.isCellEditable(row, col)) {
							equationSheet.setValueAt(slope, row, col);
							slope += dlg.getIncrement();
						}
					}
				}
				break;
			// Type 4 clears the cells, so generateEquations ignores them.
			case 4:
				for (int row : rows) {
					for (int col : columns) {
						if (dataGridModel.isCellEditable(row, col)) {
							equationSheet.setValueAt("", row, col);
						}
					}
				}
				break;
			}
		}

	}

	private void initEquationSheet() {
		int nRow = rowVariables.size();
		int nCol = colVariables.size() + 1;
		// This local model shadows the EQSModel field, which is reached through this.model in this
		// method.
		DefaultDataGridModel model = new DefaultDataGridModel(nRow, nCol);
		// Columns start out captioned with labels, which is why labelButton's first caption offers
		// a switch to names.
		for (int col = 0; col < colVariables.size(); col++) {
			String variable = colVariables.get(col);
			model.setColumnName(this.model.getVariableLabel(variable), col);
		}
		model.setColumnName("E or D", nCol - 1);

		LinkedList<Relation> relations = this.model.getRelations(0);

		for (Relation relation : relations) {
			Variable target = relation.getTargetVariable();
			Variable source = relation.getSourceVariable();
			int row = rowVariables.indexOf(target.getName());
			int col = colVariables.indexOf(source.getName());
			// Every E or D source goes to the shared last column, whatever its own name.
			if (source.isD() || source.isE()) {
				col = model.getColumnCount() - 1;
			}
			// Relations whose target or source is not in the row or column lists are not shown.
			if (row >= 0 && col >= 0) {
				model.setValueAt(relation.getParaString(), row, col);
			}
		}
		equationSheet.setModel(model);

		ArrayList<String> names = new ArrayList<String>();
		int rowHeaderWidth = 2;
		for (String variable : rowVariables) {
			String label = this.model.getVariableLabel(variable);
			names.add(label);
			if (label.length() > rowHeaderWidth) {
				rowHeaderWidth = label.length();
			}
		}
		if (names.size() > 0) {
			JLineBar rowHeader = new TableRowHeader(names.toArray());
			equationSheet.setRowHeader(rowHeader);
			equationSheet.setRowHeaderWidth(rowHeaderWidth * 10);
		}

		// Invalid keystrokes are rejected outright, so the pattern also accepts the partial texts
		// "+", "-" and "." that a number passes through while being typed. Complete entries are
		// "*", a signed decimal with an optional trailing '*', or ".digits" with an optional '*'.
		DefaultFormatter formatter = new RegexFormatter("[*]|[+-]|[+-]?[0-9]+[\\.]?[0-9]*[*]?|[\\.]|[\\.][0-9]+[*]?");
		formatter.setAllowsInvalid(false);
		editor = new JFormattedTextField(formatter);
		for (int i = 0; i < equationSheet.getColumnCount(); i++) {
			// A single text field instance backs the cell editor of every column.
			equationSheet.getColumnModel().getColumn(i).setCellEditor(new DefaultCellEditor(editor));
		}

		SimpleAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setBackground(attr, Color.GRAY);
		SimpleAttributeSet attr2 = new SimpleAttributeSet();
		StyleConstants.setBackground(attr2, Color.CYAN);
		SimpleAttributeSet attr3 = new SimpleAttributeSet();
		StyleConstants.setBackground(attr3, Color.BLUE);
		// Locks and greys the cell where a row variable meets the same variable as a column, so no
		// variable can be entered as a predictor of itself.
		for (int row = 0; row < rowVariables.size(); row++) {
			int col = colVariables.indexOf(rowVariables.get(row));

			if (col >= 0) {
				model.setCellEditable(false, row, col);
				model.setCellAttributes(attr, row, col);
			}
		}
	}

	/**
	 * Returns the relations built so far as an array, which is empty before OK has run.
	 */
	public Relation[] getEquations() {
		return newRelations.toArray(new Relation[0]);
	}

}

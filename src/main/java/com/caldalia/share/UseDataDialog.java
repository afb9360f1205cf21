/*
 * Swing dialog that decides which rows and columns of a data grid are marked as selected, and can
 * save the grid to a new file. The constructor reads column names and the row count from the
 * grid's model, copies the grid's current row selection into selectedRows, then wires every
 * control in initComponents. Pressing OK rebuilds selectedRows by the chosen mode (reset, reverse,
 * append, replace, odd, complete, random or formula), marks columns by membership in the
 * right-hand variable list, and pushes both back into the grid. Formulas are assembled by
 * addFilter or typed, then evaluated row by row through parseFormula, parseExpr and booleanExpr.
 */
package com.caldalia.share;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.util.Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;
import com.caldalia.util.Statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Extends JUseDataDialog, whose inherited fields supply the radio buttons, lists, text fields and
 * buttons used here; this class adds their behaviour.
 */
public class UseDataDialog extends JUseDataDialog {

	/**
	 * Grid whose row and column selection the dialog reads at construction and rewrites on OK; it
	 * is also the source of the file to save.
	 */
	private JDataGridEx dataGrid;

	/**
	 * The grid's model cast to the concrete class, used for column names, lookup of a column by
	 * name, column values and complete-row checks.
	 */
	private DefaultDataGridModelEx dataModel;

	/**
	 * Column names in column order; index i is grid column i, which the OK handler relies on when
	 * setting column selection.
	 */
	private String[] variables;

	/**
	 * Maps each column name to its column index, e.g. the third column maps to 2; passed with the
	 * two lists to EQSUtilities.addRemoveList.
	 */
	final Map<Object, Integer> orders = new HashMap<Object, Integer>();

	/**
	 * Value returned by showDialog; it stays CANCEL_OPTION unless the OK handler gets past its
	 * parsing steps.
	 */
	private int option = JOptionPane.CANCEL_OPTION;

	/**
	 * Function names offered by the formula builder; "None" compares the bare variable, and
	 * parseExpr matches the others ignoring case.
	 */
	private static String[] functions = { "None", "MEAN", "MIN", "MAX", "SUM",
			"ABS", "Z", "EXP", "INT", "LN", "LOG", "RANK", "SIGN", "SQRT",
			"RNDU", "RNDG", "SEQ", "SIN", "COS", "TAN", "ASIN", "ACOS", "ATAN" };

	/**
	 * Comparison operators offered by the builder; parseExpr splits a term on these same six.
	 */
	private static String[] operators = { "=", "!=", ">", "<", ">=", "<=" };

	/**
	 * Zero-based row indices to select, filled from the grid, the case list or a formula, and
	 * copied into the grid when OK is pressed.
	 */
	private ArrayList<Integer> selectedRows = new ArrayList<Integer>();

	/**
	 * Row count captured in the constructor; parseFormula walks rows up to this value.
	 */
	private int rowCount = 0;

	/**
	 * Order matters: variables, orders and rowCount must be set before initComponents, which fills
	 * lists from variables and builds the variable panes.
	 */
	public UseDataDialog(JDataGridEx dataGrid, JFrame parent) {
		super(parent);
		this.dataGrid = dataGrid;
		dataModel = (DefaultDataGridModelEx) dataGrid.getDataGridModelEx();

		variables = dataModel.getColumnNames();
		int index = 0;
		for (String label : variables) {
			orders.put(label, index++);
		}
		rowCount = dataModel.getRowCount();
		System.out.println(caseList);
		initSelectedRows();
		initComponents();

	}

	/**
	 * Centres on the parent, shows the dialog and returns option as it stands when setVisible
	 * returns.
	 */
	public int showDialog() {
		this.setLocationRelativeTo(this.getParent());
		this.setVisible(true);
		return option;
	}

	/**
	 * Copies selectedRows into a new array in list order, so callers can't change the list through
	 * it.
	 */
	public int[] getSelectedRows() {
		int[] rows = new int[selectedRows.size()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = selectedRows.get(i);
		}
		return rows;
	}

	/**
	 * Fills the case list, wires the enable rules between radios and their inputs, loads the
	 * formula builder lists and attaches the save, add-filter, OK and cancel handlers.
	 */
	private void initComponents() {
		DefaultComboBoxModel caseListModel = (DefaultComboBoxModel) caseList
				.getModel();
		caseListModel.removeAllElements();
		// Labels are one-based, so list index i holds label i+1 and the selected indices read
		// later equal zero-based rows.
		for (int row = 0; row < dataGrid.getRowCount(); row++) {
			caseListModel.addElement(row + 1);
		}

		// The case list is usable only in append and replace mode, the two modes that read its
		// selection.
		appendRadio.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				caseList.setEnabled(appendRadio.isSelected()
						|| replaceRadio.isSelected());
			}

		});

		replaceRadio.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				caseList.setEnabled(appendRadio.isSelected()
						|| replaceRadio.isSelected());
			}
		});

		randomRadio.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				seedText.setEnabled(randomRadio.isSelected());
			}

		});

		formulaRadio.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				boolean enabled = formulaRadio.isSelected();
				formulaText.setEnabled(enabled);
				functionList.setEnabled(enabled);
				formulaVariableList.setEnabled(enabled);
				operatorList.setEnabled(enabled);
				valueText.setEnabled(enabled);
				formulaAddButton.setEnabled(enabled);
				// AND/OR joiners need an existing formula to join to, so they also require
				// non-blank formula text.
				andRadio
						.setEnabled(enabled && formulaText.getText().trim().length()>0);
				orRadio.setEnabled(enabled&& formulaText.getText().trim().length()>0);
			}
		});

		functionList.setListData(functions);
		functionList.setSelectedIndex(0);

		formulaVariableList.setListData(variables);
		formulaVariableList.setSelectedIndex(0);

		operatorList.setListData(operators);
		operatorList.setSelectedIndex(0);
		
		// Keeps the AND/OR radios in step with the formula text as it is typed or rewritten by
		// addFilter; otherwise they would update only when the formula radio toggles.
		formulaText.getDocument().addDocumentListener(new DocumentListener(){

			public void changedUpdate(DocumentEvent e) {
			}

			public void insertUpdate(DocumentEvent e) {
				andRadio.setEnabled(formulaText.getText().trim().length()>0);
				orRadio.setEnabled(formulaText.getText().trim().length()>0);				
			}

			public void removeUpdate(DocumentEvent e) {
				andRadio.setEnabled(formulaText.getText().trim().length()>0);	
				orRadio.setEnabled(formulaText.getText().trim().length()>0);			
				
			}
			
		});

		initSaveComponents();

		formulaAddButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				addFilter();
			}
		});

		saveButton.addActionListener(getSaveActionListener());

		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Each mode rebuilds selectedRows from scratch except formula, which adds its
				// matches to whatever the list already holds.
				if (resetRadio.isSelected()) {
					selectedRows.clear();
				} else if (reverseRadio.isSelected()) {
					// Reload the grid's selection so the complement is taken against it, e.g. with
					// 5 rows and rows 1 and 3 selected the result is 0, 2, 4.
					initSelectedRows();
					ArrayList<Integer> reverses = new ArrayList<Integer>();
					reverses.addAll(selectedRows);
					selectedRows.clear();
					for (int row = 0; row < dataModel.getRowCount(); row++) {
						if (!reverses.contains(row)) {
							selectedRows.add(row);
						}
					}
				} else if (appendRadio.isSelected()) {
					// Indices are read before initSelectedRows reloads the grid's selection; each
					// picked case not already selected is appended after it.
					int[] appendRows = caseList.getSelectedIndices();
					initSelectedRows();
					for (int selectedRow : appendRows) {
						if (!selectedRows.contains(selectedRow)) {
							selectedRows.add(selectedRow);
						}
					}
				} else if (replaceRadio.isSelected()) {
					int[] replaceRows = caseList.getSelectedIndices();
					selectedRows.clear();
					for (int selectedRow : replaceRows) {
						selectedRows.add(selectedRow);
					}
				} else if (oddRadio.isSelected()) {
					selectedRows.clear();
					// A step of two takes zero-based rows 0, 2, 4, which the case list shows as
					// cases 1, 3, 5.
					for (int row = 0; row < dataModel.getRowCount(); row += 2) {
						selectedRows.add(row);
					}
				} else if (completeRadio.isSelected()) {
					selectedRows.clear();
					for (int row = 0; row < dataModel.getRowCount(); row++) {
						if (dataModel.isCompleteRow(row)) {
							selectedRows.add(row);
						}
					}
				} else if (randomRadio.isSelected()) {
					Random random;
					try {
						// The seed text is parsed as a double and truncated to long, so "3.9"
						// seeds with 3; a non-number shows a message and returns with option
						// unchanged.
						random = new Random((long) Double.parseDouble(seedText.getText()));
					} catch (NumberFormatException ex) {
						JOptionPane.showMessageDialog(UseDataDialog.this, "Seed "
								+ seedText.getText() + " must be a number.");
						return;
					}
					selectedRows.clear();
					// One independent draw per row, each in 0 to rowCount-1, so the same row can
					// be drawn more than once and then appears repeatedly in the list.
					for (int row = 0; row < dataModel.getRowCount(); row++) {
						selectedRows.add(random.nextInt(dataGrid.getRowCount()));
					}
				} else if (formulaRadio.isSelected()) {
					try {
						// A ParseException from any term stops OK with its message; rows added by
						// earlier OR groups stay in selectedRows.
						parseFormula();
					} catch (ParseException ex) {
						JOptionPane.showMessageDialog(UseDataDialog.this, ex
								.getMessage());
						return;
					}
				}
				option = JOptionPane.OK_OPTION;
				
				// Copied to an array for the grid's changeSelection call.
				int[] rows = new int[selectedRows.size()];
				int index = 0;
				for (int row : selectedRows) {
					rows[index++] = row;
				}
				
				// A column ends up selected exactly when its name is in the right-hand list.
				for(int i=0;i<variables.length;i++) {
					dataGrid.setColumnSelected(selectedVariableListModel.contains(variables[i]), i);
				}
				
				dataGrid.changeSelection(rows);
				dataGrid.repaint();
			}
		});

		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				option = JOptionPane.CANCEL_OPTION;
				dispose();
			}
		});

	}

	/**
	 * Replaces selectedRows with the grid's current row selection; used by the constructor and by
	 * the reverse and append modes before they change it.
	 */
	private void initSelectedRows() {
		selectedRows.clear();
		int[] rows = dataGrid.getSelectedRows();
		for (int row : rows) {
			selectedRows.add(row);
		}
	}

	/**
	 * Names of columns not selected, shown in variableList.
	 */
	private DefaultListModel variableListModel = new DefaultListModel();

	/**
	 * Names of selected columns; its contents decide column selection on OK.
	 */
	private DefaultListModel selectedVariableListModel = new DefaultListModel();

	private ActionListener saveActionListener;

	/**
	 * Splits the columns between the two lists by the grid's current column selection, then
	 * listens to both models and selections so the four move buttons track what can be moved.
	 */
	private void initSaveComponents() {
		for (int col = 0; col < variables.length; col++) {
			if (dataGrid.isColumnSelected(col)) {
				selectedVariableListModel.addElement(variables[col]);
			} else {
				variableListModel.addElement(variables[col]);
			}
		}
		variableList.setModel(variableListModel);
		selectedVariableList.setModel(selectedVariableListModel);

		// Called once directly because the data listeners are attached after the initial fill and
		// did not fire for it.
		updateVariableButtons();

		variableListModel.addListDataListener(getVariableListDataListener());
		selectedVariableListModel
				.addListDataListener(getVariableListDataListener());

		variableList.getSelectionModel().addListSelectionListener(
				getVariableListSelectionListener());
		selectedVariableList.getSelectionModel().addListSelectionListener(
				getVariableListSelectionListener());

		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(variableList, selectedVariableList,
						orders);
			}
		});

		addAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clearing both and refilling one restores column order regardless of earlier
				// moves; the resulting model events re-run updateVariableButtons.
				variableListModel.clear();
				selectedVariableListModel.clear();
				for (String variable : variables) {
					selectedVariableListModel.addElement(variable);
				}
			}
		});

		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(selectedVariableList, variableList,
						orders);
			}
		});

		removeAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				variableListModel.clear();
				selectedVariableListModel.clear();
				for (String variable : variables) {
					variableListModel.addElement(variable);
				}
			}
		});
	}

	/**
	 * Creates the save handler on first call and returns that same instance afterwards.
	 */
	private ActionListener getSaveActionListener() {
		if (saveActionListener == null) {
			saveActionListener = new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					FileEx dataFile = dataGrid.getFile();
					// Suggests a name beside the current file with "_1" placed between base name
					// and extension.
					File saveFile = new File(dataFile.getParent() + "/"
							+ FileFactory.getFilename(dataFile) + "_1"
							+ FileFactory.getFileExtension(dataFile));

					JFileChooser fileChooser = FileFactory
							.getDataFileChooser2();
					fileChooser.setSelectedFile(saveFile);
					if (fileChooser.showSaveDialog(UseDataDialog.this) == JFileChooser.APPROVE_OPTION) {
						File selectedFile = fileChooser.getSelectedFile();

						// The radios map to UNSELECTION or SELECTION, and to ALL when neither of
						// those two is selected.
						Constants.SaveSelectionType saveSelectionType = Constants.SaveSelectionType.ALL;
						if (unselectedRadio.isSelected()) {
							saveSelectionType = Constants.SaveSelectionType.UNSELECTION;
						} else if (selectedRadio.isSelected()) {
							saveSelectionType = Constants.SaveSelectionType.SELECTION;
						} else {
							saveSelectionType = Constants.SaveSelectionType.ALL;
						}

						// Any exception while writing is shown in an error dialog rather than
						// propagated, and this dialog stays open.
						try {
							dataGrid
									.save(
											new FileEx(selectedFile
													.getAbsolutePath(),
													FileEx.FileType.DATA),
											saveSelectionType);
						} catch (Exception ex) {
							JOptionPane.showMessageDialog(UseDataDialog.this,
									ex.getMessage(), "Failed to Save File.",
									JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			};
		}
		return saveActionListener;
	}

	private ListDataListener variableListDataListener;

	/**
	 * Lazily creates one listener shared by both list models; content changes are ignored, and
	 * only additions and removals refresh the buttons.
	 */
	private ListDataListener getVariableListDataListener() {
		if (variableListDataListener == null) {
			variableListDataListener = new ListDataListener() {
				public void contentsChanged(ListDataEvent e) {
				}

				public void intervalAdded(ListDataEvent e) {
					updateVariableButtons();
				}

				public void intervalRemoved(ListDataEvent e) {
					updateVariableButtons();
				}
			};
		}
		return variableListDataListener;
	}

	private ListSelectionListener variableListSelectionListener;

	/**
	 * One selection listener shared by both lists, refreshing the buttons whenever either
	 * selection changes.
	 */
	private ListSelectionListener getVariableListSelectionListener() {
		if (variableListSelectionListener == null) {
			variableListSelectionListener = new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					updateVariableButtons();
				}
			};
		}
		return variableListSelectionListener;
	}

	/**
	 * Add and remove need a highlighted entry in their source list; add-all and remove-all need a
	 * non-empty source list.
	 */
	private void updateVariableButtons() {
		addButton.setEnabled(variableList.getSelectedIndices().length > 0);
		removeButton.setEnabled(selectedVariableList.getSelectedIndices().length > 0);

		addAllButton.setEnabled(variableListModel.size() > 0);
		removeAllButton.setEnabled(selectedVariableListModel.size() > 0);
	}

	/**
	 * Builds one comparison from the builder controls and writes it into the formula text, e.g.
	 * MEAN over a and b with ">=" and 3 gives "MEAN(a,b)>=3".
	 */
	private void addFilter() {
		if (valueText.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(this, "Value can not be empty!");
			return;
		}

		// Shadows the field: these are only the variables highlighted in the builder list.
		Object[] variables = formulaVariableList.getSelectedValues();

		String function = functionList.getSelectedValue().toString();

		// Aggregates need at least two variables; any other function, and None, uses only the
		// first highlighted variable.
		if ((function.equals("MEAN") || function.equals("MIN")
				|| function.equals("MAX") || function.equals("SUM"))
				&& variables.length < 2) {
			JOptionPane
					.showMessageDialog(this, "Function " + function
							+ " requires more than 1 variables!");
			return;
		}

		StringBuilder expr = new StringBuilder();
		if (function.equals("MEAN") || function.equals("MIN")
				|| function.equals("MAX") || function.equals("SUM")) {
			expr.append(function);
			expr.append("(");
			for (int i = 0; i < variables.length; i++) {
				if (i > 0) {
					expr.append(",");
				}
				expr.append(variables[i]);
			}
			expr.append(")");
		} else if (function.equals("None")) {
			expr.append(variables[0]);
		} else {
			expr.append(function);
			expr.append("(");
			expr.append(variables[0]);
			expr.append(")");
		}

		expr.append(operatorList.getSelectedValue().toString());
		expr.append(valueText.getText().trim());

		// A joiner is used only while its radio is enabled, which needs non-blank formula text;
		// e.g. "a>1" with AND becomes "a>1 and b<2", otherwise the new term replaces the text.
		String formula = formulaText.getText();
		if (andRadio.isEnabled() && andRadio.isSelected()) {
			formulaText.setText(formula + " and " + expr.toString());
		} else if (orRadio.isEnabled() && orRadio.isSelected()) {
			formulaText.setText(formula + " or " + expr.toString());
		} else {
			formulaText.setText(expr.toString());
		}
	}

	/**
	 * File chooser offering the DATA and EQS6_DATA filters that refuses to approve the grid's own
	 * open file.
	 */
	class JSaveFileChooser extends JFileChooser {

		public JSaveFileChooser() {
			super();

			this.resetChoosableFileFilters();
			this.addChoosableFileFilter(FileFactory
					.getFileFilter(FileEx.FileType.DATA));
			this.addChoosableFileFilter(FileFactory
					.getFileFilter(FileEx.FileType.EQS6_DATA));
		}

		@Override
		public void approveSelection() {
			File file = this.getSelectedFile();
			// Paths are compared ignoring case, so one differing only in letter case is also
			// refused and the chooser stays open.
			if (file.getAbsolutePath().equalsIgnoreCase(
					dataGrid.getFile().getAbsolutePath())) {
				JOptionPane.showMessageDialog(this, "The file '"
						+ file.getAbsolutePath() + "' is already opened.",
						"Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
			super.approveSelection();
		}
	}
	
	
	/**
	 * Evaluates the formula as OR groups of AND terms: a row is kept for a group only if every
	 * term matches, and kept rows are appended to selectedRows when not already present. E.g. with
	 * rows 0-3, "a>1 and b<5 or c=0" where a>1 matches 1,2,3, b<5 matches 0,1 and c=0 matches 3
	 * adds rows 1 and 3.
	 */
	private void parseFormula() throws ParseException {
		String formula = formulaText.getText().trim();
		if(formula.length()==0){
			return;
		}
		ArrayList<Integer> orSelectedRows = new ArrayList<Integer>(rowCount);
		ArrayList<Integer> andSelectedRows = new ArrayList<Integer>(rowCount);
		
		// Splitting takes whole words and ignores case, so "or", "Or" and "OR" all separate groups.
		// addFilter writes the lower-case " or " and " and ".
		String[] andExprs = Pattern.compile("\\bOR\\b", Pattern.CASE_INSENSITIVE).split(formula);
		for(String andExpr:andExprs) {
			for(int row=0;row<rowCount;row++) {
				orSelectedRows.add(row);
			}
			
			String[] exprs = Pattern.compile("\\bAND\\b", Pattern.CASE_INSENSITIVE).split(andExpr);			
			for(String expr:exprs) {
				andSelectedRows.clear();
				parseExpr(expr, andSelectedRows);
				for(int row=0;row<rowCount;row++) {
					// A row failing the current term is dropped; remove is given an Integer so it
					// removes by value, not by position.
					if(!orSelectedRows.contains(row) || !andSelectedRows.contains(row)) {
						orSelectedRows.remove(new Integer(row));
					}
				}
			}
		
			
			// Union into the selection, skipping rows already present.
			for(Integer orRow:orSelectedRows) {
				if(!selectedRows.contains(orRow)) {
					selectedRows.add(orRow);
				}				
			}		
		}		
	}
	
	/**
	 * Evaluates one comparison term and appends each matching zero-based row to rows. The left
	 * side is a bare column name or FUNC(name,...); the right side must parse as a double.
	 */
	private void parseExpr(String expr, ArrayList<Integer> rows) throws ParseException {
		expr = expr.trim();
		
		// Alternation order lets "!=", ">=" and "<=" win over their one-character prefixes, e.g.
		// "x>=2" splits into "x" and "2"; a missing operator or "a>1>2" gives other than two parts
		// and is rejected.
		String[] comparisonParts = expr.split("!=|>=|<=|=|>|<");
		if(comparisonParts.length!=2){
			throw new ParseException("Expression "+expr+" is invalid.",0);
		}
		double value = 0;
		try{
			value = Double.parseDouble(comparisonParts[1].toString());
		}catch(NumberFormatException e){
			throw new ParseException(comparisonParts[1]+" must be a number.",0);
		}
		 
		// One part means no "(" was present; two means a single call such as "MEAN(a,b)"; more is
		// rejected below.
		String[] nameParts = comparisonParts[0].split("[(]");
		if(nameParts.length==1){
			//no function	
			String name = nameParts[0].trim();
			// check if it is a valid variable name
			int col = dataModel.getColumnIndex(name);			
			if(col<0){
				throw new ParseException(comparisonParts[0]+" is invalid.", 0);
			}
			
			// The cast requires every cell of the column to hold a Double.
			Vector<Object> values = dataModel.getColumnValues(col);
			for(int row=0;row<values.size();row++){
				if(booleanExpr(expr, (Double)values.get(row), value)){
					rows.add(row);
				}
			}		
		}else if(nameParts.length==2){
			String function = nameParts[0];
			// Text up to the first ")" is the argument list, e.g. "a,b" from "a,b)".
			String variableListExpr =nameParts[1].split("[)]")[0];
			
			String[] names = variableListExpr.trim().split(",");
			int[] columns = new int[names.length];
			for(int i=0;i<names.length;i++) {
				int col = dataModel.getColumnIndex(names[i]);			
				if(col<0){
					throw new ParseException(names[i]+" in "+comparisonParts[0]+" not a variable.", 0);
				}	
				columns[i]=col;
			}
			
			double[] values = new double[columns.length];
			// Starting value; the SEQ branch assigns nothing, so for SEQ every row compares
			// Double.MAX_VALUE.
			double value1 = Double.MAX_VALUE;
			
			// Z scores are computed once over the whole first argument column and read per row, so
			// Z compares each row's standardised value rather than its raw one.
			Vector<Object> vs =dataModel.getColumnValues(columns[0]);
			double[] colValues = new double[dataGrid.getRowCount()];
			int r = 0;
			for(Object v:vs) {
				colValues[r++] = (Double)v;
			}
			double[] zvalues = Statistics.z(colValues);		
			
			for(int row=0;row<dataGrid.getRowCount();row++) {
				for(int i=0;i<columns.length;i++) {
					// Each argument column's cell for this row fills values in argument order.
					values[i] = (Double)dataGrid.getValueAt(row, columns[i]);
				}	

				if(function.equalsIgnoreCase("MEAN")) {					
					value1 = Statistics.mean(values);					
				}else if(function.equalsIgnoreCase("MAX")) {
					value1 = Statistics.max(values);
				}
				else if(function.equalsIgnoreCase("MIN")) {
					value1 = Statistics.min(values);
				}
				else if(function.equalsIgnoreCase("SUM")) {
					value1 = Statistics.sum(values);
				}
				else if(function.equalsIgnoreCase("ABS")) {
					value1 = Math.abs(values[0]);
				}
				else if(function.equalsIgnoreCase("Z")) {
					value1 = zvalues[row];
				}
				else if(function.equalsIgnoreCase("EXP")) {
					value1 = Math.exp(values[0]);
				}
				else if(function.equalsIgnoreCase("INT")) {
					value1 = (int)values[0];
				}
				else if(function.equalsIgnoreCase("LN")) {
					value1 = Math.log(values[0]);
				}
				else if(function.equalsIgnoreCase("LOG")) {
					value1 = Math.log10(values[0]);
				}
				else if(function.equalsIgnoreCase("RANK")) {
					// The comparison uses values[0] as it stands after Statistics.rank is called
					// on the row's values.
					Statistics.rank(values);
					value1 = values[0];
				}
				else if(function.equalsIgnoreCase("SIGN")) {
					value1 = Math.signum(values[0]);
				}
				else if(function.equalsIgnoreCase("SQRT")) {
					// A negative input aborts the whole term with a ParseException instead of
					// skipping the row.
					if(values[0]<0){
						throw new ParseException("Values of SQRT can not be less than 0.", 0);
					}
					
					value1 = Math.sqrt(values[0]);
				}
				else if(function.equalsIgnoreCase("RNDU")) {
					value1 = Math.round(values[0]);
				}
				else if(function.equalsIgnoreCase("RNDG")) {
					value1 = Math.floor(values[0]);
				}
				else if(function.equalsIgnoreCase("SEQ")) {
					
				}
				else if(function.equalsIgnoreCase("SIN")) {
					value1 = Math.sin(values[0]);
				}
				else if(function.equalsIgnoreCase("COS")) {
					value1 = Math.cos(values[0]);
				}
				else if(function.equalsIgnoreCase("TAN")) {
					value1 = Math.tan(values[0]);
				}
				else if(function.equalsIgnoreCase("ASIN")) {
					value1 = Math.asin(values[0]);
				}
				else if(function.equalsIgnoreCase("ACOS")) {
					value1 = Math.acos(values[0]);
				}
				else if(function.equalsIgnoreCase("ATAN")) {
					value1 = Math.atan(values[0]);
				}
				else{
					// An unknown name throws on the first row, so the term adds no rows.
					throw new ParseException(function+" in "+comparisonParts[0]+" is not a valid function.", 0);
				}
				
				if(booleanExpr(expr, value1, value)){
					rows.add(row);
				}
			}
			
			System.out.println("function="+function+",variable list="+variableListExpr);
		}else{
			throw new ParseException("Expression "+comparisonParts[0]+" is invalid",0);
		}
		
				
	}
	
	// two-character operators are checked first so they are not taken for "=", ">" or "<"
	private boolean booleanExpr(String expr, double value1, double value2){
		// The operator is found in the full term text; e.g. "x<=5" with value1 4 and value2 5
		// fails the "!=" and ">=" tests and returns true at "<=".
		if(expr.contains("!=")){
			if(value1!=value2){
				return true;
			}
			return false;
		}else if(expr.contains(">=")){
			if(value1>=value2){
				return true;
			}
			return false;
		}else if(expr.contains("<=")){
			if(value1<=value2){
				return true;
			}
			return false;
		}else if(expr.contains("=")){
			if(value1==value2){
				return true;
			}
			return false;
		}else if(expr.contains(">")){
			if(value1>value2){
				return true;
			}
			return false;
		}else if(expr.contains("<")){
			if(value1<value2){
				return true;
			}
			return false;
		}else{
			return false;
		}	
	}
}

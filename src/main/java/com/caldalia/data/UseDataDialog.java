/*
 * A dialog over a data grid that chooses which rows (cases) and which columns (variables) the grid
 * marks as selected, and that can save the grid to a new file. The constructor snapshots the
 * column names, their positions, the row count and the grid's current row selection, then wires
 * the radios, the two variable lists and the buttons. OK runs applySelection, which rebuilds
 * selectedRows from the chosen radio, pushes rows and column flags to the grid, and disables OK
 * until the next change. Formula selection goes from parseFormula through parseExpr to
 * booleanExpr.
 */
package com.caldalia.data;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.util.Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;
import com.caldalia.util.JFileChooserEx;
import com.caldalia.util.Statistics;
import com.caldalia.util.UserPreference;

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

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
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

public class UseDataDialog extends JUseDataDialog {
	private JDataGridEx dataGrid;
	private DefaultDataGridModelEx dataModel;
	private String[] variables;
	/**
	 * Maps each column name to its column index and is passed to EQSUtilities.addRemoveList when
	 * names move between the two variable lists.
	 */
	final Map<Object, Integer> orders = new HashMap<Object, Integer>();
	/**
	 * Set to OK_OPTION only when applySelection finishes and back to CANCEL_OPTION by Cancel, so
	 * showDialog reports the last of these.
	 */
	private int option = JOptionPane.CANCEL_OPTION;
	/**
	 * Zero-based grid row indices with no duplicates; this is the working selection that
	 * applySelection hands to the grid.
	 */
	private ArrayList<Integer> selectedRows = new ArrayList<Integer>();
	/**
	 * Taken once in the constructor; parseFormula uses it as the row bound for every term.
	 */
	private int rowCount = 0;

	public UseDataDialog(JDataGridEx dataGrid, JFrame parent) {
		super(parent);
		this.dataGrid = dataGrid;
		dataModel = (DefaultDataGridModelEx) dataGrid.getDataGridModelEx();
		variables = dataModel.getColumnNames();
		// For columns X, Y and Z this stores X to 0, Y to 1 and Z to 2.
		int index = 0;
		for (String label:variables){
			orders.put(label, index++);
		}
		// The row count and the grid's row selection are read before initComponents, which builds
		// the case list and the variable lists from the grid.
		rowCount = dataModel.getRowCount();
		initSelectedRows();
		initComponents();
	}

	/**
	 * Centers the dialog on its parent, shows it, and returns option as it stands when setVisible
	 * returns.
	 */
	public int showDialog() {
		this.setLocationRelativeTo(getParent());
		this.setVisible(true);
		return option;
	}

	/**
	 * Copies the working selection into an array; after a Reset it is empty.
	 */
	public int[] getSelectedRows() {
		int[] rows = new int[selectedRows.size()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = selectedRows.get(i);
		}
		return rows;
	}

	private void initComponents() {
		DefaultComboBoxModel caseListModel = (DefaultComboBoxModel) caseList
				.getModel();
		caseListModel.removeAllElements();
		// The case list shows one-based case numbers, while applySelection reads its zero-based
		// indices, so picking "3" means grid row 2.
		for (int row = 0; row < dataGrid.getRowCount(); row++) {
			caseListModel.addElement(row + 1);
		}
		// Each of the two radios needs its own listener, because leaving either one also fires a
		// change and must disable the case list.
		appendRadio.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				caseList.setEnabled(appendRadio.isSelected()
						|| replaceRadio.isSelected());
			}
		});
		replaceRadio.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				caseList.setEnabled(appendRadio.isSelected()
						|| replaceRadio.isSelected());
			}
		});
		randomRadio.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				seedText.setEnabled(randomRadio.isSelected());
			}
		});
		// The listener fires only on later changes, so the formula controls are first set to match
		// the radio's current state.
		boolean enabled = formulaRadio.isSelected();
		formulaText.setEnabled(enabled);
		formulaEditButton.setEnabled(enabled);
		formulaRadio.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				boolean enabled = formulaRadio.isSelected();
				formulaText.setEnabled(enabled);
				formulaEditButton.setEnabled(enabled);
			}
		});
		formulaEditButton.addActionListener(getFormulaEditListener());
		// A new formula is a change to apply, as a new radio or variable is.
		formulaText.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				okButton.setEnabled(true);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				okButton.setEnabled(true);
			}

			@Override
			public void changedUpdate(DocumentEvent e) {

			}
		});

		// ButtonGroupEx also enables OK when a radio other than the current one is chosen.
		ButtonGroupEx caseButtonGroup = new ButtonGroupEx();
		caseButtonGroup.add(resetRadio);
		caseButtonGroup.add(reverseRadio);
		caseButtonGroup.add(appendRadio);
		caseButtonGroup.add(replaceRadio);
		caseButtonGroup.add(completeRadio);
		caseButtonGroup.add(oddRadio);
		caseButtonGroup.add(randomRadio);
		caseButtonGroup.add(formulaRadio);
		caseButtonGroup.add(resetRadio);

		// Must come before OK is disabled, because filling the variable list models fires their
		// data listener, which enables OK.
		initSaveComponents();
		saveButton.addActionListener(getSaveActionListener());
		// Stays disabled until a radio, the variable lists or the formula change.
		okButton.setEnabled(false);
		okButton.addActionListener(getOkActionListener());
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				option = JOptionPane.CANCEL_OPTION;
				UseDataDialog.this.dispose();
			}
		});
	}

	/**
	 * Reloads the working selection from the grid, discarding any earlier local edits.
	 */
	private void initSelectedRows() {
		selectedRows.clear();
		for (int row : dataGrid.getSelectedRows()) {
			selectedRows.add(row);
		}
	}

	/**
	 * Created once by getOkActionListener and reused.
	 */
	private ActionListener okActionListener;

	private ActionListener getOkActionListener() {
		if (okActionListener != null) {
			return okActionListener;
		}
		okActionListener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				applySelection();

			}
		};
		return okActionListener;
	}

	/**
	 * If the seed or the formula is invalid, this returns before option is set and before the grid
	 * changes, so OK stays enabled.
	 */
	private void applySelection() {
		if (resetRadio.isSelected()) {
			// all data set
			selectedRows.clear();
		} else if (reverseRadio.isSelected()) {
			// Takes the complement of the grid's current selection; with 5 rows and {1, 3}
			// selected the result is {0, 2, 4}.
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
			// Adds the case-list picks to the grid's current selection, skipping rows already
			// there; the grid's rows keep their order and new picks follow.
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
			// Steps by two from row 0, so rows 0, 2 and 4 are chosen, shown as cases 1, 3 and 5 in
			// the case list.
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
			selectedRows.clear();
			// The seed text is parsed as a double and truncated, so "12.9" seeds 12. Non-numeric
			// text shows a message and returns before the grid is touched. The same seed repeats
			// the same draws.
			Random random;
			try {
				random = new Random((long) Double.parseDouble(seedText
						.getText()));
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(UseDataDialog.this,
						seedText.getText() + " must be a number.");
				return;
			}
			// Draws distinct rows until half the rows are selected, using integer division, so 7
			// rows give 3 and 1 row gives none.
			while (selectedRows.size() < dataModel.getRowCount() / 2) {
				int row = random.nextInt(dataGrid.getRowCount());
				if (!selectedRows.contains(row)) {
					selectedRows.add(row);
				}
			}
		} else if (formulaRadio.isSelected()) {
			try {
				parseFormula();
			} catch (ParseException ex) {
				JOptionPane.showMessageDialog(UseDataDialog.this,
						ex.getMessage());
				return;
			}
		}
		// Only the branches above that ended without returning reach this point.
		option = JOptionPane.OK_OPTION;
		// Select on the datagrid
		int[] rows = new int[selectedRows.size()];
		int index = 0;
		for (int row : selectedRows) {
			rows[index++] = row;
		}
		// Column i is selected exactly when its name is in the right-hand list.
		for (int i = 0; i < variables.length; i++) {
			dataGrid.setColumnSelected(
					selectedVariableListModel.contains(variables[i]), i);
		}
		dataGrid.changeSelection(rows);
		dataGrid.repaint();
		// The selection now matches the grid, so OK waits for the next change.
		okButton.setEnabled(false);
	}

	private ActionListener formulaEditListener;

	private ActionListener getFormulaEditListener() {
		if (formulaEditListener != null) {
			return formulaEditListener;
		}
		formulaEditListener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Opens the formula editor with the variable names and the current text.
				UseDataFormulaDialog dialog = new UseDataFormulaDialog(
						EQSUtilities.getJFrame(), variables,
						formulaText.getText());
				// Only OK copies the edited formula back; setting the text fires the document
				// listener, which enables OK.
				int option = dialog.showDialog();
				if (option == JOptionPane.OK_OPTION) {
					formulaText.setText(dialog.getFormula());
				}
			}

		};

		return formulaEditListener;
	}

	/**
	 * These two models split the variables: initSaveComponents puts each name into exactly one of
	 * them.
	 */
	private DefaultListModel variableListModel = new DefaultListModel();
	private DefaultListModel selectedVariableListModel = new DefaultListModel();

	/**
	 * Columns already selected on the grid start on the right-hand side.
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
		updateVariableButtons();
		// The same listener instance serves both models, so an addition or removal on either side
		// refreshes the buttons and enables OK.
		variableListModel.addListDataListener(getVariableListDataListener());
		selectedVariableListModel
				.addListDataListener(getVariableListDataListener());
		variableList.getSelectionModel().addListSelectionListener(
				getVariableListSelectionListener());
		selectedVariableList.getSelectionModel().addListSelectionListener(
				getVariableListSelectionListener());
		addButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(variableList, selectedVariableList,
						orders);
			}
		});

		addAllButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Both models are cleared and refilled in column order, so the lists follow the
				// grid's column order.
				variableListModel.clear();
				selectedVariableListModel.clear();
				for (String variable : variables) {
					selectedVariableListModel.addElement(variable);
				}
			}
		});
		removeButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(selectedVariableList,
						variableList, orders);
			}
		});
		removeAllButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				variableListModel.clear();
				selectedVariableListModel.clear();
				for (String variable : variables) {
					variableListModel.addElement(variable);
				}
			}
		});
	}

	private ActionListener saveActionListener;
	private ListDataListener variableListDataListener;
	private ListSelectionListener variableListSelectionListener;

	private ActionListener getSaveActionListener() {
		if (saveActionListener == null) {
			saveActionListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// OK is enabled only while there are unapplied changes; answering No saves
					// using the grid's existing selection.
					if (okButton.isEnabled()) {
						int option = JOptionPane
								.showConfirmDialog(
										UseDataDialog.this,
										"Do you want to apply the current selection to the saving?",
										null, JOptionPane.YES_NO_OPTION);
						if (option == JOptionPane.YES_OPTION) {
							applySelection();
						}
					}
					FileEx dataFile = dataGrid.getFile();
					// Suggests a file in the same folder with "_1" between the base name and the
					// extension returned by FileFactory.
					File saveFile = new File(dataFile.getParent() + "/"
							+ FileFactory.getFilename(dataFile) + "_1"
							+ FileFactory.getFileExtension(dataFile));
					JFileChooserEx fileChooser;
					// The chooser depends on the application preference.
					if (UserPreference.isEQSApplication()) {
						fileChooser = FileFactory.getDataFileChooser2();
					} else {
						fileChooser = FileFactory.getDataFileChooser1(
								JFileChooser.SAVE_DIALOG);
					}
					fileChooser.setSelectedFile(saveFile);
					int state = fileChooser.showSaveDialog(UseDataDialog.this);
					if (state == JFileChooser.APPROVE_OPTION) {
						File selectedFile = fileChooser.getSelectedFile();
						// The save radios map to UNSELECTION or SELECTION; with neither chosen the
						// whole grid is saved.
						Constants.SaveSelectionType saveSelectionType = Constants.SaveSelectionType.ALL;
						if (unselectedRadio.isSelected()) {
							saveSelectionType = Constants.SaveSelectionType.UNSELECTION;
						} else if (selectedRadio.isSelected()) {
							saveSelectionType = Constants.SaveSelectionType.SELECTION;
						} else {
							saveSelectionType = Constants.SaveSelectionType.ALL;
						}
						// Any exception from the save is shown as an error message and the dialog
						// stays open.
						try {
							dataGrid.save(new FileEx(
									selectedFile.getAbsolutePath(),
									FileEx.FileType.DATA), saveSelectionType);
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

	private ListDataListener getVariableListDataListener() {
		if (variableListDataListener == null) {
			variableListDataListener = new ListDataListener() {

				@Override
				public void intervalAdded(ListDataEvent e) {
					updateVariableButtons();
					okButton.setEnabled(true);
				}

				@Override
				public void intervalRemoved(ListDataEvent e) {
					updateVariableButtons();
					okButton.setEnabled(true);
				}

				// Content changes without additions or removals do not count as a change to apply.
				@Override
				public void contentsChanged(ListDataEvent e) {

				}
			};
		}
		return variableListDataListener;
	}

	/**
	 * Shared by both lists so that highlighting items on either side refreshes the buttons.
	 */
	private ListSelectionListener getVariableListSelectionListener() {
		if (variableListSelectionListener == null) {
			variableListSelectionListener = new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateVariableButtons();
				}
			};
		}
		return variableListSelectionListener;
	}

	/**
	 * Add and Remove need a highlighted item on their source side; Add All and Remove All need a
	 * non-empty source list.
	 */
	private void updateVariableButtons() {
		addButton
				.setEnabled(variableList.getSelectedIndices().length > 0);
		removeButton.setEnabled(selectedVariableList.getSelectedIndices().length > 0);
		addAllButton
				.setEnabled(variableListModel.size() > 0);
		removeAllButton.setEnabled(selectedVariableListModel.size() > 0);
	}

	/**
	 * A chooser limited to the two data file filters that refuses to approve the file the grid
	 * already has open.
	 */
	class JSaveFileChooser extends JFileChooser {
		public JSaveFileChooser() {
			resetChoosableFileFilters();
			addChoosableFileFilter(FileFactory
					.getFileFilter(FileEx.FileType.DATA));
			addChoosableFileFilter(FileFactory
					.getFileFilter(FileEx.FileType.EQS6_DATA));
		}

		@Override
		public void approveSelection() {
			File file = getSelectedFile();
			// Paths are compared without regard to case; a match shows an error and leaves the
			// chooser open.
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
	 * Splits the formula on the word OR, then each term on the word AND, both case-insensitive. For
	 * example, "X>1 AND Y<3 OR Z=0" becomes the terms "X>1 AND Y<3" and "Z=0". selectedRows becomes
	 * the rows matching every AND part of some term. An empty formula leaves selectedRows
	 * untouched.
	 */
	private void parseFormula() throws ParseException {
		String formula = formulaText.getText().trim();
		if (formula.length() == 0) {
			return;
		}
		selectedRows.clear();
		// Holds the rows that still satisfy every AND part of the current OR term.
		ArrayList<Integer> orSelectedRows = new ArrayList<Integer>(rowCount);
		ArrayList<Integer> andSelectedRows = new ArrayList<Integer>(rowCount);
		String[] andExprs = Pattern.compile("\\bOR\\b", Pattern.CASE_INSENSITIVE)
				.split(formula);
		for (String andExpr : andExprs) {
			// Each OR term starts with every row; each AND part then removes the rows it does not
			// match.
			for (int row = 0; row < rowCount; row++) {
				orSelectedRows.add(row);
			}
			String[] exprs = Pattern.compile("\\bAND\\b", Pattern.CASE_INSENSITIVE)
					.split(andExpr);
			for (String expr : exprs) {
				andSelectedRows.clear();
				parseExpr(expr, andSelectedRows);
				for (int row = 0; row < rowCount; row++) {
					if (!(orSelectedRows.contains(row) && andSelectedRows
							.contains(row))) {
						// The Integer object makes this remove by value; remove(int) would remove
						// by position. For example, with rows 0 to 3, X>1 matching {1, 2, 3} and
						// Y<3 matching {0, 1}, the term X>1 AND Y<3 keeps {1}.
						orSelectedRows.remove(new Integer(row));
					}
				}
			}
			// Terms are combined as a union without duplicates; adding Z=0 matching {3} to the
			// term above gives {1, 3}.
			for (int orRow : orSelectedRows) {
				if (!selectedRows.contains(orRow)) {
					selectedRows.add(orRow);
				}
			}
		}
	}

	/**
	 * Parses one comparison, either "name op number" or "FUNCTION(name, ...) op number", and adds
	 * every matching row to rows.
	 */
	private void parseExpr(String expr, ArrayList<Integer> rows)
			throws ParseException {
		expr = expr.trim();
		// split at the comparison operator
		String[] exprs1 = expr.split("!=|>=|<=|=|>|<");
		// Exactly two sides are required; "X>1>2" gives three parts and "X>" gives one, so both
		// are rejected.
		if (exprs1.length != 2) {
			throw new ParseException("Expression " + expr + " is invalid.", 0);
		}
		double value;
		try {
			value = Double.parseDouble(exprs1[1].toString());
		} catch (NumberFormatException e) {
			throw new ParseException(exprs1[1] + " must be a number.", 0);
		}
		// A plain variable gives one part and a function call gives two; more than one "(" gives
		// more parts and is rejected.
		String[] exprs2 = exprs1[0].split("[(]");
		if (exprs2.length == 1) {
			String name = exprs2[0].trim();
			// The trimmed name must be a grid column; an unknown name rejects the whole formula.
			int col = dataModel.getColumnIndex(name);
			if (col < 0) {
				throw new ParseException(exprs1[0] + " is invalid.", 0);
			}
			Vector<Object> values = dataModel.getColumnValues(col);
			for (int row = 0; row < values.size(); row++) {
				// A row whose value is missing is not selected.
				if (!dataModel.isMissingValue(values.get(row), col)
						&& booleanExpr(expr, (Double) values.get(row), value)) {
					rows.add(row);
				}
			}
		} else if (exprs2.length == 2) {
			String function = exprs2[0];
			// The text up to the first ")" holds comma-separated names, so "MEAN(X, Y)>2" gives
			// the function MEAN and the names X and Y.
			String variableListExpr = exprs2[1].split("[)]")[0];
			String[] names = variableListExpr.trim().split(",");
			// validate variable names
			int[] columns = new int[names.length];
			for (int i = 0; i < names.length; i++) {
				names[i] = names[i].trim();
				int col = dataModel.getColumnIndex(names[i]);
				if (col < 0) {
					throw new ParseException(names[i] + " in " + exprs1[0]
							+ " not a variable.", 0);
				}
				columns[i] = col;
			}
			// set the values
			double[] values = new double[columns.length];
			// compute the expression
			double value1 = Double.MAX_VALUE;
			// Builds the first listed column over all rows with missing cells replaced by
			// Constants.SYS_MISS_VALUE; Z reads this result at the row's index.
			Vector<Object> vs = dataModel.getColumnValues(columns[0]);
			double[] colValues = new double[dataGrid.getRowCount()];
			int r = 0;
			for (Object v : vs) {
				colValues[r++] = dataModel.isMissingValue(v, columns[0]) ? Constants.SYS_MISS_VALUE : (Double) v;
			}
			double[] zvalues = Statistics.z(colValues);
			// The label lets a missing value in any listed variable skip the row without a
			// comparison.
			cases: for (int row = 0; row < dataGrid.getRowCount(); row++) {
				for (int i = 0; i < columns.length; i++) {
					// A row with a missing value in a listed variable is not selected.
					if (dataModel.isMissingValueAt(row, columns[i])) {
						continue cases;
					}
					values[i] = (Double) dataGrid.getValueAt(row, columns[i]);
				}
				// MEAN, MAX, MIN and SUM use all listed variables; the other functions use only
				// the first.
				if (function.equalsIgnoreCase("MEAN")) {
					value1 = Statistics.mean(values);
				} else if (function.equalsIgnoreCase("MAX")) {
					value1 = Statistics.max(values);
				} else if (function.equalsIgnoreCase("MIN")) {
					value1 = Statistics.min(values);
				} else if (function.equalsIgnoreCase("SUM")) {
					value1 = Statistics.sum(values);
				} else if (function.equalsIgnoreCase("ABS")) {
					value1 = Math.abs(values[0]);
				} else if (function.equalsIgnoreCase("Z")) {
					value1 = zvalues[row];
				} else if (function.equalsIgnoreCase("EXP")) {
					value1 = Math.exp(values[0]);
				} else if (function.equalsIgnoreCase("INT")) {
					// The cast truncates toward zero, so -2.7 gives -2.
					value1 = (int) values[0];
				} else if (function.equalsIgnoreCase("LN")) {
					value1 = Math.log(values[0]);
				} else if (function.equalsIgnoreCase("LOG")) {
					value1 = Math.log10(values[0]);
				} else if (function.equalsIgnoreCase("RANK")) {
					Statistics.rank(values);
					value1 = values[0];
				} else if (function.equalsIgnoreCase("SIGN")) {
					value1 = Math.signum(values[0]);
				} else if (function.equalsIgnoreCase("SQRT")) {
					// A negative value in any row stops the whole formula with an error.
					if (values[0] < 0) {
						throw new ParseException(
								"Values of SQRT can not be less than 0.",0);
					}
					value1 = Math.sqrt(values[0]);
				} else if (function.equalsIgnoreCase("RNDU")) {
					// Math.round rounds to the nearest whole number with halves going up, so 2.5
					// gives 3 and -2.5 gives -2.
					value1 = Math.round(values[0]);
				} else if (function.equalsIgnoreCase("RNDG")) {
					// Rounds down, so 2.7 gives 2 and -2.3 gives -3.
					value1 = Math.floor(values[0]);
				} else if (function.equalsIgnoreCase("SEQ")) {
				} else if (function.equalsIgnoreCase("SIN")) {
					value1 = Math.sin(values[0]);
				} else if (function.equalsIgnoreCase("COS")) {
					value1 = Math.cos(values[0]);
				} else if (function.equalsIgnoreCase("TAN")) {
					value1 = Math.tan(values[0]);
				} else if (function.equalsIgnoreCase("ASIN")) {
					value1 = Math.asin(values[0]);
				} else if (function.equalsIgnoreCase("ACOS")) {
					value1 = Math.acos(values[0]);
				} else if (function.equalsIgnoreCase("ATAN")) {
					value1 = Math.atan(values[0]);
				} else {
					throw new ParseException(function + " in " + exprs1[0]
							+ " is not a valid function.", 0);
				}
				if (booleanExpr(expr, value1, value)) {
					rows.add(row);
				}
			}
			System.out.println("function=" + function + ",variable list="
					+ variableListExpr);
		} else {
			throw new ParseException("Expression " + exprs1[0] + " is invalid",
					0);
		}

	}

	/**
	 * Finds the operator by searching the whole expression in the order !=, >=, <=, =, >, <. The
	 * order matters because ">=" also contains "=" and ">", so "X>=2" tests value1 >= value2. With
	 * no operator found, the result is false.
	 */
	private boolean booleanExpr(String expr, double value1, double value2) {
		if (expr.contains("!=")) {
			if (value1 != value2)
				return true;
			else
				return false;
		} else if (expr.contains(">=")) {
			if (value1 >= value2)
				return true;
			else
				return false;
		} else if (expr.contains("<=")) {
			if (value1 <= value2)
				return true;
			else
				return false;
		} else if (expr.contains("=")) {
			if (value1 == value2)
				return true;
			else
				return false;
		} else if (expr.contains(">")) {
			if (value1 > value2)
				return true;
			else
				return false;
		} else if (expr.contains("<")) {
			if (value1 < value2)
				return true;
			else
				return false;
		}

		return false;
	}

	/**
	 * Used for the case radios so that choosing a new selection method counts as a change to
	 * apply.
	 */
	class ButtonGroupEx extends ButtonGroup {

		@Override
		public void setSelected(ButtonModel m, boolean b) {
			// Runs before the superclass call so that getSelection still returns the old radio;
			// choosing the same radio again leaves OK disabled.
			if (b && !okButton.isEnabled()) {
				ButtonModel oldSelection = getSelection();
				okButton.setEnabled(m != oldSelection);
			}
			super.setSelected(m, b);
		}

	}

}

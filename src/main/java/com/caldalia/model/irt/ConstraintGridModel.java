/*
 * Maintains an editable grid of IRT parameter constraints. Its rows are the test's item variables,
 * repeated once per group, and its columns are parameter names such as C1, B1..Bn, A1..An and
 * S1..Sn. Each group block lists binary, GRM, GPCM, RSM and then NRM variables, and every block
 * except the last is followed by a null spacer row, so a variable sits at row group * n + index +
 * group. Setters for variables, factors, group count and model type reshape the rows and columns
 * incrementally, then fill cells through initValueAt, which picks defaults by variable kind, model
 * type and category count.
 */
package com.caldalia.model.irt;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.util.EQSUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * This model is constraint model of IRT ,and it adjusts variable, parameter <br>
 * change automatically along with Test
 * 
 */
public class ConstraintGridModel extends DefaultDataGridModelEx implements IRTModelConstants {
	/**
	 * Prefix of the constraint labels that nextConstraint builds and scans for, as in con1.
	 */
	public static final String constraintPrefix = "con";
	/** Test data */
	private DefaultDataGridModelEx dataModel;
	/** Binary variables */
	private String[] binaries;
	/** GRM variables */
	private String[] grms;
	/** GPCM variables */
	private String[] gpcms;
	/** RSM variables */
	private String[] rsms;
	/** NRM variables */
	private String[] nrms;
	/** Parameters */
	private String[] parameters;
	/** Row variables */
	private String[] rowVariables;
	/** Factors */
	private ArrayList<Factor> factors = new ArrayList<Factor>();
	/** Group count */
	private int groupCount = 1;
	/** Model name */
	private String modelType = "2PL";

	/**
	 * Copies each variable array, then builds rowVariables and categories before initParameters,
	 * which needs them for category counts. modelType and groupCount must be set before initValues
	 * because defaults depend on both. Example: 2 groups of 3 variables give 3 + 3 + 1 spacer = 7
	 * rows. The nsms argument fills the RSM set.
	 */
	public ConstraintGridModel(DefaultDataGridModelEx dataModel, String[] binaries, String[] grms, String[] gpcms,
			String[] nsms, String[] nrms, Collection<Factor> factors, String parameterType, int groupCount) {
		this.dataModel = dataModel;
		this.binaries = new String[binaries.length];
		System.arraycopy(binaries, 0, this.binaries, 0, binaries.length);
		this.grms = new String[grms.length];
		System.arraycopy(grms, 0, this.grms, 0, grms.length);
		this.gpcms = new String[gpcms.length];
		System.arraycopy(gpcms, 0, this.gpcms, 0, gpcms.length);
		this.rsms = new String[nsms.length];
		System.arraycopy(nsms, 0, this.rsms, 0, nsms.length);
		this.nrms = new String[nrms.length];
		System.arraycopy(nrms, 0, this.nrms, 0, nrms.length);

		initRowVariables();

		if (factors != null)
			this.factors.addAll(factors);

		parameters = initParameters();

		modelType = parameterType;

		this.groupCount = groupCount;

		int rows = groupCount * rowVariables.length + (groupCount - 1);
		int cols = parameters.length;
		this.setRowCount(rows);
		this.setColumnCount(cols);
		for (int i = 0; i < cols; i++) {
			this.setColumnClass(String.class, i);
			this.setColumnName(parameters[i], i);
		}

		initValues();
	}

	public DefaultDataGridModelEx getDataModel() {
		return dataModel;
	}

	public String[] getParameters() {
		return parameters;
	}

	/**
	 * Returns without work when the new factors equal the old ones position by position; a size
	 * change always rebuilds. updateParameters then adds or drops A columns to match the factor
	 * count, and every A cell is re-derived because factor membership decides which rows get a
	 * value.
	 */
	public void setFactors(Collection<Factor> factors) {
		ArrayList<Factor> oldFactors = this.factors;
		ArrayList<Factor> newFactors = new ArrayList<Factor>(factors);

		if (oldFactors.size() == factors.size()) {
			boolean changed = false;
			for (int i = 0; i < factors.size(); i++) {
				if (!oldFactors.get(i).equals(newFactors.get(i))) {
					changed = true;
					break;
				}
			}

			if (changed == false) {
				return;
			}
		}

		this.factors.clear();
		this.factors.addAll(factors);
		updateParameters();

		// reset factors values
		for (String para : this.parameters) {
			if (para.startsWith("A")) {
				int col = getColumnIndex(para);
				int row = -1;
				// The row walk mirrors the grid layout: n variable rows per group, then one spacer
				// row that is cleared except after the last group.
				for (int i = 0; i < this.groupCount; i++) {
					for (int j = 0; j < rowVariables.length; j++) {
						row++;
						Object v = initValueA(rowVariables[j], para);
						this.setValueAt(v, row, col);
					}
					row++;
					if (i < this.groupCount - 1) {
						this.setValueAt(null, row, col);
					}
				}
			}
		}
	}

	public Factor[] getFactors() {
		return factors.toArray(new Factor[0]);
	}

	/**
	 * Set group count
	 * 
	 * @param newGroupCount
	 */
	public void setGroupCount(int newGroupCount) {
		// groupCount is updated before rows are added so initValueAt maps new rows to their
		// groups. Growing appends, for each new group, a null spacer row and then one
		// default-filled row per variable. Example: 3 variables going from 1 to 2 groups puts the
		// spacer at row 3 and the variables at rows 4 to 6, giving 7 rows.
		int oldGroupCount = getGroupCount();
		if (newGroupCount == oldGroupCount) {
			return;
		}

		this.groupCount = newGroupCount;

		int oldRowCount = oldGroupCount * rowVariables.length + (oldGroupCount - 1);
		int newRowCount = newGroupCount * rowVariables.length + (newGroupCount - 1);

		if (newRowCount < oldRowCount) {
			// Removing from the highest index down keeps the remaining indices valid.
			for (int i = oldRowCount - 1; i >= newRowCount; i--) {
				this.removeRow(i);
			}
		} else {
			int cols = this.getColumnCount();
			ArrayList<Object> list = new ArrayList<Object>(cols);
			int row = oldRowCount;
			for (int i = oldGroupCount; i < newGroupCount; i++) {
				list.clear();
				for (int j = 0; j < cols; j++) {
					list.add(null);
				}
				this.addRow(row, list);
				row++;

				for (int j = 0; j < rowVariables.length; j++) {
					list.clear();
					for (int k = 0; k < cols; k++) {
						list.add(initValueAt(row, k));
					}
					this.addRow(row, list);
					row++;
				}
			}
		}
	}

	public int getGroupCount() {
		return groupCount;
	}

	public void setBinaryVariables(String[] newVariables) {
		// Passes the current field itself so setModelVariables can tell by identity which set to
		// replace.
		setModelVariables(newVariables, binaries);
	}

	public String[] getBinaryVariables() {
		return binaries;
	}

	public void setGRMVariables(String[] newVariables) {
		setModelVariables(newVariables, grms);
	}

	public String[] getGRMVariables() {
		return grms;
	}

	public void setGPCMVariables(String[] newVariables) {
		setModelVariables(newVariables, gpcms);
	}

	public String[] getGPCMVariables() {
		return gpcms;
	}

	public String[] getRSMVariables() {
		return rsms;
	}

	public void setRSMVariables(String[] newVariables) {
		setModelVariables(newVariables, rsms);
	}

	public String[] getNRMVariables() {
		return nrms;
	}

	public void setNRMVariables(String[] newVariables) {
		setModelVariables(newVariables, nrms);
	}

	public void setModelType(String type) {
		if (modelType.equals(type))
			return;

		modelType = type;
		// Any change of type refills every cell with defaults, replacing values edited in the
		// grid.
		initValues();
	}

	/**
	 * Get prefix of parameter name by such as: A1 -> A, C1 -> C, S1 -> S
	 * 
	 * @param col
	 * @return
	 */
	public String getParameterChar(int col) {
		return parameters[col].substring(0, 1);
	}

	/**
	 * Return if it is a A parameters
	 * 
	 * @param para
	 * @return
	 */
	public boolean isParameterA(String para) {
		// Classification is by first letter only, so A10 counts as an A parameter; null gives
		// false.
		if (para != null && para.startsWith("A")) {
			return true;
		}
		return false;
	}

	/**
	 * Return if it is a B parameters
	 * 
	 * @param para
	 * @return
	 */
	public boolean isParameterB(String para) {
		if (para != null && para.startsWith("B")) {
			return true;
		}
		return false;
	}

	/**
	 * Return if it is a C parameters
	 * 
	 * @param para
	 * @return
	 */
	public boolean isParameterC(String para) {
		if (para != null && para.startsWith("C")) {
			return true;
		}
		return false;
	}

	/**
	 * Return if it is a S parameters
	 * 
	 * @param para
	 * @return
	 */
	public boolean isParameterS(String para) {
		if (para != null && para.startsWith("S")) {
			return true;
		}
		return false;
	}

	public String getModelType() {
		return modelType;
	}

	public boolean isModelRASCH() {
		return modelType.equals("RASCH");
	}

	public boolean isModel1PL() {
		return modelType.equals("1PL");
	}

	public boolean isModel2PL() {
		return modelType.equals("2PL");
	}

	public boolean isModel3PL() {
		return modelType.equals("3PL");
	}

	public String[] getRowVariables() {
		return rowVariables;
	}

	/**
	 * Replaces the given variable set with the new variables: rows of variables
	 * no longer present are removed and rows of newly added variables are inserted
	 * in every group.
	 * 
	 * @param newVariables
	 * @param variables
	 */
	private void setModelVariables(String[] newVariables, String[] variables) {

		// Rows to drop are looked up against the old rowVariables, so their indices are in
		// old-layout terms.
		String[] oldVariables = variables;
		ArrayList<Integer> removeRows = new ArrayList<>();

		// collect unneeded rows
		for (int i = 0; i < oldVariables.length; i++) {
			boolean remove = true;
			for (int j = 0; j < newVariables.length; j++) {
				if (newVariables[j].equals(oldVariables[i])) {
					remove = false;
					break;
				}
			}

			if (remove) {
				int row = getRowIndex(oldVariables[i]);
				removeRows.add(row);
			}
		}

		// Identity comparison works because callers pass the field itself; the matching field is
		// replaced by a copy of the new array.
		if (variables == this.binaries) {
			this.binaries = new String[newVariables.length];
			System.arraycopy(newVariables, 0, this.binaries, 0, newVariables.length);
		} else if (variables == this.grms) {
			this.grms = new String[newVariables.length];
			System.arraycopy(newVariables, 0, this.grms, 0, newVariables.length);
		} else if (variables == this.gpcms) {
			this.gpcms = new String[newVariables.length];
			System.arraycopy(newVariables, 0, this.gpcms, 0, newVariables.length);
		} else if (variables == this.rsms) {
			this.rsms = new String[newVariables.length];
			System.arraycopy(newVariables, 0, this.rsms, 0, newVariables.length);
		} else if (variables == this.nrms) {
			this.nrms = new String[newVariables.length];
			System.arraycopy(newVariables, 0, this.nrms, 0, newVariables.length);
		}

		// Removing from the last group back, and within a group from the highest collected row
		// back, keeps unprocessed indices valid; each set occupies consecutive rows in its own
		// order, so collected rows ascend. The offset uses the old n plus one spacer per group.
		// Example: old n = 4, removing index 2 in group 1 deletes row 1 * 5 + 2 = 7.
		for (int j = groupCount - 1; j >= 0; j--) {
			for (int i = removeRows.size() - 1; i >= 0; i--) {
				int row = removeRows.get(i);
				this.removeRow(j * (rowVariables.length + 1) + row);
			}
		}

		// Rebuilt before insertion so getRowIndex and the row offset use the new layout.
		initRowVariables();

		// insert new needed rows
		for (int i = 0; i < this.getGroupCount(); i++) {
			for (int j = 0; j < newVariables.length; j++) {
				boolean insert = true;
				for (int k = 0; k < oldVariables.length; k++) {
					if (oldVariables[k].equals(newVariables[j])) {
						insert = false;
						break;
					}
				}

				if (insert) {
					int row = i * rowVariables.length + getRowIndex(newVariables[j]) + i;
					ArrayList<Object> list = createRowList(row);
					this.addRow(row, list);
				}
			}
		}

		// Category counts or the presence of NRM variables may have changed, which alters the B, A
		// and S columns.
		updateParameters();
	}

	/**
	 * This method updates parameters in the grid, if it returns true, means parameters changed
	 * 
	 * @return
	 */
	public boolean updateParameters() {
		String[] oldParameters = this.parameters;
		String[] newParameters = initParameters();
		boolean changed = false;
		// Any difference in length or at any position counts as a change; otherwise the grid is
		// left alone and false is returned.
		if (oldParameters.length == newParameters.length) {
			for (int i = 0; i < oldParameters.length; i++) {
				if (oldParameters[i].equals(newParameters[i]) == false) {
					changed = true;
					break;
				}
			}
		} else {
			changed = true;
		}

		if (changed == false) {
			return changed;
		}

		// remove un-needed columns
		ArrayList<Integer> removeCols = new ArrayList<>();
		// Indices are collected highest first, so removing them in list order never shifts a
		// column still waiting to be removed.
		for (int i = oldParameters.length - 1; i >= 0; i--) {
			boolean remove = true;
			for (String newPara : newParameters) {
				if (newPara.equals(oldParameters[i])) {
					remove = false;
					break;
				}
			}

			if (remove) {
				removeCols.add(i);
			}
		}

		for (int col : removeCols) {
			this.removeColumn(col);
		}

		// parameters must hold the new names before insertion, because createColumnList reads
		// parameters[col] for each new cell.
		this.parameters = new String[newParameters.length];
		System.arraycopy(newParameters, 0, this.parameters, 0, newParameters.length);

		// insert needed columns
		for (int i = 0; i < newParameters.length; i++) {
			boolean insert = true;
			for (String para : oldParameters) {
				if (para.equals(newParameters[i])) {
					insert = false;
					break;
				}
			}

			if (insert) {
				ArrayList<Object> list = createColumnList(i);
				this.addColumn(i, list);
				this.setColumnClass(String.class, i);
				this.setColumnName(newParameters[i], i);
			}
		}

		return true;
	}

	/**
	 * Category count per row variable, filled by initRowVariables and read when deciding which
	 * numbered parameters apply to a variable.
	 */
	private Map<String, Integer> categories = new HashMap<>();

	/**
	 * Init row variables as binaries, GRM, GPCM, RSM and NRM variables in that order,
	 * and record the category count of each variable
	 */
	private String[] initRowVariables() {
		int length = binaries.length + grms.length + gpcms.length + rsms.length + nrms.length;
		rowVariables = new String[length];
		int pos = 0;
		System.arraycopy(binaries, 0, rowVariables, pos, binaries.length);
		pos += binaries.length;

		System.arraycopy(grms, 0, rowVariables, pos, grms.length);
		pos += grms.length;

		System.arraycopy(gpcms, 0, rowVariables, pos, gpcms.length);
		pos += gpcms.length;

		System.arraycopy(rsms, 0, rowVariables, pos, rsms.length);
		pos += rsms.length;

		System.arraycopy(nrms, 0, rowVariables, pos, nrms.length);

		// With true-value data every variable counts 2 categories; otherwise the number of
		// distinct values in its data column. Example: a column holding 1, 2 and 3 gets 3, so its
		// B1 and B2 cells are filled and B3 stays null.
		for (String variable : rowVariables) {
			if (dataModel.isTrueValueData()) {
				categories.put(variable, 2);
			} else {
				int category = dataModel.getColumnDistinctValues(variable).size();
				categories.put(variable, category);
			}
		}

		return rowVariables;
	}

	/**
	 * Build parameter names: C1, B parameters by category count, A parameters by factor
	 * count and S parameters for NRM variables
	 * 
	 */
	private String[] initParameters() {
		ArrayList<String> parameters = new ArrayList<>();

		parameters.add("C1");

		int maxCategoryCount = dataModel.getMaxCategoryCount(rowVariables);
		parameters.add("B1");
		// B columns run from B1 to B(max - 1) over all row variables, with B1 present even when
		// max is 1 or less. Example: max 4 gives B1, B2, B3.
		for (int i = 1; i < maxCategoryCount - 1; i++) {
			parameters.add("B" + (i + 1));
		}

		// A columns appear when any non-NRM variable exists or when there are no NRM variables;
		// one per factor, and A1 alone when there are no factors.
		if (binaries.length + grms.length + gpcms.length + rsms.length > 0 || nrms.length == 0) {
			parameters.add("A1");
			for (int i = 1; i < factors.size(); i++) {
				parameters.add("A" + (i + 1));
			}
		}

		// S columns count only NRM categories: a maximum of 3 gives S1 and S2.
		if (nrms.length > 0) {
			maxCategoryCount = dataModel.getMaxCategoryCount(nrms);
			for (int i = 0; i < maxCategoryCount - 1; i++) {
				parameters.add("S" + (i + 1));
			}
		}

		return parameters.toArray(new String[0]);
	}

	public String nextConstraint() {
		// Scans cells row by row for values of the form con followed by a number; the result is
		// one more than the last such value met in that order, not the largest, and con1 when none
		// is found. Example: cells con2 then con5 give con6. Values whose suffix fails to parse
		// are skipped.
		String next = constraintPrefix + "1";
		for (int i = 0; i < getRowCount(); i++) {
			for (int j = 0; j < getColumnCount(); j++) {
				Object value = getValueAt(i, j);
				if (value != null && value.toString().startsWith(constraintPrefix)) {
					try {
						int index = Integer.parseInt(value.toString().substring(constraintPrefix.length()));
						next = constraintPrefix + (index + 1);
					} catch (NumberFormatException e) {
					}
				}
			}
		}

		return next;
	}

	/**
	 * Get row index of variable
	 * 
	 * @param variable
	 * @return
	 */
	private int getRowIndex(String variable) {
		// Returns -1 when the variable is not a row variable.
		int index = -1;
		for (int i = 0; i < rowVariables.length; i++) {
			if (rowVariables[i].equals(variable)) {
				return i;
			}
		}

		return index;
	}

	private void initValues() {
		// Fills column by column in layout order: each variable row gets its default and each
		// spacer between groups is set to null.
		int groupCount = getGroupCount();
		int colCount = getColumnCount();
		int variableCount = rowVariables.length;
		for (int col = 0; col < colCount; col++) {
			int row = -1;
			for (int i = 0; i < groupCount; i++) {
				for (int j = 0; j < variableCount; j++) {
					row++;
					setValueAt(initValueAt(row, col), row, col);

				}
				row++;
				if (i < groupCount - 1) {
					setValueAt(null, row, col); // empty spacing line
				}
			}
		}
	}

	/**
	 * Create row list for add row method
	 * 
	 * @param row
	 *            actual row, include empty line
	 * @return
	 */
	private ArrayList<Object> createRowList(int row) {
		int colCount = this.getColumnCount();
		ArrayList<Object> list = new ArrayList<Object>();
		for (int i = 0; i < colCount; i++) {
			list.add(initValueAt(row, i));
		}
		return list;
	}

	/**
	 * Create column list for add column method
	 * 
	 * @param col
	 *            column index
	 * @return
	 */
	private ArrayList<Object> createColumnList(int col) {
		// Spacer rows and rows beyond the layout come back null from initValueAt.
		int rowCount = getRowCount();
		Object value = null;
		ArrayList<Object> list = new ArrayList<>();
		for (int row = 0; row < rowCount; row++) {
			value = initValueAt(row, col);
			list.add(value);
		}
		return list;
	}

	private Object initValueAt(int row, int col) {
		String parameter = parameters[col];
		int groupCount = getGroupCount();
		// Counts r over variable rows and spacers until it reaches row. Example: with 3 variables,
		// row 3 is the spacer and returns null, and row 4 maps to the first variable of group 1.
		int r = -1;
		for (int i = 0; i < groupCount; i++) {
			for (int j = 0; j < rowVariables.length; j++) {
				if (row == ++r) {
					String variable = rowVariables[j];
					return initValueAt(variable, parameter);
				}
			}
			r++; // empty line
		}
		return null;
	}

	private Object initValueAt(String variable, String parameter) {
		// The number after the prefix is compared with the variable's category count: B, C and S
		// cells at or beyond it stay null, while A cells are exempt. Example: a variable with 3
		// categories fills B1 and B2 and leaves B3 null.
		int paraCategory = Integer.parseInt(parameter.substring(1));
		int category = categories.get(variable);
		if (paraCategory >= category && parameter.startsWith("A") == false) { // A parameters in
																				// all categories
			return null;
		}

		Object value = null;
		// For binary variables, C gets '*' only under 3PL, B always gets '*', and A comes from
		// initValueA; the RASCH, 1PL and 2PL branches give the same result.
		if (isBinaryVariable(variable)) {
			if (isModelRASCH()) {
				if (isParameterC(parameter)) {
					value = null;
				} else if (isParameterB(parameter)) {
					value = "*";
				} else if (isParameterA(parameter)) {
					value = initValueA(variable, parameter);
				}
			} else if (isModel1PL()) {
				if (isParameterC(parameter)) {
					value = null;
				} else if (isParameterB(parameter)) {
					value = "*";
				} else if (isParameterA(parameter)) {
					value = initValueA(variable, parameter);
				}
			} else if (isModel2PL()) {
				if (isParameterC(parameter)) {
					value = null;
				} else if (isParameterB(parameter)) {
					value = "*";
				} else if (isParameterA(parameter)) {
					value = initValueA(variable, parameter);
				}
			} else if (isModel3PL()) {
				if (isParameterC(parameter)) {
					value = "*";
				} else if (isParameterB(parameter)) {
					value = "*";
				}

				if (isParameterA(parameter)) {
					value = initValueA(variable, parameter);
				}
			}
		} else if (isNRMVariable(variable)) {
			// NRM variables get '*' for B and S and no A value.
			if (isParameterC(parameter)) {
				value = null;
			} else if (isParameterB(parameter)) {
				value = "*";
			} else if (isParameterS(parameter)) {
				value = "*";
			}
		} else {
			// GRM, GPCM and RSM variables follow the binary rules without the 3PL C case.
			if (isParameterC(parameter)) {
				value = null;
			} else if (isParameterB(parameter)) {
				value = "*";
			} else if (isParameterA(parameter)) {
				value = initValueA(variable, parameter);
			}
		}

		return value;
	}

	public void setValueAt(Object value, int group, String variable, String para) {
		// Out-of-range groups are ignored, as are parameter names with no column; the row follows
		// the layout group * n + index + group.
		if (group < 0 || group >= this.getGroupCount()) {
			return;
		}

		int rowIndex = getRowIndex(variable);
		int row = group * rowVariables.length + rowIndex + group;
		int col = getColumnIndex(para);
		if (row >= 0 && col >= 0) {
			setValueAt(value, row, col);
		}
	}

	private Object initValueA(String variable, String parameter) {
		int rowCount = getRowCount();
		// The default label is the next unused constraint, but any non-numeric, non-'*' value
		// already in this A column replaces it, with the last one found winning, so under 1PL the
		// whole column shares one label. Example: with no labels present the first cell gets con1
		// and later cells reuse con1.
		Object constraint = nextConstraint();

		int col = getColumnIndex(parameter);
		if (col >= 0) {
			for (int r = 0; r < rowCount; r++) {
				Object v = getValueAt(r, col);
				if (v != null && EQSUtilities.isDigital(v) == false) {
					if (v.equals("*")) {
						continue;
					}

					constraint = v;
				}
			}
		}

		Object value = null;
		// With factors, Ai is set only for rows that are indicators of the i-th factor and other
		// rows stay null; without factors every row gets a value. RASCH fixes -1.0, 1PL uses the
		// label, and 2PL and 3PL use '*'.
		if (factors.size() > 0) {
			for (int i = 0; i < factors.size(); i++) {
				if (parameter.equals("A" + (i + 1))) {
					Factor factor = factors.get(i);
					Collection<String> variables = factor.getIndicators();
					for (String v : variables) {
						if (v.equals(variable)) {
							if (isModelRASCH()) {
								value = -1.0;
							} else if (isModel1PL()) {
								value = constraint;
							} else if (isModel2PL() || isModel3PL()) {
								value = "*";
							}
						}
					}
				}
			}
		} else {
			if (isModelRASCH()) {
				value = -1.0;
			} else if (isModel1PL()) {
				value = constraint;
			} else if (isModel2PL() || isModel3PL()) {
				value = "*";
			}
		}
		return value;
	}

	private boolean isBinaryVariable(String variable) {
		for (String para : binaries) {
			if (para.equals(variable)) {
				return true;
			}
		}

		return false;
	}

	private boolean isNRMVariable(String variable) {
		for (String para : nrms) {
			if (para.equals(variable)) {
				return true;
			}
		}
		return false;
	}

}

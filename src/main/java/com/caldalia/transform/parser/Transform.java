/*
 * Evaluates a parsed transform script against a data grid and produces new numeric columns from
 * it. parse builds the tree through the parser superclass, and parseSemantics then walks each
 * top-level node through parseNode, which returns one double per row for expressions and null for
 * statements. Conditional branches pass a row mask of 0/1 values downward, so that addVariable
 * writes only the selected rows. New names and their arrays build up in newVariables and
 * variablesMap, which getNewVariables and getVariableValues read, and parse ends by notifying the
 * registered ParseListeners.
 */
package com.caldalia.transform.parser;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.util.Constants;
import com.caldalia.util.ParseListener;
import com.caldalia.util.Statistics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.EventListenerList;

public class Transform extends TransformParser implements Constants {
	/**
	 * Holds ParseListener registrations as class/listener pairs, which fireParseUpdate walks.
	 */
	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * Source grid model, used for numeric-column checks, column values and the literal row count.
	 */
	private DefaultDataGridModelEx dataModel;

	/**
	 * Searched by getVariableIndex, and prefixed with c_ or z_ by CENTALL and ZALL to form new
	 * names.
	 */
	private String[] columnNames; // 列变量名

	/**
	 * Length of the arrays built by RAND, SEQ and the multi-argument functions.
	 */
	private int rowCount = -1;

	// 为新的列变量开辟的空间
	private ArrayList<String> newVariables = new ArrayList<String>();

	// 保存了新的列变量的Map，Map中存储了这些新变量的Values
	private Map<String, double[]> variablesMap = new HashMap<String, double[]>();

	/**
	 * Reads the column names and the row count once, so later changes to the grid are not
	 * reflected in these fields.
	 */
	public Transform(JDataGridEx dataGrid) {
		// Throws ClassCastException if the grid's model is not a DefaultDataGridModelEx.
		dataModel = (DefaultDataGridModelEx) dataGrid.getDataGridModelEx();
		columnNames = dataModel.getColumnNames();
		rowCount = dataModel.getRowCount();
	}

	/**
	 * 重载基类Parse函数，使得Transform语言可以自动分析语义和触发事件。
	 */
	public void parse(String text) throws ParseException {
		// Semantics run only after a successful syntactic parse, and listeners are notified only
		// if semantics also finish without a ParseException. newVariables and variablesMap are
		// never cleared, so a second parse adds to or overwrites the results of the first.
		super.parse(text);
		parseSemantics();
		fireParseUpdate(new EventObject(this));
		System.out.println("Parsed!!!");
	}

	/**
	 * 返回新的变量名
	 */
	public Collection<String> getNewVariables() {
		// Returns the live list, in first-assignment order and without duplicates.
		return newVariables;
	}

	public double[] getVariableValues(String variable) {
		// Returns the stored array itself, or null for a name that was never assigned; changes to
		// the returned array change the stored column.
		return variablesMap.get(variable);
	}

	/**
	 * 语义解析函数。
	 */
	private void parseSemantics() throws ParseException {
		SimpleNode root = (SimpleNode) getRoot();
		root.dump("");

		// Each top-level node starts with no condition, so its assignments cover every row.
		for (int i = 0; i < root.jjtGetNumChildren(); i++) {
			SimpleNode child = (SimpleNode) root.jjtGetChild(i);
			parseNode(child, null);
		}
	}

	/**
	 * 语义解析，逐个节点往下走，每个节点处理过程不同。
	 * 
	 * @param n
	 *            节点
	 * @param condition
	 *            条件
	 */
	private double[] parseNode(Node n, double[] condition) throws ParseException {
		SimpleNode node = (SimpleNode) n;
		if (node instanceof ASTStatements) {
			// 从上到下逐个遍历
			for (int i = 0; i < node.jjtGetNumChildren(); i++) {
				SimpleNode child = (SimpleNode) node.jjtGetChild(i);
				parseNode(child, condition);
			}
			return null;
		} else if (node instanceof ASTIfStatement) {
			// Child zero is the test and child one the body; any later children (else-if, else)
			// receive condition as the mask of rows already taken.
			double[] test = parseNode(node.jjtGetChild(0), condition);
			// In the nested case, with enclosing mask [1,1,0,0] and test [1,0,1,0], the reversed
			// copy is [0,0,1,1], the body runs on [1,0,0,0], and later branches see taken rows
			// [1,0,1,1].
			if (condition != null) {
				// Rows outside the enclosing branch count as already taken.
				condition = condition.clone();
				reverseCondition(condition);
				test = maskCondition(test, condition);
				combineCondition(condition, test);
			} else {
				// At top level the test array itself becomes the taken mask, so later
				// combineCondition calls change it in place after the body has used it.
				condition = test;
			}
			parseNode(node.jjtGetChild(1), test);
			for (int i = 2; i < node.jjtGetNumChildren(); i++) {
				parseNode(node.jjtGetChild(i), condition);
			}
			return null;
		} else if (node instanceof ASTElseIfStatement) {
			// Selects the rows where this test holds and no earlier branch took, runs the body on
			// them, then marks them taken. With taken [1,0,0] and test [1,1,0], the body gets
			// [0,1,0] and taken becomes [1,1,0].
			double[] condition1 = maskCondition(parseNode(node.jjtGetChild(0), condition), condition);
			parseNode(node.jjtGetChild(1), condition1);
			combineCondition(condition, condition1);
		} else if (node instanceof ASTElseStatement) {
			// Flips the taken mask in place, so the body runs on every row no earlier branch took;
			// for example, taken [1,1,0] gives [0,0,1]. The later null assignment changes only
			// this local variable.
			reverseCondition(condition);
			parseNode(node.jjtGetChild(0), condition);
			condition = null;
		} else if (node instanceof ASTAssignment) { // 给变量赋初值，最为复杂
			ASTAssignment assignmentStmt = (ASTAssignment) node;
			String variable = assignmentStmt.getLHS();
			// A left-hand side named CENTALL or ZALL, in any case, stores nothing; child zero is
			// evaluated and its result is returned.
			if (variable.equalsIgnoreCase("CENTALL")
					|| variable.equalsIgnoreCase("ZALL")) {
				return parseNode(node.jjtGetChild(0), condition);
			} else {
				double[] values = parseNode(assignmentStmt.getRHS(), condition);
				// A null right-hand side, such as one from an unknown function, creates no
				// variable; inside a branch, only the masked rows are written.
				if (values != null) {
					if (condition != null) {
						addVariable(variable, values, condition);
					} else {
						addVariable(variable, values);
					}
				}
				return values;
			}
		} else if (node instanceof ASTNoArgFunc) {
			return parseNoArgFunc(node);
		} else if (node instanceof ASTOneArgFunc) {
			return parseOneArgFunc(node, condition);
		} else if (node instanceof ASTMultiArgFunc) {
			return parseMultiArgFunc(node, condition);
		} else if (node instanceof ASTStatement) {
			return parseNode(node.jjtGetChild(0), condition);
		} else if (node instanceof ASTExpression) {
			return parseNode(node.jjtGetChild(0), condition);
		} else if (node instanceof ASTBinOp) {
			return parseBinOp((ASTBinOp) node, condition);
		} else if (node instanceof ASTUnaryOp) {
			// Works in place on the array the child returned; "!" maps 0 to 1 and any nonzero
			// value to 0. A null operand yields null, and other operators return the values
			// unchanged.
			double[] values = parseNode(node.jjtGetChild(0), condition);
			if (values == null)
				return null;
			ASTUnaryOp unaryOp = (ASTUnaryOp) node;
			String op = unaryOp.op;
			if (op.equals("-")) {
				for (int i = 0; i < values.length; i++) {
					values[i] = -values[i];
				}
			} else if (op.equals("!")) {
				for (int i = 0; i < values.length; i++) {
					values[i] = (values[i] != 0.0) ? 0.0 : 1.0;
				}
			}
			return values;
		} else if (node instanceof ASTVariable) {
			Token token = node.getFirstToken();
			String variable = token.image;
			// Only grid column names resolve here, compared case-sensitively, so a name created by
			// an earlier assignment is not found.
			int index = getVariableIndex(variable);
			if (index < 0) {
				StringBuilder sb = new StringBuilder("\"")
						.append(" at line ").append(token.beginLine).append(
								", column ").append(token.beginColumn).append(
								",").append(token.image).append(" is not a variable.");
				throw new ParseException(sb.toString());
			}

			// Non-numeric columns are rejected before their values are unboxed as Double.
			if (!dataModel.isDigitalColumn(index)) {
				StringBuilder sb = new StringBuilder("\"")
						.append(" at line ").append(token.beginLine).append(
								", column ").append(token.beginColumn).append(
								",").append(token.image).append(
								" is not a digital variable.");
				throw new ParseException(sb.toString());
			}
			return getVariableValues(index);
		} else if (node instanceof ASTLiteral) {
			// The literal is repeated once per current grid row; a non-numeric token makes
			// parseDouble throw NumberFormatException.
			double value = Double.parseDouble(node.getFirstToken().image);
			double[] values = new double[dataModel.getRowCount()];
			for (int i = 0; i < values.length; i++) {
				values[i] = value;
			}
			return values;
		}
		// Else-if and else branches, and any unmatched node type, reach this point and yield null.
		return null;
	}

	/**
	 * 处理双目运算。先分析左操作数和右操作数，然后利用parseNode函数，递归进行，最终会得到二元数组， 然后针对特定的二目运算符在二元数组的每一列进行操作。
	 * 
	 * @param binOp
	 *            节点
	 * @param condition
	 *            条件
	 */
	private double[] parseBinOp(ASTBinOp binOp, double[] condition)
			throws ParseException {
		String op = binOp.op;
		// Both operands are evaluated under the same condition and must be non-null arrays at
		// least as long as the left one, whose length sets the length of the result.
		double[] values1 = parseNode(binOp.jjtGetChild(0), condition);
		double[] values2 = parseNode(binOp.jjtGetChild(1), condition);
		double[] values = new double[values1.length];
		// Comparison and logical operators yield 1.0 or 0.0 and treat any nonzero value as true:
		// "<=" on [1,3] and [2,3] gives [1,1], and "&&" on [2,0] and [5,5] gives [1,0]. "^" tests
		// numeric inequality, like "!=". Missing-value markers are used as ordinary numbers, and
		// an unknown operator leaves 0.0.
		for (int index = 0; index < values1.length; index++) {
			if (op.equals("+")) {
				values[index] = values1[index] + values2[index];
			} else if (op.equals("-")) {
				values[index] = values1[index] - values2[index];
			} else if (op.equals("*")) {
				values[index] = values1[index] * values2[index];
			} else if (op.equals("**")) {
				values[index] = Math.pow(values1[index], values2[index]);
			} else if (op.equals("/")) {
				values[index] = values1[index] / values2[index];
			} else if (op.equals("==")) {
				if (values1[index] == values2[index]) {
					values[index] = 1.0;
				} else {
					values[index] = 0.0;
				}
			} else if (op.equals("<")) {
				if (values1[index] < values2[index]) {
					values[index] = 1.0;
				} else {
					values[index] = 0.0;
				}
			} else if (op.equals(">")) {
				if (values1[index] > values2[index]) {
					values[index] = 1.0;
				} else {
					values[index] = 0.0;
				}
			} else if (op.equals("<=")) {
				if (values1[index] <= values2[index]) {
					values[index] = 1.0;
				} else {
					values[index] = 0.0;
				}
			} else if (op.equals(">=")) {
				if (values1[index] >= values2[index]) {
					values[index] = 1.0;
				} else {
					values[index] = 0.0;
				}
			} else if (op.equals("<>") | op.equals("!=")) {
				if (values1[index] != values2[index]) {
					values[index] = 1.0;
				} else {
					values[index] = 0.0;
				}
			} else if (op.equals("&&")) {
				if (values1[index] == 0.0 || values2[index] == 0.0) {
					values[index] = 0.0;
				} else {
					values[index] = 1.0;
				}
			} else if (op.equals("||")) {
				if (values1[index] == 0.0 && values2[index] == 0.0) {
					values[index] = 0.0;
				} else {
					values[index] = 1.0;
				}
			} else if (op.equals("^")) {
				if (values1[index] != values2[index]) {
					values[index] = 1.0;
				} else {
					values[index] = 0.0;
				}
			}
		}
		return values;
	}

	/**
	 * 处理无参函数。
	 * 
	 * @param node
	 *            节点
	 */
	private double[] parseNoArgFunc(SimpleNode node) {
		// Child zero names the function and is matched in any case. CENTALL and ZALL add c_ and z_
		// columns for every numeric grid column and return null. SEQ with 3 rows gives [1,2,3].
		String func = ((SimpleNode) node.jjtGetChild(0)).getFirstToken().image;
		func = func.toUpperCase();

		// CENTALL and ZALL ignore any branch condition and write whole columns through the
		// unmasked addVariable.
		if (func.equals("CENTALL")) {
			for (int col = 0; col < columnNames.length; col++) {
				if (!dataModel.isDigitalColumn(col))
					continue;
				double[] values = getVariableValues(col);
				addVariable(new StringBuilder("c_").append(columnNames[col])
						.toString(), Statistics.cent(values));
			}
		} else if (func.equals("RAND")) {
			// RAND gives each row an independent uniform value in [0, 1) from Math.random.
			double[] values = new double[rowCount];
			for (int row = 0; row < rowCount; row++) {
				values[row] = Math.random();
			}
			return values;
		} else if (func.equals("SEQ")) {
			double[] values = new double[rowCount];
			for (int row = 0; row < rowCount; row++) {
				values[row] = row + 1;
			}
			return values;
		} else if (func.equals("ZALL")) {
			for (int col = 0; col < columnNames.length; col++) {
				if (!dataModel.isDigitalColumn(col))
					continue;
				double[] values = getVariableValues(col);
				addVariable(new StringBuilder("z_").append(columnNames[col])
						.toString(), Statistics.z(values));
			}
		}
		// Names other than RAND and SEQ return null, so an assignment from them stores nothing.
		return null;
	}

	/**
	 * 处理单参函数。先处理参数，获得double数组值，然后对该数组进行调用Statistics类相关函数。
	 * 
	 * @param node
	 *            节点
	 * @param condition
	 *            条件
	 */
	private double[] parseOneArgFunc(SimpleNode node, double[] condition)
			throws ParseException {

		// Child zero names the function and is matched in any case; child one is evaluated before
		// the name is checked, so an unknown name still evaluates its argument and then returns
		// null.
		String func = ((SimpleNode) node.jjtGetChild(0)).getFirstToken().image;
		func = func.toUpperCase();

		double[] values = parseNode(node.jjtGetChild(1), condition);
		if (func.equals("ABS")) {
			return Statistics.abs(values);
		} else if (func.equals("ACOS")) {
			return Statistics.acos(values);
		} else if (func.equals("ASIN")) {
			return Statistics.asin(values);
		} else if (func.equals("ATAN")) {
			return Statistics.atan(values);
		} else if (func.equals("CEIL")) {
			return Statistics.ceil(values);
		} else if (func.equals("CENT")) {
			return Statistics.cent(values);
		} else if (func.equals("COS")) {
			return Statistics.cos(values);
		} else if (func.equals("EXP")) {
			return Statistics.exp(values);
		} else if (func.equals("FLOOR")) {
			return Statistics.floor(values);
		} else if (func.equals("INT")) {
			return Statistics.integer(values);
		} else if (func.equals("LOG")) {
			return Statistics.log(values);
		} else if (func.equals("LOG10")) {
			return Statistics.log10(values);
		} else if (func.equals("RANK")) {
			// RANK passes the argument array to Statistics.rank and returns that same array, not a
			// new one.
			Statistics.rank(values);
			return values;
		} else if (func.equals("SIGN")) {
			return Statistics.sign(values);
		} else if (func.equals("SIN")) {
			return Statistics.sin(values);
		} else if (func.equals("SQRT")) {
			return Statistics.sqrt(values);
		} else if (func.equals("Z")) {
			return Statistics.z(values);
		}
		return null;
	}

	/**
	 * 处理多参函数转换。先分解参数，然后用相应的函数操作参数。
	 * 
	 * @param node
	 *            节点
	 * @param condition
	 *            条件
	 */
	private double[] parseMultiArgFunc(SimpleNode node, double[] condition)
			throws ParseException {
		// Child zero is the name; children one onward are arguments, each evaluated under the same
		// condition. Results are computed per row and skip missing-value inputs, so a row with no
		// present input stays missing.
		String func = ((SimpleNode) node.jjtGetChild(0)).getFirstToken().image;
		func = func.toUpperCase();

		double[] nvs = new double[rowCount]; // 用来保存新的变量，1E35 表示缺失值
		for (int row = 0; row < rowCount; row++) {
			nvs[row] = SYS_MISS_VALUE;
		}
		// 处理函数
		if (func.equals("SUM")) {
			for (int i = 1; i < node.jjtGetNumChildren(); i++) {
				double[] values = parseNode(node.jjtGetChild(i), condition);
				for (int row = 0; row < values.length; row++) {
					if (values[row] != SYS_MISS_VALUE) {
						if (nvs[row] != SYS_MISS_VALUE) {
							nvs[row] += values[row];
						} else {
							nvs[row] = values[row];
						}
					}
				}
			}
			return nvs;
		} else if (func.equals("MAX")) {
			// MAX replaces the running value when that value is missing or smaller than the new
			// one.
			for (int i = 1; i < node.jjtGetNumChildren(); i++) {
				double[] values = parseNode(node.jjtGetChild(i), condition);
				for (int row = 0; row < values.length; row++) {
					if ((values[row] != SYS_MISS_VALUE)
							&& (nvs[row] == SYS_MISS_VALUE || values[row] > nvs[row])) {
						nvs[row] = values[row];
					}
				}
			}
			return nvs;
		} else if (func.equals("MEAN")) {
			// MEAN sums the present values and counts them per row, so 2, 4 and missing give 6/2 =
			// 3; a row with no present values gets the missing marker back.
			int[] meanCounts = new int[rowCount];
			for (int row = 0; row < rowCount; row++) {
				nvs[row] = 0;
			}
			for (int i = 1; i < node.jjtGetNumChildren(); i++) {
				double[] values = parseNode(node.jjtGetChild(i), condition);
				for (int row = 0; row < values.length; row++) {
					if (values[row] != SYS_MISS_VALUE) {
						nvs[row] += values[row];
						meanCounts[row]++;
					}
				}
			}
			for (int row = 0; row < rowCount; row++) {
				if (meanCounts[row] > 0) {
					nvs[row] /= meanCounts[row];
				} else {
					nvs[row] = SYS_MISS_VALUE;
				}
			}
			return nvs;
		} else if (func.equals("MIN")) {
			// MIN works like MAX but keeps the smaller present value.
			for (int i = 1; i < node.jjtGetNumChildren(); i++) {
				double[] values = parseNode(node.jjtGetChild(i), condition);
				for (int row = 0; row < values.length; row++) {
					if ((values[row] != SYS_MISS_VALUE)
							&& (nvs[row] == SYS_MISS_VALUE || values[row] < nvs[row])) {
						nvs[row] = values[row];
					}
				}
			}
			return nvs;
		}
		// Unknown names return null without evaluating any argument.
		return null;
	}

	/**
	 * 根据变量名称，返回相应列的col号。
	 * 
	 * @param variable
	 *            变量名
	 */
	private int getVariableIndex(String variable) {
		// Returns the index of the first exact, case-sensitive match, or -1 if there is none.
		for (int index = 0; index < columnNames.length; index++) {
			if (columnNames[index].equals(variable)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * 根据列号，返回相应列的值。
	 * 
	 * @param col
	 *            列编号
	 */
	@SuppressWarnings("unchecked")
	private double[] getVariableValues(int col) {
		// Copies into a new array, so callers such as the unary branch can change it without
		// touching the grid; each element must be a Double.
		Vector vector = dataModel.getColumnValues(col);
		double[] values = new double[vector.size()];
		for (int i = 0; i < vector.size(); i++) {
			values[i] = ((Double) vector.get(i)).doubleValue();
		}
		return values;
	}

	/**
	 * 把条件等于真的值，赋给相应的新变量。
	 * 
	 * @param variable
	 *            变量名
	 * @param values
	 *            value数组
	 * @param condition
	 *            条件
	 */
	private void addVariable(String variable, double[] values, double[] condition) {

		// The first assignment fills rows outside the mask with SYS_MISS_VALUE; later ones
		// overwrite only the masked rows and keep the rest. For example, x = [5,7] under [1,0]
		// stores [5,missing], and then x = [9,9] under [0,1] makes it [5,9].
		if (!newVariables.contains(variable)) {
			newVariables.add(variable);
			double[] vs = new double[values.length];
			for (int i = 0; i < values.length; i++) {
				if (condition[i] != 0.0) {
					vs[i] = values[i];
				} else {
					vs[i] = SYS_MISS_VALUE;
				}
			}
			variablesMap.put(variable, vs);
		} else {
			double[] vs = variablesMap.get(variable);
			for (int i = 0; i < values.length; i++) {
				if (condition[i] != 0.0) {
					vs[i] = values[i];
				}
			}
		}
	}

	/**
	 * 不处理条件，直接赋值。
	 * 
	 * @param variable
	 *            变量名
	 * @param values
	 *            value数组
	 */
	private void addVariable(String variable, double[] values) {

		// Copies every row; a repeated assignment overwrites the stored array in place, so arrays
		// already returned by getVariableValues see the change.
		if (!newVariables.contains(variable)) {
			newVariables.add(variable);
			double[] vs = new double[values.length];
			for (int i = 0; i < values.length; i++) {
				vs[i] = values[i];
			}
			variablesMap.put(variable, vs);
		} else {
			double[] vs = variablesMap.get(variable);
			for (int i = 0; i < values.length; i++) {
				vs[i] = values[i];
			}
		}
	}

	/**
	 * 反转条件。
	 * 
	 * @param condition
	 *            条件
	 */
	private void reverseCondition(double[] condition) {
		// Works in place: zero becomes 1.0 and any nonzero value becomes 0.0.
		for (int i = 0; i < condition.length; i++) {
			if (condition[i] == 0.0) {
				condition[i] = 1.0;
			} else {
				condition[i] = 0.0;
			}
		}
	}

	/**
	 * 把条件2 合并到条件1中。
	 * 
	 * @param condition1
	 *            条件1
	 * @param condition2
	 *            条件2
	 */
	private void combineCondition(double[] condition1, double[] condition2) {
		// Row-wise OR done in place over condition1's length: the result is 1.0 where either input
		// is nonzero.
		for (int i = 0; i < condition1.length; i++) {
			if (condition1[i] == 0.0 && condition2[i] == 0.0) {
				condition1[i] = 0.0;
			} else {
				condition1[i] = 1.0;
			}
		}
	}

	/**
	 * Rows where the test holds and that are not yet taken.
	 */
	private double[] maskCondition(double[] test, double[] taken) {
		// For example, test [1,1,0] and taken [1,0,0] give [0,1,0]; the result is a new array, so
		// neither input changes.
		double[] result = new double[test.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = (test[i] != 0.0 && taken[i] == 0.0) ? 1.0 : 0.0;
		}
		return result;
	}

	/**
	 * Parse监听函数
	 */
	public void addParseListener(ParseListener listener) {
		listenerList.add(ParseListener.class, listener);
	}

	public void removeParseListener(ParseListener listener) {
		listenerList.remove(ParseListener.class, listener);
	}

	protected void fireParseUpdate(EventObject e) {
		Object[] listeners = listenerList.getListenerList();
		// The list stores class/listener pairs, so stepping back by two from the end notifies
		// listeners in reverse order of registration, and each one receives the same event.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ParseListener.class) {
				((ParseListener) listeners[i + 1]).parseUpdate(e);
			}
		}
	}

}

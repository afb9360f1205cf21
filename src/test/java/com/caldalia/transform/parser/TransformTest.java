/*
 * Runs transform scripts over a three-row grid in which A is 1, 2, 3 and B is 15, 25, 35. The
 * tests read back each new variable's values row by row. Errors must come as a ParseException that
 * gives the line and column where the problem was found.
 */
package com.caldalia.transform.parser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;

import org.junit.jupiter.api.Test;

class TransformTest {

	private static Transform transform() {
		DefaultDataGridModelEx model = new DefaultDataGridModelEx(3, 2);
		model.setColumnName("A", 0);
		model.setColumnName("B", 1);
		for (int row = 0; row < 3; row++) {
			model.setValueAt(Double.valueOf(row + 1), row, 0);
			// 10 * (row + 1) + 5 gives 15, 25 and 35.
			model.setValueAt(Double.valueOf(10 * (row + 1) + 5), row, 1);
		}
		return new Transform(new JDataGridEx(model));
	}

	@Test
	void scriptComputesNewColumnsFromTwoOthers() throws Exception {
		Transform transform = transform();
		// C = A + 2B gives 31, 52 and 73. F = floor(B/10) - ceil(A/2) gives 1-1, 2-1 and 3-2. For
		// D, row 0 matches A == 1 and gets -1. Row 1 (A 2, B 25) matches the If and gets 1. Row 2
		// fails B < 35 and has A ≠ 1, so it gets 0.
		transform.parse("C = A + B * 2;\n"
				+ "F = floor(B / 10) - CEIL(A / 2);\n"
				+ "If (A > 1 && B < 35) Then { D = 1; } ElseIf (A == 1) Then { D = -1; } else { D = 0; }\n");

		assertEquals("[C, F, D]", transform.getNewVariables().toString());
		assertArrayEquals(new double[] { 31, 52, 73 }, transform.getVariableValues("C"));
		assertArrayEquals(new double[] { 0, 1, 1 }, transform.getVariableValues("F"));
		assertArrayEquals(new double[] { -1, 1, 0 }, transform.getVariableValues("D"));
	}

	@Test
	void elseIfLeavesTheCasesOfTheIfBranchAlone() throws Exception {
		Transform transform = transform();
		// Only row 0 (A = 1) fails A > 1 and reaches the ElseIf, getting 2. Rows 1 and 2 keep 1
		// from the If branch.
		transform.parse("If (A > 1) Then { D = 1; } ElseIf (A > 0) Then { D = 2; }\n");

		assertArrayEquals(new double[] { 2, 1, 1 }, transform.getVariableValues("D"));
	}

	@Test
	void signAndLogGiveTheSignAndAMissingValueOutsideTheDomain() throws Exception {
		Transform transform = transform();
		// A - 1 is 0, 1 and 2. The log of 0 gives the missing code 1E35, the log of 1 gives 0, and
		// the last row gives ln 2.
		transform.parse("S = SIGN(A - 2);\nL = LOG(A - 1);\n");

		assertArrayEquals(new double[] { -1, 0, 1 }, transform.getVariableValues("S"));
		assertArrayEquals(new double[] { 1E35, 0, Math.log(2) }, transform.getVariableValues("L"));
	}

	@Test
	void errorsNameTheirPosition() {
		// In "C = A +;", column 8 is the ';' that arrives where an operand is expected.
		ParseException syntax = assertThrows(ParseException.class, () -> transform().parse("C = A +;"));
		assertTrue(syntax.getMessage().contains("line 1, column 8"), syntax.getMessage());

		ParseException name = assertThrows(ParseException.class, () -> transform().parse("C = A;\n D = Q * 2;"));
		assertTrue(name.getMessage().contains("at line 2, column 6,Q is not a variable."), name.getMessage());
	}
}

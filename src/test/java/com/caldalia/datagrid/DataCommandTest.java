/*
 * Tests for the data commands, each run against a small grid built on the event thread through
 * onEdt. Each test starts a pressInTurn timer whose steps are button texts and dialog predicates
 * that set list selections or field text. It then runs the command, either by calling the grid
 * method directly through run or through the data-menu action through menu, which also waits for
 * the command's dialog to open and close. Finally it asserts on the grid, on its model, or on a
 * model carried by a property change event. Component lookups walk the dialog's content pane,
 * through all, buttons and the fixture's first, and consider only showing components.
 */
package com.caldalia.datagrid;

import static com.caldalia.datagrid.GridFixture.first;
import static com.caldalia.datagrid.GridFixture.onEdt;
import static com.caldalia.datagrid.GridFixture.pressInTurn;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.chart.MultiChartPanel;
import com.caldalia.chart.ScatterChartModel;

import com.caldalia.util.ActionStateManager;
import com.caldalia.util.DelegateAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The data commands of the data menu, run on a grid through their dialogs.
 */
class DataCommandTest {

	@BeforeAll
	static void bundles() {
		GridFixture.loadBundles();
	}

	/**
	 * Builds a one-column grid named name with one row per value, so grid("X", 1, -9, 3) gives the
	 * three rows 1, -9 and 3.
	 */
	private static JDataGridEx grid(String name, final double... values) throws Exception {
		return onEdt(() -> {
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(values.length, 1);
			model.setColumnName(name, 0);
			for (int r = 0; r < values.length; r++) {
				model.setValueAt(values[r], r, 0);
			}
			return new JDataGridEx(model);
		});
	}

	/**
	 * Runs the command while the timer's steps act on the dialogs it opens, and stops the timer in
	 * the finally block even when the command throws.
	 */
	private static void run(final Runnable command, Object... steps) throws Exception {
		Timer timer = pressInTurn(steps);
		try {
			onEdt(() -> {
				command.run();
				return null;
			});
		} finally {
			timer.stop();
		}
	}

	/** The cases ID, GRP, SCORE, X1 and X2, with a missing (1E35) cell in SCORE, X1 and X2. */
	private static JDataGridEx cases() throws Exception {
		// 1E35 is the value these grids treat as a missing cell, so SCORE row 4, X1 row 3 and X2
		// row 1 are missing.
		final double m = 1E35;
		final double[][] data = {{1, 1, 25, 4, 12}, {2, 2, 31, 5, m}, {3, 3, 19, 6, 14}, {4, 1, 42, m, 15}, {5, 2, m, 8, 10}};
		return onEdt(() -> {
			String[] names = {"ID", "GRP", "SCORE", "X1", "X2"};
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(data.length, names.length);
			for (int c = 0; c < names.length; c++) {
				model.setColumnName(names[c], c);
				for (int r = 0; r < data.length; r++) {
					model.setValueAt(data[r][c], r, c);
				}
			}
			return new JDataGridEx(model);
		});
	}

	/**
	 * Runs the command from the data menu on the grid, as the menu does when the grid's tab is
	 * selected, and takes the steps on its dialogs.
	 */
	private static void menu(final JDataGridEx grid, final String command, Object... steps) throws Exception {
		final DelegateAction action = ActionManagerEx.getInstance().getAction(command);
		Timer timer = pressInTurn(steps);
		try {
			onEdt(() -> {
				// Refreshes the action's enabled state for this grid first, so that the assertion
				// checks the state the menu would show and a disabled command fails before any
				// dialog is awaited.
				ActionStateManager.updateActions(grid, true);
				assertTrue(action.isEnabled());
				action.actionPerformed(new ActionEvent(grid, ActionEvent.ACTION_PERFORMED, command));
				return null;
			});
			// the command runs in a later event, which ends when its dialog closes
			GridFixture.waitFor(DataCommandTest::dialogShowing);
			// dialogShowing looks at every window in the JVM, so a dialog left open from elsewhere
			// would keep this wait from ending.
			GridFixture.waitFor(() -> !dialogShowing());
			// This empty call runs after whatever the command had queued, so the command's work
			// after its dialog closes is finished before the caller asserts.
			onEdt(() -> null);
		} finally {
			timer.stop();
		}
	}

	/**
	 * True when any JDialog in the JVM is showing, not only one opened by the current command.
	 */
	private static boolean dialogShowing() {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/** Types the text into the dialog's enabled plain text field. */
	private static Predicate<JDialog> typeInto(final String text) {
		return dialog -> {
			for (JTextField field : all(dialog.getContentPane(), JTextField.class)) {
				// The exact-class check skips subclasses of JTextField, so only a plain field
				// takes the text; the predicate returns false while no such enabled field is
				// showing.
				if (field.isEnabled() && field.getClass() == JTextField.class) {
					field.setText(text);
					return true;
				}
			}
			return false;
		};
	}

	private static Predicate<JDialog> type(final String text) {
		return dialog -> {
			// Takes the first text component of any kind, a text area included, and reports
			// whether one was found.
			JTextComponent field = first(dialog.getContentPane(), JTextComponent.class);
			if (field != null) {
				field.setText(text);
			}
			return field != null;
		};
	}

	/**
	 * Rows (N=2, X=7) and (N=1, X=8) expand to X = 7, 7, 8; the count column N is dropped, and the
	 * result is read from the model passed in the expandCase event.
	 */
	@Test
	void expandCasesRepeatsEachRowByItsCount() throws Exception {
		final JDataGridEx grid = onEdt(() -> {
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(2, 2);
			model.setColumnName("N", 0);
			model.setColumnName("X", 1);
			model.setValueAt(2.0, 0, 0);
			model.setValueAt(7.0, 0, 1);
			model.setValueAt(1.0, 1, 0);
			model.setValueAt(8.0, 1, 1);
			return new JDataGridEx(model);
		});
		final List<Object> expanded = new ArrayList<Object>();
		grid.addPropertyChangeListener("expandCase", e -> expanded.add(e.getNewValue()));
		run(grid::doExpandCases, "OK");

		DataGridModelEx model = (DataGridModelEx) expanded.get(0);
		assertArrayEquals(new String[]{"X"}, model.getColumnNames());
		assertEquals(3, model.getRowCount());
		assertEquals(7.0, model.getValueAt(1, 0));
		assertEquals(8.0, model.getValueAt(2, 0));
	}

	@Test
	void discreteMissingCodeMakesMatchingCellsMissing() throws Exception {
		final JDataGridEx grid = grid("X", 1, -9, 3);
		// Types -9 into the first enabled text field, which the assertions show is the discrete
		// code.
		Predicate<JDialog> typeCode = d -> {
			for (JTextField field : all(d.getContentPane(), JTextField.class)) {
				if (field.isEnabled()) {
					field.setText("-9");
					return true;
				}
			}
			return false;
		};
		run(grid::doMissingValues, "Discrete missing values", typeCode, "Apply", "OK");

		// Row 1 held -9, the typed code, so once the column's missing type is 1 it reads back
		// null, while 3.0 in row 2 is untouched.
		assertEquals(1, grid.getDataGridModelEx().getColumnMissType(0));
		assertNull(grid.getValueAt(1, 0));
		assertEquals(3.0, grid.getValueAt(2, 0));
	}

	@Test
	void renameVariablesNumbersTheChosenVariables() throws Exception {
		final JDataGridEx grid = onEdt(() -> new JDataGridEx(new DefaultDataGridModelEx(2, 3)));
		// Collects the buttons without text, leaving out BasicArrowButtons such as combo-box
		// arrows, and clicks the second of them in component order.
		Predicate<JDialog> addAll = d -> {
			List<JButton> arrows = new ArrayList<JButton>();
			for (JButton b : all(d.getContentPane(), JButton.class)) {
				if ((b.getText() == null || b.getText().isEmpty()) && !(b instanceof BasicArrowButton)) {
					arrows.add(b);
				}
			}
			if (arrows.size() < 2) {
				return false;
			}
			arrows.get(1).doClick();
			return true;
		};
		run(grid::doRenameVariables, addAll, "OK");

		// With three unnamed columns the names become ITEM1 to ITEM3, and the header at index 1
		// shows the new name too.
		assertArrayEquals(new String[]{"ITEM1", "ITEM2", "ITEM3"}, grid.getDataGridModelEx().getColumnNames());
		assertEquals("ITEM2", grid.getColumnName(1), "the header follows");
	}

	@Test
	void movingAverageIsMissingWhereItsWindowHoldsAMissingCell() throws Exception {
		final JDataGridEx grid = cases();
		// pick(4) selects the fifth entry of the list, X2, and the new column is appended at index
		// 5 as V6.
		menu(grid, "movingAverage", pick(4), "OK");

		DataGridModelEx model = grid.getDataGridModelEx();
		assertEquals("V6", model.getColumnName(5));
		// X2 is 12, missing, 14, 15 and 10; each row is averaged with the next, the last with itself
		assertEquals(Arrays.asList(null, null, 14.5, 12.5, 10.0), gridValues(grid, 5));
	}

	@Test
	void transformationFormulaComputesANewVariable() throws Exception {
		final JDataGridEx grid = grid("X", -2, 0, 5);
		// ABS(-2) * 2 gives 4 and ABS(5) * 2 gives 10, stored in a new column Y after X.
		run(grid::doTransformation, type("Y = ABS(X) * 2;"), "Transform");

		DataGridModelEx model = grid.getDataGridModelEx();
		assertEquals("Y", model.getColumnName(1));
		assertEquals(4.0, grid.getValueAt(0, 1));
		assertEquals(10.0, grid.getValueAt(2, 1));
	}

	@Test
	void useDataSelectsExactlyTheChosenCases() throws Exception {
		final JDataGridEx grid = cases();
		// Finds the enabled list with five entries, one per case, and selects cases 2 and 5 at
		// indices 1 and 4.
		Predicate<JDialog> cases2And5 = d -> {
			for (JList list : all(d.getContentPane(), JList.class)) {
				if (list.getModel().getSize() == 5 && list.isEnabled()) {
					list.setSelectedIndices(new int[]{1, 4});
					return true;
				}
			}
			return false;
		};
		menu(grid, "useData", "Replace current selections with the selected case list", cases2And5, "Apply", "Close");

		assertArrayEquals(new int[]{1, 4}, onEdt(grid::getSelectedRows));
	}

	@Test
	void useDataFormulasLeaveOutCasesWithAMissingValueAndASecondFormulaApplies() throws Exception {
		final JDataGridEx grid = cases();
		final List<int[]> selections = new ArrayList<int[]>();
		// Records the grid's selection after each Apply; add returns true, so the step always
		// counts as done.
		Predicate<JDialog> record = d -> selections.add(grid.getSelectedRows());
		menu(grid, "useData", "Select cases based on the following formula", typeInto("X2 >= 12 AND GRP != 3"), "Apply",
			record, typeInto("MEAN(ID,X2) < 9"), "Apply", record, "Close");

		// case 2 has no X2; the second formula's cases replace the first's
		assertArrayEquals(new int[]{0, 3}, selections.get(0));
		// MEAN(ID,X2) is 6.5, missing, 8.5, 9.5 and 7.5, so cases 1, 3 and 5 are under 9 and case
		// 2 is left out.
		assertArrayEquals(new int[]{0, 2, 4}, selections.get(1));
	}

	@Test
	void useDataFormulaJoinsTermsOnlyOnTheWordsOrAndAnd() throws Exception {
		final JDataGridEx grid = cases();
		// SCORE > 30 holds for 31 and 42 (rows 1 and 3), and X1 < 5 holds for 4 (row 0); row 4 has
		// no SCORE and X1 8, so it is left out.
		menu(grid, "useData", "Select cases based on the following formula", typeInto("SCORE > 30 OR X1 < 5"), "Apply", "Close");

		assertArrayEquals(new int[]{0, 1, 3}, onEdt(grid::getSelectedRows));
	}

	@Test
	void useDataZOfAVariableWithAMissingValueUsesTheValuesThatAreThere() throws Exception {
		final JDataGridEx grid = cases();
		menu(grid, "useData", "Select cases based on the following formula", typeInto("Z(X1) > 1"), "Apply", "Close");

		// X1 is 4, 5, 6, missing and 8: 8 has z = 1.52
		assertArrayEquals(new int[]{4}, onEdt(grid::getSelectedRows));
	}

	@Test
	void useDataRankComparesTheFirstVariablesRankInItsCase() throws Exception {
		// GRP against ID: 1 and 1, 2 and 2, 3 and 3, 1 and 4, 2 and 5, so GRP ranks first in cases 4 and 5
		final JDataGridEx grid = cases();
		menu(grid, "useData", "Select cases based on the following formula", typeInto("RANK(GRP,ID) < 1.5"), "Apply", "Close");
		assertArrayEquals(new int[]{3, 4}, onEdt(grid::getSelectedRows));

		// the other copy adds the formula's cases to the grid's selection, so that starts empty
		final JDataGridEx other = cases();
		// Clears the second grid's selection first, so that the assertion sees only the cases the
		// formula adds.
		onEdt(() -> {
			other.clearSelection();
			return null;
		});
		Predicate<JDialog> formula = d -> {
			// Sets the formula in the first text area; if the dialog has none, this throws instead
			// of returning false.
			first(d.getContentPane(), JTextArea.class).setText("RANK(GRP,ID) < 1.5");
			return true;
		};
		// Opens the dialog directly on the second grid instead of through the menu, so only the
		// run helper's timer drives its steps.
		run(() -> new com.caldalia.share.UseDataDialog(other, null).showDialog(), "Select cases based on the following formula",
			formula, "Apply", "Close");
		assertArrayEquals(new int[]{3, 4}, onEdt(other::getSelectedRows));
	}

	@Test
	void useDataRandomlySelectsHalfOfTheCasesEachOnce() throws Exception {
		final JDataGridEx grid = grid("X", 1, 2, 3, 4, 5, 6);
		menu(grid, "useData", "Randomly select half of the cases", "Apply", "Close");

		// Half of six cases is three; the count is checked, not which cases are chosen.
		assertEquals(3, onEdt(grid::getSelectedRows).length);
	}

	@Test
	void useDataSelectsTheOddCases() throws Exception {
		final JDataGridEx grid = grid("X", 1, 2, 3, 4, 5);
		run(grid::doUseData, "Select all odd cases", "Apply", "Close");

		// The odd cases counted from one, cases 1, 3 and 5, are the zero-based rows 0, 2 and 4.
		assertArrayEquals(new int[]{0, 2, 4}, onEdt(grid::getSelectedRows));
	}

	@Test
	void groupDataCodesEqualSizeGroupsIntoANewVariable() throws Exception {
		final JDataGridEx grid = grid("X", 4, 1, 3, 2);
		run(grid::doGroupData, "Apply", "OK");

		DataGridModelEx model = grid.getDataGridModelEx();
		assertEquals("g_X", model.getColumnName(1));
		// X = 4, 1, 3, 2 with the dialog's defaults puts 1 and 2 in group 1 and 3 and 4 in group
		// 2, written to the categorical column g_X.
		assertEquals(List.of(2.0, 1.0, 2.0, 1.0), values(model, 1));
		assertEquals(true, model.isColumnCategorical(1));
	}

	@Test
	void collapseCategoriesRecodesTheChosenCodesIntoANewVariable() throws Exception {
		final JDataGridEx grid = grid("X", 1, 2, 3, 2);
		Predicate<JDialog> collapseFirstTwo = d -> {
			// left to right: variables, selected, categories, new categories, originals
			List<JList> lists = leftToRight(all(d.getContentPane(), JList.class));
			List<JButton> adds = leftToRight(buttons(d, ">"));
			if (lists.size() < 5 || adds.size() < 3) {
				return false;
			}
			// Moves X into the selected list, picks it there, then chooses its first two
			// categories, codes 1 and 2, and adds them as one new category.
			lists.get(0).setSelectedIndex(0);
			adds.get(0).doClick();
			lists.get(1).setSelectedIndex(0);
			lists.get(2).setSelectedIndices(new int[]{0, 1});
			adds.get(1).doClick();
			return true;
		};
		run(grid::doCollapseCategory, collapseFirstTwo, "OK");

		DataGridModelEx model = grid.getDataGridModelEx();
		assertEquals("c_X", model.getColumnName(1), "a new variable by default");
		// Codes 1 and 2 collapse to 1, so 1, 2, 3, 2 becomes 1, 1, 3, 1 in c_X, while X keeps its
		// values.
		assertEquals(List.of(1.0, 1.0, 3.0, 1.0), values(model, 1));
		assertEquals(List.of(1.0, 2.0, 3.0, 2.0), values(model, 0));
	}

	@Test
	void reverseCategoriesSwapsTheCodesInTheCells() throws Exception {
		final JDataGridEx grid = grid("X", 1, 2, 3, 1);
		run(grid::doReverseCategory, "Apply", "OK");

		// Reversing codes 1 to 3 maps 1 to 3 and 3 to 1, keeping 2, so 1, 2, 3, 1 becomes 3, 2, 1,
		// 3.
		assertEquals(List.of(3.0, 2.0, 1.0, 3.0), values(grid.getDataGridModelEx(), 0));
	}

	@Test
	void differencesSubtractTheValueLagRowsEarlier() throws Exception {
		final JDataGridEx grid = cases();
		// pick(2) selects SCORE, and the differences land in a new column at index 5.
		menu(grid, "differences", pick(2), "OK");

		// SCORE is 25, 31, 19, 42 and missing; the first case has no earlier value
		assertEquals(Arrays.asList(null, 6.0, -12.0, 23.0, null), gridValues(grid, 5));
	}

	@Test
	void contractVariablesStacksTheChosenColumnsPerCase() throws Exception {
		final JDataGridEx grid = onEdt(() -> {
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(2, 3);
			String[] names = {"A", "B", "C"};
			for (int c = 0; c < 3; c++) {
				model.setColumnName(names[c], c);
				for (int r = 0; r < 2; r++) {
					// Cells are 10 * row + column, so row 0 is A=0, B=1, C=2 and row 1 is 10, 11,
					// 12.
					model.setValueAt(10.0 * r + c, r, c);
				}
			}
			JDataGridEx g = new JDataGridEx(model);
			g.setFile(new java.io.File(System.getProperty("java.io.tmpdir"), "contract.dss"));
			return g;
		});
		final List<Object> contracted = new ArrayList<Object>();
		// The result is read from the model carried by the event named contactVariable, spelled as
		// the grid fires it.
		grid.addPropertyChangeListener("contactVariable", e -> contracted.add(e.getNewValue()));
		Predicate<JDialog> contractAB = d -> {
			List<JList> lists = leftToRight(all(d.getContentPane(), JList.class));
			List<JButton> adds = buttons(d, ">");
			JTextField name = first(d.getContentPane(), JTextField.class);
			if (lists.isEmpty() || adds.isEmpty() || name == null) {
				return false;
			}
			// Names the stacked variable X, then moves A and B, the first two variables, to be
			// contracted.
			name.setText("X");
			lists.get(0).setSelectedIndices(new int[]{0, 1});
			adds.get(0).doClick();
			return true;
		};
		run(grid::doContractVariables, contractAB, "Create cluster and sequence variable", "OK");

		DataGridModelEx model = (DataGridModelEx) contracted.get(0);
		// Each case yields one row per contracted column: C repeats, X holds A then B, CLUSTER is
		// the original case number from one, and SEQ is the position within it, giving rows (2, 0,
		// 1, 1), (2, 1, 1, 2), (12, 10, 2, 1) and (12, 11, 2, 2).
		assertArrayEquals(new String[]{"C", "X", "CLUSTER", "SEQ"}, model.getColumnNames());
		assertEquals(List.of(2.0, 2.0, 12.0, 12.0), values(model, 0));
		assertEquals(List.of(0.0, 1.0, 10.0, 11.0), values(model, 1));
		assertEquals(List.of(1.0, 1.0, 2.0, 2.0), values(model, 2), "numbers of the column's class");
		assertEquals(List.of(1.0, 2.0, 1.0, 2.0), values(model, 3));
	}

	@Test
	void expandVariablesSpreadsEachClusterOverOneRow() throws Exception {
		final JDataGridEx grid = onEdt(() -> {
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(4, 2);
			model.setColumnName("C", 0);
			model.setColumnName("X", 1);
			// Clusters 2, 1, 2, 1 with X = 5, 6, 7, 8, so cluster 1 holds 6 and 8 and cluster 2
			// holds 5 and 7, in row order.
			double[] clusters = {2, 1, 2, 1};
			for (int r = 0; r < 4; r++) {
				model.setValueAt(clusters[r], r, 0);
				model.setValueAt(5.0 + r, r, 1);
			}
			return new JDataGridEx(model);
		});
		final List<Object> expanded = new ArrayList<Object>();
		grid.addPropertyChangeListener("expandVariable", e -> expanded.add(e.getNewValue()));
		run(grid::doExpandVariables, "OK");

		DataGridModelEx model = (DataGridModelEx) expanded.get(0);
		// One row per cluster, ordered by cluster code, with X spread into X_1 and X_2.
		assertArrayEquals(new String[]{"C", "X_1", "X_2"}, model.getColumnNames());
		assertEquals(List.of(1.0, 6.0, 8.0), List.of(model.getValueAt(0, 0), model.getValueAt(0, 1), model.getValueAt(0, 2)));
		assertEquals(List.of(2.0, 5.0, 7.0), List.of(model.getValueAt(1, 0), model.getValueAt(1, 1), model.getValueAt(1, 2)));
	}

	@Test
	void variableInformationRenamesAndRetypesAVariable() throws Exception {
		final JDataGridEx grid = grid("X", 1, 2);
		onEdt(() -> {
			grid.setFile(new java.io.File(System.getProperty("java.io.tmpdir"), "info.dss"));
			return null;
		});
		Predicate<JDialog> editFirst = d -> {
			JList list = first(d.getContentPane(), JList.class);
			javax.swing.JComboBox box = first(d.getContentPane(), javax.swing.JComboBox.class);
			if (list == null || box == null) {
				return false;
			}
			// Picks the first variable and the combo's second entry, then posts a double click
			// (click count 2) on the first list cell so that the predicate returns before the
			// click is handled.
			list.setSelectedIndex(0);
			box.setSelectedIndex(1);
			java.awt.Rectangle cell = list.getCellBounds(0, 0);
			javax.swing.SwingUtilities.invokeLater(() -> list.dispatchEvent(new java.awt.event.MouseEvent(list,
				java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 1, cell.y + 1, 2, false)));
			return true;
		};
		Predicate<JDialog> rename = d -> {
			JTextField name = first(d.getContentPane(), JTextField.class);
			if (name == null) {
				return false;
			}
			name.setText("Y");
			// The OK click is posted later for the same reason, after the new name Y has been
			// typed.
			javax.swing.SwingUtilities.invokeLater(buttons(d, "OK").get(0)::doClick);
			return true;
		};
		run(grid::doInformation, editFirst, rename, "OK");

		DataGridModelEx model = grid.getDataGridModelEx();
		assertEquals("Y", model.getColumnName(0));
		// The type from the combo's second entry reads back as 1, and the name as Y.
		assertEquals(1, model.getColumnType(0));
	}

	@Test
	void findReplaceReplacesTheTextInEveryCell() throws Exception {
		final JDataGridEx grid = grid("X", 12, 3, 21);
		final javax.swing.JFrame frame = onEdt(() -> {
			javax.swing.JFrame f = new javax.swing.JFrame();
			f.add(new javax.swing.JScrollPane(grid));
			f.pack();
			// The grid is shown in a frame and focused, and the test waits for focus before the
			// command runs.
			f.setVisible(true);
			grid.requestFocusInWindow();
			return f;
		});
		try {
			GridFixture.waitFor(grid::isFocusOwner);
			onEdt(() -> {
				grid.doFindReplace();
				return null;
			});
			final JDialog finder = onEdt(() -> {
				// Takes the first showing dialog as the find-and-replace dialog.
				for (java.awt.Window w : java.awt.Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						return (JDialog) w;
					}
				}
				return null;
			});
			onEdt(() -> {
				List<JTextField> fields = all(finder.getContentPane(), JTextField.class);
				// The first field takes the text to find and the second its replacement, so
				// replacing "1" with "4" turns 12 into 42 and 21 into 24 and leaves 3.
				fields.get(0).setText("1");
				fields.get(1).setText("4");
				buttons(finder, "Replace All").get(0).doClick();
				finder.dispose();
				return null;
			});
		} finally {
			onEdt(() -> {
				frame.dispose();
				return null;
			});
		}

		assertEquals(List.of(42.0, 3.0, 24.0), values(grid.getDataGridModelEx(), 0));
	}

	/** Picks the variable at the index in the dialog's list. */
	private static Predicate<JDialog> pick(final int index) {
		// Reports whether the dialog has a list; without one nothing is selected and the predicate
		// returns false.
		return dialog -> {
			JList list = first(dialog.getContentPane(), JList.class);
			if (list != null) {
				list.setSelectedIndex(index);
			}
			return list != null;
		};
	}

	/** The column as the grid shows it: null for a missing cell. */
	private static List<Object> gridValues(final JDataGridEx grid, final int column) throws Exception {
		// Reads through the grid, so a missing cell comes back as null, where values reads the
		// model's own stored values.
		return onEdt(() -> {
			List<Object> list = new ArrayList<Object>();
			for (int row = 0; row < grid.getRowCount(); row++) {
				list.add(grid.getValueAt(row, column));
			}
			return list;
		});
	}

	private static List<Object> values(DataGridModelEx model, int column) {
		List<Object> list = new ArrayList<Object>();
		for (int row = 0; row < model.getRowCount(); row++) {
			list.add(model.getValueAt(row, column));
		}
		return list;
	}

	/** The components in screen order, left to right and then top to bottom. */
	private static <T extends Component> List<T> leftToRight(List<T> components) {
		// Sorts the list in place and returns it, ordered by screen x and then y;
		// getLocationOnScreen needs showing components, which all supplies.
		components.sort(java.util.Comparator.<T>comparingInt(c -> c.getLocationOnScreen().x)
			.thenComparingInt(c -> c.getLocationOnScreen().y));
		return components;
	}

	private static List<JButton> buttons(JDialog dialog, String text) {
		List<JButton> list = new ArrayList<JButton>();
		for (JButton b : all(dialog.getContentPane(), JButton.class)) {
			// Exact text match only; a button without text never matches.
			if (text.equals(b.getText())) {
				list.add(b);
			}
		}
		return list;
	}

	/**
	 * Walks the tree depth-first in component order and keeps showing instances of type; it
	 * descends into every container, matches included, so nested matches are found too.
	 */
	private static <T extends Component> List<T> all(Container container, Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && c.isShowing()) {
				list.add(type.cast(c));
			}
			if (c instanceof Container) {
				list.addAll(all((Container) c, type));
			}
		}
		return list;
	}

	@Test
	void scatterChartTakesTheChosenVariablesByName() throws Exception {
		final JDataGridEx grid = onEdt(() -> {
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(3, 2);
			model.setColumnName("X", 0);
			model.setColumnName("Y", 1);
			for (int r = 0; r < 3; r++) {
				model.setValueAt((double) r, r, 0);
				model.setValueAt(r * 2.0, r, 1);
			}
			model.setValueAt(1E35, 1, 1); // a missing Y cell
			JDataGridEx g = new JDataGridEx(model);
			g.setFile(new java.io.File(System.getProperty("java.io.tmpdir"), "scatter.dss"));
			return g;
		});
		final List<Object> charts = new ArrayList<Object>();
		grid.addPropertyChangeListener("chart", e -> charts.add(e.getNewValue()));
		// Collects the icon buttons, selects the first list entry and moves it with the first
		// button, then selects index 0 again and moves it with the second.
		Predicate<JDialog> pickXThenY = d -> {
			List<JList> lists = all(d.getContentPane(), JList.class);
			List<JButton> adds = new ArrayList<JButton>();
			for (JButton b : all(d.getContentPane(), JButton.class)) {
				if (b.getIcon() != null) {
					adds.add(b);
				}
			}
			if (lists.isEmpty() || adds.size() < 2) {
				return false;
			}
			lists.get(0).setSelectedIndex(0);
			adds.get(0).doClick();
			lists.get(0).setSelectedIndex(0);
			adds.get(1).doClick();
			return true;
		};
		run(grid::doScatterChart, pickXThenY, "OK");

		assertEquals(1, charts.size());
		assertNotNull(charts.get(0));
		// the case with the missing cell is left out of both columns
		ScatterChartModel model = (ScatterChartModel) ((MultiChartPanel) charts.get(0)).getChartModel();
		// Y row 1 is missing, so case 1 is dropped from both series: X 0, 1, 2 becomes 0, 2 and Y
		// 0, 2, 4 becomes 0, 4.
		assertEquals(Arrays.asList(0.0, 2.0), new ArrayList<Object>(model.getXvalueAt(0)));
		assertEquals(Arrays.asList(0.0, 4.0), new ArrayList<Object>(model.getYvalueAt(0)));
	}
}

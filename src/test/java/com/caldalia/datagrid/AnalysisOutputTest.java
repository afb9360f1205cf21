package com.caldalia.datagrid;

import static com.caldalia.datagrid.GridFixture.onEdt;
import static com.caldalia.datagrid.GridFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.DataTabbedPanel;
import com.caldalia.statistics.SelectVariableDialog;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.DelegateAction;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileEx.FileType;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A statistics command run from the grid, as the data window's menu runs it; needs libEQS7Stat on
 * java.library.path (target/native after the build).
 */
class AnalysisOutputTest {

	@TempDir
	Path dir;

	/** Chooses every variable in the dialog's first list. */
	private static final Predicate<JDialog> CHOOSE_ALL = dialog -> {
		JList<?> variables = GridFixture.first(dialog, JList.class);
		variables.setSelectionInterval(0, variables.getModel().getSize() - 1);
		return true;
	};

	@BeforeAll
	static void bundles() {
		GridFixture.loadBundles();
	}

	/** A saved grid of X = 1, 2, 3 and Y = 0, 2, 4, with Y missing in the given rows. */
	private JDataGridEx savedGrid(final int... missingY) throws Exception {
		final File file = dir.resolve("scores.dss").toFile();
		final JDataGridEx grid = onEdt(() -> {
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(3, 2);
			model.setColumnName("X", 0);
			model.setColumnName("Y", 1);
			for (int row = 0; row < 3; row++) {
				model.setValueAt(row + 1.0, row, 0);
				model.setValueAt(row * 2.0, row, 1);
			}
			for (int row : missingY) {
				model.setValueAt(null, row, 1);
			}
			JDataGridEx g = new JDataGridEx(model);
			g.setFile(new FileEx(file, FileType.DATA));
			g.doSave();
			return g;
		});
		waitFor(() -> file.length() > 0 && !grid.isModified());
		return grid;
	}

	@Test
	void descriptiveStatisticsWritesTheOutputThatTheGridHandsOn() throws Exception {
		final JDataGridEx grid = savedGrid();
		final FileEx[] output = new FileEx[1];
		grid.addPropertyChangeListener("analysis", e -> output[0] = (FileEx) e.getNewValue());

		// Pick every variable, move it to the selections and press OK, as a user does.
		Timer user = new Timer(150, e -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof SelectVariableDialog && window.isShowing()) {
					JList<?> variables = firstList((Container) window);
					variables.setSelectionInterval(0, variables.getModel().getSize() - 1);
					GridFixture.pressInTurn(">", "OK");
					((Timer) e.getSource()).stop();
				} else if (window instanceof JDialog && window.isShowing()) {
					// An error message, e.g. a library that failed to load, is closed.
					window.dispose();
				}
			}
		});
		user.start();
		onEdt(() -> {
			grid.doDescriptive();
			return null;
		});
		user.stop();

		assertNotNull(output[0], "no output handed on");
		assertTrue(output[0].exists(), "no output written at " + output[0]);
	}

	@Test
	void createDataLeavesTheMatrixOfTheChosenVariables() throws Exception {
		final JDataGridEx grid = savedGrid();
		onEdt(() -> {
			grid.clearSelection();
			return null;
		});
		Timer user = GridFixture.pressInTurn(CHOOSE_ALL, ">", "Put matrix in a new data editor?", "OK");
		onEdt(() -> {
			grid.doCorrelation();
			return null;
		});
		user.stop();

		// covariance matrix (the dialog's default), then the standard deviations and the means
		DefaultDataGridModelEx matrix = new DefaultDataGridModelEx(dir.resolve("Matrix.dss").toFile(), false);
		assertTrue(matrix.isMatrixData());
		assertEquals("Y", matrix.getColumnName(1));
		assertEquals(Arrays.asList(1.0, 2.0, 1.0, 2.0), Arrays.asList(matrix.getColumnValues("X").toArray()));
		assertEquals(Arrays.asList(2.0, 4.0, 2.0, 2.0), Arrays.asList(matrix.getColumnValues("Y").toArray()));
	}

	@Test
	void emImputationRunsOnAGridWithMissingCells() throws Exception {
		final JDataGridEx grid = savedGrid(1);
		final FileEx[] output = new FileEx[1];
		grid.addPropertyChangeListener("analysis", e -> output[0] = (FileEx) e.getNewValue());
		onEdt(() -> {
			grid.clearSelection();
			return null;
		});
		Timer user = GridFixture.pressInTurn(CHOOSE_ALL, ">", "OK");
		onEdt(() -> {
			grid.doEMImputation();
			return null;
		});
		user.stop();

		assertNotNull(output[0], "the EM dialog did not run the imputation");
		assertTrue(output[0].exists(), "no output written at " + output[0]);
		// the imputed cells were read back and their file removed
		assertTrue(!dir.resolve("MissingEM.dat").toFile().exists());
	}

	@Test
	void everyOtherAnalysisRunsThroughItsDialogAndHandsOnItsOutput() throws Exception {
		// Each command with the steps a user takes: move a variable to the dialog's nth ">", check
		// a box, answer a prompt, press OK. G = 1, 2, 1 is added as a two-valued grouping column.
		Object[][] runs = {
			{"doFrequency", move("X", 0), move("Y", 0), "OK"},
			{"doOneSample", move("X", 0), "OK"},
			{"doPairedSample", move("X", 0), move("Y", 0), "OK"},
			{"doIndependentSample", move("Y", 0), move("G", 1), "OK"},
			{"doMatchedSample", move("Y", 0), move("G", 1), "OK"},
			{"doTwoWay", move("X", 0), move("Y", 1), "OK"},
			{"doOneAnova", move("Y", 0), move("X", 1), "OK"},
			{"doTwoAnova", move("G", 0), move("X", 1), move("Y", 2), "OK"},
			{"doLinearAnova", move("Y", 0), move("X", 1), move("G", 2), "OK"},
			{"doFactor", move("X", 0), move("Y", 0), "OK"},
			{"doStandardRegression", move("Y", 0), move("X", 1), "OK"},
			{"doHierarchicalRegression", move("Y", 0), move("X", 1), "OK"},
			{"doStepwiseRegression", move("Y", 0), move("X", 1), "OK"},
			{"doNonparametric", move("X", 0), move("Y", 0), "Spearman Rank Correlation", "OK"},
			// with Y missing in row 1: X and G have no missing cells and are left out
			{"doMissingDiagnosis", "No", "No"},
			{"doMeanImputation", move("Y", 0), "OK"},
			{"doRegressionImputation", move("Y", 0), move("X", 1), "OK"},
		};
		List<String> failed = new ArrayList<String>();
		for (Object[] run : runs) {
			final Method command = JDataGridEx.class.getMethod((String) run[0]);
			final JDataGridEx grid = savedGrid(command.getName().contains("Missing")
				|| command.getName().contains("Imputation") ? new int[] {1} : new int[0]);
			final FileEx[] output = new FileEx[1];
			grid.addPropertyChangeListener("analysis", e -> output[0] = (FileEx) e.getNewValue());
			onEdt(() -> {
				grid.clearSelection();
				DefaultDataGridModelEx model = (DefaultDataGridModelEx) grid.getDataGridModelEx();
				model.addColumn(2, new ArrayList<Object>(Arrays.asList(1.0, 2.0, 1.0)));
				model.setColumnClass(Double.class, 2);
				model.setColumnName("G", 2);
				return null;
			});
			Timer user = GridFixture.pressInTurn(Arrays.copyOfRange(run, 1, run.length));
			onEdt(() -> command.invoke(grid));
			user.stop();
			if (output[0] == null || !output[0].exists()) {
				failed.add(command.getName());
			}
		}
		assertEquals(Collections.emptyList(), failed, "no output handed on");
	}

	/**
	 * Runs the command through its menu action with the grid as the data window's selection,
	 * taking the steps on its dialogs, and returns the output it hands on.
	 */
	private static FileEx runCommand(final JDataGridEx grid, String command, Object... steps) throws Exception {
		return runCommand(grid, -1, command, steps);
	}

	/** As above, with the cell of the row in the first column clicked first when the row is not -1. */
	private static FileEx runCommand(final JDataGridEx grid, int clickedRow, String command, Object... steps) throws Exception {
		final FileEx[] output = new FileEx[1];
		grid.addPropertyChangeListener("analysis", e -> output[0] = (FileEx) e.getNewValue());
		onEdt(() -> {
			grid.clearSelection();
			if (clickedRow >= 0) {grid.changeSelection(clickedRow, 0, false, false);}
			ActionStateManager.updateActions(grid, true);
			return null;
		});
		DelegateAction action = ActionManagerEx.getInstance().getAction(command);
		assertTrue(action.isEnabled(), command + " is disabled");
		Timer user = GridFixture.pressInTurn(steps);
		try {
			action.actionPerformed(new ActionEvent(grid, ActionEvent.ACTION_PERFORMED, command));
			waitFor(() -> output[0] != null);
		} finally {
			user.stop();
		}
		return output[0];
	}

	/** Adds G = 1, 2, 1, a two-valued grouping column. */
	private static void addGroupColumn(final JDataGridEx grid) throws Exception {
		onEdt(() -> {
			DefaultDataGridModelEx model = (DefaultDataGridModelEx) grid.getDataGridModelEx();
			model.addColumn(2, new ArrayList<Object>(Arrays.asList(1.0, 2.0, 1.0)));
			model.setColumnClass(Double.class, 2);
			model.setColumnName("G", 2);
			return null;
		});
	}

	private static String text(FileEx output) throws Exception {
		return new String(Files.readAllBytes(output.toPath()));
	}

	@Test
	void emImputationAfterAnEditReadsTheEditedData() throws Exception {
		// X = 0 and Y = 2 in many rows, Y missing in row 1; the edit makes X's mean over the
		// complete rows 1 instead of 0
		final int rows = 500000;
		final File file = dir.resolve("many.dss").toFile();
		final JDataGridEx grid = onEdt(() -> {
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(rows, 2);
			model.setColumnName("X", 0);
			model.setColumnName("Y", 1);
			for (int row = 0; row < rows; row++) {
				model.setValueAt(0.0, row, 0);
				model.setValueAt(row == 1 ? null : 2.0, row, 1);
			}
			JDataGridEx g = new JDataGridEx(model);
			g.setFile(new FileEx(file, FileType.DATA));
			g.doSave();
			return g;
		});
		waitFor(() -> file.length() > 0 && !grid.isModified());
		onEdt(() -> {
			grid.setValueAt(rows - 1.0, 0, 0);
			return null;
		});
		assertTrue(grid.isModified());

		runCommand(grid, "EMImputation", CHOOSE_ALL, ">", "OK");

		// the matrix's last row holds the means
		DefaultDataGridModelEx matrix = new DefaultDataGridModelEx(dir.resolve("Matrix.dss").toFile(), false);
		assertEquals(1.0, (Double) matrix.getValueAt(3, 0), 1e-9);
	}

	@Test
	void aSecondMatrixReplacesTheOneShownInTheDataEditor() throws Exception {
		final JDataGridEx grid = savedGrid();
		final FileEx matrixFile = new FileEx(dir.resolve("Matrix.dss").toFile(), FileType.DATA);
		runCommand(grid, "correlation", CHOOSE_ALL, ">", "Put matrix in a new data editor?", "OK");
		waitFor(() -> matrixColumns(matrixFile) == 2);

		runCommand(grid, "correlation", move("X", 0), "Put matrix in a new data editor?", "OK");
		waitFor(() -> matrixColumns(matrixFile) == 1);
	}

	@Test
	void correlationWithOneCellClickedTakesAllCases() throws Exception {
		final JDataGridEx grid = savedGrid();
		runCommand(grid, 2, "correlation", CHOOSE_ALL, ">", "Put matrix in a new data editor?", "OK");
		// X = 1, 2, 3 and Y = 0, 2, 4: variances 1 and 4, covariance 2, means 2
		DefaultDataGridModelEx matrix = new DefaultDataGridModelEx(dir.resolve("Matrix.dss").toFile(), false);
		assertEquals(Arrays.asList(1.0, 2.0, 1.0, 2.0), Arrays.asList(matrix.getColumnValues("X").toArray()));
		assertEquals(Arrays.asList(2.0, 4.0, 2.0, 2.0), Arrays.asList(matrix.getColumnValues("Y").toArray()));
	}

	private static int matrixColumns(FileEx matrixFile) {
		JDataGridEx matrix = DataTabbedPanel.getInstance().getDataGrid(matrixFile);
		return matrix == null ? 0 : matrix.getDataGridModelEx().getColumnCount();
	}

	@Test
	void missingDiagnosisLeavesOutTheVariablesWithoutMissingCellsOnYes() throws Exception {
		final JDataGridEx grid = savedGrid(1);
		addGroupColumn(grid);
		// X has no missing cells: Yes leaves it and G out, so only Y (column 1) is diagnosed
		FileEx output = runCommand(grid, "missingDiagnosis", "Yes");
		assertTrue(text(output).matches("(?s).*\\nvariables +1\\n.*"), text(output));
	}

	@Test
	void kruskalWallisRunsOnOneTestVariableWithAGroupingVariable() throws Exception {
		final JDataGridEx grid = savedGrid();
		addGroupColumn(grid);
		// the grouping variable checks the Kruskal-Wallis test
		FileEx output = runCommand(grid, "nonparametric", move("G", 1), move("Y", 0), "OK");
		assertTrue(text(output).matches("(?s).*\\ntests +1\\n.*"), text(output));
	}

	@Test
	void factorAnalysisRunsFromTheMenuWithTheEnteredCutoff() throws Exception {
		final JDataGridEx grid = savedGrid();
		Predicate<JDialog> cutoff = dialog -> {
			JFormattedTextField field = GridFixture.first(dialog, JFormattedTextField.class);
			try {
				field.setText("0.5");
				field.commitEdit();
				return true;
			} catch (Exception e) {
				return false;
			}
		};
		FileEx output = runCommand(grid, "factor", CHOOSE_ALL, ">", cutoff, "OK");
		assertTrue(text(output).matches("(?s).*\\ncutoff +0.5\\n.*"), text(output));
	}

	/** Selects the variable in the dialog's list that holds it and presses the dialog's nth ">". */
	private static Predicate<JDialog> move(final String variable, final int arrow) {
		return dialog -> {
			List<JList<?>> lists = new ArrayList<JList<?>>();
			List<AbstractButton> arrows = new ArrayList<AbstractButton>();
			collect(dialog, lists, arrows);
			if (arrows.size() <= arrow) {
				return false;
			}
			for (JList<?> list : lists) {
				ListModel<?> model = list.getModel();
				for (int i = 0; i < model.getSize(); i++) {
					if (variable.equals(model.getElementAt(i))) {
						list.setSelectedIndex(i);
					}
				}
			}
			arrows.get(arrow).doClick();
			return true;
		};
	}

	private static void collect(Container container, List<JList<?>> lists, List<AbstractButton> arrows) {
		for (Component c : container.getComponents()) {
			if (c instanceof JList) {
				lists.add((JList<?>) c);
			} else if (c instanceof AbstractButton && ">".equals(((AbstractButton) c).getText())) {
				arrows.add((AbstractButton) c);
			} else if (c instanceof Container) {
				collect((Container) c, lists, arrows);
			}
		}
	}

	private static JList<?> firstList(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JList) {
				return (JList<?>) c;
			}
			if (c instanceof Container) {
				JList<?> list = firstList((Container) c);
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}
}

package com.caldalia.datagrid;

import static com.caldalia.datagrid.GridFixture.onEdt;
import static com.caldalia.datagrid.GridFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.statistics.SelectVariableDialog;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileEx.FileType;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JList;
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

	@BeforeAll
	static void bundles() {
		GridFixture.loadBundles();
	}

	/** A saved grid of X = 1, 2, 3 and Y = 0, 2, 4. */
	private JDataGridEx savedGrid() throws Exception {
		final File file = dir.resolve("scores.dss").toFile();
		final JDataGridEx grid = onEdt(() -> {
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(3, 2);
			model.setColumnName("X", 0);
			model.setColumnName("Y", 1);
			for (int row = 0; row < 3; row++) {
				model.setValueAt(row + 1.0, row, 0);
				model.setValueAt(row * 2.0, row, 1);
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
		Predicate<JDialog> chooseAll = dialog -> {
			JList<?> variables = GridFixture.first(dialog, JList.class);
			variables.setSelectionInterval(0, variables.getModel().getSize() - 1);
			return true;
		};
		Timer user = GridFixture.pressInTurn(chooseAll, ">", "Put matrix in a new data editor?", "OK");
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

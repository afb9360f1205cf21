package com.caldalia.datagrid;

import static com.caldalia.datagrid.GridFixture.onEdt;
import static com.caldalia.datagrid.GridFixture.waitFor;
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

	@Test
	void descriptiveStatisticsWritesTheOutputThatTheGridHandsOn() throws Exception {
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

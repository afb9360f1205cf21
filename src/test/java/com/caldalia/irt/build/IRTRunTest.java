package com.caldalia.irt.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.DataTabbedPanel;
import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.share.TextTabbedPanel;
import com.caldalia.share.RunFixture;
import com.caldalia.util.FileEx;
import com.caldalia.util.GResourceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Run IRT through the editor pane with the engine where the build puts it, beside the classes
 * folder (target/eqsirt.linux).
 */
public class IRTRunTest {
	@TempDir
	Path dir;

	private static final String NL = System.getProperty("line.separator");

	@BeforeAll
	static void application() {
		// Set as the IRT program sets them at start: the run log is named after the program,
		// opening data reads its messages from the bundles, and menus need the action manager.
		System.setProperty("user.appName", "EQSIRT");
		GResourceManager.getInstance().addBundle("com.caldalia.resources.Application");
		GResourceManager.getInstance().addBundle("com.caldalia.resources.irt.IRTApplication");
		UIFactory.getInstance().setActionManager(ActionManagerEx.getInstance());
	}

	@Test
	public void runShowsTheOutputAndImportsTheScoresIntoTheData() throws Exception {
		File dataFile = dir.resolve("items.dss").toFile();
		DefaultDataGridModelEx data = new DefaultDataGridModelEx(6, 4);
		data.setEQS7Format();
		for (int col = 0; col < 4; col++) {
			data.setColumnName("I" + (col + 1), col);
			for (int row = 0; row < 6; row++) {
				data.setValueAt(Double.valueOf((row + col) % 2), row, col);
			}
		}
		try (OutputStream out = new FileOutputStream(dataFile)) {
			data.write(out);
		}
		File source = dir.resolve("model.ers").toFile();
		Files.writeString(source.toPath(), "/TITLE" + NL + " Four items" + NL
				+ "/SPECIFICATIONS" + NL + " DATA = '" + dataFile.getPath() + "';" + NL + " VARIABLES = 4;" + NL
				+ " CASES = 6;" + NL + " USE = 'I1'-'I4';" + NL
				+ "/MODEL" + NL + " Binary = 'I1'-'I4';" + NL + " ESTIMATION = MML;" + NL
				+ " TRAIT = EAP;" + NL + " DSS = YES;" + NL + "/END" + NL);
		FileEx file = new FileEx(source.getPath(), FileEx.FileType.IRT_TEXT_MODEL);

		IRTModelEditorPane pane = RunFixture.onEdt(() -> {
			IRTModelEditorPane p = new IRTModelEditorPane(file);
			p.open(file);
			JFrame frame = new JFrame("main");
			frame.add(p);
			frame.pack();
			return p;
		});
		// The run dialog is modal; the messages the run shows are kept for the checks below.
		StringBuilder messages = new StringBuilder();
		Timer answer = RunFixture.answerDialogs(messages);
		RunFixture.onEdt(() -> {
			pane.doRunIRT();
			return null;
		});
		answer.stop();

		File out = new File(dir.toFile(), "model.OUT");
		assertEquals("", messages.toString());
		assertTrue(out.exists(), "no output written by " + out);
		assertNotNull(RunFixture.onEdt(() -> TextTabbedPanel.getOutputInstance().getTab(out.getAbsolutePath())));
		long end = System.currentTimeMillis() + 20000;
		JDataGridEx grid = null;
		while ((grid == null || grid.getDataGridModelEx().getColumnIndex("SCORE") < 0)
				&& System.currentTimeMillis() < end) {
			Thread.sleep(100);
			grid = RunFixture.onEdt(() -> DataTabbedPanel.getInstance().getDataGrid(dataFile));
		}
		assertNotNull(grid, "data not opened");
		assertTrue(grid.getDataGridModelEx().getColumnIndex("SCORE") >= 0, "scores not imported");
		assertFalse(new File(dir.toFile(), "SCORE2ESS.TMP").exists(), "score file left behind");
	}
}

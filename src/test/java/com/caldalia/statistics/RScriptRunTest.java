package com.caldalia.statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.caldalia.DataTabbedPanel;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.editor.JEditorPaneEx;
import com.caldalia.share.RunFixture;
import com.caldalia.util.FileEx;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

/** Needs R: R_HOME set and JRI's library on java.library.path. */
class RScriptRunTest {

	@Test
	void runRScriptWritesItsOutputAndOpensTheWrittenTableAsData() throws Exception {
		// R ends the whole JVM when it starts without R_HOME, so this runs only where it is set.
		assumeTrue(System.getenv("R_HOME") != null, "R_HOME is not set");
		File dir = Files.createTempDirectory("rscript").toFile();
		File script = new File(dir, "table.R");
		Files.writeString(script.toPath(), "setwd('" + dir.getPath() + "')\n"
				+ "d <- data.frame(x=c(1,2,3), y=c(2,4,6))\n"
				+ "print(sum(d$y))\n"
				+ "var <- cbind('X', 'Y')\n"
				+ "write.table(d, file='out.txt', row.names=FALSE, col.names=var, quote=FALSE)\n");

		// The R panel sizes its split from the application's main frame.
		SwingUtilities.invokeAndWait(() -> new JFrame("main").setSize(800, 600));
		SwingUtilities.invokeAndWait(() -> RTabbedPanel.getInstance().addChildPanel(new FileEx(script.getPath(), FileEx.FileType.R)));
		JEditorPaneEx editor = (JEditorPaneEx) RTabbedPanel.getInstance().getSelectedEditorPane();
		// A message the run shows is kept for the checks below and closed.
		StringBuilder messages = new StringBuilder();
		Timer answer = RunFixture.answerDialogs(messages);
		SwingUtilities.invokeAndWait(editor::doRunR);
		answer.stop();
		assertEquals("", messages.toString());

		JEditorPaneEx console = (JEditorPaneEx) RTabbedPanel.getInstance().getSelectedOutputComponent();
		assertEquals(true, console.getText().contains("[1] 12"));
		JDataGridEx grid = DataTabbedPanel.getInstance().getSelectedDataGrid();
		assertEquals(3, grid.getRowCount());
		assertEquals(6.0, ((Number) grid.getValueAt(2, 1)).doubleValue());
	}
}

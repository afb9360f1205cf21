/*
 * Runs R through the application's R panel; each test is skipped unless R_HOME is set. One test
 * runs a script and checks both the console output and the data table that the script writes.
 * Another runs two scripts through the runR action and checks that each prints only to its own
 * console. A third feeds two input lines at once. The last one starts the whole program in a child
 * JVM (see main) and checks that File > Open shows a file chooser. The R and data panels are both
 * taken from getInstance.
 */
package com.caldalia.statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.caldalia.DataTabbedPanel;
import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.editor.JEditorPaneEx;
import com.caldalia.eqs.EQSApplication;
import com.caldalia.share.MainDockingPanel;
import com.caldalia.share.MainWindowProbe;
import com.caldalia.share.RunFixture;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.GResourceManager;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

/** Needs R: R_HOME set and JRI's library on java.library.path. */
class RScriptRunTest {

	@Test
	void runRScriptWritesItsOutputAndOpensTheWrittenTableAsData() throws Exception {
		// R ends the whole JVM when it starts without R_HOME, so this runs only where it is set.
		assumeTrue(System.getenv("R_HOME") != null, "R_HOME is not set");
		// The script calls setwd on this folder, so the out.txt it writes ends up beside it.
		File dir = Files.createTempDirectory("rscript").toFile();
		File script = new File(dir, "table.R");
		// y is 2, 4 and 6, so print(sum(d$y)) shows 12. The table is written with the header X Y,
		// without row names and without quotes.
		Files.writeString(script.toPath(), "setwd('" + dir.getPath() + "')\n"
				+ "d <- data.frame(x=c(1,2,3), y=c(2,4,6))\n"
				+ "print(sum(d$y))\n"
				+ "var <- cbind('X', 'Y')\n"
				+ "write.table(d, file='out.txt', row.names=FALSE, col.names=var, quote=FALSE)\n");

		// The R panel sizes its split from the application's main frame.
		SwingUtilities.invokeAndWait(() -> new JFrame("main").setSize(800, 600));
		// Adding the script as a child panel also selects it, which the calls to getSelected...
		// that follow depend on.
		SwingUtilities.invokeAndWait(() -> RTabbedPanel.getInstance().addChildPanel(new FileEx(script.getPath(), FileEx.FileType.R)));
		JEditorPaneEx editor = (JEditorPaneEx) RTabbedPanel.getInstance().getSelectedEditorPane();
		// A message the run shows is kept for the checks below and closed.
		StringBuilder messages = new StringBuilder();
		// Any dialog shown during the run is recorded in messages and answered. An empty builder
		// afterwards means no dialog appeared.
		Timer answer = RunFixture.answerDialogs(messages);
		SwingUtilities.invokeAndWait(editor::doRunR);
		answer.stop();
		assertEquals("", messages.toString());

		JEditorPaneEx console = (JEditorPaneEx) RTabbedPanel.getInstance().getSelectedOutputComponent();
		// "[1] 12" is how R prints the sum 2 + 4 + 6.
		assertEquals(true, console.getText().contains("[1] 12"));
		// After the run, the written out.txt is open as the selected grid of the data panel.
		JDataGridEx grid = DataTabbedPanel.getInstance().getSelectedDataGrid();
		assertEquals(3, grid.getRowCount());
		// Row 2, column 1 holds y of the third case, which is 6.
		assertEquals(6.0, ((Number) grid.getValueAt(2, 1)).doubleValue());
	}

	@Test
	void eachScriptRunFromTheMenuPrintsIntoItsOwnConsole() throws Exception {
		assumeTrue(System.getenv("R_HOME") != null, "R_HOME is not set");
		// The runR action is later looked up through ActionManagerEx, so the resource bundles and
		// UIFactory's action manager are set up first.
		GResourceManager.getInstance().addBundle("com.caldalia.resources.Application");
		GResourceManager.getInstance().addBundle("com.caldalia.resources.eqs.EQSApplication");
		UIFactory.getInstance().setActionManager(ActionManagerEx.getInstance());
		File dir = Files.createTempDirectory("rscripts").toFile();
		SwingUtilities.invokeAndWait(() -> new JFrame("main").setSize(800, 600));
		// sum(1:3) is 6 and prod(c(2,3,7)) is 42 in R
		String[] scripts = { "print(sum(1:3))\n", "print(prod(c(2,3,7)))\n" };
		// Each script's console is kept as soon as the script is opened, because the selected
		// output component changes with every later script.
		JEditorPaneEx[] consoles = new JEditorPaneEx[scripts.length];
		StringBuilder messages = new StringBuilder();
		Timer answer = RunFixture.answerDialogs(messages);
		for (int i = 0; i < scripts.length; i++) {
			File script = new File(dir, "script" + i + ".R");
			Files.writeString(script.toPath(), scripts[i]);
			SwingUtilities.invokeAndWait(() -> RTabbedPanel.getInstance().addChildPanel(new FileEx(script.getPath(), FileEx.FileType.R)));
			JEditorPaneEx editor = (JEditorPaneEx) RTabbedPanel.getInstance().getSelectedEditorPane();
			consoles[i] = (JEditorPaneEx) RTabbedPanel.getInstance().getSelectedOutputComponent();
			// Updates the state of the actions for this editor on the event thread before runR is
			// fired.
			SwingUtilities.invokeAndWait(() -> ActionStateManager.updateActions(editor, true));
			// The action is fired from the test thread with the editor as the event's source, in
			// the same way a menu choice would fire it.
			ActionManagerEx.getInstance().getAction("runR").actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "runR"));
			// the run is queued on the event thread; this waits for it
			SwingUtilities.invokeAndWait(() -> { });
		}
		answer.stop();
		assertEquals("", messages.toString());

		assertTrue(consoles[0].getText().contains("[1] 6"), consoles[0].getText());
		// The first console must not contain the second script's 42, since each run prints only
		// into its own console.
		assertTrue(!consoles[0].getText().contains("[1] 42"), consoles[0].getText());
		assertTrue(consoles[1].getText().contains("[1] 42"), consoles[1].getText());
	}

	@Test
	void consoleInputLinesThatArriveTogetherAllReachR() throws Exception {
		assumeTrue(System.getenv("R_HOME") != null, "R_HOME is not set");
		File dir = Files.createTempDirectory("rinput").toFile();
		File script = new File(dir, "input.R");
		// Each readLines call takes one line, so R prints "first second" only if both queued lines
		// reach it.
		Files.writeString(script.toPath(), "x <- readLines(stdin(), n=1)\ny <- readLines(stdin(), n=1)\nprint(paste(x, y))\n");
		// System.in is shared by the whole JVM; the original is put back in finally even when the
		// run fails.
		InputStream in = System.in;
		// two lines at once, as pasted or piped input gives them
		System.setIn(new ByteArrayInputStream("first\nsecond\n".getBytes(StandardCharsets.US_ASCII)));
		try {
			SwingUtilities.invokeAndWait(() -> new JFrame("main").setSize(800, 600));
			SwingUtilities.invokeAndWait(() -> RTabbedPanel.getInstance().addChildPanel(new FileEx(script.getPath(), FileEx.FileType.R)));
			JEditorPaneEx editor = (JEditorPaneEx) RTabbedPanel.getInstance().getSelectedEditorPane();
			JEditorPaneEx console = (JEditorPaneEx) RTabbedPanel.getInstance().getSelectedOutputComponent();
			Timer answer = RunFixture.answerDialogs(new StringBuilder());
			SwingUtilities.invokeAndWait(editor::doRunR);
			answer.stop();
			assertTrue(console.getText().contains("[1] \"first second\""), console.getText());
		} finally {
			System.setIn(in);
		}
	}

	/** Child JVM: starts the program, shows the R window with no script and chooses File > Open. */
	public static void main(String[] args) {
		// Runs the steps below through MainWindowProbe.exitWith, the entry point that
		// runInChildJvm starts in a separate process.
		MainWindowProbe.exitWith(() -> {
			EQSApplication.main(args);
			MainWindowProbe.assertMainWindow("EQS");
			UIFactory factory = UIFactory.getInstance();
			// Finds the docking panel inside the program's main frame, so the test can check which
			// dockable is selected.
			final MainDockingPanel panel = (MainDockingPanel) EQSUtilities.getDescendentOfClass(MainDockingPanel.class, EQSUtilities.getJFrame());
			JMenuItem rWindow = factory.getMenuItem(factory.getMenu("datagrid-menubar", "view"), "rLanguageWindow");
			SwingUtilities.invokeAndWait(rWindow::doClick);
			// The R window is shown through View > rLanguageWindow. waitFor polls until the panel
			// reports the R dockable as selected.
			assertTrue(MainWindowProbe.waitFor(() -> panel.getSelectedDockable() == panel.getRDockable()), "the R window is not selected");

			JMenuItem open = factory.getMenuItem(factory.getMenu("datagrid-menubar", "file"), "open");
			// invokeLater leaves this thread free to look for the chooser while the chooser is
			// showing on the event thread.
			SwingUtilities.invokeLater(open::doClick);
			// Succeeds on the first showing JDialog that contains a JFileChooser and disposes that
			// dialog so the child program can end.
			assertTrue(MainWindowProbe.waitFor(() -> {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()
							&& EQSUtilities.getDescendentOfClass(JFileChooser.class, window) != null) {
						window.dispose();
						return true;
					}
				}
				return false;
			}), "no file chooser showed");
		});
	}

	@Test
	void fileOpenWithTheRWindowSelectedAndNoScriptShowsTheFileChooser() throws Exception {
		// The program runs in a JVM of its own, so its main window and global state stay out of
		// this test run.
		MainWindowProbe.runInChildJvm(RScriptRunTest.class);
	}
}

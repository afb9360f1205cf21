package com.caldalia.irt.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.DataTabbedPanel;
import com.caldalia.chart.ItemChartModel;
import com.caldalia.chart.ItemChartPanel;
import com.caldalia.chart.MultiChartPanel;
import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.share.TextTabbedPanel;
import com.caldalia.share.RunFixture;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.FileEx;
import com.caldalia.util.GResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.chart2D.ConnectedSeries;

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

	/** Four 0/1 items of six cases, as an EQS7 data file. */
	private static void writeItems(File dataFile) throws Exception {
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
	}

	@Test
	public void runShowsTheOutputAndImportsTheScoresIntoTheData() throws Exception {
		File dataFile = dir.resolve("items.dss").toFile();
		writeItems(dataFile);
		File source = dir.resolve("model.ers").toFile();
		Files.writeString(source.toPath(), "/TITLE" + NL + " Four items" + NL
				+ "/SPECIFICATIONS" + NL + " DATA = '" + dataFile.getPath() + "';" + NL + " VARIABLES = 4;" + NL
				+ " CASES = 6;" + NL + " USE = 'I1'-'I4';" + NL
				+ "/MODEL" + NL + " Binary = 'I1'-'I4';" + NL + " ESTIMATION = MML;" + NL
				+ " TRAIT = EAP;" + NL + " DSS = YES;" + NL + "/END" + NL);
		StringBuilder messages = new StringBuilder();
		runModel(source, messages, null);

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

	@Test
	public void runOfAModelInAFolderWithASpaceWritesItsOutput() throws Exception {
		runFourItems(Files.createDirectories(dir.resolve("my models")).toFile(), null);
	}

	@Test
	public void runOfAProgramThatWritesMuchToItsErrorStreamEnds() throws Exception {
		String program = RunFixture.noisyEngine(dir, "eqsirt.linux");
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> runFourItems(dir.toFile(), program));
	}

	/** Writes four items and their model to folder, runs it with the program given or else the offered one, and checks its output. */
	private static void runFourItems(File folder, String program) throws Exception {
		writeItems(new File(folder, "items.dss"));
		File source = new File(folder, "model.ers");
		Files.writeString(source.toPath(), "/TITLE" + NL + " Four items" + NL
				+ "/SPECIFICATIONS" + NL + " DATA = 'items.dss';" + NL + " VARIABLES = 4;" + NL
				+ " CASES = 6;" + NL + " USE = 'I1'-'I4';" + NL
				+ "/MODEL" + NL + " Binary = 'I1'-'I4';" + NL + "/END" + NL);
		StringBuilder messages = new StringBuilder();
		runModel(source, messages, program);

		File out = new File(folder, "model.OUT");
		assertEquals("", messages.toString());
		assertTrue(out.exists(), "no output written by " + out);
	}

	/**
	 * Opens the model in its editor and runs it, with the program given or else the one the run
	 * dialog offers; the run dialog is modal, and the messages the run shows are kept in messages.
	 */
	private static IRTModelEditorPane runModel(File source, StringBuilder messages, String program) throws Exception {
		FileEx file = new FileEx(source.getPath(), FileEx.FileType.IRT_TEXT_MODEL);
		IRTModelEditorPane pane = RunFixture.onEdt(() -> {
			IRTModelEditorPane p = new IRTModelEditorPane(file);
			p.open(file);
			JFrame frame = new JFrame("main");
			frame.add(p);
			frame.pack();
			return p;
		});
		Timer answer = RunFixture.answerDialogs(messages, program);
		RunFixture.onEdt(() -> {
			pane.doRunIRT();
			return null;
		});
		answer.stop();
		return pane;
	}

	/** The components of the type in the container, in the order they were added. */
	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/**
	 * Runs the menu command on the handler, as the menu does once the handler has the focus, and
	 * presses OK in each dialog it shows after the steps given for its content; a message shown is
	 * added to messages. Returns the chart the command fires, or null.
	 */
	private static Object runCommand(String command, JComponent handler, StringBuilder messages,
			Consumer<Container> steps) throws Exception {
		List<Object> charts = new ArrayList<Object>();
		handler.addPropertyChangeListener("chart", e -> charts.add(e.getNewValue()));
		RunFixture.onEdt(() -> {
			ActionStateManager.updateActions(handler, true);
			return null;
		});
		Timer timer = new Timer(200, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					List<JOptionPane> message = all(w, JOptionPane.class);
					if (!message.isEmpty()) {
						messages.append(message.get(0).getMessage()).append('\n');
					} else if (steps != null) {
						steps.accept((JDialog) w);
					}
					for (AbstractButton b : all(w, AbstractButton.class)) {
						if ("OK".equals(b.getText())) {
							b.doClick();
							break;
						}
					}
				}
			}
		});
		timer.start();
		try {
			ActionManagerEx.getInstance().getAction(command)
					.actionPerformed(new ActionEvent(handler, ActionEvent.ACTION_PERFORMED, command));
			long end = System.currentTimeMillis() + 20000;
			while (charts.isEmpty() && messages.length() == 0 && System.currentTimeMillis() < end) {
				Thread.sleep(100);
			}
		} finally {
			timer.stop();
			RunFixture.onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						w.dispose();
					}
				}
				return null;
			});
		}
		return charts.isEmpty() ? null : charts.get(0);
	}

	@Test
	public void itemCurvesAfterARunReadThePlotFileBesideTheModel() throws Exception {
		File dataFile = dir.resolve("items.dss").toFile();
		writeItems(dataFile);
		// The default plot file name the build dialog offers for model.ers.
		File source = dir.resolve("model.ers").toFile();
		Files.writeString(source.toPath(), "/TITLE" + NL + " Four items" + NL
				+ "/SPECIFICATIONS" + NL + " DATA = 'items.dss';" + NL + " VARIABLES = 4;" + NL
				+ " CASES = 6;" + NL + " USE = 'I1'-'I4';" + NL
				+ "/MODEL" + NL + " Binary = 'I1'-'I4';" + NL + " PLOTFILE = 'model_irtplot.dss';" + NL
				+ "/END" + NL);
		StringBuilder messages = new StringBuilder();
		IRTModelEditorPane pane = runModel(source, messages, null);
		assertTrue(new File(dir.toFile(), "model_irtplot.dss").exists(), "no plot file written");

		Object chart = runCommand("itemChart", pane, messages, null);
		assertEquals("", messages.toString());
		assertEquals(4, ((ItemChartModel) ((ItemChartPanel) chart).getChartModel()).getRowCount());
	}

	@Test
	public void itemScoreChartDrawsHowOftenEachScoreOccurs() throws Exception {
		JDataGridEx grid = RunFixture.onEdt(() -> {
			JDataGridEx g = new JDataGridEx(new DefaultDataGridModelEx(
					new String[] { "OBS,EXP", "1,2", "2,2", "*,3", "3,*", "2,1" }, ",", 1, 2, true, "*"));
			g.setFile(new FileEx(dir.resolve("scores.dss").toString(), FileEx.FileType.DATA));
			return g;
		});
		StringBuilder messages = new StringBuilder();
		// Observed is the first item in the list, expected the next one; the arrows move them.
		Object chart = runCommand("itemScoreChart", grid, messages, dialog -> {
			JList<?> items = all(dialog, JList.class).get(0);
			for (AbstractButton arrow : all(dialog, AbstractButton.class)) {
				if (arrow.getIcon() != null) {
					items.setSelectedIndex(0);
					arrow.doClick();
				}
			}
		});
		assertEquals("", messages.toString());
		// how often each score occurs, observed and expected
		List<String> series = new ArrayList<String>();
		for (ChartObject o : ((MultiChartPanel) chart).getChart(1).getObjects()) {
			if (o instanceof ConnectedSeries) {
				ChartDataModel2D points = (ChartDataModel2D) ((ConnectedSeries) o).getDataModel();
				StringBuilder s = new StringBuilder(((ConnectedSeries) o).getName());
				for (int i = 0; i < points.getValueCount(); i++) {
					s.append(' ').append(points.getXValueAt(i)).append('=').append(points.getYValueAt(i));
				}
				series.add(s.toString());
			}
		}
		assertEquals(List.of("OBS 1.0=1.0 2.0=2.0 3.0=1.0", "EXP 1.0=1.0 2.0=2.0 3.0=1.0"), series);
	}
}

/*
 * Tests the Chart window's tabs, which share the instance returned by
 * ChartTabbedPanel.getInstance(). Adding a chart panel names a .chf file beside its data file.
 * Saving and reopening that file yields a new panel whose model matches the saved one, and opening
 * a file that is already open only reselects its tab. One test runs the whole EQS program in a
 * child JVM through main, where a Swing timer answers the file choosers.
 */
package com.caldalia.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.caldalia.chart.ChartKindsTest.on;
import static com.caldalia.chart.ChartKindsTest.pick;
import static com.caldalia.chart.ChartKindsTest.plot;

import com.caldalia.DataTabbedPanel;
import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.eqs.EQSApplication;
import com.caldalia.share.MainWindowProbe;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileEx.FileType;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lt.monarch.chart.ChartObject;
import lt.monarch.chart.NormalizedMatrix;
import lt.monarch.chart.chart2D.SplineSeries;

/**
 * The Chart window: a new chart gets a .chf file beside its grid's file, and a saved chart opens
 * again in a new tab.
 */
public class ChartTabbedPanelTest {
	/**
	 * JUnit supplies this directory to each test, and the generated chart file names are checked
	 * against paths inside it.
	 */
	@TempDir
	Path dir;

	/**
	 * Reads the X and Y columns of a three-row grid into Double lists and wraps them in a chart
	 * model; after a reopen the model reports chart type 1.
	 */
	private static MultiChartPanel lineChart() {
		DefaultDataGridModelEx grid = new DefaultDataGridModelEx(new String[] { "X,Y", "1,2", "2,4", "3,5" }, ",", 1, 2,
				true, "*");
		ArrayList<ArrayList<Double>> values = new ArrayList<ArrayList<Double>>();
		for (String name : new String[] { "X", "Y" }) {
			ArrayList<Double> column = new ArrayList<Double>();
			// Each cell of these columns must be a Double, or the cast throws ClassCastException.
			for (Object v : (Vector<Object>) grid.getColumnValues(name)) {
				column.add((Double) v);
			}
			values.add(column);
		}
		return new MultiChartPanel(new MultiVariableChartModel(new String[] { "X", "Y" }, values, 1, 3));
	}

	/**
	 * Child JVM: in the EQS program, saves a chart with File > Save As, then opens a .dss with
	 * File > Open under All Files.
	 */
	public static void main(String[] args) {
		MainWindowProbe.exitWith(() -> {
			// Starts the full program with the given arguments, and the probe then checks that its
			// main window is up before any action runs.
			EQSApplication.main(args);
			final JFrame frame = MainWindowProbe.assertMainWindow("EQS");
			Path dir = Files.createTempDirectory("chart-open");
			final File dss = dir.resolve("people.dss").toFile();
			final File chf = dir.resolve("line.chf").toFile();
			final JDataGridEx grid = new JDataGridEx(new DefaultDataGridModelEx(new String[] { "X", "1", "2" }, ",", 1,
					2, true, "*"));
			// Done on the event thread and waited for, so the grid has its data file and the chart
			// tab exists before Save As runs.
			SwingUtilities.invokeAndWait(() -> {
				grid.setFile(new FileEx(dss, FileType.DATA));
				grid.doSave();
				ChartTabbedPanel.getInstance().addChartPanel(grid, lineChart());
			});
			// answers the save dialog with the chart file, the open dialog with the data file
			final boolean[] answered = new boolean[2];
			// Every 150 ms on the event thread, this scans all windows and answers each chooser
			// type at most once, since a chooser can still be showing on the next tick after
			// approval is queued.
			Timer timer = new Timer(150, e -> {
				for (Window w : Window.getWindows()) {
					JFileChooser chooser = w.isShowing() ? (JFileChooser) EQSUtilities.getDescendentOfClass(JFileChooser.class, w) : null;
					// The answered array is indexed by the chooser's dialog type, so it records
					// the open and save choosers separately.
					if (chooser != null && !answered[chooser.getDialogType()]) {
						answered[chooser.getDialogType()] = true;
						if (chooser.getDialogType() == JFileChooser.OPEN_DIALOG) {
							// The open chooser is switched to All Files so that the .dss file can
							// be selected whatever filter it starts with.
							chooser.setFileFilter(chooser.getAcceptAllFileFilter());
						}
						chooser.setSelectedFile(chooser.getDialogType() == JFileChooser.OPEN_DIALOG ? dss : chf);
						SwingUtilities.invokeLater(chooser::approveSelection);
					} else if (w instanceof JDialog && w.isShowing() && chooser == null) {
						System.err.println("closed: " + ((JDialog) w).getTitle());
						w.dispose();
					}
				}
			});
			timer.start();
			ActionManagerEx.getInstance().getAction("saveAs").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "saveAs"));
			// Save As passes only once both files are non-empty: the chart written to line.chf and
			// the data file still in place.
			assertTrue(MainWindowProbe.waitFor(() -> chf.length() > 0 && dss.length() > 0));
			ActionManagerEx.getInstance().getAction("open").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "open"));
			final DataTabbedPanel data = DataTabbedPanel.getInstance();
			// File > Open must leave a different grid selected in the data window, read from
			// people.dss, which shows that a chart Save As did not take over Open.
			assertTrue(MainWindowProbe.waitFor(() -> data.getSelectedDataGrid() != null && data.getSelectedDataGrid() != grid
					&& dss.getAbsolutePath().equals(data.getSelectedDataGrid().getFile().getAbsolutePath())),
					"the data file did not open");
			timer.stop();
		});
	}

	@Test
	public void fileOpenAfterChartSaveAsStillOpensData() throws Exception {
		// The work is done by main above, in the child JVM that MainWindowProbe starts for this
		// class.
		MainWindowProbe.runInChildJvm(ChartTabbedPanelTest.class);
	}

	@Test
	public void chartSavedAsChfOpensAgain() throws Exception {
		ChartTabbedPanel tabs = ChartTabbedPanel.getInstance();
		MultiChartPanel panel = lineChart();
		FileEx data = new FileEx(dir.resolve("survey.ess").toString(), FileType.DATA);
		// The first argument only has to supply the data file, so a lambda stands in for a grid
		// here.
		tabs.addChartPanel(() -> data, panel);
		// The name comes from the data file's base name in the same directory, so survey.ess gives
		// survey_Line_Chart_Sequence_3.chf.
		assertEquals(dir.resolve("survey_Line_Chart_Sequence_3.chf").toString(), panel.getFile().getAbsolutePath());
		assertEquals(panel, tabs.getSelectedChartPanel());
		assertEquals(panel.getChartModel(), tabs.getChartModel(tabs.getSelectedTab()));

		File chf = dir.resolve("line.chf").toFile();
		// Saving under a new name rebinds the panel's file to line.chf.
		panel.saveChart(new FileEx(chf.getAbsolutePath(), FileType.CHART));
		assertEquals(chf.getAbsolutePath(), panel.getFile().getAbsolutePath());
		assertTrue(chf.length() > 0);

		// an open chart file is only selected again
		int tabCount = tabs.getTabCount();
		tabs.open(new FileEx(chf.getAbsolutePath(), FileType.CHART));
		assertEquals(tabCount, tabs.getTabCount());
		assertEquals(panel, tabs.getSelectedChartPanel());

		// After the tab is removed, opening the file builds a new panel, and the count is back to
		// where it was: one tab removed and one added.
		tabs.removeSelectedTab();
		tabs.open(new FileEx(chf.getAbsolutePath(), FileType.CHART));
		MultiChartPanel opened = tabs.getSelectedChartPanel();
		assertEquals(tabCount, tabs.getTabCount());
		assertNotSame(panel, opened);
		assertEquals(chf.getAbsolutePath(), opened.getFile().getAbsolutePath());
		assertEquals(1, opened.getChartModel().getChartType());
		assertEquals(((MultiVariableChartModel) panel.getChartModel()).getValues(),
				((MultiVariableChartModel) opened.getChartModel()).getValues());
		assertNotNull(opened.getChart(1));
	}

	@Test
	public void pieChartCommandOnAGridOpensInTheChartWindow() throws Exception {
		JDataGridEx grid = new JDataGridEx(new DefaultDataGridModelEx(new String[] { "G", "1", "2", "1", "1" }, ",", 1,
				2, true, "*"));
		grid.setFile(new FileEx(dir.resolve("groups.ess").toString(), FileType.DATA));
		ChartTabbedPanel tabs = ChartTabbedPanel.getInstance();
		// as MainDockingPanel joins every grid to the Chart window
		grid.addPropertyChangeListener("chart", e -> tabs.addChartPanel(grid, (MultiChartPanel) e.getNewValue()));

		// Queued rather than waited on, so this thread stays free to find the dialog while it is
		// open.
		SwingUtilities.invokeLater(grid::doPieChart);
		JButton ok = null;
		// Polls for up to 100 × 100 ms, about 10 seconds, for a showing "Pie Plot" dialog, and
		// takes its default button.
		for (int i = 0; i < 100 && ok == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && "Pie Plot".equals(((JDialog) w).getTitle())) {
					ok = ((JDialog) w).getRootPane().getDefaultButton();
				}
			}
		}
		assertNotNull(ok, "the pie dialog did not open");
		SwingUtilities.invokeAndWait(ok::doClick);
		// This empty task runs only after the events queued by the click, so the chart tab is in
		// place before it is checked.
		SwingUtilities.invokeAndWait(() -> { });

		MultiChartPanel panel = tabs.getSelectedChartPanel();
		assertEquals(6, panel.getChartModel().getChartType());
		// groups.ess gives groups_Pie_Chart_1.chf, and the reopened model reports chart type 6.
		assertEquals(dir.resolve("groups_Pie_Chart_1.chf").toString(), panel.getFile().getAbsolutePath());
		assertNotNull(panel.getChart(1));
	}

	@Test
	public void everyChartKindSavesAndOpensAgain() throws Exception {
		DefaultDataGridModelEx grid = new DefaultDataGridModelEx(
				new String[] { "X,Y,G", "1,2,1", "*,4,2", "3,5,1", "4,40,2" }, ",", 1, 2, true, "*");
		ArrayList<Double> x = new ArrayList<Double>(Arrays.asList(1.0, 3.0, 4.0));
		ArrayList<Double> y = new ArrayList<Double>(Arrays.asList(2.0, 4.0, 5.0));
		NormalizedMatrix matrix = new NormalizedMatrix(2, 2);
		matrix.z = new double[][] { { 0, 1 }, { 1, 2 } };
		SurfaceChartModel surface = new SurfaceChartModel("Surface Chart", 0, 1, 0, 1, "x+y");
		surface.setMatrix(matrix);
		// Each kind of model is built with its own chart type, and that type must come back
		// unchanged after a reopen.
		ChartModel[] models = { new OneVariableChartModel(10, "Normal Probability Chart", "X", x, 4),
				new OneVariableChartModel(8, "Quantile Chart", "X", x, 5), new QQChartModel("X", x, "Y", y, 6),
				new MissingChartModel(grid, new int[0], 7, false, 0, false, false, 3),
				new MissingChartModel(grid, new int[] { 0, 2, 3 }, 8, true, 50, true, true, 2), surface,
				new ErrorChartModel(new String[] { "X", "Y" }, new ArrayList<ArrayList<Double>>(Arrays.asList(x, y)),
						true, "G", Arrays.asList((Object) 1.0, 2.0, 1.0), 14, 9) };
		ChartTabbedPanel tabs = ChartTabbedPanel.getInstance();
		FileEx data = new FileEx(dir.resolve("kinds.ess").toString(), FileType.DATA);
		// For each model: add it, save it to kindN.chf, remove it, reopen it, and check its class
		// and type. Its second save must match the first file exactly. The tab is removed at the
		// end so the tab count does not grow.
		for (int i = 0; i < models.length; i++) {
			MultiChartPanel panel = new MultiChartPanel(models[i]);
			tabs.addChartPanel(() -> data, panel);
			File chf = dir.resolve("kind" + i + ".chf").toFile();
			panel.saveChart(new FileEx(chf.getAbsolutePath(), FileType.CHART));
			tabs.removeSelectedTab();

			tabs.open(new FileEx(chf.getAbsolutePath(), FileType.CHART));
			MultiChartPanel opened = tabs.getSelectedChartPanel();
			assertNotSame(panel, opened, "chart " + i);
			assertEquals(models[i].getClass(), opened.getChartModel().getClass());
			assertEquals(models[i].getChartType(), opened.getChartModel().getChartType());
			assertNotNull(opened.getChart(1));
			// the reopened model writes the same file again
			File again = dir.resolve("again" + i + ".chf").toFile();
			opened.saveChart(new FileEx(again.getAbsolutePath(), FileType.CHART));
			assertEquals(Files.readString(chf.toPath()), Files.readString(again.toPath()), "chart " + i);
			tabs.removeSelectedTab();
		}
	}

	@Test
	public void groupedChartsAndHistogramCurveOpenAgainAsSaved() throws Exception {
		JDataGridEx grid = ChartKindsTest.grid(dir);
		// The histogram plots X1 grouped by GRP with the normal option set; the bar chart uses the
		// same variables without it.
		MultiChartPanel histogram = plot(grid, "histogramChart", on(HistogramChartDialog.class, d -> {
			pick(d.variableList, "X1");
			d.variableAddButton.doClick();
			pick(d.variableList, "GRP");
			d.groupAddButton.doClick();
			d.normalRadio.setSelected(true);
		}), "OK");
		MultiChartPanel bar = plot(grid, "barChart", on(BarChartDialog.class, d -> {
			pick(d.variableList, "X1");
			d.variableAddButton.doClick();
			pick(d.variableList, "GRP");
			d.groupAddButton.doClick();
		}), "OK");
		ChartTabbedPanel tabs = ChartTabbedPanel.getInstance();
		for (MultiChartPanel panel : new MultiChartPanel[] { histogram, bar }) {
			tabs.addChartPanel(grid, panel);
			// doSave writes to the panel's generated file, which is then reopened through
			// panel.getFile().
			panel.doSave();
			tabs.removeSelectedTab();
			tabs.open(panel.getFile());
			MultiChartPanel opened = tabs.getSelectedChartPanel();
			assertNotSame(panel, opened);
			assertEquals(curves(panel), curves(opened));
			// again.chf is overwritten on each pass and compared with the file just saved.
			File again = dir.resolve("again.chf").toFile();
			opened.saveChart(new FileEx(again.getAbsolutePath(), FileType.CHART));
			assertEquals(Files.readString(panel.getFile().toPath()), Files.readString(again.toPath()));
			tabs.removeSelectedTab();
		}
		// With the normal option set, the histogram carries exactly one SplineSeries.
		assertEquals(1, curves(histogram));
	}

	/**
	 * Counts the SplineSeries objects among chart 1's objects.
	 */
	private static int curves(MultiChartPanel panel) {
		int count = 0;
		for (ChartObject o : panel.getChart(1).getObjects()) {
			count += o instanceof SplineSeries ? 1 : 0;
		}
		return count;
	}
}

/*
 * Checks the chart models of the chart package against small data sets whose results can be worked
 * out by hand. The first tests build a model straight from the DefaultDataGridModelEx field. Later
 * tests go through the grid's Plot menu with plot: it enables the actions, lets a timer take the
 * dialog steps and catches the new panel from the grid's "chart" property change. Either way, show
 * exports the panel to PNG in the temporary folder, and objects and yValues read the drawn series
 * back for the assertions. ChartFactory keeps xMax and xMapper in static fields, so their values
 * carry from one chart to the next.
 */
package com.caldalia.chart;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.GridFixture;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.share.RunFixture;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileEx.FileType;
import com.caldalia.util.GResourceManager;
import com.caldalia.util.JAddRemoveList;
import com.caldalia.util.Statistics;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lt.monarch.chart.Chart;
import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.Grid;
import lt.monarch.chart.NormalizedMatrix;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.chart2D.BarSeries;
import lt.monarch.chart.chart2D.ConnectedSeries;
import lt.monarch.chart.chart2D.PieSeries;
import lt.monarch.chart.chart2D.ScatterSeries;
import lt.monarch.chart.chart2D.SplineSeries;
import lt.monarch.chart.chart3D.BarSeries3D;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.mapper.MathAxisMapper;
import lt.monarch.chart.mapper.ScrollableMathAxisMapper;

/**
 * Builds each chart kind the way the data grid's chart commands do: the grid's values go into the
 * chart model, MultiChartPanel has ChartFactory build the chart, and the panel is exported as an
 * image (which paints every chart object).
 */
public class ChartKindsTest {
	/**
	 * JUnit supplies a temporary folder; the exported PNGs and the file of each menu-driven grid
	 * are written there.
	 */
	@TempDir
	Path dir;

	/**
	 * Eight cases of X, Y and the group G, with "*" marking a missing cell. Y is missing in the
	 * last case, leaving 7 present values: 2, 4, 5, 4, 7, 9, 10. X holds 40 among the values 1 to
	 * 7.
	 */
	private static final String[] LINES = { "X,Y,G", "1,2,1", "2,4,1", "3,5,2", "4,4,2", "5,7,1", "6,9,2", "40,10,1",
			"7,*,2" };

	/**
	 * A field initializer, so each instance of the class builds its own model; the "*" given last
	 * is the mark that the missing cell of LINES uses.
	 */
	private DefaultDataGridModelEx grid = new DefaultDataGridModelEx(LINES, ",", 1, 2, true, "*");

	/** A numeric column as the grid's chart commands read it: null where a value is missing. */
	private ArrayList<Double> values(String name) {
		int col = grid.getColumnIndex(name);
		ArrayList<Double> values = new ArrayList<Double>();
		for (int row = 0; row < grid.getRowCount(); row++) {
			// Keeps one entry per row, so positions line up with the grid's rows: a missing cell
			// becomes null rather than being dropped, and Y gives 2, 4, 5, 4, 7, 9, 10, null. The
			// cast assumes a numeric column.
			values.add(grid.isMissingValueAt(row, col) ? null : (Double) grid.getValueAt(row, col));
		}
		return values;
	}

	private ArrayList<Double> present(ArrayList<Double> values) {
		// Works on a copy, so the list handed in keeps its nulls; for Y the result is the 7
		// present values in row order.
		ArrayList<Double> list = new ArrayList<Double>(values);
		list.removeIf(v -> v == null);
		return list;
	}

	/** Exports the panel as PNG and returns the chart it shows. */
	private Chart show(MultiChartPanel panel) throws Exception {
		// The chart is read before exporting, so a panel that built no chart fails here with its
		// chart type in the message.
		Chart chart = panel.getChart(1);
		assertNotNull(chart, "no chart for type " + panel.getChartModel().getChartType());
		// The chart type is part of the file name, so panels of different kinds write different
		// files; a second chart of the same type overwrites the first, which is read back before
		// that can happen.
		File png = dir.resolve("chart" + panel.getChartModel().getChartType() + ".png").toFile();
		panel.saveChart(new FileEx(png.getAbsolutePath(), FileType.PNG));
		BufferedImage image = ImageIO.read(png);
		assertNotNull(image);
		// Reading the file back shows that saveChart wrote a PNG that ImageIO can decode; the size
		// check only requires more than 100 pixels each way.
		assertTrue(image.getWidth() > 100 && image.getHeight() > 100);
		return chart;
	}

	private static <T> List<T> objects(Chart chart, Class<T> type) {
		List<T> list = new ArrayList<T>();
		// Keeps the chart's own order of objects and, through isInstance, also takes subclasses of
		// the type.
		for (ChartObject o : chart.getObjects()) {
			if (type.isInstance(o)) {
				list.add(type.cast(o));
			}
		}
		return list;
	}

	private static List<Object> yValues(ChartDataModel2D model) {
		List<Object> list = new ArrayList<Object>();
		// Reads the y values by index, nulls included, so they can be compared with lists built by
		// values or present.
		for (int i = 0; i < model.getValueCount(); i++) {
			list.add(model.getYValueAt(i));
		}
		return list;
	}

	/** The data set X1, X2, X3 and a category GRP, with missing cells, in a grid with a file in dir. */
	static JDataGridEx grid(Path dir) throws Exception {
		// The bundles are loaded before the grid is built, and the grid is then made on the event
		// dispatch thread through onEdt.
		GridFixture.loadBundles();
		return GridFixture.onEdt(() -> {
			// Twelve cases: X3 is missing in the second, X2 in the third, X1 in the eleventh and
			// GRP in the last two. Only cases 1 and 4 to 10, eight in all, have all four values.
			JDataGridEx grid = new JDataGridEx(new DefaultDataGridModelEx(new String[] { "X1,X2,X3,GRP",
					"8.5,2,1,1", "9,4,*,2", "10,*,2,3", "11,5,3,1", "12,3,1,2", "13,6,2,3", "14,2,3,1", "15,7,1,2",
					"16,4,2,3", "19.5,5,3,1", "*,6,1,*", "14,2,2,*" }, ",", 1, 2, true, "*"));
			// Gives the grid a file of the DATA type inside the temporary folder.
			grid.setFile(new FileEx(dir.resolve("set.ess").toString(), FileType.DATA));
			return grid;
		});
	}

	/** Runs the Plot menu command on the grid, takes the steps in its dialog and returns the new chart. */
	static MultiChartPanel plot(JDataGridEx grid, String command, Object... steps) throws Exception {
		List<MultiChartPanel> charts = new ArrayList<MultiChartPanel>();
		// The grid reports each new chart panel as the new value of its "chart" property, and the
		// listener collects them.
		PropertyChangeListener listener = e -> charts.add((MultiChartPanel) e.getNewValue());
		grid.addPropertyChangeListener("chart", listener);
		GridFixture.onEdt(() -> {
			// The menu actions are updated from the grid's state first, on the event dispatch
			// thread.
			ActionStateManager.updateActions(grid, true);
			return null;
		});
		// The timer is started before the command runs so that it can take the steps while the
		// command's dialog is showing; a step is a Predicate built by on or the text of a button
		// such as "OK".
		Timer timer = GridFixture.pressInTurn(steps);
		try {
			// The action is looked up by its command name and called directly, with the grid as
			// the event's source.
			ActionManagerEx.getInstance().getAction(command)
					.actionPerformed(new ActionEvent(grid, ActionEvent.ACTION_PERFORMED, command));
			// Waits until the listener has caught a panel.
			GridFixture.waitFor(() -> !charts.isEmpty());
		} finally {
			// Done in finally, so a failed plot leaves no timer running and no listener on the
			// grid for the next plot of the same grid.
			timer.stop();
			grid.removePropertyChangeListener("chart", listener);
		}
		// Only the first panel reported is returned.
		return charts.get(0);
	}

	/** A dialog step that acts on the dialog, or the panel in it, of the type. */
	static <T extends Component> Predicate<JDialog> on(Class<T> type, Consumer<T> action) {
		return dialog -> {
			// Looks at the dialog itself first, then for the first matching component in its
			// content pane, so the same helper serves dialog classes such as BarChartDialog and
			// panels such as JAddRemoveList.
			T t = type.isInstance(dialog) ? type.cast(dialog) : GridFixture.first(dialog.getContentPane(), type);
			if (t != null) {
				action.accept(t);
			}
			// Reports whether the step found its target; the action runs only when it did.
			return t != null;
		};
	}

	/** Selects the entries of the list with these names. */
	static void pick(JList<?> list, String... names) {
		// Entries are matched by toString, so names absent from the list are ignored.
		List<String> wanted = Arrays.asList(names);
		List<Integer> indices = new ArrayList<Integer>();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			if (wanted.contains(list.getModel().getElementAt(i).toString())) {
				indices.add(i);
			}
		}
		// Replaces any earlier selection; when nothing matches, the selection is cleared.
		list.setSelectedIndices(indices.stream().mapToInt(i -> i).toArray());
	}

	private MultiChartPanel multiVariable(int type) {
		// Both columns keep their nulls, so the model sees the missing Y of the last case.
		ArrayList<ArrayList<Double>> values = new ArrayList<ArrayList<Double>>();
		values.add(values("X"));
		values.add(values("Y"));
		// The tests below pass 1 for the line chart and 2 for the area chart.
		return new MultiChartPanel(new MultiVariableChartModel(new String[] { "X", "Y" }, values, type, 1));
	}

	@Test
	public void lineChartDrawsEachVariableFromTheGrid() throws Exception {
		// One ConnectedSeries per variable, X first, then Y.
		Chart chart = show(multiVariable(1));
		List<ConnectedSeries> series = objects(chart, ConnectedSeries.class);
		assertEquals(2, series.size());
		// The second series holds Y with the null of the missing case in its place, not a shorter
		// list.
		assertEquals(new ArrayList<Object>(values("Y")),
				yValues((ChartDataModel2D) series.get(1).getDataModel()));
	}

	@Test
	public void areaChartStacksTheVariables() throws Exception {
		Chart chart = show(multiVariable(2));
		assertEquals(2, objects(chart, ConnectedSeries.class).size());
		// One legend entry per variable.
		assertEquals(2, chart.createLegendEntries().length);
	}

	@Test
	public void barChartCountsTheValues() throws Exception {
		BarChartModel model = new BarChartModel("Y", values("Y"), 1);
		model.setGroupName("");
		Chart chart = show(new MultiChartPanel(model));
		ChartDataModel2D bars = (ChartDataModel2D) objects(chart, BarSeries.class).get(0).getDataModel();
		int four = 0;
		for (int i = 0; i < bars.getValueCount(); i++) {
			// Y holds 4 in cases 2 and 4, so the bar at x = 4.0 has height 2; the bar is found by
			// its x value, not its position, so the order of the bars doesn't matter.
			if (Double.valueOf(4.0).equals(bars.getXValueAt(i))) {
				four = ((Number) bars.getYValueAt(i)).intValue();
			}
		}
		assertEquals(2, four);
	}

	@Test
	public void pieChartHasOneSegmentPerValue() throws Exception {
		// present drops nulls, though G has none. G is 1 in four cases and 2 in the other four, so
		// getFrequencies yields two values and the pie two segments.
		Collection<Double> values = present(values("G"));
		Chart chart = show(new MultiChartPanel(new PieChartModel("G", Statistics.getFrequencies(values), 1)));
		ChartDataModel2D pie = (ChartDataModel2D) objects(chart, PieSeries.class).get(0).getDataModel();
		assertEquals(2, pie.getValueCount());
	}

	@Test
	public void boxChartFindsQuartilesWhiskersAndOutliers() throws Exception {
		ArrayList<ArrayList<Double>> values = new ArrayList<ArrayList<Double>>();
		values.add(values("X"));
		values.add(values("Y"));
		// Y's present values, sorted, are 2, 4, 4, 5, 7, 9, 10, giving median 5 and quartiles 4
		// and 8. No Y value is an outlier, since 10 lies inside 8 + 1.5 * 4 = 14.
		BoxChartModel model = new BoxChartModel(new String[] { "X", "Y" }, values, 13, 1);

		// X = 1..7 and 40: quartiles 2.75 and 6.25, so 40 lies beyond 6.25 + 1.5 * 3.5 = 11.5.
		assertArrayEquals(new double[] { 2.75, 4.0 }, model.getBottomValues(), 1e-9);
		assertArrayEquals(new double[] { 6.25, 8.0 }, model.getTopValues(), 1e-9);
		// X's median is (4 + 5) / 2 = 4.5, the mean of the middle two of its eight values.
		assertArrayEquals(new double[] { 4.5, 5.0 }, model.getMedianValues(), 1e-9);
		assertArrayEquals(new double[] { 1.0, 2.0 }, model.getMinValues(), 1e-9);
		// The whisker ends are the extreme values inside the fences, so X's top whisker is 7, not
		// 40.
		assertArrayEquals(new double[] { 7.0, 10.0 }, model.getMaxValues(), 1e-9);
		assertArrayEquals(new double[] { 40.0 }, model.getBeyondValues(0), 1e-9);
		assertEquals(0, model.getBeyondValues(1).length);
		// getMin and getMax take in the outliers too, so the range reaches 40.
		assertEquals(1.0, model.getMin());
		assertEquals(40.0, model.getMax());

		Chart chart = show(new MultiChartPanel(model));
		assertEquals(1, objects(chart, BoxSeries.class).size());
		ChartDataModel2D outliers = (ChartDataModel2D) objects(chart, ScatterSeries.class).get(0).getDataModel();
		// The outlier is drawn as a separate scatter point at 40.
		assertEquals(Arrays.asList((Object) 40.0), yValues(outliers));
	}

	@Test
	public void errorChartLeavesMissingValuesOutOfEachGroup() throws Exception {
		ArrayList<ArrayList<Double>> values = new ArrayList<ArrayList<Double>>();
		values.add(values("Y"));
		ErrorChartModel model = new ErrorChartModel(new String[] { "Y" }, values, true, "G",
				new ArrayList<Object>(grid.getColumnValues("G")), 14, 1);
		// group 1 holds Y = 2, 4, 7, 10; group 2 holds 5, 4, 9 and a missing value
		double[] means = { model.getMeans(0)[0], model.getMeans(1)[0] };
		// Sorted because the test does not fix which index each group gets: group 1 averages 23 /
		// 4 = 5.75 and group 2 averages 18 / 3 = 6.0.
		Arrays.sort(means);
		assertArrayEquals(new double[] { 5.75, 6.0 }, means, 1e-9);
		Chart chart = show(new MultiChartPanel(model));
		// One bar series per group.
		assertEquals(2, objects(chart, BarSeries.class).size());
	}

	@Test
	public void missingDataMapMarksThePresentCells() throws Exception {
		// With the sixth argument false the model draws the missing data map; the next test sets
		// it to true.
		MissingChartModel model = new MissingChartModel(grid, new int[0], 1, false, 0.0, false,
				false, 3.0);
		Chart chart = show(new MultiChartPanel(model));
		ChartDataModel2D cells = (ChartDataModel2D) objects(chart, ScatterSeries.class).get(0).getDataModel();
		// 8 cases by 3 columns make 24 cells; leaving out the missing Y of the last case gives 23
		// points, one per present cell.
		assertEquals(8 * 3 - 1, cells.getValueCount());
	}

	@Test
	public void zScoreMapDrawsABarSeriesPerColumn() throws Exception {
		MissingChartModel model = new MissingChartModel(grid, new int[0], 1, false, 0.0, true,
				false, 3.0);
		// With the sixth argument true, the model reports chart type 19.
		assertEquals(19, model.getChartType());
		Chart chart = show(new MultiChartPanel(model));
		List<BarSeries3D> bars = objects(chart, BarSeries3D.class);
		// One 3D bar series for each of the columns X, Y and G.
		assertEquals(3, bars.size());
		// cases are numbered from 1 on the axis, so the first case's bar sits at 1
		assertEquals(1, ((ChartDataModel2D) bars.get(0).getDataModel()).getXValueAt(0));
	}

	@Test
	public void normalProbabilityAndQuantileChartsPlotEveryValue() throws Exception {
		ArrayList<Double> values = present(values("Y"));
		Chart np = show(new MultiChartPanel(new OneVariableChartModel(10, "Normal Probability Chart", "Y", values, 1)));
		// One point per present Y value, 7 in all.
		assertEquals(values.size(), ((ChartDataModel2D) objects(np, ScatterSeries.class).get(0).getDataModel()).getValueCount());

		// The quantile chart is handed the values sorted, and its points must keep that order.
		values.sort(null);
		Chart quantile = show(new MultiChartPanel(new OneVariableChartModel(8, "Quantile Chart", "Y", values, 1)));
		assertEquals(new ArrayList<Object>(values),
				yValues((ChartDataModel2D) objects(quantile, ScatterSeries.class).get(0).getDataModel()));
	}

	@Test
	public void qqChartPairsTheSortedValues() throws Exception {
		ArrayList<Double> x = present(values("X"));
		ArrayList<Double> y = present(values("Y"));
		// X has 8 present values and Y has 7, so the last X, which is 7, is dropped to even the
		// counts before both are sorted. X 1 to 6 and 40 then pair with Y 2, 4, 4, 5, 7, 9, 10.
		x.remove(x.size() - 1);
		x.sort(null);
		y.sort(null);
		Chart chart = show(new MultiChartPanel(new QQChartModel("X", x, "Y", y, 1)));
		ChartDataModel2D points = (ChartDataModel2D) objects(chart, ScatterSeries.class).get(0).getDataModel();
		// The points' y values are the sorted Y values, one per pair.
		assertEquals(new ArrayList<Object>(y), yValues(points));
	}

	@Test
	public void surfaceChartDrawsTheMatrix() throws Exception {
		SurfaceChartModel model = new SurfaceChartModel("Surface Chart", -1, 1, -1, 1, "x*y");
		NormalizedMatrix matrix = new NormalizedMatrix(40, 40);
		for (int i = 0; i < 40; i++) {
			for (int j = 0; j < 40; j++) {
				// i / 39.0 * 2 - 1 maps the indices 0 to 39 onto -1 to 1, so z[0][39] = -1 * 1 =
				// -1 and z[39][39] = 1, the values of x*y at the corners of the model's range.
				matrix.z[i][j] = (i / 39.0 * 2 - 1) * (j / 39.0 * 2 - 1);
			}
		}
		model.setMatrix(matrix);
		Chart chart = show(new MultiChartPanel(model));
		// The matrix is drawn as a single surface series.
		assertEquals(1, objects(chart, SurfaceSeries3D1.class).size());
	}

	@Test
	public void scatterChartDrawsPointsAndRegressionLine() throws Exception {
		// the point holder's icons come from the application bundle, which the program adds at start
		GResourceManager.getInstance().addBundle("com.caldalia.resources.Application");
		Vector<String> xNames = new Vector<String>(Arrays.asList("X"));
		Vector<String> yNames = new Vector<String>(Arrays.asList("Y"));
		Vector<Vector<Object>> xData = new Vector<Vector<Object>>();
		xData.add(grid.getColumnValues("X"));
		Vector<Vector<Object>> yData = new Vector<Vector<Object>>();
		yData.add(grid.getColumnValues("Y"));
		MultiChartPanel panel = new MultiChartPanel(new ScatterChartModel(xNames, xData, yNames, yData, 1, false));
		// The cast to ScatterChart2D gives access to the point selector and the selected markers.
		ScatterChart2D chart = (ScatterChart2D) show(panel);
		// The series holds 8 values, as many as the grid has cases.
		assertEquals(8, ((ChartDataModel2D) objects(chart, ScatterSeries.class).get(0).getDataModel()).getValueCount());
		assertNotNull(chart.getPointSelector());
		// No marker is selected right after the chart is built.
		assertEquals(0, chart.getSelectedMarkerIndices().length);
	}

	@Test
	public void histogramChartBinsThePresentValues() throws Exception {
		// Y is handed in with its null; the third argument is 3.
		HistogramChartModel model = new HistogramChartModel("Y", values("Y"), 3, 1);
		model.setNormalCurve();
		model.setGroupName("");
		Chart chart = show(new MultiChartPanel(model));
		double total = 0;
		ChartDataModel2D bins = (ChartDataModel2D) objects(chart, BarSeries.class).get(0).getDataModel();
		for (int i = 0; i < bins.getValueCount(); i++) {
			// Sums the bar heights.
			total += ((Number) bins.getYValueAt(i)).doubleValue();
		}
		// relative frequencies of the 7 present values
		assertEquals(1.0, total, 1e-9);
	}

	@Test
	public void itemChartStepsThroughTheSelectedItems() throws Exception {
		PlotDataGridModel plot = new PlotDataGridModel();
		plot.setRowCount(3);
		// No columns at first, so each addColumn below appends a column of three values.
		plot.setColumnCount(0);
		String[] names = { "RUN", "ITEMNAME", "SLOPE", "INTRCPT" };
		List<?>[] columns = { Arrays.asList(1.0, 1.0, 1.0), Arrays.asList("I1", "I2", "I3"), Arrays.asList(1.0, 1.5, 0.8),
				Arrays.asList(0.0, -0.5, 0.7) };
		for (int i = 0; i < names.length; i++) {
			plot.addColumn(columns[i]);
			plot.setColumnName(names[i], i);
			// ITEMNAME holds text; every other column holds numbers.
			plot.setColumnClass(i == 1 ? String.class : Double.class, i);
		}
		ItemChartModel model = new ItemChartModel(plot, 1, 16);
		// Items I1 and I3 are selected.
		model.setSelectedRows(new int[] { 0, 2 });
		ChartFactory.xMax = 44.0; // as an earlier scatter chart leaves it
		ItemChartPanel panel = new ItemChartPanel(model);
		show(panel);
		// The item chart sets its own x range, with a top of 4.5, whatever xMax the earlier chart
		// left behind.
		assertEquals(4.5, ((ScrollableMathAxisMapper) ChartFactory.xMapper).getRange().getMaximum(), 1e-6);

		panel.doNextItemChart();
		// From the full selection, next shows the first selected item alone, and previous from
		// there goes back to the last one, I3.
		assertArrayEquals(new int[] { 0 }, model.getDisplayRows());
		panel.doPreviousItemChart();
		assertArrayEquals(new int[] { 2 }, model.getDisplayRows());
		panel.doAllItemChart();
		// doAllItemChart shows both selected items again.
		assertArrayEquals(new int[] { 0, 2 }, model.getDisplayRows());
		// One curve for each item shown.
		assertEquals(2, objects(show(panel), ConnectedSeries.class).size());
	}

	/** Item parameters of three binary items, as the IRT run writes them. */
	private static PlotDataGridModel plotData(double... slopes) {
		PlotDataGridModel plot = new PlotDataGridModel();
		plot.setRowCount(3);
		plot.setColumnCount(0);
		String[] names = { "RUN", "ITEMNAME", "SLOPE", "INTRCPT" };
		// slopes must hold at least three values, one per item; any beyond the third are ignored.
		List<?>[] columns = { Arrays.asList(1.0, 1.0, 1.0), Arrays.asList("I1", "I2", "I3"),
				Arrays.asList(slopes[0], slopes[1], slopes[2]), Arrays.asList(0.0, -0.5, 0.7) };
		for (int i = 0; i < names.length; i++) {
			plot.addColumn(columns[i]);
			plot.setColumnName(names[i], i);
			plot.setColumnClass(i == 1 ? String.class : Double.class, i);
		}
		return plot;
	}

	@Test
	public void itemChartScalesTheResponseAxisToTheResponseCurves() throws Exception {
		ItemChartModel model = new ItemChartModel(plotData(3.0, 3.5, 3.0), 1, 16);
		// Turns on the information curves, which are drawn against a second y axis.
		model.setInformationCurve(true);
		Chart chart = show(new ItemChartPanel(model));
		List<Axis2DY> axes = objects(chart, Axis2DY.class);
		// Two y axes: the first carries the response curves.
		assertEquals(2, axes.size());
		// the probabilities of endorsement go up to 1; the information curves have their own axis
		assertTrue(((MathAxisMapper) axes.get(0).getMapper()).getRange().getMaximum() <= 1.0);
	}

	/** The area chart of X1 and X2, plotted from the grid's menu. */
	private static MultiChartPanel areaChart(JDataGridEx grid) throws Exception {
		// Runs the grid's "areaChart" command. X1 and X2 are picked in the source list, their
		// indices are handed to the JAddRemoveList itself, and OK closes the dialog.
		return plot(grid, "areaChart", on(JAddRemoveList.class, list -> {
			pick(list.getSourceList(), "X1", "X2");
			list.setSelectedIndices(list.getSourceList().getSelectedIndices());
		}), "OK");
	}

	/** Each bar series as its name and the sum of its bars. */
	private static List<String> bars(Chart chart) {
		List<String> bars = new ArrayList<String>();
		for (BarSeries series : objects(chart, BarSeries.class)) {
			ChartDataModel2D model = (ChartDataModel2D) series.getDataModel();
			double total = 0;
			for (int i = 0; i < model.getValueCount(); i++) {
				// A bar with a null x adds nothing. The total is formatted with three decimals, so
				// 11 / 11 shows as 1.000.
				total += model.getXValueAt(i) == null ? 0 : ((Number) model.getYValueAt(i)).doubleValue();
			}
			bars.add(String.format("%s: %.3f", series.getName(), total));
		}
		// Sorted so the comparison does not depend on the order of the series in the chart.
		bars.sort(null);
		return bars;
	}

	@Test
	public void areaChartRangeHoldsTheStackedTotal() throws Exception {
		MathAxisMapper y = (MathAxisMapper) objects(show(areaChart(grid(dir))), Axis2DY.class).get(0).getMapper();
		// X1 19.5 and X2 5 stack to 24.5
		assertTrue(y.getRange().getMaximum() >= 24.5, "top " + y.getRange().getMaximum());
	}

	/** Types the text into the cell and presses Enter; true when the editor closed. */
	private static boolean type(JDataGridEx grid, int row, int column, String text) throws Exception {
		return GridFixture.onEdt(() -> {
			// Starts editing the cell, types into the text field editor and stops editing, all on
			// the event dispatch thread. The method returns false when stopCellEditing refuses or
			// the grid is still editing.
			grid.editCellAt(row, column);
			((JTextField) grid.getEditorComponent()).setText(text);
			return grid.getCellEditor().stopCellEditing() && !grid.isEditing();
		});
	}

	/** The y values of each series of the chart. */
	private static List<List<Object>> series(Chart chart) {
		List<List<Object>> series = new ArrayList<List<Object>>();
		for (ConnectedSeries s : objects(chart, ConnectedSeries.class)) {
			series.add(yValues((ChartDataModel2D) s.getDataModel()));
		}
		return series;
	}

	@Test
	public void areaChartAfterAnEditIsTheChartOfTheEditedData() throws Exception {
		JDataGridEx grid = grid(dir);
		// The first chart is drawn before X1 of the first case changes from 8.5 to 8, and the
		// second after the change.
		Chart chart = show(areaChart(grid));
		type(grid, 0, 0, "8");
		Chart fresh = show(areaChart(grid));
		for (Chart c : Arrays.asList(fresh, chart)) {
			// Each chart holds exactly one Grid object.
			assertEquals(1, objects(c, Grid.class).size());
		}
		// The earlier chart and the new one must agree on the top of the y axis and on every
		// series.
		assertEquals(((MathAxisMapper) objects(fresh, Axis2DY.class).get(0).getMapper()).getRange().getMaximum(),
				((MathAxisMapper) objects(chart, Axis2DY.class).get(0).getMapper()).getRange().getMaximum());
		assertEquals(series(fresh), series(chart));
	}

	@Test
	public void chartsAfterEditsAreTheChartsOfTheRowsTheyWereDrawnFrom() throws Exception {
		JDataGridEx grid = grid(dir);
		Chart all = show(areaChart(grid));
		// Kept as a task so the same selection, case indices 2 to 8, can be set again before each
		// plot.
		RunFixture.EdtTask<Void> rows3To9 = () -> {
			grid.setRowSelectionInterval(2, 8);
			return null;
		};
		GridFixture.onEdt(rows3To9);
		Chart selected = show(areaChart(grid));
		// Selects the first case alone.
		RunFixture.EdtTask<Void> row1 = () -> {
			grid.setRowSelectionInterval(0, 0);
			return null;
		};
		// X3, which no chart shows, with one cell selected, then X1 of row 4 with rows 3-9 selected
		GridFixture.onEdt(row1);
		assertTrue(type(grid, 0, 2, "19"));
		GridFixture.onEdt(rows3To9);
		assertTrue(type(grid, 3, 0, "7"));
		// With rows 3 to 9 selected again, a new chart must match the one drawn from that
		// selection before the edits.
		assertEquals(series(show(areaChart(grid))), series(selected));
		GridFixture.onEdt(row1);
		// With only the first row selected, a new chart must match the chart drawn with no
		// selection.
		assertEquals(series(show(areaChart(grid))), series(all));
	}

	@Test
	public void aWordTypedIntoAColumnNoChartShowsIsKeptAndLeavesTheChartAsItWas() throws Exception {
		JDataGridEx grid = grid(dir);
		Chart chart = show(areaChart(grid));
		// Puts the word "pine" into GRP of the second case; the editor must close.
		assertTrue(type(grid, 1, 3, "pine"));
		// The cell keeps the text as typed.
		assertEquals("pine", GridFixture.onEdt(() -> grid.getValueAt(1, 3)));
		// A new area chart of X1 and X2 must match the chart drawn before the edit.
		assertEquals(series(show(areaChart(grid))), series(chart));
	}

	/** The data set, rows 6-12 selected: X1 13, 14, 15, 16, 19.5, a blank and 14, of GRP 3, 1, 2, 3, 1 and 2 blanks. */
	private JDataGridEx rows6To12() throws Exception {
		JDataGridEx grid = grid(dir);
		GridFixture.onEdt(() -> {
			// Selects case indices 5 to 11.
			grid.setRowSelectionInterval(5, 11);
			return null;
		});
		return grid;
	}

	@Test
	public void groupedBarChartPairsEachSelectedCaseWithItsGroup() throws Exception {
		MultiChartPanel panel = plot(rows6To12(), "barChart", on(BarChartDialog.class, d -> {
			pick(d.variableList, "X1");
			d.variableAddButton.doClick();
			pick(d.variableList, "GRP");
			d.groupAddButton.doClick();
		}), "OK");
		// Cases with a blank GRP are not counted. Group 1 holds X1 14 and 19.5, group 2 holds 15
		// and group 3 holds 13 and 16, so the bar totals are 2, 1 and 2.
		assertEquals(Arrays.asList("1.0: 2.000", "2.0: 1.000", "3.0: 2.000"), bars(show(panel)));
	}

	@Test
	public void groupedHistogramPairsEachSelectedCaseWithItsGroup() throws Exception {
		MultiChartPanel panel = plot(rows6To12(), "histogramChart", on(HistogramChartDialog.class, d -> {
			pick(d.variableList, "X1");
			d.variableAddButton.doClick();
			pick(d.variableList, "GRP");
			d.groupAddButton.doClick();
			// With relative frequencies off, the bars are counts, so the totals match the bar
			// chart above under series named "Group" and the value.
			d.relativeBox.setSelected(false);
		}), "OK");
		assertEquals(Arrays.asList("Group 1.0: 2.000", "Group 2.0: 1.000", "Group 3.0: 2.000"), bars(show(panel)));
	}

	@Test
	public void barChartPercentagesAreOfTheValuesPlotted() throws Exception {
		// "Percentage(vs Real Score)" is pressed before OK. Percentages of the 11 plotted values
		// total 1.000, whereas percentages of all 12 rows would total 11 / 12 = 0.917.
		MultiChartPanel panel = plot(grid(dir), "barChart", on(BarChartDialog.class, d -> {
			pick(d.variableList, "X1");
			d.variableAddButton.doClick();
		}), "Percentage(vs Real Score)", "OK");
		// 11 of the 12 rows hold X1
		assertEquals(Arrays.asList("X1: 1.000"), bars(show(panel)));
	}

	@Test
	public void scatterChartDrawsEveryPairAndGroup() throws Exception {
		MultiChartPanel panel = plot(grid(dir), "scatterChart", on(ScatterChartDialog.class, d -> {
			pick(d.variableList, "X1");
			d.xAddButton.doClick();
			pick(d.variableList, "X2", "X3");
			d.yAddButton.doClick();
			pick(d.variableList, "GRP");
			d.groupAddButton.doClick();
		}), "OK");
		// the 8 cases with X1, X2, X3 and GRP: 4 in group 1, 2 in group 2 and 2 in group 3
		List<String> drawn = new ArrayList<String>();
		for (ScatterSeries series : objects(show(panel), ScatterSeries.class)) {
			// Records each series' name, of the form "Y - X GRP group", with its number of
			// markers.
			drawn.add(series.getName() + ": " + series.getMarkerConstraints().length);
		}
		assertEquals(Arrays.asList("X2 - X1 GRP 1.0: 4", "X2 - X1 GRP 2.0: 2", "X2 - X1 GRP 3.0: 2",
				"X3 - X1 GRP 1.0: 4", "X3 - X1 GRP 2.0: 2", "X3 - X1 GRP 3.0: 2"), drawn);
	}

	@Test
	public void scatterYButtonAddsTheChosenVariableAfterAnXEntryWasClicked() throws Exception {
		MultiChartPanel panel = plot(grid(dir), "scatterChart", on(ScatterChartDialog.class, d -> {
			pick(d.variableList, "X1");
			d.xAddButton.doClick();
			pick(d.variableList, "X2");
			// Clicking X1 in the x list after choosing X2 must not change what the y button adds.
			pick(d.xList, "X1");
			d.yAddButton.doClick();
		}), "OK");
		// The first series plots X2 against X1.
		assertEquals("X2 - X1", objects(show(panel), ScatterSeries.class).get(0).getName());
	}

	@Test
	public void pieChartLeavesMissingValuesOut() throws Exception {
		// X1, the first variable, is chosen
		Chart chart = show(plot(grid(dir), "pieChart", "Ok"));
		ChartDataModel2D pie = (ChartDataModel2D) objects(chart, PieSeries.class).get(0).getDataModel();
		// X1's 11 present values hold 14 twice, giving 10 distinct values and 10 segments.
		assertEquals(10, pie.getValueCount());
		for (int i = 0; i < pie.getValueCount(); i++) {
			// No segment stands for the missing value.
			assertNotNull(pie.getXValueAt(i));
		}
	}

	@Test
	public void histogramCountsEachValueInItsBinAndScalesTheCurveByTheValuesPlotted() throws Exception {
		MultiChartPanel panel = plot(grid(dir), "histogramChart", on(HistogramChartDialog.class, d -> {
			pick(d.variableList, "X1");
			d.variableAddButton.doClick();
			d.normalRadio.setSelected(true);
			d.relativeBox.setSelected(false);
		}), "OK");
		Chart chart = show(panel);
		// the bins start at 8.4 and are 1.2 wide; 12 and 13 lie in 12.00-13.20, 11 alone in 10.80-12.00
		Legend.Entry[] labels = chart.createLegendEntries();
		// The third legend entry is the 10.80-12.00 bin, written with two decimals.
		assertEquals(String.format("%.2f-%.2f", 10.8, 12.0), labels[2].getText());
		ChartDataModel2D bins = (ChartDataModel2D) objects(chart, BarSeries.class).get(0).getDataModel();
		// The first four bins hold 8.5 and 9; then 10; then 11; then 12 and 13, giving counts of
		// 2, 1, 1 and 2.
		assertEquals(Arrays.asList(2.0, 1.0, 1.0, 2.0), yValues(bins).subList(0, 4));
		// the curve's heights add up to the 11 values plotted, not the 12 rows
		double total = 0;
		for (Object height : yValues((ChartDataModel2D) objects(chart, SplineSeries.class).get(0).getDataModel())) {
			total += (Double) height;
		}
		assertEquals(11.0, total, 1e-9);
	}

	@Test
	public void errorChartNamesEachGroupByItsValue() throws Exception {
		MultiChartPanel panel = plot(grid(dir), "errorChart", on(ErrorChartDialog.class, d -> {
			pick(d.variableList, "X1");
			d.addVariableButton.doClick();
			pick(d.variableList, "GRP");
			d.addGroupButton.doClick();
			// The group radio button is selected, so the chart is drawn per group.
			d.groupRadio.setSelected(true);
		}), "OK");
		List<String> names = new ArrayList<String>();
		for (BarSeries series : objects(show(panel), BarSeries.class)) {
			names.add(series.getName());
		}
		// Sorted because the order of the group series in the chart is not asserted.
		names.sort(null);
		assertEquals(Arrays.asList("Group 1.0", "Group 2.0", "Group 3.0"), names);
	}
}

/*
 * Tests the path diagram editor by building a DiagramTabbedPanel with one group pane, over the
 * data labels x, y, z and w or over none. Each test adds cells through the pane's
 * DiagramMarqueeHandler, runs a command from an action map, or calls a private DiagramPane builder
 * method by reflection. It then reads the DiagramModel back as sorted strings of variables and
 * edges and compares them. A dialog that a command opens is answered by a Swing Timer, which
 * checks the showing windows every 100 ms and fills in or presses their controls. The helpers find
 * components by type through a window's tree and reach private fields through
 * DiagramMenuCommandTest.field.
 */
package com.caldalia.diagram.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.GJStyleBar;
import com.caldalia.diagram.UI.GridPropertySpecDlg;
import com.caldalia.diagram.UI.MeasuredVariableDialog;
import com.caldalia.diagram.UI.ParameterSpecDlg;
import com.caldalia.diagram.UI.VarianceDialog;
import com.caldalia.diagram.util.DiagramConstants;
import com.caldalia.diagram.util.DiagramEditorRuler;
import com.caldalia.diagram.util.PrintPreview;
import com.caldalia.diagram.util.TitlePropertyDialog;
import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.FileEx;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.ParentMap;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The path diagram editor as EQSModelTabbedPanel holds it: a DiagramTabbedPanel with one
 * DiagramPane per group, drawn through the pane's DiagramMarqueeHandler.
 */
public class DiagramTabbedPanelTest {
	/**
	 * JUnit supplies a fresh directory for each test, so the .eds and .png files one test writes
	 * are never seen by another.
	 */
	@TempDir
	Path dir;

	/**
	 * Data labels in column order, where the label at index i names variable V(i+1): the tests
	 * expect x to become V1 and z to become V3 once a builder has placed them.
	 */
	private static final String[] LABELS = { "x", "y", "z", "w" };

	static {
		// MouseEvent is set up before a window of these tests shows: the toolkit thread sets it up
		// when a shown window gets its first pointer event, and the two would wait for each other.
		new MouseEvent(new JPanel(), MouseEvent.MOUSE_MOVED, 0, 0, 0, 0, 0, false);
	}

	/** Draws V1 -> V2 with the one-way line tool; the tool adds E2 with its fixed path. */
	private static void drawPath(DiagramPane pane) {
		JGraph graph = pane.getGraph();
		DiagramMarqueeHandler handler = (DiagramMarqueeHandler) graph.getMarqueeHandler();
		// Each vertex's first child is the port that connect joins, so the vertex must come from
		// insert before connect is called.
		DefaultGraphCell v1 = handler.insert(graph, new Point2D.Double(100, 100), new Variable("V1", "x"));
		DefaultGraphCell v2 = handler.insert(graph, new Point2D.Double(300, 100), new Variable("V2", "y"));
		// The save test checks the result of this one call: V1->V2 free plus an error variable E2
		// with a fixed path E2->V2, so the handler adds the target's error as part of connecting.
		handler.connect(graph, (DefaultPort) v1.getFirstChild(), (DefaultPort) v2.getFirstChild(),
				"drawOneWayLine", true);
	}

	/**
	 * Encodes each variable as name/label/type followed by index, e.g. "V1/x/V1". A TreeSet makes
	 * the comparisons ignore the model's order, and the constant variable shows as
	 * "V999/Constant/V999".
	 */
	private static Set<String> variables(DiagramPane pane) {
		Set<String> result = new TreeSet<String>();
		for (Variable v : ((DiagramModel) pane.getGraph().getModel()).getVariables()) {
			// Type and index are joined with no separator, so "V" and 1 read "V1", which matches
			// the name for every variable these tests make.
			result.add(v.getName() + "/" + v.getLabel() + "/" + v.getType() + v.getIndex());
		}
		return result;
	}

	/**
	 * Encodes each edge as source, arrow and target plus free or fixed, e.g. "E2->V2 fixed" or
	 * "F1<->F2 free"; every cell from getAllEdges is cast to DiagramEdge.
	 */
	private static Set<String> edges(DiagramPane pane) {
		Set<String> result = new TreeSet<String>();
		for (Object cell : ((DiagramModel) pane.getGraph().getModel()).getAllEdges()) {
			DiagramEdge edge = (DiagramEdge) cell;
			result.add(edge.getSourceVariable().getName() + (edge.isOneWay() ? "->" : "<->")
					+ edge.getTargetVariable().getName() + (edge.isFree() ? " free" : " fixed"));
		}
		return result;
	}

	@Test
	public void diagramSavedAsEdsReopensEqual() throws Exception {
		// The file lives in the test's temp directory; doSave writes there and open reads the same
		// path back.
		FileEx file = new FileEx(dir.resolve("path.eds").toString(), FileEx.FileType.EQS_DIAGRAM_MODEL);
		DiagramTabbedPanel panel = new DiagramTabbedPanel(1, LABELS);
		panel.setFile(file);
		DiagramPane pane = panel.getDiagramPane(0);
		drawPath(pane);
		assertEquals(new TreeSet<String>(Arrays.asList("E2/E2/E2", "V1/x/V1", "V2/y/V2")), variables(pane));
		assertEquals(new TreeSet<String>(Arrays.asList("E2->V2 fixed", "V1->V2 free")), edges(pane));

		// hidden cells are saved too
		command(panel, "errorShow");
		// Saving should clear the modified flag; the reopen below then shows what the .eds file
		// holds.
		panel.doSave();
		assertFalse(panel.isModified());

		// Opened with the same labels as the original panel, so the data labels compared later
		// come from the same list.
		DiagramTabbedPanel reopened = new DiagramTabbedPanel(1, LABELS);
		reopened.open(file);
		DiagramPane again = reopened.getDiagramPane(0);
		assertEquals(variables(pane), variables(again));
		assertEquals(edges(pane), edges(again));
		DiagramModel model = (DiagramModel) again.getGraph().getModel();
		// The root count covers every top-level cell, hidden ones included, so a cell lost on save
		// would change it.
		assertEquals(pane.getGraph().getModel().getRootCount(), model.getRootCount());
		assertNotNull(model.getTitleVertex());
		// The error variables were hidden before saving; this checks that the hidden state came
		// back with the file.
		assertFalse(again.getDiagramGraphLayoutCache().isVisible("errorShow"));
		// the drawing tools still offer the data variables
		assertEquals(Arrays.asList(LABELS), again.getDataVariableLabels());
		// Positions must survive: V1's bounds in the reopened model equal those in the original
		// model.
		VariableVertex v1 = model.getVertex("V1");
		assertEquals(GraphConstants.getBounds(((DiagramModel) pane.getGraph().getModel()).getVertex("V1")
				.getAttributes()), GraphConstants.getBounds(v1.getAttributes()));
		// A non-null view mapping shows the loaded vertex was given a view in the layout cache and
		// is not just in the model.
		assertNotNull(again.getGraph().getGraphLayoutCache().getMapping(v1, false));
	}

	@Test
	public void cellsInsertedAndEditedInOneModelUpdateFormOneUndoStep() {
		// The latent growth builder and the rebuild from text insert and edit their cells between
		// beginUpdate and endUpdate.
		DiagramPane pane = new DiagramTabbedPanel(1, LABELS).getDiagramPane(0);
		JGraph graph = pane.getGraph();
		DiagramModel model = (DiagramModel) graph.getModel();
		DiagramLayoutCache cache = pane.getDiagramGraphLayoutCache();
		// createVariableVertex builds a cell at a point without inserting it, so the whole insert
		// can be done in one cache call below.
		VariableVertex constant = DiagramMarqueeHandler.createVariableVertex(graph, new Point2D.Double(50, 50),
				Variable.createConstantVariable());
		VariableVertex factor = DiagramMarqueeHandler.createVariableVertex(graph, new Point2D.Double(150, 50),
				new Variable("F1", "Intercept"));
		DefaultPort source = (DefaultPort) constant.getFirstChild();
		DefaultPort target = (DefaultPort) factor.getFirstChild();
		// The edge is made but not yet wired; the ConnectionSet below joins it to the two ports
		// during the edit.
		DiagramEdge edge = ((DiagramMarqueeHandler) graph.getMarqueeHandler()).createDiagramEdge(graph, source,
				target, "drawOneWayLine", true);
		ConnectionSet cs = new ConnectionSet();
		cs.connect(edge, source, target);
		AttributeMap attrs = new AttributeMap();
		// Marks the constant as a variance in a nested attribute map, which the edit applies to
		// the already inserted cell.
		DiagramConstants.setVariance(attrs, true);
		Map<Object, Object> nested = new Hashtable<Object, Object>();
		nested.put(constant, attrs);

		// Both the insert and the edit run between beginUpdate and endUpdate; the single undo at
		// the end removes every variable only if they became one undoable step.
		model.beginUpdate();
		cache.insert(new Object[] { constant, factor, edge });
		cache.edit(nested, cs, new ParentMap(), null);
		model.endUpdate();

		// The constant variable is named V999 with label Constant; F1 keeps the label given to it.
		assertEquals(new TreeSet<String>(Arrays.asList("F1/Intercept/F1", "V999/Constant/V999")), variables(pane));
		assertEquals(new TreeSet<String>(Arrays.asList("V999->F1 free")), edges(pane));
		assertNotNull(cache.getMapping(factor, false));
		assertTrue(DiagramConstants.isVariance(constant.getAttributes()));

		// One undo call on the cache has to bring the variable count back to 0, covering the
		// insert as well as the edit.
		pane.getGraphUndoManager().undo(cache);
		assertEquals(0, model.getVariableCount());
	}

	@Test
	public void factorBuilderConnectsTheCovariancesOfTheThirdStep() throws Exception {
		DiagramPane pane = new DiagramTabbedPanel(1, LABELS).getDiagramPane(0);
		// A LinkedHashMap keeps F1 before F2, so indicators x, y become V1, V2 on F1 and z, w
		// become V3, V4 on F2.
		Map<String, ArrayList<String>> factors = new LinkedHashMap<String, ArrayList<String>>();
		factors.put("F1", new ArrayList<String>(Arrays.asList("x", "y")));
		factors.put("F2", new ArrayList<String>(Arrays.asList("z", "w")));
		List<Relation> covariances = new ArrayList<Relation>();
		covariances.add(new Relation(new Variable("F1"), new Variable("F2")));

		// what doBuildFactorModel hands on once the three wizard steps return
		Method build = DiagramPane.class.getDeclaredMethod("createFactorModelCells", JGraph.class, Map.class,
				Map.class, Collection.class);
		build.setAccessible(true);
		// Arguments: the graph, each factor's indicator labels, an empty map for the fourth step's
		// data, and the one covariance F1 with F2.
		build.invoke(pane, pane.getGraph(), factors, new HashMap<String, Set<String>>(), covariances);

		Set<String> edges = edges(pane);
		assertTrue(edges.contains("F1<->F2 free"), edges.toString());
		// Within each factor the first indicator's loading is fixed and the second's is free.
		assertTrue(edges.contains("F1->V1 fixed") && edges.contains("F1->V2 free"), edges.toString());
		assertTrue(edges.contains("F2->V3 fixed") && edges.contains("F2->V4 free"), edges.toString());
	}

	@Test
	public void pathBuilderInsertsTheModelAndLaysItOut() throws Exception {
		DiagramPane pane = new DiagramTabbedPanel(1, LABELS).getDiagramPane(0);
		Map<String, Set<String>> pathModel = new HashMap<String, Set<String>>();
		// One dependent variable, z, with x and y as its predictors.
		pathModel.put("z", new TreeSet<String>(Arrays.asList("x", "y")));

		// what doBuildPathModel hands on once the wizard returns "z is predicted by x and y"
		Method build = DiagramPane.class.getDeclaredMethod("createPathModel", Map.class);
		build.setAccessible(true);
		build.invoke(pane, pathModel);
		// Runs an empty task on the event thread and waits; any task createPathModel queued
		// earlier has therefore run before the edges and bounds are read.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});

		// z becomes V3, predicted by V1 and V2 through free paths, with its error E3 fixed; the
		// two predictors also get a free covariance.
		assertEquals(new TreeSet<String>(Arrays.asList("E3->V3 fixed", "V1->V3 free", "V2->V3 free",
				"V1<->V2 free")), edges(pane));
		DiagramModel model = (DiagramModel) pane.getGraph().getModel();
		Rectangle2D b1 = GraphConstants.getBounds(model.getVertex("V1").getAttributes());
		Rectangle2D b3 = GraphConstants.getBounds(model.getVertex("V3").getAttributes());
		// laid out west to east: predictors left of the variable they predict
		assertTrue(b1.getMaxX() < b3.getMinX(), b1 + " " + b3);
	}

	@Test
	public void latentGrowthBuilderLoadsTheMeasuresWithTheTimeCodes() throws Exception {
		DiagramPane pane = new DiagramTabbedPanel(1, LABELS).getDiagramPane(0);
		// the grid of the second wizard step: one row per repeated measure, one column per factor
		DefaultDataGridModelEx codes = new DefaultDataGridModelEx();
		// Two columns, one for each growth factor; the row count is the number of repeated
		// measures.
		codes.setColumnCount(2);
		List<Object> row = new ArrayList<Object>();
		// Makes three rows [1.0, time] for time 0, 1 and 2; the list is cleared after each addRow
		// so the next row starts empty.
		for (double time = 0; time < 3; time++) {
			row.add(1.0);
			row.add(time);
			codes.addRow(row);
			row.clear();
		}

		// Arguments: all data labels, the measures x, y and z chosen for the model, the time-code
		// grid, and 2 factors.
		Method build = DiagramPane.class.getDeclaredMethod("createLatentModel", ArrayList.class, ArrayList.class,
				DefaultDataGridModelEx.class, int.class);
		build.setAccessible(true);
		build.invoke(pane, new ArrayList<String>(Arrays.asList(LABELS)),
				new ArrayList<String>(Arrays.asList("x", "y", "z")), codes, 2);

		DiagramModel model = (DiagramModel) pane.getGraph().getModel();
		Map<String, Double> loadings = new TreeMap<String, Double>();
		// Gathers every factor-to-variable path with its weight, keyed as "F1->V1".
		for (DiagramEdge edge : model.getOneWayEdges('F', 'V')) {
			loadings.put(edge.getSourceVariable().getName() + "->" + edge.getTargetVariable().getName(),
					DiagramConstants.getWeight(edge.getAttributes()));
		}
		Map<String, Double> expected = new TreeMap<String, Double>();
		// Expected loadings: F1 at 1.0 on all three measures, and F2 at the time code i - 1, so 0
		// on V1, 1 on V2 and 2 on V3, matching column two of the grid.
		for (int i = 1; i <= 3; i++) {
			expected.put("F1->V" + i, 1.0);
			expected.put("F2->V" + i, i - 1.0);
		}
		assertEquals(expected, loadings);
		// Besides the loadings, the model has two V-to-F paths, two D-to-F paths and three E-to-V
		// paths.
		assertEquals(2, model.getOneWayEdges('V', 'F').length);
		assertEquals(2, model.getOneWayEdges('D', 'F').length);
		assertEquals(3, model.getOneWayEdges('E', 'V').length);
		assertNotNull(pane.getGraph().getGraphLayoutCache().getMapping(model.getVertex("F2"), false));
	}

	@Test
	public void layoutCommandsSpreadTheVertices() throws Exception {
		DiagramTabbedPanel panel = new DiagramTabbedPanel(1, LABELS);
		DiagramPane pane = panel.getSelectedDiagramPane();
		JGraph graph = pane.getGraph();
		DiagramMarqueeHandler handler = (DiagramMarqueeHandler) graph.getMarqueeHandler();
		for (String command : new String[] { "layoutHirachical", "layoutCustomHirachical", "layoutEghl",
				"guoLayout" }) {
			// Removes every cell before each command, so each layout starts from the same three
			// vertices stacked at (60, 60).
			graph.getGraphLayoutCache().remove(graph.getGraphLayoutCache().getCells(true, true, true, true));
			// stacked on one spot, as the path model builder inserts them before its layout
			DefaultGraphCell v1 = handler.insert(graph, new Point2D.Double(60, 60), new Variable("V1", "x"));
			DefaultGraphCell v2 = handler.insert(graph, new Point2D.Double(60, 60), new Variable("V2", "y"));
			DefaultGraphCell v3 = handler.insert(graph, new Point2D.Double(60, 60), new Variable("V3", "z"));
			handler.connect(graph, (DefaultPort) v1.getFirstChild(), (DefaultPort) v3.getFirstChild(),
					"drawOneWayLine", true);
			handler.connect(graph, (DefaultPort) v2.getFirstChild(), (DefaultPort) v3.getFirstChild(),
					"drawOneWayLine", true);

			// Commands come from the panel's action map, the same path a menu item takes.
			Action action = panel.getActionMap().get(command);
			action.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, command));

			Rectangle2D b1 = GraphConstants.getBounds(v1.getAttributes());
			Rectangle2D b2 = GraphConstants.getBounds(v2.getAttributes());
			Rectangle2D b3 = GraphConstants.getBounds(v3.getAttributes());
			// After each layout, no two of the three vertex bounds may intersect; the command name
			// in the message says which layout failed.
			assertFalse(b1.intersects(b2) || b1.intersects(b3) || b2.intersects(b3), command);
		}
	}

	@Test
	public void selectionCommandsChangeTheSelectionAsNamed() {
		DiagramPane pane = new DiagramTabbedPanel(1, LABELS).getDiagramPane(0);
		drawPath(pane);
		JGraph graph = pane.getGraph();
		// getCells takes flags for groups, vertices, ports and edges, so this call returns only
		// the vertices and the next one only the edges.
		List<Object> vertices = Arrays.asList(graph.getGraphLayoutCache().getCells(false, true, false, false));
		List<Object> edges = Arrays.asList(graph.getGraphLayoutCache().getCells(false, false, false, true));
		List<Object> all = new ArrayList<Object>(vertices);
		all.addAll(edges);
		// Run in order, starting with nothing selected: vertices; then edges added, giving all;
		// vertices removed, giving edges; inverted, giving vertices; edges added, giving all;
		// edges removed, giving vertices; cleared, giving none.
		String[] commands = { "selectVertices", "selectEdges", "deselectVertices", "invertSelection", "selectEdges",
				"deselectEdges", "clearSelection" };
		List<List<Object>> expected = Arrays.asList(vertices, all, edges, vertices, all, vertices,
				new ArrayList<Object>());
		for (int i = 0; i < commands.length; i++) {
			// Each command must be enabled at that point of the sequence, not just present in the
			// map.
			assertTrue(pane.isActionEnabled(commands[i]), commands[i]);
			pane.getActionMap().get(commands[i])
					.actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, commands[i]));
			// Compared as sets, since the order of getSelectionCells is not part of the check.
			assertEquals(new HashSet<Object>(expected.get(i)),
					new HashSet<Object>(Arrays.asList(graph.getSelectionCells())), commands[i]);
		}
	}

	private static void command(DiagramTabbedPanel panel, String name) {
		// Runs the command on the calling thread; tests that need the event thread wrap this call
		// in invokeAndWait.
		panel.getActionMap().get(name).actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, name));
	}

	/** Makes the event on this thread and hands it to the graph on the event dispatch thread. */
	private static void mouse(final JGraph graph, int id, Point2D p) throws Exception {
		// Button 1 held, click count 1, so the graph treats it as a single press, drag or release.
		final MouseEvent event = new MouseEvent(graph, id, System.currentTimeMillis(),
				InputEvent.BUTTON1_DOWN_MASK, (int) p.getX(), (int) p.getY(), 1, false, MouseEvent.BUTTON1);
		// The graph handles the event on the event dispatch thread, and the next step waits until
		// it has.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				graph.dispatchEvent(event);
			}
		});
	}

	private static Point2D center(JGraph graph, String name) {
		VariableVertex vertex = ((DiagramModel) graph.getModel()).getVertex(name);
		// Centre of the vertex bounds, a point the tests press on to hit that vertex.
		Rectangle2D bounds = GraphConstants.getBounds(vertex.getAttributes());
		return new Point2D.Double(bounds.getCenterX(), bounds.getCenterY());
	}

	@Test
	public void drawingToolsDrawVariablesAndAPathWithTheMouse() throws Exception {
		// No data labels, so the drawn variable takes its own name as its label, as "V1/V1/V1"
		// below shows.
		final DiagramTabbedPanel panel = new DiagramTabbedPanel(1, null);
		final JFrame frame = new JFrame();
		frame.getContentPane().add(panel);
		frame.setSize(900, 700);
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// The frame is shown first, so the graph has a size and the mouse events land
					// on it.
					frame.setVisible(true);
				}
			});
			JGraph graph = panel.getSelectedDiagramPane().getGraph();
			// Choose the variable tool, then press and release at (300, 120) to place V1; the
			// factor tool then places F1 at (100, 120).
			command(panel, "drawVariable");
			mouse(graph, MouseEvent.MOUSE_PRESSED, new Point2D.Double(300, 120));
			mouse(graph, MouseEvent.MOUSE_RELEASED, new Point2D.Double(300, 120));
			command(panel, "drawFactor");
			mouse(graph, MouseEvent.MOUSE_PRESSED, new Point2D.Double(100, 120));
			mouse(graph, MouseEvent.MOUSE_RELEASED, new Point2D.Double(100, 120));
			command(panel, "drawOneWayLine");
			// A drag from F1's centre to V1's centre with the one-way line tool draws F1->V1, and
			// the tool adds E1 with its fixed path.
			mouse(graph, MouseEvent.MOUSE_PRESSED, center(graph, "F1"));
			mouse(graph, MouseEvent.MOUSE_DRAGGED, center(graph, "V1"));
			mouse(graph, MouseEvent.MOUSE_RELEASED, center(graph, "V1"));
			DiagramPane pane = panel.getSelectedDiagramPane();
			assertEquals(new TreeSet<String>(Arrays.asList("E1/E1/E1", "F1/F1/F1", "V1/V1/V1")), variables(pane));
			assertEquals(new TreeSet<String>(Arrays.asList("E1->V1 fixed", "F1->V1 free")), edges(pane));
			// The one-way line tool stays selected after drawing.
			assertTrue(pane.isActionSelected("drawOneWayLine"));
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void doubleClickOnAPathEditsItInTheParameterDialog() throws Exception {
		final DiagramTabbedPanel panel = new DiagramTabbedPanel(1, LABELS);
		DiagramPane pane = panel.getSelectedDiagramPane();
		drawPath(pane);
		final JGraph graph = pane.getGraph();
		Point2D from = center(graph, "V1");
		Point2D to = center(graph, "V2");
		// Halfway between the two centres, a point on the straight path V1->V2 drawn by drawPath.
		Point2D middle = new Point2D.Double((from.getX() + to.getX()) / 2, (from.getY() + to.getY()) / 2);
		// A click count of 2 makes this press and release a double click.
		final MouseEvent press = new MouseEvent(graph, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_DOWN_MASK, (int) middle.getX(), (int) middle.getY(), 2, false, MouseEvent.BUTTON1);
		final MouseEvent release = new MouseEvent(graph, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
				(int) middle.getX(), (int) middle.getY(), 2, false, MouseEvent.BUTTON1);
		// the user fixes the path at 0.5 and presses OK
		Timer timer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window window : Window.getWindows()) {
					ParameterSpecDlg dialog = find(ParameterSpecDlg.class, window);
					if (window.isShowing() && dialog != null) {
						// Sets a fixed parameter with start value 0.5 and confirms with the
						// dialog's default button.
						dialog.setSelectedParameterType(ParameterSpecDlg.FIXEDPARAMETER_TYPE);
						dialog.setStartValue("0.5");
						((JDialog) window).getRootPane().getDefaultButton().doClick();
					}
				}
			}
		});
		timer.start();
		try {
			// Press and release are sent inside one event-thread task; the timer stops only once
			// this returns, and the checks below expect the dialog's values to be applied by then.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					graph.dispatchEvent(press);
					graph.dispatchEvent(release);
				}
			});
		} finally {
			timer.stop();
		}
		// The free path V1->V2 is now fixed, and E2->V2 is unchanged.
		assertEquals(new TreeSet<String>(Arrays.asList("E2->V2 fixed", "V1->V2 fixed")), edges(pane));
		DiagramEdge edge = ((DiagramModel) graph.getModel()).getOneWayEdges('V', 'V')[0];
		// The fixed value 0.5 is stored as the edge's weight.
		assertEquals(0.5, DiagramConstants.getWeight(edge.getAttributes()), 1e-9);
	}

	@Test
	public void labelColourChosenInTheVertexDialogsIsKept() throws Exception {
		final DiagramTabbedPanel panel = new DiagramTabbedPanel(1, LABELS);
		DiagramPane pane = panel.getSelectedDiagramPane();
		drawPath(pane);
		final JGraph graph = pane.getGraph();
		// in the dialog of the variable (V1) and of the variance (E2) the user picks red for the
		// label text in the font style bar and presses OK
		Timer timer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window window : Window.getWindows()) {
					// The same answer serves both the measured-variable dialog, opened for V1, and
					// the variance dialog, opened for E2.
					if (window.isShowing() && (window instanceof MeasuredVariableDialog || window instanceof VarianceDialog)) {
						((GJStyleBar) DiagramMenuCommandTest.field(window, "fontStyleBar")).setSelectedForeground(Color.RED);
						((JButton) DiagramMenuCommandTest.field(window, "okButton")).doClick();
					}
				}
			}
		});
		timer.start();
		try {
			// Double-clicks V1 and then E2, and after each dialog closes checks that its vertex's
			// foreground is red.
			for (String name : new String[] { "V1", "E2" }) {
				Point2D p = center(graph, name);
				final MouseEvent press = new MouseEvent(graph, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
						InputEvent.BUTTON1_DOWN_MASK, (int) p.getX(), (int) p.getY(), 2, false, MouseEvent.BUTTON1);
				final MouseEvent release = new MouseEvent(graph, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
						0, (int) p.getX(), (int) p.getY(), 2, false, MouseEvent.BUTTON1);
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						graph.dispatchEvent(press);
						graph.dispatchEvent(release);
					}
				});
				VariableVertex vertex = ((DiagramModel) graph.getModel()).getVertex(name);
				assertEquals(Color.RED, GraphConstants.getForeground(vertex.getAttributes()), name);
			}
		} finally {
			timer.stop();
		}
	}

	@Test
	public void gridSizeThatDoesNotParseLeavesTheGridAsItWas() throws Exception {
		final DiagramTabbedPanel panel = new DiagramTabbedPanel(1, LABELS);
		JGraph graph = panel.getSelectedDiagramPane().getGraph();
		// View > Grid Properties: the user types the size and presses OK
		final String[] typed = { "20" };
		Timer timer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window window : Window.getWindows()) {
					GridPropertySpecDlg dialog = find(GridPropertySpecDlg.class, window);
					if (window.isShowing() && dialog != null) {
						((javax.swing.JFormattedTextField) DiagramMenuCommandTest.field(dialog, "sizeField")).setText(typed[0]);
						((JButton) DiagramMenuCommandTest.field(dialog, "okButton")).doClick();
					}
				}
			}
		});
		timer.start();
		try {
			// First run: "20" parses and becomes the grid size.
			SwingUtilities.invokeAndWait(() -> command(panel, "gridProperties"));
			assertEquals(20, graph.getGridSize(), 1e-9);
			// Sets a different size, so a second run that kept the grid would leave 5 and not 20.
			graph.setGridSize(5);
			// "abc" does not parse; the grid has to stay at 5.
			typed[0] = "abc";
			SwingUtilities.invokeAndWait(() -> command(panel, "gridProperties"));
			assertEquals(5, graph.getGridSize(), 1e-9);
		} finally {
			timer.stop();
		}
	}

	@Test
	public void viewCommandsZoomAndSwitchGridAndRulers() {
		DiagramTabbedPanel panel = new DiagramTabbedPanel(1, LABELS);
		DiagramPane pane = panel.getSelectedDiagramPane();
		JGraph graph = pane.getGraph();
		// A ruler is shown at first; rulerShow below switches it off and then on again.
		assertTrue(pane.getColumnHeader().getView() instanceof DiagramEditorRuler);

		// zoomIn raises the scale above 1, and zoom50 sets it to exactly 0.5.
		command(panel, "zoomIn");
		assertTrue(graph.getScale() > 1, String.valueOf(graph.getScale()));
		command(panel, "zoom50");
		assertEquals(0.5, graph.getScale(), 1e-9);
		// gridShow switches the grid, which starts visible, off.
		command(panel, "gridShow");
		assertFalse(graph.isGridVisible());
		command(panel, "rulerShow");
		assertNull(pane.getColumnHeader().getView());
		command(panel, "rulerShow");
		assertTrue(pane.getColumnHeader().getView() instanceof DiagramEditorRuler);
	}

	@Test
	public void allPathsShownAgainBringBackAPathFromAVariableToAFactor() {
		DiagramTabbedPanel panel = new DiagramTabbedPanel(1, LABELS);
		JGraph graph = panel.getSelectedDiagramPane().getGraph();
		DiagramMarqueeHandler handler = (DiagramMarqueeHandler) graph.getMarqueeHandler();
		DefaultGraphCell v1 = handler.insert(graph, new Point2D.Double(100, 100), new Variable("V1", "x"));
		DefaultGraphCell f1 = handler.insert(graph, new Point2D.Double(300, 100), new Variable("F1"));
		handler.connect(graph, (DefaultPort) v1.getFirstChild(), (DefaultPort) f1.getFirstChild(),
				"drawOneWayLine", true);
		// The only one-way edge from a V variable to an F variable is the path drawn above.
		DiagramEdge path = ((DiagramModel) graph.getModel()).getOneWayEdges('V', 'F')[0];

		// View > All Paths off, and on again
		command(panel, "allPathShow");
		assertFalse(graph.getGraphLayoutCache().isVisible(path));
		command(panel, "allPathShow");
		assertTrue(graph.getGraphLayoutCache().isVisible(path));
	}

	@Test
	public void allPathsOffHidesTheLoadingsOfADrawnFactorStructure() throws Exception {
		final DiagramTabbedPanel panel = new DiagramTabbedPanel(1, null);
		final JGraph graph = panel.getSelectedDiagramPane().getGraph();
		// the user takes the factor structure tool, clicks the diagram and presses OK on V1 to V3
		Timer timer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						((JDialog) window).getRootPane().getDefaultButton().doClick();
					}
				}
			}
		});
		timer.start();
		try {
			command(panel, "drawFactorStructure");
			mouse(graph, MouseEvent.MOUSE_PRESSED, new Point2D.Double(100, 200));
			mouse(graph, MouseEvent.MOUSE_RELEASED, new Point2D.Double(100, 200));
		} finally {
			timer.stop();
		}
		Object[] edges = graph.getGraphLayoutCache().getCells(false, false, false, true);
		// The drawn factor structure adds six edges.
		assertEquals(6, edges.length);

		// View > All Paths off
		command(panel, "allPathShow");
		// After All Paths is switched off, each of the six edges must be hidden.
		for (Object edge : edges) {
			assertFalse(graph.getGraphLayoutCache().isVisible(edge), String.valueOf(edge));
		}
	}

	@Test
	public void paneAddedForAGroupHasATitleForTheTitleDialog() throws Exception {
		final DiagramTabbedPanel panel = new DiagramTabbedPanel(1, LABELS);
		// The file name given here is what the new pane's title vertex is expected to carry.
		panel.setFile(new FileEx(dir.resolve("path.eds").toString(), FileEx.FileType.EQS_DIAGRAM_MODEL));
		// as the rebuild from text adds the pane of a second group
		DiagramPane pane = panel.addDiagramPane();
		panel.setSelectedTab(panel.getTabAt(1));
		// the user types a new title and presses OK
		Timer timer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window window : Window.getWindows()) {
					if (window instanceof TitlePropertyDialog && window.isShowing()) {
						find(JEditorPane.class, window).setText("Group two");
						// The title dialog's OK is found by its text among every button in the
						// window.
						for (JButton button : findAll(JButton.class, window, new ArrayList<JButton>())) {
							if ("OK".equals(button.getText())) {
								button.doClick();
							}
						}
					}
				}
			}
		});
		timer.start();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					command(panel, "titleProperty");
				}
			});
		} finally {
			timer.stop();
		}
		// The new pane's title vertex holds the typed text and the panel file's name, "path.eds".
		TitleVertex title = ((DiagramModel) pane.getGraph().getModel()).getTitleVertex();
		assertEquals("Group two", title.getFormatString());
		assertEquals("path.eds", title.getFilename());
	}

	private static <T> List<T> findAll(Class<T> type, Component component, List<T> found) {
		// Depth-first: the component itself, then each child in order, adding every match to found
		// and returning that same list.
		if (type.isInstance(component)) {
			found.add(type.cast(component));
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				findAll(type, child, found);
			}
		}
		return found;
	}

	/** Answers the file chooser with the given file and a confirmation with No, as a user would. */
	private static Timer answerDialogs(final File file) {
		// Returns the running timer; the caller must stop it. A file chooser gets the file and is
		// approved; a confirmation gets No.
		Timer timer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						JFileChooser chooser = find(JFileChooser.class, window);
						JOptionPane option = find(JOptionPane.class, window);
						if (chooser != null) {
							chooser.setSelectedFile(file);
							chooser.approveSelection();
						} else if (option != null) {
							option.setValue(JOptionPane.NO_OPTION);
						}
					}
				}
			}
		});
		timer.start();
		return timer;
	}

	private static <T> T find(Class<T> type, Component component) {
		// Depth-first search returning the first match, the component itself included, or null
		// when the tree holds none.
		if (type.isInstance(component)) {
			return type.cast(component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(type, child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void exportImageWritesTheDiagramAsPng() throws Exception {
		final DiagramTabbedPanel panel = new DiagramTabbedPanel(1, LABELS);
		panel.setFile(new FileEx(dir.resolve("path.eds").toString(), FileEx.FileType.EQS_DIAGRAM_MODEL));
		drawPath(panel.getSelectedDiagramPane());
		// ActionStateManager hands a command to the diagram only when the diagram enables it
		assertTrue(panel.isActionEnabled("exportImage"));
		File image = dir.resolve("path.png").toFile();
		Timer timer = answerDialogs(image);
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Runs on the event thread; the chooser answered by answerDialogs selects
					// path.png.
					command(panel, "exportImage");
				}
			});
		} finally {
			timer.stop();
		}
		// ImageIO.read returns null for a file it cannot decode as an image, so the next check
		// fails if no image was written.
		BufferedImage written = ImageIO.read(image);
		assertNotNull(written);
		// With V1 placed at x 100 and V2 at x 300, the exported image is expected to be wider than
		// 200 pixels.
		assertTrue(written.getWidth() > 200, String.valueOf(written.getWidth()));
	}

	@Test
	public void printPreviewShowsTheSelectedGroup() throws Exception {
		final DiagramTabbedPanel panel = new DiagramTabbedPanel(1, LABELS);
		drawPath(panel.getSelectedDiagramPane());
		// ActionStateManager hands a command to the diagram only when the diagram enables it
		assertTrue(panel.isActionEnabled("printSetup"));

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				command(panel, "printPreview");
			}
		});
		List<Frame> previews = new ArrayList<Frame>();
		// Gathers every showing PrintPreview frame; exactly one must be open after the command.
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof PrintPreview && frame.isShowing()) {
				previews.add(frame);
			}
		}
		assertEquals(1, previews.size());
		// Closes the preview so its frame does not stay open after the test.
		previews.get(0).dispose();
	}
}

/*
 * Checks that a diagram model keeps its drawing and its equation text in step in both directions,
 * driven by the tab switches a user makes. Each test builds an EQSModelTabbedPanel, either as a
 * new empty diagram model or from a text model written to the temp folder. It then changes one
 * side and selects the other tab, which is the step that starts the conversion. Changes come from
 * cells inserted through the graph's marquee handler, relations given to the first group model, or
 * a start value set in a dialog. Tab 0 is the text side and tab 1 the diagram side, and the
 * assertions read the text pane or the graph's DiagramModel afterwards.
 */
package com.caldalia.diagram.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.diagram.UI.VarianceDialog;
import com.caldalia.eqs.build.EQSModelTabbedPanel;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.FileEx;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The model tab of a new diagram model, as the new-diagram command opens it: what is drawn on the
 * Diagram tab becomes EQS text when the Text tab is selected, and equations of the text become
 * diagram cells when the Diagram tab is selected.
 */
public class DiagramTextSyncTest {
	/**
	 * JUnit gives each test a fresh folder, so the model files of one test never meet those of
	 * another.
	 */
	@TempDir
	Path dir;

	private EQSModelTabbedPanel newDiagramModel() throws Exception {
		// model.eds cannot exist yet in the fresh folder, so the file is flagged with
		// setCreate(true) before the panel gets it.
		FileEx file = new FileEx(dir.resolve("model.eds").toString(), FileEx.FileType.EQS_DIAGRAM_MODEL);
		file.setCreate(true);
		return new EQSModelTabbedPanel(new EQSModel(), file);
	}

	@Test
	public void drawnPathBecomesEquationText() throws Exception {
		EQSModelTabbedPanel panel = newDiagramModel();
		JGraph graph = panel.getDiagramTabbedPanel().getSelectedDiagramPane().getGraph();
		// The marquee handler inserts and connects vertices the way the drawing tools do, so the
		// test draws without mouse events.
		DiagramMarqueeHandler handler = (DiagramMarqueeHandler) graph.getMarqueeHandler();
		DefaultGraphCell v1 = handler.insert(graph, new Point2D.Double(100, 100), new Variable("V1"));
		DefaultGraphCell v2 = handler.insert(graph, new Point2D.Double(300, 100), new Variable("V2"));
		// Each vertex's first child is its port; connecting V1's port to V2's port with
		// "drawOneWayLine" draws the single path V1 to V2.
		handler.connect(graph, (DefaultPort) v1.getFirstChild(), (DefaultPort) v2.getFirstChild(),
				"drawOneWayLine", true);

		// Selecting the text tab turns the drawing into text; the expected line also holds E2, the
		// error of V2, although only V1 and V2 were drawn.
		panel.getTabAt(0).setSelected(true);

		String text = panel.getTextPane().getText();
		assertTrue(text.contains("V2 = *V1 + E2;"), text);
	}

	@Test
	public void equationTextBecomesDiagramCells() throws Exception {
		// The boolean argument becomes the edge's free flag: V1 to V2 with true is expected as
		// "V1->V2 free", and E2 to V2 with false as "E2->V2 fixed".
		DiagramModel model = drawnModel(new Relation(new Variable("V1"), new Variable("V2"), 1, true, Relation.EQUATION),
				new Relation(new Variable("E2"), new Variable("V2"), 1, false, Relation.EQUATION));
		// A sorted set makes the comparison independent of the order in which getAllEdges returns
		// the edges.
		Set<String> edges = new TreeSet<String>();
		for (Object cell : model.getAllEdges()) {
			DiagramEdge edge = (DiagramEdge) cell;
			edges.add(edge.getSourceVariable().getName() + "->" + edge.getTargetVariable().getName()
					+ (edge.isFree() ? " free" : " fixed"));
		}
		assertEquals(new TreeSet<String>(Arrays.asList("E2->V2 fixed", "V1->V2 free")), edges);
	}

	/** The diagram after the text of relations is set and the Diagram tab selected. */
	private DiagramModel drawnModel(Relation... relations) throws Exception {
		// The text tab is selected first so that the relations are set while the text side is
		// current; selecting tab 1 afterwards is what draws them.
		EQSModelTabbedPanel panel = newDiagramModel();
		panel.getTabAt(0).setSelected(true);
		panel.getModel().getGroupModel(0).init(null, null, new ArrayList<Relation>(Arrays.asList(relations)));

		panel.getTabAt(1).setSelected(true);

		return (DiagramModel) panel.getDiagramTabbedPanel().getSelectedDiagramPane().getGraph().getModel();
	}

	/** The edges of the diagram after the text of relations is set and the Diagram tab selected. */
	private Set<String> drawnEdges(Relation... relations) throws Exception {
		// One-way edges read "source->target" and two-way edges "source<->target", so the
		// covariance of V1 and V2 gives "V1<->V2".
		Set<String> edges = new TreeSet<String>();
		for (Object cell : drawnModel(relations).getAllEdges()) {
			DiagramEdge edge = (DiagramEdge) cell;
			edges.add(edge.getSourceVariable().getName() + (edge.isOneWay() ? "->" : "<->")
					+ edge.getTargetVariable().getName());
		}
		return edges;
	}

	/**
	 * The first case has only two variances and one covariance, so the diagram holds the single
	 * two-way edge. The second has V1 whose equation is only its error E1, beside V2 with a path
	 * from V3, giving three one-way edges.
	 */
	@Test
	public void textWithoutEquationsOrWithAVariableOnlyOnItsErrorIsDrawn() throws Exception {
		// variances and a covariance alone: no path to lay out
		assertEquals(new TreeSet<String>(Arrays.asList("V1<->V2")),
				drawnEdges(new Relation(new Variable("V1"), 1, true), new Relation(new Variable("V2"), 1, true),
						new Relation(new Variable("V1"), new Variable("V2"), 0, true, Relation.COVARIANCE)));
		// V1 = E1 beside V2 = *V3 + E2
		assertEquals(new TreeSet<String>(Arrays.asList("E1->V1", "E2->V2", "V3->V2")),
				drawnEdges(new Relation(new Variable("E1"), new Variable("V1"), 1, false, Relation.EQUATION),
						new Relation(new Variable("V3"), new Variable("V2"), 1, true, Relation.EQUATION),
						new Relation(new Variable("E2"), new Variable("V2"), 1, false, Relation.EQUATION)));
	}

	@Test
	public void factorsLaidOutFromTheTextDoNotOverlap() throws Exception {
		Path source = dir.resolve("five.eqs");
		// Eight measured variables load on five factors, several of them on two factors at once,
		// so the layout must place F1 to F5 from the text alone.
		java.nio.file.Files.writeString(source, "/TITLE\n Five factors\n/EQUATIONS\n V1 = *F3 + E1;\n"
				+ " V2 = *F3 + *F5 + E2;\n V3 = *F4 + E3;\n V4 = *F4 + *F5 + E4;\n V5 = *F1 + *F5 + E5;\n"
				+ " V6 = *F2 + E6;\n V7 = *F4 + *F5 + E7;\n V8 = *F1 + E8;\n/VARIANCES\n F1 TO F5 = *;\n"
				+ " E1 TO E8 = *;\n/END\n");
		// The timer answers any dialog shown while the text model opens; it is stopped once the
		// constructor returns.
		javax.swing.Timer answer = com.caldalia.share.RunFixture.answerDialogs(new StringBuilder());
		EQSModelTabbedPanel panel = new EQSModelTabbedPanel(
				new FileEx(source.toString(), FileEx.FileType.EQS_TEXT_MODEL));
		answer.stop();

		DiagramModel model = (DiagramModel) panel.getDiagramTabbedPanel().getSelectedDiagramPane().getGraph()
				.getModel();
		// Every ordered pair of the five factors is checked, 25 in all, skipping a factor paired
		// with itself; the message shows both names and bounds.
		String[] factors = { "F1", "F2", "F3", "F4", "F5" };
		for (String f : factors) {
			for (String g : factors) {
				java.awt.geom.Rectangle2D a = org.jgraph.graph.GraphConstants
						.getBounds(model.getVertex(f).getAttributes());
				java.awt.geom.Rectangle2D b = org.jgraph.graph.GraphConstants
						.getBounds(model.getVertex(g).getAttributes());
				assertTrue(f.equals(g) || !a.intersects(b), f + " " + a + " " + g + " " + b);
			}
		}
	}

	@Test
	public void textModelOpenedWithoutDiagramFileDrawsEachVariableOnce() throws Exception {
		Path source = dir.resolve("factor.eqs");
		// One factor F1 with six indicators V1 to V6 and errors E1 to E6 gives 13 variables.
		java.nio.file.Files.writeString(source, "/TITLE\n One factor\n/SPECIFICATIONS\n CASES = 50; VARIABLES = 6;\n"
				+ "/EQUATIONS\n V1 = F1 + E1;\n V2 = *F1 + E2;\n V3 = *F1 + E3;\n V4 = *F1 + E4;\n V5 = *F1 + E5;\n"
				+ " V6 = *F1 + E6;\n/VARIANCES\n F1 = *;\n E1 TO E6 = *;\n/END\n");

		// File > Open of the .eqs: no factor.eds beside it, so the diagram is drawn from the text
		// after a message that says so.
		StringBuilder messages = new StringBuilder();
		javax.swing.Timer answer = com.caldalia.share.RunFixture.answerDialogs(messages);
		EQSModelTabbedPanel panel = new EQSModelTabbedPanel(
				new FileEx(source.toString(), FileEx.FileType.EQS_TEXT_MODEL));
		answer.stop();

		DiagramModel model = (DiagramModel) panel.getDiagramTabbedPanel().getSelectedDiagramPane().getGraph()
				.getModel();
		ArrayList<String> names = new ArrayList<String>();
		// Only roots that are VariableVertex count, so edges and other cells are left out.
		for (int i = 0; i < model.getRootCount(); i++) {
			if (model.getRootAt(i) instanceof VariableVertex) {
				names.add(((VariableVertex) model.getRootAt(i)).getVariable().getName());
			}
		}
		assertEquals(13, names.size(), names.toString());
		// The distinct count equals the full count of 13 only if no variable was drawn twice.
		assertEquals(13, new TreeSet<String>(names).size(), names.toString());
	}

	@Test
	public void varianceStartValueSetInTheDiagramReachesTheText() throws Exception {
		Path source = dir.resolve("two.eqs");
		java.nio.file.Files.writeString(source, "/TITLE\n Two factors\n/EQUATIONS\n V1 = F1 + E1;\n V2 = *F1 + E2;\n"
				+ " V3 = F2 + E3;\n V4 = *F2 + E4;\n/VARIANCES\n F1 TO F2 = *;\n E1 TO E4 = *;\n/END\n");
		javax.swing.Timer answer = com.caldalia.share.RunFixture.answerDialogs(new StringBuilder());
		// The panel is built on the event thread, because the double click later is dispatched
		// there too.
		EQSModelTabbedPanel panel = com.caldalia.share.RunFixture.onEdt(() -> new EQSModelTabbedPanel(
				new FileEx(source.toString(), FileEx.FileType.EQS_TEXT_MODEL)));
		answer.stop();

		// On the Diagram tab a double click on E1 opens Variance Specification: start value 0.3, OK.
		JGraph graph = panel.getDiagramTabbedPanel().getSelectedDiagramPane().getGraph();
		// The timer polls every 100 ms for a showing VarianceDialog, types 0.3 as its start value
		// and clicks its okButton, which is read from the dialog's field.
		javax.swing.Timer ok = new javax.swing.Timer(100, e -> {
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				if (w instanceof VarianceDialog && w.isShowing()) {
					((VarianceDialog) w).setStartValue("0.3");
					((javax.swing.JButton) DiagramMenuCommandTest.field(w, "okButton")).doClick();
				}
			}
		});
		// Started before the double click, so it is already polling when the dialog appears.
		ok.start();
		String text = com.caldalia.share.RunFixture.onEdt(() -> {
			panel.getTabAt(1).setSelected(true);
			java.awt.geom.Rectangle2D e1 = graph.getCellBounds(((DiagramModel) graph.getModel()).getVertex("E1"));
			// A press and a release at E1's centre with click count 2 make the double click that
			// opens the variance dialog.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
				graph.dispatchEvent(new MouseEvent(graph, id, System.currentTimeMillis(), 0, (int) e1.getCenterX(),
						(int) e1.getCenterY(), 2, false, MouseEvent.BUTTON1));
			}
			panel.getTabAt(0).setSelected(true);
			return panel.getTextPane().getText();
		});
		ok.stop();
		// Start value 0.3 with a free parameter is expected as "E1 = 0.3*;".
		assertTrue(text.contains("E1 = 0.3*;"), text);
	}
}

package com.caldalia.diagram.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.eqs.build.EQSModelTabbedPanel;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.FileEx;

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
	@TempDir
	Path dir;

	private EQSModelTabbedPanel newDiagramModel() throws Exception {
		FileEx file = new FileEx(dir.resolve("model.eds").toString(), FileEx.FileType.EQS_DIAGRAM_MODEL);
		file.setCreate(true);
		return new EQSModelTabbedPanel(new EQSModel(), file);
	}

	@Test
	public void drawnPathBecomesEquationText() throws Exception {
		EQSModelTabbedPanel panel = newDiagramModel();
		JGraph graph = panel.getDiagramTabbedPanel().getSelectedDiagramPane().getGraph();
		DiagramMarqueeHandler handler = (DiagramMarqueeHandler) graph.getMarqueeHandler();
		DefaultGraphCell v1 = handler.insert(graph, new Point2D.Double(100, 100), new Variable("V1"));
		DefaultGraphCell v2 = handler.insert(graph, new Point2D.Double(300, 100), new Variable("V2"));
		handler.connect(graph, (DefaultPort) v1.getFirstChild(), (DefaultPort) v2.getFirstChild(),
				"drawOneWayLine", true);

		panel.getTabAt(0).setSelected(true);

		String text = panel.getTextPane().getText();
		assertTrue(text.contains("V2 = *V1 + E2;"), text);
	}

	@Test
	public void equationTextBecomesDiagramCells() throws Exception {
		EQSModelTabbedPanel panel = newDiagramModel();
		panel.getTabAt(0).setSelected(true);
		ArrayList<Relation> relations = new ArrayList<Relation>();
		relations.add(new Relation(new Variable("V1"), new Variable("V2"), 1, true, Relation.EQUATION));
		relations.add(new Relation(new Variable("E2"), new Variable("V2"), 1, false, Relation.EQUATION));
		panel.getModel().getGroupModel(0).init(null, null, relations);

		panel.getTabAt(1).setSelected(true);

		DiagramModel model = (DiagramModel) panel.getDiagramTabbedPanel().getSelectedDiagramPane().getGraph()
				.getModel();
		Set<String> edges = new TreeSet<String>();
		for (Object cell : model.getAllEdges()) {
			DiagramEdge edge = (DiagramEdge) cell;
			edges.add(edge.getSourceVariable().getName() + "->" + edge.getTargetVariable().getName()
					+ (edge.isFree() ? " free" : " fixed"));
		}
		assertEquals(new TreeSet<String>(Arrays.asList("E2->V2 fixed", "V1->V2 free")), edges);
	}
}

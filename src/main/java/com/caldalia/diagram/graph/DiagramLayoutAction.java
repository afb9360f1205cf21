package com.caldalia.diagram.graph;

import com.caldalia.diagram.util.DiagramLayout;
import com.caldalia.diagram.util.DiagramSettings;
import com.caldalia.util.CommandStrings;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.hierarchical.JGraphHierarchicalLayout;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Action;
import javax.swing.SwingConstants;

import org.jgraph.JGraph;

/**
 * The layout commands. Like the other diagram actions, the source is a DiagramTabbedPanel, whose
 * selected pane is laid out, or a DiagramPane.
 */
public class DiagramLayoutAction extends DiagramEditorAction implements CommandStrings {

	public DiagramLayoutAction(String name) {
		super(name);
	}

	private static Action[] defaultActions = { new DiagramLayoutAction("layoutCustomHirachical"),
		new DiagramLayoutAction("layoutHirachical"), new DiagramLayoutAction("layoutEghl"),
		new DiagramLayoutAction("guoLayout") };

	public static Action[] getActions() {
		return defaultActions;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DiagramPane diagramPane = null;
		if (e.getSource() instanceof DiagramTabbedPanel) {
			diagramPane = ((DiagramTabbedPanel) e.getSource()).getSelectedDiagramPane();
		} else {
			diagramPane = (DiagramPane) e.getSource();
		}
		JGraph graph = diagramPane.getGraph();
		if (graph == null)
			return;

		String command = (String) getValue(Action.NAME);
		if (command.equals("layoutEghl")) {
			// the EQS layout that also follows the path model builder
			DiagramPane.layoutGraph(graph);
		} else if (command.equals("layoutHirachical")) {
			runLayout(graph, new DiagramHierarchicalLayout());
		} else if (command.equals("layoutCustomHirachical")) {
			// the diagram's own orientation and spacing
			JGraphHierarchicalLayout layout = new DiagramHierarchicalLayout();
			layout.setOrientation(SwingConstants.WEST);
			layout.setInterRankCellSpacing(DiagramSettings.getHorizontalSpacing());
			layout.setIntraCellSpacing(DiagramSettings.getVerticalSpacing());
			runLayout(graph, layout);
		} else if (command.equals("guoLayout")) {
			DiagramLayout.doLayout(graph);
		}
	}

	/**
	 * Runs the layout on the graph's cells and applies the new bounds and points in one edit.
	 */
	private static void runLayout(JGraph graph, JGraphHierarchicalLayout layout) {
		JGraphFacade facade = new JGraphFacade(graph, graph.getSelectionCells());
		layout.run(facade);
		Map nested = facade.createNestedMap(true, true);
		graph.getGraphLayoutCache().edit(nested);
	}
}

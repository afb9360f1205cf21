/*
 * Shows a fixed sample diagram of three unconnected variable vertices in a plain
 * DefaultGraphModel, drawn with DiagramCellViewFactory inside a scroll pane; main opens it in a
 * frame for viewing on its own.
 */
package com.caldalia.diagram.graph;

import com.caldalia.model.eqs.Variable;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphLayoutCache;

public class DiagramPreviewPane extends JScrollPane {

	public DiagramPreviewPane() {
		super();

		DefaultGraphModel model = new DefaultGraphModel();

		VariableVertex factor = new VariableVertex(new Variable("F1"));
		factor.addPort();

		VariableVertex v1 = new VariableVertex(new Variable("V1", "Width"));
		v1.addPort();

		VariableVertex v2 = new VariableVertex(new Variable("V2", "Width"));
		v2.addPort();

		// Create view with model
		GraphLayoutCache cache = new GraphLayoutCache(model, new DiagramCellViewFactory(), true);
		JGraph graph = new JGraph(cache);
		// Cells are inserted through the layout cache so their views are created; no edges are
		// added, so the vertices stand alone.
		cache.insert(new Object[] { factor, v1, v2 });
		// The 1024x768 preferred size is larger than the 800x500 frame in main, so the scroll pane
		// lets the graph be scrolled.
		Dimension size = new Dimension(1024, 768);
		graph.setPreferredSize(size);
		graph.setMaximumSize(size);

		setViewport(createViewport());
		getViewport().add(graph);
	}

	public static void main(String[] args) {
		// Swing components are built on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JFrame frame = new JFrame();
				frame.setSize(800, 500);
				DiagramPreviewPane inst = new DiagramPreviewPane();
				frame.getContentPane().add(inst);
				frame.setVisible(true);

			}
		});

	}

}

/*
 * Drawing-tool actions for the diagram editor: each instance is named after a tool, and firing it
 * switches the marquee handler of the active graph into that tool's draw state. The event source
 * may be a DiagramTabbedPanel, whose selected pane is used, or a DiagramPane itself. getActions
 * hands out one shared instance for each of the fifteen tools.
 */
package com.caldalia.diagram.graph;

import com.caldalia.util.CommandStrings;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.jgraph.JGraph;

public class DiagramDrawingAction extends DiagramEditorAction implements
		CommandStrings {

	public DiagramDrawingAction(String name) {
		super(name);
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Returns without effect when no pane is selected or the pane has no graph. The marquee
	 * handler is cast to DiagramMarqueeHandler, so the graph must carry one.
	 */
	public void actionPerformed(ActionEvent e) {
		DiagramPane diagramPnae = null;
		//get selected DiagramPane from DiagramTabbedPanel, if exists.
		if(e.getSource() instanceof DiagramTabbedPanel){
			DiagramTabbedPanel diagramTabbedPanel = (DiagramTabbedPanel)e.getSource();
			diagramPnae = diagramTabbedPanel.getSelectedDiagramPane();
		}else{
			diagramPnae = (DiagramPane) e.getSource();
		}
		
		if (diagramPnae == null)
			return;

		JGraph graph = diagramPnae.getGraph();
		if (graph == null)
			return;

		DiagramMarqueeHandler handler = (DiagramMarqueeHandler) graph
				.getMarqueeHandler();
		String name = (String) this.getValue(DiagramEditorAction.NAME);

		// Each recognised name is passed on unchanged as the draw state. A name not listed leaves
		// the handler's state as it was.
		if (name.equals("selectDiagramTool")) {
			handler.setDrawState("selectDiagramTool");
		} else if (name.equals("drawText")) {
			handler.setDrawState("drawText");
		} else if (name.equals("drawVariable")) {
			handler.setDrawState("drawVariable");
		} else if (name.equals("drawFactor")) {
			handler.setDrawState("drawFactor");
		} else if (name.equals("drawError")) {
			handler.setDrawState("drawError");
		} else if (name.equals("drawDisturbance")) {
			handler.setDrawState("drawDisturbance");
		} else if (name.equals("drawConstant")) {
			handler.setDrawState("drawConstant");
		} else if (name.equals("drawOneWayLine")) {
			handler.setDrawState("drawOneWayLine");
		} else if (name.equals("drawOneWayCurve")) {
			handler.setDrawState("drawOneWayCurve");
		} else if (name.equals("drawTwoWayLine")) {
			handler.setDrawState("drawTwoWayLine");
		} else if (name.equals("drawTwoWayCurve")) {
			handler.setDrawState("drawTwoWayCurve");
		} else if (name.equals("drawFactorStructure")) {
			handler.setDrawState("drawFactorStructure");
		} else if (name.equals("drawFactorLoading")) {
			handler.setDrawState("drawFactorLoading");
		} else if (name.equals("drawRegression")) {
			handler.setDrawState("drawRegression");
		} else if (name.equals("drawCovariate")) {
			handler.setDrawState("drawCovariate");
		}
	}

	/**
	 * Builds a cursor from the image stored under custemedcursor, with its hot spot at the
	 * top-left and a name formed from the action name. It returns null when no image is stored and
	 * creates a new cursor on each call.
	 */
	public Cursor getCursor() {
		Cursor cursor = null;
		Image image = (Image) getValue("custemedcursor");
		if (image != null)
			cursor = Toolkit.getDefaultToolkit().createCustomCursor(image,
					new Point(0, 0), (getValue(NAME) + "_cursor"));
		return cursor;
	}

	/**
	 * Built once when the class loads, so every caller of getActions receives this same array and
	 * the same action instances.
	 */
	private static Action[] defaultActions = {
			new DiagramDrawingAction("drawVariable"),
			new DiagramDrawingAction("drawFactor"),
			new DiagramDrawingAction("drawError"),
			new DiagramDrawingAction("drawDisturbance"),
			new DiagramDrawingAction("drawOneWayLine"),
			new DiagramDrawingAction("drawOneWayCurve"),
			new DiagramDrawingAction("drawTwoWayLine"),
			new DiagramDrawingAction("drawTwoWayCurve"),
			new DiagramDrawingAction("selectDiagramTool"),
			new DiagramDrawingAction("drawText"),
			new DiagramDrawingAction("drawFactorLoading"),
			new DiagramDrawingAction("drawFactorStructure"),

			new DiagramDrawingAction("drawConstant"),
			new DiagramDrawingAction("drawRegression"),
			new DiagramDrawingAction("drawCovariate"), };

	public static Action[] getActions() {
		return defaultActions;
	}
}

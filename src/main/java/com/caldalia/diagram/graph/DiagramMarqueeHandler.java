/*
 * Handles mouse input on a JGraph diagram editor according to the current tool name held in
 * actionName. In the selection tool, events go to BasicMarqueeHandler. Vertex tools insert V, F,
 * E, D, constant or text cells on release. Line tools connect the port under the press to the port
 * under the release, and curve tools collect control points over several presses. The covariate,
 * regression and factor loading tools collect clicked ports and build edges once the first port is
 * clicked again. The fields port, firstPort, start, current, controls and clickedVariables carry
 * state between events, and mouseMoved clears the connector fields except in the curve tools.
 * Double clicks open edit dialogs whose results go back through GraphLayoutCache.edit, and each
 * tool change fires a "switchState" property change to the registered listeners.
 */
package com.caldalia.diagram.graph;

import com.caldalia.datagrid.UIFactory;
import com.caldalia.diagram.UI.DiagramGraphDialogs;
import com.caldalia.diagram.UI.FactorStructureSpecDlg;
import com.caldalia.diagram.UI.FactorToolSpecDlg;
import com.caldalia.diagram.UI.MeasuredVariableDialog;
import com.caldalia.diagram.UI.ParameterSpecDlg;
import com.caldalia.diagram.UI.VarianceDialog;
import com.caldalia.diagram.util.AddVariableDialog;
import com.caldalia.diagram.util.DiagramConstants;
import com.caldalia.diagram.util.DiagramCursor;
import com.caldalia.diagram.util.DiagramSettings;
import com.caldalia.diagram.util.DrawingSession;
import com.caldalia.diagram.util.FactorStructureDialog;
import com.caldalia.diagram.util.TitlePropertyDialog;
import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.CommandStrings;
import com.caldalia.util.Constants;
import com.caldalia.util.EQSUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.CellHandle;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphContext;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.PortView;

/**
 * Marquee handler of the diagram editor. Inserts vertices and edges for the
 * current drawing tool and opens the edit dialogs on double click.
 */
public class DiagramMarqueeHandler extends BasicMarqueeHandler implements
		CommandStrings, Constants {

	/**
	 * Looked up once when the class loads, under the key "diagramPopupMenu", and shared by every
	 * handler instance through handlePopupMenu.
	 */
	private static JPopupMenu popupMenu = UIFactory.getInstance().getPopupMenu(
			"diagramPopupMenu");

	/**
	 * Returns true for the events this handler processes itself instead of
	 * the default marquee selection.
	 */
	public boolean isForceMarqueeEvent(MouseEvent e) {
		// A right press without Shift is claimed by this handler so that mousePressed and
		// mouseReleased can cancel a connection in progress or drop back to the selection tool.
		if (SwingUtilities.isRightMouseButton(e) && !e.isShiftDown()) {
			return true;
		}
		if (e.isPopupTrigger()) {
			return true;
		}
		// Double clicks are claimed so that mouseReleased can route them to handleDoubleClicked
		// instead of the default marquee selection.
		if (e.getClickCount() == 2) {
			return true;
		}
		JGraph graph = getGraphForEvent(e);
		if (graph != null) {
			// This has a side effect: it stores the exact port under the mouse (looked up with
			// jump-to-default-port off) in the port field. mousePressed then reads that field as
			// the start of a line or curve.
			port = getSourcePortAt(graph, e.getPoint());
		}
		if (port != null) {
			return true;
		}
		// Off an exact port, the lenient lookup (jump-to-default-port on) still claims the event
		// once a curve has control points, so a curve can end on a vertex body.
		if (getTargetPortAt(graph, e.getPoint()) != null
				&& controls.size() > 0) {
			return true;
		}
		return super.isForceMarqueeEvent(e);

	}

	public void mousePressed(MouseEvent e) {
		JGraph graph = getGraphForEvent(e);
		// In the selection tool, a popup trigger over a selected cell shows only the menu and
		// stops. Elsewhere the default release handling runs first, then the menu is shown and
		// processing continues.
		if (e.isPopupTrigger() && actionName.equals("selectDiagramTool")) {
			if (graph.getSelectionCellAt(e.getPoint()) != null) {
				handlePopupMenu(e);
				e.consume();
				return;
			} else {
				super.mouseReleased(e);
				handlePopupMenu(e);
			}
		}
		// The right button aborts any connection under way. It empties the control points and all
		// four connector fields, then repaints so that XOR rubber-band traces are erased.
		if (SwingUtilities.isRightMouseButton(e)) {
			super.mousePressed(e);
			controls.clear();
			firstPort = null;
			port = null;
			current = null;
			start = null;
			graph.repaint();
		} else {
			// Drawing tools do not pass the press to super, so no marquee rubber band starts while
			// a shape tool is active.
			if (!actionName.equals("selectDiagramTool")) {
				if (actionName.equals("drawOneWayLine")
						|| actionName.equals("drawTwoWayLine")) {
					// A straight line only records its start port (set by isForceMarqueeEvent) and
					// that port's screen location here; the edge itself is made on release.
					if (port != null) {
						start = graph.toScreen(port.getLocation());
						firstPort = port;
					}
				} else if (actionName.equals("drawOneWayCurve")
						|| actionName.equals("drawTwoWayCurve")) {
					// In the curve tools each press adds a control point. The first press on a
					// port starts the list with that port's location and makes it firstPort. Later
					// presses on a port add its location unless it resolves back to the starting
					// port.
					if (port != null) {
						if (controls.size() != 0) {
							// The start port is found again from the first stored control point,
							// because firstPort may have been cleared in between.
							firstPort = getSourcePortAt(graph, controls.get(0));
							if (firstPort != port)
								controls.add(port.getLocation());
						} else {
							controls.add(port.getLocation());
							firstPort = port;
						}
					} else {
						// For a press off an exact port during a curve, the lenient lookup may
						// still find a port, which becomes the end port. Otherwise the raw mouse
						// point becomes an intermediate control point. Before a curve has started,
						// presses off ports add nothing.
						if (controls.size() > 0) {
							PortView newPort = getTargetPortAt(graph, e
									.getPoint());
							if (newPort != null) {
								port = newPort;
								firstPort = getSourcePortAt(graph, controls.get(0));
								if (port != firstPort)
									controls.add(port.getLocation());
							} else {
								controls.add(e.getPoint());
							}
						}
					}
					// Draws the segment between the last two control points straight onto the
					// graph's Graphics as feedback. It is not part of the model, so any repaint
					// overwrites it.
					if (controls.size() > 1) {
						double currentX = controls.get(
								controls.size() - 1).getX();
						double currentY = controls.get(
								controls.size() - 1).getY();
						double previousX = controls.get(
								controls.size() - 2).getX();
						double previousY = controls.get(
								controls.size() - 2).getY();
						Graphics2D g2 = (Graphics2D) graph.getGraphics();
						g2.setColor(Color.BLACK);
						g2.drawLine((int) previousX, (int) previousY,
								(int) currentX, (int) currentY);
						g2.dispose();
					}
					if (controls.size() > 0) {
						// toScreen scales the point it is given in place, so the first control
						// point is cloned to leave the stored value untouched; start is refreshed
						// on each curve press.
						start = graph.toScreen((Point2D) controls.get(0).clone());
					}

				}
			} else {
				super.mousePressed(e);
			}
		}
	}

	public void mouseReleased(MouseEvent e) {

		JGraph graph = getGraphForEvent(e);
		// Handles the popup the same way as mousePressed, because platforms differ on whether the
		// popup trigger arrives on press or on release.
		if (e.isPopupTrigger() && actionName.equals("selectDiagramTool")) {
			if (graph.getSelectionCellAt(e.getPoint()) != null) {
				handlePopupMenu(e);
				e.consume();
				return;
			} else {
				super.mouseReleased(e);
				handlePopupMenu(e);
			}
		}

		// A right release while a drawing tool is active switches back to the selection tool,
		// which fires a switchState event, and restores the default cursor.
		if (SwingUtilities.isRightMouseButton(e)) {
			super.mouseReleased(e);
			// force switching off if right button
			// while creating a shape.
			if (!actionName.equals("selectDiagramTool")) {
				switchState("selectDiagramTool");
				graph.setCursor(getCursor("selectDiagramTool"));
			}

		} else if (e.getClickCount() == 2) {
			handleDoubleClicked(e);
			super.mouseReleased(e);
		} else {
			if (graph != null) {
				Point2D point = e.getPoint();
				DiagramLayoutCache cache = (DiagramLayoutCache) graph
						.getGraphLayoutCache();

				cache.getDiagramGraphModel();
				// When the cache reports data variable labels, the variable tool lets the user
				// pick from those labels instead of inserting a blank V vertex.
				ArrayList<String> dataVariableLabels = cache
						.getDataVariableLabels();

				// Labels of the measured variables already in the diagram are passed to
				// AddVariableDialog together with the data labels.
				VariableVertex[] vertices = cache.getVertices();
				ArrayList<String> vertexLabels = new ArrayList<String>();
				for (int i = 0; i < vertices.length; i++) {
					Variable v = vertices[i].getVariable();
					if (v.isV())
						vertexLabels.add(v.getLabel());
				}
				if (actionName.equals("drawVariable")) {
					if (dataVariableLabels.size() != 0) {
						AddVariableDialog dialog = new AddVariableDialog(EQSUtilities.getJFrame(), dataVariableLabels, vertexLabels);
						dialog.setVisible(true);
						ArrayList<String> selectedLabels = dialog
								.getSelectedVariables();
						double y = 0;
						for (String label : selectedLabels) {
							// The variable number is the 1-based position of the label in the data
							// list. For example, the label at index 2 becomes V3, whatever order
							// the user picked it in.
							int id = dataVariableLabels.indexOf(label) + 1;
							Variable v = new Variable("V" + id, label);
							VariableVertex vertex = (VariableVertex) insert(
									graph, new Point2D.Double(
										point.getX(), point.getY() + y), v);
							DiagramConstants.setManual(vertex.getAttributes(),
									true);
							DiagramConstants
									.setVariance(vertex.getAttributes(), true);
							// Each further selected variable is placed 1.5 vertex heights below
							// the previous one, so three picks land at y, y+1.5h and y+3h relative
							// to the click.
							y += 3.0 * DiagramSettings.V_HEIGHT / 2.0;
						}
					}
					else{
						// Without data labels, a generic V vertex is inserted with the model's
						// next free V number.
						insert(graph, point, 'V');
					}
				} else if (actionName.equals("drawFactor")) {
					insert(graph, point, 'F');
				} else if (actionName.equals("drawError")) {
					insert(graph, point, 'E');
				} else if (actionName.equals("drawDisturbance")) {
					insert(graph, point, 'D');
				} else if (actionName.equals("drawText")) {
					DefaultGraphCell vertex = createTextVertex(graph, point);
					graph.getGraphLayoutCache().insert(vertex);
				} else if (actionName.equals("drawConstant")) {
					// The constant tool uses the type code '9', which createGraphVertex maps to
					// variable V999.
					insert(graph, point, TYPE_VERTEX_CONSTANT);
				} else if (actionName.equals("drawOneWayLine")
						|| actionName.equals("drawTwoWayLine")) {
					// An edge is made only when both ends are known and differ. A release off a
					// port, or back on the start port, just repaints to clear the XOR rubber band.
					if (port != null && firstPort != null && firstPort != port) {
						connect(graph, (DefaultPort) firstPort.getCell(),
								(DefaultPort) port.getCell(), actionName, true);
						e.consume();
					} else {
						graph.repaint();
					}
					// Line state is cleared after every line release, whether or not an edge was
					// made.
					port = null;
					firstPort = null;
					current = null;
					start = null;
				} else if (actionName.equals("drawOneWayCurve")
						|| actionName.equals("drawTwoWayCurve")) {

					// only when the finalPort is ready, creates a connection.
					if (port != null && firstPort != null && firstPort != port) {
						connect(graph, (DefaultPort) firstPort.getCell(),
								(DefaultPort) port.getCell(), actionName, true);
						e.consume();
						controls.clear();
						port = null;
						firstPort = null;
						current = null;
						start = null;
					}

				}

				// Every release other than the factor structure tool also goes through
				// executeTool. That method collects a port under the point in any tool, but only
				// the covariate, regression and factor loading tools turn the collection into
				// edges.
				if (actionName.equals("drawFactorStructure")) {
					drawFactorStructure(graph, point);
				}
				else {
					// For draw Covariate,Regression and Factor Loading

					executeTool(graph, point);
				}
			}
			super.mouseReleased(e);
		}
	}

	/**
	 * Resets the current port and start/current point of the connector.
	 */
	public void mouseMoved(MouseEvent e) {
		JGraph graph = getGraphForEvent(e);
		graph.setCursor(getCursor(actionName));
		Object[] cells = graph.getSelectionCells();
		if (cells.length > 0) {
			for (Object cell : cells) {
				// For a selected cell whose bounds, grown by the handle size on each side, contain
				// the mouse, the move is passed to that cell's handle so resize cursors can show.
				// Only the first matching cell is used.
				Rectangle2D bounds = (Rectangle2D) graph.getCellBounds(cell)
						.clone();
				// With handle size 3, bounds (10,10,40,20) become (7,7,46,26).
				bounds.setFrame(bounds.getX() - graph.getHandleSize(), bounds
						.getY()
						- graph.getHandleSize(), bounds.getWidth() + 2
						* graph.getHandleSize(), bounds.getHeight() + 2
						* graph.getHandleSize());
				if (bounds.contains(e.getPoint())) {
					CellView cview = graph.getGraphLayoutCache().getMapping(
							cell, false);
					CellHandle handle = cview.getHandle(new GraphContext(graph,
							new Object[] { cell }));
					if (handle != null)
						handle.mouseMoved(e);
					break;
				}
			}
		}
		e.consume();
		// The curve tools keep their collected control points between presses. Every other tool
		// drops all connector state on each plain move, so a line has to be dragged from its press
		// to its release.
		if (actionName.equals("drawOneWayCurve") || actionName.equals("drawTwoWayCurve")) {
			controls.size();
		} else {
			controls.clear();
			firstPort = null;
			port = null;
			current = null;
			start = null;
		}
		// Over an exact port the hand cursor replaces the tool cursor set above; elsewhere the
		// default move handling runs.
		if (graph != null && getSourcePortAt(graph, e.getPoint()) != null) {
			graph.setCursor(new Cursor(Cursor.HAND_CURSOR));
		} else
			super.mouseMoved(e);
	}

	public void mouseDragged(MouseEvent e) {
		JGraph graph = getGraphForEvent(e);
		// The rubber band is drawn only while there is at most one control point, that is, for
		// straight lines or for a curve that has not yet gained a second point.
		if (controls.size() <= 1)

			draggedPaint(e, graph);

		super.mouseDragged(e);

	}

	protected void draggedPaint(MouseEvent e, JGraph graph) {
		// Uses XOR painting: the first paintConnector call, with the old port and current point,
		// erases the previous drawing; port and current are updated; the second call draws the new
		// state.
		if (start != null) {
			Graphics g = graph.getGraphics();
			PortView newPort = getTargetPortAt(graph, e.getPoint());
			// Repainting is skipped while the mouse stays on the same port, which avoids flicker.
			// Off a port the line is redrawn on every drag so that it follows the mouse.
			if (newPort == null || newPort != port) {
				paintConnector(graph, Color.black, graph.getBackground(), g);
				port = newPort;
				if (port != null) {
					current = graph.toScreen(port.getLocation());
					
				}
				else {
					// Off a port, the loose end of the line snaps to the grid.
					current = graph.snap(e.getPoint());
					
				}
				paintConnector(graph, graph.getBackground(), Color.BLACK, g);
			}
			g.dispose();
		}
	}

	/**
	 * Inserts a new vertex of the given type at the given point.
	 */
	public DefaultGraphCell insert(JGraph graph, Point2D point, char variableType) {
		// Both flags are set on the attributes before insertion so that they go into the model
		// with the vertex.
		DefaultGraphCell vertex = createVariableVertex(graph, point, variableType);
		DiagramConstants.setManual(vertex.getAttributes(), true);
		DiagramConstants.setVariance(vertex.getAttributes(), true);
		graph.getGraphLayoutCache().insert(vertex);
		return vertex;
	}

	DefaultGraphCell createTextVertex(JGraph graph, Point2D point) {
		// The text cell's user object is "Text"; createCellAttributes gives it a V_HEIGHT square
		// centred on the point, filled with the graph background.
		DefaultGraphCell vertex = new DefaultGraphCell("Text");
		Map<?, ?> map = createCellAttributes(graph, point, TYPE_VERTEX_TEXT);
		vertex.getAttributes().applyMap(map);

		return vertex;
	}

	/**
	 * Creates a new vertex / parent.
	 */
	DefaultGraphCell createVariableVertex(JGraph graph, Point2D point, char variableType) {
		// The variable number comes from the model's next free number for the type, and the bounds
		// from the type code.
		DefaultGraphCell vertex = createGraphVertex(graph, variableType);
		vertex.getAttributes().applyMap(
				createCellAttributes(graph, point, variableType));
		return vertex;
	}

	public static VariableVertex createVariableVertex(JGraph graph,
			Point2D point, Variable variable) {
		// The cast holds because createVariableVertex(Variable) always builds a VariableVertex.
		VariableVertex vertex = (VariableVertex) createVariableVertex(variable);
		Map<Object, Object> map = createCellAttributes(graph, point, variable
				.getType());
		vertex.getAttributes().applyMap(map);
		return vertex;
	}
	
	
	
	
    // Inserts a vertex for the given variable; returns null if the model did not take it.
    public DefaultGraphCell insert(JGraph graph, Point2D point, Variable variable) {
        // Unlike the char overload, this one does not set the manual or variance flags on the
        // vertex.
        DefaultGraphCell vertex = createVariableVertex(variable);
        vertex.getAttributes().applyMap(createCellAttributes(graph, point, variable.getType()));
        graph.getGraphLayoutCache().insert(vertex);
        DiagramModel model = (DiagramModel) graph.getModel();
        // An index of -1 means that after the insert the vertex is not among the model's roots, so
        // the caller receives null.
        if (model.getIndexOfRoot(vertex) == -1)
            return null;
        return vertex;
    }

	/**
	 * Creates and inserts a new edge, adding an error or disturbance for the
	 * target where one is missing.
	 */
	public DefaultEdge connect(JGraph graph, DefaultPort source,
			DefaultPort target, String type, boolean free) {
		DiagramLayoutCache cache = (DiagramLayoutCache) graph
				.getGraphLayoutCache();
		DiagramModel graphModel = (DiagramModel) cache.getModel();
		DiagramEdge edge = createDiagramEdge(graph, source, target, type, free);
		ArrayList<Object> cells = new ArrayList<Object>();
		cells.add(edge);
		// Later in the method sourceVertex is reassigned to the target's parent and used as the
		// vertex that may need a residual.
		VariableVertex sourceVertex = (VariableVertex) source
				.getParent();
		VariableVertex targetVertex = (VariableVertex) target
				.getParent();
		// Only a one-way edge whose source is not itself an error or disturbance can add a
		// residual. The target gets an E if it is a V without one, or a D if it is an F without
		// one.
		if (edge.isOneWay()) {
			if (!graphModel.isVariable(sourceVertex, 'E')
					&& !graphModel.isVariable(sourceVertex,
							'D')) {
				sourceVertex = (VariableVertex) graphModel.getParent(target);
				if (graphModel.isVariable(sourceVertex,
                        'V')
						&& !graphModel.hasVariableConnect(sourceVertex,
                                'E')) {
					// The cache proposes a default location, given the new edge so placement can
					// take it into account. Negative coordinates are clamped to 0 so the residual
					// stays on the canvas.
					Point2D position = cache.getVertexDefaultLocation(
							'E', sourceVertex, new DiagramEdge[] { edge });
					if (position.getX() < 0)
						position.setLocation(0, position.getY());
					if (position.getY() < 0)
						position.setLocation(position.getX(), 0);
					// The residual takes the target's index, so target V5 gets E5 (and, in the
					// branch below, factor F2 gets D2).
					Variable e = new Variable('E', sourceVertex
							.getVariable().getIndex());
					DefaultGraphCell ncell = createVariableVertex(graph, position, e);
					DiagramConstants.setVariance(ncell.getAttributes(), true);
					DefaultEdge edge1 = createDiagramEdge(graph, (DefaultPort) ncell
							.getFirstChild(), target, "drawOneWayLine", false);
					// The residual and its fixed (non-free) one-way edge go into the same
					// cache.insert call as the new edge.
					cells.add(ncell);
					cells.add(edge1);
				} else if (graphModel.isVariable(sourceVertex,
                        'F')
						&& !graphModel.hasVariableConnect(sourceVertex,
                                'D')) {
					Point2D position = cache.getVertexDefaultLocation(
							'D', sourceVertex, new DiagramEdge[] { edge });
					if (position.getX() < 0)
						position.setLocation(0, position.getY());
					if (position.getY() < 0)
						position.setLocation(position.getX(), 0);
					Variable d = new Variable('D',
							sourceVertex.getVariable().getIndex());
					DefaultGraphCell ncell = createVariableVertex(graph, position, d);
					DiagramConstants.setVariance(ncell.getAttributes(), true);
					DefaultEdge edge1 = createDiagramEdge(graph, (DefaultPort) ncell
							.getFirstChild(), target, "drawOneWayLine", false);
					cells.add(ncell);
					cells.add(edge1);
				}
			}
		}
		cache.insert(cells.toArray(new Object[0]));
		return edge;
	}

	/**
	 * Creates the edge between source and target, plus an error or
	 * disturbance with its edge where the target lacks one, without
	 * inserting them.
	 */
	public ArrayList<Object> createEdges(JGraph graph, DefaultPort source, DefaultPort target, String type) {

		// Follows the same residual rules as connect, but nothing is inserted. The position comes
		// from getPosition, the residual edge uses the passed type, and the variance flag is not
		// set. The caller inserts the returned list.
		GraphLayoutCache cache = graph
				.getGraphLayoutCache();
		DiagramModel graphModel = (DiagramModel) cache
				.getModel();
		DiagramEdge edge = createDiagramEdge(graph, source, target, type, true);
		ArrayList<Object> cells = new ArrayList<Object>();
		cells.add(edge);
		Object vertex = source.getParent();
		if (edge.isOneWay()) {
			if (!graphModel.isVariable(vertex,
                    'E')
					&& !graphModel.isVariable(vertex,
                            'D')) {
				vertex = (DefaultGraphCell) graphModel
						.getParent(target);
				if (graphModel.isVariable(vertex,
                        'V')
						&& !graphModel.hasVariableConnect(vertex, 'E')) {
					// getPosition reads bounds straight from the cells' attributes, so it can
					// place a residual next to a cell that has not yet been inserted.
					Point2D position = getPosition(graph, source, target);
					if (position.getX() < 0)
						position.setLocation(0, position.getY());
					if (position.getY() < 0)
						position.setLocation(position.getX(), 0);
					Variable e = new Variable('E',
							((VariableVertex) vertex).getVariable().getIndex());
					DefaultGraphCell ncell = createVariableVertex(graph, position, e);
					DefaultEdge edge1 = createDiagramEdge(graph, (DefaultPort) ncell
							.getFirstChild(), target, type, false);
					cells.add(ncell);
					cells.add(edge1);
				} else if (graphModel.isVariable(vertex,
                        'F')
						&& !graphModel.hasVariableConnect(vertex, 'D')) {
					Point2D position = getPosition(graph, source, target);
					if (position.getX() < 0)
						position.setLocation(0, position.getY());
					if (position.getY() < 0)
						position.setLocation(position.getX(), 0);
					Variable d = new Variable('D',
							((VariableVertex) vertex).getVariable().getIndex());
					DefaultGraphCell ncell = createVariableVertex(graph, position, d);
					DefaultEdge edge1 = createDiagramEdge(graph, (DefaultPort) ncell
							.getFirstChild(), target, type, false);
					cells.add(ncell);
					cells.add(edge1);
				}
			}
		}
		return cells;
	}
	
    
	/*
	 * Returns the first of the given rectangles that no edge of the vertex
	 * crosses, or rect1 if all are crossed.
	 */
	protected Rectangle2D getDirection(JGraph graph, Rectangle2D rect1,
			Rectangle2D rect2, Rectangle2D rect3, Object vertex) {
		GraphLayoutCache cache = graph
				.getGraphLayoutCache();
		List inEdges = cache
				.getIncomingEdges(vertex, null, true, true);
		List outEdges = cache
				.getOutgoingEdges(vertex, null, true, true);
		// Incoming and outgoing edges are merged so that every edge at the vertex is tested
		// against the rectangles.
		inEdges.addAll(outEdges);
		List edges = inEdges;
		LinkedList<Rectangle2D> rects = new LinkedList<Rectangle2D>();
		rects.add(rect1);
		rects.add(rect2);
		rects.add(rect3);
		for (Object o : edges) {
			if (rects.size() == 0)
				break;
			DefaultEdge edge = (DefaultEdge) o;
			CellView eView = cache.getMapping(edge, false);
			if (eView == null)
				continue;
			// Each edge removes at most one rectangle, tested in the order rect1, rect2, rect3. An
			// edge crossing both rect1 and rect2 therefore removes only rect1 while rect1 is still
			// in the list.
			if (eView.intersects(graph, rect1))
				rects.remove(rect1);
			else if (eView.intersects(graph, rect2))
				rects.remove(rect2);
			else if (eView.intersects(graph, rect3))
				rects.remove(rect3);
		}
		// If all three rectangles were removed, rect1 is returned as the fallback.
		Rectangle2D result = rect1;
		Iterator iter = rects.iterator();
		if (iter.hasNext()) {
			Rectangle2D rect = (Rectangle2D) iter.next();
			result = rect;
		}
		return result;
	}

	protected DefaultGraphCell createGraphVertex(JGraph graph, char variableType) {
		// Every constant gets variable V999, however many constants already exist. Other types get
		// the model's next free number for that type.
		if (variableType == TYPE_VERTEX_CONSTANT) {
			return createVariableVertex(Variable.V(999));
		}
		int id = 1;
		DiagramModel graphModel = (DiagramModel) graph.getModel();
		id = graphModel.getNextVariableID(variableType);
		Variable variable = new Variable(variableType, id);
		return createVariableVertex(variable);
	}

	public static DefaultGraphCell createVariableVertex(Variable variable) {
		// The single port added here becomes the vertex's first child, which connect, createEdges
		// and the click tools use as its connection port.
		VariableVertex cell = new VariableVertex(variable);
		cell.addPort();
		return cell;
	}

	public static Map<Object, Object> createCellAttributes(JGraph graph,
			Point2D point,char variableType) {

		// A Hashtable does not accept null keys or values. The point is cloned before snapping so
		// that the caller's point is not changed by graph.snap.
		Map<Object, Object> attributes = new Hashtable<Object, Object>();
		if (graph != null) {
			// Snap the Point to the Grid
            point = graph.snap((Point2D) point.clone());
        }else {
            point = (Point2D) point.clone();
        }
		
		GraphConstants.setBorderColor(attributes, Color.BLACK);
		GraphConstants.setBackground(attributes, Color.LIGHT_GRAY);
		
		// A factor box is F_HEIGHT wide and high, with its x offset computed from F_WIDTH/2.
		// Setting it constrained keeps width equal to height when it is resized.
		if (variableType == 'F') {
			GraphConstants.setBounds(attributes, new Rectangle2D.Double(point
					.getX()
					- DiagramSettings.F_WIDTH / 2.0, point.getY()
					- DiagramSettings.F_HEIGHT / 2.0, DiagramSettings.F_HEIGHT,
					DiagramSettings.F_HEIGHT));
			GraphConstants.setConstrained(attributes, true);
			GraphConstants.setOpaque(attributes, true);
		} else if (variableType == 'V'
				|| variableType == TYPE_VERTEX_CONSTANT) {
			// Measured variables and constants get a V_WIDTH by V_HEIGHT box centred on the
			// snapped point: x = px - V_WIDTH/2, y = py - V_HEIGHT/2.
			GraphConstants.setBounds(attributes, new Rectangle2D.Double(point
					.getX()
					- DiagramSettings.V_WIDTH / 2.0, point.getY()
					- DiagramSettings.V_HEIGHT / 2.0, DiagramSettings.V_WIDTH,
					DiagramSettings.V_HEIGHT));
			GraphConstants.setOpaque(attributes, true);
		} else if (variableType == 'D'
				|| variableType == 'E') {
			// Errors and disturbances get an ED-sized box with an empty border, so no border line
			// is drawn around them.
			GraphConstants.setBounds(attributes, new Rectangle2D.Double(point
					.getX()
					- DiagramSettings.ED_WIDTH / 2.0, point.getY()
					- DiagramSettings.ED_HEIGHT / 2.0, DiagramSettings.ED_WIDTH,
					DiagramSettings.ED_HEIGHT));
			GraphConstants.setBorder(attributes, BorderFactory
					.createEmptyBorder());

		} else if (variableType == TYPE_VERTEX_TEXT) {

			// Text cells read graph.getBackground(), so this type needs a non-null graph, unlike
			// the others. Type codes not handled here get colours but no bounds.
			GraphConstants.setBounds(attributes, new Rectangle2D.Double(point
					.getX()
					- DiagramSettings.V_HEIGHT / 2.0, point.getY()
					- DiagramSettings.V_HEIGHT / 2.0, DiagramSettings.V_HEIGHT,
					DiagramSettings.V_HEIGHT));
			GraphConstants.setBackground(attributes, graph.getBackground());
			GraphConstants.setOpaque(attributes, true);

		}
		return attributes;
	}

	

	public DiagramEdge createDiagramEdge(JGraph graph, DefaultPort source,
			DefaultPort target, String type, boolean free) {
		DiagramEdge edge = new DiagramEdge(type, free);
		edge.setSource(source);
		edge.setTarget(target);
		// The line colour records whether the edge is a free or a fixed parameter; handleEdgeEdit
		// recolours the edge when that changes.
		if (edge.isFree())
			GraphConstants.setLineColor(((DefaultEdge) edge).getAttributes(),DiagramSettings.getFreeEdgeLineColor());
		else
			GraphConstants.setLineColor(((DefaultEdge) edge).getAttributes(),DiagramSettings.getFixedEdgeLineColor());
		
        // For curves, the control point is computed from the centres of the source and target
        // vertices. Both ports must therefore already have parent vertices with bounds set.
        if (type.equals("drawOneWayCurve") || type.equals("drawTwoWayCurve")) {
            edge.setCurve(true);
            graph.getGraphLayoutCache();
            VariableVertex sourceVertex = (VariableVertex) edge
                    .getSourceVertex();
            VariableVertex targetVertex = (VariableVertex) edge
                    .getTargetVertex();
            Rectangle2D sourceBounds = GraphConstants.getBounds(sourceVertex
                    .getAttributes());
            Rectangle2D targetBounds = GraphConstants.getBounds(targetVertex
                    .getAttributes());
            Point2D.Double sourceLoc = new Point2D.Double(sourceBounds
                    .getCenterX(), sourceBounds.getCenterY());
            Point2D.Double targetLoc = new Point2D.Double(targetBounds
                    .getCenterX(), targetBounds.getCenterY());
            setCurveControlPoint(sourceLoc, targetLoc, edge.getAttributes(),edge.getSourceVariable().getName(),edge.getTargetVariable().getName());
        }
		return edge;
	}    
    
	public static void setCurveControlPoint(Point2D.Double sourceLoc,
			Point2D.Double targetLoc, AttributeMap attrs,String source,String target) {

		// k stays 0 for vertical pairs, where the slope is undefined; those pairs also use a
		// different angle and distance factor.
		double k = 0;
		double coAngle = 0.55355;
		double coDistance = 0.5878;
		if (sourceLoc == null || sourceLoc.x == targetLoc.x) {
			coAngle = 0.7854;
			coDistance = 0.7071;
		} else
			k = (double) (sourceLoc.y - targetLoc.y)
					/ (double) (sourceLoc.x - targetLoc.x);
		double arctan = Math.atan(k);
		double d = Math.sqrt(Math.pow(sourceLoc.x - targetLoc.x, 2)
				+ Math.pow(sourceLoc.y - targetLoc.y, 2));
		// The control point lies at coDistance times the centre distance, at an angle of coAngle
		// beside the line's direction. For source (0,0) and target (100,0): angle -0.55355, d 100,
		// dx ≈ 50.0, dy ≈ -30.9.
		double angle = coAngle + Math.abs(arctan);
		if (sourceLoc.x < targetLoc.x)
			angle = -coAngle + Math.abs(arctan);
		double dx = Math.cos(angle) * (coDistance * d);
		double dy = Math.sin(angle) * (coDistance * d);
		// Between two error terms the horizontal offset is mirrored, bending the curve to the
		// other side.
		if (source.startsWith("E") && target.startsWith("E")) 
			dx = -dx;
		double ctrlX = 0;
		double ctrlY = 0;
		// Continuing the example: arctan is not negative and source.x < target.x, so ctrl =
		// (100-50, 0+30.9) = (50, 30.9), below the midpoint in screen coordinates.
		if (arctan < 0) {
			if (sourceLoc.x < targetLoc.x) {
				ctrlX = sourceLoc.x + dx;
				ctrlY = sourceLoc.y - dy;
			} else if (sourceLoc.x > targetLoc.x) {
				ctrlX = targetLoc.x + dx;
				ctrlY = targetLoc.y - dy;
			}
		} else {
			if (sourceLoc.x > targetLoc.x) {
				ctrlX = sourceLoc.x - dx;
				ctrlY = sourceLoc.y - dy;
			} else if (sourceLoc.x < targetLoc.x) {
				ctrlX = targetLoc.x - dx;
				ctrlY = targetLoc.y - dy;
			}
		}
		// Vertical pairs override the branches above. For source (0,0) and target (0,100): d 100,
		// dx = dy = 50, so ctrl = (0-50, 100-50) = (-50, 50).
		if (sourceLoc.x == targetLoc.x) {
			if (sourceLoc.y > targetLoc.y) {
				ctrlX = sourceLoc.x - dx;
				ctrlY = sourceLoc.y - dy;
			} else {
				ctrlX = targetLoc.x - dx;
				ctrlY = targetLoc.y - dy;
			}
		}
		// The edge's point list is source centre, control point, target centre, which the curved
		// edge view draws through.
		List points = new ArrayList();
		Point2D p0 = (Point2D) sourceLoc;
		Point2D p1 = (Point2D) targetLoc;
		Point2D ctrlPoint = new Point2D.Double(ctrlX, ctrlY);
		points.add(p0);
		points.add(ctrlPoint);
		points.add(p1);
		GraphConstants.setPoints(attrs, points);
		// The label is pushed vertically by dy according to which end is higher, and stays on the
		// line when both ends are at the same height.
		double labelY = 0;
		if (sourceLoc.getY() < targetLoc.getY())
			labelY = dy;
		else if (sourceLoc.getY() > targetLoc.getY())
			labelY = -dy;
		// In JGraph's label position, x is measured in thousandths along the edge, so 500 puts the
		// label at the middle.
		double labelX = 500;
		Point2D labelPoint = new Point2D.Double(labelX, labelY);
		GraphConstants.setLabelPosition(attrs, labelPoint);
	}
	
    /*****************************Three kinds of draw***********************************************/
    
    /**
     * deal mouse icon for Covariate.
     * 
     * @param graph
     * @param point
     */
	protected void executeCovariateTool(JGraph graph, Point2D point) {
		Object cell = graph.getFirstCellForLocation(point.getX(), point.getY());
		DiagramLayoutCache cache = (DiagramLayoutCache) graph.getGraphLayoutCache();
		DiagramModel graphModel = (DiagramModel) cache.getModel();
		// Only vertices the model reports as dependent are collected by this covariate tool.
		if (cell != null && DefaultGraphModel.isVertex(graph.getModel(), cell)) {
			if (graphModel.isDependent(cell)) {
				Object cport = ((DefaultGraphCell) cell).getFirstChild();
				Object fport = null;
				// Index 0 holds the first clicked port. Clicking it again closes the set; other
				// ports are added once each.
				if (clickedVariables.size() != 0)
					fport = clickedVariables.get(0);
				if (cport != fport) {
					if (!clickedVariables.contains(cport)) {
						clickedVariables.add(cport);
					}
				} else {
					// clicking the first variable again connects the
					// collected variables.
					if (clickedVariables.size() > 1) {
						for (int i = 0; i < clickedVariables.size(); i++) {
							for (int j = i + 1; j < clickedVariables.size(); j++) {
								Object port1 = clickedVariables.get(i);
								Object port2 = clickedVariables.get(j);
								// Edges are looked up in both directions, so a pair already joined
								// either way gets no new covariance. Three collected ports give up
								// to three two-way edges.
								Object[] oedges = DefaultGraphModel
										.getEdgesBetween(graph.getModel(), port1, port2, false);
								if (oedges.length == 0) {
									DefaultEdge nedge = new DiagramEdge(
											"drawTwoWayLine", true);
									graph.getGraphLayoutCache().insertEdge(nedge,port1, port2);
								}
							}
						}
						clickedVariables.clear();
					}
				}
			}
		}
	}
    /**
     * deal mouse icon for Regression.
     * 
     * @param graph
     * @param point
     */
    protected void executeRegressionTool(JGraph graph, Point2D point) {

        Object cell = graph.getFirstCellForLocation(point.getX(), point.getY());

        if (cell != null && DefaultGraphModel.isVertex(graph.getModel(), cell)) {
            Variable v = ((VariableVertex) cell)
                    .getVariable();
            if (v != null) {
                Object cport = ((DefaultGraphCell) cell).getFirstChild();
                Object fport = null;
                if (clickedVariables.size() != 0)
                    fport = clickedVariables.get(0);
                if (cport != fport) {
                    if (!clickedVariables.contains(cport)) {
                        clickedVariables.add(cport);
                    }
                } else {
                    // clicking the first variable again connects the
                    // collected variables.
                    if (clickedVariables.size() > 1) {
                        // Each collected port after the first gets a free one-way edge pointing
                        // into the first clicked port. Closing with only one port collected does
                        // nothing and keeps the list.
                        for (int j = 1; j < clickedVariables.size(); j++) {
                            Object port1 = clickedVariables.get(j);
                            DefaultEdge nedge = new DiagramEdge("drawOneWayLine", true);
                            graph.getGraphLayoutCache().insertEdge(nedge, port1,
                                    fport);
                        }
                        clickedVariables.clear();
                    }
                }
            }
        }
    }
    
    /**
     * Collects clicked variables for the covariate, regression and factor
     * loading tools.
     * 
     * @param graph
     * @param point
     */
    protected void executeTool(JGraph graph, Point2D point) {

        // Uses the lenient port lookup, so a click anywhere on a vertex counts. The vertex's first
        // child port is recorded rather than the port that was hit.
        PortView portView = graph.getPortViewAt(point.getX(), point.getY());
        if (portView != null) {
            Object port = portView.getCell();
            VariableVertex vertex = (VariableVertex) ((DefaultPort) port)
                    .getParent();
            Variable v = vertex.getVariable();
            if (v != null) {
                Object cport = vertex.getFirstChild();
                Object fport = null;
                if (clickedVariables.size() != 0)
                    fport = clickedVariables.get(0);
                // Repeated clicks on a port already collected, other than the first, are ignored.
                // Clicking the first port while it is the only one collected leaves the list
                // unchanged.
                if (cport != fport) {
                    if (!clickedVariables.contains(cport)) {
                        clickedVariables.add(cport);
                    }
                } else {
                    // clicking the first variable again connects the
                    // collected variables.
                    if (clickedVariables.size() > 1) {
                        exerciseTool(graph, fport);
                        clickedVariables.clear();
                    }
                }
            }
        }
    }
    
    /**
     * generate edge for Covariate,Regression and Factor loading.
     * 
     * @param graph
     * @param firstPort
     */
    private void exerciseTool(JGraph graph, Object firstPort) {
        DiagramModel graphModel = (DiagramModel) graph.getModel();
        // Covariate: one free two-way edge for every pair of collected ports not already joined in
        // either direction.
        if (actionName.equals("drawCovariate")) {
            for (int i = 0; i < clickedVariables.size(); i++) {
                for (int j = i + 1; j < clickedVariables.size(); j++) {
                    Object port1 = clickedVariables.get(i);
                    Object port2 = clickedVariables.get(j);
                    Object[] oedges = DefaultGraphModel.getEdgesBetween(
                            graph.getModel(), port1, port2, false);
                    if (oedges.length == 0) {
                        DefaultEdge nedge = new DiagramEdge("drawTwoWayLine", true);
                        graph.getGraphLayoutCache().insertEdge(nedge, port1,
                                port2);
                    }
                }
            }
        }else if (actionName.equals("drawRegression")) {
            // Regression: each later port gets a free one-way edge into the first port, which is
            // the dependent variable.
            for (int j = 1; j < clickedVariables.size(); j++) {
                Object port1 = clickedVariables.get(j);
                DefaultEdge nedge = new DiagramEdge("drawOneWayLine", true);
                graph.getGraphLayoutCache().insertEdge(nedge, port1, firstPort);
            }
        }else if (actionName.equals("drawFactorLoading")) {
            // Repeat settings live in the drawing session of the diagram pane that holds keyboard
            // focus.
            DrawingSession session = getPermanentFocusOwnerDiagramPane().getDrawingSession();
            int pathType = -1;
            float start = 1.0f;
            float increment = 1.0f;
            // Once the user ticks repeat in the dialog, later factor loadings reuse the stored
            // path type, start value and increment without asking again.
            if (session.isFTRepeat()) {
                pathType = session.getFTPath();
                start = session.getFTStartValue();
                increment = session.getFTIncrement(); 
            }
            else {
                FactorToolSpecDlg ftdlg = new FactorToolSpecDlg();
                ftdlg.setRepeate(false);
                ftdlg.setRepeatWithoutAskCheckBoxEnable(true);
                ftdlg.setRemoveParametersRadioEnable(false);
                if (ftdlg.showDialog(null, "Path characteristics specification")) {
                    pathType = ftdlg.getPathType();
                    start = ftdlg.getStartWith();
                    increment = ftdlg.getIncrement();
                    if (ftdlg.isRepeate()) {
                        session.setFTRepeat(true);
                        session.setFTIncrement(increment);
                        session.setFTPath(pathType);
                        session.setFTStartValue(start);
                    }
                }
            }
            // A pathType of -1 (dialog cancelled) falls to default and builds no edges, yet
            // executeTool still clears the collected ports. In all cases the edges run from the
            // first port, the factor, to each indicator.
            switch (pathType) {
                case 0:
                	for (int j = 1; j < clickedVariables.size(); j++) {
                		Object port1 = clickedVariables.get(j);
                		DefaultEdge nedge = new DiagramEdge("drawOneWayLine",
                				true);
                		graph.getGraphLayoutCache().insertEdge(nedge, firstPort,
                				port1);
                	}
                	break;
                // Type 1 fixes the first loading to identify the factor's scale; the other
                // loadings stay free.
                case 1:
                	for (int j = 1; j < clickedVariables.size(); j++) {
                		Object port1 = clickedVariables.get(j);
                		DefaultEdge nedge = new DiagramEdge("drawOneWayLine",
                				true);
                		if (j==1) {
                			DiagramConstants.setFree(nedge.getAttributes(), false);
                		}
                		graph.getGraphLayoutCache().insertEdge(nedge, firstPort,
                				port1);
                	}
                	break;
                // Type 2 fixes every loading at the start value.
                case 2:
                	for (int j = 1; j < clickedVariables.size(); j++) {
                		Object port1 = clickedVariables.get(j);
                		DefaultEdge nedge = new DiagramEdge("drawOneWayLine",
                				true);
                		DiagramConstants.setWeight(nedge.getAttributes(), start);
                		DiagramConstants.setFree(nedge.getAttributes(), false);
                		graph.getGraphLayoutCache().insertEdge(nedge, firstPort,
                				port1);
                	}
                	break;
                case 3:
                	for (int j = 1; j < clickedVariables.size(); j++) {
                		Object port1 = clickedVariables.get(j);
                		DefaultEdge nedge = new DiagramEdge("drawOneWayLine",
                				true);
                		// Type 3 fixes the loadings at start, start+increment, and so on. With
                		// start 1 and increment 0.5, three indicators get 1.0, 1.5 and 2.0.
                		DiagramConstants.setWeight(nedge.getAttributes(), start + ((j-1)*increment));
                		DiagramConstants.setFree(nedge.getAttributes(), false);
                		graph.getGraphLayoutCache().insertEdge(nedge, firstPort,
                				port1);
                	}
                	break;
                default:
                	break;
            }
        }
    }
    
    /**
     * Draws a factor structure with the factor at the position of the mouse
     * cursor.
     */
    private void drawFactorStructure(JGraph graph, Point2D point) {

        DiagramLayoutCache cache = (DiagramLayoutCache) graph.getGraphLayoutCache();
        DiagramModel graphModel = (DiagramModel) (graph.getModel());
        ArrayList<String> dataVariableLabels = cache.getDataVariableLabels();
        // The next free factor and variable numbers are read before any dialog, to prefill the
        // specification dialog below.
        int FID = graphModel.getNextVariableID('F');
        int VID = graphModel.getNextVariableID('V');
        Variable factor = null;
        ArrayList<Relation> indicators = null;
        
        // With data labels the user picks indicators by label; otherwise the specification dialog
        // proposes factor F<next> and a first indicator V<next>. Cancelling either dialog returns
        // with no change.
        if (dataVariableLabels.size() > 0) {
            FactorStructureDialog dialog = new FactorStructureDialog(
                    EQSUtilities.getJFrame(), graph);
            if (dialog.showDialog() != JOptionPane.OK_OPTION)
                return;
            ArrayList<String> indicatorLabels = dialog.getIndicatorLabels();
            if (indicatorLabels.size() == 0)
                return;
            indicators = new ArrayList<Relation>();
            for (String label : indicatorLabels) {
                // Uses the same 1-based data-list numbering as the variable tool, so an
                // indicator's name matches its data column.
                int id = dataVariableLabels.indexOf(label) + 1;
                Variable variable = new Variable("V" + id,
                        label);
                indicators.add(new Relation(variable));
            }
            factor = new Variable(dialog
                    .getFactorName(), dialog.getFactorLabel());
        }else {
            FactorStructureSpecDlg fsDlg = DiagramGraphDialogs
                    .getFactorStructureDlg();
            factor = Variable.F(FID);
            fsDlg.setFactor(factor);
            Variable minV = Variable.V(VID);
            fsDlg.setMinIndicator(minV);
            if (!fsDlg
                    .showDialog(null, "Factor Structure Specification")) {
                return;
            }
            factor = fsDlg.getFactor();
            indicators = fsDlg.getInicators();
        }

        DefaultGraphCell factorVertex = createVariableVertex(factor);
        factorVertex.getAttributes().applyMap(
                createCellAttributes(graph, point, factor.getType()));
        Set groupingCells = new HashSet();
        groupingCells.add(factorVertex);
        Rectangle2D rect = GraphConstants.getBounds(factorVertex
                .getAttributes());
        // Indicator centres are set HorizontalSpacing plus half a box to the right of the factor's
        // right edge, so each indicator box begins one spacing right of the factor.
        double x = rect.getMaxX() + DiagramSettings.getHorizontalSpacing()
                + DiagramSettings.V_WIDTH / 2.0;
        int n = indicators.size();
        // The column height is n boxes plus n-1 gaps, and top centres the column on the click.
        // With V_HEIGHT 30, spacing 10 and n 3: height 110, top = py-40, and centres at py-40, py
        // and py+40.
        double height = DiagramSettings.getVerticalSpacing() * (n - 1) + n
                * DiagramSettings.V_HEIGHT;
        double top = point.getY() + DiagramSettings.V_HEIGHT / 2.0 - height / 2.0;
        for (int i = 0; i < indicators.size(); i++) {
            Relation relation = indicators.get(i);
            Variable indicator = relation.getSourceVariable();
            DefaultGraphCell indicatorVertex = createVariableVertex(indicator);
            double y = top
                    + i
                    * (DiagramSettings.V_HEIGHT + DiagramSettings
                            .getVerticalSpacing());
            Point2D point1 = new Point2D.Double(x, y);
            indicatorVertex.getAttributes().applyMap(
                    createCellAttributes(graph, point1, indicator.getType()));
            groupingCells.add(indicatorVertex);
            DefaultPort factorPort = (DefaultPort) factorVertex.getFirstChild();
            DefaultPort indicatorPort = (DefaultPort) indicatorVertex
                    .getFirstChild();
            // For each indicator this adds the factor-to-indicator edge and, where the rules call
            // for one, a residual with its edge.
            Collection<Object> cells = createEdges(graph, factorPort, indicatorPort,
                    "drawOneWayLine");
            for (Object cell : cells) 
                groupingCells.add(cell);
            
        }
        // All new cells go into the model in one insertGroup call under this group cell. The group
        // is then selected so the structure can be moved as one unit.
        DefaultGraphCell group = new DefaultGraphCell(
                "--This is a group cell--");
        graph.clearSelection();
        cache.insertGroup(group, groupingCells.toArray());
        graph.setSelectionCell(group);
    }
	// *********************************************************************
	// DRAW CURVE,LINE PART
	// *********************************************************************

	protected PortView getSourcePortAt(JGraph graph, Point2D point) {
		// Disable jump-to-default-port
		graph.setJumpToDefaultPort(false);
		// Jump-to-default-port is off for the lookup so that only an exact port hit counts. The
		// finally block turns it back on even if the lookup throws; the earlier setting is not
		// restored.
		PortView result = null;
		try {
			result = graph.getPortViewAt(point.getX(), point.getY());
		} finally {
			graph.setJumpToDefaultPort(true);
		}
		return result;
	}

	/**
	 * Uses the graph's current jump-to-default setting, normally on, so a point over a vertex body
	 * returns that vertex's default port.
	 */
	protected PortView getTargetPortAt(JGraph graph, Point2D point) {
		// Find Port under Mouse
		return graph.getPortViewAt(point.getX(), point.getY());
	}

	protected void paintConnector(JGraph graph, Color fg, Color bg, Graphics g) {
		// Draws the port highlight and, if a connection is being drawn,
		// the connecting line in XOR mode.
		g.setColor(fg);
		// XOR with the same colour pair toggles the same pixels, so two calls with fg and bg
		// swapped still cancel each other.
		g.setXORMode(bg);

		// The port highlight is drawn on a separate Graphics without XOR mode, so only the
		// connecting line is toggled by g.
		paintPort(graph, graph.getGraphics());
		if (firstPort != null && start != null && current != null) {
			// If Valid Start and Current Point and Current Port
			g.drawLine((int) start.getX(), (int) start.getY(),
					(int) current.getX(), (int) current.getY());
		}
	}

	protected void paintPort(JGraph graph, Graphics g) {
		if (port != null) {
			// A port with an offset is highlighted by its own bounds; otherwise the whole parent
			// vertex is. The area is grown by 3 screen pixels on each side and painted as a
			// preview.
			boolean o = (GraphConstants.getOffset(port.getAllAttributes()) != null);
			Rectangle2D r = (o) ? port.getBounds() : port.getParentView()
					.getBounds();
			r = graph.toScreen((Rectangle2D) r.clone());
			r.setFrame(r.getX() - 3, r.getY() - 3, r.getWidth() + 6, r
					.getHeight() + 6);
			graph.getUI().paintCell(g, port, r, true);
		}
	}

	// *********************************************************************
	// EDIT PART
	// *********************************************************************

	protected void handleDoubleClicked(MouseEvent e) {
		JGraph graph = getGraphForEvent(e);
		// Edges, variable vertices and title cells each open their own dialog; double clicks on
		// ports or other cells do nothing.
		Object cell = graph.getFirstCellForLocation(e.getX(), e.getY());
		DefaultGraphModel model = (DefaultGraphModel) graph.getModel();
		if (model.isEdge(cell)) {
			handleEdgeEdit(graph, cell);
		}
		else if (cell instanceof VariableVertex) {
			handleVertexEdit(graph, (VariableVertex)cell);
		}
        else if (!model.isPort(cell)) {
            if (cell instanceof TitleVertex) {
                TitleVertex titleVertex = (TitleVertex)cell;
                TitlePropertyDialog dialog = new TitlePropertyDialog(
                        titleVertex, graph, EQSUtilities.getJFrame());
                dialog.showDialog();
            }
        }
	}

	private void handleEdgeEdit(JGraph graph, Object cell) {
		DiagramLayoutCache cache = (DiagramLayoutCache) graph
				.getGraphLayoutCache();
		DiagramEdge edge = (DiagramEdge) cell;
		// The US locale with no grouping and at most three decimals shows a weight of 1234.56789
		// as "1234.568".
		NumberFormat formatter = DecimalFormat.getInstance(Locale.US);
		formatter.setGroupingUsed(false);
		formatter.setMaximumFractionDigits(3);
		double weight = DiagramConstants.getWeight(edge.getAttributes());
		boolean free = DiagramConstants.isFree(edge.getAttributes());
		ParameterSpecDlg psd = null;
		// One-way edges are edited as path parameters and two-way edges as covariances, each in
		// its own shared dialog.
		if (edge.isOneWay()) {
			psd = DiagramGraphDialogs.getParameterSpecDlg();
		} else {
			psd = DiagramGraphDialogs.getCovarianceSpecDlg();
		}
		Variable v1 = edge.getSourceVariable();
		Variable v2 = edge.getTargetVariable();
		String name = null;
		if (cache.isLabelVisible())
			name = "(" + v1.getLabel() + "," + v2.getLabel() + ")";
		else
			name = "(" + v1 + "," + v2 + ")";
		psd.setParameterName(name);
		psd.setStartValue("" + formatter.format(weight));
		// Dialog parameter type 1 means free and 2 means fixed; on return, every type other than 1
		// is treated as fixed.
		if (free)
			psd.setSelectedParameterType(1);
		else
			psd.setSelectedParameterType(2);
		if (edge.isOneWay()) {
			if (!psd.showDialog(null, "Parameter Specifications"))
				return;
		} else {
			if (!psd.showDialog(null, "Covariance Specification"))
				return;
		}
		String text = psd.getStartValue();
		int ptype = psd.getSelectedParameterType();

		AttributeMap nattr = new AttributeMap();
		boolean nfree;
		if (ptype == 1) {
			nfree = true;
			GraphConstants.setLineColor(nattr, DiagramSettings
					.getFreeEdgeLineColor());
		} else {
			nfree = false;
			GraphConstants.setLineColor(nattr, DiagramSettings
					.getFixedEdgeLineColor());
		}
		double nweight;
        // An empty start value, or a lone +, -, * or ., means weight 1.0; any other text goes to
        // Double.parseDouble.
        if (text.equals("") || text.equals("+") || text.equals("-") || text.equals("*") || text.equals("."))
            nweight = 1.0D;
		else{
			// Text that is not numeric, such as "abc", makes parseDouble throw a
			// NumberFormatException out of this method before any edit is made.
			nweight = Double.parseDouble(text);
		}
		// Nothing is edited when neither the weight nor the free flag changed. Otherwise only the
		// changed values, plus the line colour, are applied through one nested-map edit.
		if (nweight == weight && nfree == free){}
		else {
			Map nested = new Hashtable();
			if (nfree != free)
	        	DiagramConstants.setFree(nattr, nfree);
			if (nweight != weight)
	        	DiagramConstants.setWeight(nattr, nweight);
			nested.put(cell, nattr);
			graph.getGraphLayoutCache().edit(nested);
		}
	}

	
	private void handleVertexEdit(JGraph graph, VariableVertex cell) {
		AttributeMap nattr = new AttributeMap();
		String label = null;
		Variable vertexVariable = null;
		if (cell instanceof VariableVertex)
			vertexVariable = cell.getVariable();
		if (vertexVariable == null)
			return;
		VariableVertex vertex = cell;
		// Vertices without the variance flag open the measured-variable dialog, titled for V
		// variables or for factors. Vertices with it open the variance dialog.
		if (!vertex.isVariance()) {
			MeasuredVariableDialog mvsd = new MeasuredVariableDialog(
					vertex.getAttributes());
			String title = vertex.getVariable().isV() ? "Measured Variable Specification"
					: "Factor Specification";
			mvsd.setTitle(title);
			if (mvsd.showDialog() != JOptionPane.OK_OPTION)
				return;
			nattr.putAll(mvsd.getAttributes());
		} else {
			VarianceDialog vsd = new VarianceDialog(vertex
					.getAttributes());
			if (vsd.showDialog() != JOptionPane.OK_OPTION)
				return;
			nattr.putAll(vsd.getAttributes());
		}
		Map<Object, Object> nested = new Hashtable<Object, Object>();
		// An empty attribute result from the dialog leaves the model untouched.
		if (!nattr.isEmpty()) {
			nested.put(cell, nattr);
			graph.getGraphLayoutCache().edit(nested);
		}
	}

	/**
	 * Sets the drawing state to a new value. If the state already has the given
	 * value, an event is not fired.
	 */

	protected void switchState(String state) {
		if (actionName.equals(state))
			return;
		String old = actionName;
		actionName = state;
		// Listeners receive the old and new tool names under the property "switchState".
		firePropertyChange(new PropertyChangeEvent(this, "switchState", old,
				actionName));
	}

	protected void handlePopupMenu(MouseEvent e) {
		// The menu opens at the event's coordinates on the component that received it.
		popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	public void setDrawState(String action) {
		// The public entry point for toolbars; setting the current tool again fires nothing.
		switchState(action);
	}

	public String getDrawState() {
		return actionName;
	}

	private Cursor getCursor(String action) {
		// Maps each drawing tool name to its cursor. The selection tool and any unknown name get
		// the default cursor.
		if (action.equals("drawVariable")) {
			return DiagramCursor.getCursor(DiagramCursor.VARIABLE_CURSOR);
		} else if (action.equals("drawFactor")) {
			return DiagramCursor.getCursor(DiagramCursor.FACTOR_CURSOR);
		} else if (action.equals("drawError")) {
			return DiagramCursor.getCursor(DiagramCursor.ERROR_CURSOR);
		} else if (action.equals("drawDisturbance")) {
			return DiagramCursor.getCursor(DiagramCursor.DISTURBANCE_CURSOR);
		} else if (action.equals("drawOneWayLine")) {
			return DiagramCursor.getCursor(DiagramCursor.ONEWAY_LINE_CURSOR);
		} else if (action.equals("drawOneWayCurve")) {
			return DiagramCursor.getCursor(DiagramCursor.ONEWAY_CURVE_CURSOR);
		} else if (action.equals("drawTwoWayLine")) {
			return DiagramCursor.getCursor(DiagramCursor.TWOWAY_LINE_CURSOR);
		} else if (action.equals("drawTwoWayCurve")) {
			return DiagramCursor.getCursor(DiagramCursor.TWOWAY_CURVE_CURSOR);
		} else if (action.equals("drawText")) {
			return DiagramCursor.getCursor(DiagramCursor.TEXT_CURSOR);
		}
		else if (action.equals("drawFactorLoading")) {
			return DiagramCursor.getCursor(DiagramCursor.FACTOR_LOADING_CURSOR);
		} else if (action.equals("drawFactorStructure")) {
			return DiagramCursor
					.getCursor(DiagramCursor.FACTOR_STRUCTURE_CURSOR);
		}
		else if (action.equals("drawConstant")) {
			return DiagramCursor.getCursor(DiagramCursor.CONSTANT_CURSOR);
		}
		else if (action.equals("drawRegression")) {
			return DiagramCursor.getCursor(DiagramCursor.REGRESSION_CURSOR);
		} else if (action.equals("drawCovariate")) {
			return DiagramCursor.getCursor(DiagramCursor.COVARIATE_CURSOR);
		}
		else {
			return Cursor.getDefaultCursor();
		}

	}
	
    /**
     * Clear the clicked variables.
     * 
     */
    public void clearClickedVariables(){
    	clickedVariables.clear();
    }
	
	public static Component getPermanentFocusOwner() {
		// The keyboard focus manager's permanent focus owner; it may be null.
		return KeyboardFocusManager
		.getCurrentKeyboardFocusManager()
		.getPermanentFocusOwner();
	}
	
	public static DiagramPane getPermanentFocusOwnerDiagramPane() {
		// Finds the diagram pane containing the focused component; exerciseTool takes the factor
		// loading session from it.
		return DiagramPane.getParentDiagramPane(getPermanentFocusOwner());
	}


	protected Point2D getPosition(JGraph graph, DefaultPort source,
			DefaultPort target) {
		// Places a residual one gap beyond the side of the target that faces away from the source.
		// createEdges calls this only for V or F targets, which keeps direction non-null.
		DefaultGraphCell sourceVertex = (DefaultGraphCell) source.getParent();
		DefaultGraphCell targetVertex = ((DefaultGraphCell) target.getParent());
		Rectangle2D sourceBounds = GraphConstants.getBounds(sourceVertex
				.getAttributes());
		Rectangle2D targetBounds = GraphConstants.getBounds(targetVertex
				.getAttributes());
		Point2D sourcePoint = new Point2D.Double(sourceBounds.getCenterX(),
				sourceBounds.getCenterY());
		Point2D targetPoint = new Point2D.Double(targetBounds.getCenterX(),
				targetBounds.getCenterY());
		// The four 5-pixel strips lie along the target's left, top, right and bottom edges.
		Rectangle2D leftRect = new Rectangle2D.Double(targetBounds.getX(),
				targetBounds.getY(), 5, targetBounds.getHeight());
		Rectangle2D topRect = new Rectangle2D.Double(targetBounds.getX(),
				targetBounds.getY(), targetBounds.getWidth(), 5);
		Rectangle2D rightRect = new Rectangle2D.Double(targetBounds.getX()
				+ targetBounds.getWidth(), targetBounds.getY(), 5, targetBounds
				.getHeight());
		Rectangle2D bottomRect = new Rectangle2D.Double(targetBounds.getX(),
				targetBounds.getY() + targetBounds.getHeight(), targetBounds
						.getWidth(), 5);
		Rectangle2D direction = null;
		DiagramModel graphModel = (DiagramModel) graph.getModel();
		if (graphModel.isVariable(targetVertex,
                'V')) {
			// A V target whose source lies to its left gets the residual on its right. For target
			// bounds (100,50,60,30), the right strip's centre is (162.5,65), giving (162.5+gap,
			// 65).
			if (sourcePoint.getX() < targetPoint.getX())
				direction = rightRect;
			else
				direction = leftRect;
		} else if (graphModel.isVariable(targetVertex,
                'F')) {
			// An F target whose source lies below it (larger y) gets the residual above it;
			// otherwise the residual goes below.
			if (sourcePoint.getY() > targetPoint.getY())
				direction = topRect;
			else
				direction = bottomRect;
		}
		double gap = DiagramSettings.getVariableVertexWidth();
		if (direction.equals(rightRect)) {
			return new Point2D.Double(rightRect.getCenterX() + gap, rightRect
					.getCenterY());
		} else if (direction.equals(leftRect)) {
			return new Point2D.Double(leftRect.getCenterX() - gap, rightRect
					.getCenterY());
		} else if (direction.equals(topRect)) {
			double x = topRect.getCenterX();
			double y = topRect.getCenterY() - gap;
			return new Point2D.Double(x, y);
		} else {
			double x = bottomRect.getCenterX();
			double y = bottomRect.getCenterY() + gap;
			return new Point2D.Double(x, y);
		}
	}

/******************************Event Dispatching************************************************/
    /**
     * Add a <code>PropertyChangeListener</code> to the listener list.
     * 
     * @param listener
     *            the <code>PropertyChangeListener</code> to be added
     */
	public void addPerpertyChangeListener(PropertyChangeListener listener) {
		// Listeners are stored under the PropertyChangeListener class key, which
		// firePropertyChange matches when it walks the list.
		listenerList.add(PropertyChangeListener.class, listener);
	}

    /**
     * Remove a <code>PropertyChangeListener</code> from the listener list.
     * 
     * @param l
     *            the <code>PropertyChangeListener</code> to be removed
     */
	public void removePerpertyChangeListener(PropertyChangeListener l) {
		listenerList.remove(PropertyChangeListener.class, l);
	}
	
	public void firePropertyChange(PropertyChangeEvent evt) {
		Object oldValue = evt.getOldValue();
		Object newValue = evt.getNewValue();
		// An event whose old and new values are equal and non-null is dropped before any listener
		// sees it.
		if (oldValue != null && newValue != null && oldValue.equals(newValue)) {
			return;
		}
		if(listenerList !=null){
			// Guaranteed to return a non-null array
			Object[] listeners = listenerList.getListenerList();
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == PropertyChangeListener.class) {
					final PropertyChangeListener target = (PropertyChangeListener) listeners[i + 1];
					target.propertyChange(evt);
				}
			}
		}
	}
	// *********************************************************************
	// Protected Instance Variables
	protected Point2D start, current;

	/**
	 * port is the port under the mouse, updated by isForceMarqueeEvent, mousePressed and
	 * draggedPaint; firstPort is the start port of the connection being drawn.
	 */
	protected PortView port, firstPort;

	/**
	 * Curve control points from successive presses. The first entry is the start port's location
	 * and drives start.
	 */
	protected ArrayList<Point2D> controls = new ArrayList<Point2D>();
	/**
	 * Ports collected by the click tools. Index 0 is the first clicked port, which also closes the
	 * set when clicked again.
	 */
	protected ArrayList clickedVariables = new ArrayList();

	public static final String NODE_POPMENU_EMPTY_SELECTED = "diagramPopMenuEmptySelected";

	public static final String NODE_POPMENU_CELL_SELECTED = "diagramPopMenuCellSelected";

	/**
	 * Type code for text cells, used by createCellAttributes.
	 */
	public static final char TYPE_VERTEX_TEXT = 'T';
	/**
	 * Type code for constants, which createGraphVertex turns into variable V999.
	 */
	public static final char TYPE_VERTEX_CONSTANT = '9';
	// Current state of the marqueeHandler
	private String actionName = "selectDiagramTool";
	/**
	 * Holds the listeners registered through addPerpertyChangeListener, which firePropertyChange
	 * notifies.
	 */
	protected EventListenerList listenerList = new EventListenerList();
}

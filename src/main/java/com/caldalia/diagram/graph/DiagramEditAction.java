/*
 * Runs the diagram editor's edit commands: each instance carries one command name, and
 * actionPerformed dispatches on that name. It first resolves the target DiagramPane and its JGraph
 * from the event source. Selection commands query the graph's layout cache. Rotate and flip
 * collect one attribute map per changed cell into a nested map and apply it with a single
 * layout-cache edit. Search state is static and shared by every instance and every graph:
 * findReplace clears it before searching, while findNext continues from the cell found last.
 */
package com.caldalia.diagram.graph;

import com.caldalia.diagram.util.DiagramConstants;
import com.caldalia.diagram.util.DiagramDialogs;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.CommandStrings;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.Action;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphUndoManager;

public class DiagramEditAction extends DiagramEditorAction implements
        CommandStrings {

    /**
     * Compiled search pattern shared by all instances; while it is null, the next doFindAgain
     * prompts the user for a new expression.
     */
    @SuppressWarnings("all")
    protected static Pattern lastSearchPattern = null;

    /**
     * Root cell where the previous search stopped; null makes the next search start from the first
     * root.
     */
    protected static Object lastFoundCell = null;

    public static final String NAME_EDIT = "edit";

    /**
     * One action per command name, and each name here is matched by a branch in actionPerformed;
     * cut and copy start disabled.
     */
    private static Action[] defaultActions = { new DiagramEditAction(NAME_EDIT),

    new DiagramEditAction("clearSelection"),
            new DiagramEditAction("selectVertices"),
            new DiagramEditAction("selectEdges"),
            new DiagramEditAction("deselectVertices"),
            new DiagramEditAction("deselectEdges"),
            new DiagramEditAction("invertSelection"),
            new DiagramEditAction("findReplace"),
            new DiagramEditAction("findNext"),
            new DiagramEditAction("undo"),
            new DiagramEditAction("redo"),
            new DiagramEditAction("cut", false),
            new DiagramEditAction("copy", false),
            new DiagramEditAction("paste"), new DiagramEditAction("clear"),
            new DiagramEditAction("clearAll"),

            new DiagramEditAction("selectAll"),
            new DiagramEditAction("selectAllPaths"),
            new DiagramEditAction("selectAllVariables"),
            new DiagramEditAction("selectFreePaths"),
            new DiagramEditAction("selectFixedPaths"),
            new DiagramEditAction("selectAllFactors"),
            new DiagramEditAction("selectMeasuredVariables"),
            new DiagramEditAction("selectAllErrors"),
            new DiagramEditAction("selectAllDisturbances"),
            new DiagramEditAction("deselectAllObjects"),

            new DiagramEditAction("horizontalFlip"),
            new DiagramEditAction("verticalFlip"),
            new DiagramEditAction("rotate")

    };

    /**
     * Returns the shared array itself, so every caller gets the same action instances.
     */
    public static Action[] getActions() {
        return defaultActions;
    }

    /**
     * @param key
     */
    public DiagramEditAction(String key) {
        super(key);
    }

    /**
     * @param key
     * @param enabled
     */
    public DiagramEditAction(String key, boolean enabled) {
        // Lets a command start disabled, as the cut and copy entries do.
        super(key);
        setEnabled(enabled);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The source must be a DiagramTabbedPanel, whose selected pane is used, or a DiagramPane;
        // any other source fails the cast below.
        DiagramPane diagramPane = null;
        if (e.getSource() instanceof DiagramTabbedPanel) {
            DiagramTabbedPanel diagramTabbedPanel = (DiagramTabbedPanel) e
                    .getSource();
            diagramPane = diagramTabbedPanel.getSelectedDiagramPane();
        } else {
            diagramPane = (DiagramPane) e.getSource();
        }
        JGraph graph = diagramPane.getGraph();

        // The key passed to the constructor, stored by AbstractAction as the action's name.
        String name = (String) getValue(NAME);
        // The clipboard actions act on the event's source component, so the event is re-sent with
        // the graph as its source.
        ActionEvent newEvent = new ActionEvent(graph, e.getID(), e
                .getActionCommand());
        if (name.equals("copy")) {
            TransferHandler.getCopyAction().actionPerformed(newEvent);
        } else if (name.equals("paste")) {
            TransferHandler.getPasteAction().actionPerformed(newEvent);
        } else if (name.equals("cut")) {
            TransferHandler.getCutAction().actionPerformed(newEvent);
        } else if (name.equals("clear")) {
            if (!graph.isSelectionEmpty()) {
                Object[] cells = graph.getSelectionCells();
                // Only runs when something is selected; the two flags also take descendants and
                // connected edges out along with the selected cells.
                graph.getGraphLayoutCache().remove(cells, true, true);
            }
        } else if (name.equals("clearAll")) {
            // Removes every root cell, whatever is selected.
            Object[] cells = graph.getRoots();
            graph.getGraphLayoutCache().remove(cells, true, true);
        } else if (name.equals("findReplace")) {
            // Clearing both fields makes doFindAgain ask for a new pattern and search from the
            // first root.
            lastSearchPattern = null;
            lastFoundCell = null;
            doFindAgain(graph);
        } else if (name.equals("findNext")) {
            doFindAgain(graph);
        } else if (name.equals(NAME_EDIT)) {
            doEdit(graph);
        } else if (name.equals("selectAll")) {
            doSelect(graph, true, false, false);
        } else if (name.equals("deselectAllObjects") || name.equals("clearSelection")) {
            graph.clearSelection();
        } else if (name.equals("selectAllVariables") || name.equals("selectVertices")) {
            doSelect(graph, false, false, false);
        } else if (name.equals("selectAllPaths") || name.equals("selectEdges")) {
            doSelect(graph, false, true, false);
        } else if (name.equals("deselectVertices")) {
            doSelect(graph, false, false, true);
        } else if (name.equals("deselectEdges")) {
            doSelect(graph, false, true, true);
        } else if (name.equals("invertSelection")) {
            doInvertSelection(graph);
        } else if (name.equals("selectFreePaths")) {
            doSelectPaths(graph, true);
        } else if (name.equals("selectFixedPaths")) {
            doSelectPaths(graph, false);
        } else if (name.equals("selectMeasuredVariables")) {
            doSelectVariables(graph, 'V');
        } else if (name.equals("selectAllFactors")) {
            doSelectVariables(graph, 'F');
        } else if (name.equals("selectAllErrors")) {
            doSelectVariables(graph, 'E');
        } else if (name.equals("selectAllDisturbances")) {
            doSelectVariables(graph, 'D');
        } else if (name.equals("horizontalFlip")) {
            doFlipCells(graph, SwingConstants.HORIZONTAL);
        } else if (name.equals("verticalFlip")) {
            doFlipCells(graph, SwingConstants.VERTICAL);
        } else if (name.equals("rotate")) {
            doRotate(graph);
        }

        // Undo and redo need the pane's undo manager rather than the graph, so they are tested
        // separately; no earlier branch matches these names, so at most one branch runs per event.
        if (name.equals("undo")) {
            doUndo(diagramPane);
        } else if (name.equals("redo")) {
            doRedo(diagramPane);
        }
    }

    /**
     * @param graph
     * @param all
     * @param selectEdges
     * @param deselect
     */
    protected void doSelect(JGraph graph, boolean all, boolean selectEdges,
            boolean deselect) {

        // With all set, every root is used and selectEdges is ignored; otherwise the cache is
        // asked for vertices only, or edges only when selectEdges is true. For example,
        // deselectEdges passes (false, true, true) and removes all edges from the selection.
        Object[] cells = (all) ? graph.getRoots() : graph
                .getGraphLayoutCache().getCells(false, !selectEdges, false,
                        selectEdges);
        if (deselect) {
            graph.getSelectionModel().removeSelectionCells(cells);
        } else {
            graph.addSelectionCells(cells);
        }
    }

    /**
     *
     * @param graph JGraph
     */
    public void doInvertSelection(JGraph graph) {
        // Replaces the selection with every leaf cell that is neither a port nor selected itself
        // or below a selected ancestor, so the children of a selected group stay unselected and
        // group cells themselves never get selected.
        GraphLayoutCache cache = graph.getGraphLayoutCache();
        CellView[] views = cache.getAllDescendants(cache.getRoots());
        List result = new ArrayList(views.length);
        for (int i = 0; i < views.length; i++) {
            if (views[i].isLeaf() && !graph.getModel().isPort(views[i].getCell())
                    && !isParentSelected(graph, views[i].getCell())) {
                result.add(views[i].getCell());
            }
        }
        graph.setSelectionCells(result.toArray());
    }

    /**
     *
     * @param graph JGraph
     * @param cell Object
     * @return boolean
     */
    protected boolean isParentSelected(JGraph graph, Object cell) {
        // Checks the cell first, then climbs the model's parent chain, returning true at the first
        // selected cell and false once past the top.
        do {
            if (graph.isCellSelected(cell)) {
                return true;
            }
            cell = graph.getModel().getParent(cell);
        } while (cell != null);
        return false;
    }

    /**
     * Only vertices are examined, and only VariableVertex cells whose variable type equals the
     * given character are kept; actionPerformed passes 'V', 'F', 'E' or 'D'. The result replaces
     * the selection rather than adding to it.
     */
    protected void doSelectVariables(JGraph graph, char type) {
        Object[] cells = graph.getGraphLayoutCache().getCells(false, true,
                false, false);
        ArrayList<Object> selects = new ArrayList<Object>();

        for (Object cell : cells) {
            if (cell instanceof VariableVertex) {
                Variable v = ((VariableVertex) cell).getVariable();
                if (v.getType() == type) {
                    selects.add(cell);
                }
            }
        }

        graph.setSelectionCells(selects.toArray());
    }

    /**
     * Every edge must be a DefaultGraphCell for the cast below; edges whose free flag equals the
     * argument replace the current selection.
     */
    protected void doSelectPaths(JGraph graph, boolean free) {
        Object[] cells = graph.getGraphLayoutCache().getCells(false, false,
                false, true);
        ArrayList<Object> paths = new ArrayList<Object>();

        for (Object cell : cells) {
            if (DiagramConstants.isFree(((DefaultGraphCell) cell)
                    .getAttributes()) == free) {
                paths.add(cell);
            }
        }

        graph.setSelectionCells(paths.toArray());
    }

    /**
     * @param diagramPane
     */
    protected void doUndo(DiagramPane diagramPane) {
        // The canUndo check makes the command do nothing when there is no history, instead of
        // calling undo on an empty history.
        GraphUndoManager manager = diagramPane.getGraphUndoManager();
        GraphLayoutCache cache = diagramPane.getGraph().getGraphLayoutCache();

        if (manager.canUndo(cache)) {
            manager.undo(cache);
        }
    }

    /**
     * @param diagramPane
     */
    protected void doRedo(DiagramPane diagramPane) {
        GraphUndoManager manager = diagramPane.getGraphUndoManager();
        GraphLayoutCache cache = diagramPane.getGraph().getGraphLayoutCache();

        if (manager.canRedo(cache)) {
            manager.redo(cache);
        }
    }

    protected void doEdit(JGraph graph) {
        if (!graph.isSelectionEmpty()) {
            // Starts in-place editing on the cell returned by getSelectionCell; nothing happens
            // without a selection.
            graph.startEditingAtCell(graph.getSelectionCell());
        }
    }

    //
    // Rotate, Flip Methods
    //

    /**
     * @param graph
     */
    protected void doRotate(JGraph graph) {
        // Each selected cell turns about the centre of its own bounds, and a group's children turn
        // about the group's bounds. All changes gather in nested and are applied by one edit call,
        // which is skipped when nothing changed.
        Object[] cells = graph.getSelectionCells();
        AttributeMap nested = new AttributeMap();

        for (Object cell : cells) {
            Rectangle2D bounds = graph.getCellBounds(cell);

            if (DefaultGraphModel.isGroup(graph.getModel(), cell)) {
                @SuppressWarnings("all")
                List gcells = ((DefaultGraphCell) cell).getChildren();
                Iterator<Object> it = gcells.iterator();
                while (it.hasNext()) {
                    rotateCell(graph, it.next(), bounds, nested);
                }
            } else {
                rotateCell(graph, cell, bounds, nested);
            }
        }

        if (!nested.isEmpty()) {
            graph.getGraphLayoutCache().edit(nested);
        }
    }

    /**
     * @param graph
     * @param cell
     * @param bounds
     * @param nested
     */
    private void rotateCell(JGraph graph, Object cell, Rectangle2D bounds,
            AttributeMap nested) {
        // Nested groups recurse with the outer bounds, so every leaf in a group turns about the
        // same centre.
        if (DefaultGraphModel.isGroup(graph.getModel(), cell)) {
            @SuppressWarnings("all")
            List gcells = ((DefaultGraphCell) cell).getChildren();
            Iterator<Object> it = gcells.iterator();
            while (it.hasNext()) {
                rotateCell(graph, it.next(), bounds, nested);
            }
            return;
        }
        if (graph.getModel().isEdge(cell)) {
            DefaultEdge edge = (DefaultEdge) cell;
            @SuppressWarnings("all")
			List points = GraphConstants.getPoints(edge.getAttributes());
            // Only edges with interior control points change; the first and last points stay put,
            // and an edge with two or fewer points adds nothing to nested.
            if (points != null && points.size() > 2) {
                @SuppressWarnings("all")
				List npoints = new ArrayList();
                // Add Startpoint
                npoints.add(points.get(0));
                // Compute new relative Control Points
                for (int i = 1; i < points.size() - 1; i++) {
                    double x = ((Point2D) points.get(i)).getX();
                    double y = ((Point2D) points.get(i)).getY();
                    double xcenter = bounds.getCenterX();
                    double ycenter = bounds.getCenterY();
                    double dx = y - ycenter;
                    double dy = x - xcenter;
                    // Maps (x, y) to (xc + (y - yc), yc - (x - xc)), a quarter turn about the
                    // centre: with centre (0, 0), the point (10, 0) becomes (0, -10).
                    double xnew = xcenter + dx;
                    double ynew = ycenter - dy;
                    npoints.add(new Point2D.Double(xnew, ynew));
                }
                // Add Endpoint
                npoints.add(points.get(points.size() - 1));
                // Set Point List
                AttributeMap attrs = new AttributeMap();
                GraphConstants.setPoints(attrs, npoints);
                nested.put(cell, attrs);
                return;
            }
        } else {
            // The clone keeps the view's own rectangle unchanged until the edit is applied.
            Rectangle2D cbounds = (Rectangle2D) graph.getCellBounds(cell).clone();
            double x = cbounds.getX() + cbounds.getWidth();
            double y = cbounds.getY();
            double xcenter = bounds.getCenterX();
            double ycenter = bounds.getCenterY();
            double dx = y - ycenter;
            double dy = x - xcenter;
            double xnew = xcenter + dx;
            double ynew = ycenter - dy;
            // The top-right corner turns into the new top-left and width and height swap; with
            // centre (50, 50), bounds (60, 40, 20, 10) have corner (80, 40), which maps to (40,
            // 20), giving frame (40, 20, 10, 20).
            cbounds.setFrame(xnew, ynew, cbounds.getHeight(), cbounds.getWidth());
            AttributeMap attrs = new AttributeMap();
            GraphConstants.setBounds(attrs, cbounds);
            nested.put(cell, attrs);
        }
    }

    /**
     * @param graph
     * @param orientation
     */
    protected void doFlipCells(JGraph graph, int orientation) {
        AttributeMap nested = new AttributeMap();
        Object[] cells = graph.getSelectionCells();
        // The mirror line runs through the centre of the union of all selected cells, so the
        // selection flips as a whole; with no selection the loop never runs and nothing is edited.
        Rectangle2D bounds = graph.getCellBounds(cells);

        for (Object cell : cells) {
            flipCell(graph, cell, bounds, orientation, nested);
        }

        if (!nested.isEmpty()) {
            graph.getGraphLayoutCache().edit(nested);
        }
    }

    /**
     * @param graph
     * @param cell
     * @param bounds
     * @param orientation
     * @param nested
     */
    private void flipCell(JGraph graph, Object cell, Rectangle2D bounds,
            int orientation, AttributeMap nested) {
        // Group children recurse with the same union bounds and orientation.
        if (DefaultGraphModel.isGroup(graph.getModel(), cell)) {
            @SuppressWarnings("all")
            List gcells = ((DefaultGraphCell) cell).getChildren();
            Iterator<Object> it = gcells.iterator();
            while (it.hasNext()) {
                flipCell(graph, it.next(), bounds, orientation, nested);
            }
            return;
        }
        if (graph.getModel().isEdge(cell)) {
            DefaultEdge edge = (DefaultEdge) cell;
            @SuppressWarnings("all")
            List points = GraphConstants.getPoints(edge.getAttributes());
            if (points != null && points.size() > 2) {
                @SuppressWarnings("all")
                List npoints = new ArrayList();
                // Add Startpoint
                npoints.add(points.get(0));
                // Compute new relative Control Points
                for (int i = 1; i < points.size() - 1; i++) {
                    if (orientation == SwingConstants.HORIZONTAL) {
                        double c = ((Point2D) points.get(i)).getX();
                        double ccenter = bounds.getCenterX();
                        // Reflects a control point across the centre: with centre x 100, x 70
                        // becomes 130; endpoints keep their positions.
                        double cnew = 2 * ccenter - c;
                        npoints.add(new Point2D.Double(cnew,
                                ((Point2D) points.get(i)).getY()));
                    } else {
                        double c = ((Point2D) points.get(i)).getY();
                        double ccenter = bounds.getCenterY();
                        double cnew = 2 * ccenter - c;
                        npoints.add(new Point2D.Double(((Point2D) points.get(i)).getX(),
                                cnew));
                    }
                }
                // Add Endpoint
                npoints.add(points.get(points.size() - 1));
                // Set Point List
                @SuppressWarnings("all")
                Map attrs = new Hashtable();
                GraphConstants.setPoints(attrs, npoints);
                nested.put(cell, attrs);
                return;
            }
        } else {
            Rectangle2D cbounds = (Rectangle2D) graph.getCellBounds(cell).clone();
            if (orientation == SwingConstants.HORIZONTAL) {
                double c = cbounds.getX();
                double ccenter = bounds.getCenterX();
                // The width is subtracted so the old right edge becomes the new left edge: with
                // centre 100, a cell at x 60 and width 20 (spanning 60 to 80) moves to x 120
                // (spanning 120 to 140).
                double cnew = 2 * ccenter - c - cbounds.getWidth();
                cbounds.setFrame(cnew, cbounds.getY(), cbounds.getWidth(),
                        cbounds.getHeight());
            } else {
                double c = cbounds.getY();
                double ccenter = bounds.getCenterY();
                double cnew = 2 * ccenter - c - cbounds.getHeight();
                cbounds.setFrame(cbounds.getX(), cnew, cbounds.getWidth(),
                        cbounds.getHeight());
            }
            // Set Bounds
            @SuppressWarnings("all")
            Map attrs = new Hashtable();
            GraphConstants.setBounds(attrs, cbounds);
            nested.put(cell, attrs);
        }
    }


    @SuppressWarnings("all")
    public void doFindAgain(JGraph graph) {
        if (lastSearchPattern == null) {
            String exp = DiagramDialogs.getSharedInstance().valueDialog(
                    "Enter Search Pattern", "");
            if (exp != null && exp.length() > 0) {
                try {
                    // The expression is wrapped so that matches() succeeds when it occurs anywhere
                    // in the value. An invalid expression shows the error and leaves the pattern
                    // null, so no search runs; an empty or cancelled input also skips the search.
                    lastSearchPattern = Pattern.compile(".*(?:" + exp + ").*");
                } catch (PatternSyntaxException e) {
                    DiagramDialogs.getSharedInstance().errorDialog(graph,
                            e.getLocalizedMessage());
                }
            }
        }

        if (lastSearchPattern != null) {
            Object[] cells = graph.getRoots();
            // Roots before lastFoundCell are scanned only until their first match, which is kept
            // as a wrap-around fallback. After lastFoundCell is passed, the first match wins. With
            // roots A, B, C where A and C match and A was found last, the result is C; the next
            // call finds A again by wrapping. If lastFoundCell is not among the roots, the first
            // match is returned.
            boolean active = lastFoundCell == null;
            Object match = null;

            if (cells != null && cells.length > 0) {
                for (int i = 0; i < cells.length; i++) {
                    if (active || match == null) {
                        String s = String.valueOf(graph.getModel().getValue(
                                cells[i])).replaceAll("\n", "");
                        Matcher m = lastSearchPattern.matcher(s);
                        if (m.matches()) {
                            match = cells[i];
                            if (active) {
                                break;
                            }
                        }
                    }

                    active = active || cells[i] == lastFoundCell;
                }
            }

            // With no match, lastFoundCell becomes null, so the next findNext starts from the
            // first root, and a "Not found" dialog appears over the active frame.
            lastFoundCell = match;
            if (lastFoundCell != null) {
                graph.scrollCellToVisible(lastFoundCell);
                graph.setSelectionCell(lastFoundCell);
            } else {
                DiagramDialogs.getSharedInstance().errorDialog(
                        getActiveFrame(), "Not found");
            }
        }
    }
}

/*
 * Extends JGraph's layout cache so that editing a diagram of variable vertices and edges keeps the
 * diagram's rules. Before a batch insert, a one-way edge marks its target as dependent through the
 * attribute map, and a removal works out new colour and variance attributes for vertices that lose
 * their edges. Pasting clones gives each copied vertex an unused variable and drops edges whose
 * two ends were not both copied. A map of named flags, `visibles`, decides which vertices and
 * edges are shown, keyed by the variable type letters. Default positions for new vertices are
 * placed around a linked vertex and rotated away from overlaps.
 */
package com.caldalia.diagram.graph;

import com.caldalia.diagram.util.DiagramConstants;
import com.caldalia.diagram.util.DiagramSettings;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.CommandStrings;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.undo.UndoableEdit;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewFactory;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.ParentMap;
import org.jgraph.graph.Port;

public class DiagramLayoutCache extends GraphLayoutCache implements CommandStrings {

    private static final long serialVersionUID = 6825100576811664126L;

    public DiagramLayoutCache() {
        super();
    }

    public DiagramLayoutCache(
        String[] dataVariableLabels, DiagramModel model, DiagramCellViewFactory factory,
        boolean partial) {
        super(model, factory, partial);
        this.setDataVariableLabels(dataVariableLabels);
    }


    /**
     * Rebuilds a cache from stored views rather than from the model. When views are given, each
     * non-null one is registered in the cell-to-view mapping, and in partial mode also in the
     * visible set, before insertViews sets up the roots. Without views, setModel makes the cache
     * listen to the model and reload from it. The given visibility map is stored as is, so later
     * setVisible calls write into that same map object.
     */
    public DiagramLayoutCache(GraphModel model, CellViewFactory factory,
        CellView[] cellViews, CellView[] hiddenCellViews,
        boolean partial, Map<String, Boolean> visibles) {
        this.factory = factory; // Set factory
        this.partial = partial; // Set Partial Flag
        if (cellViews != null) // There are GCVs for the model
        {
            // Remember the model
            graphModel = model;
            for (int i = 0; i < cellViews.length; i++) {
                if (cellViews[i] != null) {
                    // Add to Mapping and Visible Set
                    putMapping(cellViews[i].getCell(), cellViews[i]);
                    if (partial) {
                        visibleSet.add(cellViews[i].getCell());
                    }
                }
            }
            // Set Roots that were intially empy
            insertViews(cellViews);
        } else {
            // Add Model as Listener and do a reload
            setModel(model);
        }
        // Hidden views only go into hiddenMapping and never into the visible set, so these cells
        // stay hidden until shown again.
        if (hiddenCellViews != null) {
            for (int i = 0; i < hiddenCellViews.length; i++) {
                hiddenMapping.put(hiddenCellViews[i].getCell(),
                    hiddenCellViews[i]);
            }
        }
        this.visibles = visibles;
    }

    /**
     * Filters and adjusts a clone batch before handing it to the base insert. A first pass keeps
     * vertices and gives each copied variable a label that is not yet used. A second pass keeps an
     * edge only when both end vertices survived the first pass; otherwise it removes the edge's
     * clone from the batch. Only the filtered list reaches super.insertClones. Ports are carried
     * along only as the first child of a kept vertex.
     */
    public Object[] insertClones(Object[] cells, Map clones, Map nested, ConnectionSet cs, ParentMap pm, double dx, double dy) {
        ArrayList clonedCells = new ArrayList();
        for (Object cell : cells) {
            // Special processing for Variable properties.
            if (DefaultGraphModel.isVertex(this.graphModel, cell)) {
                // Every vertex in the batch is assumed to be a VariableVertex; any other vertex
                // type fails this cast.
                VariableVertex vertex = (VariableVertex) cell;
                Variable v = vertex.getVariable();
                if (v != null) {
                    Variable newV = v;
                    DiagramModel graphModel = (DiagramModel) getModel();
                    // A variable that already exists in the model is replaced by a new one of the
                    // same type, with the next free index for that type, so the copy does not
                    // share a name with its source.
                    if (Variable.containsVariable(graphModel.getVariables(), newV)) {
                        int id = Variable.getNextIndex(graphModel.getVariables(), v.getType());
                        newV = new Variable(v.getType(), id);
                    }

                    VariableVertex clonedVertex = (VariableVertex) clones.get(vertex);
                    String label = newV.getLabel();
                    // The new label is written into both the clone's own attributes and the nested
                    // attribute map for the cell. The base insertClones applies the nested map, so
                    // setting only one of them would let the other overwrite the label.
                    GraphConstants.setValue(clonedVertex.getAttributes(), label);

                    Map newAttribute = (Map) nested.get(vertex);
                    GraphConstants.setValue(newAttribute, label);

                    // Both the cell passed in and its clone are given the new variable, and the
                    // nested map is stored back under the same key.
                    vertex.setVariable(newV);
                    nested.put(vertex, newAttribute);

                    clonedVertex.setVariable(newV);

                    // The cell passed in, not its clone, is collected, because super.insertClones
                    // looks up the clones by these cells.
                    clonedCells.add(vertex);
                    if (vertex.getChildCount() > 0 && vertex.getChildAt(0) instanceof Port) {
                        clonedCells.add(vertex.getChildAt(0));
                    }
                } else {
                    clonedCells.add(cell);
                }
            }
        }
        for (Object cell : cells) {
            if (graphModel.isEdge(cell)) {
                Object s = cs.getPort(cell, true);
                Object t = cs.getPort(cell, false);
                // Get Models Source and Target
                DefaultGraphCell sourceVertex = (DefaultGraphCell) graphModel.getParent(s);
                DefaultGraphCell targetVertex = (DefaultGraphCell) graphModel.getParent(t);
                if (sourceVertex == null) {
                    for (Iterator itr = pm.entries(); itr.hasNext();) {
                        ParentMap.Entry entry = (ParentMap.Entry) itr.next();
                        if (entry.getChild() == s) {
                            sourceVertex = (DefaultGraphCell) entry.getParent();
                            break;
                        }
                    }
                }
                if (targetVertex == null) {
                    for (Iterator itr = pm.entries(); itr.hasNext();) {
                        ParentMap.Entry entry = (ParentMap.Entry) itr.next();
                        if (entry.getChild() == t) {
                            targetVertex = (DefaultGraphCell) entry.getParent();
                            break;
                        }
                    }
                }

                // An edge is pasted only when both end vertices are in the batch. Copying an edge
                // without one of its vertices would leave a dangling connection.
                if (
                    sourceVertex != null &&
                        targetVertex != null &&
                        clonedCells.contains(sourceVertex) &&
                        clonedCells.contains(targetVertex)
                    ) {
                    clonedCells.add(cell);
                } else {
                    // Delete the cell.
                    Object clonedEdge = clones.get(cell);
                    clones.remove(cell);
                    Object parent = ((DefaultEdge) clonedEdge).getParent();
                    if (parent instanceof DefaultGraphCell) {
                        ((DefaultGraphCell) parent).remove(((DefaultEdge) clonedEdge));
                    }
                    for (Iterator itr = pm.entries(); itr.hasNext();) {
                        ParentMap.Entry entry = (ParentMap.Entry) itr.next();
                        if (entry.getChild().equals(cell)) {
                            itr.remove();
                            break;
                        }
                    }
                }
            }
        }

        return super.insertClones(clonedCells.toArray(), clones, nested, cs, pm, dx, dy);
    }

    /**
     * Vertices must pass the isInsertable hook before insertion. Edges and ports go straight to
     * the base insert.
     */
    public void insert(Object cell) {
        if (DefaultGraphModel.isVertex(this.graphModel, cell)) {
            if (isInsertable((DefaultGraphCell) cell)) {
                super.insert(cell);
            }
        } else {
            super.insert(cell);
        }
    }

    /**
     * An edge that fails isConnectable is ignored without any error, so the caller cannot tell
     * from this method whether the edge was added.
     */
    public void insertEdge(Object edge, Object source, Object target) {
        DiagramEdge cell = (DiagramEdge) edge;
        // Return if Port to Port or Attributes are not Valid
        if (isConnectable(cell, (Port) source, (Port) target))
            super.insertEdge(cell, source, target);
    }

    /**
     * Before delegating, every one-way edge whose target vertex is not yet dependent adds the
     * dependent colour and variance false to that target's entry in the attribute map. The change
     * is merged into any entry already present. Because it rides in the same attribute map, it
     * lands in the same insert as the edge. After the insert, any inserted cell that fails
     * isCellVisible is hidden, so new cells follow the current display flags.
     */
    @Override
    public void insert(Object[] roots, Map attributes,
        ConnectionSet cs, ParentMap pm, UndoableEdit[] e) {
        if (roots == null || roots.length < 1)
            return;
        DiagramModel graphModel = this.getDiagramGraphModel();
        for (Object cell : roots) {
            if (graphModel.isEdge(cell)) {
                DiagramEdge edge = (DiagramEdge) cell;
                if (edge.isTwoWay())
                    continue;
                Object targetPort = edge.getTarget();
                if (targetPort == null)
                    continue;
                DefaultGraphCell target = (DefaultGraphCell)
                    ((DefaultPort) targetPort).getParent();
                if (graphModel.isDependent(target))
                    continue;
                AttributeMap nattr = new AttributeMap();
                GraphConstants.setBackground(nattr, DiagramSettings.getDependentVariableColor());
                DiagramConstants.setVariance(nattr, false);
                Map existing = (Map) attributes.get(target);
                if (existing != null)
                    existing.putAll(nattr);
                else
                    attributes.put(target, nattr);
            }
        }
        super.insert(roots, attributes, cs, pm, e);
        ArrayList<Object> invisibles = new ArrayList<Object>();
        for (Object cell : roots) {
            if (!(this.isCellVisible(cell)))
                invisibles.add(cell);
        }
        if (invisibles.size() > 0) {
            this.hideCells(invisibles.toArray(), true);
        }
    }

    public void remove(Object[] removed) {
        if (removed.length == 0) {
            return;
        }
        // Every edge attached to a removed cell is added to the removal list, so deleting a vertex
        // also deletes its edges and those edges are counted below.
        Object[] edges = DefaultGraphModel.getEdges(getModel(), removed).toArray();
        Object[] newCells = new Object[removed.length + edges.length];
        System.arraycopy(removed, 0, newCells, 0, removed.length);
        System.arraycopy(edges, 0, newCells, removed.length, edges.length);
        removed = newCells;

        DiagramModel graphModel = getDiagramGraphModel();
        Map nested = new Hashtable();
        Map<DefaultGraphCell, Integer> sources = new HashMap<DefaultGraphCell, Integer>();
        Map<DefaultGraphCell, Integer> targets = new HashMap<DefaultGraphCell, Integer>();
        // Counts, for each vertex, how many of its one-way edges are being removed, as source and
        // as target separately. Two-way edges are not counted. An edge with no source port is
        // skipped before its target is looked at.
        for (Object cell : removed) {
            if (graphModel.isEdge(cell)) {
                DiagramEdge edge = (DiagramEdge) cell;
                if (edge.isTwoWay() == true)
                    continue;
                Object sourcePort = edge.getSource();
                if (sourcePort == null)
                    continue;
                DefaultGraphCell sourceVertex = (DefaultGraphCell)
                    ((DefaultPort) sourcePort).getParent();
                Integer value = sources.get(sourceVertex);
                if (value != null) {
                    sources.put(sourceVertex, value.intValue() + 1);
                } else {
                    sources.put(sourceVertex, 1);
                }
                Object targetPort = edge.getTarget();
                if (targetPort == null)
                    continue;
                DefaultGraphCell targetVertex = (DefaultGraphCell)
                    ((DefaultPort) targetPort).getParent();
                value = targets.get(targetVertex);
                if (value != null) {
                    targets.put(targetVertex, value.intValue() + 1);
                } else {
                    targets.put(targetVertex, 1);
                }
            }
        }
        // A source vertex that is itself kept, and that loses as many edges as getEdges reports
        // outgoing, gets variance set to false. For example, a vertex with two outgoing paths that
        // are both removed counts 2 against 2 and is reset. getEdges also counts two-way edges, so
        // a vertex that keeps a two-way edge is not reset.
        for (DefaultGraphCell cell : sources.keySet()) {
            boolean removing = false;
            for (Object c : removed) {
                if (c == cell) {
                    removing = true;
                    break;
                }
            }
            if (removing == true)
                continue;
            Integer remove = sources.get(cell);
            Object[] outgoingEdges = DefaultGraphModel.getEdges(graphModel, cell, false);
            if (remove == outgoingEdges.length) {
                AttributeMap attrs = new AttributeMap();
                DiagramConstants.setVariance(attrs, false);
                nested.put(cell, attrs);
            }
        }
        // A target vertex that is kept and loses at least as many edges as it has incoming becomes
        // independent and is recoloured. It also gets variance true when other edges remain. For
        // example, removing the one incoming path of a vertex that still has one outgoing edge
        // gives 1 >= 1 and 1 < 2, so the vertex gets the independent colour and variance true.
        // With no other edges (1 < 1 is false) only the colour changes.
        for (DefaultGraphCell vertex : targets.keySet()) {
            boolean removing = false;
            for (Object c : removed) {
                if (c == vertex) {
                    removing = true;
                    break;
                }
            }
            if (removing == true)
                continue;
            Integer remove = targets.get(vertex);
            Object[] incomingEdges = DefaultGraphModel.getEdges(graphModel, vertex, true);
            if (remove >= incomingEdges.length) {
                AttributeMap attrs = new AttributeMap();
                GraphConstants.setBackground(attrs, DiagramSettings.getIndependentVariableColor());
                Object[] outgoingEdges = DefaultGraphModel.getEdges(graphModel, vertex, false);
                if (remove < incomingEdges.length + outgoingEdges.length) {
                    DiagramConstants.setVariance(attrs, true);
                }
                nested.put(vertex, attrs);
            }
        }
        // The removal and the recomputed attributes go into one model edit, so the structure and
        // the colour/variance changes apply together in a single step.
        ConnectionSet cs = ConnectionSet.create(graphModel, removed, true);
        ParentMap pm = ParentMap.create(graphModel, removed, true, false);
        graphModel.edit(null, removed, nested, cs, pm, null);
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color color) {
        background = color;
    }

    /**
     * Hook for insert(Object). Here it accepts every vertex.
     */
    protected boolean isInsertable(DefaultGraphCell vertex) {
        return true;
    }

    /**
     * Decides whether an edge may join two ports. It rejects the edge when any edge already joins
     * the ports in either direction, when the model refuses either end, or when either vertex has
     * no variable. A two-way (covariance) edge may not touch a dependent vertex. A one-way path
     * may not point at an E or D variable or at a constant V, and may not join two vertices that
     * already share a covariance edge.
     */
    protected boolean isConnectable(DefaultEdge edge, Port source, Port target) {
        DiagramModel graphModel = (DiagramModel) getModel();
        if (
            DefaultGraphModel.getEdgesBetween(getModel(), source, target, true).length != 0 ||
                DefaultGraphModel.getEdgesBetween(graphModel, source, target, false).length != 0
            ) {
            return false;
        }

        if (
            !getModel().acceptsSource(edge, source) ||
                !getModel().acceptsTarget(edge, target)
            ) {
            return false;
        }

        VariableVertex sourceVertex = (VariableVertex) getModel().getParent(source);
        VariableVertex targetVertex = (VariableVertex) getModel().getParent(target);
        Variable v1 = sourceVertex.getVariable();
        Variable v2 = targetVertex.getVariable();
        if (v1 == null || v2 == null) {
            return false;
        }

        if ((((DiagramEdge) edge).isTwoWay()) == true) {
            if (
                graphModel.isDependent(sourceVertex) ||
                    graphModel.isDependent(targetVertex)
                ) {
                return false;
            }
        } else {
            if (v2.isE() || v2.isD() || (v2.isV() && v2.isConstant())) {
                return false;
            }
            if (hasCovarianceEdge(sourceVertex, targetVertex))
                return false;
        }

        return true;
    }

    /**
     * Adjusts a removal list for the E/D vertices attached to V or F vertices that lose a path. It
     * looks only at targets of removed one-way edges that are V or F. If such a target is kept and
     * still has another incoming edge, its E/D vertex, ports and edges are taken out of the
     * removal list so they survive. Otherwise they are added. Added vertices go to the front of
     * the list and other added cells to the end. The returned array is a new copy; the input is
     * not changed.
     */
    public Object[] disposeED(Object[] removedCells) {
        ArrayList<VariableVertex> relatedVertices = new ArrayList<VariableVertex>();
        for (Object cell : removedCells) {
            if (graphModel.isEdge(cell)) {
                DiagramEdge edge = (DiagramEdge) cell;
                if (edge.isOneWay() == false) continue;
                VariableVertex vertex = (VariableVertex) DefaultGraphModel.getTargetVertex(graphModel, edge);
                Variable var = vertex.getVariable();
                if (var.isV() || var.isF())
                    relatedVertices.add(vertex);
            }
        }
        ArrayList<Object> removed = new ArrayList<Object>(Arrays.asList(removedCells));
        ArrayList<Object> addingCells = new ArrayList<Object>();
        ArrayList<Object> removingCells = new ArrayList<Object>();
        for (VariableVertex vertex : relatedVertices) {
            if (!removed.contains(vertex) && !hasAllDependents(removed, vertex)) {
                removingCells.addAll(getEDRelatedCells(vertex));
            } else {
                addingCells.addAll(getEDRelatedCells(vertex));
            }
        }
        for (Object cell : addingCells) {
            if (cell instanceof VariableVertex)
                removed.add(0, cell);
            else
                removed.add(cell);
        }
        removed.removeAll(removingCells);
        return removed.toArray();
    }

    /**
     * True when every incoming edge of the vertex, apart from at most one coming from an E or D
     * variable, is in the removal list. The loop stops right after removing that one edge from the
     * list it iterates, so it never moves on through a list it has just changed.
     */
    protected boolean hasAllDependents(Collection<Object> removedCells, VariableVertex vertex) {
        List incomings = this.getIncomingEdges(vertex, null, true, true);
        for (Object o : incomings) {
            VariableVertex source = (VariableVertex) DefaultGraphModel.getSourceVertex(graphModel, o);
            Variable var = source.getVariable();
            if (var.isE() || var.isD()) {
                incomings.remove(o);
                break;
            }
        }
        return removedCells.containsAll(incomings);
    }

    /**
     * Neighbours reached in any direction, minus those reached along outgoing edges, leaves the
     * vertices that point into this one. The loop stops at the first of them whose variable is E
     * or D. The result holds that vertex, its descendants (its ports), and every edge attached to
     * it.
     */
    protected Set getEDRelatedCells(Object vertex) {
        HashSet allCells = new HashSet(this.getNeighbours(vertex, null, false, true));
        HashSet outCells = new HashSet(this.getNeighbours(vertex, null, true, true));
        allCells.removeAll(outCells);
        VariableVertex source = null;
        for (Object o : allCells) {
            source = (VariableVertex) o;
            Variable var = source.getVariable();
            if (var.isE() || var.isD())
                break;
        }
        List descendants = DefaultGraphModel.getDescendants(this.graphModel, new Object[]{source});
        Set edges = DefaultGraphModel.getEdges(this.graphModel, new Object[]{source});
        edges.addAll(descendants);
        return edges;
    }

    /**
     * Only DiagramEdge instances can be free; any other object gives false.
     */
    public boolean isFreeEdge(Object edge) {
        if (edge instanceof DiagramEdge)
            return DiagramConstants.isFree(((DiagramEdge) edge).getAttributes());
        return false;
    }

    /**
     * A cell counts as a group if the model already treats it as one, or if the pending parent map
     * gives it a child that is not a port. The second case covers groups created in the same edit.
     */
    public static boolean isGroup(GraphModel model, Object cell, ParentMap pm) {
        if (DefaultGraphModel.isGroup(model, cell))
            return true;
        boolean result = false;
        for (Iterator itr = pm.entries(); itr.hasNext();) {
            ParentMap.Entry entry = (ParentMap.Entry) itr.next();
            if (entry.getParent() == cell && !model.isPort(entry.getChild())) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * Flattens the cells depth-first: each cell is appended to ncells, and a group's children
     * follow right after it, ports included. The scratch list is cleared and copied to an array
     * before each recursive call, so reusing it is harmless. The returned array also holds
     * whatever ncells contained before the call.
     */
    public static Object[] splitGroupedCells(Object[] cells, List<Object> ncells, GraphModel model) {
        ArrayList<Object> gcells = new ArrayList<Object>();
        for (Object cell : cells) {
            ncells.add(cell);
            if (DefaultGraphModel.isGroup(model, cell)) {
                gcells.clear();
                Object[] gcs = ((DefaultGraphCell) cell).getChildren().toArray();
                for (Object gcell : gcs)
                    gcells.add(gcell);
                splitGroupedCells(gcells.toArray(), ncells, model);
            }
        }
        return ncells.toArray();
    }

    /**
     * Asks the cache for edge cells only and keeps those that are DiagramEdge instances.
     */
    public DiagramEdge[] getEdges() {
        ArrayList<DiagramEdge> edges = new ArrayList<DiagramEdge>();
        Object[] cells = getCells(false, false, false, true);
        for (Object cell : cells) {
            if (cell instanceof DiagramEdge)
                edges.add((DiagramEdge) cell);
        }
        return edges.toArray(new DiagramEdge[0]);
    }

    /**
     * Asks the cache for vertex cells only. Null entries and cells of other types, such as the
     * title vertex if it is not a VariableVertex, are left out.
     */
    public VariableVertex[] getVertices() {
        ArrayList<VariableVertex> vertices = new ArrayList<VariableVertex>();
        Object[] cells = getCells(false, true, false, false);
        for (Object cell : cells) {
            if (cell == null) continue;
            if (cell instanceof VariableVertex)
                vertices.add((VariableVertex) cell);
        }
        return vertices.toArray(new VariableVertex[0]);
    }

    /**
     * Returns the first vertex whose variable name matches, ignoring case, or null when none does.
     */
    public VariableVertex getVariableVertex(String variableName) {
        Object[] cells = getCells(false, true, false, false);
        for (Object cell : cells) {
            if (cell instanceof VariableVertex) {
                VariableVertex vertex = (VariableVertex) cell;
                Variable v = vertex.getVariable();
                if (v.getName().equalsIgnoreCase(variableName))
                    return vertex;
            }
        }
        return null;
    }

    public Variable getVariable(Object vertex) {
        return ((VariableVertex) vertex).getVariable();
    }

    // type 0: one-way edges into the given vertices, type 1: two-way edges
    public Set<Object> getEdges(Object[] targetVertices, int type) {
        Set cells = new HashSet(Arrays.asList(targetVertices));
        Set<Object> result = new HashSet<Object>();
        Set edges = DefaultGraphModel.getEdges(graphModel, targetVertices);
        for (Object o : edges) {
            DiagramEdge edge = (DiagramEdge) o;
            Object target = DefaultGraphModel.getTargetVertex(graphModel, edge);
            if (type == 0 && edge.isOneWay() && cells.contains(target))
                result.add(edge);
            if (edge.isTwoWay() && type == 1) {
                result.add(edge);
            }
        }
        return result;
    }

    /**
     * Looks for edges in both directions between the two cells and reports whether any of them is
     * two-way.
     */
    private boolean hasCovarianceEdge(Object cell1, Object cell2) {
        Object[] edges = DefaultGraphModel.getEdgesBetween(graphModel, cell1, cell2, false);
        if (edges == null) {
            return false;
        }
        for (Object edge : edges) {
            if (((DiagramEdge) edge).isTwoWay()) {
                return true;
            }
        }
        return false;
    }

    public DiagramModel getDiagramGraphModel() {
        return (DiagramModel) this.getModel();
    }


    /**
     * Returns the live list, so changes by callers affect this cache.
     */
    public ArrayList<String> getDataVariableLabels() {
        return this.dataVariableLabels;
    }

    /**
     * Replaces the contents instead of the list object, so references handed out earlier see the
     * new labels. A null array leaves the list empty.
     */
    public void setDataVariableLabels(String[] dataVariableLabels) {
        this.dataVariableLabels.clear();
        if (dataVariableLabels != null) {
            for (String label : dataVariableLabels) {
                this.dataVariableLabels.add(label);
            }
        }
    }

    /**
     * Dissolves each given cell that has at least one child that is not a port. The cell and its
     * own ports are removed through remove(Object[]), so the colour and variance rules apply, and
     * the children are returned so callers can act on them. Cells with only ports are left
     * untouched. Null or empty input returns null.
     */
    public Object[] ungroup(Object[] cells) {

        if (cells != null && cells.length > 0) {
            ArrayList toRemove = new ArrayList();
            ArrayList children = new ArrayList();
            ArrayList tempPortList;
            boolean groupExists = false;
            for (int i = 0; i < cells.length; i++) {
                boolean childExists = false;
                tempPortList = new ArrayList();
                for (int j = 0; j < getModel().getChildCount(cells[i]); j++) {
                    Object child = getModel().getChild(cells[i], j);
                    if (!getModel().isPort(child)) {
                        children.add(child);
                        childExists = true;
                    } else {
                        tempPortList.add(child);
                    }
                }
                // a group's own ports are removed together with the group
                if (childExists) {
                    toRemove.addAll(tempPortList);
                    toRemove.add(cells[i]);
                    groupExists = true;
                }
            }
            if (groupExists)
                this.remove(toRemove.toArray());

            return children.toArray();
        }
        return null;
    }

    public void setStartValueVisible(boolean b) {
        setVisible("startValueShow", b);
    }

    public boolean isStartValueVisible() {
        return isVisible("startValueShow");
    }

    /**
     * Showing parameter estimates widens every E and D vertex to 100 at the same x and y, so it
     * grows to the right. Hiding restores the standard E/D width and height. All resizes go into
     * one edit, and the flag is set afterwards.
     */
    public void setParameterEstimateVisible(boolean b) {
        AttributeMap nested = new AttributeMap();
        for (VariableVertex vertex : getVertices()) {
            if (vertex.getVariable().isE() || vertex.getVariable().isD()) {
                AttributeMap attributes = new AttributeMap();
                Rectangle2D bounds = GraphConstants.getBounds(vertex.getAttributes());
                if (b)
                    bounds = new Rectangle2D.Double(bounds.getX(), bounds.getY(), 100.0, bounds.getHeight());
                else
                    bounds = new Rectangle2D.Double(bounds.getX(), bounds.getY(), DiagramSettings.ED_WIDTH, DiagramSettings.ED_HEIGHT);
                GraphConstants.setBounds(attributes, bounds);
                nested.put(vertex, attributes);
            }
        }
        if (nested.size() > 0) {
            edit(nested);
        }

        setVisible("parameterEstimateShow", b);
    }

    public boolean isParameterEstimateVisible() {
        return isVisible("parameterEstimateShow");
    }

    public void setStandardSolutionVisible(boolean b) {
        setVisible("standardSolutionShow", b);
    }

    public boolean isStandardSolutionVisible() {
        return isVisible("standardSolutionShow");
    }

    public void setParameterLabelVisible(boolean b) {
        setVisible("parameterLabelShow", b);
    }

    public boolean isParameterLabelVisible() {
        return isVisible("parameterLabelShow");
    }

    public void setLabelVisible(boolean b) {
        setVisible("labelShow", b);
    }

    public boolean isLabelVisible() {
        return isVisible("labelShow");
    }


    protected String modelText = "";

    /**
     * Labels are kept in this list and replaced by setDataVariableLabels. The constructors fill
     * it, and getDataVariableLabels returns it.
     */
    protected ArrayList<String> dataVariableLabels = new ArrayList<String>();

    protected Color background;

    /**
     * Besides the flag, the title vertex's view is shown or hidden directly, because its
     * visibility only follows the flag in isCellVisible when cells are inserted.
     */
    public void setTitleVisible(boolean b) {
        setVisible("titleShow", b);
        // Set the title vertex in the model visible
        DiagramModel model = (DiagramModel) getModel();
        this.setVisible(model.getTitleVertex(), b);
    }

    public boolean isTitleVisible() {
        return isVisible("titleShow");
    }


    /**
     * Keyed by command strings such as "errorShow" or "vvPathShow". A missing key falls back to
     * the default in isVisible.
     */
    private Map<String, Boolean> visibles = new HashMap<String, Boolean>();

    /**
     * Copies entries into a new map, so later changes to the argument do not reach this cache. A
     * null argument leaves every flag at its default.
     */
    public void setVisibles(Map<String, Boolean> vs) {
        visibles = new HashMap<String, Boolean>();
        if (vs == null) return;
        for (String type : vs.keySet()) {
            visibles.put(type, vs.get(type));
        }
    }

    public Map<String, Boolean> getVisibles() {
        return visibles;
    }

    /**
     * Stored values win. Otherwise the four annotation flags (start value, parameter estimate,
     * standard solution, parameter label) default to hidden and every other flag to shown. For
     * example, with an empty map "errorShow" is true and "startValueShow" is false.
     */
    public boolean isVisible(String command) {
        Boolean visible = visibles.get(command);
        if (visible != null)
            return visible.booleanValue();
        else if ("startValueShow".equals(command) ||
            "parameterEstimateShow".equals(command) ||
            "standardSolutionShow".equals(command) ||
            "parameterLabelShow".equals(command))
            return false;
        else
            return true;
    }

    public void setVisible(String command, boolean b) {
        visibles.put(command, b);
    }


    /**
     * Maps a cell to the flags that control it. Null cells and cell kinds not handled here count
     * as visible. Vertices use the flag for their variable type letter. Edges must first pass
     * "allPathShow", and two-way edges also "allCovarianceShow". After that the source and target
     * type letters pick a path flag, plus a covariance flag for two-way edges. For example, a
     * two-way V–V edge with "vvCovarianceShow" false is hidden even when "vvPathShow" is true.
     */
    public boolean isCellVisible(Object cell) {
        if (cell == null) return true;
        if (cell instanceof TitleVertex) {
            return this.isTitleVisible();
        } else if (cell instanceof VariableVertex) {
            VariableVertex vertex = (VariableVertex) cell;
            char type = vertex.getVariable().getType();
            // Variable types other than E, D, V and F fall out of the switch and count as visible.
            switch (type) {
                case 'E':
                    return this.isVisible("errorShow");
                case 'D':
                    return this.isVisible("disturbanceShow");
                case 'V':
                    return this.isVisible("variableShow");
                case 'F':
                    return this.isVisible("factorShow");
            }
        } else if (cell instanceof DiagramEdge) {
            if (!isVisible("allPathShow"))
                return false;
            DiagramEdge edge = (DiagramEdge) cell;
            if (edge.isTwoWay() && !isVisible("allCovarianceShow"))
                return false;

            char sourceType = edge.getSourceVariable().getType();
            char targetType = edge.getTargetVariable().getType();

            if (sourceType == 'V' && targetType == 'V') {
                if (edge.isTwoWay()) {
                    return isVisible("vvPathShow") && isVisible("vvCovarianceShow");
                } else {
                    return isVisible("vvPathShow");
                }
            } else if (sourceType == 'F' && targetType == 'V') {
                if (edge.isTwoWay()) {
                    return isVisible("fvPathShow") && isVisible("fvCovarianceShow");
                } else {
                    return isVisible("fvPathShow");
                }
            } else if (sourceType == 'V' && targetType == 'F') {
                if (edge.isTwoWay()) {
                    return isVisible("vfPathShow") && isVisible("fvCovarianceShow");
                } else {
                    return isVisible("vfPathShow");
                }
            } else if (sourceType == 'F' && targetType == 'F') {
                if (edge.isTwoWay()) {
                    return isVisible("ffPathShow") && isVisible("ffCovarianceShow");
                } else {
                    return isVisible("ffPathShow");
                }
            } else {
                if (
                    (sourceType == 'E' || sourceType == 'D') &&
                        targetType == 'V'
                    ) {
                    return isVisible("evPathShow");
                } else if (sourceType == 'E' && targetType == 'E') {
                    if (edge.isTwoWay()) {
                        return isVisible("eeCovarianceShow");
                    }
                } else if (sourceType == 'D' && targetType == 'D') {
                    if (edge.isTwoWay()) {
                        return isVisible("ddCovarianceShow");
                    }
                } else if (
                    (sourceType == 'E' || sourceType == 'D') &&
                        targetType == 'F'
                    ) {
                    return isVisible("dfPathShow");
                } else if (
                    ((sourceType == 'E' && targetType == 'D') ||
                        (sourceType == 'D' && targetType == 'E')) &&
                        edge.isTwoWay()) {
                    return isVisible("edCovarianceShow");
                }
            }
        }
        return true;
    }


    /**
     * Picks a centre point for a new vertex of the given type letter. Without a linked vertex, the
     * point goes past the lower-right corner of everything drawn, including the vertices being
     * inserted. For example, with extents reaching (300, 200), spacing 40 and a vertex size of
     * 80×40, the point is (300+40+40, 200+40+20) = (380, 260). With a linked vertex, the new
     * vertex goes beside it, on the side away from its farthest neighbour, then is rotated to
     * avoid overlaps.
     */
    public Point2D getVertexDefaultLocation(int variableType, VariableVertex linkVertex, Object[] inserts) {
        if (linkVertex == null) {
            // find max x,y on model, and put new vertex location to (maxx+horizontal,maxy+vertical)
            VariableVertex[] vertices = this.getVertices(inserts);
            double xMax = 0;
            double yMax = 0;
            for (VariableVertex vertex : vertices) {
                Rectangle2D bound = GraphConstants.getBounds(vertex.getAttributes());
                if (bound == null) continue;
                xMax = Math.max(xMax, bound.getMaxX());
                yMax = Math.max(yMax, bound.getMaxY());
            }
            double x = xMax + DiagramSettings.getHorizontalSpacing() + DiagramSettings.getVariableVertexWidth() / 2.0;
            double y = yMax + DiagramSettings.getVerticalSpacing() + DiagramSettings.getVariableVertexHeight() / 2.0;
            return new Point2D.Double(x, y);
        }
        // Every DiagramEdge in inserts is added to the edges, whether or not it touches the linked
        // vertex. The neighbour loop below ignores those that do not touch it.
        Set edges = DefaultGraphModel.getEdges(this.graphModel, new Object[]{linkVertex});
        if (inserts != null) {
            for (Object e : inserts) {
                if (e instanceof DiagramEdge)
                    edges.add(e);
            }
        }
        // An error attached to a V, or a disturbance attached to an F, uses a fixed offset from
        // that vertex instead of the neighbour search.
        if (variableType == 'E' && linkVertex != null && linkVertex.getVariable().isV()) {
            // place the error opposite to the incoming vertices
            return getEVertexDefaultLocation(linkVertex, edges);
        } else if (variableType == 'D' && linkVertex != null && linkVertex.getVariable().isF()) {
            // place the disturbance opposite to the incoming vertices
            return getDVertexDefaultLocation(linkVertex, edges);
        }

        ArrayList<VariableVertex> vertexes = new ArrayList<VariableVertex>();
        for (Object obj : edges) {
            DiagramEdge edge = (DiagramEdge) obj;
            VariableVertex sourceVertex = (VariableVertex) DefaultGraphModel.getSourceVertex(graphModel, edge);
            VariableVertex targetVertex = (VariableVertex) DefaultGraphModel.getTargetVertex(graphModel, edge);
            if (sourceVertex.equals(linkVertex)) {
                vertexes.add(targetVertex);
            } else if (targetVertex.equals(linkVertex)) {
                vertexes.add(sourceVertex);
            }
        }
        VariableVertex[] neighbourVertices = vertexes.toArray(new VariableVertex[0]);
        Rectangle2D linkBound = GraphConstants.getBounds(linkVertex.getAttributes());
        double x = linkBound.getCenterX();
        double y = linkBound.getCenterY();
        Rectangle2D bound = null;
        double width = 0;
        double height = 0;
        if (variableType == 'E' || variableType == 'D') {
            width = DiagramSettings.ED_WIDTH;
            height = DiagramSettings.ED_HEIGHT;
        } else {
            width = DiagramSettings.getVariableVertexWidth();
            height = DiagramSettings.getVariableVertexHeight();
        }

        // dx and dy hold the offset from each neighbour to the linked vertex's centre. The axis
        // with the larger spread wins, and the new vertex goes on the side away from that
        // neighbour. d uses the horizontal spacing on both axes. For example, with the link
        // centred at (200, 100) and 80 wide, one neighbour at (100, 100), a new width of 80 and
        // spacing 40: dx is 100, d is 80, and the new centre x is 200 + (40 + 80) = 320.
        if (neighbourVertices.length != 0) {
            double dx[] = new double[neighbourVertices.length];
            double dy[] = new double[neighbourVertices.length];
            for (int i = 0; i < neighbourVertices.length; i++) {
                Rectangle2D bound1 = GraphConstants.getBounds(neighbourVertices[i].getAttributes());
                dx[i] = x - bound1.getCenterX();
                dy[i] = y - bound1.getCenterY();
            }
            int xi = -1;
            int yi = -1;
            double xmax = 0;
            double ymax = 0;
            for (int i = 0; i < neighbourVertices.length; i++) {
                if (Math.abs(dx[i]) > xmax) {
                    xi = i;
                    xmax = Math.abs(dx[i]);
                }
                if (Math.abs(dy[i]) > ymax) {
                    yi = i;
                    ymax = Math.abs(dy[i]);
                }
            }
            double d = width / 2 + DiagramSettings.getHorizontalSpacing();
            if (xmax >= ymax) {
                // choose x
                double x1 = x + Math.signum(dx[xi]) * (linkBound.getWidth() / 2 + d);
                bound = new Rectangle2D.Double(x1 - width / 2, y - height / 2, width, height);
            } else {
                // choose y
                double y1 = y + Math.signum(dy[yi]) * (linkBound.getHeight() / 2 + d);
                bound = new Rectangle2D.Double(x - width / 2, y1 - height / 2, width, height);
            }
        } else {
            // With no neighbours, the vertex goes to the right of the link, top-aligned with it.
            bound = new Rectangle2D.Double(linkBound.getMaxX() + DiagramSettings.getHorizontalSpacing(), linkBound.getY(), width, height);
        }
        // find if this bound intersects with others
        // if so, rotate the bound around the link vertex
        ArrayList<Object> cells = new ArrayList(Arrays.asList(DefaultGraphModel.getAll(graphModel)));
        if (inserts != null) {
            for (Object cell : inserts) {
                if (!(cells.contains(cell)))
                    cells.add(cell);
            }
        }
        // Up to four attempts, each turning the candidate 90 degrees about the link's centre. If
        // all four positions overlap, the fourth turn brings the candidate back to where it
        // started, so the result is the first position.
        for (int i = 0; i < 4; i++) {
            boolean interset = false;
            for (Object cell : cells) {
                if (!(cell instanceof DefaultGraphCell)) continue;
                Rectangle2D cellBound = GraphConstants.getBounds(((DefaultGraphCell) cell).getAttributes());
                if (cellBound == null) continue;
                if (bound.intersects(cellBound)) {
                    interset = true;
                    break;
                }
            }
            if (!interset) break;
            Point2D rotatedPoint = rotatePoint(bound.getCenterX(), bound.getCenterY(), x, y, Math.PI / 2);
            bound = new Rectangle2D.Double(rotatedPoint.getX() - width / 2, rotatedPoint.getY() - height / 2, width, height);
        }
        return new Point2D.Double(bound.getCenterX(), bound.getCenterY());
    }

    /**
     * The disturbance defaults to above the F vertex, one vertical spacing plus half of each
     * height away. It moves below if any one-way edge into that F (matched by name) comes from a
     * vertex above it, so the disturbance sits opposite that source.
     */
    private Point2D getDVertexDefaultLocation(VariableVertex linkVertex, Set edges) {
        Rectangle2D linkBounds = GraphConstants.getBounds(linkVertex.getAttributes());
        double yoff = DiagramSettings.getVerticalSpacing() + DiagramSettings.F_HEIGHT / 2.0 + DiagramSettings.ED_HEIGHT / 2.0;
        double centerX = linkBounds.getCenterX();
        double centerY = linkBounds.getCenterY() - yoff;
        for (Object e : edges) {
            DiagramEdge edge = (DiagramEdge) e;
            if (!edge.isOneWay()) continue;
            String target = edge.getTargetVariable().getName();
            if (!target.equals(linkVertex.getName())) continue;
            VariableVertex sourceVertex = (VariableVertex) edge.getSourceVertex();
            Rectangle2D sourceBounds = GraphConstants.getBounds(sourceVertex.getAttributes());
            double yoff1 = sourceBounds.getCenterY() - linkBounds.getCenterY();
            if (yoff1 < 0) {
                centerY = linkBounds.getCenterY() + yoff;
            }
        }
        return new Point2D.Double(centerX, centerY);
    }

    /**
     * The error defaults to the right of the V vertex, one horizontal spacing plus half of each
     * width away. It moves to the left if any one-way edge into that V (matched by name) comes
     * from a vertex to its right.
     */
    private Point2D getEVertexDefaultLocation(VariableVertex linkVertex, Set edges) {
        Rectangle2D linkBounds = GraphConstants.getBounds(linkVertex.getAttributes());
        double xoff = DiagramSettings.getHorizontalSpacing() + DiagramSettings.V_WIDTH / 2.0 + DiagramSettings.ED_WIDTH / 2.0;
        double centerX = linkBounds.getCenterX() + xoff;
        double centerY = linkBounds.getCenterY();
        for (Object e : edges) {
            DiagramEdge edge = (DiagramEdge) e;
            if (!edge.isOneWay()) continue;
            String target = edge.getTargetVariable().getName();
            if (!target.equals(linkVertex.getName())) continue;
            VariableVertex sourceVertex = (VariableVertex) edge.getSourceVertex();
            Rectangle2D sourceBounds = GraphConstants.getBounds(sourceVertex.getAttributes());
            double xoff1 = sourceBounds.getCenterX() - linkBounds.getCenterX();
            if (xoff1 > 0) {
                centerX = linkBounds.getCenterX() - xoff;
            }
        }
        return new Point2D.Double(centerX, centerY);
    }

    /**
     * Rotates (x1, y1) about (x2, y2) by the angle using the standard rotation matrix. With the y
     * axis pointing down, as on screen, a positive angle turns clockwise.
     */
    private static Point2D rotatePoint(double x1, double y1, double x2, double y2, double angle) {
        double rotatedX = x2 + (x1 - x2) * Math.cos(angle) - (y1 - y2) * Math.sin(angle);
        double rotatedY = y2 + (x1 - x2) * Math.sin(angle) + (y1 - y2) * Math.cos(angle);
        return new Point2D.Double(rotatedX, rotatedY);
    }

    public static void main(String[] args) {
        // Rotating (4, 5) about the origin by π/2 gives about (-5, 4), with tiny floating-point
        // errors because cos(π/2) is not exactly zero.
        Point2D p = rotatePoint(4, 5, 0, 0, Math.PI / 2);
        System.out.println("Rotated x=" + p.getX() + ",y=" + p.getY());
    }


    /**
     * Combines the cached vertices with any VariableVertex in inserts. A vertex present in both
     * appears twice, which does not change the maximum extents computed from this array.
     */
    public VariableVertex[] getVertices(Object[] inserts) {
        ArrayList<VariableVertex> vertices = new ArrayList<VariableVertex>();
        VariableVertex[] allVertices = this.getVertices();
        for (int i = 0; i < allVertices.length; i++) {
            vertices.add(allVertices[i]);
        }
        if (inserts != null) {
            for (Object cell : inserts) {
                if (cell instanceof VariableVertex)
                    vertices.add((VariableVertex) cell);
            }
        }
        return vertices.toArray(new VariableVertex[0]);
    }

    /**
     * Writes a heading and one line per cell to standard output: variables for vertices, the
     * source and target variables for edges, and the class for anything else.
     */
    public static void printCells(String title, Object[] cells) {
        System.out.println(title + "\n");
        for (Object cell : cells) {
            if (cell instanceof VariableVertex) {
                System.out.println("cell=" + ((VariableVertex) cell).getVariable());
            } else if (cell instanceof DiagramEdge) {
                DiagramEdge edge = (DiagramEdge) cell;
                System.out.println("cell=(" + edge.getSourceVariable() + "," + edge.getTargetVariable() + ")");
            } else {
                System.out.println("cell=" + cell + ",class=" + cell.getClass());
            }
        }
    }
}

/*
 * Extends JGraph's DefaultGraphModel with an undo manager whose edits can be grouped, port rules
 * for edges, and queries that describe the diagram as variables and their relations. beginUpdate,
 * postEdit and endUpdate share a nesting counter so that edits made between the outermost begin
 * and end reach the undo manager as one compound edit. The queries walk the root cells and recurse
 * into groups to collect vertices and edges, then filter by each vertex's variable type or by
 * whether an edge is one-way (an equation) or two-way (a covariance). Nothing is cached: each
 * query rebuilds its lists from the roots.
 */
package com.caldalia.diagram.graph;

import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.undo.UndoableEdit;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.Edge;
import org.jgraph.graph.GraphUndoManager;

public class DiagramModel extends DefaultGraphModel {
	/**
	 * Number of undo steps kept, applied to the undo manager by init.
	 */
	public static final int DEFAULT_HISTORYSIZE = 100;
	protected transient GraphUndoManager undoManager = new DiagramUndoManager();

	/**
	 * Holds a private copy of the values passed to setStatistics, or null.
	 */
	private double[] statistics;
	/**
	 * Applies the connections and returns the connection set that undoes them
	 */
	protected ConnectionSet handleConnectionSet(ConnectionSet cs) {
		if (cs != null) {
			ConnectionSet csundo = new ConnectionSet();
			Iterator it = cs.connections();
			while (it.hasNext()) {
				ConnectionSet.Connection c =
					(ConnectionSet.Connection) it.next();
				// A connection with no port removes the edge's end instead of attaching it.
				boolean establish = (c.getPort() != null);
				Edge edge = (Edge) c.getEdge();
				// In either case the undo set records the end the edge has now, read before
				// handleConnection below changes it, so applying the undo set puts that end back.
				if (c.isSource()) {
					if (establish)
						csundo.connect(edge, getSource(edge), true);
					else
						csundo.connect(edge, getSource(edge), true);
				} else {
					if (establish)
						csundo.connect(edge, getTarget(edge), false);
					else
						csundo.connect(edge, getTarget(edge), false);
				}
				// Must come after the undo entry is recorded; done first, getSource or getTarget
				// would return the new port and the undo would restore nothing.
				handleConnection(c, establish);
			}
			// Return Undo Object
			return csundo;
		}
		return null;
	}

	public DiagramModel() {
		init();
	}

	public DiagramModel(List roots, AttributeMap attributes) {
		super(roots, attributes);
		init();
	}

	private void init() {
		undoManager.setLimit(DEFAULT_HISTORYSIZE);
		// Registering the manager as a listener is what lets edits posted through super.postEdit
		// reach the undo history.
		addUndoableEditListener(undoManager);
	}

	public GraphUndoManager getUndoManager() {
		return undoManager;
	}

	/**
	 * Depth of the beginUpdate calls that are not yet ended. DefaultGraphModel keeps its own
	 * update level for transactions, which this model does not use.
	 */
	private transient int compoundLevel;

	/**
	 * Calls nest. Only the outermost beginUpdate creates the compound edit, so each beginUpdate
	 * needs exactly one matching endUpdate for the edits to form a single undo step. Each insert
	 * and edit in between is executed at once.
	 */
	public synchronized void beginUpdate() {
		if (compoundLevel == 0)
			compoundEdit = createCompoundEdit();
		compoundLevel++;
	}

	public synchronized void endUpdate() {
		// Each call must pair with an earlier beginUpdate; only when the count returns to zero is
		// the compound edit closed, posted as one undo step and cleared, so the next beginUpdate
		// starts a fresh one.
		--compoundLevel;
		if (compoundLevel == 0) {
			compoundEdit.end();
			_postEdit(compoundEdit);
			compoundEdit = null;
		}
	}

	/**
	 * Between beginUpdate and endUpdate the edit joins the compound edit.
	 */
	public synchronized void postEdit(UndoableEdit e) {
		// Example: beginUpdate, beginUpdate, postEdit(a), endUpdate, postEdit(b), endUpdate keeps
		// the level at 2 and then 1 while a and b are posted, so both land in the one compound
		// edit posted by the last endUpdate.
		if (compoundLevel == 0)
			super.postEdit(e);
		else
			compoundEdit.addEdit(e);
	}

	public boolean acceptsSource(Object edge, Object port) {
		// An edge may not take as its source the port it already ends at, so both ends never share
		// one port; other cases are left to the superclass.
		if (((Edge) edge).getTarget() == port)
			return false;
		else
			return super.acceptsSource(edge, port);
	}

	public boolean acceptsTarget(Object edge, Object port) {
		if (((Edge) edge).getSource() == port)
			return false;
		else
			return super.acceptsTarget(edge, port);
	}

	// -1:非邊,0:直接相依,1:共变异
	public int getEdgeRelationType(Object edge) {
		// Non-edges give -1; any edge is taken to be a DiagramEdge, and its direction alone
		// decides between the two relation types.
		if (!isEdge(edge))
			return -1;
		DiagramEdge edgeCell = (DiagramEdge) edge;
		if (edgeCell.isOneWay())
			return (Relation.EQUATION);
		return (Relation.COVARIANCE);
	}

	public boolean isDependent(Object cell) {
		if (!isVertex(this, cell))
			return false;
		// Scans every edge in the diagram on each call; the cell is dependent if at least one
		// one-way edge points at it, while two-way edges never count.
		ArrayList<Object> edges = getAllEdges();
		for (Object object : edges) {
			DiagramEdge edge = (DiagramEdge) object;
			if (edge.isOneWay() && cell == edge.getTargetVertex())
				return true;
		}
		return false;
	}

	public void setEquationEdge(Object edge) {
		if (!isEdge(edge))
			return;
		DiagramEdge cell = (DiagramEdge) edge;
		cell.setOneWay();
	}

	public void setCovarianceEdge(Object edge) {
		if (!isEdge(edge))
			return;
		DiagramEdge cell = (DiagramEdge) edge;
		cell.setTwoWay();
	}

	@SuppressWarnings("unused")
	private ArrayList<Object> getConnectEdges(Object vertex) {
		ArrayList<Object> edges = new ArrayList<Object>();
		if (isVertex(this, vertex)) {
			int childCount = getChildCount(vertex);
			for (int index = 0; index < childCount; index++) {
				Object port = getChild(vertex, index);
				if (isPort(port)) {
					Iterator<?> it = edges(port);
					while (it.hasNext()) {
						edges.add(it.next());
					}
				}
			}
			return edges;
		}
		return edges;
	}

	public int getNextVariableID(char type) {
		// The index is derived from the variables present right now, so adding or removing
		// vertices changes the next ID.
		return (Variable.getNextIndex(getVariables(), type));
	}

	//
	// API for getting Diagram information
	//
	public ArrayList<Object> getAllVertexes() {
		ArrayList<Object> vertexes = new ArrayList<Object>();
		for (Object cell : roots) {
			vertexes.addAll(getVertexes(cell));
		}
		return vertexes;
	}

	public ArrayList<VariableVertex> getVariableVertexes() {
		ArrayList<VariableVertex> vertexes = new ArrayList<VariableVertex>();
		for (Object cell : roots) {
			Collection<Object> children = getVertexes(cell);
			for (Object child : children) {
				if (child instanceof VariableVertex)
					vertexes.add((VariableVertex) child);
			}
		}
		return vertexes;
	}

	public TitleVertex getTitleVertex() {
		Collection<Object> vertexes = getAllVertexes();
		for (Object cell : vertexes) {
			if (cell instanceof TitleVertex)
				return (TitleVertex) cell;
		}
		return (null);
	}

	public ArrayList<Object> getAllEdges() {
		ArrayList<Object> edges = new ArrayList<Object>();
		for (Object cell : roots) {
			edges.addAll(getEdges(cell));
		}
		return edges;
	}

	public ArrayList<Object> getVertexes(Object cell) {
		ArrayList<Object> vertexes = new ArrayList<Object>();
		getVertexes(cell, vertexes);
		return vertexes;
	}

	public ArrayList<Object> getEdges(Object cell) {
		ArrayList<Object> edges = new ArrayList<Object>();
		getEdges(cell, edges);
		return edges;
	}

	private void getVertexes(Object cell, ArrayList<Object> vertexes) {
		// The group check comes first, so a group cell is never collected itself; only vertex
		// children are followed, so edges held in a group are skipped here.
		if (isGroup(this, cell)) {
			DefaultGraphCell vertex = (DefaultGraphCell) cell;
			@SuppressWarnings("unchecked")
			List<Object> children = vertex.getChildren();
			for (Object child : children) {
				if ((isVertex(this, child))) {
					getVertexes(child, vertexes);
				}
			}
		} else if (isVertex(this, cell)) {
			vertexes.add(cell);
		}
	}

	/**
	 * A cell is collected if it is an edge. Groups are searched through their vertex and edge
	 * children.
	 */
	private void getEdges(Object cell, ArrayList<Object> edges) {
		if (isGroup(this, cell)) {
			DefaultGraphCell vertex = (DefaultGraphCell) cell;
			@SuppressWarnings("unchecked")
			List<Object> children = vertex.getChildren();
			for (Object child : children) {
				// Vertex children are followed too, because a child vertex may itself be a group
				// that holds edges.
				if (isVertex(this, child) || isEdge(child)) {
					getEdges(child, edges);
				}
			}
		} else if (isEdge(cell)) {
			edges.add(cell);
		}
	}

	public VariableVertex[] getVertices(char type) {
		ArrayList<VariableVertex> vertices = new ArrayList<VariableVertex>();
		ArrayList<Object> cells = getAllVertexes();
		for (Object cell : cells) {
			if (cell != null && cell instanceof VariableVertex) {
				VariableVertex vertex = (VariableVertex) cell;
				if (vertex.getVariable().getType() == type)
					vertices.add(vertex);
			}
		}
		return vertices.toArray(new VariableVertex[0]);
	}

	public DiagramEdge[] getEdges(char sourceType, char targetType) {
		ArrayList<DiagramEdge> edges = new ArrayList<DiagramEdge>();
		ArrayList<Object> cells = getAllEdges();
		for (Object cell : cells) {
			if (cell != null && cell instanceof DiagramEdge) {
				DiagramEdge edge = (DiagramEdge) cell;
				Variable source = edge.getSourceVariable();
				Variable target = edge.getTargetVariable();
				// One-way edges match only in the given direction, two-way edges in either.
				// Example: with sourceType 'x' and targetType 'y', a two-way edge from a 'y'
				// variable to an 'x' variable is included through the second test, but a one-way
				// edge with the same ends is not.
				if (source.getType() == sourceType && target.getType() == targetType) {
					edges.add(edge);
				} else if (edge.isTwoWay() && source.getType() == targetType && target.getType() == sourceType) {
					edges.add(edge);
				}
			}
		}
		return edges.toArray(new DiagramEdge[0]);
	}

	public DiagramEdge[] getOneWayEdges(char sourceType, char targetType) {
		ArrayList<DiagramEdge> edges = new ArrayList<DiagramEdge>();
		ArrayList<Object> cells = getAllEdges();
		for (Object cell : cells) {
			if (cell != null && cell instanceof DiagramEdge) {
				DiagramEdge edge = (DiagramEdge) cell;
				if (edge.isOneWay() && edge.getSourceVariable().getType() == sourceType
					&& edge.getTargetVariable().getType() == targetType) {
					edges.add(edge);
				}
			}
		}
		return edges.toArray(new DiagramEdge[0]);
	}

	public DiagramEdge[] getTwoWayEdges() {
		ArrayList<DiagramEdge> edges = new ArrayList<DiagramEdge>();
		ArrayList<Object> cells = getAllEdges();
		for (Object cell : cells) {
			if (cell != null && cell instanceof DiagramEdge) {
				DiagramEdge edge = (DiagramEdge) cell;
				if (edge.isTwoWay()) {
					edges.add(edge);
				}
			}
		}
		return edges.toArray(new DiagramEdge[0]);
	}

	public DiagramEdge[] getTwoWayEdges(char sourceType, char targetType) {
		ArrayList<DiagramEdge> edges = new ArrayList<DiagramEdge>();
		ArrayList<Object> cells = getAllEdges();
		for (Object cell : cells) {
			if (cell != null && cell instanceof DiagramEdge) {
				DiagramEdge edge = (DiagramEdge) cell;
				if (edge.isTwoWay() && (edge.getSourceVariable().getType() == sourceType
					&& edge.getTargetVariable().getType() == targetType
					|| edge.getSourceVariable().getType() == targetType
					&& edge.getTargetVariable().getType() == sourceType)) {
					edges.add(edge);
				}
			}
		}
		return edges.toArray(new DiagramEdge[0]);
	}

	/**
	 * get variables of diagram
	 */
	public ArrayList<Variable> getVariables() {
		ArrayList<Variable> variables = new ArrayList<Variable>();
		ArrayList<Object> vertexes = getAllVertexes();
		for (Object vertex : vertexes) {
			if (vertex instanceof VariableVertex)
				variables.add(((VariableVertex) vertex).getVariable());
		}
		return variables;
	}

	public VariableVertex getVertex(String variable) {
		ArrayList<Object> vertexes = getAllVertexes();
		for (Object vertex : vertexes) {
			if ((vertex instanceof VariableVertex)) {

				VariableVertex cell = (VariableVertex) vertex;
				Variable value = cell.getVariable();
				// Names match without regard to case, and the first matching vertex in traversal
				// order wins; null if none match.
				if (value.getName().equalsIgnoreCase(variable))
					return (cell);
			}
		}
		return (null);
	}

	public ArrayList<Variable> getVariables(char type) {
		ArrayList<Variable> variables = new ArrayList<Variable>();
		ArrayList<Object> vertexes = getAllVertexes();
		for (Object vertex : vertexes) {
			// Unlike getVariables(), each collected vertex is cast without an instanceof check, so
			// this expects every vertex found to be a VariableVertex.
			VariableVertex cell = (VariableVertex) vertex;
			Variable variable = cell.getVariable();
			if (variable != null && variable.getType() == type) {
				variables.add(variable);
			}
		}
		return variables;
	}

	public int getVariableCount() {
		return getVariables().size();
	}

	public boolean isVariable(Object cell, int type) {
		// The int type is compared with the variable's char type by widening, so callers may pass
		// a char; a non-group vertex is taken to be a VariableVertex.
		if (isVertex(this, cell) && !isGroup(this, cell)) {
			VariableVertex vertex = (VariableVertex) cell;
			Variable variable = vertex.getVariable();
			if (variable != null && variable.getType() == type)
				return (true);
			return (false);
		}
		return (false);
	}

	protected boolean hasVariableConnect(Object vertex, char type) {
		if (isVertex(this, vertex) && !isGroup(this, vertex)) {
			Object[] incomingEdges = getIncomingEdges(this, vertex);
			for (Object edge : incomingEdges) {
				Object port = ((DefaultEdge) edge).getSource();
				// The source port's parent vertex must both hold a variable of the given type and
				// still be contained in the model.
				if (isVariable(getParent(port), type) && contains(getParent(port))) {
					return (true);
				}
			}
			return (false);
		}
		return (false);
	}

	public double[] getStatistics() {
		// Returns the stored array itself, so changes made by the caller alter the model's copy.
		return statistics;
	}

	public void setStatistics(double[] stat) {
		// Cleared first so a null argument leaves no statistics; otherwise values are copied
		// element by element, so later changes to the caller's array do not reach the model.
		this.statistics = null;
		if (stat != null) {
			this.statistics = new double[stat.length];
			for (int i = 0; i < stat.length; i++)
				statistics[i] = stat[i];
		}
	}

}

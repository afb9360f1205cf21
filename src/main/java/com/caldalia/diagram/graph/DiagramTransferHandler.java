/*
 * Builds the clipboard and drag payload for the diagram graph, widening the selection so that
 * cells tied together by dependency travel together, and removes them from the diagram after a
 * move. createTransferable orders the selection and, on a move, adds the attached edges. It then
 * calls getDependentCells, which keeps pulling in sources whose variable reports isE or isD,
 * incoming edges of dependent vertices, and their E/D partners until a round adds nothing. The
 * flattened, de-duplicated cells are packed with their parent map, connection set, view attributes
 * and bounds, and are also kept in out. exportDone deletes those cells from the layout cache when
 * the action was a move.
 */
package com.caldalia.diagram.graph;

import com.caldalia.model.eqs.Variable;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphTransferHandler;
import org.jgraph.graph.GraphTransferable;
import org.jgraph.graph.ParentMap;

/**
 * The graph's layout cache must be a DiagramLayoutCache whose model is a DiagramModel, or the
 * casts in createTransferable and exportDone fail.
 */
public class DiagramTransferHandler extends GraphTransferHandler {

	/**
	 * A drag's action is not known when its transferable is made, so it is built as for a copy.
	 */
	protected Transferable createTransferable(JGraph graph, Object[] cells) {
		return createTransferable(graph, cells, TransferHandler.COPY);
	}

	/**
	 * Only ACTION_MOVE, which has the same value as TransferHandler.MOVE, widens the selection
	 * with every edge attached to the chosen cells.
	 */
	protected Transferable createTransferable(JGraph graph, Object[] cells,
			int action) {
		DiagramLayoutCache cache = (DiagramLayoutCache) graph
				.getGraphLayoutCache();
		DiagramModel graphModel = (DiagramModel) cache.getModel();
		if(debug)
			DiagramLayoutCache.printCells("The orginal selected cells*************", cells);
		// Expanding to descendants brings in group children, so the edge lookup below also sees
		// edges of grouped vertices.
		cells = graph.getDescendants(graph.order(cells));
		Collection<Object> newCells = new ArrayList<Object>(Arrays.asList(cells));
		if (action == DnDConstants.ACTION_MOVE) {
			Set edges = DefaultGraphModel.getEdges(graph.getModel(), cells);
			for (Object cell : edges) {
				if (!newCells.contains(cell))
					newCells.add(cell);
			}

		}
		if(debug)
		    DiagramLayoutCache.printCells("******************* After edges added************", newCells.toArray());
		
		// getDependentCells grows this collection in place and runs after the move edges are
		// added, so their ends are taken into account too.
		newCells = getDependentCells(graphModel, newCells);
		// Descendants are taken again because cells added by the dependency pass may themselves be
		// groups.
		Object[] flat = graph.getDescendants(graph
				.order(newCells.toArray(new Object[0])));
		
		// The HashSet drops repeats from the second expansion, but it also loses the order that
		// graph.order produced.
		flat = (new HashSet(Arrays.asList(flat))).toArray();
		
		ParentMap pm = ParentMap.create(graph.getModel(), flat, false, true);
		ConnectionSet cs = ConnectionSet.create(graph.getModel(), flat, false);

		Map viewAttributes = GraphConstants.createAttributes(flat, graph
				.getGraphLayoutCache());
		Rectangle2D bounds = graph.getCellBounds(flat);
		// The bounds are rewrapped as a SerializableRectangle2D so that the transferable can be
		// serialized.
		bounds = new AttributeMap.SerializableRectangle2D(bounds
				.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());

		out = flat;
		return create(graph, flat, viewAttributes, bounds, cs, pm);
	}

	/**
	 * Grows cells in three passes and recurses while a round adds something; every add is guarded
	 * by contains, so a round that adds nothing ends the recursion.
	 */
	private Collection<Object> getDependentCells(DiagramModel graphModel,
			Collection<Object> cells) {
		// This size is compared at the end to decide whether another round is needed.
		int originalSize = cells.size();
		
		/*
		 * find E/D, direct remove from the target cells list if related
		 * composites are also selected
		 */
		ArrayList<Object> clonedCells = new ArrayList<Object>(cells);
		// Loops over a copy because cells is appended to inside the loop.
		for (Object cell : clonedCells) {
			if (cell instanceof DiagramEdge) {
				DiagramEdge edge = (DiagramEdge) cell;
				VariableVertex sourceVertex = (VariableVertex) edge
						.getSourceVertex();
				Variable sourceVariable = edge.getSourceVariable();
				if (sourceVariable.isE() || sourceVariable.isD()) {
					Object[] edges = DefaultGraphModel
							.getOutgoingEdges(graphModel, sourceVertex);
					
					// An E/D source vertex joins only when all of its outgoing edges are already
					// in the set: for a vertex with edges e1 and e2, e1 alone adds nothing, while
					// e1 and e2 together add the vertex.
					if (cells.containsAll(Arrays.asList(edges))&&!cells.contains(sourceVertex))
						cells.add(sourceVertex);

				}
			}
		}
		
		if(debug)
			DiagramLayoutCache.printCells("**************** After add E/D vertex directly***************", cells.toArray());	
		/*
		 * find the dependent composite add to the target cells list if the
		 * incoming edges are all e/d-edges
		 */
		 clonedCells = new ArrayList<Object>(cells);
		for (Object cell : clonedCells) {
			if(!(cell instanceof DiagramEdge))
				continue;
				DiagramEdge edge = (DiagramEdge) cell;
				VariableVertex sourceVertex = (VariableVertex) edge
						.getSourceVertex();
				Variable sourceVariable = edge.getSourceVariable();
				VariableVertex targetVertex = (VariableVertex) edge.getTargetVertex();
				// Taken when the source is not an E/D variable, or is one whose vertex is not in
				// the set.
				if (!(sourceVariable.isE() || sourceVariable.isD()) || !cells.contains(sourceVertex)){
					if(graphModel.isDependent(targetVertex)){
						Object[] incomingEdges = DefaultGraphModel
								.getIncomingEdges(graphModel, targetVertex);
						
						boolean hasImportantEdge = false;
						for(Object incomingEdge: incomingEdges){
							DiagramEdge e = (DiagramEdge)incomingEdge;
							if(!e.getSourceVariable().isE() && !e.getSourceVariable().isD()){
								hasImportantEdge = true;
								break;
							}
							
						}
						// If any incoming edge of the dependent target comes from a non-E/D
						// source, none are added; only when all of them come from E/D sources are
						// all pulled in.
						if(!hasImportantEdge)
							for (Object incomingEdge : incomingEdges) {
								if (!cells.contains(incomingEdge))
									cells.add(incomingEdge);
							}
					}
					continue;
				}
				// Here the source is E/D and its vertex is in the set, so every other incoming
				// edge of a dependent target joins. The check on edge always holds, because edge
				// came from a copy of cells.
				if(graphModel.isDependent(targetVertex)){
					Object[] incomingEdges = DefaultGraphModel
							.getIncomingEdges(graphModel, targetVertex);
					for (Object incomingEdge : incomingEdges) {
						if (cells.contains(edge) && !cells.contains(incomingEdge))
							cells.add(incomingEdge);
					}
				}						
				// find the edges connect to dependent vertexes in the remoing list
		}
		
		if(debug)
			DiagramLayoutCache.printCells("********************After add edges connect to dependent vertexes in the remoing list****", cells.toArray());
		/*
		 * find E/D and its edge connect to the dependent vertexes in the
		 * remoing list
		 */
		 clonedCells = new ArrayList<Object>(cells);
		for (Object cell : clonedCells) {
			if (!graphModel.isDependent(cell))
				continue;
			
			Object edVertex = null, edEdge = null;
			boolean removeED = false;
			
			// Remembers an incoming edge whose opposite vertex is E/D, and notes whether any
			// incoming edge is in the set together with its opposite end.
			for (Object edge : DefaultGraphModel.getIncomingEdges(graphModel,
					cell)) {
				Object oppv = DefaultGraphModel.getOpposite(graphModel, edge,
						cell);
				Variable edv = null;
				if (oppv instanceof VariableVertex)
					edv = ((VariableVertex) oppv).getVariable();
				if (edv.isD() || edv.isE()) {
					edVertex = oppv;
					edEdge = edge;
				}
				// the dependent vertex in the removing list
				if(cells.contains(oppv) && cells.contains(edge))
					removeED = true;
				// Stops at the first point where both facts are known; until then a later E/D edge
				// replaces an earlier one.
				if(removeED && edVertex != null && edEdge != null) break;
			}
			// The E/D vertex and its edge are then added so that they move together with the
			// dependent vertex.
			if (removeED) {
				if (!cells.contains(edVertex))
					cells.add(edVertex);
				if (!cells.contains(edEdge))
					cells.add(edEdge);
			}

		}		
		if(debug)
			DiagramLayoutCache.printCells("**************After add E/D and its edge connect to the dependent vertexes******", cells.toArray());
		/*
		 * following the new added cells if there are more: E/D, dependent
		 * vertex with dependent edge
		 */
		if (cells.size() > originalSize) {
			// The recursive call works on the same collection, so its return value is not needed.
			getDependentCells(graphModel, cells);
		}
		return cells;
	}
	
	
	/**
	 * When true, DiagramLayoutCache.printCells prints the cell set after each stage.
	 */
	private boolean debug = false;

	protected Transferable createTransferable1(JGraph graph, Object[] cells,
			int action) {
		DiagramLayoutCache cache = (DiagramLayoutCache) graph
				.getGraphLayoutCache();
		DiagramModel graphModel = (DiagramModel) cache.getModel();
		// Sort Cells
		cells = graph.getDescendants(graph.order(cells));
		ArrayList<Object> newCells = new ArrayList<Object>(Arrays
				.asList(cells));

		// If move, include all outgoing and incoming Edges
		if (action == DnDConstants.ACTION_MOVE) {
			Set edges = DefaultGraphModel.getEdges(graph.getModel(), cells);
			for (Object cell : edges) {
				if (!newCells.contains(cell))
					newCells.add(cell);
			}
		}
		// now deal with the special Edges and dependents, 
		for(Object cell:cells){
			if(graphModel.isDependent(cell)){
				Object edVertex=null, edEdge=null;
				boolean needED = false;
				for(Object edge:DefaultGraphModel.getIncomingEdges(graph.getModel(), cell)){
					Object oppv = DefaultGraphModel.getOpposite(graph.getModel(), edge, cell);
					Variable edv=null;
					if(oppv instanceof VariableVertex)
						edv = ((VariableVertex)oppv).getVariable();
					if(edv.isD()||edv.isE()){
						edVertex = oppv;
						edEdge = edge;
					}
						
					if(newCells.contains(oppv)&&newCells.contains(edge))
						needED = true;
					if(needED && edVertex!=null&&edEdge!=null)
						break;
				}
				if(needED){
					if(!newCells.contains(edVertex))
						newCells.add(edVertex);
					if(!newCells.contains(edEdge))
						newCells.add(edEdge);
				}
			}
				
		}

		Object[] flat = graph.getDescendants(graph
				.order(newCells.toArray(new Object[0])));
		// remove duplicated list
		flat = (new HashSet(Arrays.asList(flat))).toArray();
		ParentMap pm = ParentMap.create(graph.getModel(), flat, false, true);
		ConnectionSet cs = ConnectionSet.create(graph.getModel(), flat, false);
		Map viewAttributes = GraphConstants.createAttributes(flat, graph
				.getGraphLayoutCache());
		Rectangle2D bounds = graph.getCellBounds(flat);
		bounds = new AttributeMap.SerializableRectangle2D(bounds
				.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());

		out = flat;
		// Create Transferable
		return create(graph, flat, viewAttributes, bounds, cs, pm);
	}

	/**
	 * Only copy and move are exported, and only for a JGraph with a non-empty selection whose
	 * source actions allow that action; every other path passes NONE to exportDone, so nothing is
	 * removed.
	 */
	public void exportToClipboard(JComponent comp, Clipboard clip, int action)
			throws IllegalStateException {
		if (action == (TransferHandler.COPY)
				|| action == (TransferHandler.MOVE))
			if ((getSourceActions(comp) & action) != 0) {
				Transferable t = null;
				if (comp instanceof JGraph) {
					JGraph graph = (JGraph) comp;
					if (!graph.isSelectionEmpty())
						t = createTransferable(graph, graph
								.getSelectionCells(), action);
				}
				if (t != null) {
					try {
						// With a null owner, no notice arrives when the clipboard contents are
						// later replaced.
						clip.setContents(t, null);
						exportDone(comp, t, action);
						return;
					} catch (IllegalStateException ise) {
						// On failure exportDone gets NONE, so a move does not delete cells that
						// never reached the clipboard; the exception is then rethrown.
						exportDone(comp, t, TransferHandler.NONE);
						throw ise;
					}
				}
			}
		exportDone(comp, null, TransferHandler.NONE);
	}

	/**
	 * For a move, the exported cells go through disposeED and the returned array is what is
	 * removed; the handle and insertion location are reset for any graph transferable.
	 */
	protected void exportDone(JComponent comp, Transferable data, int action) {
		if (comp instanceof JGraph && data instanceof GraphTransferable) {
			JGraph graph = (JGraph) comp;
			if (action == DnDConstants.ACTION_MOVE) {
				Object[] cells = ((GraphTransferable) data).getCells();
				DiagramLayoutCache cache = (DiagramLayoutCache) graph
						.getGraphLayoutCache();
				cells = cache.disposeED(cells);
				cache.remove(cells, true, true);
			}
			graph.getUI().updateHandle();
			graph.getUI().setInsertionLocation(null);
		}
	}

}

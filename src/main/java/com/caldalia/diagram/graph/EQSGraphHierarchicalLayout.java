/*
 * Adjusts one-way edges whose source variable reports isE or isD before the inherited hierarchical
 * layout positions the cells. handleEDEdge walks every edge in the facade and does one of two
 * things. It may reverse an edge in place by swapping its source and target ports. Or it may
 * detach an edge whose source has no other edge and enlarge the target's bounds to make room for
 * it. Reversed edges are recorded in reversedEDEdges and detached ones in groupedEDEdges, two
 * inherited collections that are cleared at the start of each call.
 */
package com.caldalia.diagram.graph;

import com.jgraph.layout.JGraphFacade;
import com.caldalia.model.eqs.Variable;

import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultEdge;

public class EQSGraphHierarchicalLayout extends DiagramHierarchicalLayout
{
	/**
	 * Graph whose layout cache and model are read in handleEDEdge; the casts there need a
	 * DiagramLayoutCache holding a DiagramModel, which answers which cells are dependent.
	 */
	private JGraph graph = null;

	public EQSGraphHierarchicalLayout(JGraph graph)
	{
		this.graph = graph;
	}

	public EQSGraphHierarchicalLayout(JGraph graph, boolean determineCrossingsSimple)
	{
		super(determineCrossingsSimple);
		this.graph = graph;
	}

	@Override
	public void run(JGraphFacade facade)
	{
		super.run(facade);
	}

	@Override
	protected void handleEDEdge(JGraphFacade graphFacade)
	{
		DiagramLayoutCache layoutCache = (DiagramLayoutCache)graph.getGraphLayoutCache();
		DiagramModel graphModel = (DiagramModel)layoutCache.getModel();
		
		reversedEDEdges.clear();
		groupedEDEdges.clear();
		
		// Every facade edge must be a DiagramEdge, and in the first branch every neighbour must be
		// a VariableVertex, or the casts throw ClassCastException.
		for (Object object : graphFacade.getEdges())
		{
			DiagramEdge edge = (DiagramEdge)object;
			Object source = graphFacade.getSource(edge);
			Object target = graphFacade.getTarget(edge);

			Variable variable = edge.getSourceVariable();
			
			// First case: the target has no outgoing edges, so either this edge or the target's
			// other incoming edges get reversed.
			if (edge.isOneWay() && (variable.isE() || variable.isD()) && graphFacade.getOutgoingEdges(target, null, true, false).size() == 0)
			{
				boolean reverseFlag = true;
				Set excludes = new HashSet();
				excludes.add(target);
				// The facade is made undirected only for this lookup, so that neighbours of source
				// on both sides are found; the previous setting is restored at once, before any
				// later query uses it.
				boolean bidirectional = graphFacade.isDirected();
				graphFacade.setDirected(false);
				List neighbors = graphFacade.getNeighbours(source, excludes, false);
				graphFacade.setDirected(bidirectional);
				
				for (Object node : neighbors.toArray())
				{
					Variable v = ((VariableVertex)node).getVariable();
					
					if (v.isE() || v.isD())
					{
						neighbors = graphFacade.getNeighbours(node, false);
						
						for (Object neighbor : neighbors)
						{
							// When an isE/isD neighbour touches a dependent cell that has outgoing
							// edges, the target's other incoming edges are reversed instead of
							// this one. That happens only if none of the target's incoming edges
							// starts at a dependent cell; otherwise the search goes on and this
							// edge is reversed at the end.
							if (graphModel.isDependent(neighbor) && graphFacade.getOutgoingEdges(neighbor, null, true, false).size() != 0)
							{
								List incomings = graphFacade.getIncomingEdges(target, null, true, false);
								boolean flag = true;
								
								for (Object inEdge : incomings)
								{
									Object inSource = graphFacade.getSource(inEdge);
									
									if (graphModel.isDependent(inSource))
									{
										flag = false;
										break;
									}
								}
								
								if (flag)
								{
									for (Object inEdge : incomings)
									{
										// Skips the current edge and any edge already reversed in
										// this call, so no edge is swapped twice and flipped back.
										if (inEdge != edge && !reversedEDEdges.contains(inEdge))
										{
											reversedEDEdges.add(inEdge);
											Object source0 = graphFacade.getSourcePort(inEdge);
											Object target0 = graphFacade.getTargetPort(inEdge);
											((DefaultEdge)inEdge).setSource(target0);
											((DefaultEdge)inEdge).setTarget(source0);
										}
									}
									
									reverseFlag = false;
									break;
								}								
							}
						}
					}
					
					if (!reverseFlag)
					{
						break;
					}
				}

				// Reached when no neighbour led to reversing the target's other incoming edges, so
				// this edge itself is flipped by swapping its ports.
				if (reverseFlag)
				{
					reversedEDEdges.add(edge);
					Object source0 = graphFacade.getSourcePort(edge);
					Object target0 = graphFacade.getTargetPort(edge);
					((DefaultEdge)edge).setSource(target0);
					((DefaultEdge)edge).setTarget(source0);
				}
			}
			else if (edge.isOneWay() && (variable.isE() || variable.isD()) && graphFacade.getEdges(source).length == 1)
			{
				// Second case: this is the source's only edge. The target's bounds are cloned and
				// the old height is stored with the edge. The height then becomes twice the old
				// height plus edDistance; for example, 30 with edDistance 10 gives nh 40 and a new
				// height of 70. Afterwards the edge is detached from both ends.
				Rectangle2D rectangle = (Rectangle2D)graphFacade.getBounds(target).clone();
				groupedEDEdges.add(new InnerEdge(edge, source, target,
						rectangle.getHeight()));
				double nh = rectangle.getHeight() + edDistance;
				rectangle.setFrame(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight() + nh);
				graphFacade.setBounds(target, rectangle);
				((DefaultEdge)edge).setSource(null);
				((DefaultEdge)edge).setTarget(null);
			}
		}
	}

	public static void main(String[] args)
	{
	}
}

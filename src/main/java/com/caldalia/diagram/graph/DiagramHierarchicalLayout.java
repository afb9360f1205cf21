/*
 * Lays out a diagram graph as a layered hierarchy, with extra passes for one-way E/D edges and
 * two-way edges. run prepares the graph by reversing or detaching some E/D edges and detaching
 * every two-way edge. It then lays the graph out twice, reconnecting two-way edges between the
 * passes by rank. After that it restores the E/D edges beside their vertices and stacks
 * hierarchies still linked by two-way edges. The fields coEdges, groupedEDEdges, reversedEDEdges,
 * hierarchyVertices and hierarchyInfo carry state between these steps, so the steps only work in
 * the order run calls them.
 */
package com.caldalia.diagram.graph;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.hierarchical.JGraphCoordinateAssignment;
import com.jgraph.layout.hierarchical.JGraphHierarchicalLayout;
import com.jgraph.layout.hierarchical.JGraphLongestPathLayering;
import com.jgraph.layout.hierarchical.JGraphMedianHybridCrossingReduction;
import com.jgraph.layout.hierarchical.JGraphMinimumCycleRemover;
import com.jgraph.layout.hierarchical.model.JGraphHierarchyModel;
import com.jgraph.layout.hierarchical.model.JGraphHierarchyNode;
import com.caldalia.diagram.util.DiagramLayoutHelper;
import com.caldalia.model.eqs.Variable;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingConstants;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

/**
 * Extends the JGraph hierarchical layout; runHierarchyLayout rebuilds hierarchyVertices and
 * hierarchyInfo so later steps can look up each vertex's component and rank.
 */
public class DiagramHierarchicalLayout extends JGraphHierarchicalLayout {

	/**
	 * Constructor for DiagramHierarchicalLayout.
	 */
	public DiagramHierarchicalLayout() {
		super();

	}

	/**
	 * Constructor for DiagramHierarchicalLayout.
	 * @param deterministic boolean
	 */
	public DiagramHierarchicalLayout(boolean deterministic) {
		super(deterministic);

	}

	/**
	 * The second runHierarchyLayout replaces hierarchyVertices and hierarchyInfo, so the steps
	 * after it see the final ranks and positions, not those of the first pass.
	 */
	public void run(JGraphFacade facade) {
		//在运行前处理成为一条直线的E边和D边
		handleEDEdge(facade);
		//忽略具有双向连接的边连接
		ignoreCoEdges(facade);
		//初始布局
		runHierarchyLayout(facade);
		//恢复具有双向连接的边连接
		restoreCoEdges();
		//由于去除双向边起始连接点的变化，需要重置控制点
		facade.resetControlPoints();
		//重新布局
		runHierarchyLayout(facade);
		
		//调整在一个rank中co边的连接关系
		resetSameRankCoEdges(facade);
		//恢复被颠倒了连接关系的ED边
		restoreReversedEdge(facade, reversedEDEdges);
		//将E边/D边移动到连接点下方
		relocateEDEdges(facade);
		//重新布局子图
		relocateSubGraphs(facade);
		//去除非正交边的中间控制点
		handleLineEdges(facade);
	}
	
	
	/**
	 * Swaps each edge's source and target ports back, undoing the reversal made in handleEDEdge
	 * once layout no longer needs it.
	 */
	protected void restoreReversedEdge(JGraphFacade facade, List redges){
		for (Object edge : redges) {
			Object source = facade.getSourcePort(edge);
			Object target = facade.getTargetPort(edge);
			
			((DefaultEdge)edge).setSource(target);
			((DefaultEdge)edge).setTarget(source);
		}
	}
	
	
	/**
	 * 处理E边和D边：颠倒其连接关系，或暂时取消连接使其不参与布局，之后再将其插入。
	 * @param facade JGraphFacade
	 */
	protected void handleEDEdge(JGraphFacade facade) {
		// Both lists are cleared because the same layout instance may run more than once.
		reversedEDEdges.clear();
		groupedEDEdges.clear();
		
		for(Object o : facade.getEdges()){
			DiagramEdge edge = (DiagramEdge)o;
			Object sv = facade.getSource(edge);
			Object tv = facade.getTarget(edge);
			Variable v = edge.getSourceVariable();
			//当目标顶点的出边个数为0, 颠倒源和目标，运行布局后再恢复
			if(edge.isOneWay() && (v.isE() || v.isD()) && facade.getOutgoingEdges(tv, null, true, false).size() == 0) {
				reversedEDEdges.add(edge);
				Object source = facade.getSourcePort(edge);
				Object target = facade.getTargetPort(edge);
				
				((DefaultEdge)edge).setSource(target);
				((DefaultEdge)edge).setTarget(source);	
			}
			
			else if(edge.isOneWay() && (v.isE() || v.isD())
					&& facade.getEdges(sv).length == 1){
				Rectangle2D bounds = (Rectangle2D)facade.getBounds(tv).clone();
				groupedEDEdges.add(new InnerEdge(edge, sv, tv, bounds.getHeight()));
				
				//给予E边或者D边的目标顶点新的位置和大小，以便留出摆放E边或者D边的位置
				double nh = bounds.getHeight() + edDistance;
				bounds.setFrame(
						bounds.getX(), bounds.getY(),
						bounds.getWidth(), bounds.getHeight() + nh);
				
				facade.setBounds(tv, bounds);
				//取消E边或者D边与顶点之间的连接
				((DefaultEdge)edge).setSource(null);
				((DefaultEdge)edge).setTarget(null);
				
			}
		}		
	}
	
	/**
	 * Detaches every two-way edge so it cannot affect layering, remembering its ports in coEdges
	 * for restoreCoEdges.
	 */
	protected void ignoreCoEdges(JGraphFacade facade){
		coEdges.clear();
		
		for(Object o : facade.getEdges()){
			DiagramEdge edge = (DiagramEdge)o;
			if(edge.isTwoWay()){
				coEdges.add(new InnerEdge(edge,
						facade.getSourcePort(edge), facade.getTargetPort(edge)));
				((DefaultEdge)edge).setSource(null);
				((DefaultEdge)edge).setTarget(null);
			}
		}
		
	}
	
	protected void restoreCoEdges(){
		// Iterates over a copy because reconnected edges are removed from coEdges inside the loop.
		for(InnerEdge e : coEdges.toArray(new InnerEdge[0])){
			// The stored ends are ports, so their parents are the vertices that hierarchyInfo maps
			// to rank nodes.
			Object sv = ((DefaultGraphCell)e.source).getParent();
			Object tv = ((DefaultGraphCell)e.target).getParent();

			determineResetCoEdges:
				for(Object vset : hierarchyInfo.keySet()){
					if(((Set)vset).contains(sv) && ((Set)vset).contains(tv)){
						Map vmap = (Map)hierarchyInfo.get(vset);
						int srank = ((JGraphHierarchyNode)vmap.get(sv)).maxRank;
						int trank = ((JGraphHierarchyNode)vmap.get(tv)).maxRank;
						// Edges whose ends share a rank stay in coEdges for resetSameRankCoEdges;
						// edges whose ends lie in different hierarchies stay as well and reach
						// relocateSubGraphs.
						if(srank == trank) continue determineResetCoEdges;
						else if(srank < trank){
							// Swaps so the edge always starts at the end with the larger maxRank.
							Object tmp = e.source; e.source = e.target; e.target = tmp;
						}
						
						((DefaultEdge)e.edge).setSource(e.source);
						((DefaultEdge)e.edge).setTarget(e.target);
						coEdges.remove(e);
						
					}
				}
		}
	}
	
	/**
	 * 假设同一rank中的co边的连接点在水平同一个平面上
	 * @param facade JGraphFacade
	 */
	protected void resetSameRankCoEdges(JGraphFacade facade){
		// Orients same-rank two-way edges by side. If the source's left edge is at or left of the
		// hierarchy's centre X, the upper vertex becomes the source; otherwise the lower one does.
		for(InnerEdge e : coEdges.toArray(new InnerEdge[0])){
			Object sv = ((DefaultGraphCell)e.source).getParent();
			Object tv = ((DefaultGraphCell)e.target).getParent();

				for(Object vset : hierarchyInfo.keySet()){
					if(!((Set)vset).contains(sv) || !((Set)vset).contains(tv)) continue;

					if(facade.getBounds(sv).getX() <= facade.getBounds(
							new ArrayList((Set)vset)).getCenterX()){
						if(facade.getBounds(sv).getY() > facade.getBounds(tv).getY()){
							Object tmp = e.source; e.source = e.target; e.target = tmp;
						}
						
					}
					else{
						if(facade.getBounds(sv).getY() < facade.getBounds(tv).getY()){
							Object tmp = e.source; e.source = e.target; e.target = tmp;
						}
					}
					
					((DefaultEdge)e.edge).setSource(e.source);
					((DefaultEdge)e.edge).setTarget(e.target);
					// Only edges with both ends in one hierarchy leave coEdges here, so later
					// steps see just the edges that join different hierarchies.
					coEdges.remove(e);
					
					//重置双向边的曲线控制点
					DiagramLayoutHelper.setCurveControlPoint(facade, e.edge, e.source, e.target);
				
				}
		}
	}
	
	/**
	 * Puts each detached E/D edge's source vertex back beside its target, restores the target's
	 * original height and reconnects the edge between the first child of each vertex.
	 */
	protected void relocateEDEdges(JGraphFacade facade){
		for(InnerEdge edge : groupedEDEdges){
			Object source = edge.source;
			Object target = edge.target;

			Rectangle2D allBounds = null;
			Set vertexSet = null;
			// Pass over every hierarchy: note the one that holds the target and its overall
			// bounds, remove the source vertex, and drop sets that become empty.
			for(Object vset : hierarchyInfo.keySet()){
				if(((Set)vset).contains(target)){
					allBounds = facade.getBounds(new ArrayList((Set)vset));
					vertexSet = (Set)vset;
				}
				((Set)vset).remove(source);
				if(((Set)vset).isEmpty()) hierarchyVertices.remove(vset);
			}
			// The source vertex joins the target's hierarchy, so later moves shift it together
			// with that hierarchy.
			vertexSet.add(source);
			
			
			Rectangle2D nbounds = facade.getBounds(target);
			Rectangle2D sbounds = (Rectangle2D)facade.getBounds(source).clone();
			
			double oh = edge.length;
			double nh = facade.getBounds(target).getHeight();
			// Centres the original height inside the stretched bounds; with oh = 40 and nh = 110,
			// dy = 35.
			double dy = (nh - oh)/2;
			
			double sdx = (nbounds.getWidth() - sbounds.getWidth())/2;

			//强制将E边或D边的起始点与目标点之间直连
			((DefaultEdge)edge.edge).setSource(((DefaultGraphCell)source).getChildAt(0));
			((DefaultEdge)edge.edge).setTarget(((DefaultGraphCell)target).getChildAt(0));
			
			Rectangle2D bounds = new Rectangle2D.Double(nbounds.getX(), nbounds.getY()+dy,
					nbounds.getWidth(), oh);
			facade.setBounds(target, bounds);
			
			// A target in the upper half of its hierarchy gets the source above it, otherwise
			// below, always edDistance away and centred horizontally by sdx.
			if(allBounds != null && bounds.getCenterY() <= allBounds.getCenterY()){
				sbounds.setFrame(bounds.getX() + sdx, bounds.getY()
						- edDistance - sbounds.getHeight(), sbounds.getWidth(), sbounds
						.getHeight());
			}
			else sbounds.setFrame(bounds.getX() + sdx, bounds.getY()
					+ edDistance + bounds.getHeight(), sbounds.getWidth(), sbounds
					.getHeight());
			
			facade.setBounds(source, sbounds);
			
		}
		
	}
	
	/**
	 * Groups the hierarchies that the remaining two-way edges join into linked sub-graphs, each a
	 * list of vertex sets, and records which edges belong to each group.
	 */
	protected void relocateSubGraphs(JGraphFacade facade){
		
		List allLinkedSubGraphs = new ArrayList<>();
		Map affectedEdges = new HashMap<>();
		Set affectedVertexSet = new HashSet<>();
		// Each edge either adds a new hierarchy to one group, starts a new group, or merges two
		// groups into one.
		for(InnerEdge edge : coEdges){
			Object sv = ((DefaultGraphCell)edge.source).getParent();
			Object tv = ((DefaultGraphCell)edge.target).getParent();
			
			Set sVertexSet = null, tVertexSet = null;
			List sLinkedSubGraph = null, tLinkedSubGraph = null;
			
			for(Object vSet : hierarchyVertices){
				if(((Set)vSet).contains(sv)) sVertexSet = (Set)vSet;
				else if(((Set)vSet).contains(tv)) tVertexSet = (Set)vSet;
			}
			
			affectedVertexSet.add(sVertexSet);
			affectedVertexSet.add(tVertexSet);

				for(Object linkedSubGraph: allLinkedSubGraphs){
					if(((List)linkedSubGraph).contains(sVertexSet))
						sLinkedSubGraph = (List)linkedSubGraph;
					
					if(((List)linkedSubGraph).contains(tVertexSet))
						tLinkedSubGraph = (List)linkedSubGraph;
				}
			
			
			if(sLinkedSubGraph != null && tLinkedSubGraph == null){
				Set edges = (Set)affectedEdges.get(sLinkedSubGraph);
				edges.add(edge);
				// The list is a HashMap key whose hash depends on its contents, so its entry is
				// removed before the list grows and put back afterwards.
				affectedEdges.remove(sLinkedSubGraph);
				
				sLinkedSubGraph.add(tVertexSet);
				affectedEdges.put(sLinkedSubGraph, edges);
			}
			else if(sLinkedSubGraph == null && tLinkedSubGraph != null){
				Set edges = (Set)affectedEdges.get(tLinkedSubGraph);
				edges.add(edge);
				affectedEdges.remove(tLinkedSubGraph);
				
				tLinkedSubGraph.add(sVertexSet);
				affectedEdges.put(tLinkedSubGraph, edges);
			}
			else if(sLinkedSubGraph == null && tLinkedSubGraph == null){
				ArrayList tmp = new ArrayList<>();
				tmp.add(sVertexSet);
				tmp.add(tVertexSet);
				allLinkedSubGraphs.add(tmp);
				
				Set etmp = new HashSet<>();
				etmp.add(edge);
				affectedEdges.put(tmp, etmp);
			}
			else{
				if(sLinkedSubGraph == tLinkedSubGraph)
					((Set)affectedEdges.get(sLinkedSubGraph)).add(edge);
				else{
					Set edges = (Set)affectedEdges.get(sLinkedSubGraph);
					edges.add(edge);
					edges.addAll((Set)affectedEdges.get(tLinkedSubGraph));
					affectedEdges.remove(tLinkedSubGraph);
					affectedEdges.remove(sLinkedSubGraph);
					
					// Merging keeps the source group; the target group's edges have already moved
					// into the source group's set, and the target group is dropped from both
					// collections.
					sLinkedSubGraph.addAll(tLinkedSubGraph);
					affectedEdges.put(sLinkedSubGraph, edges);
					allLinkedSubGraphs.remove(tLinkedSubGraph);
				}
		
			}
		}
		
		// Hierarchies that now belong to a group are removed so layoutSubGraphs does not place
		// them a second time.
		if(hierarchyVertices != null)
			hierarchyVertices.removeAll(affectedVertexSet);
		
		layoutSubGraphs(facade, allLinkedSubGraphs, affectedEdges);
	
	}
	
	/**
	 * Stacks groups and then the remaining hierarchies in one column from (100, 100), each spaced
	 * by intraCellSpacing. Unconnected vertices then follow in rows that wrap after x passes 768.
	 */
	protected void layoutSubGraphs(JGraphFacade facade, List allLinkedSubGraphs, Map affectedEdges){
		
		//重新布局
		double maxX = 768;
		double cX, currentY = 100, currentX = 100;
		double maxHeight = 0;
		for(Object o : allLinkedSubGraphs){
			List linkedSubGraph = (List)o;
			Set edges = (Set)affectedEdges.get(linkedSubGraph);
			
			// Groups of up to three hierarchies are stacked in one column; larger groups are split
			// into two columns by evenLayoutSubGraph.
			if(linkedSubGraph.size() < 4){
				List lvertexSet = new ArrayList<>();
				for(Object g : linkedSubGraph){
					Rectangle2D bounds = moveCells(facade, (Set)g, currentX, currentY);
					currentY += bounds.getHeight() + intraCellSpacing;
					lvertexSet.addAll((Collection<? extends Object>) g);
				}
				
				Rectangle2D vertexBounds = facade.getBounds(lvertexSet);
				
				for(Object e : edges){
					InnerEdge edge = (InnerEdge)e;
					DefaultGraphCell source = (DefaultGraphCell)edge.source;
					DefaultGraphCell target = (DefaultGraphCell)edge.target;
					
					double tsy = facade.getBounds(source.getParent()).getCenterY();
					double tty = facade.getBounds(target.getParent()).getCenterY();
					double tsx = facade.getBounds(source.getParent()).getCenterX();
					double ttx = facade.getBounds(target.getParent()).getCenterX();
					
					// If either end lies right of the column's centre, the lower vertex becomes
					// the source; otherwise the upper one does.
					if(tsx > vertexBounds.getCenterX() || ttx > vertexBounds.getCenterX()){
						if(tsy < tty){
							Object tmp = edge.source; edge.source = edge.target; edge.target = tmp; 
						}
					}
					else if(tsy > tty){
						Object tmp = edge.source; edge.source = edge.target; edge.target = tmp; 
					}
					
					
					((DefaultEdge)edge.edge).setSource(edge.source);
					((DefaultEdge)edge.edge).setTarget(edge.target);
					DiagramLayoutHelper.setCurveControlPoint(facade, edge.edge, edge.source, edge.target);
				
				}

				
			}
			
			else{
				Rectangle2D bounds = evenLayoutSubGraph(facade, linkedSubGraph, edges, currentX, currentY);
				currentY += bounds.getHeight() + intraCellSpacing;
			}
			
		}
		
		if(hierarchyVertices != null)
			for(Object o : hierarchyVertices){
				Rectangle2D bounds = moveCells(facade, (Set)o, currentX, currentY);
				currentY += bounds.getHeight() + intraCellSpacing;

			}
		
		cX = currentX;
		// The wrap test runs before placing, so a row can extend past maxX by one vertex and its
		// spacing. maxHeight tracks the tallest vertex in the row so the next row clears it.
		for(Object vertex : facade.getUnconnectedVertices(true)){
			Rectangle2D bounds = facade.getBounds(vertex);
			if(cX > maxX){
				cX = currentX;
				currentY += (maxHeight + intraCellSpacing);
				maxHeight = 0;
			}
			if(bounds.getHeight() > maxHeight){
				maxHeight = bounds.getHeight();
			}
			
			double dx = cX - bounds.getX();
			double dy = currentY - bounds.getY();
			
			facade.translate(vertex, dx, dy);
			
			cX += bounds.getWidth() + interRankCellSpacing;
			
		}
		
	}
	
	/**
	 * Shifts a vertex set and its connected edges so the top-left of the vertices lands at
	 * (currentX, currentY). It returns the moved vertex bounds joined with the edge bounds, which
	 * callers use to step down.
	 */
	private Rectangle2D moveCells(JGraphFacade facade, Set vertexSet, double currentX, double currentY){
		
		Set connectedEdges = DiagramLayoutHelper.getConnectedEdges(facade, vertexSet.toArray());
		
		Rectangle2D bounds = facade.getBounds(new ArrayList(vertexSet));
		
		Rectangle2D ebounds = null;
		
		double dx = currentX - bounds.getX();
		double dy = currentY - bounds.getY();
		
		facade.translateCells(vertexSet, dx, dy);
		facade.translateCells(connectedEdges, dx, dy);
		
		bounds = facade.getBounds(new ArrayList(vertexSet));
		ebounds = DiagramLayoutHelper.getEdgesBounds(facade, connectedEdges.toArray());
		if(ebounds != null) Rectangle2D.union(bounds, ebounds, bounds);
		
		return bounds;
		
	}
	
	/**
	 * Splits the group into two columns. The first (n+1)/2 sets go left, flipped horizontally, and
	 * the rest go right; for n = 5 that is 3 left and 2 right.
	 */
	private Rectangle2D evenLayoutSubGraph(JGraphFacade facade, List subGraph, Set innerEdges, double currentX, double currentY){
		
		List leftPart = new ArrayList<>();
		List rightPart = new ArrayList<>();
		Set leftVertices = new HashSet<>();
		Set rightVertices = new HashSet<>();
		leftPart.addAll(subGraph.subList(0, (subGraph.size()+1)/2));
		rightPart.addAll(subGraph.subList((subGraph.size()+1)/2, subGraph.size()));
		
		double cX, cY = currentY;
		Rectangle2D leftBounds = null, rightBounds = null;
		for(Object vertexSet : leftPart){
			leftVertices.addAll((Collection<? extends Object>) vertexSet);
			DiagramLayoutHelper.flipCells(facade, (Set) vertexSet, SwingConstants.HORIZONTAL);
			Rectangle2D bounds = moveCells(facade, (Set) vertexSet, currentX, cY);
			if(leftBounds == null){
				leftBounds = bounds;
			}
			else{
				Rectangle2D.union(leftBounds, bounds, leftBounds);
			}
			cY += bounds.getHeight() + intraCellSpacing;
		}
		cY = currentY;
		// The right column starts interRankCellSpacing past the left column's right edge.
		cX = leftBounds.getMaxX() + interRankCellSpacing;
		for(Object vertexSet : rightPart){
			rightVertices.addAll((Collection<? extends Object>) vertexSet);
			Rectangle2D bounds = moveCells(facade, (Set) vertexSet, cX, cY);
			if(rightBounds == null){
				rightBounds = bounds;
			}
			else {
				Rectangle2D.union(rightBounds, bounds, rightBounds);
			}
			cY += bounds.getHeight() + intraCellSpacing;
		}
		
		Rectangle2D outerBounds = null;
		// The shorter column is centred on the taller one; a left column 300 high at y = 100 and a
		// right column 100 high give ny = 100 + 150 - 50 = 200.
		if(leftBounds.getHeight() >= rightBounds.getHeight()){
			outerBounds = leftBounds;
			double cy = leftBounds.getHeight()/2;
			double ny = leftBounds.getY() + cy - rightBounds.getHeight()/2;
			moveCells(facade, rightVertices, rightBounds.getX(), ny);
		}
		else{
			outerBounds = rightBounds;
			double cy = rightBounds.getHeight()/2;
			double ny = rightBounds.getY() + cy - leftBounds.getHeight()/2;
			moveCells(facade, leftVertices, leftBounds.getX(), ny);
		}

		for(Object e : innerEdges){
			InnerEdge edge = (InnerEdge)e;
			
			((DefaultEdge)edge.edge).setSource(edge.source);
			((DefaultEdge)edge.edge).setTarget(edge.target);
			
			// Keeps only the first and last points, so each two-way edge in the group is drawn
			// straight between its ends.
			List points = facade.getPoints(edge.edge);
			List npoints = new ArrayList<>();
			npoints.add(points.get(0));
			npoints.add(points.get(points.size()-1));
			
			facade.setPoints(edge.edge, npoints);
			
				
		}
		
		// Returns the taller column's bounds, whose height the caller uses to advance currentY.
		return outerBounds;
		
	}
	
	
	/**
	 * For each edge whose line style is not 12, any bend points are dropped, leaving just its two
	 * end points.
	 */
	protected void handleLineEdges(JGraphFacade facade){
		Collection edges = facade.getEdges();
		for(Object edge : edges){
			Map attrs = facade.getAttributes(edge);
			if(attrs != null && GraphConstants.getLineStyle(attrs) != 12){
				List opoints = facade.getPoints(edge);
				List npoints = new ArrayList<>();
				if(opoints.size() > 2){
					npoints.add(opoints.get(0));
					npoints.add(opoints.get(opoints.size()-1));
					facade.setPoints(edge, npoints);
				}
			}
		}
	}
	
	public void runHierarchyLayout(JGraphFacade facade)
	{
		
		Level logLevel = logger.getLevel();
		
		// Has to check the roots of the actual graph model
		boolean rootsWereDetermined = false;

		// Without given roots, vertices with no incoming edges are used. Failing those, the
		// vertices with the largest non-negative surplus of outgoing over incoming edges are used.
		if (facade.getRoots() == null || facade.getRoots().size() == 0)
		{			
			List<Object> sources = new ArrayList<Object>();
			List<Object> nextBestSources = new ArrayList<Object>();
			int maxDiff = 0;

			Object[] vertices = facade.getVertices().toArray(); 

			for (int i = 0; i < vertices.length; i++)
			{
				int numIncomingEdges = facade.getIncomingEdges(vertices[i],
						null, true, false).size();
				if (numIncomingEdges == 0) 
				{
					sources.add(vertices[i]);
				}
				else
				{
					int numOutgoingEdges = facade.getOutgoingEdges(vertices[i],
							null, true, false).size();

					int diff = numOutgoingEdges - numIncomingEdges;
					if (diff > maxDiff) 
					{
						nextBestSources = new ArrayList<Object>();
						nextBestSources.add(vertices[i]);
						maxDiff = diff;
					} 
					else if (diff == maxDiff) 
					{
						nextBestSources.add(vertices[i]);
					}
				}
			}			
			
			if (sources.size() > 0)
			{

				facade.setRoots(sources);			
			}
			else if (nextBestSources.size() > 0)
			{
				facade.setRoots(nextBestSources);
			}
			else
			{
				// Returns before rebuilding hierarchyVertices and hierarchyInfo, so they keep
				// whatever the previous call left.
				return;
			}

			rootsWereDetermined = true; // so that we can reset it later
		}

		hierarchyVertices = new ArrayList();
		hierarchyInfo = new HashMap();


		List<Object> fixedRoots = null; 
		List<Object> rootLocations = null;
		List<Object> affectedEdges = null;
		if (fixRoots)
		{
			fixedRoots = new ArrayList<Object>(); 
			rootLocations = new ArrayList<Object>();
			affectedEdges = new ArrayList<Object>();		          		
		}

		Object[] roots = facade.getRoots().toArray();

		// Each root not yet covered starts a depth-first walk over undirected neighbours, so every
		// set collects the vertices reachable from that root regardless of edge direction.
		for (int i = 0; i < roots.length; i++)
		{
			boolean newHierarchy = true;
			Iterator iter = hierarchyVertices.iterator();
			while (newHierarchy && iter.hasNext())
			{
				Set vertexSet = (Set) iter.next();
				if (vertexSet.contains(roots[i]))
				{
					newHierarchy = false;				
				}				
			}
			if (newHierarchy)
			{
				Stack<Object> cellsStack = new Stack<Object>();

				cellsStack.push(roots[i]);

				Set edgeSet = null;

				if (fixRoots)
				{
					fixedRoots.add(roots[i]);
					Point2D location = facade.getLocation(roots[i]);
					rootLocations.add(location);
					edgeSet = new HashSet();
				}

				Set vertexSet = new HashSet();

				while (!cellsStack.isEmpty())
				{
					Object cell = cellsStack.pop();  

					if (!vertexSet.contains(cell))
					{
						vertexSet.add(cell);

						// Undirected for the hierarchy creation
						facade.setDirected(false);

						Iterator it = facade.getNeighbours(cell, vertexSet,
						false).iterator();
						if (fixRoots)
						{
							edgeSet.addAll(facade.getIncomingEdges(cell, null, true, false));
						}
						facade.setDirected(true);
						while (it.hasNext())
						{
							cellsStack.push(it.next());
						}
					}
				}

				hierarchyVertices.add(vertexSet);
				if (fixRoots)
				{
					affectedEdges.add(edgeSet);
				}
			}			
		}

		// Four steps per hierarchy (cycles, layering, crossings, placement) plus one.
		progress.reset(hierarchyVertices.size() * 4 + 1);
		int progressCount = 1;		

		double initialX = INITIAL_X_POSITION;

		Iterator iter = hierarchyVertices.iterator();
		int i = 0;
		while (iter.hasNext())
		{
			Set vertexSet = (Set) iter.next();
			model = new JGraphHierarchyModel(facade, vertexSet.toArray(),
			false, deterministic, layoutFromSinks);                    		
			cycleStage = new JGraphMinimumCycleRemover();

			// Removes cycles from the internal model of the graph
			model = cycleStage.run(facade, model);
			if (model == null)
			{
				throw new RuntimeException("Could not remove cycles in hierarchical layout");
			}		

			progress.setProgress(++progressCount);

			if (!progress.isStopped())
			{
				layeringStage = new JGraphLongestPathLayering();
				model = layeringStage.run(facade, model);
			}

			progress.setProgress(++progressCount);

			if (!progress.isStopped())
			{
				crossingStage = new JGraphMedianHybridCrossingReduction();
				model = crossingStage.run(facade, model);
			}

			progress.setProgress(++progressCount);

			if (!progress.isStopped())
			{
				placementStage = new JGraphCoordinateAssignment(intraCellSpacing,
				interRankCellSpacing, orientation, compactLayout,
				initialX, parallelEdgeSpacing);     	            	

				((JGraphCoordinateAssignment) placementStage).setIntraCellSpacing(intraCellSpacing);
				((JGraphCoordinateAssignment) placementStage).setInterRankCellSpacing(interRankCellSpacing);
				((JGraphCoordinateAssignment) placementStage).setOrientation(orientation);
				((JGraphCoordinateAssignment) placementStage).setFineTuning(fineTuning);
				((JGraphCoordinateAssignment) placementStage).setLoggerLevel(logLevel);

				model = placementStage.run(facade, model);

				// The next hierarchy starts past this one's right limit plus
				// interHierarchySpacing, so hierarchies sit side by side.
				initialX = ((JGraphCoordinateAssignment) placementStage).getLimitX()
				+ interHierarchySpacing;
			}

			progress.setProgress(++progressCount);

			if (fixRoots)
			{
				// Force to original position
				Object root = fixedRoots.get(i);

				Point2D oldLocation = (Point2D) rootLocations.get(i);
				Point2D newLocation = facade.getLocation(root);

				double diffX = oldLocation.getX() - newLocation.getX();
				double diffY = oldLocation.getY() - newLocation.getY();

				facade.translateCells(vertexSet, diffX, diffY);

				// i advances only when roots are fixed, which is the only case that reads it.
				Set connectedEdges = (Set) affectedEdges.get(i++);

				facade.translateCells(connectedEdges, diffX, diffY);
			}
			
			// Keeps a copy of the model's vertex-to-node mapping; restoreCoEdges reads maxRank
			// from it.
			hierarchyInfo.put(vertexSet, new HashMap(model.getVertexMapping()));

		}

		// Roots chosen here are cleared so the next call picks them again from the current edges.
		if (rootsWereDetermined)
		{
			facade.setRoots(null);
		}
	}

    public static void main(String[] args) {
		
	}

	/**
	 * Records an edge with the two ends to reconnect it to; for grouped E/D edges, length holds
	 * the target's original height.
	 */
	public static class InnerEdge{
		Object source, target, edge;
		double length;
		
		public InnerEdge(Object edge, Object s, Object t){
			source = s;
			target = t;
			this.edge = edge;
		}
		
		public InnerEdge(Object edge, Object s, Object t, double length){
			this(edge, s, t);
			this.length = length;
		}

	}

	/**
	 * Two-way edges still waiting to be reconnected, with their ports.
	 */
	protected ArrayList<InnerEdge> coEdges = new ArrayList<InnerEdge>();
	protected ArrayList reversedEDEdges = new ArrayList();
	protected ArrayList<InnerEdge> groupedEDEdges = new ArrayList<>();
	/**
	 * Evaluated once when the instance is created, as 0.618 times the inter-rank spacing, so a
	 * later change to that spacing does not update it.
	 */
	protected double edDistance = getInterRankCellSpacing()*.618;

	/**
	 * One vertex set per connected hierarchy; the same set objects are the keys of hierarchyInfo.
	 */
	protected List hierarchyVertices;
	protected Map hierarchyInfo;
	
	/**
	 * The logger's level is passed on to the coordinate assignment stage.
	 */
	private static Logger logger = Logger.getLogger(
			"com.eqs.graph.DiagramHierarchicalLayout");

	private static final double INITIAL_X_POSITION = 100.0;

}

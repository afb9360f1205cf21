/*
 * Static helpers for JGraph layouts that work only through the JGraphFacade passed in: they order
 * cells by position, bend an edge through one computed control point, and mirror a set of vertices
 * along with their edges. flipCells combines the two edge queries: getConnectedEdges gathers the
 * edges to move, and getEdgesBounds widens the vertex bounds by their bend points, so vertices and
 * bends are reflected about one shared centre.
 */
package com.caldalia.diagram.util;

import com.jgraph.layout.JGraphFacade;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingConstants;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.PortView;

public class DiagramLayoutHelper {

	/**
	 * Sorts in place, ascending by each cell's bounds x when orient is 0 and by y for any other
	 * value; every element must be a DefaultGraphCell or the comparator's cast throws.
	 */
	public static void sortCellsWithLocation(final JGraphFacade facade, Object[] cells, final int orient) {
		Arrays.sort(cells, new Comparator() {
			public int compare(Object obj1, Object obj2) {
				DefaultGraphCell cell1 = (DefaultGraphCell) obj1;
				DefaultGraphCell cell2 = (DefaultGraphCell) obj2;

				Rectangle2D bound1 = facade.getBounds(cell1);
				Rectangle2D bound2 = facade.getBounds(cell2);
				if (orient == 0) {
					if (bound1.getX() > bound2.getX())
						return 1;
					else if (bound1.getX() < bound2.getX()) 
						return -1;
					else 
						return 0;
				}
				else {
					if (bound1.getY() > bound2.getY()) 
						return 1;
					else if (bound1.getY() < bound2.getY()) 
						return -1;
					else 
						return 0;
				}
			}
		});
	}
	
	/*
	 * Sets the middle control point of the curve between source and target.
	 * With the angle (arctan of the slope) between the source and target vertex centers and their distance
	 * we estimate where the control point of the curve is located.
	 */
	public static void setCurveControlPoint(JGraphFacade facade, Object edge, Object sourcePort, Object targetPort) {
		PortView viewAtSource = (PortView) facade.getCellView(sourcePort);
		PortView viewAtTarget = (PortView) facade.getCellView(targetPort);
		
		// The curve is shaped from the centres of the ports' parent vertices, not from the ports
		// themselves.
		Object sv = ((DefaultGraphCell)sourcePort).getParent();
		Object tv = ((DefaultGraphCell)targetPort).getParent();
					
		Point2D.Double sourceLoc = new Point2D.Double(facade.getBounds(sv).getCenterX(), facade.getBounds(sv).getCenterY());
		Point2D.Double targetLoc = new Point2D.Double(facade.getBounds(tv).getCenterX(), facade.getBounds(tv).getCenterY());					
					
		double k=0;
		double coAngle = 0.55355;
		double coDistance = 0.5878;
		// A vertical pair has no defined slope, so k stays 0 and the second pair of coefficients
		// is used.
		if (sourceLoc.x != targetLoc.x) {
			k = (sourceLoc.y-targetLoc.y)/(sourceLoc.x-targetLoc.x);	
		}
		else {
			coAngle = 0.7854;
			coDistance = 0.7071;
		}
		double arctan = Math.atan(k);
		double d = Math.sqrt(Math.pow(sourceLoc.x-targetLoc.x, 2)+Math.pow(sourceLoc.y-targetLoc.y,2));
		double angle = coAngle + Math.abs(arctan);
		if (sourceLoc.x < targetLoc.x)
			angle = -coAngle + Math.abs(arctan);
		double dx = coDistance*d * Math.cos(angle);
		double dy = coDistance*d * Math.sin(angle);
		double ctrlX = 0, ctrlY = 0;
		// Example: source (0,0), target (100,0) gives k=0, d=100, angle=-0.55355, dx≈50.0,
		// dy≈-30.9; arctan is not negative and the source lies left, so the control point is
		// target minus (dx,dy) = (50, 30.9), midway and off the line.
		if (arctan < 0) {
			if (sourceLoc.x < targetLoc.x) {
				ctrlX = sourceLoc.x + dx;
				ctrlY = sourceLoc.y - dy;	
			}
			else if (sourceLoc.x > targetLoc.x) {
				ctrlX = targetLoc.x + dx;
				ctrlY = targetLoc.y - dy;
			}
		}
		else {
			if (sourceLoc.x > targetLoc.x) {
				ctrlX = sourceLoc.x - dx;
				ctrlY = sourceLoc.y - dy;	
			}
			else if (sourceLoc.x < targetLoc.x) {
				ctrlX = targetLoc.x - dx;
				ctrlY = targetLoc.y - dy;
			}
		}
		// Vertical pairs match neither branch above, so the point is set here; source (0,100),
		// target (0,0) gives d=100, dx=dy≈50 and a control point of (50,50).
		if (sourceLoc.x == targetLoc.x) {
			if (sourceLoc.y > targetLoc.y) {
				ctrlX = sourceLoc.x + dx;
				ctrlY = sourceLoc.y - dy;
			}	
			else {
				ctrlX = targetLoc.x - dx;
				ctrlY = targetLoc.y - dy;
			}
		}
		
		// Port views stay at both ends so the edge remains attached, with the one computed point
		// between them.
		List points = new ArrayList();
		points.add(viewAtSource);
		points.add(new Point2D.Double(ctrlX, ctrlY));
		points.add(viewAtTarget);
		facade.setPoints(edge, points);					
	}

	/**
	 * The HashSet drops the duplicate when both ends of an edge are in the array; edges without a
	 * source port are left out.
	 */
	public static Set getConnectedEdges(JGraphFacade facade, Object[] vertice) {			
		Set edges = new HashSet();
		for (Object vertex : vertice) {
			Object[] vertexEdges = facade.getEdges(vertex);					
			for (Object edge: vertexEdges) {
				if (facade.getSourcePort(edge) != null) {
					edges.add(edge);
				}
			}
		}
		return edges;
	}
	
	/**
	 * Only inner route points count, since the first and last entries are the endpoints; the first
	 * one seeds a 1x1 rectangle, and null comes back when no edge has an inner Point2D.
	 */
	public static Rectangle2D getEdgesBounds(JGraphFacade facade, Object[] edges) {
		Rectangle2D rect = null;
		for (Object edge : edges) {
			Map map = facade.getAttributes(edge);
			List points =  GraphConstants.getPoints(map);
			if (points != null) {				
				for (int i=1; i < points.size()-1; i++) {
					Object point =  points.get(i);
					if (point instanceof Point2D) {
						if (rect == null) {
							rect = new Rectangle2D.Double(((Point2D) point).getX(), ((Point2D) point).getY(), 1, 1);		
						}
						else {
							 rect.add((Point2D) point);
						}
					} 
				}				
			}
		}
		return rect;
	}
	
	public static void flipCells(JGraphFacade facade, Set vertexSet, int orientation) {
			
		Set connectedEdges = getConnectedEdges(facade, vertexSet.toArray());
		
		// Bounds are fixed before anything moves, so every vertex and bend is mirrored about the
		// same centre line, and including the bends keeps them inside the mirrored area.
		Rectangle2D bounds = facade.getBounds(new ArrayList(vertexSet));
		Rectangle2D ebounds = getEdgesBounds(facade, connectedEdges.toArray());
		if (ebounds!=null) {			
			Rectangle2D.union(bounds, ebounds, bounds);
		}
		
		for (Object cell : connectedEdges) {
			Map attrs = facade.getAttributes(cell);
			List points =  GraphConstants.getPoints(attrs);
			
			// Routes of two points or fewer have no bend to move; their ends follow the vertices.
			if (points == null || points.size() <=  2)
				continue;
			
			List npoints = new ArrayList();
			npoints.add(points.get(0));
			
			for (int i=1; i < points.size()-1; i++) {
				if (orientation == SwingConstants.HORIZONTAL) {
					double c = ((Point2D) points.get(i)).getX();
					double ccenter = bounds.getCenterX();
					
					double cnew = 2*ccenter - c;
					
					npoints.add(new Point2D.Double(cnew, ((Point2D) points.get(i)).getY()));
				}
				else {
					double c = ((Point2D) points.get(i)).getY();
					double ccenter = bounds.getCenterY();
					
					double cnew = 2*ccenter - c;
					
					npoints.add(new Point2D.Double(((Point2D) points.get(i)).getX(), cnew));
				}
			}
			
			npoints.add(points.get(points.size()-1));
			facade.setPoints(cell, npoints);
		}


		for (Object cell : vertexSet) {
		
			Rectangle2D cbounds = facade.getBounds(cell);

			if (orientation == SwingConstants.HORIZONTAL) {		
				double c = cbounds.getX();
				double ccenter = bounds.getCenterX();
				
				// Width is subtracted so the box's right edge lands where its left edge mirrors
				// to: centre 100, x 120, width 30 gives 50, so the span 120 to 150 becomes 50 to
				// 80.
				double cnew = 2*ccenter - c - cbounds.getWidth();
				
				cbounds.setFrame(cnew, cbounds.getY(), cbounds.getWidth(), cbounds.getHeight());								
			}
			else {
				double c = cbounds.getY();
				double ccenter = bounds.getCenterY();
				
				double cnew = 2*ccenter - c - cbounds.getHeight();
				
				cbounds.setFrame(cbounds.getX(), cnew, cbounds.getWidth(), cbounds.getHeight());
			}
			facade.setBounds(cell, cbounds);
			
		}
	}
	
	public static void main(String[] args) {

	}

}

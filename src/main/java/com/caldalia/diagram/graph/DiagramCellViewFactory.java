/*
 * Supplies the JGraph views that draw this diagram's vertices and edges. createVertexView gives a
 * VariableVertex with a variable a rectangular view, or an elliptical one when that variable's
 * isF() holds; anything else gets the library default, and every edge gets a DiagramEdgeView. On
 * each update, vertex and edge views rewrite their cell's user object as a label chosen by the
 * DiagramLayoutCache visibility flags, then run the library update, so the cache passed in must be
 * a DiagramLayoutCache. The static getCurveControlPoint derives the single control point that
 * bends a curved edge.
 */
package com.caldalia.diagram.graph;

import com.caldalia.diagram.util.DiagramConstants;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.CommandStrings;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

public class DiagramCellViewFactory extends DefaultCellViewFactory implements
		CommandStrings {

	/**
	 * Falls back to the default view when the cell is not a VariableVertex or its variable is
	 * null, so a vertex without a variable never reaches updateLabel, which dereferences the
	 * variable.
	 */
	protected VertexView createVertexView(Object vertex) {
		DefaultGraphCell v = (DefaultGraphCell) vertex;
		Variable variable = null;
		if (v instanceof VariableVertex) {
			VariableVertex vv = (VariableVertex) vertex;
			variable = vv.getVariable();
			if (variable == null) {
				return super.createVertexView(vertex);
			}

			if (variable.isF())
				return new EllipseVertexView(v);

			return new RectangleVertexView(vertex);
		} else
			return super.createVertexView(v);

	}

	/**
	 * Every edge gets this view whatever its cell type, but its update casts the cell to
	 * DiagramEdge.
	 */
	protected EdgeView createEdgeView(Object edge) {
		return new DiagramEdgeView(edge);
	}

	public static class RectangleVertexView extends VertexView {

		public RectangleVertexView() {
			super();
		}

		public RectangleVertexView(Object cell) {
			super(cell);
		}

		@Override
		public void update(GraphLayoutCache cache) {
			// The user object is set before the library update, so the rest of that update works
			// with the new label text.
			updateLabel((DiagramLayoutCache) cache);
			super.update(cache);
		}

		/**
		 * Uses the variable's label, or its name when labels are hidden. Only a variance vertex
		 * gets one extra value, chosen by the first visible flag in the order start value,
		 * parameter estimate, standard solution. With estimates visible, a variance vertex
		 * labelled V1 shows V1= followed by the estimate, while an E or D variable shows the
		 * estimate alone.
		 */
		protected void updateLabel(DiagramLayoutCache cache) {
			VariableVertex vertex = (VariableVertex) (this.cell);
			Variable variable = vertex.getVariable();
			String name = variable.getName();
			String label = variable.getLabel();

			if (!cache.isLabelVisible())
				label = name;

			String text = "";
			String extraLabel = "";
			if (vertex.isVariance() && cache.isStartValueVisible()) {
				text = label + DiagramConstants.getStartValueString(this.cell);
			} else if (vertex.isVariance()
					&& cache.isParameterEstimateVisible()) {
				extraLabel = DiagramConstants.getParameterEstimateString(cell);
				if (variable.isE() || variable.isD()) {
					text = extraLabel;
				} else {
					text = label + "=" + extraLabel;
				}

			} else if (vertex.isVariance()
					&& cache.isStandardSolutionVisible()) {
				extraLabel = DiagramConstants.getStandardSolutionString(cell);
				text = label + extraLabel;
			} else {
				text = label;
			}

			vertex.setUserObject(text);
		}
	}

	/**
	 * Labels itself like the rectangle view, but its edges attach to an ellipse perimeter and it
	 * paints through an oval renderer.
	 */
	public static class EllipseVertexView extends RectangleVertexView {
		public EllipseVertexView() {
			super();
		}

		public EllipseVertexView(Object cell) {
			super(cell);
		}

		@Override
		public void update(GraphLayoutCache cache) {
			super.update(cache);
		}

		/**
		 * Intersects the line from the ellipse centre through point with the ellipse and returns
		 * the intersection nearer point. Substituting y = d*x + h gives e*x^2 + f*x + g = 0. For
		 * example, bounds 0,0,99,49 give a=50, b=25 and centre (50,25); with point (150,25), d=0,
		 * e=625, f=-62500 and g=0, so the roots are x=100 and x=0, and (100,25) is returned.
		 */
		public Point2D getPerimeterPoint(EdgeView edge, Point2D source,
				Point2D point) {
			Rectangle2D r = getBounds();

			double x = r.getX();
			double y = r.getY();
			double a = (r.getWidth() + 1) / 2;
			double b = (r.getHeight() + 1) / 2;

			double x0 = x + a;
			double y0 = y + b;
			double x1 = point.getX();
			double y1 = point.getY();

			double dx = x1 - x0;
			double dy = y1 - y0;

			// A vertical line has no slope, so the top or bottom of the ellipse is returned
			// directly, with the sign of dy choosing which.
			if (dx == 0) {
				return new Point((int) x0, (int) (y0 + b * dy
						/ Math.abs(dy)));
			}

			double d = dy / dx;
			double h = y0 - d * x0;
			double e = a * a * d * d + b * b;
			double f = -2 * x0 * e;
			double g = a * a * d * d * x0 * x0 + b * b * x0 * x0 - a * a * b
					* b;

			double det = Math.sqrt(f * f - 4 * e * g);

			// Two solutions (perimeter points)
			double xout1 = (-f + det) / (2 * e);
			double xout2 = (-f - det) / (2 * e);
			double yout1 = d * xout1 + h;
			double yout2 = d * xout2 + h;
			// Both roots lie on the line through the centre, and the one closer to point lies on
			// the side that faces it.
			double dist1 = Math.pow((xout1 - x1), 2)
					+ Math.pow((yout1 - y1), 2);
			double dist2 = Math.pow((xout2 - x1), 2)
					+ Math.pow((yout2 - y1), 2);

			double xout, yout;

			if (dist1 < dist2) {
				xout = xout1;
				yout = yout1;
			} else {
				xout = xout2;
				yout = yout2;
			}

			return getAttributes().createPoint(xout, yout);
		}

		/**
		 * The renderer is kept in a static field, so one EllipseVertexRenderer is created on first
		 * use and shared by every elliptical view.
		 */
		public CellViewRenderer getRenderer() {
			if (renderer == null)
				renderer = new EllipseVertexRenderer();

			return renderer;
		}

		private static transient EllipseVertexRenderer renderer = null;

		public class EllipseVertexRenderer extends VertexRenderer {

			/**
			 * Widens by one eighth and heightens by one half to leave room for the oval around the
			 * text, so 80x20 becomes 90x30.
			 */
			public Dimension getPreferredSize() {
				Dimension d = super.getPreferredSize();
				d.width += d.width / 8;
				d.height += d.height / 2;
				return d;
			}

			/**
			 * Fills the oval itself, lets VertexRenderer paint only the label with border, opacity
			 * and selection switched off, then draws the outline and the selection ring over it.
			 */
			public void paint(Graphics g) {
				int b = borderWidth;
				Graphics2D g2 = (Graphics2D) g;

				Dimension d = getSize();

				// Selection is cleared around super.paint so the library draws no rectangular
				// selection border. The finally block restores it even if painting throws.
				boolean tmp = selected;

				if (super.isOpaque()) {
					g.setColor(super.getBackground());

					// With a gradient colour and outside preview, the fill becomes a cyclic
					// gradient from the background to that colour across the component.
					if (gradientColor != null && !preview) {
						setOpaque(false);
						g2.setPaint(new GradientPaint(0, 0, getBackground(),
								getWidth(), getHeight(), gradientColor, true));
					}

					g.fillOval(b - 1, b - 1, d.width - b, d.height - b);
				}

				try {
					setBorder(null);
					setOpaque(false);
					selected = false;
					super.paint(g);
				} finally {
					selected = tmp;
				}

				if (bordercolor != null) {
					g.setColor(bordercolor);
					g2.setStroke(new BasicStroke(b));
					g.drawOval(b - 1, b - 1, d.width - b, d.height - b);
				}

				if (selected) {
					g2.setStroke(GraphConstants.SELECTION_STROKE);
					g.setColor(highlightColor);
					g.drawOval(b - 1, b - 1, d.width - b, d.height - b);
				}
			}
		}
	}

	/**
	 * Edge view whose update rewrites the edge label from the cache's display flags, and which can
	 * reshape its edge into a three-point curve.
	 */
	public static class DiagramEdgeView extends EdgeView {
		/** Constructs the edge view. */
		public DiagramEdgeView() {
			super();
		}

		/** Constructs the edge view for the specified cell. */
		public DiagramEdgeView(Object cell) {
			super(cell);
		}

		private boolean init = false;

		/**
		 * updates internal state of the edge view
		 */
		public void update(GraphLayoutCache cache) {
			DiagramEdge edge = (DiagramEdge) cell;
			updateLabel((DiagramLayoutCache) cache, edge);
			super.update(cache);
		}

		/**
		 * The first visible flag wins, in the order start value, parameter estimate, standard
		 * solution, parameter label. With none visible, the label is empty. A free edge's standard
		 * solution gets a trailing asterisk, and the parameter label lists target then source in
		 * parentheses.
		 */
		protected void updateLabel(DiagramLayoutCache cache, DiagramEdge edge) {
			String label = "";
			if (cache.isStartValueVisible()) {
				label = DiagramConstants.getStartValueString(cell);
			} else if (cache.isParameterEstimateVisible()) {
				label = DiagramConstants.getParameterEstimateString(cell);
			} else if (cache.isStandardSolutionVisible()) {
				if (edge.isFree()) {
					label = DiagramConstants.getStandardSolutionString(cell)
							+ "*";
				} else
					label = DiagramConstants.getStandardSolutionString(cell);
			} else if (cache.isParameterLabelVisible()) {
				label = "(" + edge.getTargetVariable() + ","
						+ edge.getSourceVariable() + ")";

			} else
				label = "";
			edge.setUserObject(label);
		}

		/**
		 * Rebuilds the edge's points as start, control point from getCurveControlPoint, and end,
		 * taking the ends from the first two current view points, so at least two must exist. The
		 * dy computed here offsets the label vertically, with its sign following the vertical
		 * direction from source to target.
		 */
		protected void setCurveControlPoint(Point2D.Double sourceLoc, Point2D.Double targetLoc,
				DiagramEdge edge) {
			List pts = getPoints();
			double k = 0;
			double coAngle = 0.55355;
			double coDistance = .5878;
			if (sourceLoc != null && sourceLoc.x != targetLoc.x) {
				k = (sourceLoc.y - targetLoc.y)
						/ (sourceLoc.x - targetLoc.x);
			} else {
				coAngle = .7854;
				coDistance = .7071;
			}

			double arctan = Math.atan(k);
			double d = Math.sqrt(Math.pow(sourceLoc.x - targetLoc.x, 2)
					+ Math.pow(sourceLoc.y - targetLoc.y, 2));
			double angle = coAngle + Math.abs(arctan);
			if (sourceLoc.x < targetLoc.x) {
				angle = -coAngle + Math.abs(arctan);
			}
			double dx = Math.cos(angle) * (coDistance * d);
			double dy = Math.sin(angle) * (coDistance * d);

			double ctrlX = 0, ctrlY = 0;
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

			if (sourceLoc.x == targetLoc.x) {
				if (sourceLoc.y > targetLoc.y) {
					ctrlX = sourceLoc.x - dx;
					ctrlY = sourceLoc.y - dy;
				} else {
					ctrlX = targetLoc.x - dx;
					ctrlY = targetLoc.y - dy;
				}
			}

			List points = new ArrayList();
			Point2D startPoint = (Point2D) pts.get(0);
			Point2D endPoint = (Point2D) pts.get(1);
			Point2D ctrlPoint = getCurveControlPoint(sourceLoc, targetLoc);
			points.add(startPoint);
			points.add(ctrlPoint);
			points.add(endPoint);

			GraphConstants.setPoints(edge.getAttributes(), points);
			double labelY = 0;
			if (sourceLoc.getY() < targetLoc.getY()) {
				labelY = dy;
			} else if (sourceLoc.getY() > targetLoc.getY()) {
				labelY = -dy;
			}

			// 500 is half of GraphConstants.PERMILLE, which places the label midway along the
			// edge.
			double labelX = 500;
			Point2D labelPoint = new Point2D.Double(labelX, labelY);
			GraphConstants.setLabelPosition(edge.getAttributes(), labelPoint);
		}
	}

	/**
	 * Turns the source-target line by a fixed angle and sets the control point at a fixed fraction
	 * of its length from one end. Non-vertical lines use 0.55355 rad and .5878, vertical lines
	 * .7854 and .7071, and both points must be non-null. For source (0,0) and target (100,0):
	 * angle -0.55355, dx about 50, dy about -30.9, giving control point (50, 30.9).
	 */
	public static Point2D getCurveControlPoint(Point2D.Double sourceLoc,
			Point2D.Double targetLoc) {
		double k = 0;
		double coAngle = 0.55355;
		double coDistance = .5878;
		if (sourceLoc != null && sourceLoc.x != targetLoc.x) {
			k = (sourceLoc.y - targetLoc.y) / (sourceLoc.x - targetLoc.x);
		} else {
			coAngle = .7854;
			coDistance = .7071;
		}

		double arctan = Math.atan(k);
		double d = Math.sqrt(Math.pow(sourceLoc.x - targetLoc.x, 2)
				+ Math.pow(sourceLoc.y - targetLoc.y, 2));
		double angle = coAngle + Math.abs(arctan);
		if (sourceLoc.x < targetLoc.x) {
			angle = -coAngle + Math.abs(arctan);
		}
		double dx = Math.cos(angle) * (coDistance * d);
		double dy = Math.sin(angle) * (coDistance * d);

		double ctrlX = 0, ctrlY = 0;
		// The slope sign and the horizontal order pick which endpoint the offset starts from and
		// which way it points.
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

		// Vertical lines override the branches above and measure from whichever end has the larger
		// y.
		if (sourceLoc.x == targetLoc.x) {
			if (sourceLoc.y > targetLoc.y) {
				ctrlX = sourceLoc.x - dx;
				ctrlY = sourceLoc.y - dy;
			} else {
				ctrlX = targetLoc.x - dx;
				ctrlY = targetLoc.y - dy;
			}
		}
		
		Point2D p = new Point2D.Double(ctrlX, ctrlY);

		return p;
	}
}

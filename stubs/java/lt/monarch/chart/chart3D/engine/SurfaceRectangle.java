/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart3D.engine;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

/** A four-cornered face in projector space, with a normal per corner. */
public class SurfaceRectangle {
	private Point3D[] points;
	private Vector3D normal = new Vector3D();
	private SurfaceColor color;
	private Color outline;

	public SurfaceRectangle(Point3D p1, Point3D p2, Point3D p3, Point3D p4, Vector3D n1, Vector3D n2, Vector3D n3,
			Vector3D n4, SurfaceColor color, Color outline) {
		this.points = new Point3D[] { p1, p2, p3, p4 };
		for (Vector3D n : new Vector3D[] { n1, n2, n3, n4 }) {
			normal.add(n);
		}
		normal.normalize();
		this.color = color;
		this.outline = outline;
	}

	public void draw(Graphics g, Environment3D env) {
		Polygon polygon = new Polygon();
		Point p = new Point();
		for (Point3D point : points) {
			env.getProjector().projectTo2D(point, p);
			polygon.addPoint(p.x, p.y);
		}
		g.setColor(color.getColor(env, normal));
		g.fillPolygon(polygon);
		g.setColor(outline != null ? outline : g.getColor());
		g.drawPolygon(polygon);
	}

	/** Where the line meets this face, or null. */
	public Point3D intersection(Line3D line) {
		Point3D hit = triangle(line, points[0], points[1], points[2]);
		return hit != null ? hit : triangle(line, points[0], points[2], points[3]);
	}

	private static Point3D triangle(Line3D line, Point3D a, Point3D b, Point3D c) {
		double dx = line.end.x - line.start.x, dy = line.end.y - line.start.y, dz = line.end.z - line.start.z;
		double e1x = b.x - a.x, e1y = b.y - a.y, e1z = b.z - a.z;
		double e2x = c.x - a.x, e2y = c.y - a.y, e2z = c.z - a.z;
		double px = dy * e2z - dz * e2y, py = dz * e2x - dx * e2z, pz = dx * e2y - dy * e2x;
		double det = e1x * px + e1y * py + e1z * pz;
		if (Math.abs(det) < 1e-12) {
			return null;
		}
		double sx = line.start.x - a.x, sy = line.start.y - a.y, sz = line.start.z - a.z;
		double u = (sx * px + sy * py + sz * pz) / det;
		double qx = sy * e1z - sz * e1y, qy = sz * e1x - sx * e1z, qz = sx * e1y - sy * e1x;
		double v = (dx * qx + dy * qy + dz * qz) / det;
		double t = (e2x * qx + e2y * qy + e2z * qz) / det;
		if (u < 0 || v < 0 || u + v > 1 || t < 0 || t > 1) {
			return null;
		}
		return new Point3D(line.start.x + t * dx, line.start.y + t * dy, line.start.z + t * dz);
	}
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart3D;

import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.NormalizedPoint;
import lt.monarch.chart.Projector;
import lt.monarch.chart.chart2D.Point2D;
import lt.monarch.chart.chart3D.engine.Point3D;

/**
 * Turns the unit cube around its vertical (z) axis and tilts it towards the viewer. In projector
 * space x runs right, z up and y away from the viewer.
 */
public class Projector3D implements Projector {
	private double rotation;
	private double elevation;
	private double centerX;
	private double centerY;
	private double scale;

	public Projector3D(Rectangle bounds, double rotation, double elevation) {
		this.rotation = rotation;
		this.elevation = elevation;
		centerX = bounds.x + bounds.width / 2.0;
		centerY = bounds.y + bounds.height / 2.0;
		scale = Math.min(bounds.width, bounds.height) * 0.55;
	}

	public void transform(Point3D p) {
		double x = p.x - 0.5, y = p.y - 0.5, z = p.z - 0.5;
		double xr = x * Math.cos(rotation) - y * Math.sin(rotation);
		double yr = x * Math.sin(rotation) + y * Math.cos(rotation);
		p.x = xr;
		p.y = yr * Math.cos(elevation) - z * Math.sin(elevation);
		p.z = z * Math.cos(elevation) + yr * Math.sin(elevation);
	}

	public void untransform(Point3D p) {
		double yr = p.y * Math.cos(elevation) + p.z * Math.sin(elevation);
		double z = p.z * Math.cos(elevation) - p.y * Math.sin(elevation);
		double x = p.x * Math.cos(rotation) + yr * Math.sin(rotation);
		double y = -p.x * Math.sin(rotation) + yr * Math.cos(rotation);
		p.x = x + 0.5;
		p.y = y + 0.5;
		p.z = z + 0.5;
	}

	public void projectTo2D(Point3D p, Point out) {
		out.x = (int) Math.round(centerX + p.x * scale);
		out.y = (int) Math.round(centerY - p.z * scale);
	}

	public Point3D projectBackTo3D(Point p, double depth) {
		return new Point3D((p.x - centerX) / scale, depth, (centerY - p.y) / scale);
	}

	public Point project(NormalizedPoint point) {
		Point2D p = (Point2D) point;
		Point3D p3 = new Point3D(p.x, p.y, 0);
		transform(p3);
		Point out = new Point();
		projectTo2D(p3, out);
		return out;
	}
}

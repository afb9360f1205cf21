/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart3D.engine;

public class Vector3D {
	public double x;
	public double y;
	public double z;

	public Vector3D() {
	}

	public Vector3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Becomes the unit normal of the plane through a, b and c: (b - a) x (c - a). */
	public void normalTo(Point3D a, Point3D b, Point3D c) {
		double ux = b.x - a.x, uy = b.y - a.y, uz = b.z - a.z;
		double vx = c.x - a.x, vy = c.y - a.y, vz = c.z - a.z;
		x = uy * vz - uz * vy;
		y = uz * vx - ux * vz;
		z = ux * vy - uy * vx;
		normalize();
	}

	public void add(Vector3D v) {
		x += v.x;
		y += v.y;
		z += v.z;
	}

	public void normalize() {
		double length = Math.sqrt(x * x + y * y + z * z);
		if (length > 0) {
			x /= length;
			y /= length;
			z /= length;
		}
	}

	public double dot(Vector3D v) {
		return x * v.x + y * v.y + z * v.z;
	}
}

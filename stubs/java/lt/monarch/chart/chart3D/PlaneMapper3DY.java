/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart3D;

import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.chart3D.engine.Point3D;

/** The plane y = position of the unit cube. */
public class PlaneMapper3DY extends PlaneMapper {
	private double position;

	public PlaneMapper3DY(double position) {
		this.position = position;
	}

	public Point3D map(double u, double v) {
		return new Point3D(u, position, v);
	}
}

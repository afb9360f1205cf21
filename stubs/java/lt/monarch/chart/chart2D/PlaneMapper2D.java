/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.chart3D.engine.Point3D;

public class PlaneMapper2D extends PlaneMapper {
	public Point3D map(double u, double v) {
		return new Point3D(u, v, 0);
	}
}

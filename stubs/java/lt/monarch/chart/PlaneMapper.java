/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

import lt.monarch.chart.chart3D.engine.Point3D;

/** Places the two coordinates of a plane (such as a grid's) in the chart's unit cube. */
public abstract class PlaneMapper {
	public abstract Point3D map(double u, double v);
}

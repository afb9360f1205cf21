/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart3D.engine;

public class Line3D {
	public Point3D start;
	public Point3D end;

	public Line3D(Point3D start, Point3D end) {
		this.start = start;
		this.end = end;
	}
}

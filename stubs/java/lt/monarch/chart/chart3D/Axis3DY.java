/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart3D;

import lt.monarch.chart.chart3D.engine.Point3D;
import lt.monarch.chart.mapper.MathAxisMapper;

public class Axis3DY extends Axis3D {
	public Axis3DY(MathAxisMapper mapper) {
		super(mapper);
	}

	protected Point3D at(double t) {
		return new Point3D(1, t, 0);
	}
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart3D;

import lt.monarch.chart.chart2D.Chart2D;

/** A 2-D chart whose bars are drawn with depth. */
public class PseudoChart3D extends Chart2D {
	private float rotationAngle;
	private float elevationAngle;

	public void setRotationAngle(float angle) {
		rotationAngle = angle;
	}

	public void setElevationAngle(float angle) {
		elevationAngle = angle;
	}

	/** Depth of the bars in pixels, from the angles. */
	int getDepth() {
		return Math.round(10 + 10 * (rotationAngle + elevationAngle));
	}
}

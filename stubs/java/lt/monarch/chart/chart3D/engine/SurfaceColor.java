/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart3D.engine;

import java.awt.Color;

/** The colour of a face, which may depend on the light and the face normal. */
public class SurfaceColor {
	protected Color baseColor;

	public SurfaceColor(Color color) {
		baseColor = color;
	}

	public Color getColor(Environment3D env, Vector3D normal) {
		return baseColor;
	}
}

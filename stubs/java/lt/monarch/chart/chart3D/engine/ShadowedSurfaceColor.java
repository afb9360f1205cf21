/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart3D.engine;

import java.awt.Color;

/** A colour whose brightness follows the angle between the face and the light. */
public class ShadowedSurfaceColor extends SurfaceColor {
	protected float hsbH;
	protected float hsbS;
	protected float hsbB;
	private float ambient;

	public ShadowedSurfaceColor(Color color, float ambient) {
		super(color);
		float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
		hsbH = hsb[0];
		hsbS = hsb[1];
		hsbB = hsb[2];
		this.ambient = ambient;
	}

	public Color getColor(Environment3D env, Vector3D normal) {
		double light = Math.abs(normal.dot(env.getLightVector()));
		float brightness = (float) (hsbB * (ambient + (1 - ambient) * light));
		return Color.getHSBColor(hsbH, hsbS, Math.min(1f, brightness));
	}
}

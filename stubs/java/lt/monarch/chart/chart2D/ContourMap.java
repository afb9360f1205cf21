/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import java.awt.Color;

public class ContourMap {
	/** Colours from blue (low) to red (high). */
	public static Color[] createDefaultPalette(int count) {
		Color[] palette = new Color[count];
		for (int i = 0; i < count; i++) {
			float f = count > 1 ? (float) i / (count - 1) : 0f;
			palette[i] = Color.getHSBColor(0.66f * (1f - f), 0.85f, 0.95f);
		}
		return palette;
	}
}

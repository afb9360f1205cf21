/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.legend;

import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.Style;

/** No picture: the entry shows its text only. */
public class NullLegendSymbol extends LegendSymbol {
	public int getPreferredWidth(Graphics g) {
		return 0;
	}

	public void draw(Graphics g, Style style, Rectangle r) {
	}
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.legend;

import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.Style;

/** The small picture in front of a legend entry's text. */
public abstract class LegendSymbol {
	public int getPreferredWidth(Graphics g) {
		return 12;
	}

	public int getPreferredHeight(Graphics g) {
		return 12;
	}

	public abstract void draw(Graphics g, Style style, Rectangle r);
}

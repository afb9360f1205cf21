/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.legend;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.Style;

/** A filled box of one colour. */
public class LegendBoxSymbol extends LegendSymbol {
	private Color color;

	public LegendBoxSymbol(Color color) {
		this.color = color;
	}

	public void draw(Graphics g, Style style, Rectangle r) {
		g.setColor(color != null ? color : Color.GRAY);
		g.fillRect(r.x, r.y, r.width, r.height);
		g.setColor(Color.BLACK);
		g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
	}
}

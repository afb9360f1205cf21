/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.AxisMapper;

/** Horizontal axis below the plot area. */
public class Axis2DX extends Axis2D {
	public Axis2DX(AxisMapper mapper) {
		super(mapper);
	}

	public void draw(Graphics g) {
		Rectangle r = plotArea();
		FontMetrics fm = g.getFontMetrics();
		int y = r.y + r.height;
		g.setColor(Color.BLACK);
		g.drawLine(r.x, y, r.x + r.width, y);
		int lastRight = Integer.MIN_VALUE;
		Object[] ticks = mapper.getTicks();
		for (int i = 0; i < ticks.length; i++) {
			double u = mapper.map(ticks[i]);
			if (!onAxis(u)) {
				continue;
			}
			int x = r.x + (int) Math.round(u * r.width);
			g.drawLine(x, y, x, y + 4);
			String label = mapper.format(ticks[i]);
			int w = fm.stringWidth(label);
			if (x - w / 2 > lastRight + minimumTickSpacing && (drawLastLabel || i < ticks.length - 1)) {
				g.drawString(label, x - w / 2, y + 5 + fm.getAscent());
				lastRight = x + w / 2;
			}
		}
		if (title != null) {
			g.drawString(title, r.x + (r.width - fm.stringWidth(title)) / 2, y + 8 + fm.getHeight() + fm.getAscent());
		}
	}
}

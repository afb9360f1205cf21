/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import lt.monarch.chart.AxisMapper;

/** Vertical axis on the left of the plot area, or on the right when the chart says so. */
public class Axis2DY extends Axis2D {
	public Axis2DY(AxisMapper mapper) {
		super(mapper);
	}

	public void draw(Graphics g) {
		Rectangle r = plotArea();
		boolean right = chart() instanceof Chart2D && ((Chart2D) chart()).isRightAxis(this);
		FontMetrics fm = g.getFontMetrics();
		int x = right ? r.x + r.width : r.x;
		int dir = right ? 1 : -1;
		g.setColor(Color.BLACK);
		g.drawLine(x, r.y, x, r.y + r.height);
		int lastTop = Integer.MAX_VALUE;
		int widest = 0;
		for (Object tick : mapper.getTicks()) {
			double v = mapper.map(tick);
			if (!onAxis(v)) {
				continue;
			}
			int y = r.y + r.height - (int) Math.round(v * r.height);
			g.drawLine(x, y, x + 4 * dir, y);
			if (y + fm.getAscent() / 2 < lastTop - minimumTickSpacing) {
				String label = mapper.format(tick);
				int w = fm.stringWidth(label);
				widest = Math.max(widest, w);
				g.drawString(label, right ? x + 6 : x - 6 - w, y + fm.getAscent() / 2);
				lastTop = y - fm.getAscent() / 2;
			}
		}
		if (title != null) {
			Graphics2D g2 = (Graphics2D) g.create();
			int tx = right ? x + 10 + widest + fm.getAscent() : x - 10 - widest;
			int ty = r.y + (r.height + fm.stringWidth(title)) / 2;
			g2.translate(tx, ty);
			g2.rotate(-Math.PI / 2);
			g2.drawString(title, 0, 0);
			g2.dispose();
		}
	}
}

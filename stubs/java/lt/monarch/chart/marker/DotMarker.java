/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.marker;

import java.awt.Graphics;
import java.awt.Point;

public class DotMarker extends Marker {
	public void draw(Graphics g) {
		Point c = center();
		int s = getDotSize();
		if (fillColor != null) {
			g.setColor(fillColor);
			g.fillOval(c.x - s / 2, c.y - s / 2, s, s);
		}
		if (outlineColor != null) {
			g.setColor(outlineColor);
			g.drawOval(c.x - s / 2, c.y - s / 2, s - 1, s - 1);
		}
	}
}

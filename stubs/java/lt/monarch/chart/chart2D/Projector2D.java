/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.NormalizedPoint;
import lt.monarch.chart.Projector;

/** Projects normalized points into the plot area; y grows upwards. */
public class Projector2D implements Projector {
	private Rectangle plotArea = new Rectangle();

	public void setPlotArea(Rectangle plotArea) {
		this.plotArea = plotArea;
	}

	public Rectangle getPlotArea() {
		return plotArea;
	}

	public Point project(NormalizedPoint point) {
		Point2D p = (Point2D) point;
		return new Point((int) Math.round(plotArea.x + p.x * plotArea.width),
				(int) Math.round(plotArea.y + plotArea.height - p.y * plotArea.height));
	}
}

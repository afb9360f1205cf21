/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart3D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.chart2D.BarSeries;
import lt.monarch.chart.chart2D.PlaneMapper2D;
import lt.monarch.chart.models.SimpleAnnotatedChartDataModel2D;

/** Bars with a top and a side face. */
public class BarSeries3D extends BarSeries {
	public BarSeries3D(SimpleAnnotatedChartDataModel2D model, PlaneMapper2D plane, AxisMapper xMapper, AxisMapper yMapper) {
		super(model, plane, xMapper, yMapper);
	}

	protected void drawBar(Graphics g, Rectangle r) {
		int d = chart() instanceof PseudoChart3D ? ((PseudoChart3D) chart()).getDepth() / 2 : 5;
		Color side = fillColor.darker();
		Polygon top = new Polygon(new int[] { r.x, r.x + d, r.x + r.width + d, r.x + r.width },
				new int[] { r.y, r.y - d, r.y - d, r.y }, 4);
		Polygon right = new Polygon(new int[] { r.x + r.width, r.x + r.width + d, r.x + r.width + d, r.x + r.width },
				new int[] { r.y, r.y - d, r.y + r.height - d, r.y + r.height }, 4);
		g.setColor(side);
		g.fillPolygon(top);
		g.fillPolygon(right);
		super.drawBar(g, r);
	}
}

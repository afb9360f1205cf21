/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import lt.monarch.chart.chart2D.Point2D;
import lt.monarch.chart.chart3D.Projector3D;
import lt.monarch.chart.chart3D.engine.Point3D;

/** Grid lines at the ticks of two mappers on one plane. */
public class Grid extends AbstractChartObject {
	private PlaneMapper plane;
	private AxisMapper xMapper;
	private AxisMapper yMapper;
	private int xGridDepth = 1;
	private int yGridDepth = 1;
	private Color gridColor = new Color(220, 220, 220);
	private Color fillColor;

	public Grid(PlaneMapper plane, AxisMapper xMapper, AxisMapper yMapper) {
		this.plane = plane;
		this.xMapper = xMapper;
		this.yMapper = yMapper;
	}

	public void setXGridDepth(int depth) {
		xGridDepth = depth;
	}

	public void setYGridDepth(int depth) {
		yGridDepth = depth;
	}

	public void setGridColor(Color color) {
		gridColor = color;
	}

	public void setFillColor(Color color) {
		fillColor = color;
	}

	public int getLayer() {
		return 0;
	}

	public void draw(Graphics g) {
		if (fillColor != null) {
			Point a = toScreen(0, 0);
			Point b = toScreen(1, 1);
			g.setColor(fillColor);
			g.fillRect(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
		}
		g.setColor(gridColor);
		if (xGridDepth > 0) {
			for (Object tick : xMapper.getTicks()) {
				double u = xMapper.map(tick);
				if (u >= 0 && u <= 1) {
					line(g, toScreen(u, 0), toScreen(u, 1));
				}
			}
		}
		if (yGridDepth > 0) {
			for (Object tick : yMapper.getTicks()) {
				double v = yMapper.map(tick);
				if (v >= 0 && v <= 1) {
					line(g, toScreen(0, v), toScreen(1, v));
				}
			}
		}
	}

	private void line(Graphics g, Point a, Point b) {
		g.drawLine(a.x, a.y, b.x, b.y);
	}

	private Point toScreen(double u, double v) {
		Point3D p = plane.map(u, v);
		Projector projector = chart().projector();
		if (projector instanceof Projector3D) {
			Projector3D p3 = (Projector3D) projector;
			p3.transform(p);
			Point screen = new Point();
			p3.projectTo2D(p, screen);
			return screen;
		}
		return projector.project(new Point2D(p.x, p.y));
	}
}

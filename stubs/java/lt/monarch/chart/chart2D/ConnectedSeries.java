/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.ArrayList;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartDataModel2D;

/** Values joined by lines; with a fill colour and baseline the area below is filled. */
public class ConnectedSeries extends Series2D {
	private Stroke stroke = new BasicStroke(1.5f);
	private Color lineColor = Color.BLUE;
	private Color fillColor;
	private Double fillBaseline;
	private ConnectedSeries stackBase;

	public ConnectedSeries(ChartDataModel2D model, Axis2DX xAxis, Axis2DY yAxis) {
		super(model, xAxis.getMapper(), yAxis.getMapper());
	}

	public ConnectedSeries(ChartDataModel2D model, PlaneMapper2D plane, AxisMapper xMapper, AxisMapper yMapper) {
		super(model, xMapper, yMapper);
	}

	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}

	public void setLineColor(Color color) {
		lineColor = color;
	}

	public void setFillColor(Color color) {
		fillColor = color;
	}

	public void setFillBaseline(Double baseline) {
		fillBaseline = baseline;
	}

	public void setStackBaseSeries(ConnectedSeries base) {
		stackBase = base;
	}

	protected Color getLegendColor() {
		return fillColor != null ? fillColor : lineColor;
	}

	protected double valueAt(int index) {
		double value = super.valueAt(index);
		if (stackBase != null && index < stackBase.data().getValueCount()) {
			value += stackBase.valueAt(index);
		}
		return value;
	}

	public void draw(Graphics g) {
		clearHotSpots();
		Graphics2D g2 = (Graphics2D) g;
		ArrayList<Point> run = new ArrayList<Point>();
		for (int i = 0; i <= data().getValueCount(); i++) {
			Point2D p = i < data().getValueCount() ? locate(i) : null;
			if (p != null) {
				run.add(projector().project(p));
			} else if (!run.isEmpty() && (i == data().getValueCount() || !isShowNullValues())) {
				drawRun(g2, run);
				run.clear();
			}
		}
		if (marker != null) {
			for (int i = 0; i < data().getValueCount(); i++) {
				Point2D p = locate(i);
				if (p != null) {
					drawMarker(g, p, i);
				}
			}
		}
	}

	private void drawMarker(Graphics g, Point2D p, int index) {
		marker.setLocation(projector(), p);
		marker.draw(g);
		Point s = projector().project(p);
		addHotSpot(new Rectangle(s.x - 4, s.y - 4, 8, 8), index);
	}

	private void drawRun(Graphics2D g2, ArrayList<Point> run) {
		if (fillColor != null && fillBaseline != null) {
			double base = yMapper.map(fillBaseline);
			int baseY = projector().project(new Point2D(0, Double.isNaN(base) ? 0 : base)).y;
			Polygon area = new Polygon();
			area.addPoint(run.get(0).x, baseY);
			for (Point p : run) {
				area.addPoint(p.x, p.y);
			}
			area.addPoint(run.get(run.size() - 1).x, baseY);
			g2.setColor(fillColor);
			g2.fillPolygon(area);
		}
		Stroke old = g2.getStroke();
		g2.setStroke(stroke);
		g2.setColor(lineColor);
		for (int i = 1; i < run.size(); i++) {
			g2.drawLine(run.get(i - 1).x, run.get(i - 1).y, run.get(i).x, run.get(i).y);
		}
		g2.setStroke(old);
	}
}

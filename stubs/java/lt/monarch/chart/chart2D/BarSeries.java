/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.mapper.LabelAxisMapper;

/**
 * One bar per value, rising from the zero base (or from the top of the stack base series).
 * Series that are not stacked share each category side by side.
 */
public class BarSeries extends Series2D {
	protected Color fillColor = Color.BLUE;
	protected Color outlineColor;
	private int transparency = 255;
	private double zeroBase = 0.0;
	private int orientation = 0;
	private BarSeries stackBase;

	public BarSeries(ChartDataModel2D model, PlaneMapper2D plane, AxisMapper xMapper, AxisMapper yMapper) {
		super(model, xMapper, yMapper);
	}

	public static void setSeriesSpacing(Chart2D chart, float spacing) {
		chart.seriesSpacing = spacing;
	}

	public static void setBarSpacing(Chart2D chart, float spacing) {
		chart.barSpacing = spacing;
	}

	public void setFillColor(Color color) {
		fillColor = color;
	}

	public void setOutlineColor(Color color) {
		outlineColor = color;
	}

	public void setTransparencyValue(int value) {
		transparency = value;
	}

	public void setZeroBaseValue(double value) {
		zeroBase = value;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setStackBaseSeries(BarSeries base) {
		stackBase = base;
	}

	protected Color getLegendColor() {
		return fillColor;
	}

	/** The top of the bar drawn at category x, or the zero base when this series has none. */
	private double topAt(Object x) {
		double base = stackBase != null ? stackBase.topAt(x) : zeroBase;
		for (int i = 0; i < data().getValueCount(); i++) {
			if (x != null && x.equals(data().getXValueAt(i))) {
				double value = toDouble(data().getYValueAt(i));
				return Double.isNaN(value) ? base : base + value;
			}
		}
		return base;
	}

	private BarSeries root() {
		return stackBase == null ? this : stackBase.root();
	}

	/** Offset of this series' bar centre from the category centre, and the bar width. */
	double[] slot() {
		ArrayList<BarSeries> roots = new ArrayList<BarSeries>();
		float spacing = 0.2f;
		if (chart() instanceof Chart2D) {
			spacing = ((Chart2D) chart()).barSpacing;
			for (ChartObject object : chart().getObjects()) {
				if (object instanceof BarSeries && ((BarSeries) object).stackBase == null) {
					roots.add((BarSeries) object);
				}
			}
		}
		int count = Math.max(1, roots.size());
		int index = Math.max(0, roots.indexOf(root()));
		double category = xMapper instanceof LabelAxisMapper ? ((LabelAxisMapper) xMapper).getSlotWidth()
				: 1.0 / Math.max(1, data().getValueCount());
		double used = category * (1.0 - spacing);
		double width = used / count;
		return new double[] { -used / 2 + width * (index + 0.5), width };
	}

	public void draw(Graphics g) {
		clearHotSpots();
		double[] slot = slot();
		for (int i = 0; i < data().getValueCount(); i++) {
			Object xValue = data().getXValueAt(i);
			double x = xMapper.map(xValue);
			if (Double.isNaN(x) || Double.isNaN(toDouble(data().getYValueAt(i)))) {
				continue;
			}
			double top = topAt(xValue);
			double base = stackBase != null ? stackBase.topAt(xValue) : zeroBase;
			double v0 = yMapper.map(base);
			double v1 = yMapper.map(top);
			double u0 = x + slot[0] - slot[1] / 2;
			double u1 = x + slot[0] + slot[1] / 2;
			Point a = orientation == 1 ? projector().project(new Point2D(v0, u0)) : projector().project(new Point2D(u0, v0));
			Point b = orientation == 1 ? projector().project(new Point2D(v1, u1)) : projector().project(new Point2D(u1, v1));
			Rectangle r = new Rectangle(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
			drawBar(g, r);
			addHotSpot(r, i);
		}
	}

	protected void drawBar(Graphics g, Rectangle r) {
		g.setColor(new Color(fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue(), transparency));
		g.fillRect(r.x, r.y, r.width, r.height);
		g.setColor(outlineColor != null ? outlineColor : fillColor.darker());
		g.drawRect(r.x, r.y, r.width, r.height);
	}
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.models.SimpleErrorBarDataModel;

/** A line from value minus error to value plus error, in the slot of the bar series before it. */
public class ErrorBarSeries extends Series2D {
	private Color outlineColor = Color.BLACK;

	public ErrorBarSeries(SimpleErrorBarDataModel model, PlaneMapper2D plane, AxisMapper xMapper, AxisMapper yMapper) {
		super(model, xMapper, yMapper);
	}

	public void setOutlineColor(Color color) {
		outlineColor = color;
	}

	protected Color getLegendColor() {
		return outlineColor;
	}

	public void draw(Graphics g) {
		clearHotSpots();
		double offset = 0.0;
		for (ChartObject object : chart().getObjects()) {
			if (object == this) {
				break;
			}
			if (object instanceof BarSeries) {
				offset = ((BarSeries) object).slot()[0];
			}
		}
		SimpleErrorBarDataModel errors = (SimpleErrorBarDataModel) model;
		g.setColor(outlineColor);
		for (int i = 0; i < errors.getValueCount(); i++) {
			double x = xMapper.map(errors.getXValueAt(i)) + offset;
			double value = toDouble(errors.getYValueAt(i));
			double error = errors.getErrorAt(i);
			if (Double.isNaN(x) || Double.isNaN(value)) {
				continue;
			}
			Point low = projector().project(new Point2D(x, yMapper.map(value - error)));
			Point high = projector().project(new Point2D(x, yMapper.map(value + error)));
			g.drawLine(low.x, low.y, high.x, high.y);
			g.drawLine(low.x - 5, low.y, low.x + 5, low.y);
			g.drawLine(high.x - 5, high.y, high.x + 5, high.y);
			addHotSpot(new Rectangle(high.x - 5, high.y, 10, low.y - high.y + 1), i);
		}
	}
}

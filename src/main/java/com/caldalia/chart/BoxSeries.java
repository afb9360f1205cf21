/*
 * Each draw clears the previous hot spots and walks the model's values by index. Each variable's
 * label goes through xMapper and its values through yMapper, and the chart's Projector2D turns
 * those into pixel points. It then paints whiskers, caps, an optional fill, the outline and the
 * median. Each box is registered as a hot spot under its value index.
 */
package com.caldalia.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.chart2D.Point2D;
import lt.monarch.chart.chart2D.Projector2D;
import lt.monarch.chart.mapper.LabelAxisMapper;

/**
 * Draws a SimpleBoxDataModel: per variable a box from the open (bottom) to the close (top) value
 * filled with the candle fill colour, whiskers from the minimum to the maximum and a line at the
 * median, drawn in the up colour when close is not below open and in the down colour otherwise.
 */
public class BoxSeries extends AbstractChartSeries {
	private int drawMode;
	private Color candleFillColor;
	private Color upCandleFillColor = Color.BLACK;
	private Color downCandleFillColor = Color.BLACK;

	public BoxSeries(SimpleBoxDataModel model, AxisMapper xMapper, AxisMapper yMapper) {
		super(model);
		this.xMapper = xMapper;
		this.yMapper = yMapper;
	}

	public void setDrawMode(int drawMode) {
		this.drawMode = drawMode;
	}

	public void setCandleFillColor(Color color) {
		this.candleFillColor = color;
	}

	public Color getCandleFillColor() {
		return candleFillColor;
	}

	public void setUpCandleFillColor(Color color) {
		this.upCandleFillColor = color;
	}

	public void setDownCandleFillColor(Color color) {
		this.downCandleFillColor = color;
	}

	public void draw(Graphics g) {
		clearHotSpots();
		SimpleBoxDataModel boxModel = (SimpleBoxDataModel) getDataModel();
		Projector2D projector = (Projector2D) chart().projector();
		// Box width is in axis units: with a slot width of 1.0 it is 0.4, spanning x-0.2 to x+0.2;
		// other mappers get a fixed 0.05.
		double width = xMapper instanceof LabelAxisMapper ? ((LabelAxisMapper) xMapper).getSlotWidth() * 0.4 : 0.05;

		for (int i = 0; i < boxModel.getValueCount(); i++) {
			double x = xMapper.map(boxModel.getVariable(i));
			// A variable the x mapper cannot place gets no box and no hot spot.
			if (Double.isNaN(x)) {
				continue;
			}
			double open = boxModel.getOpenValue(i);
			double close = boxModel.getCloseValue(i);
			// Taking min and max makes low the bottom-left and high the top-right corner even when
			// close is below open.
			Point low = projector.project(new Point2D(x - width / 2, yMapper.map(Math.min(open, close))));
			Point high = projector.project(new Point2D(x + width / 2, yMapper.map(Math.max(open, close))));
			Point min = projector.project(new Point2D(x, yMapper.map(boxModel.getMinimumValue(i))));
			Point max = projector.project(new Point2D(x, yMapper.map(boxModel.getMaximumValue(i))));
			Point median = projector.project(new Point2D(x, yMapper.map(boxModel.getMedianValue(i))));
			Rectangle box = new Rectangle(low.x, high.y, high.x - low.x, low.y - high.y);

			Color lineColor = close >= open ? upCandleFillColor : downCandleFillColor;
			g.setColor(lineColor);
			g.drawLine(min.x, min.y, min.x, low.y);
			g.drawLine(max.x, max.y, max.x, high.y);
			// Caps span the middle half of the box: a 40 pixel box gives caps from low.x+10 to
			// high.x-10.
			g.drawLine(low.x + box.width / 4, min.y, high.x - box.width / 4, min.y);
			g.drawLine(low.x + box.width / 4, max.y, high.x - box.width / 4, max.y);
			// Filling before the outline keeps the outline on top; a null fill colour leaves the
			// box hollow.
			if (candleFillColor != null) {
				g.setColor(candleFillColor);
				g.fillRect(box.x, box.y, box.width, box.height);
			}
			g.setColor(lineColor);
			g.drawRect(box.x, box.y, box.width, box.height);
			g.drawLine(box.x, median.y, box.x + box.width, median.y);
			// The hot spot covers only the box, not the whiskers.
			addHotSpot(box, i);
		}
	}
}

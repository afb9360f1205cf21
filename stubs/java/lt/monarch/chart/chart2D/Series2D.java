/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartDataModel;
import lt.monarch.chart.ChartDataModel2D;

/** What the 2-D series share: x and y mappers over a 2-D data model. */
public abstract class Series2D extends AbstractChartSeries {
	protected Series2D(ChartDataModel model, AxisMapper xMapper, AxisMapper yMapper) {
		super(model);
		this.xMapper = xMapper;
		this.yMapper = yMapper;
	}

	protected Projector2D projector() {
		return (Projector2D) chart().projector();
	}

	protected ChartDataModel2D data() {
		return (ChartDataModel2D) model;
	}

	/** The y value drawn at an index; stacked series add their base. */
	protected double valueAt(int index) {
		return toDouble(data().getYValueAt(index));
	}

	/** Normalized position of the value at an index, or null when it cannot be drawn. */
	protected Point2D locate(int index) {
		double x = xMapper.map(data().getXValueAt(index));
		double y = yMapper.map(valueAt(index));
		if (Double.isNaN(x) || Double.isNaN(y)) {
			return null;
		}
		return new Point2D(x, y);
	}
}

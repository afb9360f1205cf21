/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartDataModel2D;

/** A smooth curve through the values; drawn here as joined lines, without default markers. */
public class SplineSeries extends ConnectedSeries {
	public SplineSeries(ChartDataModel2D model, Axis2DX xAxis, Axis2DY yAxis) {
		super(model, xAxis, yAxis);
	}

	public SplineSeries(ChartDataModel2D model, PlaneMapper2D plane, AxisMapper xMapper, AxisMapper yMapper) {
		super(model, plane, xMapper, yMapper);
	}
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import lt.monarch.chart.AxisMapper;

/** y axis over a scrollable mapper: it shows the mapper's view range. */
public class ScrollableAxis2DY extends Axis2DY {
	public ScrollableAxis2DY(AxisMapper mapper) {
		super(mapper);
	}
}

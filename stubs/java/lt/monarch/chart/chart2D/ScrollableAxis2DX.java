/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import lt.monarch.chart.AxisMapper;

/** x axis over a scrollable mapper: it shows the mapper's view range. */
public class ScrollableAxis2DX extends Axis2DX {
	public ScrollableAxis2DX(AxisMapper mapper) {
		super(mapper);
	}
}

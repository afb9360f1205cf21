/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

public abstract class AbstractChartObject implements ChartObject, ChartEntity {
	public Style style = new Style();

	private Chart chart;

	public void setChart(Chart chart) {
		this.chart = chart;
	}

	public Chart chart() {
		return chart;
	}

	/** Drawing layer: grids first (0), then series (1), then axes (2). */
	public int getLayer() {
		return 1;
	}
}

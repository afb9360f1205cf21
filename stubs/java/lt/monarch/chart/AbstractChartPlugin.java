/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

public abstract class AbstractChartPlugin implements ChartPlugin {
	private Chart chart;

	public void setChart(Chart chart) {
		this.chart = chart;
	}

	public Chart chart() {
		return chart;
	}

	public void activate() {
	}

	public void deactivate() {
	}
}

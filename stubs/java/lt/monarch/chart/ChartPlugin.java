/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

/** Adds behaviour to a chart once the chart sits in a panel. */
public interface ChartPlugin {
	void setChart(Chart chart);

	void activate();

	void deactivate();
}

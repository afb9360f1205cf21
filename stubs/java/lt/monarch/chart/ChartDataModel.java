/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

/** Data shown by a series; it tells its listeners when it changes. */
public interface ChartDataModel {
	void addChangeListener(Runnable listener);
}

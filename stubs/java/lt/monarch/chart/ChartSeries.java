/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

public interface ChartSeries extends ChartObject {
	String getName();

	void setName(String name);
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

/** One element, by index, of a parent entity such as a series. */
public interface IndexedChartElementEntity extends ChartEntity {
	int getIndex();

	ChartEntity getParentEntity();
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

public interface ChartDataModel2D extends ChartDataModel {
	int getValueCount();

	Object getXValueAt(int index);

	Object getYValueAt(int index);
}

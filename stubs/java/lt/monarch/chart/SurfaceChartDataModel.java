/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

/** A grid of (x, y, z) values; getValueAt is null where the surface has a hole. */
public interface SurfaceChartDataModel extends ChartDataModel {
	int getXGridWidth();

	int getYGridWidth();

	Object getValueAt(int x, int y);

	Object getXValueAt(int x, int y);

	Object getYValueAt(int x, int y);

	Object getZValueAt(int x, int y);
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

import java.awt.Graphics;

/** Something a chart holds and draws. */
public interface ChartObject {
	void setChart(Chart chart);

	void draw(Graphics g);
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.swing.JChartPanel;

/** A chart that draws its objects inside the bounds its view gives it. */
public interface Chart {
	void setBounds(Rectangle bounds);

	Rectangle getBounds();

	void paint(Graphics g);

	Projector projector();

	JChartPanel container();

	void setContainer(JChartPanel container);

	void repaint();

	boolean isDraftMode();

	ChartObject[] getObjects();

	Legend.Entry[] createLegendEntries();
}

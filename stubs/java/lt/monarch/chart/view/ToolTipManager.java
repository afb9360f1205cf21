/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.view;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import lt.monarch.chart.AbstractChartPlugin;
import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.ChartDataModelAnnotations;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.marker.BaloonLabelMarker;

/** Shows, as the panel's tool tip, the description of the value under the mouse. */
public class ToolTipManager extends AbstractChartPlugin implements MouseMotionListener {
	public ToolTipManager() {
	}

	public ToolTipManager(BaloonLabelMarker marker) {
	}

	public void activate() {
		chart().container().addMouseMotionListener(this);
		javax.swing.ToolTipManager.sharedInstance().registerComponent(chart().container());
	}

	public void deactivate() {
		chart().container().removeMouseMotionListener(this);
	}

	public void mouseMoved(MouseEvent e) {
		String text = null;
		ChartObject[] objects = chart().getObjects();
		for (int i = objects.length - 1; i >= 0 && text == null; i--) {
			if (objects[i] instanceof AbstractChartSeries) {
				AbstractChartSeries series = (AbstractChartSeries) objects[i];
				int index = series.getIndexAt(e.getPoint());
				if (index >= 0 && series.getDataModel() instanceof ChartDataModelAnnotations) {
					text = ((ChartDataModelAnnotations) series.getDataModel()).getDescriptionAt(index);
				}
			}
		}
		chart().container().setToolTipText(text == null ? null : "<html>" + text.replace("\n", "<br>") + "</html>");
	}

	public void mouseDragged(MouseEvent e) {
	}
}

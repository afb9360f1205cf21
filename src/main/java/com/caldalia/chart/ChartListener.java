package com.caldalia.chart;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told when a chart changes; the event source is the chart.
 */
public interface ChartListener extends EventListener {
	public void chartChanged(EventObject e);
}

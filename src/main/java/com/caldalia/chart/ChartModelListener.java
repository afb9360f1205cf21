package com.caldalia.chart;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told when a chart model changes; the event source is the model.
 */
public interface ChartModelListener extends EventListener {
	public void modelChanged(EventObject e);
}

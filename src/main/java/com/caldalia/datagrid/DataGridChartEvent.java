/*
 * Event that carries a chart model from its source to listeners; the constructor throws
 * NullPointerException for a null model, so getChartModel never returns null.
 */
package com.caldalia.datagrid;

import com.caldalia.chart.ChartModel;

import java.util.EventObject;

public class DataGridChartEvent extends EventObject {
	private ChartModel chartModel;
	
	public DataGridChartEvent(Object source, ChartModel aChartModel) {
		super(source);
		if(aChartModel == null) {
			throw new NullPointerException("aChartModel is null.");
		}
		chartModel = aChartModel;
	}
	
	public ChartModel getChartModel() {
		return chartModel;
	}
}

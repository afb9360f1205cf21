/*
 * Chart contract that adds listener registration and change notification, access to the X and Y
 * axes and the grid, series lookup by position or by legend text, and removal of all series.
 */
package com.caldalia.chart;

import java.util.EventListener;
import java.util.EventObject;

import lt.monarch.chart.Chart;
import lt.monarch.chart.ChartSeries;
import lt.monarch.chart.Grid;
import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Axis2DY;

public interface GChart extends Chart {
	public void addChartListener(final ChartListener listener);
	
	public void removeChartListener(final ChartListener listener);
	
	public void fireChartChanged(EventObject evt);
	
	public EventListener[] getListeners(Class listenerType);
	
	public ChartListener[] getChartListeners();
	
	public Axis2DX getAxisX();
	
	public Axis2DY getAxisY();
	
	public Grid getGrid();
	
	public int getSeriesCount();
	
	public ChartSeries getSeries(int index);
	
	public ChartSeries getSeries(String legend);
	
	public void removeAllSeries();
}

package com.caldalia.chart;

import java.io.BufferedOutputStream;

/**
 * The data and settings of one chart. ChartFactory builds the chart from them by chart type, and
 * save writes them to a .chf file.
 */
public interface ChartModel extends Comparable<ChartModel> {
	public int getChartType();

	public String getChartTitle();

	public int getSequence();

	public void save(BufferedOutputStream out);
}

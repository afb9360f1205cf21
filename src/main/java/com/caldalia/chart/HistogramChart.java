/*
 * Builds a histogram's legend. When the model is grouping, one entry per stored bar series comes
 * first. Then there is one entry per frequency bin, labeled with the bin's value range and marked
 * with an index symbol. Bins are read in ascending key order from the TreeMap.
 */
package com.caldalia.chart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

import lt.monarch.chart.chart2D.BarSeries;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.legend.Legend;

class HistogramChart extends Chart2D {
	private HistogramChartModel chartModel;
	
	private HistogramInfo histogramInfo;
	
	private ArrayList<BarSeries> barSeries = new ArrayList<BarSeries>();
	
	public HistogramChart(HistogramChartModel chartModel, HistogramInfo histogramInfo) {
		this.chartModel = chartModel;
		this.histogramInfo = histogramInfo;
	}
	
	/**
	 * Appends rather than replaces, so each call adds to the series already stored. The series
	 * must be set before createLegendEntries for group entries to appear.
	 */
	public void setBarSeries(Collection<BarSeries> barSeries) {
		this.barSeries.addAll(barSeries);
	}
	
	public Legend.Entry[] createLegendEntries() {
		int index = 0, size = 0;
		Legend.Entry[] entries;
		TreeMap<Integer, Double> frequencies = histogramInfo.getFrequencies();
		
		if (chartModel.isGrouping()) {
			Legend.Entry[] groupEntries = createGroupLegendEntries(barSeries);
			
			size = frequencies.size() + groupEntries.length;
			entries = new Legend.Entry[size];
			
			for (Legend.Entry entry : groupEntries) {
				entries[index++] = entry;
			}
		} else {
			entries = new Legend.Entry[frequencies.size()];
		}
		
		double start = histogramInfo.getStart();
		double increment = histogramInfo.getIncrement();
		
		for (int bin : frequencies.keySet()) {
			IndexLegendSymbol symbol = new IndexLegendSymbol(bin);
			// Bins are numbered from 1. With start 10 and increment 5, bin 1 is labeled
			// "10.00-15.00" and bin 3 is labeled "20.00-25.00".
			String segmentStr = String.format("%.2f-%.2f", (start + (bin-1)*increment), (start + bin*increment));
			entries[index++] = new Legend.Entry(segmentStr, symbol);
		}
		
		return entries;
	}
	
    public Legend.Entry[] createGroupLegendEntries(Collection<BarSeries> barSeries) {
        int index = 0;
        Legend.Entry[] entries = new Legend.Entry[barSeries.size()];
        
        for (BarSeries series : barSeries) {
        	entries[index++] = series.createLegendEntry();
        }
        
        return entries;
    }
	
}

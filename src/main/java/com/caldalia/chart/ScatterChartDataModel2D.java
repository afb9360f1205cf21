/*
 * Exposes two parallel double arrays as 2D chart data, with multi-line descriptions and point
 * labels built from the axis titles.
 */
package com.caldalia.chart;

import java.text.NumberFormat;

import lt.monarch.chart.AbstractChartDataModel;
import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartDataModelAnnotations;

class ScatterChartDataModel2D extends AbstractChartDataModel implements ChartDataModel2D, ChartDataModelAnnotations {
    private double[] dataX;
    private  double[] dataY;

    private String xAxisTitle;
    private String yAxisTitle;
    public ScatterChartDataModel2D(double[] dataX, double[] dataY, String xAxisTitle, String yAxisTitle) {
        super();
        // Arrays are kept by reference, not copied; the point count comes from dataX, so dataY
        // must be at least as long.
        this.dataX = dataX;
        this.dataY = dataY;
        this.xAxisTitle = xAxisTitle;
        this.yAxisTitle = yAxisTitle;
    }

    @Override
    public int getValueCount() {
        return dataX.length;
    }

    @Override
    public Object getXValueAt(int pos) {
        return dataX[pos];
    }

    @Override
    public Object getYValueAt(int pos) {
        return dataY[pos];
    }

    public String getDescriptionAt(int i) {
        // Uses the default locale's number format capped at three fraction digits, so x 1.23456
        // with title Height renders as "Height: 1.235" and a newline, followed by the same for Y.
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMaximumFractionDigits(3);

        StringBuilder sb = new StringBuilder();
        sb.append(xAxisTitle)
                .append(": ")
                .append(formatter.format(dataX[i]))
                .append("\n")
                .append(yAxisTitle)
                .append(": ")
                .append(formatter.format(dataY[i]))
                .append("\n");
        return sb.toString();
    }

    public String getLabelAt(int i) {
        // Uses plain Double text with no rounding, e.g. "(1.5, 2.0)".
        return "(" + dataX[i] + ", " + dataY[i] + ")";
    }
}

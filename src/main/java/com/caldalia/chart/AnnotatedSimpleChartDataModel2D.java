/*
 * Series whose point descriptions report a mean: yMin is added back to each stored y value and the
 * sum is rounded to two decimals, while labels are null.
 */
package com.caldalia.chart;

import lt.monarch.chart.ChartDataModelAnnotations;
import lt.monarch.chart.models.SimpleChartDataModel2D;

class AnnotatedSimpleChartDataModel2D extends SimpleChartDataModel2D implements ChartDataModelAnnotations {

    private double yMin;

    public AnnotatedSimpleChartDataModel2D(double yMin){
        super();
        this.yMin = yMin;
    }

    
    /* (non-Javadoc)
     * @see lt.monarch.chart.ChartDataModelAnnotations#getLabelAt(int)
     */
    public String getLabelAt(int i) {
        return null;
    }

    /* (non-Javadoc)
     * @see lt.monarch.chart.ChartDataModelAnnotations#getDescriptionAt(int)
     */
    public String getDescriptionAt(int i) {
        // Example: stored y 1.234 with yMin 10 gives 11.234, times 100 rounds to 1123, and
        // 1123/100.0 shows "Mean: 11.23".
        return "Mean: " + Math.round(((Double)getYValueAt(i)+yMin)*100)/100.0;
    }
}

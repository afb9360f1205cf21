/*
 * Error-bar series that describes each point by its index and rounded y value, and gives no
 * labels.
 */
package com.caldalia.chart;

import lt.monarch.chart.ChartDataModelAnnotations;
import lt.monarch.chart.models.SimpleErrorBarDataModel;

class AnnotatedSimpleErrorBarDataModel extends SimpleErrorBarDataModel implements ChartDataModelAnnotations {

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
		// Produces two lines of text; y 2.3456 becomes 234.56, rounds to 235 and shows as 2.35, so
		// index 0 reads "Number: 0\nValue: 2.35".
		return "Number: " + i + "\nValue: " + Math.round(((Double)getYValueAt(i)) * 100)/100.0;
	}
}

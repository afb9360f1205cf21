/*
 * Adapts a list of Y values to a 2D chart model whose X value is each point's index, so point i
 * plots at (i, y[i]); the setters overwrite values in place and notify listeners.
 */
package com.caldalia.chart;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import lt.monarch.chart.AbstractChartDataModel;
import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartDataModelAnnotations;

class MathChartDataModel2D extends AbstractChartDataModel implements
		ChartDataModel2D, ChartDataModelAnnotations {

	Vector<Object> dataY;

	public MathChartDataModel2D(Collection<? extends Object> aDataY) {
		if (aDataY == null) {
			throw new IllegalArgumentException("Value is null.");
		}
		// Copies the collection, so later changes to it do not reach the model.
		dataY = new Vector<Object>(aDataY);
	}

	public int getValueCount() {
		return dataY.size();
	}

	public Object getXValueAt(int pos) {
		return new Double(pos);
	}

	public Object getYValueAt(int pos) {
		return dataY.get(pos);
	}

	public String getDescriptionAt(int i) {
		return new StringBuilder(" Total points: ").append(dataY.size()).append(" \n Index: ")
				.append(i).append(" \n Value: ").append(dataY.get(i)).toString();
	}

	/**
	 * For i = 2 and value 7 this gives (2, 7).
	 */
	public String getLabelAt(int i) {
		return new StringBuilder("(").append(i).append(", ").append(dataY.get(i)).append(")")
				.toString();
	}

	public void setYValueAt(Object value, int pos) {
		dataY.setElementAt(value, pos);
		fireModelChanged();
	}

	/**
	 * Overwrites from index 0; a shorter collection leaves the tail unchanged, and a longer one
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void setYValues(Collection value) {
		Iterator iterator = value.iterator();
		int pos = 0;
		while (iterator.hasNext()) {
			dataY.setElementAt(iterator.next(), pos);
			pos++;
		}
		fireModelChanged();
	}
}

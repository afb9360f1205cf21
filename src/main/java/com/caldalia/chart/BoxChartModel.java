package com.caldalia.chart;

import com.caldalia.util.Statistics;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Box chart of several variables. For each variable the box runs from the first to the third
 * quartile with the median inside; the whiskers end at the most extreme values within 1.5
 * interquartile ranges of the box, and the values beyond them are the outliers. Missing values
 * (null) are left out.
 */
public class BoxChartModel extends MultiVariableChartModel {
	private double[] bottomValues;
	private double[] topValues;
	private double[] minValues;
	private double[] maxValues;
	private double[] medianValues;
	private ArrayList<double[]> beyondValues = new ArrayList<double[]>();
	private double min = Double.MAX_VALUE;
	private double max = -Double.MAX_VALUE;

	public BoxChartModel(String[] variables, ArrayList<ArrayList<Double>> values, int chartType, int sequence) {
		super(variables, values, chartType, sequence);
		setChartTitle("Box Chart - Sequence :" + sequence);
		calculate();
	}

	private void calculate() {
		int count = variables.length;
		bottomValues = new double[count];
		topValues = new double[count];
		minValues = new double[count];
		maxValues = new double[count];
		medianValues = new double[count];

		for (int col = 0; col < count; col++) {
			ArrayList<Double> sorted = new ArrayList<Double>();
			for (Double v : values.get(col)) {
				if (v != null) {
					sorted.add(v);
				}
			}
			Collections.sort(sorted);
			Double[] data = sorted.toArray(new Double[0]);

			double q1 = Statistics.quantile(data, 0.25);
			double q3 = Statistics.quantile(data, 0.75);
			double low = q1 - 1.5 * (q3 - q1);
			double high = q3 + 1.5 * (q3 - q1);

			bottomValues[col] = q1;
			topValues[col] = q3;
			medianValues[col] = Statistics.quantile(data, 0.5);
			minValues[col] = q1;
			maxValues[col] = q3;

			ArrayList<Double> beyond = new ArrayList<Double>();
			for (double v : data) {
				if (v < low || v > high) {
					beyond.add(v);
				} else {
					minValues[col] = Math.min(minValues[col], v);
					maxValues[col] = Math.max(maxValues[col], v);
				}
				min = Math.min(min, v);
				max = Math.max(max, v);
			}

			double[] outliers = new double[beyond.size()];
			for (int i = 0; i < outliers.length; i++) {
				outliers[i] = beyond.get(i);
			}
			beyondValues.add(outliers);
		}

		if (min > max) {
			min = 0.0;
			max = 1.0;
		} else if (min == max) {
			min -= 1.0;
			max += 1.0;
		}
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

	public double[] getBottomValues() {
		return bottomValues;
	}

	public double[] getTopValues() {
		return topValues;
	}

	public double[] getMinValues() {
		return minValues;
	}

	public double[] getMaxValues() {
		return maxValues;
	}

	public double[] getMedianValues() {
		return medianValues;
	}

	/**
	 * The outliers of one variable, in ascending order.
	 */
	public double[] getBeyondValues(int variableIndex) {
		return beyondValues.get(variableIndex);
	}
}

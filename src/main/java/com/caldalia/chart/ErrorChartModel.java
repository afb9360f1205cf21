/*
 * Computes, for each variable, the mean, the population standard deviation and the standard error,
 * either over all rows or separately for each distinct value of a grouping column. The constructor
 * stores the grouping settings and then calls calculate, so the results are ready once
 * construction ends. Result arrays are indexed by group position, which follows the iteration
 * order of the groups map, the same order getGroups returns. save writes the model with XMLEncoder
 * so that decoding rebuilds it by calling the constructor again.
 */
package com.caldalia.chart;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Expression;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

public class ErrorChartModel extends MultiVariableChartModel {
	private String groupVariable;
	
	private Object[] groupValues;
	
	private boolean grouping;
	
	/**
	 * Maps each distinct group value to the row indices that carry it. Only calculateGrouped fills
	 * it.
	 */
	private HashMap<Object, ArrayList<Integer>> groups = new HashMap<Object, ArrayList<Integer>>();
	
	private double[][] means;
	private double[][] stds;
	private double[][] errors;
	
	public ErrorChartModel(String[] columnNames, ArrayList<ArrayList<Double>> values, 
			boolean grouping, 
			String groupVariable, 
			Collection<Object> groupValues,
			int chartType, int sequence) {
		super(columnNames, values, chartType, sequence);
		
		// The chartType argument reaches the superclass but is then replaced with 14.
		setChartType(14);
		String sequenceString = "Sequence :" + sequence;
		setChartTitle("Error Chart - " + sequenceString);
		
		setGrouping(grouping);
		setGroupVariable(groupVariable);
		setGroupValues(groupValues);
		
		calculate();
	}

	public void setGroupVariable(String groupVariable) {
		this.groupVariable = groupVariable;
	}
	
	public String getGroupVariable() {
		return this.groupVariable;
	}
	
	/**
	 * Copies the values in iteration order. calculateGrouped() treats array index i as row i of
	 * every column.
	 */
	public void setGroupValues(Collection<Object> values) {
		if (values == null) {
			this.groupValues = null;
			return;
		}
		
		this.groupValues = new Object[values.size()];
		int i = 0;
		
		for (Object v : values) {
			groupValues[i++] = v;
		}
	}
	
	public Object[] getGroupValues() {
		return groupValues;
	}
	
	public Object[] getGroups() {
		return groups.keySet().toArray(new Object[0]);
	}
	
	/**
	 * Ungrouped results occupy a single row, index 0, of each result array.
	 */
	public int getGroupCount() {
		if (!grouping) return 1;
		
		return groups.keySet().size();
	}
	
	public void setGrouping(boolean group) {
		this.grouping = group;
	}
	
	public boolean isGrouping() {
		return grouping;
	}
	
	
	/**
	 * group is a position from 0 to getGroupCount()-1, matching the order of getGroups.
	 */
	public double[] getMeans(int group) {
		return means[group];
	}
	
	public double[] getStds(int group) {
		return stds[group];
	}
	
	public double[] getErrors(int group) {
		return errors[group];
	}
	
	/**
	 * The model is rebuilt through its seven-argument constructor, which takes the group values as
	 * a collection.
	 */
	public void save(BufferedOutputStream out) {
		XMLEncoder encoder = new XMLEncoder(out);
		encoder.setPersistenceDelegate(ErrorChartModel.class, new DefaultPersistenceDelegate() {
			protected Expression instantiate(Object oldInstance, Encoder out) {
				ErrorChartModel model = (ErrorChartModel) oldInstance;
				Object[] groupValues = model.getGroupValues();
				return new Expression(model, ErrorChartModel.class, "new", new Object[] { model.getVariables(),
						model.getValues(), model.isGrouping(), model.getGroupVariable(),
						groupValues == null ? null : new ArrayList<Object>(Arrays.asList(groupValues)),
						model.getChartType(), model.getSequence() });
			}
		});
		// XMLEncoder.close also flushes and closes the stream passed in.
		encoder.writeObject(this);
		encoder.close();
	}

	/**
	 * Grouping needs groupValues to hold one entry per data row.
	 */
	private void calculate() {
		if (!isGrouping()) {
			calculateUngrouped();
		} else {
			calculateGrouped();
		}
	}
	
	private void calculateUngrouped() {
		means = new double[1][variables.length];
		stds = new double[1][variables.length];
		errors = new double[1][variables.length];
		
		double sum = 0, mean = 0, std = 0, error = 0;
		
		for (int col=0; col<variables.length; col++) {
			// Missing values (null) are left out.
			ArrayList<Double> variableValues = new ArrayList<Double>(values.get(col));
			variableValues.removeIf(v -> v == null);
			
			sum = 0;
			
			for (double v : variableValues) {
				sum += v;
			}
			
			// Divides by n, not n-1. For 2, 4, 6: mean 4, squared deviations sum to 8, std
			// sqrt(8/3) ≈ 1.633, error 1.633/sqrt(3) ≈ 0.943. A column with no non-null values
			// gives 0/0, so all three results are NaN.
			mean = sum / variableValues.size();
			std = 0;
				
			for (double v : variableValues) {
				std += (v - mean) * (v - mean);
			}
			
			std = Math.sqrt(std / variableValues.size());
			error = std / Math.sqrt(variableValues.size());
			
			means[0][col] = mean;
			stds[0][col] = std;
			errors[0][col] = error;
		}
	}
	
	private void calculateGrouped() {
		// Collects the row indices for each distinct group value; a row without one is left out.
		for (int row = 0; row < groupValues.length; row++) {
			// Array position row is matched to the same index in every column list.
			if (groupValues[row] == null) continue;
			ArrayList<Integer> rows = groups.get(groupValues[row]);
			
			if (rows == null) {
				rows = new ArrayList<Integer>();
				groups.put(groupValues[row], rows);
			}
			
			rows.add(row);
		}
		
		int groupCount = getGroupCount();
		means = new double[groupCount][variables.length];
		stds = new double[groupCount][variables.length];
		errors = new double[groupCount][variables.length];
		
		int groupIndex = 0;
		
		double sum = 0, mean = 0, std = 0, error = 0;
		
		// groupIndex follows keySet order, so row i of each result array belongs to the i-th key
		// of getGroups.
		for (Object group : groups.keySet()) {
			ArrayList<Integer> groupRows = groups.get(group);
			
			for (int col=0; col<variables.length; col++) {
				ArrayList<Double> variableValues = values.get(col);
				// Rows whose value is missing (null) are left out.
				ArrayList<Integer> rows = new ArrayList<Integer>(groupRows);
				// Each column drops its own missing rows, so variables in one group may use
				// different row counts.
				rows.removeIf(row -> variableValues.get(row) == null);
				
				sum = 0;
				
				for (int row : rows) {
					sum += variableValues.get(row);
				}
				
				mean = sum / rows.size();
				std = 0;
					
				for (int row : rows) {
					std += (variableValues.get(row) - mean) * (variableValues.get(row) - mean);
				}
				
				std = Math.sqrt(std / rows.size());
				error = std / Math.sqrt(rows.size());
				
				means[groupIndex][col] = mean;
				stds[groupIndex][col] = std;
				errors[groupIndex][col] = error;
			}
			
			groupIndex++;
		}
	}
}

package com.caldalia.chart;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.Collection;

public class OneVariableChartModel extends AbstractChartModel {
	private String variableName;	
	private ArrayList<Double> values = new ArrayList<Double>();
		
	/**
	 * The values are copied into the model's own list. The title always gets the sequence
	 * appended, so "T" with sequence 3 becomes "T - Sequence :3".
	 */
	public OneVariableChartModel( int chartType, String chartTitle, String variableName, Collection<Double> values, int sequence) {		
		this.variableName = variableName;
		
		// Set the initial data set
		for( Double v : values ) {
			this.values.add( v );
		}	
		
		this.setSequence( sequence );
		this.setChartType( chartType );
		
		String serialNo = "Sequence :" + sequence;	
		this.setChartTitle( chartTitle + " - " + serialNo );
	}

	public String getVariableName() {
		return this.variableName;
	}
	
	public ArrayList<Double> getValues() {
		return this.values;
	}	

	/**
	 * The constructor appends the sequence to the title again; the saved title is set after it.
	 */
	public void save(BufferedOutputStream out) {
		save(new XMLEncoder(out), "chartType", "chartTitle", "variableName", "values", "sequence");
	}
}

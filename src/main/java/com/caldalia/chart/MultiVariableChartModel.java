/*
 * Holds several named columns of Double values for one chart, keeping each variable name at the
 * same index as its value list. Setters that change values in place fire a model-changed event,
 * and save writes the model as XML that can rebuild it through the four-argument constructor.
 */
package com.caldalia.chart;

import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;

public class MultiVariableChartModel extends AbstractChartModel {
	protected String[] variables;	
	protected ArrayList<ArrayList<Double>> values = new ArrayList<ArrayList<Double>>();
   
	public MultiVariableChartModel( String[] variables, ArrayList<ArrayList<Double>> values, int chartType, int sequence) {
		if( variables == null ) {
			throw new IllegalArgumentException("The variable names is null");
		}
		if( values == null ) {
			throw new IllegalArgumentException("The variable values is null");
		}		
		// Names and lists are matched by position, so the counts must be equal; an empty name
		// array is rejected afterwards by setVariables.
		if( variables.length != values.size() ) {
			throw new IllegalArgumentException("The length of variable names does not equal the size of variable values.");
		}
		
		this.setVariables( variables );
		this.setValues( values );
		this.setChartType( chartType );
						
		String serialNo = "Sequence :" + sequence;
		// Only types 2, 1 and 18 get a title from this constructor.
		if (chartType == 2) {
			this.setChartTitle("Area Chart - " + serialNo );
		}else if (chartType == 1) {
			this.setChartTitle("Line Chart - " + serialNo );
		}else if (chartType == 18) {
			this.setChartTitle("Item Score Frequency - " + serialNo );			
		}
		
		this.sequence = sequence;
	}	
	
	public String[] getVariables() {
		return this.variables;
	}
	
	public void setVariables( String[] variables ) {
		if( variables == null ) {
			throw new NullPointerException("names can not be null.");
		}
		if( variables.length == 0) {
			throw new IllegalArgumentException("The length of array names can not be zero.");
		}
		
		// The names are copied, so later changes to the caller's array do not reach the model.
		this.variables = new String[ variables.length ];
		for( int i=0; i<variables.length; ++i ) {
			this.variables[i] = variables[i];
		}
	}
	
	public ArrayList<ArrayList<Double>> getValues() {
		return this.values;
	}
	
	public void setValues( ArrayList<ArrayList<Double>> values ) {
		// Only the outer list is rebuilt; each inner list is stored by reference, so the caller
		// and the model see each other's changes to it.
		this.values.clear();
		for( ArrayList<Double> value : values ) {
			this.values.add( value );
		}
	}
	
	public int getColumnCount() {
		return this.variables.length;
	}
	
	public ArrayList<Double> getValueAt( int index ) {
		if( index < 0 || index >= this.values.size() ) {
			throw new IllegalArgumentException("Invalid range of index");
		}
		// Returns the stored list itself, not a copy; changing it directly fires no change event.
		return this.values.get( index );
	}
	
	public void setValueAt( Collection<Double> value, int index ) {
		if( index < 0 || index >= this.values.size() ) {
			throw new IllegalArgumentException("Invalid range of index");
		}
		
		ArrayList<Double> vals = this.values.get( index );
		// Contents are replaced in place, so lists already obtained from getValueAt see the new
		// values.
		vals.clear();
		vals.addAll( value );
		this.fireModelChanged( new EventObject(this) );
	}
	
	public void setValueAt( String columnName, int row, Double value ) {
		if( columnName == null ) {
			throw new IllegalArgumentException("Column name is null");
		}
		
		if( row < 0 ) {
			throw new IllegalArgumentException("Invalid row index");			
		}
		
		int col = 0;
		// Exact, case-sensitive match on the name; with duplicate names the first one wins.
		for( col = 0; col < this.variables.length; ++col ) {
			if( this.variables[ col ].compareTo( columnName ) == 0 ) {
				break;
			}
		}
		if( col >= this.variables.length ) {
			throw new IllegalArgumentException("Invalid column name:" + columnName );
		}
		
		ArrayList<Double> vals = this.values.get( col );
		// The row was only checked for being non-negative; a row at or past the column's size
		// makes ArrayList.set throw IndexOutOfBoundsException, and no event fires.
		vals.set( row, value );
		this.fireModelChanged( new EventObject(this) );
	}
	
	public void save( BufferedOutputStream out ) {
		XMLEncoder encoder = new XMLEncoder(out);
		// The delegate names the constructor arguments, so the encoder records the variables,
		// values, chartType and sequence properties and decoding calls the constructor with them;
		// the title is not stored and is rebuilt from type and sequence. Closing the encoder also
		// closes the stream.
		encoder.setPersistenceDelegate( getClass(),
				new DefaultPersistenceDelegate(new String[]{"variables", "values", "chartType", "sequence"}));		 
		encoder.writeObject(this);
		encoder.close();
	}
}

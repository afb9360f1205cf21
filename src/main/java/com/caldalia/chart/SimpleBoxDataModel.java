/*
 * Holds box-plot rows, each row a variable label plus open, minimum, maximum, close and median
 * values. They are stored as six parallel ObjectArray lists that share one index. Every mutator
 * changes all six lists at the same position so row i stays aligned, then calls fireModelChanged.
 * The removeAll and remove variants that match by value notify only when a row was actually
 * removed. Getters unbox the Double at an index, and getLabelAt and getDescriptionAt build chart
 * text from them.
 */
package com.caldalia.chart;

import lt.monarch.chart.AbstractChartDataModel;
import lt.monarch.chart.ChartDataModelAnnotations;
import lt.monarch.util.ObjectArray;

/**
 * @see AbstractChartDataModel that implements {@link ChartDataModelAnnotations}
 */
public class SimpleBoxDataModel extends AbstractChartDataModel implements ChartDataModelAnnotations {
	
	/**
	 * Row labels. Its size is the model's value count, so the five value lists below must keep the
	 * same length and order.
	 */
	private ObjectArray variables;
	private ObjectArray openValues;
	private ObjectArray closeValues;
	private ObjectArray minimumValues;
	private ObjectArray maximumValues;
	private ObjectArray medianValues;
	
	/** Construct with specified variables, open values, minimum values, maximum values, close values and median values */
	public SimpleBoxDataModel(String variables[], double openValues[], double minimumValues[], double maximumValues[], double closeValues[], double medianValues[]) {
		// The chain compares neighbouring lengths, so all six arrays must be equal in length.
		// Differing lengths throw before any state is built.
		if (variables.length != openValues.length || openValues.length != minimumValues.length || minimumValues.length != maximumValues.length || maximumValues.length != closeValues.length || medianValues.length != closeValues.length) throw new IllegalArgumentException("The length of the arrays dates, openValues, minimumValues, maximumValues, closeValues and medianValues doesn't match");
		this.variables = new ObjectArray(variables);
		this.openValues = new ObjectArray(variables.length);
		this.closeValues = new ObjectArray(variables.length);
		this.minimumValues = new ObjectArray(variables.length);
		this.maximumValues = new ObjectArray(variables.length);
		this.medianValues = new ObjectArray(variables.length);
		
		// Each value is boxed into a Double and inserted at position i, so the lists keep the rows
		// in the arrays' order. No listener is notified during construction.
		for (int i = 0; i < variables.length; i++) {
			this.openValues.insertElementAt(new Double(openValues[i]), i);
			this.closeValues.insertElementAt(new Double(closeValues[i]), i);
			this.minimumValues.insertElementAt(new Double(minimumValues[i]), i);
			this.maximumValues.insertElementAt(new Double(maximumValues[i]), i);
			this.medianValues.insertElementAt(new Double(medianValues[i]), i);
		}
	}
	
	/** Construct empty model */
	public SimpleBoxDataModel() {
		this.variables = new ObjectArray();
		this.openValues = new ObjectArray();
		this.closeValues = new ObjectArray();
		this.minimumValues = new ObjectArray();
		this.maximumValues = new ObjectArray();
		this.medianValues = new ObjectArray();
	}

	@Override
	public int getValueCount() {
		// Read from the label list alone, which is valid only while all six lists stay the same
		// length.
		return variables.size();
	}
	
	public Object getVariable(int index) {
		return variables.elementAt(index);
	}
	
	public double getOpenValue(int index) {
		// Casts and unboxes the stored value. A null stored through the Double add overload throws
		// NullPointerException here, and so do the other value getters.
		return ((Double) openValues.elementAt(index)).doubleValue();
	}
	
	public double getCloseValue(int index) {
		return ((Double) closeValues.elementAt(index)).doubleValue();
	}
	
	public double getMinimumValue(int index) {
		return ((Double) minimumValues.elementAt(index)).doubleValue();
	}
	
	public double getMaximumValue(int index) {
		return ((Double) maximumValues.elementAt(index)).doubleValue();
	}
	
	public double getMedianValue(int index) {
		return ((Double) medianValues.elementAt(index)).doubleValue();
	}
	
	
	public String getLabelAt(int index) {
		// A null label, accepted by add, throws NullPointerException here.
		return getVariable(index).toString();
	}
	
	/** Add values to the model */
	public void add(String variable, double openValue, double minimumValue, double maximumValue, double closeValue, double medianValue) {
		// Boxes the primitives and delegates, so listeners get a single notification.
		add(variable, new Double(openValue), new Double(minimumValue), new Double(maximumValue), new Double(closeValue), new Double(medianValue));
	}
	
	/** Add values to the model */
	public void add(String variable, Double openValue, Double minimumValue, Double maximumValue, Double closeValue, Double medianValue) {
		// Values are stored as given, nulls included, and appended at the same new index in every
		// list.
		variables.addElement(variable);
		openValues.addElement(openValue);
		minimumValues.addElement(minimumValue);
		maximumValues.addElement(maximumValue);
		closeValues.addElement(closeValue);
		medianValues.addElement(medianValue);
		
		fireModelChanged();
	}
	
	/** Remove all values from the model */
	public void removeAll() {
		// Clears all six lists and notifies even if the model was already empty.
		variables.removeAllElements();
		openValues.removeAllElements();
		minimumValues.removeAllElements();
		maximumValues.removeAllElements();
		closeValues.removeAllElements();
		medianValues.removeAllElements();
		
		fireModelChanged();
	}
	
	/** Remove values from the model */
	public void removeAll(String variables[], double openValues[], double minimumValues[], double maximumValues[], double closeValues[], double medianValues[]) {
		// Lengths are checked as in the constructor, and a mismatch throws before anything is
		// removed.
		if (variables.length != openValues.length || openValues.length != minimumValues.length || minimumValues.length != maximumValues.length || maximumValues.length != closeValues.length || medianValues.length != closeValues.length) throw new IllegalArgumentException("The length of the arrays dates, openValues, minimumValues, maximumValues , closeValues and medianValues doesn't match");
		boolean removed = false;
		// Each tuple p removes at most one row, the first match. Two identical tuples remove two
		// identical rows, and one tuple against two identical rows removes only the earlier one.
		for (int p = 0; p < variables.length; p++) {
			String variable = variables[p];
			double openValue = openValues[p];
			double minimumValue = minimumValues[p];
			double maximumValue = maximumValues[p];
			double closeValue = closeValues[p];
			double medianValue = medianValues[p];
			
			for (int i = 0; i < this.variables.size(); i++) {
				// Exact == comparison: NaN never matches, while 0.0 matches -0.0. Entries with a
				// null open, minimum, maximum, close or median value are skipped.
				if (areObjectsEqual(this.variables.elementAt(i), variable) && this.openValues.elementAt(i) != null && ((Double) this.openValues.elementAt(i)).doubleValue() == openValue && this.minimumValues.elementAt(i) != null && ((Double) this.minimumValues.elementAt(i)).doubleValue() == minimumValue && this.maximumValues.elementAt(i) != null && ((Double) this.maximumValues.elementAt(i)).doubleValue() == maximumValue && this.closeValues.elementAt(i) != null && ((Double) this.closeValues.elementAt(i)).doubleValue() == closeValue && this.medianValues.elementAt(i) != null && ((Double) this.medianValues.elementAt(i)).doubleValue() == medianValue) {
					this.variables.removeElementAt(i);
					this.openValues.removeElementAt(i);
					this.minimumValues.removeElementAt(i);
					this.maximumValues.removeElementAt(i);
					this.closeValues.removeElementAt(i);
					this.medianValues.removeElementAt(i);
					
					removed = true;
					// Stopping at the first match matters because removeElementAt shifts later
					// rows down, so continuing the loop would skip the row that moved into slot i.
					break;
				}
			}
		}
		
		// Listeners get one notification for the whole batch, and none if nothing matched.
		if (removed) fireModelChanged();
	}
	
	/** Remove values from the model */
	public void removeAll(String variables[], Double openValues[], Double minimumValues[], Double maximumValues[], Double closeValues[], Double medianValues[]) {
		// Unlike the primitive overload, labels and values are compared with areObjectsEqual, so
		// rows holding null values can be matched by passing nulls.
		if (variables.length != openValues.length || openValues.length != minimumValues.length || minimumValues.length != maximumValues.length || maximumValues.length != closeValues.length || medianValues.length != closeValues.length) throw new IllegalArgumentException("The length of the arrays dates, openValues, minimumValues, maximumValues , closeValues and medianValues doesn't match");
		boolean removed = false;
		for (int p = 0; p < variables.length; p++) {
			String variable = variables[p];
			Double openValue = openValues[p];
			Double minimumValue = minimumValues[p];
			Double maximumValue = maximumValues[p];
			Double closeValue = closeValues[p];
			Double medianValue = medianValues[p];

			for (int i = 0; i < this.variables.size(); i++) {
				// Compared through areObjectsEqual rather than ==.
				if (areObjectsEqual(this.variables.elementAt(i), variable) && areObjectsEqual(this.openValues.elementAt(i), openValue) && areObjectsEqual(this.minimumValues.elementAt(i), minimumValue) && areObjectsEqual(this.maximumValues.elementAt(i), maximumValue) && areObjectsEqual(this.closeValues.elementAt(i), closeValue) && areObjectsEqual(this.medianValues.elementAt(i), medianValue)) {
					this.variables.removeElementAt(i);
					this.openValues.removeElementAt(i);
					this.minimumValues.removeElementAt(i);
					this.maximumValues.removeElementAt(i);
					this.closeValues.removeElementAt(i);
					this.medianValues.removeElementAt(i);
					
					removed = true;
					break;
				}
			}
		}
		
		if (removed) fireModelChanged();
	}
	
	/** Remove value from the model */
	public void remove(int index) {
		// Removes the same slot from all six lists and always notifies.
		variables.removeElementAt(index);
		openValues.removeElementAt(index);
		minimumValues.removeElementAt(index);
		maximumValues.removeElementAt(index);
		closeValues.removeElementAt(index);
		medianValues.removeElementAt(index);
		
		fireModelChanged();
	}
	
	/** Remove values from the model */
	public void remove(String variable, Double openValue, Double minimumValue, Double maximumValue, Double closeValue, Double medianValue) {
		// Removes only the first row that matches all six arguments, compared through
		// areObjectsEqual.
		boolean removed = false;
		for (int i = 0; i < variables.size(); i++) {
			if (areObjectsEqual(variables.elementAt(i), variable) && areObjectsEqual(openValues.elementAt(i), openValue) && areObjectsEqual(minimumValues.elementAt(i), minimumValue) && areObjectsEqual(maximumValues.elementAt(i), maximumValue) && areObjectsEqual(closeValues.elementAt(i), closeValue) && areObjectsEqual(medianValues.elementAt(i), medianValue)) {
				variables.removeElementAt(i);
				openValues.removeElementAt(i);
				minimumValues.removeElementAt(i);
				maximumValues.removeElementAt(i);
				closeValues.removeElementAt(i);
				medianValues.removeElementAt(i);

				removed = true;
				break;
			}
		}
		
		if (removed) fireModelChanged();
	}
	
	/** Remove value from the model */
	public void remove(String variable, double openValue, double minimumValue, double maximumValue, double closeValue, double medianValue) {
		boolean removed = false;
		for (int i = 0; i < variables.size(); i++) {
			// Matches a single row the same way as the primitive removeAll: exact ==, skipping
			// rows with null values.
			if (areObjectsEqual(variables.elementAt(i), variable) && openValues.elementAt(i) != null && ((Double) openValues.elementAt(i)).doubleValue() == openValue && minimumValues.elementAt(i) != null && ((Double) minimumValues.elementAt(i)).doubleValue() == minimumValue && maximumValues.elementAt(i) != null && ((Double) maximumValues.elementAt(i)).doubleValue() == maximumValue && closeValues.elementAt(i) != null && ((Double) closeValues.elementAt(i)).doubleValue() == closeValue && medianValues.elementAt(i) != null && ((Double) medianValues.elementAt(i)).doubleValue() == medianValue) {
				variables.removeElementAt(i);
				openValues.removeElementAt(i);
				minimumValues.removeElementAt(i);
				maximumValues.removeElementAt(i);
				closeValues.removeElementAt(i);
				medianValues.removeElementAt(i);

				removed = true;
				break;
			}
		}
		
		if (removed) fireModelChanged();
	}
	
	/** Removes values having indexes from <code>fromIndex</code> to <code>toIndex</code> - 1 */
	public void removeRange(int fromIndex, int toIndex) {
		// On a five-row model, removeRange(1, 3) drops rows 1 and 2 from every list and leaves
		// three rows.
		variables.removeElementRange(fromIndex, toIndex);
		openValues.removeElementRange(fromIndex, toIndex);
		minimumValues.removeElementRange(fromIndex, toIndex);
		maximumValues.removeElementRange(fromIndex, toIndex);
		closeValues.removeElementRange(fromIndex, toIndex);
		medianValues.removeElementRange(fromIndex, toIndex);

		fireModelChanged();
	}

	@Override
	public String getDescriptionAt(int index) {
		// Shows open as Bottom, close as Top, minimum as Lower and maximum as Upper, each rounded
		// by Math.round (2.5 gives 3, -2.5 gives -2). The median is not shown.
		return "Bottom="+Math.round(getOpenValue(index))+"\n Top="+Math.round(getCloseValue(index))+"\n Lower="+Math.round(getMinimumValue(index))+"\n Upper="+Math.round(getMaximumValue(index));
	}
	
}

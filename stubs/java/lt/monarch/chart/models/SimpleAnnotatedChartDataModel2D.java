/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.models;

import lt.monarch.chart.ChartDataModelAnnotations;
import lt.monarch.util.ObjectArray;

/** (x, y) pairs with a label and a description each. */
public class SimpleAnnotatedChartDataModel2D extends SimpleChartDataModel2D implements ChartDataModelAnnotations {
	private ObjectArray labels = new ObjectArray();
	private ObjectArray descriptions = new ObjectArray();

	public void add(Object x, Object y) {
		add(x, y, null, null);
	}

	public void add(Object x, Object y, String label, String description) {
		labels.addElement(label);
		descriptions.addElement(description);
		super.add(x, y);
	}

	public void removeAll() {
		labels.removeAllElements();
		descriptions.removeAllElements();
		super.removeAll();
	}

	public String getLabelAt(int index) {
		return (String) labels.elementAt(index);
	}

	public String getDescriptionAt(int index) {
		return (String) descriptions.elementAt(index);
	}
}

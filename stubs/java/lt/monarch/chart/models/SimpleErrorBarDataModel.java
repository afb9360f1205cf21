/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.models;

import lt.monarch.util.ObjectArray;

/** Values with an error each, by x. */
public class SimpleErrorBarDataModel extends SimpleChartDataModel2D {
	private ObjectArray errors = new ObjectArray();

	public void add(Object x, double value, double error) {
		errors.addElement(error);
		add(x, value);
	}

	public double getErrorAt(int index) {
		return (Double) errors.elementAt(index);
	}
}

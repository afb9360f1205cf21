/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.models;

import java.util.Collection;

import lt.monarch.chart.AbstractChartDataModel;
import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.util.ObjectArray;

/** (x, y) pairs kept as given. */
public class SimpleChartDataModel2D extends AbstractChartDataModel implements ChartDataModel2D {
	private ObjectArray xValues = new ObjectArray();
	private ObjectArray yValues = new ObjectArray();

	public SimpleChartDataModel2D() {
	}

	public SimpleChartDataModel2D(Object[] x, Object[] y) {
		this(new ObjectArray(x), new ObjectArray(y));
	}

	public SimpleChartDataModel2D(Collection<?> x, Collection<?> y) {
		this(x.toArray(), y.toArray());
	}

	private SimpleChartDataModel2D(ObjectArray x, ObjectArray y) {
		if (x.size() != y.size()) {
			throw new IllegalArgumentException("x and y differ in length");
		}
		xValues = x;
		yValues = y;
	}

	public void add(Object x, Object y) {
		xValues.addElement(x);
		yValues.addElement(y);
		fireModelChanged();
	}

	public void removeAll() {
		xValues.removeAllElements();
		yValues.removeAllElements();
		fireModelChanged();
	}

	public int getValueCount() {
		return xValues.size();
	}

	public Object getXValueAt(int index) {
		return xValues.elementAt(index);
	}

	public Object getYValueAt(int index) {
		return yValues.elementAt(index);
	}
}

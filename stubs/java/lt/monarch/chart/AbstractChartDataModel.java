/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

import java.util.ArrayList;

public abstract class AbstractChartDataModel implements ChartDataModel {
	private transient ArrayList<Runnable> listeners = new ArrayList<Runnable>();

	public abstract int getValueCount();

	public void addChangeListener(Runnable listener) {
		listeners.add(listener);
	}

	protected void fireModelChanged() {
		for (Runnable listener : new ArrayList<Runnable>(listeners)) {
			listener.run();
		}
	}

	protected static boolean areObjectsEqual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}

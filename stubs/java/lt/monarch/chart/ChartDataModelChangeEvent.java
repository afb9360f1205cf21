/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

import java.util.EventObject;

public class ChartDataModelChangeEvent extends EventObject {
	public ChartDataModelChangeEvent(Object source) {
		super(source);
	}
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.mapper;

import lt.monarch.chart.AxisMapper;

/** Leaves numbers as they are: for values already between 0 and 1. */
public class NullAxisMapper implements AxisMapper {
	public double map(Object value) {
		return value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
	}

	public Object[] getTicks() {
		return new Object[0];
	}

	public String format(Object value) {
		return String.valueOf(value);
	}
}

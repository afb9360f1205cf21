/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.mapper;

import java.util.ArrayList;

import lt.monarch.chart.AxisMapper;

/** Maps registered keys to the middles of equal slots, in the order of registration. */
public class LabelAxisMapper implements AxisMapper {
	private ArrayList<Object> keys = new ArrayList<Object>();

	public void registerKey(Object key) {
		if (!keys.contains(key)) {
			keys.add(key);
		}
	}

	public double map(Object value) {
		int index = keys.indexOf(value);
		if (index < 0 && value instanceof Number) {
			for (int i = 0; i < keys.size() && index < 0; i++) {
				if (keys.get(i) instanceof Number && ((Number) keys.get(i)).doubleValue() == ((Number) value).doubleValue()) {
					index = i;
				}
			}
		}
		return index < 0 ? Double.NaN : (index + 0.5) / keys.size();
	}

	/** Width of one slot as a part of the axis. */
	public double getSlotWidth() {
		return keys.isEmpty() ? 1.0 : 1.0 / keys.size();
	}

	public Object[] getTicks() {
		return keys.toArray();
	}

	public String format(Object value) {
		return String.valueOf(value);
	}
}

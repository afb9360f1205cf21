/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.util;

import java.util.Vector;

/** A growable array of objects. */
public class ObjectArray extends Vector<Object> {
	public ObjectArray() {
	}

	public ObjectArray(int capacity) {
		super(capacity);
	}

	public ObjectArray(Object[] values) {
		super(java.util.Arrays.asList(values));
	}

	public void removeElementRange(int fromIndex, int toIndex) {
		removeRange(fromIndex, toIndex);
	}
}

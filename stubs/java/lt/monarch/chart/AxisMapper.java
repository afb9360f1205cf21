/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

/** Maps a value to its position on an axis, 0 at the start and 1 at the end. */
public interface AxisMapper {
	double map(Object value);

	/** The values an axis marks with a tick and a label. */
	Object[] getTicks();

	String format(Object value);
}

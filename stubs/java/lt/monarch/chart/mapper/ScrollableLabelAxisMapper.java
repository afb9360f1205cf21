/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.mapper;

/** A label mapper of which only the view range (a part of 0..1) is shown. */
public class ScrollableLabelAxisMapper extends LabelAxisMapper {
	private NormalizedMathRange viewRange = new NormalizedMathRange(0.0, 1.0);

	public ScrollableLabelAxisMapper(Object[] keys) {
		for (Object key : keys) {
			registerKey(key);
		}
	}

	public NormalizedMathRange getViewRange() {
		return viewRange;
	}

	public double map(Object value) {
		return (super.map(value) - viewMinimum()) / (viewMaximum() - viewMinimum());
	}

	public double getSlotWidth() {
		return super.getSlotWidth() / (viewMaximum() - viewMinimum());
	}

	/** The view range, kept within the whole range 0..1. */
	private double viewMinimum() {
		return Math.max(0.0, Math.min(1.0, viewRange.getMinimum()));
	}

	private double viewMaximum() {
		return Math.max(viewMinimum(), Math.min(1.0, viewRange.getMaximum()));
	}
}

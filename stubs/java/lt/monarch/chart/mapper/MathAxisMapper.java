/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.mapper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import lt.monarch.chart.AxisMapper;

/** Maps numbers linearly: the range minimum to 0 and the maximum to 1. */
public class MathAxisMapper implements AxisMapper {
	private NormalizedMathRange range;
	private NumberFormat numberFormat;

	public MathAxisMapper() {
		this(0.0, 1.0);
	}

	public MathAxisMapper(double minimum, double maximum) {
		range = new NormalizedMathRange(minimum, maximum);
		numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMaximumFractionDigits(3);
	}

	public void setRange(double minimum, double maximum) {
		range.setRange(minimum, maximum);
	}

	public NormalizedMathRange getRange() {
		return range;
	}

	public void setNumberFormat(DecimalFormat format) {
		numberFormat = format;
	}

	public void setMinimumSteps(int steps) {
		range.setMinimumSteps(steps);
	}

	public double map(Object value) {
		if (!(value instanceof Number)) {
			return Double.NaN;
		}
		double span = range.getMaximum() - range.getMinimum();
		if (span == 0) {
			return 0.5;
		}
		return (((Number) value).doubleValue() - range.getMinimum()) / span;
	}

	public Object[] getTicks() {
		ArrayList<Double> ticks = new ArrayList<Double>();
		double step = range.getStep();
		double low = Math.min(range.getMinimum(), range.getMaximum());
		double high = Math.max(range.getMinimum(), range.getMaximum());
		for (double t = Math.ceil(low / step - 1e-9) * step; t <= high + step * 1e-9 && ticks.size() < 1000; t += step) {
			ticks.add(Math.abs(t) < step * 1e-9 ? 0.0 : t);
		}
		return ticks.toArray();
	}

	public String format(Object value) {
		return numberFormat.format(value);
	}
}

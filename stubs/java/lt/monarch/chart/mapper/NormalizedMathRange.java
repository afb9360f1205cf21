/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.mapper;

/** A numeric range and the tick step that divides it into a few round steps. */
public class NormalizedMathRange {
	private double minimum;
	private double maximum;
	private int minimumSteps = 4;

	public NormalizedMathRange(double minimum, double maximum) {
		setRange(minimum, maximum);
	}

	public void setRange(double minimum, double maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
	}

	public double getMinimum() {
		return minimum;
	}

	public double getMaximum() {
		return maximum;
	}

	void setMinimumSteps(int steps) {
		minimumSteps = Math.max(1, steps);
	}

	/** A step of 1, 2 or 5 times a power of ten giving at least the minimum number of steps. */
	public double getStep() {
		double span = Math.abs(maximum - minimum);
		if (span == 0 || Double.isNaN(span) || Double.isInfinite(span)) {
			return 1.0;
		}
		double raw = span / minimumSteps;
		double power = Math.pow(10, Math.floor(Math.log10(raw)));
		double step = power;
		for (double f : new double[] { 5, 2, 1 }) {
			if (f * power <= raw) {
				step = f * power;
				break;
			}
		}
		return step;
	}
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

public class NormalizedMatrix extends Matrix {
	public NormalizedMatrix(int resolutionX, int resolutionY) {
		super(resolutionX, resolutionY);
	}
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

/** A grid of z values; NaN marks a hole. x and y run over the grid from 0 to 1. */
public class Matrix {
	public int resolutionX;
	public int resolutionY;
	public double[][] z;

	public Matrix(int resolutionX, int resolutionY) {
		this.resolutionX = resolutionX;
		this.resolutionY = resolutionY;
		this.z = new double[resolutionX][resolutionY];
	}
}

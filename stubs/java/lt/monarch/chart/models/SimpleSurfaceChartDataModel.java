/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.models;

import lt.monarch.chart.AbstractChartDataModel;
import lt.monarch.chart.Matrix;
import lt.monarch.chart.SurfaceChartDataModel;

/** The cells of a matrix: x and y from 0 to 1 over the grid, z as stored, NaN a hole. */
public class SimpleSurfaceChartDataModel extends AbstractChartDataModel implements SurfaceChartDataModel {
	private Matrix matrix;

	public SimpleSurfaceChartDataModel(Matrix matrix) {
		this.matrix = matrix;
	}

	public int getValueCount() {
		return matrix.resolutionX * matrix.resolutionY;
	}

	public int getXGridWidth() {
		return matrix.resolutionX;
	}

	public int getYGridWidth() {
		return matrix.resolutionY;
	}

	public Object getValueAt(int x, int y) {
		return Double.isNaN(matrix.z[x][y]) ? null : getZValueAt(x, y);
	}

	public Object getXValueAt(int x, int y) {
		return matrix.resolutionX > 1 ? (double) x / (matrix.resolutionX - 1) : 0.5;
	}

	public Object getYValueAt(int x, int y) {
		return matrix.resolutionY > 1 ? (double) y / (matrix.resolutionY - 1) : 0.5;
	}

	public Object getZValueAt(int x, int y) {
		return matrix.z[x][y];
	}
}

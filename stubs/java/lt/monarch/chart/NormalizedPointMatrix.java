/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

/** Normalized (x, y, z) points on a grid; a null value marks a hole. */
public class NormalizedPointMatrix {
	public int resolutionX;
	public int resolutionY;
	private double[][][] points;
	private boolean[][] holes;

	public NormalizedPointMatrix(int resolutionX, int resolutionY) {
		this.resolutionX = resolutionX;
		this.resolutionY = resolutionY;
		points = new double[resolutionX][resolutionY][3];
		holes = new boolean[resolutionX][resolutionY];
	}

	public void setXValueAt(int x, int y, double value) {
		points[x][y][0] = value;
		holes[x][y] = false;
	}

	public void setYValueAt(int x, int y, double value) {
		points[x][y][1] = value;
		holes[x][y] = false;
	}

	public void setZValueAt(int x, int y, double value) {
		points[x][y][2] = value;
		holes[x][y] = false;
	}

	public void setValueAt(int x, int y, Object value) {
		holes[x][y] = value == null;
	}

	public Object getValueAt(int x, int y) {
		return holes[x][y] ? null : points[x][y];
	}

	public double getXValueAt(int x, int y) {
		return points[x][y][0];
	}

	public double getYValueAt(int x, int y) {
		return points[x][y][1];
	}

	public double getZValueAt(int x, int y) {
		return points[x][y][2];
	}
}

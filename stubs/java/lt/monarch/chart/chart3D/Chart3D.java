/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart3D;

import java.awt.Graphics;

import lt.monarch.chart.AbstractChart;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.Projector;

/** A chart in a unit cube seen from a rotation and an elevation angle. */
public class Chart3D extends AbstractChart {
	private double rotation = 0.6;
	private double elevation = 0.45;
	private Axis3D[] axes = new Axis3D[0];

	public void reset() {
		rotation = 0.6;
		elevation = 0.45;
		repaint();
	}

	public void setAxis(Axis3D x, Axis3D y, Axis3D z) {
		axes = new Axis3D[] { x, y, z };
		for (Axis3D axis : axes) {
			axis.setChart(this);
		}
	}

	void rotate(double dRotation, double dElevation) {
		rotation += dRotation;
		elevation = Math.max(-1.5, Math.min(1.5, elevation + dElevation));
		repaint();
	}

	public Projector projector() {
		return new Projector3D(getBounds(), rotation, elevation);
	}

	public void paint(Graphics g) {
		java.util.ArrayList<ChartObject> order = drawingOrder();
		for (Axis3D axis : axes) {
			if (!order.contains(axis)) {
				order.add(axis);
			}
		}
		for (ChartObject object : order) {
			object.draw(g);
		}
	}
}

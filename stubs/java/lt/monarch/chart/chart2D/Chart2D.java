/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;

import lt.monarch.chart.AbstractChart;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.Projector;

/** A chart with an x axis, y axes on the left and right, and a plot area between them. */
public class Chart2D extends AbstractChart {
	float barSpacing = 0.2f;
	float seriesSpacing = 0.0f;

	private Axis2DX xAxis;
	private ArrayList<Axis2DY> leftAxes = new ArrayList<Axis2DY>();
	private ArrayList<Axis2DY> rightAxes = new ArrayList<Axis2DY>();
	private Projector2D projector = new Projector2D();

	public void setXAxis(Axis2DX axis) {
		xAxis = axis;
		axis.setChart(this);
	}

	public void setYAxis(Axis2DY axis) {
		leftAxes.clear();
		addLeftYAxis(axis);
	}

	public void setLeftYAxis(Axis2DY axis) {
		setYAxis(axis);
	}

	public void setRightYAxis(Axis2DY axis) {
		rightAxes.clear();
		addRightYAxis(axis);
	}

	public void addLeftYAxis(Axis2DY axis) {
		rightAxes.remove(axis);
		leftAxes.add(axis);
		axis.setChart(this);
	}

	public void addRightYAxis(Axis2DY axis) {
		leftAxes.remove(axis);
		rightAxes.add(axis);
		axis.setChart(this);
	}

	public boolean isRightAxis(Axis2DY axis) {
		return rightAxes.contains(axis);
	}

	/** Room for the axes around the plot area. */
	public Insets getMargins() {
		return new Insets(10, 70, 50, rightAxes.isEmpty() ? 20 : 70);
	}

	/** The bounds are those of the plot area; the axes are drawn around it. */
	public void setBounds(Rectangle bounds) {
		super.setBounds(bounds);
		projector.setPlotArea(new Rectangle(bounds));
	}

	public Projector projector() {
		return projector;
	}

	public void paint(Graphics g) {
		ArrayList<ChartObject> order = drawingOrder();
		ArrayList<Axis2D> axes = new ArrayList<Axis2D>(leftAxes);
		axes.addAll(rightAxes);
		if (xAxis != null) {
			axes.add(xAxis);
		}
		for (Axis2D axis : axes) {
			if (!order.contains(axis)) {
				order.add(axis);
			}
		}
		Rectangle plot = projector.getPlotArea();
		Shape clip = g.getClip();
		g.setColor(Color.BLACK);
		for (ChartObject object : order) {
			g.setClip(clip);
			if (!(object instanceof Axis2D)) {
				g.clipRect(plot.x - 8, plot.y - 8, plot.width + 16, plot.height + 16);
			}
			object.draw(g);
		}
		g.setClip(clip);
	}
}

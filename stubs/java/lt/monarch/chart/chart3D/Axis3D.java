/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart3D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import lt.monarch.chart.AbstractChartObject;
import lt.monarch.chart.chart3D.engine.Point3D;
import lt.monarch.chart.mapper.MathAxisMapper;

/** An edge of the unit cube with ticks, labels and a title. */
public abstract class Axis3D extends AbstractChartObject {
	protected MathAxisMapper mapper;
	private String title;

	protected Axis3D(MathAxisMapper mapper) {
		this.mapper = mapper;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLayer() {
		return 2;
	}

	/** The point of this axis at position t from 0 to 1. */
	protected abstract Point3D at(double t);

	private Point screen(double t) {
		Projector3D projector = (Projector3D) chart().projector();
		Point3D p = at(t);
		projector.transform(p);
		Point out = new Point();
		projector.projectTo2D(p, out);
		return out;
	}

	public void draw(Graphics g) {
		g.setColor(Color.BLACK);
		Point a = screen(0);
		Point b = screen(1);
		g.drawLine(a.x, a.y, b.x, b.y);
		for (Object tick : mapper.getTicks()) {
			double t = mapper.map(tick);
			if (t >= -1e-9 && t <= 1 + 1e-9) {
				Point p = screen(t);
				g.drawString(mapper.format(tick), p.x + 4, p.y + 4);
			}
		}
		if (title != null) {
			Point p = screen(1.08);
			g.drawString(title, p.x, p.y);
		}
	}
}

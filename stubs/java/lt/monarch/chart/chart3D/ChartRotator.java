/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart3D;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import lt.monarch.chart.AbstractChartPlugin;

/** Dragging the mouse turns a 3-D chart; it is drawn as a wireframe while turning. */
public class ChartRotator extends AbstractChartPlugin {
	private Point last;

	private MouseAdapter mouse = new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
			last = e.getPoint();
		}

		public void mouseDragged(MouseEvent e) {
			if (last != null && chart() instanceof Chart3D) {
				((Chart3D) chart()).setDraftMode(true);
				((Chart3D) chart()).rotate((e.getX() - last.x) * 0.01, (e.getY() - last.y) * 0.01);
			}
			last = e.getPoint();
		}

		public void mouseReleased(MouseEvent e) {
			last = null;
			if (chart() instanceof Chart3D) {
				((Chart3D) chart()).setDraftMode(false);
				chart().repaint();
			}
		}
	};

	public void activate() {
		chart().container().addMouseListener(mouse);
		chart().container().addMouseMotionListener(mouse);
	}

	public void deactivate() {
		chart().container().removeMouseListener(mouse);
		chart().container().removeMouseMotionListener(mouse);
	}
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.print;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/** Prints a component scaled to span a grid of pages (1 x 1: fit to one page). */
public class ComponentPrintable implements Printable {
	private Component component;
	private int scalingMode;
	private int columns = 1;
	private int rows = 1;

	public ComponentPrintable(Component component) {
		this.component = component;
	}

	public void setScalingMode(int mode) {
		scalingMode = mode;
	}

	public void setScalingFitToPagesGrid(int columns, int rows) {
		this.columns = Math.max(1, columns);
		this.rows = Math.max(1, rows);
	}

	public int print(Graphics graphics, PageFormat format, int pageIndex) {
		if (pageIndex >= columns * rows) {
			return NO_SUCH_PAGE;
		}
		int w = Math.max(1, component.getWidth());
		int h = Math.max(1, component.getHeight());
		double pageW = format.getImageableWidth();
		double pageH = format.getImageableHeight();
		double scale = Math.min(pageW * columns / w, pageH * rows / h);
		Graphics2D g = (Graphics2D) graphics.create();
		g.translate(format.getImageableX(), format.getImageableY());
		g.translate(-(pageIndex % columns) * pageW, -(pageIndex / columns) * pageH);
		g.scale(scale, scale);
		component.printAll(g);
		g.dispose();
		return PAGE_EXISTS;
	}
}

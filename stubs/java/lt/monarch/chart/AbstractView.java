/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/** A rectangular part of a labeled chart: title, legend, side views. */
public abstract class AbstractView {
	public Style style = new Style();

	private Rectangle bounds = new Rectangle();
	private Color background = Color.WHITE;

	public Rectangle getBounds() {
		return bounds;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = new Rectangle(bounds);
	}

	public Color getBackground() {
		return background;
	}

	public abstract Dimension getPreferredSize(Graphics g);

	protected abstract void paint(Graphics g);

	/** Paints the view inside its bounds. */
	public void draw(Graphics g) {
		paint(g);
	}
}

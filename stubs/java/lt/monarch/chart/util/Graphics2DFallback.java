/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.util;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

/** Sets Graphics2D state when the graphics is a Graphics2D; null restores the default. */
public class Graphics2DFallback {
	public static Graphics2DFallback strategy = new Graphics2DFallback();

	public void setHints(Graphics g, RenderingHints hints) {
		if (g instanceof Graphics2D && hints != null) {
			((Graphics2D) g).addRenderingHints(hints);
		}
	}

	public void setComposite(Graphics g, Composite composite) {
		if (g instanceof Graphics2D) {
			((Graphics2D) g).setComposite(composite != null ? composite : AlphaComposite.SrcOver);
		}
	}

	public void setStroke(Graphics g, Stroke stroke) {
		if (g instanceof Graphics2D) {
			((Graphics2D) g).setStroke(stroke != null ? stroke : new BasicStroke());
		}
	}
}

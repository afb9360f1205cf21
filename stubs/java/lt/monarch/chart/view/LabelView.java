/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.AbstractView;

/** One line of text, centred. */
public class LabelView extends AbstractView {
	private String text;
	private Font font;

	public LabelView() {
		this("");
	}

	public LabelView(String text) {
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Dimension getPreferredSize(Graphics g) {
		FontMetrics fm = g.getFontMetrics(font != null ? font : g.getFont());
		return new Dimension(fm.stringWidth(String.valueOf(text)) + 10, fm.getHeight() + 8);
	}

	protected void paint(Graphics g) {
		if (font != null) {
			g.setFont(font);
		}
		Rectangle r = getBounds();
		FontMetrics fm = g.getFontMetrics();
		String s = String.valueOf(text);
		g.setColor(Color.BLACK);
		g.drawString(s, r.x + (r.width - fm.stringWidth(s)) / 2, r.y + (r.height - fm.getHeight()) / 2 + fm.getAscent());
	}
}

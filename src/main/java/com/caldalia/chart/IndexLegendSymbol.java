/*
 * Legend entry that draws a bin number followed by a colon, such as "3: ", in red, sized by the
 * current font's metrics.
 */
package com.caldalia.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.Style;
import lt.monarch.chart.legend.LegendSymbol;

public class IndexLegendSymbol extends LegendSymbol {

	private int bin;
	private String symbolStr;
	  
	public IndexLegendSymbol(int bin) {
		super();
		this.bin = bin;
		this.symbolStr = String.format("%d: ", bin);
	}

	public int getPreferredHeight(Graphics g) {
		return g.getFontMetrics().getHeight();
	}

	public int getPreferredWidth(Graphics g) {
		return g.getFontMetrics().stringWidth(symbolStr);
	}

	public void draw(Graphics g, Style style, Rectangle r) {
		g.setColor(Color.RED);
		// Uses the rectangle's bottom edge as the text baseline.
		g.drawString(symbolStr, r.x, r.y + r.height);
	}
	
	public int getBin() {
		return bin;
	}
}

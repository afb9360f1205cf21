/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.legend;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import lt.monarch.chart.AbstractView;
import lt.monarch.chart.Chart;

/** Entries (symbol and text) in rows, filling at most maxColumns columns. */
public class Legend extends AbstractView {
	/** One line of a legend. */
	public static class Entry {
		private String text;
		private LegendSymbol symbol;

		public Entry(String text, LegendSymbol symbol) {
			this.text = text;
			this.symbol = symbol;
		}

		public String getText() {
			return text;
		}

		public LegendSymbol getSymbol() {
			return symbol;
		}
	}

	protected Vector<Entry> entries = new Vector<Entry>();
	private int maxColumns = 1;

	public Legend() {
	}

	public Legend(Chart chart) {
		for (Entry entry : chart.createLegendEntries()) {
			if (entry != null) {
				entries.add(entry);
			}
		}
	}

	public Enumeration<Entry> getEntries() {
		return entries.elements();
	}

	public void addEntry(String text, LegendSymbol symbol) {
		entries.add(new Entry(text, symbol));
	}

	public void setMaxColumns(int columns) {
		maxColumns = Math.max(1, columns);
	}

	private Font font(Graphics g) {
		Font font = style.getFont("legend");
		return font != null ? font : g.getFont();
	}

	private int cellWidth(Graphics g) {
		FontMetrics fm = g.getFontMetrics(font(g));
		int width = 0;
		for (Entry entry : entries) {
			int symbol = entry.getSymbol() != null ? entry.getSymbol().getPreferredWidth(g) + 4 : 0;
			width = Math.max(width, symbol + fm.stringWidth(String.valueOf(entry.getText())));
		}
		return width + 10;
	}

	private int rowHeight(Graphics g) {
		return g.getFontMetrics(font(g)).getHeight() + 2;
	}

	private int columns() {
		return Math.max(1, Math.min(maxColumns, entries.size()));
	}

	public Dimension getPreferredSize(Graphics g) {
		int rows = (entries.size() + columns() - 1) / columns();
		return new Dimension(cellWidth(g) * columns() + 10, rowHeight(g) * rows + 10);
	}

	protected void paint(Graphics g) {
		Rectangle r = getBounds();
		g.setFont(font(g));
		FontMetrics fm = g.getFontMetrics();
		int cell = cellWidth(g);
		int row = rowHeight(g);
		for (int i = 0; i < entries.size(); i++) {
			Entry entry = entries.get(i);
			int x = r.x + 5 + (i % columns()) * cell;
			int y = r.y + 5 + (i / columns()) * row;
			if (entry.getSymbol() != null) {
				int w = entry.getSymbol().getPreferredWidth(g);
				int h = Math.min(entry.getSymbol().getPreferredHeight(g), fm.getAscent());
				entry.getSymbol().draw(g, style, new Rectangle(x, y + fm.getAscent() - h, w, h));
				x += w + 4;
			}
			g.setColor(Color.BLACK);
			g.drawString(String.valueOf(entry.getText()), x, y + fm.getAscent());
		}
	}
}

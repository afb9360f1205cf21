/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.util.HashMap;

import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.legend.LegendBoxSymbol;
import lt.monarch.chart.models.SimpleChartDataModel2D;

/** A pie with one segment per value; the x values name the segments. */
public class PieSeries extends Series2D {
	private static final Color[] COLORS = { Color.BLUE, Color.RED, Color.GREEN, Color.ORANGE, Color.MAGENTA,
			Color.CYAN, Color.PINK, Color.YELLOW, Color.GRAY, Color.DARK_GRAY };

	private HashMap<Integer, Color> segmentColors = new HashMap<Integer, Color>();

	public PieSeries(SimpleChartDataModel2D model) {
		super(model, null, null);
	}

	public void setSegmentColor(int index, Color color) {
		segmentColors.put(index, color);
	}

	private Color segmentColor(int index) {
		Color color = segmentColors.get(index);
		return color != null ? color : COLORS[index % COLORS.length];
	}

	public Legend.Entry[] createLegendEntries() {
		Legend.Entry[] entries = new Legend.Entry[data().getValueCount()];
		for (int i = 0; i < entries.length; i++) {
			entries[i] = new Legend.Entry(String.valueOf(data().getXValueAt(i)), new LegendBoxSymbol(segmentColor(i)));
		}
		return entries;
	}

	public void draw(Graphics g) {
		clearHotSpots();
		double total = 0.0;
		for (int i = 0; i < data().getValueCount(); i++) {
			double value = toDouble(data().getYValueAt(i));
			total += Double.isNaN(value) ? 0.0 : value;
		}
		if (total <= 0.0) {
			return;
		}
		Rectangle b = projector().getPlotArea();
		int d = (int) (Math.min(b.width, b.height) * 0.85);
		int x = b.x + (b.width - d) / 2;
		int y = b.y + (b.height - d) / 2;
		double start = 90.0;
		for (int i = 0; i < data().getValueCount(); i++) {
			double value = toDouble(data().getYValueAt(i));
			if (Double.isNaN(value) || value <= 0.0) {
				continue;
			}
			double extent = -360.0 * value / total;
			Arc2D arc = new Arc2D.Double(x, y, d, d, start, extent, Arc2D.PIE);
			((Graphics2D) g).setColor(segmentColor(i));
			((Graphics2D) g).fill(arc);
			((Graphics2D) g).setColor(Color.WHITE);
			((Graphics2D) g).draw(arc);
			addHotSpot(arc, i);
			start += extent;
		}
	}
}

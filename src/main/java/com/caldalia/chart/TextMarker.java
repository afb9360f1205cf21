/*
 * Draws the series index as bold text centered above a marker. It does so only at the point whose
 * normalized x equals 0.65 plus an offset that grows with the index, so labels of different series
 * are staggered.
 */
package com.caldalia.chart;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import lt.monarch.chart.NormalizedPoint;
import lt.monarch.chart.Projector;
import lt.monarch.chart.chart2D.Point2D;
import lt.monarch.chart.marker.SquareMarker;

class TextMarker extends SquareMarker {
	private int seriesIndex;
	private String text;
	private Projector projector;
	private NormalizedPoint npt;
	private static Font font = new Font("Courier New", Font.BOLD, 12);

	public TextMarker(int index) {
		this.seriesIndex = index;
		this.text = "" + index;
	}

	public void setLocation(Projector prj, NormalizedPoint pt) {
		// The projector and point are kept because draw needs them to place the text.
		super.setLocation(prj, pt);
		this.projector = prj;
		this.npt = pt;
	}

	public void draw(Graphics g) {
		double nptx = ((Point2D)npt).x;
		// The offset is 0.025 per series index, capped at 0.3: index 4 labels x = 0.75, and index
		// 12 or more all label x = 0.95.
		double incr = Math.min(0.3, seriesIndex * 0.025);
		// only label the point at this series' own x position
		if(Math.abs(nptx - 0.65 - incr) > .00001)
			return;
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(font);

		FontRenderContext context = g2.getFontRenderContext();

		Rectangle2D bounds = g2.getFont().getStringBounds(text, context);
		double x = projector.project(npt).x - bounds.getWidth() / 2;
		double y = projector.project(npt).y;
		double ascent = -bounds.getY();
		// The baseline is lifted above the point by the text descent (height minus ascent), the
		// marker's dot size and 5 more pixels, so the text clears the marker.
		double baseY = y - (bounds.getHeight() - ascent) - getDotSize() - 5;

		g.drawString(text, (int) (x + 0.5), (int) (baseY - 0.5));
	}

}

/*
 * Pseudo-3D chart whose horizontal axis holds one marker per data row. setBounds keeps the
 * scrollable x view range at the visible fraction of the full width, pulled back within 0..1, and
 * centres content that is narrower than the bounds.
 */
package com.caldalia.chart;

import java.awt.Rectangle;

import lt.monarch.chart.chart3D.PseudoChart3D;
import lt.monarch.chart.mapper.ScrollableLabelAxisMapper;

class MissingZscoreChart3D extends PseudoChart3D {
	private Rectangle lastBounds = new Rectangle(0, 0, 0, 0);
	private MissingChartModel chartModel;
	private ScrollableLabelAxisMapper xMapper;
	private int markerSize;

	public MissingZscoreChart3D(MissingChartModel chartModel, ScrollableLabelAxisMapper xMapper, int markerSize) {
		this.chartModel = chartModel;
		this.xMapper = xMapper;
		this.markerSize = markerSize;
	}

	@Override
	public void setBounds(Rectangle bounds) {
		// The width comes from rows, not columns, because each row takes one marker along x here.
		int width = chartModel.getDataModel().getRowCount() * markerSize;
		if (bounds.width != lastBounds.width) {
			double minX = xMapper.getViewRange().getMinimum();
			double extentX = width > 0 ? Math.min(1.0, (double) bounds.width / width) : 1.0;
			double maxX = minX + extentX;
			if (maxX > 1.0) {
				minX = Math.max(0.0, minX - (maxX - 1.0));
			}
			xMapper.getViewRange().setRange(minX, minX + extentX);
		}
		// The caller's Rectangle is narrowed and shifted in place, and lastBounds records the
		// adjusted width.
		if (bounds.width>width) {
			bounds.x += (bounds.width - width)/2;
			bounds.width = width + 10;
		}
		super.setBounds(bounds);
		lastBounds.setBounds(bounds);
	}

}

/*
 * Sizes a 2D chart that lays out one marker per data column across and one per data row down, and
 * builds its legend. When setBounds sees a new width or height, it sets that axis's scrollable
 * view range to the visible fraction of the full marker grid, pulled back so it stays within 0..1.
 * Content narrower than the bounds is then centred.
 */
package com.caldalia.chart;

import com.caldalia.datagrid.DataGridModelEx;

import java.awt.Rectangle;

import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.mapper.ScrollableLabelAxisMapper;

class MissingChart2D extends Chart2D {
	/**
	 * Starts at zero size, so the first setBounds call with non-zero width and height recomputes
	 * both view ranges.
	 */
	private Rectangle lastBounds = new Rectangle(0, 0, 0, 0);
	private MissingChartModel chartModel;
	private ScrollableLabelAxisMapper xMapper;
	private ScrollableLabelAxisMapper yMapper;
	private int markerSize;

	public MissingChart2D(MissingChartModel chartModel, ScrollableLabelAxisMapper xMapper, ScrollableLabelAxisMapper yMapper, int markerSize) {
		this.chartModel = chartModel;
		this.xMapper = xMapper;
		this.yMapper = yMapper;
		this.markerSize = markerSize;
	}

	@Override
	public void setBounds(Rectangle bounds) {
		int width = chartModel.getDataModel().getColumnCount() * markerSize;
		int height = chartModel.getDataModel().getRowCount() * markerSize;
		if (bounds.width != lastBounds.width) {
			double minX = xMapper.getViewRange().getMinimum();
			// For example, bounds.width 300 with 50 columns of 20-pixel markers (1000 px) gives an
			// extent of 0.3, and with 10 columns (200 px) it caps at 1.0.
			double extentX = width > 0 ? Math.min(1.0, (double) bounds.width / width) : 1.0;
			double maxX = minX + extentX;
			// If the range would run past 1.0, its start is moved back: minimum 0.9 with extent
			// 0.3 becomes 0.7..1.0.
			if (maxX > 1.0) {
				minX = Math.max(0.0, minX - (maxX - 1.0));
			}
			xMapper.getViewRange().setRange(minX, minX + extentX);
		}
		if (bounds.height != lastBounds.height) {
			double minY = yMapper.getViewRange().getMinimum();
			double extentY = height > 0 ? Math.min(1.0, (bounds.height-2000.0/bounds.height) / height) : 1.0;
			double maxY = minY + extentY;
			if (maxY > 1.0) {
				minY = Math.max(0.0, minY - (maxY - 1.0));
			}
			yMapper.getViewRange().setRange(minY, minY + extentY);
		}
		// The caller's Rectangle is changed in place before being passed on.
		if (bounds.width>width) {
			bounds.x += (bounds.width - width)/2;
			bounds.width = width + 10;
		}
		super.setBounds(bounds);
		// This stores the adjusted bounds, so the next width comparison uses the centred width
		// rather than the one passed in.
		lastBounds.setBounds(bounds);
	}

	public Legend.Entry[] createLegendEntries() {
		DataGridModelEx dataModel = chartModel.getDataModel();
		int colCount = dataModel.getColumnCount();
		Legend.Entry[] entries = new Legend.Entry[colCount];
		for (int col=0; col<colCount; col++) {
			// Legend symbols are numbered from 1 to match the column position.
			IndexLegendSymbol symbol = new IndexLegendSymbol(col+1);
			entries[col] = new Legend.Entry(dataModel.getColumnName(col), symbol);
		}
		return entries;
	}
}

/*
 * Colors each square scatter marker by the data row it stands for, using the shared chart model:
 * excluded rows are drawn red, outlier rows blue, and all others green. setEntity must run before
 * draw, because draw reads the cached marker entity to find the row.
 */
package com.caldalia.chart;

import java.awt.Color;
import java.awt.Graphics;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.chart2D.ScatterSeries;
import lt.monarch.chart.marker.SquareMarker;
import lt.monarch.chart.models.SimpleChartDataModel2D;

class ColorSquareMarker extends SquareMarker {
	private MissingChartModel chartModel;
	
	private ScatterSeries.MarkerEntity entity;
	
	public ColorSquareMarker(MissingChartModel chartModel) {
		this.chartModel = chartModel;
	}
	
	@Override
	public void setEntity(ChartEntity entity) {
		super.setEntity(entity);
		this.entity = (ScatterSeries.MarkerEntity) entity;
	}
	
	@Override
	public void draw(Graphics g) {
		int index = entity.getIndex();
		AbstractChartSeries series = (AbstractChartSeries) entity.getParentEntity();
		SimpleChartDataModel2D model = (SimpleChartDataModel2D) series.getDataModel();
		// The marker's Y value holds a one-based row number, so a Y of 5 becomes row 4. Its text
		// must be a plain integer, or parseInt throws NumberFormatException.
		int row = Integer.parseInt(model.getYValueAt(index).toString()) - 1;
		
		// Exclusion is tested first, so a row that is both excluded and an outlier is drawn red.
		if (chartModel.isExcludeRows() && chartModel.isExcludeRow(row)) {
			this.fillColor = Color.RED;
		} else if (chartModel.isDisplayOutlier() && chartModel.isOutlierRow(row)) {
			this.fillColor = Color.BLUE;
		} else {
			this.fillColor = Color.GREEN;
		}
		
		super.draw(g);
	}
}

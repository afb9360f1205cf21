/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.IndexedChartElementEntity;
import lt.monarch.chart.marker.DotMarker;
import lt.monarch.chart.marker.Marker;
import lt.monarch.chart.marker.MarkerConstraints;

/** One marker per value; values flagged "selection" are drawn in the "focus" colours. */
public class ScatterSeries extends Series2D {
	/** The marker of one value: its index and this series. */
	public class MarkerEntity implements IndexedChartElementEntity {
		private int index;

		public MarkerEntity(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		public ChartEntity getParentEntity() {
			return ScatterSeries.this;
		}
	}

	private boolean sorted;

	public ScatterSeries(ChartDataModel2D model, Axis2DX xAxis, Axis2DY yAxis) {
		super(model, xAxis.getMapper(), yAxis.getMapper());
		marker = new DotMarker();
		style.setBackground("focus", Color.RED);
		style.setForeground("focus", Color.BLACK);
	}

	public void setSortedSeries(boolean sorted) {
		this.sorted = sorted;
	}

	public MarkerConstraints[] getMarkerConstraints() {
		ArrayList<MarkerConstraints> constraints = new ArrayList<MarkerConstraints>();
		for (int i = 0; i < data().getValueCount(); i++) {
			Point2D p = locate(i);
			if (p != null) {
				constraints.add(new MarkerConstraints(p, new MarkerEntity(i)));
			}
		}
		return constraints.toArray(new MarkerConstraints[0]);
	}

	protected Color getLegendColor() {
		return marker.getFillColor();
	}

	public void draw(Graphics g) {
		clearHotSpots();
		Color fill = marker.getFillColor();
		Color outline = marker.getOutlineColor();
		for (MarkerConstraints c : getMarkerConstraints()) {
			int index = ((MarkerEntity) c.getEntity()).getIndex();
			boolean selected = style.getFlag(String.valueOf(index), "selection") == 1;
			marker.setFillColor(selected ? style.getBackground("focus") : fill);
			marker.setOutlineColor(selected ? style.getForeground("focus") : outline);
			marker.setLocation(projector(), c.getLocation());
			marker.setEntity(c.getEntity());
			marker.draw(g);
			Point p = projector().project(c.getLocation());
			int s = Math.max(marker.getDotSize(), 6);
			addHotSpot(new Rectangle(p.x - s / 2, p.y - s / 2, s, s), index);
		}
		marker.setFillColor(fill);
		marker.setOutlineColor(outline);
	}
}

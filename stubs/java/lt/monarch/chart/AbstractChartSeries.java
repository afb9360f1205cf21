/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

import java.awt.Color;
import java.awt.Point;
import java.awt.Shape;
import java.util.ArrayList;

import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.legend.LegendBoxSymbol;
import lt.monarch.chart.legend.LegendSymbol;
import lt.monarch.chart.marker.Marker;

/** A series draws the values of one data model through its axis mappers. */
public abstract class AbstractChartSeries extends AbstractChartObject implements ChartSeries {
	protected AxisMapper xMapper;
	protected AxisMapper yMapper;
	protected AxisMapper zMapper;
	protected LegendSymbol symbol;
	protected Marker marker;
	protected ChartDataModel model;

	private String name;
	private boolean legendShown = true;
	private boolean showNullValues;
	private ArrayList<Shape> hotSpots = new ArrayList<Shape>();
	private ArrayList<Integer> hotSpotIndices = new ArrayList<Integer>();

	public AbstractChartSeries(ChartDataModel model) {
		this.model = model;
		if (model != null) {
			model.addChangeListener(() -> handleDataModelChangeEvent(new ChartDataModelChangeEvent(model)));
		}
	}

	public Object getDataModel() {
		return model;
	}

	protected void handleDataModelChangeEvent(ChartDataModelChangeEvent event) {
		if (chart() != null) {
			chart().repaint();
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void showLegend(boolean show) {
		legendShown = show;
	}

	public void setShowNullValues(boolean show) {
		showNullValues = show;
	}

	public boolean isShowNullValues() {
		return showNullValues;
	}

	public void showMarkers(Marker marker) {
		this.marker = marker;
	}

	/** The colour that stands for this series in a legend. */
	protected Color getLegendColor() {
		return Color.GRAY;
	}

	public Legend.Entry createLegendEntry() {
		return new Legend.Entry(name, symbol != null ? symbol : new LegendBoxSymbol(getLegendColor()));
	}

	public Legend.Entry[] createLegendEntries() {
		if (!legendShown || name == null) {
			return new Legend.Entry[0];
		}
		return new Legend.Entry[] { createLegendEntry() };
	}

	protected void clearHotSpots() {
		hotSpots.clear();
		hotSpotIndices.clear();
	}

	protected void addHotSpot(Shape shape, int index) {
		hotSpots.add(shape);
		hotSpotIndices.add(index);
	}

	/** Index of the value drawn under the point, or -1. */
	public int getIndexAt(Point point) {
		for (int i = hotSpots.size() - 1; i >= 0; i--) {
			if (hotSpots.get(i).contains(point)) {
				return hotSpotIndices.get(i);
			}
		}
		return -1;
	}

	protected static double toDouble(Object value) {
		return value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
	}
}

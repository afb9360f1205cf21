/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;

import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.swing.JChartPanel;

/** What the 2-D and 3-D charts share: their objects, plugins, panel and bounds. */
public abstract class AbstractChart implements Chart {
	protected ArrayList<ChartObject> objects = new ArrayList<ChartObject>();
	protected ArrayList<ChartPlugin> plugins = new ArrayList<ChartPlugin>();
	private JChartPanel container;
	private Rectangle bounds = new Rectangle();
	private boolean draftMode;

	public void setObjects(ChartObject[] newObjects) {
		objects.clear();
		for (ChartObject object : newObjects) {
			addObject(object);
		}
	}

	public void addObject(ChartObject object) {
		objects.add(object);
		object.setChart(this);
		repaint();
	}

	public void removeObject(ChartObject object) {
		objects.remove(object);
		repaint();
	}

	public ChartObject[] getObjects() {
		return objects.toArray(new ChartObject[0]);
	}

	public void cleanup() {
		objects.clear();
		repaint();
	}

	public void addPlugin(ChartPlugin plugin) {
		plugins.add(plugin);
		plugin.setChart(this);
		if (container != null) {
			plugin.activate();
		}
	}

	public void setContainer(JChartPanel container) {
		if (this.container == container) {
			return;
		}
		if (this.container != null) {
			for (ChartPlugin plugin : plugins) {
				plugin.deactivate();
			}
		}
		this.container = container;
		if (container != null) {
			for (ChartPlugin plugin : plugins) {
				plugin.activate();
			}
		}
	}

	public JChartPanel container() {
		return container;
	}

	/** Room the chart needs around the bounds it is given, for its axes. */
	public Insets getMargins() {
		return new Insets(0, 0, 0, 0);
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = new Rectangle(bounds);
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public void repaint() {
		if (container != null) {
			container.repaint();
		}
	}

	public boolean isDraftMode() {
		return draftMode;
	}

	public void setDraftMode(boolean draftMode) {
		this.draftMode = draftMode;
	}

	public Legend.Entry[] createLegendEntries() {
		ArrayList<Legend.Entry> entries = new ArrayList<Legend.Entry>();
		for (ChartObject object : objects) {
			if (object instanceof AbstractChartSeries) {
				for (Legend.Entry entry : ((AbstractChartSeries) object).createLegendEntries()) {
					if (entry != null) {
						entries.add(entry);
					}
				}
			}
		}
		return entries.toArray(new Legend.Entry[0]);
	}

	/** The objects in drawing order: grids, then series, then axes. */
	protected ArrayList<ChartObject> drawingOrder() {
		ArrayList<ChartObject> ordered = new ArrayList<ChartObject>(objects);
		ordered.sort(Comparator.comparingInt(o -> o instanceof AbstractChartObject ? ((AbstractChartObject) o).getLayer() : 1));
		return ordered;
	}

	public abstract void paint(Graphics g);
}

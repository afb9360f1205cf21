/*
 * Places a transparent, unfilled chart layer over a JDataGrid. setForComponent adds the layer to
 * the grid under the name "chart" with an XLayout that stretches it over the grid's whole area,
 * and detaches it from any previous grid. Each mouse press decides whether the gesture belongs to
 * the chart, meaning a tool node is active or a node lies under the cursor. That decision, kept in
 * processed, sends the press and the following motion and release events either to the chart or,
 * converted to grid coordinates, to the grid.
 */
package com.caldalia.datagrid;

import com.zfqjava.chart.BasicTool;
import com.zfqjava.chart.Chart;
import com.zfqjava.chart.Node;
import com.zfqjava.chart.Tool;
import com.zfqjava.swing.AbstractChart;
import com.zfqjava.swing.JDataGrid;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class JDataGridChart extends AbstractChart
{
	/**
	 * Result from the latest press, kept through the drag and the release so the whole gesture
	 * stays with one target.
	 */
	private boolean processed;
	private JDataGrid dataGrid;

	/**
	 * Creates a new JDataGridChart object.
	 *
	 */
	public JDataGridChart()
	{
		super();

		Chart c = new Chart();
		setChart(c);

		// Make chart layer transparent
		setOpaque(false);

		// Make chart layer not fillable
		getChart().setFillable(false);
	}

	public void setForComponent(JDataGrid dataGrid)
	{
		JDataGrid oldValue = this.dataGrid;
		this.dataGrid = dataGrid;
		// Nothing happens when the same grid is set again. Otherwise the old grid loses this child
		// and its layout is reset to null.
		if (oldValue != dataGrid)
			{
				if (oldValue != null)
					{
						oldValue.remove(this);
						oldValue.setLayout(null);
					}
				if (dataGrid != null)
					{
						dataGrid.setLayout(new XLayout());
						// The name "chart" matches XLayout.CHART, so the layout tracks this
						// component.
						dataGrid.add("chart", this);
					}
			}
	}

	public JDataGrid getForComponent()
	{
		return dataGrid;
	}

	private boolean canProcess(MouseEvent e)
	{
		// Returns true when the BasicTool already holds a node, or when a node other than the
		// chart itself lies at the event point; other tool types always give false.
		Chart c = getChart();
		Tool t = c.getTool();
		if (t instanceof BasicTool)
			{
				Node node = ((BasicTool)t).getNode();
				if (node != null)
					{
						return true;
					}
				Node n = c.findNodeAt(e.getX(), e.getY());
				if (n != null && n != c)
					{
						return true;
					}
			}
		return false;
	}

	/**
	 * Handles the event on the chart when a press hits a chart node,
	 * otherwise forwards it to the data grid.
	 *
	 * @param e the mouse event
	 */
	protected void processMouseEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
			{
				processed = canProcess(e);
			}

		if (processed)
			{
				super.processMouseEvent(e);
			} else {
				if (dataGrid != null)
					{
						MouseEvent newEvent =
							SwingUtilities.convertMouseEvent(this, e, dataGrid);
						dataGrid.dispatchEvent(newEvent);
					}
			}
	}

	protected void processMouseMotionEvent(MouseEvent e)
	{
		// Motion events have no press of their own, so they reuse the target chosen by the last
		// press.
		if (processed)
			{
				super.processMouseMotionEvent(e);
			} else {
				if (dataGrid != null)
					{
						MouseEvent newEvent =
							SwingUtilities.convertMouseEvent(this, e, dataGrid);
						dataGrid.dispatchEvent(newEvent);
					}
			}
	}

	/**
	 * Lays out the chart component over the whole parent.
	 *
	 */
	static class XLayout implements LayoutManager
	{
		/**
		 * Only a component added under this name is laid out; components added under other names
		 * are ignored.
		 */
		private static final String CHART = "chart";
		private Component comp;

		public void addLayoutComponent(String name, Component comp)
		{
			if (CHART.equals(name))
				{
					this.comp = comp;
				}
		}

		public void removeLayoutComponent(Component comp)
		{
			if (this.comp == comp)
				{
					this.comp = null;
				}
		}

		public Dimension preferredLayoutSize(Container parent)
		{
			// Zero preferred and minimum sizes; the layer only fills whatever bounds the parent
			// already has.
			return new Dimension(0, 0);
		}

		public Dimension minimumLayoutSize(Container parent)
		{
			return new Dimension(0, 0);
		}

		public void layoutContainer(Container parent)
		{
			int width = parent.getWidth();
			int height = parent.getHeight();

                       	if (comp != null)
				{
					// Covers the parent from its origin to its full width and height.
					comp.setBounds(0, 0, width, height);
				}
		}
	}
}

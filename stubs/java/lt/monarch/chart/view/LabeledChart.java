/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import lt.monarch.chart.AbstractChart;
import lt.monarch.chart.AbstractView;
import lt.monarch.chart.Chart;

/** A chart with optional views above, below and to the right of it. */
public class LabeledChart extends AbstractView {
	private Chart chart;
	private AbstractView topView;
	private AbstractView bottomView;
	private AbstractView rightView;
	private int bottomHeight = -1;

	public LabeledChart(Chart chart) {
		this.chart = chart;
	}

	public Chart getChart() {
		return chart;
	}

	public void setTopView(AbstractView view) {
		topView = view;
	}

	public void setBottomView(AbstractView view) {
		setBottomView(view, -1);
	}

	public void setBottomView(AbstractView view, int height) {
		bottomView = view;
		bottomHeight = height;
	}

	public void setRightView(AbstractView view) {
		rightView = view;
	}

	public Enumeration<Object> getViews() {
		Vector<Object> views = new Vector<Object>();
		views.add(chart);
		for (AbstractView view : new AbstractView[] { topView, bottomView, rightView }) {
			if (view != null) {
				views.add(view);
			}
		}
		return views.elements();
	}

	public Dimension getPreferredSize(Graphics g) {
		return new Dimension(600, 450);
	}

	protected void paint(Graphics g) {
		Rectangle r = getBounds();
		int top = topView != null ? topView.getPreferredSize(g).height : 0;
		int bottom = bottomView != null ? (bottomHeight >= 0 ? bottomHeight : bottomView.getPreferredSize(g).height) : 0;
		Dimension right = rightView != null ? rightView.getPreferredSize(g) : new Dimension(0, 0);
		int rightWidth = Math.min(right.width, r.width / 2);
		int middle = Math.max(1, r.height - top - bottom);
		if (topView != null) {
			topView.setBounds(new Rectangle(r.x, r.y, r.width, top));
			topView.draw(g);
		}
		if (bottomView != null) {
			bottomView.setBounds(new Rectangle(r.x, r.y + r.height - bottom, r.width, bottom));
			bottomView.draw(g);
		}
		if (rightView != null) {
			rightView.setBounds(new Rectangle(r.x + r.width - rightWidth, r.y + top, rightWidth, Math.min(right.height, middle)));
			rightView.draw(g);
		}
		Insets m = chart instanceof AbstractChart ? ((AbstractChart) chart).getMargins() : new Insets(0, 0, 0, 0);
		chart.setBounds(new Rectangle(r.x + m.left, r.y + top + m.top, Math.max(1, r.width - rightWidth - m.left - m.right),
				Math.max(1, middle - m.top - m.bottom)));
		chart.paint(g.create());
	}
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;

import lt.monarch.chart.AbstractView;
import lt.monarch.chart.SimpleHotSpotMap;
import lt.monarch.chart.view.LabeledChart;

/** The Swing component that shows a labeled chart and hosts its plugins' mouse listeners. */
public class JChartPanel extends JPanel {
	private LabeledChart view;

	public JChartPanel(LabeledChart view) {
		super(null);
		this.view = view;
		setBackground(Color.WHITE);
		setPreferredSize(new Dimension(600, 450));
		view.getChart().setContainer(this);
	}

	public AbstractView getView() {
		return view;
	}

	public void setHotSpotMap(SimpleHotSpotMap map) {
	}

	public Component getComponent() {
		return this;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Insets in = getInsets();
		view.setBounds(new Rectangle(in.left, in.top, getWidth() - in.left - in.right, getHeight() - in.top - in.bottom));
		view.draw(g.create());
	}
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

import java.awt.Rectangle;

import lt.monarch.chart.AbstractChartObject;
import lt.monarch.chart.AxisMapper;

/** What the x and y axes share. */
public abstract class Axis2D extends AbstractChartObject {
	protected AxisMapper mapper;
	protected String title;
	protected int titlePosition;
	protected int minimumTickSpacing = 4;
	protected boolean drawLastLabel = true;

	protected Axis2D(AxisMapper mapper) {
		this.mapper = mapper;
	}

	public AxisMapper getMapper() {
		return mapper;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitlePosition(int position) {
		titlePosition = position;
	}

	public void setLabelLayout(SimpleLinearLabelLayouter layouter) {
	}

	public void setMinimumTickSpacing(int spacing) {
		minimumTickSpacing = spacing;
	}

	public void setDrawLastLabel(boolean draw) {
		drawLastLabel = draw;
	}

	public int getLayer() {
		return 2;
	}

	protected Rectangle plotArea() {
		return ((Projector2D) chart().projector()).getPlotArea();
	}

	protected static boolean onAxis(double position) {
		return position >= -1e-9 && position <= 1 + 1e-9;
	}
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.marker;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.NormalizedPoint;
import lt.monarch.chart.Projector;

/** Drawn by a series at each point: the series sets location and entity, then calls draw. */
public abstract class Marker {
	protected Color fillColor = Color.BLUE;
	protected Color outlineColor = Color.BLACK;
	protected Projector projector;
	protected NormalizedPoint location;
	protected ChartEntity entity;
	private int dotSize = 6;

	public void setLocation(Projector projector, NormalizedPoint location) {
		this.projector = projector;
		this.location = location;
	}

	public void setEntity(ChartEntity entity) {
		this.entity = entity;
	}

	public void setFillColor(Color color) {
		fillColor = color;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public void setOutlineColor(Color color) {
		outlineColor = color;
	}

	public Color getOutlineColor() {
		return outlineColor;
	}

	public void setDotSize(int size) {
		dotSize = size;
	}

	public int getDotSize() {
		return dotSize;
	}

	protected Point center() {
		return projector.project(location);
	}

	public abstract void draw(Graphics g);
}

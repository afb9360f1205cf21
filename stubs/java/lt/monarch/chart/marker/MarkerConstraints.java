/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.marker;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.NormalizedPoint;

/** Where a series puts one marker and which entity it stands for. */
public class MarkerConstraints {
	private NormalizedPoint location;
	private ChartEntity entity;

	public MarkerConstraints(NormalizedPoint location, ChartEntity entity) {
		this.location = location;
		this.entity = entity;
	}

	public NormalizedPoint getLocation() {
		return location;
	}

	public ChartEntity getEntity() {
		return entity;
	}
}

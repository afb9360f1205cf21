/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

import java.awt.Point;

/** Turns normalized chart positions into screen points. */
public interface Projector {
	Point project(NormalizedPoint point);
}

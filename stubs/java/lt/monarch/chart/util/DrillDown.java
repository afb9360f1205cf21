/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.util;

import lt.monarch.chart.AbstractChartPlugin;

/** Drill-down plugin; this stand-in adds no behaviour. */
public class DrillDown extends AbstractChartPlugin {
}

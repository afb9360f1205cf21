/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.util;

import lt.monarch.chart.AbstractChartPlugin;

/** Colour-theme plugin; this stand-in keeps the colours the series were given. */
public class ColorThemesPlugin extends AbstractChartPlugin {
	public ColorThemesPlugin(int theme) {
	}
}

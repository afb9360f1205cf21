/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.legend;

/** A legend of colour steps; orientation 1 lays the steps out in one row. */
public class ColorScaleLegend extends Legend {
	public ColorScaleLegend(Legend.Entry[] scale) {
		for (Legend.Entry entry : scale) {
			if (entry != null) {
				entries.add(entry);
			}
		}
	}

	public void setOrientation(int orientation) {
		setMaxColumns(orientation == 1 ? entries.size() : 1);
	}
}

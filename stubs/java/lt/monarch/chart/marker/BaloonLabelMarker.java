/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.marker;

import java.awt.Font;

/** Look of the tool tips a ToolTipManager shows. */
public class BaloonLabelMarker {
	private Font font;

	public void setFont(Font font) {
		this.font = font;
	}
}

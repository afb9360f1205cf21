/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.HashMap;

/** Named colours, fonts and flags of a chart object. */
public class Style {
	private HashMap<String, Object> values = new HashMap<String, Object>();
	private String tag;

	public Color getForeground(String key) {
		return (Color) values.get("fg." + key);
	}

	public void setForeground(String key, Color color) {
		values.put("fg." + key, color);
	}

	public Color getBackground(String key) {
		return (Color) values.get("bg." + key);
	}

	public void setBackground(String key, Color color) {
		values.put("bg." + key, color);
	}

	public Color getColor(String key) {
		return (Color) values.get("color." + key);
	}

	public void setColor(String key, Color color) {
		values.put("color." + key, color);
	}

	public Font getFont(String key) {
		return (Font) values.get("font." + key);
	}

	public void setFont(String key, Font font) {
		values.put("font." + key, font);
	}

	public void setFlag(String key, String flag, int value) {
		values.put("flag." + key + "." + flag, value);
	}

	public void setFlag(String flag, int value) {
		values.put("flag." + flag, value);
	}

	public int getFlag(String key, String flag) {
		Object v = values.get("flag." + key + "." + flag);
		return v == null ? 0 : (Integer) v;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public RenderingHints getRenderingHints() {
		return new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}

	public Composite getComposite() {
		return (Composite) values.get("composite");
	}

	public Stroke getStroke() {
		return (Stroke) values.get("stroke");
	}
}

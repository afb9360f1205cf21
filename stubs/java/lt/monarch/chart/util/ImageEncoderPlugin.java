/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a picture of a component, laid out first, at its preferred size if it has no size yet. */
public abstract class ImageEncoderPlugin {
	private Component component;

	protected ImageEncoderPlugin(Component component) {
		this.component = component;
	}

	protected BufferedImage render() {
		if (component.getWidth() <= 0 || component.getHeight() <= 0) {
			Dimension size = component.getPreferredSize();
			component.setSize(Math.max(1, size.width), Math.max(1, size.height));
		}
		layout(component);
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		component.printAll(g);
		g.dispose();
		return image;
	}

	private static void layout(Component c) {
		if (c instanceof Container) {
			((Container) c).doLayout();
			for (Component child : ((Container) c).getComponents()) {
				layout(child);
			}
		}
	}

	public abstract void generateImageFile(OutputStream out) throws IOException;
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.util;

import java.awt.Component;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class PNGEncoderPlugin extends ImageEncoderPlugin {
	public PNGEncoderPlugin(Component component) {
		super(component);
	}

	public void generateImageFile(OutputStream out) throws IOException {
		ImageIO.write(render(), "png", out);
		out.flush();
	}
}

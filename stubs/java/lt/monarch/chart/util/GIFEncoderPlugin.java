/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.util;

import java.awt.Component;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class GIFEncoderPlugin extends ImageEncoderPlugin {
	public GIFEncoderPlugin(Component component) {
		super(component);
	}

	/** The JDK's GIF writer always compresses; the flag is kept for the callers. */
	public void setLZW(boolean lzw) {
	}

	public void generateImageFile(OutputStream out) throws IOException {
		ImageIO.write(render(), "gif", out);
		out.flush();
	}
}

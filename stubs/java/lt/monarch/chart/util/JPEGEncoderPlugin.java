/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.util;

import java.awt.Component;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import lt.monarch.image.jpeg.JPEGEncoder;

public class JPEGEncoderPlugin extends ImageEncoderPlugin {
	private JPEGEncoder encoder = new JPEGEncoder();

	public JPEGEncoderPlugin(Component component) {
		super(component);
	}

	public JPEGEncoder getEncoder() {
		return encoder;
	}

	public void generateImageFile(OutputStream out) throws IOException {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(encoder.getQuality());
		ImageOutputStream stream = ImageIO.createImageOutputStream(out);
		writer.setOutput(stream);
		writer.write(null, new IIOImage(render(), null, null), param);
		stream.flush();
		writer.dispose();
		out.flush();
	}
}

/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.image.jpeg;

/** JPEG settings: quality from 0 to 1. */
public class JPEGEncoder {
	private float quality = 0.75f;

	public void setQuality(float quality, boolean forceBaseline) {
		this.quality = quality;
	}

	public float getQuality() {
		return quality;
	}
}

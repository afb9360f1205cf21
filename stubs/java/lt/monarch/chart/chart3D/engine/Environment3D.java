/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart3D.engine;

import lt.monarch.chart.chart3D.Projector3D;

/** The projector and the light that 3-D faces are drawn with. */
public class Environment3D {
	private Projector3D projector;
	private Vector3D light = new Vector3D(0, -1, 0);

	public Environment3D(Projector3D projector) {
		this.projector = projector;
	}

	public Projector3D getProjector() {
		return projector;
	}

	public void setLightVector(Vector3D light) {
		this.light = new Vector3D(light.x, light.y, light.z);
		this.light.normalize();
	}

	public Vector3D getLightVector() {
		return light;
	}
}

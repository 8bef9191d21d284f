package unnamed;

public final class MouseFilter {
	private float target;
	private float emitted;

	public float smooth(float value, float factor) {
		this.target += value;
		float step = (this.target - this.emitted) * factor;
		this.emitted += step;
		return step;
	}
}

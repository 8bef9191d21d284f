package unnamed;

public interface Renderer {
	public abstract void attach(Particle parameters, int blendMode);

	public abstract void setEnabled(boolean enabled);

	public abstract boolean isActive();

	public abstract boolean isVisible();

	public abstract GlyphCache getBuffer();

	public abstract boolean isDirty();

	public abstract void setParameter(RenderParameter parameter, int value);

	public abstract void flush();

	public abstract boolean isReady();

	public abstract void reset();

	public abstract boolean contains(RenderParameter parameter);
}

/*
 * Adds emitter queries and callbacks to Slick's ParticleEmitter, together with a static
 * decodeString helper.
 */
package unnamed;

import org.newdawn.slick.Image;
import org.newdawn.slick.particles.Particle;
import org.newdawn.slick.particles.ParticleEmitter;
import org.newdawn.slick.particles.ParticleSystem;

public interface Renderer extends ParticleEmitter {
	public abstract void updateParticle(Particle parameters, int blendMode);

	public abstract void setEnabled(boolean enabled);

	public abstract boolean useAdditive();

	public abstract boolean isEnabled();

	public abstract Image getImage();

	public abstract boolean isOriented();

	public abstract void update(ParticleSystem parameter, int value);

	public abstract void wrapUp();

	public abstract boolean completed();

	public abstract void resetState();

	public abstract boolean usePoints(ParticleSystem parameter);

	// hidden string: not decoded here
	public static String decodeString(String s) {
		// The argument is returned as given, so null yields null.
		return s;
	}
}

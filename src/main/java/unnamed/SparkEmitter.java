/*
 * Spawns one particle per interval at a fixed origin, then grows it and later shrinks and fades it
 * each frame. update counts a timer down and, when it runs out, asks the ParticleSystem for a
 * particle with life 1000, white at half alpha, sized to scale, with a small random drift;
 * updateParticle then changes its size and color.
 */
package unnamed;

import org.newdawn.slick.Image;
import org.newdawn.slick.particles.Particle;
import org.newdawn.slick.particles.ParticleSystem;

public final class SparkEmitter implements Renderer
{
    
    private float scale;
    private int spawnInterval;
    private int originX;
    private int originY;
    /**
     * Starts at 0, so the first update spawns at once.
     */
    private int timer;
    
    public SparkEmitter() {
		this.scale = 40.0F;
		this.spawnInterval = 50;
	}
    public SparkEmitter(int originX, int originY) {
		this();
		this.originX = originX;
		this.originY = originY;
	}

	public SparkEmitter(int originX, int originY, float scale) {
		this(originX, originY);
		this.scale = scale;
	}

	@Override
	public boolean useAdditive() {
        return false;
    }
    
    @Override
    public boolean usePoints(ParticleSystem particleSubbuffer) {
        return false;
    }
    
    @Override
    public boolean isEnabled() {
        return true;
    }
    
    @Override
    public boolean completed() {
        return false;
    }
    
    @Override
    public boolean isOriented() {
        return false;
    }
    
    @Override
    public void updateParticle(Particle particle, int timeDelta) {
        // Life counts down from 1000, so particles grow for the first 400 units of life, then
        // shrink.
        if (particle.getLife() > 600.0f) {
            particle.adjustSize(0.07f * timeDelta);
        }
        else {
            // Shrink rate grows with scale: scale 80, delta 16 gives -0.04*16*2 = -1.28.
            particle.adjustSize(-0.04f * timeDelta * (this.scale / 40.0f));
        }
        final float timeFactor = 0.002f * timeDelta;
        // Delta 10 gives factor 0.02: green -0.01, blue -0.04, alpha -0.005, red unchanged.
        particle.adjustColor(0.0f, -timeFactor / 2.0f, -timeFactor * 2.0f, -timeFactor / 4.0f);
    }
    
    @Override
    public void wrapUp() {
    }
    
    @Override
    public void update(ParticleSystem particleSubbuffer, int timeDelta) {
        this.timer -= timeDelta;
        if (this.timer <= 0) {
            this.timer = spawnInterval;
            final Particle particle = particleSubbuffer.getNewParticle(this, 1000.0f);
            particle.setColor(1.0f, 1.0f, 1.0f, 0.5f);
            particle.setPosition(this.originX, this.originY);
            particle.setSize(this.scale);
            // Horizontal speed lies in [-0.02, 0.02), vertical in (-0.15, 0].
            particle.setVelocity((float) (-0.02f + Math.random() * 0.04f), (float) -(Math.random() * 0.15f), 1.1f);
        }
    }
    
    @Override
    public Image getImage() {
        return null;
    }
    
    @Override
    public void setEnabled(boolean enabled) {
    }
    
    @Override
    public void resetState() {
    }
}

/*
 * Each tick eases the frame toward the world's celestial angle, or a random value outside surface
 * worlds, with a damped spring, and uploads only when the frame index changes.
 */
package unnamed;

public final class SpriteAnimation extends AnimatedSprite2 {
    private double velocity;
    private static final String EMPTY_STRING = "";
    private double position;

    @Override
    public void tick() {
        if(frames.isEmpty()) return;

        DrawContext client = DrawContext.getCurrent();
        double angle = 0.0D;

        if(client.world != null && client.player != null) {
            angle = client.world.getCelestialAngle(1.0F);

            if(!client.world.provider.isSurfaceWorld()) {
                angle = Math.random();
            }
        }

        double delta;
        double step;

        // Wraps the difference into [-0.5, 0.5) so it turns the short way; for example, angle 0.9
        // at position 0.1 gives -0.2.
        for(delta = angle - position; delta < -0.5D; delta += 1.0D) {
        }

        while(delta >= 0.5D) {
            delta -= 1.0D;
        }

        step = delta;

        if(step < -1.0D) {
            step = -1.0D;
        }

        if(step > 1.0D) {
            step = 1.0D;
        }

        // velocity and position persist between ticks: a tenth of the delta pulls, then 0.8 damps.
        velocity += step * 0.1D;
        velocity *= 0.8D;
        position += velocity;
        // Adding 1 first lifts small negatives; for example, 64 frames at 0.25 gives 80 % 64 = 16,
        // and -1.5 gives -32, which the loop turns into 32.
        int frame = (int)((position + 1.0D) * (double)frames.size()) % frames.size();

        while(frame < 0) {
            frame = (frame + frames.size()) % frames.size();
        }

        if(frame != currentFrame) {
            currentFrame = frame;
            TextureUtil.uploadFrame((int[][]) frames.get(currentFrame), width, height, x, y, false, false);
        }


    }

    public SpriteAnimation(String name) {
        super(name);
    }
}

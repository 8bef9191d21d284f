/*
 * Drives an animated sprite like a needle. Each tick it picks a target angle in radians, eases a
 * stored angle toward it with damped velocity, and maps that angle onto one of the sprite's
 * frames. tick reads the client's world and player and calls rotateTowards; without them it aims
 * at angle 0. Frame pixels are uploaded only when the chosen frame index changes.
 */
package unnamed;

public final class DialRotator extends AnimatedSprite2 {
   public double angle;
   public double velocity;
   private static final String EMPTY_TEXT = "";

   public void rotateTowards(World target, double posX, double posZ, double yaw, boolean reported, boolean immediate) {
      if (!this.frames.isEmpty()) {
         double targetAngle = 0.0;
         // With no target, or when reported is true, the target stays 0. On a non-surface world
         // the target is a fresh random angle on each call, so the needle wanders.
         if (target != null && !reported) {
            BlockPosition2 position = target.getSpawnPoint();
            // Java's % keeps the sign of yaw, so a negative yaw stays negative; the wrapping of
            // delta below absorbs that.
            yaw %= 360.0;
            double deltaX = (position.x - posX);
            double deltaZ = (position.z - posZ);
            // Angle in radians between the facing direction and the offset to the spawn point,
            // taken with atan2 of that offset.
            double bearing = -((yaw - 90.0) * Math.PI / 180.0 - Math.atan2(deltaZ, deltaX));
            if (target.provider.isSurfaceWorld()) {
               targetAngle = bearing;
            } else {
               targetAngle = Math.random() * 3.141592653589793 * 2.0;
            }
         }

         double delta;
         if (!immediate) {
            delta = (targetAngle - this.angle);

            // Wrap delta into [-π, π) so the needle turns the short way; for example, target 3.0
            // from angle -3.0 gives 6.0, which wraps to about -0.28.
            while (delta < -3.141592653589793) {
               delta += 6.283185307179586;
            }

            while (delta >= 3.141592653589793) {
               delta -= 6.283185307179586;
            }

            // Clamping keeps each push small: velocity gains at most 0.1 per call and then loses
            // 20%, so swings stay bounded.
            if (delta < -1.0) {
               delta = -1.0;
            }

            if (delta > 1.0) {
               delta = 1.0;
            }

            this.velocity += delta * 0.1;
            this.velocity *= 0.8;
            this.angle += this.velocity;
         } else {
            this.angle = targetAngle;
         }

         // Adding 1.0 lifts angles down to -2π to a non-negative value before scaling; for
         // example, angle π/2 with 32 frames gives 1.25 × 32 = 40, and 40 % 32 = frame 8.
         delta = (this.angle / (3.141592653589793 * 2) + 1.0);
         int frame = (int)(delta * this.frames.size()) % this.frames.size();

         // Angles below -2π still give a negative remainder; this brings the index back into
         // range.
         while (frame < 0) {
            frame = (frame + this.frames.size()) % this.frames.size();
         }

         if (frame != this.currentFrame) {
            this.currentFrame = frame;
            TextureUtil.uploadFrame((int[][]) this.frames.get(this.currentFrame), this.width, this.height, this.x, this.y, false, false);
         }

      }
   }

   public DialRotator(String spriteName) {
      super(spriteName);
   }

   @Override
   public void tick() {
      DrawContext client = DrawContext.getInstance();
      if (client.world != null && client.player != null) {
         this.rotateTowards(client.world, client.player.posX, client.player.posZ, client.player.rotationYaw, false, false);
      } else {
         this.rotateTowards(null, 0.0, 0.0, 0.0, true, false);
      }

   }
}

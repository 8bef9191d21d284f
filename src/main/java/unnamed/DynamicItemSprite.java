package unnamed;

// An item icon whose frames show the time of day: the frame follows the sun's turn in the player's world.
public final class DynamicItemSprite extends AnimatedSprite2 {
   private double angle;
   private double velocity;

   public DynamicItemSprite(String spriteName) {
      super(spriteName);
   }

   @Override
   public void tick() {
      if (this.frames.isEmpty()) {
         return;
      }
      DrawContext client = DrawContext.getInstance();
      double target = 0.0D;
      if (client.world != null && client.player != null) {
         if (client.world.provider.isSurfaceWorld()) {
            target = client.world.getCelestialAngle(1.0F);
         } else {
            target = Math.random();
         }
      }
      double delta = target - this.angle;
      while (delta < -0.5D) {
         delta += 1.0D;
      }
      while (delta >= 0.5D) {
         delta -= 1.0D;
      }
      delta = Math.max(-1.0D, Math.min(1.0D, delta));
      this.velocity += delta * 0.1D;
      this.velocity *= 0.8D;
      this.angle += this.velocity;
      int frame = (int)((this.angle + 1.0D) * this.frames.size()) % this.frames.size();
      while (frame < 0) {
         frame = (frame + this.frames.size()) % this.frames.size();
      }
      if (frame != this.currentFrame) {
         this.currentFrame = frame;
         TextureUtil.uploadFrame((int[][]) this.frames.get(this.currentFrame), this.width, this.height, this.x, this.y, false, false);
      }
   }
}

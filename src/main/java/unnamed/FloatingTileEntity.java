/*
 * Each tick saves the previous yaw, tilt and spread so that drawing can blend between ticks. It
 * then eases the yaw and spread toward the nearest player's presence, and advances the tilt by the
 * current spread.
 */
package unnamed;

// The book floating over a table block (drawn by FloatingItemRenderer): it turns toward the nearest player within
// reach, opens while one is there and turns its pages at a steady pace; with nobody about it closes and drifts round.
public final class FloatingTileEntity extends TileEntityBase {
   private static final double REACH = 4.0D;
   private static final float OPEN_STEP = 0.05F;
   private static final float TURN_SHARE = 0.2F;
   private static final float IDLE_TURN = 0.01F;
   private static final float PAGES_PER_TICK = 0.02F;
   private static final float FULL_TURN = (float) (Math.PI * 2.0D);
   public int age;
   public float bodyYaw;
   public float prevBodyYaw;
   public float headTilt;
   public float prevHeadTilt;
   public float spread;
   public float prevSpread;

   @Override
   public void updateEntity() {
      this.prevBodyYaw = this.bodyYaw;
      this.prevHeadTilt = this.headTilt;
      this.prevSpread = this.spread;
      ++this.age;
      double centreX = this.x + 0.5D;
      double centreZ = this.z + 0.5D;
      // Without a world, no player is found and the book behaves as if nobody is near.
      PlayerEntity3 player = this.world == null ? null : this.world.getClosestPlayer(centreX, this.y + 0.5D, centreZ, REACH);
      if (player != null) {
         // atan2 of the z and x offsets gives the direction to the player in radians.
         float toward = (float) Math.atan2(player.posZ - centreZ, player.posX - centreX);
         float turn = toward - this.bodyYaw;
         // Wrapping the difference into -π..π makes the book turn the short way: facing 3 and
         // aiming at -3 gives -6, which wraps to about 0.28.
         while (turn >= (float) Math.PI) {
            turn -= FULL_TURN;
         }
         while (turn < (float) -Math.PI) {
            turn += FULL_TURN;
         }
         // Moving a fifth of the remaining angle each tick makes the turn slow down as it closes
         // in.
         this.bodyYaw += turn * TURN_SHARE;
         // spread changes by 0.05 per tick, so fully opening or closing takes 20 ticks.
         this.spread = Math.min(1.0F, this.spread + OPEN_STEP);
      } else {
         this.bodyYaw += IDLE_TURN;
         this.spread = Math.max(0.0F, this.spread - OPEN_STEP);
      }

      // Page turning scales with spread, so a closed book stops turning its pages.
      this.headTilt += PAGES_PER_TICK * this.spread;
   }
}

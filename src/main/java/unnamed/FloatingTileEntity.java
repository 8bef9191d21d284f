package unnamed;

import java.util.Random;

// The book floating over a table block: it turns to face the nearest player, opens while one stands close and
// leafs through its pages; with nobody about it closes and turns slowly.
public final class FloatingTileEntity extends TileEntityBase {
   private static final double REACH = 3.0D;
   private static final Random RANDOM = new Random();
   public int age;
   public float bodyYaw;
   public float prevBodyYaw;
   public float headTilt;
   public float prevHeadTilt;
   public float spread;
   public float prevSpread;
   private float pageTarget;
   private float pageSpeed;

   @Override
   public void updateEntity() {
      this.prevBodyYaw = this.bodyYaw;
      this.prevHeadTilt = this.headTilt;
      this.prevSpread = this.spread;
      ++this.age;
      float targetYaw = this.bodyYaw + 0.02F;
      PlayerEntity3 player = this.world == null ? null : this.world.getClosestPlayer(this.x + 0.5D, this.y + 0.5D, this.z + 0.5D, REACH);
      if (player != null) {
         double dx = player.posX - (this.x + 0.5D);
         double dz = player.posZ - (this.z + 0.5D);
         targetYaw = (float) Math.atan2(dz, dx);
         this.spread = Math.min(1.0F, this.spread + 0.1F);
         if (RANDOM.nextInt(40) == 0) {
            this.pageTarget += (float) (RANDOM.nextInt(4) - RANDOM.nextInt(4));
         }
      } else {
         this.spread = Math.max(0.0F, this.spread - 0.1F);
      }

      float turn = targetYaw - this.bodyYaw;
      while (turn >= (float) Math.PI) {
         turn -= (float) (Math.PI * 2.0D);
      }
      while (turn < (float) -Math.PI) {
         turn += (float) (Math.PI * 2.0D);
      }
      this.bodyYaw += turn * 0.4F;

      float pull = MathHelper.clamp((this.pageTarget - this.headTilt) * 0.4F, -0.2F, 0.2F);
      this.pageSpeed += (pull - this.pageSpeed) * 0.9F;
      this.headTilt += this.pageSpeed;
   }
}

/*
 * A client module that, on each render while it is active, simulates the flight of the held
 * throwable or charged item and draws its path as a line strip, with a box where the path ends.
 * The start point is the interpolated eye position, and the speed is either fixed or taken from
 * how long the item has been in use. The stored position and velocity are overwritten on every
 * frame. targetInRange carries the entity-hit result from one frame into the colour choice of the
 * next.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class TrajectoryPreview extends ClientModule {
   /**
    * Set when a simulated step touches a collidable entity, and read at the start of the next
    * render to choose green or red.
    */
   private boolean targetInRange = false;
   private double posZ;
   private double velX;
   private double posY;
   private double posX;
   private double velY;
   private double velZ;

   private double getProjectileGravity(Item item) {
      // SettingsGroup items lose 0.05 vertical speed per step, and all other projectiles lose
      // 0.03.
      return item instanceof SettingsGroup?0.05D:0.03D;
   }

   private boolean isProjectile(Item item) {
      return item instanceof SettingsGroup || item instanceof SnowballItem || item instanceof BlobCollisionHandler || item instanceof EnderPearlItem;
   }

   @Experimental
   public void onRender(FloatConstant event) {
      PlayerEntity2 player = this.timer.player;
      if(player.getHeldStack() != null && this.isActive() && this.isProjectile(player.getHeldStack().getItem())) {
         // SettingsGroup items are only previewed while the player is using them.
         if(player.getHeldStack().getItem() instanceof SettingsGroup && !this.timer.player.isUsingItem()) {
            return;
         }

         // Interpolates by the partial tick, so prev 10, current 11 and fraction 0.25 give 10.25.
         this.posX = player.prevPosX + (player.posX - player.prevPosX) * this.timer.timer.fraction;
         this.posY = player.prevPosY + (player.posY - player.prevPosY) * this.timer.timer.fraction + (double)player.getEyeHeight();
         this.posZ = player.prevPosZ + (player.posZ - player.prevPosZ) * this.timer.timer.fraction;
         // Shifts the start 0.16 blocks sideways along the yaw direction and about 0.1 blocks down
         // from the eyes.
         this.posX -= (double)(MathHelper.cosLookup((float)Math.toRadians((double)player.rotationYaw)) * 0.16F);
         this.posY -= 0.100149011612D;
         this.posZ -= (double)(MathHelper.sinLookup((float)Math.toRadians((double)player.rotationYaw)) * 0.16F);
         float speedFactor = 1.0F;
         if(!(player.getHeldStack().getItem() instanceof SettingsGroup)) {
            speedFactor = 0.4F;
         }

         this.velX = (double)(-MathHelper.sinLookup((float)Math.toRadians((double)player.rotationYaw)) * MathHelper.cosLookup((float)Math.toRadians((double)player.rotationPitch)) * speedFactor);
         this.velZ = (double)(MathHelper.cosLookup((float)Math.toRadians((double)player.rotationYaw)) * MathHelper.cosLookup((float)Math.toRadians((double)player.rotationPitch)) * speedFactor);
         this.velY = (double)(-MathHelper.sinLookup((float)Math.toRadians((double)player.rotationPitch)) * speedFactor);
         // Dividing by the length leaves a unit direction, so the multiplications that follow set
         // the speed alone.
         double length = Math.sqrt(this.velX * this.velX + this.velY * this.velY + this.velZ * this.velZ);
         this.velX /= length;
         this.velY /= length;
         this.velZ /= length;
         if(player.getHeldStack().getItem() instanceof SettingsGroup) {
            // Counts ticks of use from the 72000 starting count. At 20 ticks per second, 10 ticks
            // give charge 0.5 and power (0.25 + 1) / 3 ≈ 0.42, and 20 ticks give power 1.
            float useTicks = (float)(72000 - player.getItemInUseCount());
            float charge = useTicks / 20.0F;
            float power = (charge * charge + charge * 2.0F) / 3.0F;
            if(power > 1.0F) {
               power = 1.0F;
            }

            // A power of 0.1 or less is replaced by full power.
            if(power <= 0.1F) {
               power = 1.0F;
            }

            // Together the two factors scale by 3, so a full charge travels 3 blocks per step.
            power *= 2.0F;
            power *= 1.5F;
            this.velX *= (double)power;
            this.velY *= (double)power;
            this.velZ *= (double)power;
         } else {
            // Other projectiles always start at 1.5 blocks per step.
            this.velX *= 1.5D;
            this.velY *= 1.5D;
            this.velZ *= 1.5D;
         }

         boolean stopped = false;
         double gravity = this.getProjectileGravity(player.getHeldStack().getItem());
         // The colour comes from the previous frame, because the flag is cleared just below before
         // this frame's simulation runs.
         if(this.targetInRange) {
            GL11.glColor3f(0.0F, 1.0F, 0.0F);
         } else {
            GL11.glColor3f(1.0F, 0.0F, 0.0F);
         }

         RenderUtil.beginWorldLines();
         RenderUtil.setupRender();
         GL11.glLineWidth(1.5F);
         // Mode 3 is GL_LINE_STRIP, so each vertex joins the one before it.
         GL11.glBegin(3);
         this.targetInRange = false;

         // Step the simulated shot until it meets an entity, leaves the air or drops to y = 1.
         for(int steps = 0; !stopped; ++steps) {
            // Vertices are relative to the camera, since world geometry here is drawn with the
            // camera at the origin.
            GL11.glVertex3d(this.posX - EntityRenderDispatcher.cameraX, this.posY - EntityRenderDispatcher.cameraY, this.posZ - EntityRenderDispatcher.cameraZ);
            this.posX += this.velX;
            this.posY += this.velY;
            this.posZ += this.velZ;
            // Each step moves first, then applies 0.99 drag, then gravity. From rest, velY becomes
            // -gravity after one step.
            double drag = 0.99D;
            this.velX *= drag;
            this.velY *= drag;
            this.velZ *= drag;
            this.velY -= gravity;
            this.targetInRange = false;
            // A 1-block box at the position, stretched by the velocity and widened by 1 on every
            // side, is searched for entities other than the player.
            BoundingBox box = BoundingBox.create(this.posX, this.posY, this.posZ, this.posX + 1.0D, this.posY + 1.0D, this.posZ + 1.0D);
            List entities = this.timer.world.getEntitiesInBox(this.timer.player, box.grow(this.velX, this.velY, this.velZ).expand(1.0D, 1.0D, 1.0D));
            Iterator iterator = entities.iterator();

            while(iterator.hasNext()) {
               Entity entity = (Entity)iterator.next();
               if(entity.canBeCollidedWith() && entity != this.timer.player) {
                  this.targetInRange = true;
                  stopped = true;
                  break;
               }
            }

            BlockBase block = this.timer.world.getBlock((int)this.posX, (int)this.posY, (int)this.posZ);
            if(this.posY <= 1.0D || !(block instanceof PlainBlock)) {
               stopped = true;
            }
         }

         GL11.glEnd();
         // Translating to the end point, rotating by the player's yaw about a vertical axis and
         // translating back turns the marker box around the end point.
         GL11.glTranslated(this.posX - EntityRenderDispatcher.cameraX, this.posY - EntityRenderDispatcher.cameraY, this.posZ - EntityRenderDispatcher.cameraZ);
         GL11.glRotatef(this.timer.player.rotationYaw, 0.0F, (float)(this.posY - EntityRenderDispatcher.cameraY), 0.0F);
         GL11.glTranslated(-(this.posX - EntityRenderDispatcher.cameraX), -(this.posY - EntityRenderDispatcher.cameraY), -(this.posZ - EntityRenderDispatcher.cameraZ));
         // The box reaches 0.5 below the end point and 0.75 beyond it in x and z, and 0.5 below to
         // 0.25 above it in y.
         RenderUtil.drawBoxLines(this.posX - 0.5D, this.posY - 0.5D, this.posZ - 0.5D, this.posX + 0.75D, this.posY + 0.25D, this.posZ + 0.75D);
         RenderUtil.finishRender();
      }

   }

   public TrajectoryPreview() {
      super(ByteReader.xorDecode(""), 79, SoundType.sound);
      this.setVisible(true);
   }
}

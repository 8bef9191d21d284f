/*
 * A client module that, on each render event it receives, walks the world's entity list. For every
 * entity that passes the attackable check and is a ChasingMob, it draws a translucent one-block
 * box centred on that entity.
 */
package unnamed;

import java.util.Iterator;

import org.lwjgl.opengl.GL11;

public final class HighlightRenderer extends ClientModule {
   public HighlightRenderer() {
      super(Frustum.xorDecode(""), 13, SoundType.DEFAULT);
      // The module is made visible when it is built.
      this.setVisible(true);
   }

   @Experimental
   public void renderHighlights(FloatConstant event) {
      Iterator iterator = this.timer.world.entityList.iterator();

      while(true) {
         Entity entity;
         do {
            if(!iterator.hasNext()) {
               return;
            }

            entity = (Entity)iterator.next();
         } while(TargetUtils.isNotAttackable(entity));

         if(entity instanceof ChasingMob) {
            // Light blue at 15% opacity. This GL colour state applies to the box drawn next.
            GL11.glColor4f(0.0F, 0.5F, 1.0F, 0.15F);
            // The box runs 0.5 either side of the position on every axis, so it is a one-unit cube
            // no matter how large the entity is.
            RenderUtil.drawBox(entity.posX - 0.5D, entity.posY - 0.5D, entity.posZ - 0.5D, entity.posX + 0.5D, entity.posY + 0.5D, entity.posZ + 0.5D);
         }
      }
   }
}

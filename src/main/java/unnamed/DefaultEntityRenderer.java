package unnamed;

// Entities with no renderer of their own show as their white bounding box.
public final class DefaultEntityRenderer extends EntityRenderer {
   @Override
   public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      drawBoundingBox(entity.boundingBox, x - entity.lastTickPosX, y - entity.lastTickPosY, z - entity.lastTickPosZ);
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return null;
   }
}

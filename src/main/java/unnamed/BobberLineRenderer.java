/*
 * Draws the mob's base layer and then, if the mob has a fishing bobber, a line from a point beside
 * the mob to that bobber. doRender and renderEntity cast to Mob2 and call renderFishingLine, which
 * draws the superclass layer before drawLine. drawLine interpolates the bobber and mob positions
 * with partialTick, turns their difference into an offset from the render origin, and draws two
 * triangle strips along a curve. Texturing, lighting and face culling are switched off for the
 * strips and switched back on afterwards.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public abstract class BobberLineRenderer extends AbstractLayer {

  private static final String EMPTY_TEXT = "";

  public BobberLineRenderer(AbstractPool buffer, float weight) {
    super(buffer, weight);
  }

  public boolean canRenderLine(final Mob2 mob) {
    // Java binds && tighter than ||, so this reads isPlayer() || (isLocalPlayer() && mob is the
    // view entity), all gated by the superclass check.
    return super.shouldRenderLayer(mob) && (mob.isPlayer() || mob.isLocalPlayer() && mob == this.renderManager.renderViewEntity);
  }

  private double lerp(final double start, final double bias, final double t) {
    // Linear interpolation: t = 0 gives start, t = 1 gives bias, and lerp(10, 20, 0.25) = 12.5.
    return start + (bias - start) * t;
  }

  @Override
  public void doRender(final Mob entity, final double renderX, final double renderY, final double renderZ, final float partialTick, final float factor) {
    // Callers must pass a Mob2; any other mob makes this cast throw ClassCastException.
    this.renderFishingLine((Mob2) entity, renderX, renderY, renderZ, partialTick, factor);
  }

  public void renderFishingLine(final Mob2 mob, final double renderX, final double renderY, final double renderZ, final float partialTick, final float factor) {
    super.doRender(mob, renderX, renderY, renderZ, partialTick, factor);
    this.drawLine(mob, renderX, renderY, renderZ, partialTick, factor);
  }

  // living entities that cannot be leashed (players) are drawn without the line
  public void renderFishingLine(final Mob mob, final double renderX, final double renderY, final double renderZ, final float partialTick, final float factor) {
    if (mob instanceof Mob2) {
      this.renderFishingLine((Mob2) mob, renderX, renderY, renderZ, partialTick, factor);
    } else {
      // Mobs that are not Mob2 get only the superclass layer, never drawLine.
      super.doRender(mob, renderX, renderY, renderZ, partialTick, factor);
    }
  }

  @Override
  public boolean shouldRenderLayer(final Mob mob) {
    // Mob2 instances go through canRenderLine; all other mobs keep the superclass decision.
    return mob instanceof Mob2 ? this.canRenderLine((Mob2) mob) : super.shouldRenderLayer(mob);
  }

  @Override
  public void renderEntity(final Entity entity, final double x, final double y, final double z, final float yaw, final float pitch) {
    this.renderFishingLine((Mob2) entity, x, y, z, yaw, pitch);
  }

  public void drawLine(final Mob2 mob, final double x, final double y, final double z, final float yaw, final float partialTick) {
    Entity entity;
    // With no bobber nothing is drawn and the GL state is left unchanged.
    if ((entity = mob.getFishingBobber()) == null) {
      return;
    }
    // Moves y by half the gap between 1.6 and the eye height, so eye height 1.62 gives y + 0.01
    // and eye height 0.6 gives y - 0.5.
    final double adjustedY = y - (1.6D - mob.getEyeHeight()) * 0.5D;
    final VertexBuilder vertex = VertexBuilder.defaultBuilder;
    final double yawZ = this.lerp(entity.prevRotationYaw, entity.rotationYaw, partialTick * 0.5F) * 0.01745329238474369D;
    final double pitchX = this.lerp(entity.prevRotationPitch, entity.rotationPitch, partialTick * 0.5F) * 0.01745329238474369D;
    double pitchY = Math.cos(yawZ);
    double sinYaw = Math.sin(yawZ);
    double sinPitch = Math.sin(pitchX);
    if (entity instanceof WireSegment) {
      // A WireSegment gets fixed values, which zero the x and z rotation offsets below and raise
      // bobberY by 0.5.
      pitchY = 0;
      sinYaw = 0;
      sinPitch = -1.0D;
    }
    final double cosPitch = Math.cos(pitchX);
    final double bobberX = this.lerp(entity.prevPosX, entity.posX, partialTick) - pitchY * 0.7D - sinYaw * 0.5D * cosPitch;
    final double bobberY = this.lerp(entity.prevPosY + entity.getHeight() * 0.7D, entity.posY + entity.getHeight() * 0.7D, partialTick) - sinPitch * 0.5D - 0.25D;
    final double bobberZ = this.lerp(entity.prevPosZ, entity.posZ, partialTick) - sinYaw * 0.7D + pitchY * 0.5D * cosPitch;
    final double bodyYaw = this.lerp(mob.prevBodyYaw, mob.bodyYaw, partialTick) * 0.01745329238474369D;
    // Adding PI/2 points this offset across the body yaw, and its length is 0.4 of the mob's
    // width.
    final double offsetX = Math.cos(bodyYaw + Math.PI / 2) * mob.width * 0.4D;
    final double offsetZ = Math.sin(bodyYaw + Math.PI / 2) * mob.width * 0.4D;
    final double mobX = this.lerp(mob.prevPosX, mob.posX, partialTick) + offsetX;
    final double mobY = this.lerp(mob.prevPosY, mob.posY, partialTick);
    final double mobZ = this.lerp(mob.prevPosZ, mob.posZ, partialTick) + offsetZ;

    // The same side offset goes on the render origin and on the mob's world position, so the delta
    // is measured from that side point.
    final double x0 = x + offsetX;
    final double y0 = adjustedY;
    final double z0 = z + offsetZ;
    // The world-space difference to the bobber is added to the camera-relative origin, which puts
    // the far end of each strip at the bobber.
    final double deltaX = (float) (bobberX - mobX);
    final double deltaY = (float) (bobberY - mobY);
    final double deltaZ = (float) (bobberZ - mobZ);
    GL11.glDisable(GL11.GL_TEXTURE_2D);
    GL11.glDisable(GL11.GL_LIGHTING);
    // With culling off, the strips show from both sides.
    GL11.glDisable(GL11.GL_CULL_FACE);
    final int i = 1;
    final double thickness = 0.025D;
    // The sagging line is drawn as two triangle strips with alternating colours
    vertex.beginDrawing(GL11.GL_TRIANGLE_STRIP);
    for (int j = 0; j <= 24; ++j) {
      if (j % 2 == 0) {
        vertex.setColorRgba(0.5F, 0.4F, 0.3F, 1.0F);
      } else {
        vertex.setColorRgba(0.35F, 0.28F, 0.21000001F, 1.0F);
      }
      final float progress = j / 24.0F;
      // The y term follows the curve (p^2 + p)/2 plus a lift that falls to 0.125: j = 0 gives y0 +
      // 1.458, j = 12 gives y0 + 0.375·deltaY + 0.792, and j = 24 gives y0 + deltaY + 0.125.
      vertex.addVertex(x0 + deltaX * progress + 0.0D, y0 + deltaY * (progress * progress + progress) * 0.5D + ((24.0F - j) / 18.0F + 0.125F), z0 + deltaZ * progress);
      vertex.addVertex(x0 + deltaX * progress + thickness, y0 + deltaY * (progress * progress + progress) * 0.5D + ((24.0F - j) / 18.0F + 0.125F) + thickness, z0 + deltaZ * progress);
    }

    vertex.draw();
    // The second strip pairs (+y) with (+x, +z) instead of (+x, +y), so the two strips lie in
    // different planes and the line has width in two directions.
    vertex.beginDrawing(GL11.GL_TRIANGLE_STRIP);
    for (int j = 0; j <= 24; ++j) {
      if (j % 2 == 0) {
        vertex.setColorRgba(0.5F, 0.4F, 0.3F, 1.0F);
      } else {
        vertex.setColorRgba(0.35F, 0.28F, 0.21000001F, 1.0F);
      }
      final float progress = j / 24.0F;
      vertex.addVertex(x0 + deltaX * progress + 0.0D, y0 + deltaY * (progress * progress + progress) * 0.5D + ((24.0F - j) / 18.0F + 0.125F) + thickness, z0 + deltaZ * progress);
      vertex.addVertex(x0 + deltaX * progress + thickness, y0 + deltaY * (progress * progress + progress) * 0.5D + ((24.0F - j) / 18.0F + 0.125F), z0 + deltaZ * progress + thickness);
    }
    vertex.draw();
    // These calls restore the state disabled above; without them, later rendering would stay
    // untextured, unlit and unculled.
    GL11.glEnable(GL11.GL_LIGHTING);
    GL11.glEnable(GL11.GL_TEXTURE_2D);
    GL11.glEnable(GL11.GL_CULL_FACE);
  }
}

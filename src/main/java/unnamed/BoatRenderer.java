/*
 * Draws a boat entity with OpenGL inside one pushed matrix. The matrix is moved to the given
 * position and turned by the yaw, then tilted about the x axis while the boat's hit timer runs.
 * The texture is bound and modelShield draws the model. renderEntity and getEntityTexture cast the
 * generic entity to Boat and forward to the boat-specific methods.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class BoatRenderer extends EntityRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation(ResourceStringDecoder.decodeString(""));
    public AbstractPool modelShield;

    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        this.renderBoat((Boat) entity, x, y, z, yaw, partialTicks);
    }

    public ResourceLocation getTexture(Boat boat) {
        return TEXTURE;
    }

    public BoatRenderer() {
        this.shadowSize = 0.5f;
        this.modelShield = new PlayerModel();
    }

    public void renderBoat(Boat boat, double x, double y, double z, float yaw, float partialTicks) {
        float f2;
        GL11.glPushMatrix();
        GL11.glTranslatef((float) x, (float) y - 0.0f, (float) z);
        GL11.glRotatef(180.0f - yaw, 0.0f, 1.0f, 0.0f);
        // Both timers are reduced by partialTicks so the tilt changes smoothly between ticks.
        float f4 = (float) boat.getTimeSinceHit() - partialTicks;
        if ((f2 = boat.getPaddleTime() - partialTicks) < 0.0f) {
            // A negative value after the subtraction is clamped to zero, which makes the tilt
            // angle zero.
            f2 = 0.0f;
        }
        // wobble after being hit
        if (f4 > 0.0f) {
            // Angle is the lookup value times f4 times f2 over 10, signed by the forward
            // direction; e.g. lookup 0.5, f4 2, f2 5, direction 1 gives 0.5 degrees.
            GL11.glRotatef(MathHelper.sinLookup(f4) * f4 * f2 / 10.0f * (float) boat.getForwardDirection(), 1.0f, 0.0f, 0.0f);
        }
        float f5 = 0.75f;
        GL11.glScalef(f5, f5, f5);
        GL11.glScalef(1.0f / f5, 1.0f / f5, 1.0f / f5);
        this.bindEntityTexture(boat);
        // Mirrors x and y before the model draws.
        GL11.glScalef(-1.0f, -1.0f, 1.0f);
        this.modelShield.applyBrush(boat, 0.0f, 0.0f, -0.1f, 0.0f, 0.0f, 0.0625f);
        // Matches the push above so the translation, rotations and scales do not carry into later
        // rendering.
        GL11.glPopMatrix();
    }

    @Override
    public ResourceLocation getEntityTexture(Entity entity) {
        return this.getTexture((Boat) entity);
    }
}

/*
 * Draws each entity's name tag by hand and cancels the default one: the player's own tag is
 * suppressed, names get registry substitutions, and while active the tag grows with distance past
 * 10 units. The label is drawn twice, with depth testing off and then on.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class NameTagModule extends ClientModule {
    @Experimental
    public void onRender3D(RenderEvent3D event) {
        Entity entity = event.getEntity();
        String entityName = event.getName();
        double x = event.getX();
        double y = event.getY();
        double z = event.getZ();

        // Cancelling and returning leaves the player's own entity without any tag.
        if (entity == timer.player) {
            try {
                event.setCancelled(true);
                return;
            } catch (Exception ignored) {
                return;
            }
        }

        for (KeyValue entry : EntryRegistry.getEntries()) {
            // Each registry entry's first string is replaced by its second, wrapped in a decoded
            // prefix and suffix.
            entityName = entityName.replace(entry.getFirst(),
                    new StringBuilder(JsonStrings.decryptString(""))
                            .append(entry.getSecond())
                            .append(AudioClip.decodeString(""))
                            .toString());
        }

        double distance = entity.distanceTo(EntityRenderDispatcher.instance.renderConfig);
        TextureFontRenderer fontRenderer = timer.fontRenderer;
        // Base scale is about 0.0267; at distance 16 it doubles via 16 / 8. Below 10 units, while
        // inactive, or for KeyboardMovementEntity it stays at the base.
        float scale = (float) (0.016666668f * 1.6f);
        if (distance >= 10D && isActive() && !(entity instanceof KeyboardMovementEntity))
            scale *= distance / 8D;

        GL11.glPushMatrix();
        GL11.glLineWidth(1.0F);
        GL11.glTranslatef((float) x, (float) y + entity.height + 0.5f, (float) z);
        GL11.glNormal3f(0.0f, 1.0f, 0.0f);
        // Undo the camera's yaw and pitch so the tag faces the viewer; the negative x and y scale
        // then turns the text upright.
        GL11.glRotatef(-EntityRenderDispatcher.instance.yaw, 0.0f, 1.0f, 0.0f);
        GL11.glRotatef(EntityRenderDispatcher.instance.pitch, 1.0f, 0.0f, 0.0f);
        GL11.glScalef(-scale, -scale, scale);
        GL11.glDisable(2896);
        GL11.glDepthMask(false);
        GL11.glDisable(2929);
        GL11.glEnable(3042);
        RenderHelper.blendFuncSeparate(770, 771, 1, 0);

        VertexBuilder builder = VertexBuilder.defaultBuilder;
        int n = 0;
        if (entityName.equals(JsonStrings.decryptString("")))
            n = -10;

        GL11.glDisable(3553);
        builder.beginQuads();
        int halfWidth = fontRenderer.getStringWidth(entityName) / 2;
        // A quarter-alpha black quad reaching 3 units past each half of the text width and 12
        // units tall, drawn with texturing off.
        builder.setColorRgba(0.0f, 0.0f, 0.0f, 0.25f);
        builder.addVertex(-halfWidth - 3, -1 + n, 0.0D);
        builder.addVertex(-halfWidth - 3, 11 + n, 0.0D);
        builder.addVertex(halfWidth + 3, 11 + n, 0.0D);
        builder.addVertex(halfWidth + 3, -1 + n, 0.0D);
        builder.draw();
        GL11.glEnable(3553);

        fontRenderer.drawStringWithShadow(entityName, -halfWidth, n + 1,
                isTargeted(entity) ? 0xFF0000
                        : 0xFFFFFF);

        // The first text pass, with depth testing off, shows through geometry; this second pass
        // with depth on draws over it where the tag is not hidden.
        GL11.glEnable(2929);
        GL11.glDepthMask(true);

        fontRenderer.drawStringWithShadow(entityName, -halfWidth, n + 1,
                isTargeted(entity) ? 0xFF0000
                        : 0xFFFFFF);

        GL11.glEnable(2896);
        GL11.glDisable(3042);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glPopMatrix();

        try {
            event.setCancelled(true);
        } catch (Exception ignored) {
        }
    }

    // the entity under the crosshair gets a red name
    private boolean isTargeted(Entity entity) {
        return entity == timer.pointedEntity;
    }

    public NameTagModule() {
        super(AudioClip.decodeString(""), -1, SoundType.RENDER);
        setPersistent(false);
        setActive(true);
        EventBus.getInstance().register(this);
    }
}

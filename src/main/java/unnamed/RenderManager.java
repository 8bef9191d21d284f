/*
 * Keeps one shared map from tile-entity classes to their renderers and draws tile entities through
 * it. setup must run each frame before renderTileEntity, because it stores the world and fills the
 * static camera position by interpolating the camera between ticks. renderTileEntity skips
 * entities beyond their render distance, sets the light from the entity's block, and passes
 * camera-relative coordinates to renderModel. renderModel dispatches to the renderer found for the
 * entity's class or one of its superclasses.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.opengl.GL11;

public final class RenderManager {

    public static final RenderManager INSTANCE = new RenderManager();
    /**
     * Static and written only by setup; renderTileEntity reads these for culling and offsets.
     */
    public static double cameraX;
    public static double cameraY;
    public static double cameraZ;

    private final Map<Class, RenderHolder> renderers = new HashMap<Class, RenderHolder>();
    public World world;
    public Mob camera;
    public float partialTicks;

    private RenderManager() {
        this.renderers.put(ChestTile.class, new ChestRenderer());
        this.renderers.put(SlotSettings.class, new SignRenderer());
        this.renderers.put(SkullBlockEntity.class, new SkullRenderer());
        this.renderers.put(Creature.class, new ShadowRenderer2());
        this.renderers.put(FloatingTileEntity.class, new FloatingItemRenderer());
    }

    // hands the texture manager and font to every tile-entity renderer
    public void setOwner(RenderOwner owner) {
        for (RenderHolder renderer : this.renderers.values()) {
            renderer.setOwner(owner);
        }
    }

    /**
     * Walks up the superclasses until it finds a match, reaches TileEntityBase, or reaches null. A
     * hit is cached under the original class, so a ChestTile subclass finds ChestRenderer once and
     * afterwards by one map lookup. Misses are not cached, so a class with no renderer repeats the
     * walk on every call.
     */
    public RenderHolder getRendererFor(Class type) {
        RenderHolder renderer = this.renderers.get(type);
        if (renderer == null && type != TileEntityBase.class && type != null) {
            renderer = this.getRendererFor(type.getSuperclass());
            if (renderer != null) {
                this.renderers.put(type, renderer);
            }
        }
        return renderer;
    }

    public RenderHolder getRenderer(TileEntityBase tileEntity) {
        return tileEntity == null ? null : this.getRendererFor(tileEntity.getClass());
    }

    public boolean shouldCapture(TileEntityBase tileEntity) {
        return this.getRenderer(tileEntity) != null;
    }

    // the camera position and world for the frame about to be drawn
    public void setup(World world, Mob camera, float partialTicks) {
        this.world = world;
        this.camera = camera;
        this.partialTicks = partialTicks;
        // Linear interpolation: lastTickPosX 10, posX 12 and partialTicks 0.25 give 10.5.
        cameraX = camera.lastTickPosX + (camera.posX - camera.lastTickPosX) * (double)partialTicks;
        cameraY = camera.lastTickPosY + (camera.posY - camera.lastTickPosY) * (double)partialTicks;
        cameraZ = camera.lastTickPosZ + (camera.posZ - camera.lastTickPosZ) * (double)partialTicks;
    }

    // draws a tile entity in the world, lit by the light at its block, relative to the camera
    public void renderTileEntity(TileEntityBase tileEntity, float partialTicks) {
        // Both sides are squared distances, so no square root is taken.
        if (tileEntity.distanceSqrTo(cameraX, cameraY, cameraZ) >= tileEntity.getMaxRenderDistanceSq()) {
            return;
        }
        int light = this.world.getLightLevel(tileEntity.x, tileEntity.y, tileEntity.z, 0);
        // The low and high 16 bits of the light value become the two coordinates on
        // RenderHelper.texture1Unit; 0x00200010 gives 16 and 32.
        RenderHelper.multiTexCoord2f(RenderHelper.texture1Unit, (float)(light & 65535), (float)(light >> 16));
        // Resets the color so that a tint left by earlier drawing does not reach the model.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.renderModel(tileEntity, (double)tileEntity.x - cameraX, (double)tileEntity.y - cameraY, (double)tileEntity.z - cameraZ, partialTicks);
    }

    public void renderModel(TileEntityBase tileEntity, double x, double y, double z, float partialTicks) {
        RenderHolder renderer = this.getRenderer(tileEntity);
        if (renderer != null) {
            renderer.renderAt(tileEntity, x, y, z, partialTicks);
        }
    }

    public void renderSign(SlotSettings sign, double x, double y, double z, float partialTicks) {
        this.renderModel(sign, x, y, z, partialTicks);
    }
}

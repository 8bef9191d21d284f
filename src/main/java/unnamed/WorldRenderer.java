/*
 * Draws a client world with OpenGL: terrain as a fixed grid of cached display-list sections that
 * follows the camera, plus entities, the selection outline, block-breaking overlays, a sky plane
 * and a cloud layer. setWorld registers this object as the world's listener and calls
 * loadRenderers, which allocates three GL lists per section. Each frame, updateFrustum recentres
 * the grid and refreshes visibility, isCameraVisible rebuilds at most one dirty section per call,
 * and renderWorldLayer draws one pass. World callbacks mark overlapping sections dirty or update
 * the break-progress map that renderBlockEntities later reads and prunes. Every drawing method
 * issues GL11 calls, so it needs a current GL context on the calling thread.
 */
package unnamed;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class WorldRenderer implements LightEngine, DrawingCanvas {

    /**
     * Sections stacked vertically, each 16 blocks tall, so section origins run from y 0 to 240.
     */
    private static final int SECTIONS_HIGH = 16;
    /**
     * Bottom of the cloud layer, its thickness, and the side of one square cloud cell, shared by
     * isInClouds and renderHudLayer.
     */
    private static final double CLOUD_HEIGHT = 128.0D;
    private static final double CLOUD_THICKNESS = 4.0D;
    private static final int CLOUD_CELL = 12;

    private final DrawContext client;
    private ClientWorld world;
    /**
     * Flat grid indexed x first, then y, then z: index = (x * 16 + y) * sectionsWide + z. It is
     * empty while there is no world.
     */
    private CachedDisplayList[] sections = new CachedDisplayList[0];
    /**
     * One list shared by every section and cleared on each reload; renderEntities draws from a
     * copy of it.
     */
    private final List tileEntities = new ArrayList();
    /**
     * Keyed by breaker id, so a breaker that moves to another block replaces its old entry; each
     * value is {x, y, z, progress}.
     */
    private final Map<Integer, int[]> breakProgress = new HashMap<Integer, int[]>();
    /**
     * Reused every frame by renderClouds to read the GL fog color; only the first three entries
     * are read.
     */
    private final FloatBuffer fogColor = BufferUtils.createFloatBuffer(16);
    /**
     * First of listCount consecutive display-list names, or -1 when none are held, which tells
     * loadRenderers whether there is anything to delete.
     */
    private int listBase = -1;
    private int listCount;
    /**
     * Sections per horizontal axis, 2 * renderDistance + 1; for example renderDistance 4 gives 9.
     */
    private int sectionsWide;
    /**
     * Camera position at the last translucent re-sort, compared against the current position in
     * renderWorldLayer.
     */
    private double sortX;
    private double sortY;
    private double sortZ;

    public WorldRenderer(DrawContext client) {
        this.client = client;
    }

    // (re)builds the section grid for a new world; null releases it
    public void setWorld(ClientWorld world) {
        this.world = world;
        if (world != null) {
            // Registering as listener is what routes block changes back into markBlocksDirty.
            world.addWorldAccess(this);
        }
        // Break positions belong to the previous world, so they are dropped.
        this.breakProgress.clear();
        RenderManager.INSTANCE.setOwner(new RenderOwner(this.client.getTextureManager(), this.client.fontRenderer));
        // Reallocates the section grid; with a null world it only frees the old lists and leaves
        // the grid empty.
        this.loadRenderers();
    }

    public void loadRenderers() {
        this.tileEntities.clear();
        // Frees the previous lists first; without this every reload would leak listCount GL names.
        if (this.listBase >= 0) {
            GL11.glDeleteLists(this.listBase, this.listCount);
            this.listBase = -1;
        }
        if (this.world == null) {
            this.sections = new CachedDisplayList[0];
            return;
        }
        this.sectionsWide = this.client.gameSettings.renderDistance * 2 + 1;
        // With 9 sections wide this is 9 * 9 * 16 = 1296 sections and 3888 lists.
        int count = this.sectionsWide * this.sectionsWide * SECTIONS_HIGH;
        this.listCount = count * 3;
        this.listBase = GL11.glGenLists(this.listCount);
        this.sections = new CachedDisplayList[count];
        int index = 0;
        for (int x = 0; x < this.sectionsWide; ++x) {
            for (int y = 0; y < SECTIONS_HIGH; ++y) {
                for (int z = 0; z < this.sectionsWide; ++z) {
                    // Each section owns three consecutive lists starting at listBase + index * 3.
                    // The starting origins are plain multiples of 16; repositionSections moves
                    // them around the camera.
                    this.sections[index] = new CachedDisplayList(this.world, this.tileEntities, x * 16, y * 16, z * 16, this.listBase + index * 3);
                    ++index;
                }
            }
        }
        // No real camera is this far from -9999, so the next pass-1 frame always re-sorts.
        this.sortY = -9999.0D;
    }

    // moves the sections that fell behind the camera to the far side, so the grid stays centred on it
    private void repositionSections(Entity camera) {
        // The window spans sectionsWide * 16 blocks, starting half a span before the camera's
        // block.
        int span = this.sectionsWide * 16;
        int baseX = MathHelper.floor(camera.posX) - span / 2;
        int baseZ = MathHelper.floor(camera.posZ) - span / 2;
        int index = 0;
        for (int x = 0; x < this.sectionsWide; ++x) {
            // The result lies in [baseX, baseX + span) and is congruent to x * 16 modulo span, so
            // it stays a multiple of 16 and only columns that left the window jump by one span.
            // Example with span 144 and camera x 100: baseX is 28, column 0 goes to 144 and column
            // 2 stays at 32.
            int originX = baseX + Math.floorMod(x * 16 - baseX, span);
            for (int y = 0; y < SECTIONS_HIGH; ++y) {
                for (int z = 0; z < this.sectionsWide; ++z) {
                    int originZ = baseZ + Math.floorMod(z * 16 - baseZ, span);
                    // Only x and z follow the camera; y keeps its fixed layer.
                    this.sections[index++].setOrigin(originX, y * 16, originZ);
                }
            }
        }
    }

    public void markBlocksDirty(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        for (CachedDisplayList section : this.sections) {
            // Inclusive overlap test between the range and the section's 16-block cube [origin,
            // origin + 15]. It checks every section in turn.
            if (section.originX <= maxX && section.originX + 15 >= minX && section.originY <= maxY && section.originY + 15 >= minY
                    && section.originZ <= maxZ && section.originZ + 15 >= minZ) {
                section.markDirtyFlag();
            }
        }
    }

    public void markBlockForUpdate(int x, int y, int z) {
        // The one-block margin also dirties neighbouring sections when the block sits on a border.
        // For example, x = 16 gives the range 15..17, which touches the sections at origins 0 and
        // 16.
        this.markBlocksDirty(x - 1, y - 1, z - 1, x + 1, y + 1, z + 1);
    }

    /**
     * This should run before isCameraVisible each frame, because it sets the visible flags that
     * method reads.
     */
    public void updateFrustum(PositionVisitor visitor, float partialTicks) {
        Entity camera = this.client.cameraEntity;
        // With no camera, or an empty grid, the sections keep their previous origins.
        if (camera != null && this.sections.length > 0) {
            this.repositionSections(camera);
        }
        for (CachedDisplayList section : this.sections) {
            section.updateVisibility(visitor);
        }
    }

    // rebuilds the dirty visible section nearest the camera; true once none is left
    public boolean isCameraVisible(Entity camera, boolean all) {
        // Finds the nearest dirty section, counting only visible ones unless all is set. Calling
        // this repeatedly until it returns true drains the dirty sections one at a time, nearest
        // first.
        CachedDisplayList nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (CachedDisplayList section : this.sections) {
            if (section.dirtyFlag && (all || section.visible)) {
                float distance = section.distanceSquared(camera);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = section;
                }
            }
        }
        if (nearest == null) {
            return true;
        }
        // The camera must be a Mob here, or the cast throws ClassCastException.
        nearest.rebuild((Mob)camera);
        return false;
    }

    public int renderWorldLayer(Entity camera, int pass, float partialTicks) {
        // Interpolates between the last tick and the current position. For example, a last x of
        // 10, a current x of 11 and partialTicks 0.25 give 10.25.
        double camX = camera.lastTickPosX + (camera.posX - camera.lastTickPosX) * (double)partialTicks;
        double camY = camera.lastTickPosY + (camera.posY - camera.lastTickPosY) * (double)partialTicks;
        double camZ = camera.lastTickPosZ + (camera.posZ - camera.lastTickPosZ) * (double)partialTicks;
        // Re-sorting happens only on pass 1, and only after the camera has moved more than one
        // block, since the squared distance must exceed 1.
        boolean resort = pass == 1 && (camX - this.sortX) * (camX - this.sortX) + (camY - this.sortY) * (camY - this.sortY)
                + (camZ - this.sortZ) * (camZ - this.sortZ) > 1.0D;
        if (resort) {
            this.sortX = camX;
            this.sortY = camY;
            this.sortZ = camZ;
        }
        int drawn = 0;
        for (CachedDisplayList section : this.sections) {
            int list = section.getPassListIndex(pass);
            // A negative index means the section has nothing to draw in this pass.
            if (list < 0) {
                continue;
            }
            // Only sections within 32 blocks (1024 is 32 squared) are re-rendered when a re-sort
            // is due.
            if (resort && section.distanceSquared(camera) < 1024.0F) {
                section.render((Mob)camera);
            }
            GL11.glPushMatrix();
            // Places the section's list relative to the camera, so vertex coordinates stay small
            // near the viewer.
            GL11.glTranslated((double)section.offsetX - camX, (double)section.offsetY - camY, (double)section.offsetZ - camZ);
            GL11.glCallList(list);
            GL11.glPopMatrix();
            ++drawn;
        }
        // The count of lists actually called, not the number of sections.
        return drawn;
    }

    public void renderEntities(Entity camera, PositionVisitor visitor, float partialTicks) {
        if (this.world == null) {
            return;
        }
        // Uses the client's camera entity, not the camera parameter, for both setup calls and the
        // first-person check.
        Mob view = this.client.cameraEntity;
        EntityRenderDispatcher dispatcher = EntityRenderDispatcher.instance;
        dispatcher.setup(this.world, this.client.getTextureManager(), this.client.fontRenderer, view, this.client.pointedEntity, this.client.gameSettings, partialTicks);
        RenderManager.INSTANCE.setup(this.world, view, partialTicks);
        // Copies the camera position so both renderers measure from the same origin.
        EntityRenderDispatcher.cameraX = RenderManager.cameraX;
        EntityRenderDispatcher.cameraY = RenderManager.cameraY;
        EntityRenderDispatcher.cameraZ = RenderManager.cameraZ;
        // Iterates over a copy, so entities added or removed while rendering cannot break the
        // loop.
        for (Object object : new ArrayList(this.world.entityList)) {
            Entity entity = (Entity)object;
            // The viewer's own entity is skipped in first person (thirdPersonView 0).
            if (entity == view && this.client.gameSettings.thirdPersonView == 0) {
                continue;
            }
            double dx = entity.posX - RenderManager.cameraX;
            double dy = entity.posY - RenderManager.cameraY;
            double dz = entity.posZ - RenderManager.cameraZ;
            // A distance test comes first, then the frustum test unless the entity opts out of it.
            if (entity.isInRangeToRender(dx * dx + dy * dy + dz * dz) && (entity.ignoreFrustumCheck || visitor.visitBox(entity.boundingBox))) {
                dispatcher.renderEntityNoForce(entity, partialTicks);
            }
        }
        for (Object object : new ArrayList(this.tileEntities)) {
            RenderManager.INSTANCE.renderTileEntity((TileEntityBase)object, partialTicks);
        }
    }

    public void drawSelectionBox(PlayerEntity3 player, RenderSettings hit, int mode, float partialTicks) {
        // Only mode 0 with an anchored hit draws an outline.
        if (mode != 0 || hit == null || hit.anchor != Anchor.ANCHORED) {
            return;
        }
        BlockBase block = this.world.getBlock(hit.tileX, hit.tileY, hit.tileZ);
        if (block.getWorld() == BlockSettings.AIR) {
            return;
        }
        GL11.glEnable(GL11.GL_BLEND);
        // Standard alpha blending for color (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA), with the alpha
        // channel written unchanged (GL_ONE, GL_ZERO).
        RenderHelper.blendFuncSeparate(770, 771, 1, 0);
        GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.4F);
        GL11.glLineWidth(2.0F);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Depth writes are off so the translucent lines do not hide what is drawn after them.
        GL11.glDepthMask(false);
        // Bounds are refreshed before reading the collision box, so blocks whose shape depends on
        // their neighbours are outlined correctly.
        block.updateBounds(this.world, hit.tileX, hit.tileY, hit.tileZ);
        BoundingBox box = block.getCollisionBox(this.world, hit.tileX, hit.tileY, hit.tileZ);
        if (box != null) {
            double camX = player.lastTickPosX + (player.posX - player.lastTickPosX) * (double)partialTicks;
            double camY = player.lastTickPosY + (player.posY - player.lastTickPosY) * (double)partialTicks;
            double camZ = player.lastTickPosZ + (player.posZ - player.lastTickPosZ) * (double)partialTicks;
            // Growing the box by 0.002 keeps the lines just outside the faces, so they do not
            // flicker against them. The offset makes the box camera-relative.
            drawOutline(box.expand(0.002D, 0.002D, 0.002D).offset(-camX, -camY, -camZ), -1);
        }
        // Restores the state changed above, in reverse.
        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    // the twelve edges of a box; color -1 keeps the current GL color
    public static void drawOutline(BoundingBox box, int color) {
        // The bottom and top rings give eight edges and the GL_LINES batch adds the four vertical
        // ones. Because -1 is the sentinel, opaque white (0xFFFFFFFF) cannot be requested.
        VertexBuilder builder = VertexBuilder.defaultBuilder;
        drawLevelOutline(builder, box, box.minY, color);
        drawLevelOutline(builder, box, box.maxY, color);
        builder.beginDrawing(GL11.GL_LINES);
        if (color != -1) {
            builder.setColorInt(color);
        }
        builder.addVertex(box.minX, box.minY, box.minZ);
        builder.addVertex(box.minX, box.maxY, box.minZ);
        builder.addVertex(box.maxX, box.minY, box.minZ);
        builder.addVertex(box.maxX, box.maxY, box.minZ);
        builder.addVertex(box.maxX, box.minY, box.maxZ);
        builder.addVertex(box.maxX, box.maxY, box.maxZ);
        builder.addVertex(box.minX, box.minY, box.maxZ);
        builder.addVertex(box.minX, box.maxY, box.maxZ);
        builder.draw();
    }

    // the four edges of the box at height y
    private static void drawLevelOutline(VertexBuilder builder, BoundingBox box, double y, int color) {
        builder.beginDrawing(GL11.GL_LINE_STRIP);
        if (color != -1) {
            builder.setColorInt(color);
        }
        builder.addVertex(box.minX, y, box.minZ);
        builder.addVertex(box.maxX, y, box.minZ);
        builder.addVertex(box.maxX, y, box.maxZ);
        builder.addVertex(box.minX, y, box.maxZ);
        // Repeating the first vertex closes the strip into a ring.
        builder.addVertex(box.minX, y, box.minZ);
        builder.draw();
    }

    // progress 0..9 shows the block being broken; anything else clears it
    public void setBlockBreakProgress(int breakerId, int x, int y, int z, int progress) {
        // For example, progress 10 or -1 removes the breaker's entry.
        if (progress >= 0 && progress < 10) {
            this.breakProgress.put(Integer.valueOf(breakerId), new int[] {x, y, z, progress});
        } else {
            this.breakProgress.remove(Integer.valueOf(breakerId));
        }
    }

    // lightens the blocks being broken, more as the breaking goes on
    public void renderBlockEntities(VertexBuilder builder, PlayerEntity3 player, float partialTicks) {
        if (this.breakProgress.isEmpty() || this.world == null) {
            return;
        }
        double camX = player.lastTickPosX + (player.posX - player.lastTickPosX) * (double)partialTicks;
        double camY = player.lastTickPosY + (player.posY - player.lastTickPosY) * (double)partialTicks;
        double camZ = player.lastTickPosZ + (player.posZ - player.lastTickPosZ) * (double)partialTicks;
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDepthMask(false);
        // A negative polygon offset pulls the overlay toward the camera, so it passes the depth
        // test against the block's own faces at the same depth.
        GL11.glEnable(GL11.GL_POLYGON_OFFSET_FILL);
        GL11.glPolygonOffset(-3.0F, -3.0F);
        Iterator<int[]> iterator = this.breakProgress.values().iterator();
        while (iterator.hasNext()) {
            int[] entry = iterator.next();
            BlockBase block = this.world.getBlock(entry[0], entry[1], entry[2]);
            // Entries whose block has become air are pruned here, so the map cleans itself as it
            // is drawn.
            if (block.getWorld() == BlockSettings.AIR) {
                iterator.remove();
                continue;
            }
            block.updateBounds(this.world, entry[0], entry[1], entry[2]);
            // Block bounds are relative to the block, so the block position is added before the
            // box is made camera-relative.
            BoundingBox box = BoundingBox.create(entry[0] + block.minX, entry[1] + block.minY, entry[2] + block.minZ,
                    entry[0] + block.maxX, entry[1] + block.maxY, entry[2] + block.maxZ).offset(-camX, -camY, -camZ);
            // Alpha runs from 0.05 at progress 0 to 0.5 at progress 9.
            float alpha = 0.05F * (float)(entry[3] + 1);
            builder.beginQuads();
            builder.setColorRgba(1.0F, 1.0F, 1.0F, alpha);
            addBox(builder, box);
            builder.draw();
        }
        GL11.glPolygonOffset(0.0F, 0.0F);
        GL11.glDisable(GL11.GL_POLYGON_OFFSET_FILL);
        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /**
     * Twenty-four vertices form the six faces as quads; the caller must have begun a quads batch.
     */
    private static void addBox(VertexBuilder builder, BoundingBox box) {
        builder.addVertex(box.minX, box.minY, box.maxZ);
        builder.addVertex(box.minX, box.minY, box.minZ);
        builder.addVertex(box.maxX, box.minY, box.minZ);
        builder.addVertex(box.maxX, box.minY, box.maxZ);
        builder.addVertex(box.maxX, box.maxY, box.maxZ);
        builder.addVertex(box.maxX, box.maxY, box.minZ);
        builder.addVertex(box.minX, box.maxY, box.minZ);
        builder.addVertex(box.minX, box.maxY, box.maxZ);
        builder.addVertex(box.minX, box.maxY, box.minZ);
        builder.addVertex(box.maxX, box.maxY, box.minZ);
        builder.addVertex(box.maxX, box.minY, box.minZ);
        builder.addVertex(box.minX, box.minY, box.minZ);
        builder.addVertex(box.minX, box.maxY, box.maxZ);
        builder.addVertex(box.minX, box.minY, box.maxZ);
        builder.addVertex(box.maxX, box.minY, box.maxZ);
        builder.addVertex(box.maxX, box.maxY, box.maxZ);
        builder.addVertex(box.minX, box.maxY, box.maxZ);
        builder.addVertex(box.minX, box.maxY, box.minZ);
        builder.addVertex(box.minX, box.minY, box.minZ);
        builder.addVertex(box.minX, box.minY, box.maxZ);
        builder.addVertex(box.maxX, box.minY, box.maxZ);
        builder.addVertex(box.maxX, box.minY, box.minZ);
        builder.addVertex(box.maxX, box.maxY, box.minZ);
        builder.addVertex(box.maxX, box.maxY, box.maxZ);
    }

    // true while the point lies inside the cloud layer
    public boolean isInClouds(double x, double y, double z, float partialTicks) {
        // The layer is the half-open range [128, 132), and it counts only while
        // gameSettings.hasHand() is true.
        return this.client.gameSettings.hasHand() && y >= CLOUD_HEIGHT && y < CLOUD_HEIGHT + CLOUD_THICKNESS;
    }

    // the sky: a plane above the camera in the fog color, darker below the horizon
    public void renderClouds(float partialTicks) {
        // Resets position and limit so the GL query writes from the start of the buffer.
        this.fogColor.clear();
        GL11.glGetFloat(GL11.GL_FOG_COLOR, this.fogColor);
        float red = this.fogColor.get(0);
        float green = this.fogColor.get(1);
        float blue = this.fogColor.get(2);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Depth writes are off so the sky never occludes anything drawn after it.
        GL11.glDepthMask(false);
        VertexBuilder builder = VertexBuilder.defaultBuilder;
        // Half-size of both quads. The upper quad sits 16 above the origin and the lower one 16
        // below, tinted to 0.2 of red and green and 0.6 of blue.
        double size = 384.0D;
        builder.beginQuads();
        builder.setColor3f(red, green, blue);
        builder.addVertex(-size, 16.0D, -size);
        builder.addVertex(-size, 16.0D, size);
        builder.addVertex(size, 16.0D, size);
        builder.addVertex(size, 16.0D, -size);
        builder.setColor3f(red * 0.2F, green * 0.2F, blue * 0.6F);
        builder.addVertex(-size, -16.0D, size);
        builder.addVertex(-size, -16.0D, -size);
        builder.addVertex(size, -16.0D, -size);
        builder.addVertex(size, -16.0D, size);
        builder.draw();
        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    // the cloud layer: cells chosen by a hash of their position, drifting with the world time
    public void renderHudLayer(float partialTicks) {
        Entity camera = this.client.cameraEntity;
        if (camera == null || this.world == null) {
            return;
        }
        double camX = camera.lastTickPosX + (camera.posX - camera.lastTickPosX) * (double)partialTicks;
        double camY = camera.lastTickPosY + (camera.posY - camera.lastTickPosY) * (double)partialTicks;
        double camZ = camera.lastTickPosZ + (camera.posZ - camera.lastTickPosZ) * (double)partialTicks;
        // Time is taken modulo 1,000,000 so the double stays small; at 0.03 blocks per tick, time
        // 2000 gives a drift of 60 blocks. The pattern jumps when the modulo wraps.
        double drift = ((double)(this.world.getWorldTime() % 1000000L) + (double)partialTicks) * 0.03D;
        double originX = camX + drift;
        // Cells are chosen at the drifted x, and vertices subtract originX, so the clouds slide
        // toward negative x as time passes.
        int cellX = MathHelper.floor(originX / CLOUD_CELL);
        int cellZ = MathHelper.floor(camZ / CLOUD_CELL);
        // For example, renderDistance 4 gives 64 / 12 + 1 = 6, a 13 by 13 grid of cells.
        int range = this.client.gameSettings.renderDistance * 16 / CLOUD_CELL + 1;
        double bottom = CLOUD_HEIGHT - camY;
        // Without fancy graphics the top equals the bottom, and only the bottom face is drawn.
        double top = bottom + (this.client.gameSettings.fancyGraphics ? CLOUD_THICKNESS : 0.0D);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Face culling is off so the bottom faces show from above as well as below.
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_BLEND);
        RenderHelper.blendFuncSeparate(770, 771, 1, 0);
        VertexBuilder builder = VertexBuilder.defaultBuilder;
        builder.beginQuads();
        for (int dx = -range; dx <= range; ++dx) {
            for (int dz = -range; dz <= range; ++dz) {
                int cx = cellX + dx;
                int cz = cellZ + dz;
                // The integer hash wraps on overflow but is deterministic per cell, so the pattern
                // stays put as the camera moves. The unsigned shift makes it non-negative before %
                // 3, which keeps about one cell in three.
                int hash = cx * 73856093 ^ cz * 19349663;
                if ((hash >>> 3) % 3 != 0) {
                    continue;
                }
                double x0 = (double)(cx * CLOUD_CELL) - originX;
                double x1 = x0 + CLOUD_CELL;
                double z0 = (double)(cz * CLOUD_CELL) - camZ;
                double z1 = z0 + CLOUD_CELL;
                builder.setColorRgba(0.7F, 0.7F, 0.7F, 0.8F);
                builder.addVertex(x0, bottom, z0);
                builder.addVertex(x1, bottom, z0);
                builder.addVertex(x1, bottom, z1);
                builder.addVertex(x0, bottom, z1);
                if (top > bottom) {
                    builder.setColorRgba(1.0F, 1.0F, 1.0F, 0.8F);
                    builder.addVertex(x0, top, z0);
                    builder.addVertex(x0, top, z1);
                    builder.addVertex(x1, top, z1);
                    builder.addVertex(x1, top, z0);
                }
            }
        }
        builder.draw();
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    @Override
    public void markDirty() {
        // Queues every section for rebuilding by isCameraVisible.
        for (CachedDisplayList section : this.sections) {
            section.markDirtyFlag();
        }
    }

    // ---- the client world's listener (World.playSound, spawnParticle, playAuxSFX, ...) ----

    @Override
    public void playSoundExcept(PlayerEntity3 except, String sound, double x, double y, double z, float volume, float pitch) {
        // The excluded player is not consulted; the sound plays locally in all cases.
        this.playSound(sound, x, y, z, volume, pitch);
    }

    @Override
    public void playSound(String sound, double x, double y, double z, float volume, float pitch) {
        // Needs a world; with none set, this call throws NullPointerException.
        this.world.playLocalSound(x, y, z, sound, volume, pitch, false);
    }

    // a block broken (2001, data: block id + metadata << 12): its break sound, as ChargeSpreader plays it when placed, and its pieces
    @Override
    public void playEvent(PlayerEntity3 except, int type, int x, int y, int z, int data) {
        if (type == 2001) {
            // The low 12 bits hold the block id; bits 12 to 19 hold the metadata used for the
            // particles below.
            BlockBase block = BlockBase.byId(data & 4095);
            // Volume is averaged with 1 (0.6 becomes 0.8), and pitch is lowered to 0.8 of the
            // sound's own.
            this.playSound(block.soundType.getBreakSound(), x + 0.5D, y + 0.5D, z + 0.5D, (block.soundType.getVolume() + 1.0F) / 2.0F, block.soundType.getPitch() * 0.8F);
            this.client.particleManager.addBlockHitEffects(x, y, z, block, data >> 12 & 255);
        }
    }

    @Override
    public void onBlockChanged(int x, int y, int z) {
        // Both block callbacks dirty the block plus a one-block margin.
        this.markBlockForUpdate(x, y, z);
    }

    @Override
    public void onBlockRenderChanged(int x, int y, int z) {
        this.markBlockForUpdate(x, y, z);
    }

    @Override
    public void onBlockRangeRenderChanged(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.markBlocksDirty(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public void onBlockBreakProgress(int breakerId, int x, int y, int z, int progress) {
        this.setBlockBreakProgress(breakerId, x, y, z, progress);
    }

    // Left empty: particle names are hidden strings and no file maps them to the particle classes; the other world
    // events, the broadcast sounds and the records name no form in the files.
    @Override
    public void spawnParticle(String name, double x, double y, double z, double velX, double velY, double velZ) {
    }

    @Override
    public void playBroadcastSound(int type, int x, int y, int z, int data) {
    }

    @Override
    public void playRecord(String record, int x, int y, int z) {
    }

    /**
     * Nothing is tracked per entity, since renderEntities reads the world's entity list every
     * frame.
     */
    @Override
    public void onEntityRemoved(Entity entity) {
    }

    @Override
    public void onEntityAdded(Entity entity) {
    }

    @Override
    public void flush() {
    }

    // block breaking is drawn as an untextured overlay (renderBlockEntities): there are no icons to add to the block atlas
    public void register(Resolver atlas) {
    }
}

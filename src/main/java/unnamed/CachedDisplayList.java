/*
 * Holds the OpenGL display lists for one 16×16×16 block section. It uses three consecutive list
 * ids from listBase: one per render pass (0 and 1) and one for an outline box. setOrigin moves the
 * section, clears its state, recompiles the outline and flags it dirty. rebuild then walks every
 * block through the shared VertexBuilder, recording each pass that has geometry, and syncs
 * captured tile entities into the shared output list. render re-records pass 1 from saved quad
 * state, sorted toward a viewer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class CachedDisplayList {

    public int offsetX;
    public int visibleCount;
    public int localZ;
    public int offsetY;
    /**
     * Set only at the end of rebuild and reset by clear; isComplete needs it.
     */
    private boolean built;
    private static VertexBuilder renderer = VertexBuilder.defaultBuilder;
    public int offsetZ;
    /**
     * maxX, maxY and maxZ hold origin plus 8, so distanceSquared measures from the section centre,
     * not a corner.
     */
    public int maxX;
    public int originY;
    public int originX;
    public int localY;
    public BoundingBox bounds;
    public int maxY;
    public boolean rendered;
    /**
     * Shared list that rebuild adds newly captured tile entities to and removes dropped ones from.
     */
    private List outputList;
    public boolean pathReady;
    public List pendingEntries;
    public boolean visible;
    /**
     * Pass lists are listBase+0 and listBase+1; the outline list is listBase+2.
     */
    private int listBase;
    /**
     * Sorted quad state from pass 1, captured in endPass and replayed by render; null when pass 1
     * drew nothing.
     */
    private PartState cachedList;
    /**
     * Indexed by pass; true means that pass drew no faces and its list is not used.
     */
    public boolean[] faceCulled;
    public int maxZ;
    public boolean active;
    public int originZ;
    public boolean dirtyFlag;
    public int localX;
    public int skipCount;
    private static final String EMPTY = "";
    private int vertexCount;
    public World owner;
    /**
     * Counts rebuilds whose region was not empty, across all instances.
     */
    public static int buildCount;

    /**
     * Re-records the pass 1 list from the saved quad state, re-sorted for the viewer's position;
     * it does nothing if pass 1 has no faces.
     */
    public void render(Mob viewer) {
        if ((this.cachedList != null) && (!this.faceCulled[1])) {
            this.beginPass(1);
            this.renderer.restoreState(this.cachedList);
            this.endPass(1, viewer);
        }

    }

    private void beginPass(int pass) {
        // 4864 is GL_COMPILE, so commands are recorded into the list, not run now.
        GL11.glNewList(this.listBase + pass, 4864);
        GL11.glPushMatrix();
        this.translateToLocal();
        float scale = 1f + 1E-06f;
        float half = 8f;
        // Slightly enlarge the geometry around the section centre
        GL11.glTranslatef(-half, -half, -half);
        GL11.glScalef(scale, scale, scale);
        GL11.glTranslatef(half, half, half);
        this.renderer.beginQuads();
        // Vertices are emitted in world coordinates; subtracting the origin makes them relative to
        // the section, and translateToLocal then places it.
        this.renderer.setOffset(-this.originX, -this.originY, -this.originZ);
    }

    public void updateVisibility(PositionVisitor visitor) {
        this.visible = visitor.visitBox(this.bounds);
    }

    public float distanceSquared(Entity entity) {
        float dx = ((float)(entity.posX - this.maxX));
        float dy = ((float)(entity.posY - this.maxY));
        float dz = ((float)(entity.posZ - this.maxZ));
        return dx * dx + dy * dy + dz * dz;
    }

    private void translateToLocal() {
        GL11.glTranslatef(((float)this.localX), ((float)this.localY), ((float)this.localZ));
    }

    public void markDirty() {
        this.clear();
        this.owner = null;
    }

    /**
     * Returns the list id to call for a pass, or -1 when the section is invisible or that pass has
     * no faces.
     */
    public int getPassListIndex(int pass) {
        if(!this.visible) {
            return -1;
        }

        if(!this.faceCulled[pass]) {
            return this.listBase + pass;
        }

        return -1;
    }

    public CachedDisplayList(World owner, List outputList, int x, int y, int z, int listBase) {
        super();
        this.faceCulled = new boolean[2];
        this.active = true;
        this.listBase = -1;
        this.pendingEntries = new ArrayList<>();
        this.owner = owner;
        this.cachedList = null;
        this.outputList = outputList;
        this.listBase = listBase;
        // Makes setOrigin's equality check fail on the first call unless it is called with (-999,
        // 0, 0).
        this.originX = -999;
        this.setOrigin(x, y, z);
        // Overrides the flag set by setOrigin, so a new instance is not rebuilt until it is
        // flagged again.
        this.dirtyFlag = false;
    }

    /**
     * True only for a built section where both passes drew nothing.
     */
    public boolean isComplete() {
        if(!this.built) {
            return false;
        }

        if(!this.faceCulled[0] || !this.faceCulled[1]) {
            return false;
        }

        return true;
    }

    private void endPass(int pass, Mob viewer) {
        // rebuild sets faceCulled before calling this, so the check sees the current build's
        // result.
        if ((pass == 1) && (!this.faceCulled[pass])) {
            this.cachedList = this.renderer.sortQuads(((float)viewer.posX), ((float)viewer.posY), ((float)viewer.posZ));
        }

        this.vertexCount += this.renderer.draw();
        GL11.glPopMatrix();
        GL11.glEndList();
        // Resets the shared builder so later users are not offset by this section's origin.
        this.renderer.setOffset(0.0, 0.0, 0.0);
    }

    /**
     * Marks the section empty, unbuilt and invisible; getPassListIndex returns -1 for every pass
     * until a rebuild.
     */
    public void clear() {
        for (int i = 0; i < 2; ++i) {
            this.faceCulled[i] = true;
        }

        this.visible = false;
        this.built = false;
        this.cachedList = null;
    }

    public void markDirtyFlag() {
        this.dirtyFlag = true;
    }

    public void drawOutline() {
        GL11.glCallList(this.listBase + 2);
    }

    // Rebuilds the display lists of both render passes once the section has been flagged dirty.
    public void rebuild(Mob viewer) {
        if (!this.dirtyFlag) {
            return;
        }

        this.dirtyFlag = false;
        int minX = this.originX;
        int minY = this.originY;
        int minZ = this.originZ;
        int endX = this.originX + 16;
        int endY = this.originY + 16;
        int endZ = this.originZ + 16;
        for (int i = 0; i < 2; ++i) {
            this.faceCulled[i] = true;
        }

        Chunk.lightFound = false;
        // Snapshot of last build's tile entities, used afterwards to compute which were added or
        // dropped.
        HashSet previousEntries = new HashSet();
        previousEntries.addAll(this.pendingEntries);
        this.pendingEntries.clear();
        // The camera-block check uses the current draw context's camera, not the viewer passed in.
        Mob camera = DrawContext.getCurrent().cameraEntity;
        int cameraX = MathHelper.floor(camera.posX);
        int cameraY = MathHelper.floor(camera.posY);
        int cameraZ = MathHelper.floor(camera.posZ);
        int border = 1;

        // A one-block border around the section is included in the view.
        RegionView region = new RegionView(this.owner, minX - border, minY - border, minZ - border, endX + border, endY + border, endZ + border, border);
        if (!region.isEmpty()) {
            ++buildCount;
            RegionTracker tracker = new RegionTracker(region);
            this.vertexCount = 0;
            this.cachedList = null;
            int pass = 0;
            // Pass 1 only runs if pass 0 met a block whose getLightOpacity() is above 0.
            while(pass < 2) {
                boolean needsNextPass = false;
                boolean passStarted = false;
                boolean drewFaces = false;
                int y = minY;
                while(y < endY) {
                    int z = minZ;
                    while(z < endZ) {
                        int x = minX;
                        while(x < endX) {
                            BlockBase block = region.getBlock(x, y, z);
                            if (block.getWorld() == BlockSettings.AIR) {
                                ++x;
                                continue;
                            }

                            // A pass's list is opened only once a non-skipped block is found, so
                            // empty passes never start a list.
                            if (!passStarted) {
                                passStarted = true;
                                this.beginPass(pass);
                            }

                            // Tile entities are gathered on pass 0 only, so each is added once per
                            // rebuild.
                            if (pass == 0 && block.isRandomlyTicking()) {
                                TileEntityBase tileEntity = region.getTileEntity(x, y, z);
                                if (RenderManager.INSTANCE.shouldCapture(tileEntity)) {
                                    this.pendingEntries.add(tileEntity);
                                }
                            }

                            int blockPass = block.getLightOpacity();
                            if(blockPass > pass) {
                                needsNextPass = true;
                                ++x;
                                continue;
                            }

                            if(blockPass == pass) {
                                drewFaces |= (tracker.addFace(block, x, y, z));
                                // For a render-type-0 block at the camera's floored position, the
                                // block is added again with both skip flags on. The flags are then
                                // turned off so later blocks render normally.
                                if(block.getRenderType() == 0 && x == cameraX && y == cameraY && z == cameraZ) {
                                    tracker.setSkipBlocks(true);
                                    tracker.setSkipFaces(true);
                                    tracker.addFace(block, x, y, z);
                                    tracker.setSkipBlocks(false);
                                    tracker.setSkipFaces(false);
                                }
                            }

                            ++x;
                        }

                        ++z;
                    }

                    ++y;
                }

                // Must precede endPass, which reads this flag to decide whether to capture sorted
                // state.
                if(drewFaces) {
                    this.faceCulled[pass] = false;
                }

                if(passStarted) {
                    this.endPass(pass, viewer);
                }

                if(!needsNextPass) {
                    break;
                }

                ++pass;
            }
        }

        // Example: previous {A,B}, new {B,C} adds C to outputList and removes A. If the region is
        // empty, every previous entry is removed.
        HashSet addedEntries = new HashSet();
        addedEntries.addAll(this.pendingEntries);
        addedEntries.removeAll(previousEntries);
        this.outputList.addAll(addedEntries);
        previousEntries.removeAll(this.pendingEntries);
        this.outputList.removeAll(previousEntries);
        // Chunk.lightFound is cleared before the build, so this copies only what was set during
        // it.
        this.pathReady = Chunk.lightFound;
        this.built = true;
    }

    /**
     * Calling it with the current origin does nothing; any change clears the section and schedules
     * a rebuild.
     */
    public void setOrigin(int x, int y, int z) {
        if(x == this.originX && y == this.originY && z == this.originZ) {
            return;
        }

        this.clear();
        this.originX = x;
        this.originY = y;
        this.originZ = z;
        this.maxX = x + 8;
        this.maxY = y + 8;
        this.maxZ = z + 8;
        // Local x and z wrap into 0..1023; e.g. x=1040 gives localX 16 and offsetX 1024. Y is not
        // wrapped, so offsetY is 0.
        this.localX = x & 1023;
        this.localY = y;
        this.localZ = z & 1023;
        this.offsetX = x - this.localX;
        this.offsetY = y - this.localY;
        this.offsetZ = z - this.localZ;
        // Both boxes extend 6 blocks past each side, e.g. x to x+22.
        float margin = 6f;
        BoundingBox box = BoundingBox.create(x - margin, y - margin, z - margin, x + 16 + margin, y + 16 + margin, z + 16 + margin);
        this.bounds = box;
        // The outline uses the local box because the lists are drawn in local coordinates.
        GL11.glNewList(this.listBase + 2, 4864);
        BoundingBox localBox = BoundingBox.create(this.localX - margin, this.localY - margin, this.localZ - margin, this.localX + 16 + margin, this.localY + 16 + margin, this.localZ + 16 + margin);
        EntityRenderer.drawBoxLines(localBox);
        GL11.glEndList();
        this.markDirtyFlag();
    }
}

/*
 * Client-side world kept in step with a network handler. Entities arrive with server ids through
 * addEntity and are tracked in three places: an id map, a loaded set, and a pending set for those
 * the world has not accepted yet. Each tick retries up to ten pending entities, then ticks the
 * network handler, the tile manager and a share of the chunk updates. Block render changes go to
 * the world renderer. Removing a still-alive entity puts it back in pending. The crash report
 * gains both set sizes and the player's name.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

public final class ClientWorld extends World {
    /**
     * Given to the constructor; ticked every tick, and cast to SessionJoin when the connection is
     * closed.
     */
    private WorldListener netHandler;
    /**
     * Maps server entity ids to entities; removal stores null under the id instead of deleting the
     * key.
     */
    private IntHashMap entityIdMap = new IntHashMap();
    /**
     * Every entity this world was given or spawned, until it is removed; listed in the crash
     * report.
     */
    private Set loadedEntities = new HashSet();
    /**
     * Entities that could not be spawned yet, or were removed while still alive; tick retries
     * them.
     */
    private Set pendingEntities = new HashSet();
    /**
     * Chunk positions already updated in the current round of tickChunks; cleared once every
     * loaded chunk has had its turn.
     */
    private final Set tickedChunks;
    private final DrawContext context = DrawContext.getInstance();
    private static final String defaultName = "";
    /**
     * Set only in createChunkProvider; tick and updateChunkLighting use it.
     */
    private TileManager tileManager;

    /**
     * Replaces any entity already holding this id, records the new one as loaded, gives it the id
     * and tries to spawn it; if the world refuses, it waits in the pending set. The id map is
     * updated either way.
     */
    public void addEntity(final int id, final Entity entity) {
        final int eid = id;
        final Entity existing = this.getEntityById(eid);
        // Removing the old holder first keeps two entities from sharing one id.
        if (existing != null) {
            this.removeEntity(existing);
        }
        final Set entities = this.loadedEntities;
        final Entity e = entity;
        entities.add(e);
        final Entity entity2 = entity;
        final int entityId = id;
        entity2.setEntityId(entityId);
        // The id is set before spawning, so the spawn sees it. spawnEntity also adds to the loaded
        // and pending sets; sets ignore duplicates.
        if (!this.spawnEntity(entity)) {
            final Set pending = this.pendingEntities;
            final Entity e2 = entity;
            pending.add(e2);
        }
        final IntHashMap idMap = this.entityIdMap;
        final int key = id;
        final Entity value = entity;
        idMap.put(key, value);
        // Only entities whose renderer answers shouldRender mark the light engine dirty.
        if (EntityRenderDispatcher.instance.getRenderer(entity).shouldRender()) {
            final DrawContext context = this.context;
            final LightEngine engine = context.lightEngine;
            engine.markDirty();
        }
    }

    /**
     * This accessor and getContext serve the crash report callables.
     */
    public static Set getLoadedEntities(final ClientWorld registry) {
        final Set loadedEntities = registry.loadedEntities;
        return loadedEntities;
    }

    public static DrawContext getContext(final ClientWorld session) {
        final DrawContext context = session.context;
        return context;
    }

    public void setRegistry(final ServerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void tick() {
        // The base world tick runs first; the client steps follow.
        super.tick();
        final long tick = this.getTotalWorldTime() + 1L;
        // Passes the next total tick count to worldInfo.setExpiry.
        this.worldInfo.setExpiry(tick);
        final ConfigStore info = this.getGameRules();
        final String key = "";
        // Day time advances by one only while the looked-up game rule is true.
        if (info.getBoolean(FileFormatReader.decodeString(key))) {
            final long time = this.getWorldTime() + 1L;
            this.setWorldTime(time);
        }
        final String name = MathUtils.decodeString("");
        this.profiler.startSection(name);
        int i = 0;
        final int n = 10;
        // Handles at most ten pending entities per tick
        while (i < n) {
            // Each pass takes any element of the hash set, removes it, and spawns it unless the
            // entity list already holds it. A refused spawn puts it back through spawnEntity. With
            // three pending entities, the loop stops after three passes.
            if (this.pendingEntities.isEmpty()) {
                break;
            }
            final Set pending = this.pendingEntities;
            final Iterator iter = pending.iterator();
            final Entity action = (Entity) iter.next();
            final Set pending2 = this.pendingEntities;
            final Entity action2 = action;
            pending2.remove(action2);
            if (!super.entityList.contains(action)) {
                this.spawnEntity(action);
            }
            ++i;
        }
        final String section = FileFormatReader.decodeString("");
        this.profiler.endStartSection(section);
        final WorldListener provider = this.netHandler;
        // The network handler ticks after the pending entities are handled and before chunk
        // updates.
        provider.onTick();
        final String startSection = MathUtils.decodeString("");
        this.profiler.endStartSection(startSection);
        final TileManager tileManager = this.tileManager;
        final TileManager tm = tileManager;
        tm.isDirty();
        final String section2 = FileFormatReader.decodeString("");
        this.profiler.endStartSection(section2);
        // Chunk updates run last, inside their own profiler section.
        this.tickChunks();
        this.profiler.endSection();
    }

    /**
     * Makes 1000 random picks around the given point. Each axis is offset by the difference of two
     * draws in 0 to 15, giving -15 to 15 with values near zero most likely. Non-air blocks get
     * randomDisplayTick; picks on air may spawn a particle.
     */
    public void randomTickBlocks(final int x, final int y, final int z) {
        final int n = 16;
        // A fresh Random is made for each call and handed to randomDisplayTick, while positions
        // use the world's rand.
        final Random random = new Random();
        int i = 0;
        while (i < 1000) {
            final int xOffset = super.rand.nextInt(n);
            final int xOffset2 = super.rand.nextInt(n);
            final int nX = x + xOffset - xOffset2;
            final int yOffset = super.rand.nextInt(n);
            final int yOffset2 = super.rand.nextInt(n);
            final int nY = y + yOffset - yOffset2;
            final int zOffset = super.rand.nextInt(n);
            final int zOffset2 = super.rand.nextInt(n);
            final int nZ = z + zOffset - zOffset2;
            final BlockBase state = this.getBlockState(nX, nY, nZ);
            final BlockBase state1 = state;
            final BlockSettings blockType = state1.getMaterial();
            if (blockType == BlockSettings.AIR) {
                // nextInt(8) > nY holds only when nY is below 7, and more often the lower the
                // pick. At y 0 the chance is 7 in 8, at y 6 it is 1 in 8, and for negative y it
                // always holds.
                final int nextInt = super.rand.nextInt(8);
                final int y2 = nY;
                if (nextInt > y2) {
                    final Dimension config = super.provider;
                    // The particle is spawned only in a surface world, at a random point inside
                    // the picked block.
                    if (config.isSurfaceWorld()) {
                        final float xPos = nX + super.rand.nextFloat();
                        final float yPos = nY + super.rand.nextFloat();
                        final float zPos = nZ + super.rand.nextFloat();
                        final ClientWorld world = this;
                        final String key = MathUtils.decodeString("");
                        final double d = xPos;
                        final double d2 = yPos;
                        final double d3 = zPos;
                        final double d4 = 0.0;
                        final double d5 = 0.0;
                        final double d6 = 0.0;
                        world.spawnParticle(key, d, d2, d3, d4, d5, d6);
                    }
                }
            } else {
                final Random random2 = random;
                final BlockBase state2 = state;
                state2.randomDisplayTick(this, nX, nY, nZ, random2);
            }
            ++i;
        }
    }

    @Override
    public int getMaxHeight() {
        return 256;
    }

    /**
     * This and the next two overrides forward block render changes straight to the world renderer.
     */
    @Override
    public void markBlockForUpdate(int x, int y, int z) {
        this.context.worldRenderer.markBlockForUpdate(x, y, z);
    }

    @Override
    public void markBlockRangeForRenderUpdate(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.context.worldRenderer.markBlocksDirty(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public void setBlockBreakProgress(int breakerId, int x, int y, int z, int progress) {
        this.context.worldRenderer.setBlockBreakProgress(breakerId, x, y, z, progress);
    }

    public void markDirty(final int x1, final int y1, final int z1, final int x2, final int y2, final int z2) {
    }

    /**
     * When load is true, the tile manager's findSlot is called for the chunk. When false, its tile
     * is removed and the whole column is marked for a render update. Chunk (2, -1) covers x 32 to
     * 47 and z -16 to -1, with y 0 to 256.
     */
    public void updateChunkLighting(final int chunkX, final int chunkZ, final boolean load) {
        boolean loadChunk = load;
        if (loadChunk) {
            final TileManager tileManager = this.tileManager;
            final TileManager tm = tileManager;
            final int n = chunkX;
            final int n2 = chunkZ;
            tm.findSlot(n, n2);
        } else {
            final TileManager tileManager2 = this.tileManager;
            final TileManager tm2 = tileManager2;
            final int n3 = chunkX;
            final int n4 = chunkZ;
            tm2.removeTile(n3, n4);
        }
        if (!loadChunk) {
            final int x0 = chunkX << 4;
            final int z0 = chunkZ << 4;
            final int x = x0 + 15;
            final int z = z0 + 15;
            this.markBlockRangeForRenderUpdate(x0, 0, z0, x, 256, z);
        }
    }

    /**
     * Stores null under the id, then drops the entity from the loaded set and the world. Returns
     * the entity, or null when the id was unknown.
     */
    public Entity removeEntityWithId(final int entityId) {
        final Entity entity = this.getEntityById(entityId);
        this.entityIdMap.put(entityId, null);
        final Entity skin = entity;
        if (skin != null) {
            final Set set = this.loadedEntities;
            set.remove(skin);
            this.removeEntity(skin);
        }
        return skin;
    }

    @Override
    public void spawnParticle(final double r, final double g, final double b, final double a, final double x, final double y, final CompoundTag z) {
        // Wraps the arguments in a ParticleEmitter3 bound to this world and the particle manager.
        this.context.particleManager.addParticle(new ParticleEmitter3(this, r, g, b, a, x, y, this.context.particleManager, z));
    }

    public boolean setBlock(final int x, final int y, final int z, final BlockBase block, final int duration) {
        // Calls markDirty on the single block, then delegates to World.setBlock with a fixed last
        // argument.
        this.markDirty(x, y, z, x, y, z);
        return super.setBlock(x, y, z, block, duration, 3);
    }

    public ClientWorld(final WorldListener provider, final RenderOptions session, final int dimensionId, final int data, final Profiler profiler) {
        // Uses fresh ServerWorldSettings and the dimension for dimensionId. Afterwards difficulty
        // comes from data and the spawn point is fixed at 8, 64, 8.
        super(new ServerWorldSettings(), FileFormatReader.decodeString(""), Dimension.createForId(dimensionId), session, profiler);
        this.tickedChunks = new HashSet();
        this.netHandler = provider;
        this.difficulty = data;
        this.setSpawnPoint(8, 64, 8);
    }

    @Override
    public boolean spawnEntity(final Entity entity) {
        // The entity is recorded as loaded whatever the outcome; a refused spawn goes to the
        // pending set for tick to retry.
        final boolean save = super.spawnEntity(entity);
        final Set loadedSet = this.loadedEntities;
        final Entity e2 = entity;
        loadedSet.add(e2);
        if (!save) {
            final Set set = this.pendingEntities;
            final Entity e = entity;
            set.add(e);
            return save;
        }
        final Entity client = entity;
        // On success, a RailCart also gets a PhysicsUpdater source started in the sound manager.
        if (client instanceof RailCart) {
            final DrawContext context = this.context;
            final GameStateManager particleManager = context.getSoundManager();
            final PhysicsUpdater updater = new PhysicsUpdater((RailCart) client);
            particleManager.playSource(updater);
        }
        return save;
    }

    public void tickChunkProvider() {
        final String origin = MathUtils.decodeString("");
        // The handler must be a SessionJoin; its network manager is closed with a NamedNode
        // message.
        final SessionJoin provider = (SessionJoin) this.netHandler;
        provider.getNetworkManager().close(new NamedNode(origin));
    }

    @Override
    public void removeEntity(final Entity entity) {
        // Also drops the entity from the loaded set; the pending set is left as it is.
        super.removeEntity(entity);
        this.loadedEntities.remove(entity);
    }

    @Override
    public StackTraceReport fillCrashReport(final CrashReport report) {
        // Adds four entries: loaded count and list, pending count and list, the player's name, and
        // one of two strings chosen by isIntegratedServer. Each value is computed inside a
        // Callable, so it reflects the state when called, not now.
        final StackTraceReport section = super.fillCrashReport(report);
        final String screenTitle = FileFormatReader.decodeString("");
        final Callable callable = new Callable() {
            private static final String placeholder = "";

            @Override
            public String call() {
                final int size = ClientWorld.getLoadedEntities(ClientWorld.this).size();
                final String prefix = StringTable.decodeString("");
                final ClientWorld w3 = ClientWorld.this;
                return size + prefix + ClientWorld.getLoadedEntities(w3).toString();
            }
        };
        section.recordResult(screenTitle, callable);
        final String data = MathUtils.decodeString("");
        section.recordResult(data, new Callable() {
            private static final String placeholder = "";

            @Override
            public String call() {
                final int size = ClientWorld.getPendingEntities(ClientWorld.this).size();
                final String prefix = GridPathfinder.unscrambleText("");
                final ClientWorld w3 = ClientWorld.this;
                return size + prefix + ClientWorld.getPendingEntities(w3).toString();
            }
        });
        final String title = FileFormatReader.decodeString("");
        section.recordResult(title, new Callable() {
            private static final String placeholder = "";

            @Override
            public String call() {
                final DrawContext context = ClientWorld.getContext(ClientWorld.this);
                final PlayerEntity2 player = context.player;
                final String name = player.getName();
                return name;
            }
        });
        final String subtitle = MathUtils.decodeString("");
        section.recordResult(subtitle, new Callable() {
            private static final String placeholder = "";

            @Override
            public String call() {
                final DrawContext context = ClientWorld.getContext(ClientWorld.this);
                final boolean skin = context.isIntegratedServer();
                if (!skin) {
                    return MinHeap.xorDecode("");
                }
                return IntHashMap.decode("");
            }
        });
        return section;
    }

    @Override
    public void tickChunks() {
        // Round-robin over loaded chunks. First drop visited positions that are no longer loaded,
        // then start a new round once every loaded chunk has been visited, then update up to ten
        // unvisited chunks. With 25 loaded chunks, three calls update 10, 10 and 5, and the fourth
        // starts over; with none loaded, nothing happens.
        super.tickChunks();
        final Set tc = this.tickedChunks;
        final Set cp = super.chunkPositions;
        final Set cp2 = cp;
        tc.retainAll(cp2);
        final Set tc2 = this.tickedChunks;
        final int size = tc2.size();
        final Set cp3 = super.chunkPositions;
        final int size2 = cp3.size();
        int i = size2;
        if (size == i) {
            this.tickedChunks.clear();
        }
        int tickedCount = 0;
        final Set cp4 = super.chunkPositions;
        final Iterator itr = cp4.iterator();
        // Updates at most ten chunks not yet visited in this round
        while (itr.hasNext()) {
            final GridPosition2 gp = (GridPosition2) itr.next();
            final Set tc3 = this.tickedChunks;
            if (!tc3.contains(gp)) {
                // Chunk coordinates shifted left by 4 give the block origin; gp.y holds the chunk
                // z.
                final int bx = gp.x << 4;
                final int bz = gp.y << 4;
                final String chunkStr = FileFormatReader.decodeString("");
                this.profiler.startSection(chunkStr);
                final int cx = gp.x;
                final int cz = gp.y;
                final Chunk chunk = this.getChunkFromChunkCoords(cx, cz);
                this.updateChunk(bx, bz, chunk);
                this.profiler.endSection();
                ++tickedCount;
                final Set tc4 = this.tickedChunks;
                final GridPosition2 gp2 = gp;
                tc4.add(gp2);
                final int n = 10;
                if (tickedCount >= n) {
                    break;
                }
            }
        }
    }

    @Override
    public ChunkProvider createChunkProvider() {
        // The same TileManager is kept for ticking and lighting and returned as the world's chunk
        // provider.
        this.tileManager = new TileManager(this);
        final TileManager tileManager = this.tileManager;
        return tileManager;
    }

    @Override
    public void onEntityAdded(final Entity entity) {
        // Once the world accepts an entity, it leaves the pending set.
        super.onEntityAdded(entity);
        final Set pending = this.pendingEntities;
        final Entity e = entity;
        if (pending.contains(e)) {
            final Set pending2 = this.pendingEntities;
            final Entity e2 = entity;
            pending2.remove(e2);
        }
    }

    @Override
    public void onEntityRemoved(final Entity entity) {
        // A removed entity still in the loaded set goes back to pending if alive, so tick will
        // respawn it, and leaves the loaded set if dead. The light engine is marked dirty only for
        // rendered entities that were not moved to pending.
        super.onEntityRemoved(entity);
        boolean removed = false;
        final Set loaded = this.loadedEntities;
        final Entity e = entity;
        if (loaded.contains(e)) {
            final Entity entity2 = entity;
            final boolean dirty = entity2.isAlive();
            if (dirty) {
                final Set pending = this.pendingEntities;
                final Entity e2 = entity;
                pending.add(e2);
                removed = true;
            } else {
                final Set loadedSet = this.loadedEntities;
                final Entity e3 = entity;
                loadedSet.remove(e3);
            }
        }
        final EntityRenderDispatcher renderers = EntityRenderDispatcher.instance;
        final EntityRenderDispatcher manager = renderers;
        final Entity ent = entity;
        final EntityRenderer renderer = manager.getRenderer(ent);
        final boolean render = renderer.shouldRender();
        if (render && !removed) {
            final DrawContext context = this.context;
            final LightEngine le = context.lightEngine;
            le.markDirty();
        }
    }

    @Override
    public Entity getEntityById(final int entityId) {
        final DrawContext context = this.context;
        final PlayerEntity2 player = context.player;
        // The local player's id is answered from the context before the map. With no player, the
        // comparison uses -1, and a lookup of -1 then returns the null player.
        final int pid = player == null ? -1 : player.getEntityId();
        if (entityId == pid) {
            final DrawContext context2 = this.context;
            final PlayerEntity2 player2 = context2.player;
            return player2;
        }
        final IntHashMap map = this.entityIdMap;
        final int key = entityId;
        return (Entity) map.get(key);
    }

    public static Set getPendingEntities(final ClientWorld world) {
        final Set pendingEntities = world.pendingEntities;
        return pendingEntities;
    }

    public void flushEntityQueues() {
        // Buffered entities first leave the entity list and, when added to a loaded chunk, that
        // chunk. Then each gets onEntityRemoved and the buffer is cleared. Finally the list is
        // walked: riders are unlinked from mounts that are dead or no longer point back, and dead
        // entities leave their chunk and the list.
        super.entityList.removeAll(super.entityBuffer);
        int bufferIndex = 0;
        while (bufferIndex < super.entityBuffer.size()) {
            final Entity entity = (Entity) super.entityBuffer.get(bufferIndex);
            final Entity deletedEntity = entity;
            final int cx = entity.chunkX;
            final int cz = entity.chunkZ;
            final boolean tracked = entity.addedToChunk;
            if (tracked && this.isChunkLoaded(cx, cz)) {
                final Chunk chunk = this.getChunkFromChunkCoords(cx, cz);
                chunk.removeEntity(deletedEntity);
            }
            ++bufferIndex;
        }
        int listIndex = 0;
        while (listIndex < super.entityBuffer.size()) {
            final Entity entity4 = (Entity) super.entityBuffer.get(listIndex++);
            this.onEntityRemoved(entity4);
        }
        super.entityBuffer.clear();
        int index = 0;
        while (index < super.entityList.size()) {
            final Entity ent = (Entity) super.entityList.get(index);
            if (ent.ridingEntity != null) {
                // Keeps entities whose link is still alive and points back at them
                if (!ent.ridingEntity.isDead && ent.ridingEntity.riddenByEntity == ent) {
                    ++index;
                    continue;
                }
                // The link is broken on both sides before the dead check runs.
                ent.ridingEntity.riddenByEntity = null;
                ent.ridingEntity = null;
            }
            final boolean removed2 = ent.isDead;
            if (removed2) {
                final int srcX = ent.chunkX;
                final int srcZ = ent.chunkZ;
                final boolean tracked = ent.addedToChunk;
                if (tracked && this.isChunkLoaded(srcX, srcZ)) {
                    final Chunk chunk = this.getChunkFromChunkCoords(srcX, srcZ);
                    chunk.removeEntity(ent);
                }
                super.entityList.remove(index);
                // Stepping the index back after remove keeps the element shifted into this slot
                // from being skipped.
                --index;
                this.onEntityRemoved(ent);
            }
            ++index;
        }
    }

    public void onTickEnd() {
        final Dimension settings = super.provider;
        final Dimension settings2 = settings;
        final boolean spawnEnabled = !settings2.hasNoSky;
        if (!spawnEnabled) {
            return;
        }
    }

    @Override
    public void playLocalSound(final double x, final double y, final double z, final String soundResource, final float volume, final float pitch, final boolean distanceScale) {
        final DrawContext context = this.context;
        final Mob locator = context.cameraEntity;
        // Squared distance to the camera entity decides the timing. With distanceScale and beyond
        // 10 blocks (squared distance over 100), the sound goes to scheduleStop with a delay of
        // distance / 40 * 20; 80 blocks gives 40. Otherwise it plays at once.
        final double d = locator.getDistanceSq(x, y, z);
        final ResourceLocation source = new ResourceLocation(soundResource);
        final ShapeSpec ac = new ShapeSpec(source, volume, pitch, (float) x, (float) y, (float) z);
        if (distanceScale && d > 100.0) {
            final double dist = Math.sqrt(d) / 40.0;
            final DrawContext context2 = this.context;
            final GameStateManager pm = context2.getSoundManager();
            final int delay = (int) (dist * 20.0);
            pm.scheduleStop(ac, delay);
        } else {
            final DrawContext context3 = this.context;
            final GameStateManager pm2 = context3.getSoundManager();
            pm2.playSource(ac);
        }
    }

    @Override
    public void setWorldTime(final long time) {
        // A negative time is stored as its absolute value and sets the game rule to one string, a
        // non-negative time to the other; -6000 stores 6000. Long.MIN_VALUE has no positive
        // counterpart and stays negative.
        if (time < 0L) {
            final long timeVal = -time;
            final ConfigStore wi = this.getGameRules();
            final String key = MathUtils.decodeString("");
            final String s = FileFormatReader.decodeString("");
            wi.setValue(key, s);
            super.setWorldTime(timeVal);
        } else {
            final ConfigStore wi2 = this.getGameRules();
            final String key2 = MathUtils.decodeString("");
            final String s2 = "";
            wi2.setValue(key2, s2);
            super.setWorldTime(time);
        }
    }
}

/*
 * The server side of a world. It runs scheduled block ticks, sends block changes, entity states,
 * block events and explosions to nearby players, and saves chunks and world data. Block ticks pass
 * through three collections. setBlockData adds to the ordered pendingTicks and the duplicate guard
 * pendingTickSet. tickUpdates moves due entries into currentTicks and runs them. getScheduledTicks
 * returns, and can take out, a chunk's entries from both pendingTicks and currentTicks. Each tick
 * advances two worldInfo counters, ticks chunks, sends chunk updates and then runs due block
 * ticks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ServerLevel extends World {
    public boolean paused;
    public boolean keepLoaded;
    private ChunkManager chunkManager;
    /**
     * The same object as chunkManager once createChunkProvider has run, and null before that.
     */
    public ChunkManager tracker;
    private PlayerChunkWatcher playerChunkMap;
    private EntityTracker entityTracker;
    /**
     * tickUpdates stops at the first entry that is not yet due, so it relies on ScheduledTask's
     * ordering putting earlier timestamps first.
     */
    private final TreeSet pendingTicks = new TreeSet();
    /**
     * Mirrors pendingTicks for duplicate checks; every entry added to or removed from pendingTicks
     * must be added to or removed from this set as well.
     */
    private final Set pendingTickSet = new HashSet();
    /**
     * The batch tickUpdates is running. It is empty between calls, so isUpdateScheduled answers
     * true only while that batch runs.
     */
    private final List currentTicks = new ArrayList();

    public ServerLevel(FileStorage saveHandler, String worldName, int dimensionId, RenderOptions settings, Profiler profiler) {
        super(saveHandler, worldName, settings, Dimension.createForId(dimensionId), profiler);
        this.playerChunkMap = new PlayerChunkWatcher(this);
        this.entityTracker = new EntityTracker(this);
    }

    // Which players see which entities; entity packets go out through it
    public EntityTracker getEntityTracker() {
        return this.entityTracker;
    }

    // The tile entities inside the box (lower corner included, upper corner excluded)
    public List getTileEntities(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        List found = new ArrayList();
        for (int i = 0; i < this.tileEntityList.size(); ++i) {
            TileEntityBase entity = (TileEntityBase) this.tileEntityList.get(i);
            if (entity.x >= minX && entity.y >= minY && entity.z >= minZ && entity.x < maxX && entity.y < maxY && entity.z < maxZ) {
                found.add(entity);
            }
        }
        return found;
    }

    // Which players watch which chunks; block changes go out through it
    public PlayerChunkWatcher getPlayerChunkMap() {
        return this.playerChunkMap;
    }

    @Override
    public void markBlockForUpdate(int x, int y, int z) {
        // playerChunkMap is null until the constructor body assigns it, so any call made before
        // then is dropped.
        if (this.playerChunkMap != null) {
            this.playerChunkMap.markBlockForUpdate(x, y, z);
        }
    }

    @Override
    public void setEntityState(Entity entity, byte state) {
        this.entityTracker.sendPacketTo(entity, new IndexedByte(entity, state));
    }

    @Override
    public void addBlockEvent(int x, int y, int z, BlockBase block, int eventId, int eventParam) {
        if (block.onBlockEventReceived(this, x, y, z, eventId, eventParam)) {
            // The event is sent only when the block accepts it, and only to players within 64
            // blocks in this dimension.
            CacheManager.getInstance().getPlayerList().sendToAllNear(x, y, z, 64.0D, this.provider.dimensionId, new LightData(x, y, z, block, eventId, eventParam));
        }
    }

    @Override
    public Explosion newExplosion(Entity source, double x, double y, double z, float power, boolean fiery, boolean smoke) {
        Explosion explosion = super.newExplosion(source, x, y, z, power, fiery, smoke);
        if (!smoke) {
            // Without smoke the position list is emptied, so the packets carry no block positions.
            explosion.affectedPositions.clear();
        }
        for (int i = 0; i < this.playerEntities.size(); ++i) {
            ServerPlayer player = (ServerPlayer) this.playerEntities.get(i);
            // 4096 is 64 squared, so only players within 64 blocks get the packet, each with its
            // own entry from getDamagedEntities.
            if (player.getDistanceSq(x, y, z) < 4096.0D) {
                player.connection.sendPacket(new Structure(x, y, z, power, explosion.affectedPositions, (Vec3) explosion.getDamagedEntities().get(player)));
            }
        }
        return explosion;
    }

    @Override
    protected ChunkProvider createChunkProvider() {
        this.chunkManager = new ChunkManager(this, this.saveHandler.openTransaction(this.provider), this.provider.createChunkProvider());
        this.tracker = this.chunkManager;
        return this.chunkManager;
    }

    @Override
    public Entity getEntityById(int id) {
        for (int i = 0; i < this.entityList.size(); ++i) {
            Entity entity = (Entity) this.entityList.get(i);
            if (entity.getEntityId() == id) {
                return entity;
            }
        }
        return null;
    }

    public long getTime() {
        return this.getTotalWorldTime();
    }

    public boolean isPassable(int x, int y, int z) {
        return this.isAirBlock(x, y, z);
    }

    @Override
    public void scheduleUpdate(int x, int y, int z, BlockBase block, int delay) {
        this.setBlockData(x, y, z, block, delay, 0);
    }

    @Override
    public void setBlockData(int x, int y, int z, BlockBase block, int delay, int priority) {
        ScheduledTask entry = new ScheduledTask(x, y, z, block);
        // Air is never scheduled; the entry built just above is dropped.
        if (block == Blocks.AIR) {
            return;
        }
        // The due time is absolute: a delay of 10 at world time 200 gives 210.
        entry.withTimestamp((long) delay + this.getTotalWorldTime());
        entry.setOrder(priority);
        // An equal entry already pending keeps its place and timestamp, and the new one is
        // discarded.
        if (!this.pendingTickSet.contains(entry)) {
            this.pendingTickSet.add(entry);
            this.pendingTicks.add(entry);
        }
    }

    @Override
    public boolean isUpdateScheduled(int x, int y, int z, BlockBase block) {
        return this.currentTicks.contains(new ScheduledTask(x, y, z, block));
    }

    // Runs the due block ticks, at most 1000 a call; returns whether some remain.
    public boolean tickUpdates(boolean runAll) {
        int count = this.pendingTicks.size();
        // The count is capped at 1000, so with 1500 due entries one call runs 1000 and returns
        // true.
        if (count > 1000) {
            count = 1000;
        }
        this.profiler.startSection("pendingTicks");
        for (int i = 0; i < count; ++i) {
            ScheduledTask entry = (ScheduledTask) this.pendingTicks.first();
            // Unless runAll is set, the loop stops at the first entry not yet due; runAll moves
            // entries whatever their time.
            if (!runAll && entry.timestamp > this.getTotalWorldTime()) {
                break;
            }
            this.pendingTicks.remove(entry);
            this.pendingTickSet.remove(entry);
            this.currentTicks.add(entry);
        }
        this.profiler.endStartSection("currentTicks");
        Iterator iterator = this.currentTicks.iterator();
        while (iterator.hasNext()) {
            ScheduledTask entry = (ScheduledTask) iterator.next();
            iterator.remove();
            // An entry runs only when its area is loaded and the block there is still the
            // scheduled kind. Otherwise it is re-added with delay 0, which makes it due on the
            // next call.
            if (this.areChunksLoaded(entry.priority, entry.level, entry.slot, 0)) {
                BlockBase block = this.getBlock(entry.priority, entry.level, entry.slot);
                if (block != Blocks.AIR && BlockBase.isSameBlock(block, entry.getKind())) {
                    block.updateTick(this, entry.priority, entry.level, entry.slot, this.rand);
                }
            } else {
                this.scheduleUpdate(entry.priority, entry.level, entry.slot, entry.getKind(), 0);
            }
        }
        this.profiler.endSection();
        this.currentTicks.clear();
        return !this.pendingTicks.isEmpty();
    }

    @Override
    public List getScheduledTicks(Chunk chunk, boolean remove) {
        List result = null;
        // Shifting by 4 turns chunk coordinates into block coordinates: chunk x -2 covers block x
        // from -32 up to, but not including, -16.
        int minX = chunk.xPosition << 4;
        int maxX = minX + 16;
        int minZ = chunk.zPosition << 4;
        int maxZ = minZ + 16;
        for (int pass = 0; pass < 2; ++pass) {
            Iterator iterator = pass == 0 ? this.pendingTicks.iterator() : this.currentTicks.iterator();
            while (iterator.hasNext()) {
                ScheduledTask entry = (ScheduledTask) iterator.next();
                if (entry.priority >= minX && entry.priority < maxX && entry.slot >= minZ && entry.slot < maxZ) {
                    if (remove) {
                        this.pendingTickSet.remove(entry);
                        iterator.remove();
                    }
                    if (result == null) {
                        result = new ArrayList();
                    }
                    result.add(entry);
                }
            }
        }
        // Returns null, not an empty list, when no entry lies in the chunk.
        return result;
    }

    @Override
    public void tick() {
        super.tick();
        this.worldInfo.setExpiry(this.worldInfo.getExpiry() + 1L);
        this.worldInfo.setTimestamp(this.worldInfo.getTimestamp() + 1L);
        this.tickChunks();
        this.playerChunkMap.sendChunkUpdates();
        this.profiler.startSection("chunkProvider");
        this.chunkProvider.isDirty();
        this.profiler.endStartSection("tickUpdates");
        this.tickUpdates(false);
        this.profiler.endSection();
    }

    @Override
    public void tickChunks() {
        super.tickChunks();
        EntitySpawner.spawnAround(this, this.chunkPositions);
        Iterator iterator = this.chunkPositions.iterator();
        while (iterator.hasNext()) {
            GridPosition2 pos = (GridPosition2) iterator.next();
            if (this.isChunkLoaded(pos.x, pos.y)) {
                Chunk chunk = this.getChunkFromChunkCoords(pos.x, pos.y);
                chunk.populateChunk(false);
                this.tickRandomBlocks(chunk);
            }
        }
    }

    public void saveChunks(boolean all, Listener listener) throws RenderException {
        if (!this.chunkProvider.isEmpty()) {
            return;
        }
        // If ensureWritable throws, neither the world settings nor the saved data are written, and
        // chunks are not saved.
        this.init();
        this.chunkProvider.tryInsert(all, listener);
    }

    protected void init() throws RenderException {
        this.ensureWritable();
        this.saveHandler.setSettings(this.worldInfo);
        this.savedData.saveAll();
    }

    public void savePlayers() {
        if (!this.chunkProvider.isEmpty()) {
            return;
        }
        this.chunkProvider.flush();
    }
}

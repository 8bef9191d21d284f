/*
 * Holds the blocks, entities, tile entities, light and weather of one world and is the entry point
 * other code uses to read and change them. Block writes go through setBlock and setBlockMetadata,
 * which update the chunk, relight the spot, tell the listeners in worldListeners and, on the
 * non-remote side, notify the six neighbours. Entity and tile entity changes made while
 * updateEntities runs are staged in entityBuffer, addedTileEntities and removedTileEntities and
 * applied at fixed points of that method, so the lists it iterates are not changed under it. Light
 * is stored per chunk and repaired by a breadth-first flood fill over one shared queue; time, rain
 * and thunder come from worldInfo and advance in tick. Most short methods are other spellings that
 * forward to one of these.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Abstract: subclasses supply createChunkProvider and getEntityById, and may override the hooks
 * that do nothing here, such as scheduleUpdate and setEntityState.
 */
public abstract class World implements ChunkGenerator4 {
    /**
     * Both constructors give isRemote, isClient, publicFlag, clientSide and remote the same value:
     * false for the first constructor, true for the second.
     */
    public final boolean isRemote;
    public final boolean isClient;
    public final boolean publicFlag;
    public final boolean clientSide;
    public final boolean remote;
    public final Random rand = new Random();
    /**
     * The same object as rand, not a second generator.
     */
    public final Random random = this.rand;
    public final Dimension provider;
    /**
     * The same object as provider.
     */
    public final Dimension dimension;
    public final Profiler profiler;
    public int difficulty;
    public int skylightSubtracted;
    /**
     * Counted down by one per tick; while above zero, weatherTint whitens colours.
     */
    public int flashTicks;
    /**
     * Each prev value is copied in tick before its value changes, so the getters can blend the two
     * by partialTicks.
     */
    public float prevRainStrength;
    public float rainStrength;
    public float prevThunderStrength;
    public float thunderStrength;
    public List entityList = new ArrayList();
    /**
     * Entities queued by removeEntities; drained at the start of updateEntities.
     */
    protected List entityBuffer = new ArrayList();
    public List tileEntityList = new ArrayList();
    /**
     * Tile entities set while the tile entity loop runs; moved into tileEntityList and their
     * chunks after it.
     */
    private final List addedTileEntities = new ArrayList();
    /**
     * Tile entities queued by removeTileEntity; taken out of tileEntityList after the loop.
     */
    private final List removedTileEntities = new ArrayList();
    /**
     * True only while updateEntities iterates tileEntityList; while set, tile entity changes are
     * staged instead of touching that list, whose iterator would otherwise fail.
     */
    private boolean scanningTileEntities;
    public List playerEntities = new ArrayList();
    /**
     * Filled by tickChunks; a set, so a chunk near several players appears once.
     */
    protected Set chunkPositions = new HashSet();
    protected ChunkProvider chunkProvider;
    protected final FileStorage saveHandler;
    protected ItemStack5 worldInfo;
    protected IdCache savedData;
    public ServerRegistry registry;
    public ClusterSpawner paths;
    public ClusterSpawner pathFinder;
    /**
     * State of the generator tickRandomBlocks uses to pick positions, seeded from a fresh Random.
     */
    protected int updateLCG = new Random().nextInt();
    /**
     * Work queue shared by every scheduleLightUpdate call; each call starts again from index 0, so
     * calls must not overlap.
     */
    private final int[] lightUpdateQueue = new int[32768];

    /**
     * Non-remote constructor: saved settings are reused under the new name, or fresh ones are
     * built when the save holds none.
     */
    protected World(FileStorage saveHandler, String worldName, RenderOptions settings, Dimension provider, Profiler profiler) {
        this.isRemote = false;
        this.isClient = false;
        this.publicFlag = false;
        this.clientSide = false;
        this.remote = false;
        this.saveHandler = saveHandler;
        this.profiler = profiler;
        this.savedData = new IdCache(saveHandler);
        this.registry = new ServerRegistry();
        this.worldInfo = saveHandler.getSettings();
        if (this.worldInfo == null) {
            this.worldInfo = new ItemStack5(settings, worldName);
        } else {
            this.worldInfo.setLabel(worldName);
        }
        // A null provider falls back to dimension id 0.
        this.provider = provider != null ? provider : Dimension.createForId(0);
        this.dimension = this.provider;
        // Binding comes before createChunkProvider. That abstract method runs inside this
        // constructor, before any subclass field initialisers, so it can use only state set up
        // here.
        this.provider.bind(this);
        this.chunkProvider = this.createChunkProvider();
        // skylightSubtracted needs worldInfo and the provider, so this step follows both.
        this.calculateInitialSkylight();
        this.paths = new ClusterSpawner(this);
        // A ClusterSpawner saved under the same key replaces the fresh one and is reattached to
        // this world; otherwise the fresh one is registered in the saved data.
        ClusterSpawner saved = (ClusterSpawner) this.getSavedData(ClusterSpawner.class, this.paths.key);
        if (saved == null) {
            this.setSavedData(this.paths.key, this.paths);
        } else {
            this.paths = saved;
            this.paths.setWorld(this);
        }
        // pathFinder and paths are the same object.
        this.pathFinder = this.paths;
    }

    /**
     * Remote constructor, told apart from the other by the swapped order of provider and settings.
     * It never reads saved settings, and provider must not be null, because bind is called on it.
     */
    protected World(FileStorage saveHandler, String worldName, Dimension provider, RenderOptions settings, Profiler profiler) {
        this.isRemote = true;
        this.isClient = true;
        this.publicFlag = true;
        this.clientSide = true;
        this.remote = true;
        this.saveHandler = saveHandler;
        this.profiler = profiler;
        this.savedData = new IdCache(saveHandler);
        this.registry = new ServerRegistry();
        this.worldInfo = new ItemStack5(settings, worldName);
        this.provider = provider;
        this.dimension = provider;
        this.provider.bind(this);
        this.chunkProvider = this.createChunkProvider();
        this.calculateInitialSkylight();
        // The remote side keeps a fresh ClusterSpawner and does not look one up in saved data.
        this.paths = new ClusterSpawner(this);
        this.pathFinder = this.paths;
    }

    protected abstract ChunkProvider createChunkProvider();

    public abstract Entity getEntityById(int id);

    public Entity getEntity(int id) {
        return this.getEntityById(id);
    }

    // ---- chunks ----

    public ChunkProvider getChunkProvider() {
        return this.chunkProvider;
    }

    public boolean isChunkLoaded(int chunkX, int chunkZ) {
        // Whether a chunk counts as loaded is left to the chunk provider's canPlace.
        return this.chunkProvider.canPlace(chunkX, chunkZ);
    }

    public Chunk getChunkFromChunkCoords(int chunkX, int chunkZ) {
        return this.chunkProvider.getSlotAt(chunkX, chunkZ);
    }

    public Chunk getChunk(int x, int z) {
        // The arithmetic shift floors to the chunk: x = -1 gives chunk -1, x = 17 gives chunk 1.
        return this.getChunkFromChunkCoords(x >> 4, z >> 4);
    }

    public boolean isBlockLoaded(int x, int y, int z) {
        // Outside 0..255 vertically nothing counts as loaded, whatever the chunk.
        return y >= 0 && y < 256 && this.isChunkLoaded(x >> 4, z >> 4);
    }

    public boolean blockExists(int x, int y, int z) {
        return this.isBlockLoaded(x, y, z);
    }

    public boolean isAreaLoaded(int x, int y, int z, int radius) {
        return this.areChunksLoaded(x, y, z, radius);
    }

    public boolean areChunksLoaded(int x, int y, int z, int radius) {
        return this.areNeighborsLoaded(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
    }

    /**
     * Only the vertical overlap with 0..255 is checked; the X and Z corners become chunk
     * coordinates and every chunk in that rectangle must be loaded. Example: minX -17 and maxX 15
     * span chunks -2 to 0.
     */
    public boolean areNeighborsLoaded(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        if (maxY < 0 || minY >= 256) {
            return false;
        }
        minX >>= 4;
        minZ >>= 4;
        maxX >>= 4;
        maxZ >>= 4;
        for (int cx = minX; cx <= maxX; ++cx) {
            for (int cz = minZ; cz <= maxZ; ++cz) {
                if (!this.isChunkLoaded(cx, cz)) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isAreaLoaded(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        return this.areNeighborsLoaded(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Horizontal limit of ±30,000,000 (upper bound exclusive) and height 0..255; the readers and
     * writers below treat anything outside as air, zero, null or a refusal.
     */
    private static boolean isValid(int x, int y, int z) {
        return x >= -30000000 && z >= -30000000 && x < 30000000 && z < 30000000 && y >= 0 && y < 256;
    }

    // ---- blocks ----

    public BlockBase getBlock(int x, int y, int z) {
        if (isValid(x, y, z)) {
            // Only the low four bits go to the chunk: x = -1 is column 15 of chunk -1.
            return this.getChunk(x, z).getBlock(x & 15, y, z & 15);
        }
        return Blocks.AIR;
    }

    @Override
    public BlockBase getTerrainAt(int x, int y, int z) {
        return this.getBlock(x, y, z);
    }

    public BlockBase getBlockAt(int x, int y, int z) {
        return this.getBlock(x, y, z);
    }

    public BlockBase getBlockState(int x, int y, int z) {
        return this.getBlock(x, y, z);
    }

    public BlockBase getBlockId(int x, int y, int z) {
        return this.getBlock(x, y, z);
    }

    public int getBlockMetadata(int x, int y, int z) {
        // Out of range gives 0 without touching a chunk.
        if (!isValid(x, y, z)) {
            return 0;
        }
        return this.getChunk(x, z).getBlockMeta(x & 15, y, z & 15);
    }

    public int getMetadata(int x, int y, int z) {
        return this.getBlockMetadata(x, y, z);
    }

    public int getData(int x, int y, int z) {
        return this.getBlockMetadata(x, y, z);
    }

    public int getBlockMeta(int x, int y, int z) {
        return this.getBlockMetadata(x, y, z);
    }

    public boolean isAirBlock(int x, int y, int z) {
        return this.getBlock(x, y, z) == Blocks.AIR;
    }

    public boolean isAir(int x, int y, int z) {
        return this.isAirBlock(x, y, z);
    }

    public boolean isAirAt(int x, int y, int z) {
        return this.isAirBlock(x, y, z);
    }

    /**
     * The caller's unloaded value is returned for positions out of range, in unloaded chunks or in
     * chunks that report isEmpty, so the caller chooses how the unknown counts.
     */
    public boolean isSolidAt(int x, int y, int z, boolean unloaded) {
        if (!isValid(x, y, z) || !this.isChunkLoaded(x >> 4, z >> 4)) {
            return unloaded;
        }
        Chunk chunk = this.getChunk(x, z);
        if (chunk == null || chunk.isEmpty()) {
            return unloaded;
        }
        return this.getBlock(x, y, z).isFullCube();
    }

    public static boolean isSolidAt(ChunkGenerator4 access, int x, int y, int z) {
        return hasSolidTop(access, x, y, z);
    }

    /**
     * Tests the block's isOpaqueCube, not a top face; the static isSolidAt and the static helpers
     * further down all end here.
     */
    public static boolean hasSolidTop(ChunkGenerator4 access, int x, int y, int z) {
        return access.getTerrainAt(x, y, z).isOpaqueCube();
    }

    // flags: 1 notifies neighbours, 2 sends the change to watchers, 4 (with 2) skips the re-render on the client
    public boolean setBlock(int x, int y, int z, BlockBase block, int meta, int flags) {
        if (!isValid(x, y, z)) {
            return false;
        }
        Chunk chunk = this.getChunk(x, z);
        BlockBase old = null;
        // The old block is read only when neighbours will be told, since only notifyBlockChange
        // uses it.
        if ((flags & 1) != 0) {
            old = chunk.getBlock(x & 15, y, z & 15);
        }
        // changed is false when the chunk reports no change; light is still rechecked below either
        // way.
        boolean changed = chunk.setBlockStateTemp(x & 15, y, z & 15, block, meta);
        this.profiler.startSection("updateLightAt");
        // Both light types are repaired before listeners or neighbours hear of the change.
        this.updateLightAt(x, y, z);
        this.profiler.endSection();
        if (changed) {
            // On the non-remote side flag 4 is ignored, so flag 2 always reaches the listeners
            // there; a chunk that is not populated is never reported.
            if ((flags & 2) != 0 && (!this.isRemote || (flags & 4) == 0) && chunk.isPopulated()) {
                this.markBlockForUpdate(x, y, z);
            }
            // Neighbours get the old block as the changed neighbour; on the remote side they are
            // never told.
            if (!this.isRemote && (flags & 1) != 0) {
                this.notifyBlockChange(x, y, z, old);
            }
        }
        return changed;
    }

    public boolean setBlock(int x, int y, int z, BlockBase block, int meta) {
        // Flags 3 means neighbours and listeners are both told.
        return this.setBlock(x, y, z, block, meta, 3);
    }

    public boolean setBlock(int x, int y, int z, BlockBase block) {
        return this.setBlock(x, y, z, block, 0, 3);
    }

    public boolean setBlockWithFlags(int x, int y, int z, BlockBase block, int meta, int flags) {
        return this.setBlock(x, y, z, block, meta, flags);
    }

    public boolean setBlockAndMetadata(int x, int y, int z, BlockBase block, int meta, int flags) {
        return this.setBlock(x, y, z, block, meta, flags);
    }

    public boolean setBlockState(int x, int y, int z, BlockBase block, int meta, int flags) {
        return this.setBlock(x, y, z, block, meta, flags);
    }

    /**
     * Changes only the metadata. It returns false, and tells nobody, when the place is out of
     * range or the chunk reports no change; the light is not rechecked.
     */
    public boolean setBlockMetadata(int x, int y, int z, int meta, int flags) {
        if (!isValid(x, y, z)) {
            return false;
        }
        Chunk chunk = this.getChunk(x, z);
        if (!chunk.setBlockState(x & 15, y, z & 15, meta)) {
            return false;
        }
        BlockBase block = chunk.getBlock(x & 15, y, z & 15);
        if ((flags & 2) != 0 && (!this.isRemote || (flags & 4) == 0) && chunk.isPopulated()) {
            this.markBlockForUpdate(x, y, z);
        }
        // Unlike setBlock, the neighbours get the block now standing there, not a previous one.
        if (!this.isRemote && (flags & 1) != 0) {
            this.notifyBlockChange(x, y, z, block);
        }
        return true;
    }

    public boolean setMetadata(int x, int y, int z, int meta, int flags) {
        return this.setBlockMetadata(x, y, z, meta, flags);
    }

    public boolean setBlockMetadataWithNotify(int x, int y, int z, int meta, int flags) {
        return this.setBlockMetadata(x, y, z, meta, flags);
    }

    public boolean setBlockToAir(int x, int y, int z) {
        // Air with metadata 0 and flags 3.
        return this.setBlock(x, y, z, Blocks.AIR, 0, 3);
    }

    public boolean removeBlock(int x, int y, int z) {
        return this.setBlockToAir(x, y, z);
    }

    public boolean clearBlock(int x, int y, int z) {
        return this.setBlockToAir(x, y, z);
    }

    public void notifyBlockChange(int x, int y, int z, BlockBase block) {
        this.notifyNeighbors(x, y, z, block);
    }

    /**
     * Order is -X, +X, -Y, +Y, -Z, +Z; each neighbour's onNeighborBlockChange gets the block
     * passed in.
     */
    public void notifyNeighbors(int x, int y, int z, BlockBase block) {
        this.notifyNeighbor(x - 1, y, z, block);
        this.notifyNeighbor(x + 1, y, z, block);
        this.notifyNeighbor(x, y - 1, z, block);
        this.notifyNeighbor(x, y + 1, z, block);
        this.notifyNeighbor(x, y, z - 1, block);
        this.notifyNeighbor(x, y, z + 1, block);
    }

    public void notifyNeighbor(int x, int y, int z, BlockBase neighbor) {
        // The remote side never runs neighbour reactions.
        if (this.isRemote) {
            return;
        }
        this.getBlock(x, y, z).onNeighborBlockChange(this, x, y, z, neighbor);
    }

    /**
     * Does nothing in World, so a scheduled tick fires only where a subclass overrides this;
     * isUpdateScheduled, setBlockData and getScheduledTicks are stubs here as well.
     */
    public void scheduleUpdate(int x, int y, int z, BlockBase block, int delay) {
    }

    public void scheduleBlockUpdate(int x, int y, int z, BlockBase block, int delay) {
        this.scheduleUpdate(x, y, z, block, delay);
    }

    public void scheduleUpdate(int x, int y, int z, BlockBase block, int delay, int priority) {
        // The form with a priority goes to setBlockData, which is also empty here.
        this.setBlockData(x, y, z, block, delay, priority);
    }

    public boolean isUpdateScheduled(int x, int y, int z, BlockBase block) {
        return false;
    }

    public void setBlockData(int x, int y, int z, BlockBase block, int delay, int priority) {
    }

    public List getScheduledTicks(Chunk chunk, boolean remove) {
        return null;
    }

    public void ensureWritable() throws RenderException {
        // Any RenderException from the save handler passes to the caller.
        this.saveHandler.initialize();
    }

    public void addBlockEvent(int x, int y, int z, BlockBase block, int eventId, int eventParam) {
        // Delivered at once to the block passed in, which need not be the block standing at x, y,
        // z.
        block.onBlockEventReceived(this, x, y, z, eventId, eventParam);
    }

    // ---- watchers: the client re-renders, the server sends packets ----

    // The world's listeners (DrawingCanvas): told of block changes, sounds, effects and entities
    protected final List worldListeners = new ArrayList();

    public void addWorldListener(DrawingCanvas listener) {
        // Listeners are called in the order they were added; one added twice is called twice.
        this.worldListeners.add(listener);
    }

    public void addWorldAccess(DrawingCanvas listener) {
        this.addWorldListener(listener);
    }

    public void removeWorldListener(DrawingCanvas listener) {
        this.worldListeners.remove(listener);
    }

    public void markBlockForUpdate(int x, int y, int z) {
        // Called by setBlock and setBlockMetadata when flag 2 applies.
        for (int i = 0; i < this.worldListeners.size(); ++i) {
            ((DrawingCanvas) this.worldListeners.get(i)).onBlockChanged(x, y, z);
        }
    }

    public void markDirty(int x, int y, int z) {
        this.markBlockForUpdate(x, y, z);
    }

    public void markBlockRangeForRenderUpdate(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        for (int i = 0; i < this.worldListeners.size(); ++i) {
            ((DrawingCanvas) this.worldListeners.get(i)).onBlockRangeRenderChanged(minX, minY, minZ, maxX, maxY, maxZ);
        }
    }

    public void markBlockForRenderUpdate(int x, int y, int z) {
        for (int i = 0; i < this.worldListeners.size(); ++i) {
            ((DrawingCanvas) this.worldListeners.get(i)).onBlockRenderChanged(x, y, z);
        }
    }

    public void markBlocksDirtyVertical(int x, int z, int y1, int y2) {
        // Swaps so that y1 ≤ y2: (70, 64) becomes 64..70.
        if (y1 > y2) {
            int tmp = y2;
            y2 = y1;
            y1 = tmp;
        }
        // Sky light is rechecked block by block only in dimensions with sky; the render update for
        // the column happens in every case.
        if (!this.provider.hasNoSky) {
            for (int y = y1; y <= y2; ++y) {
                this.scheduleLightUpdate(LightType.SKY, x, y, z);
            }
        }
        this.markBlockRangeForRenderUpdate(x, y1, z, x, y2, z);
    }

    public void playSound(double x, double y, double z, String name, float volume, float pitch) {
        for (int i = 0; i < this.worldListeners.size(); ++i) {
            ((DrawingCanvas) this.worldListeners.get(i)).playSound(name, x, y, z, volume, pitch);
        }
    }

    // A sound made by a player: everyone near hears it but that player (who plays it himself)
    public void playSoundToNearExcept(PlayerEntity3 player, String name, float volume, float pitch) {
        // Each listener gets the player's feet as the position: posY minus yOffset.
        for (int i = 0; i < this.worldListeners.size(); ++i) {
            ((DrawingCanvas) this.worldListeners.get(i)).playSoundExcept(player, name, player.posX, player.posY - player.yOffset, player.posZ, volume, pitch);
        }
    }

    public void playRecord(String record, int x, int y, int z) {
        for (int i = 0; i < this.worldListeners.size(); ++i) {
            ((DrawingCanvas) this.worldListeners.get(i)).playRecord(record, x, y, z);
        }
    }

    // A world event everyone hears, wherever he is
    public void playBroadcastSound(int type, int x, int y, int z, int data) {
        for (int i = 0; i < this.worldListeners.size(); ++i) {
            ((DrawingCanvas) this.worldListeners.get(i)).playBroadcastSound(type, x, y, z, data);
        }
    }

    public void playSound(Entity entity, String name, float volume, float pitch) {
        this.playSoundAtEntity(entity, name, volume, pitch);
    }

    public void playSoundAtEntity(Entity entity, String name, float volume, float pitch) {
        // The same foot position as for players: posY minus yOffset.
        this.playSound(entity.posX, entity.posY - entity.yOffset, entity.posZ, name, volume, pitch);
    }

    public void spawnParticle(String name, double x, double y, double z, double velX, double velY, double velZ) {
        for (int i = 0; i < this.worldListeners.size(); ++i) {
            ((DrawingCanvas) this.worldListeners.get(i)).spawnParticle(name, x, y, z, velX, velY, velZ);
        }
    }

    public void addParticle(String name, double x, double y, double z, double velX, double velY, double velZ) {
        this.spawnParticle(name, x, y, z, velX, velY, velZ);
    }

    public void playEvent(PlayerEntity3 player, int type, int x, int y, int z, int data) {
        for (int i = 0; i < this.worldListeners.size(); ++i) {
            ((DrawingCanvas) this.worldListeners.get(i)).playEvent(player, type, x, y, z, data);
        }
    }

    public void playEvent(int type, int x, int y, int z, int data) {
        // Passes a null player, for events no player caused.
        this.playEvent(null, type, x, y, z, data);
    }

    public void playEffect(int type, int x, int y, int z, int data) {
        this.playEvent(null, type, x, y, z, data);
    }

    public void playAuxSFX(int type, int x, int y, int z, int data) {
        this.playEvent(null, type, x, y, z, data);
    }

    // ---- tile entities ----

    @Override
    public TileEntityBase getTileEntity(int x, int y, int z) {
        // Out of range there is no tile entity.
        if (!isValid(x, y, z)) {
            return null;
        }
        TileEntityBase found = null;
        // While the tile entity loop runs, an entity staged at this spot wins over the chunk's, so
        // code in that loop sees its own writes; invalid staged entities are passed over.
        if (this.scanningTileEntities) {
            for (int i = 0; i < this.addedTileEntities.size(); ++i) {
                TileEntityBase candidate = (TileEntityBase) this.addedTileEntities.get(i);
                if (!candidate.isInvalid() && candidate.x == x && candidate.y == y && candidate.z == z) {
                    found = candidate;
                    break;
                }
            }
        }
        // Otherwise the chunk's entry, or null when the chunk is null.
        if (found == null) {
            Chunk chunk = this.getChunk(x, z);
            if (chunk != null) {
                found = chunk.getTileEntity(x & 15, y, z & 15);
            }
        }
        return found;
    }

    public TileEntityBase getBlockEntity(int x, int y, int z) {
        return this.getTileEntity(x, y, z);
    }

    public void setTileEntity(int x, int y, int z, TileEntityBase entity) {
        // Null or already invalid entities are ignored.
        if (entity == null || entity.isInvalid()) {
            return;
        }
        // During the loop the entity is only staged: its position is set, any other staged entity
        // at the same spot is invalidated and dropped, and updateEntities later puts it in the
        // list and its chunk.
        if (this.scanningTileEntities) {
            entity.x = x;
            entity.y = y;
            entity.z = z;
            Iterator iterator = this.addedTileEntities.iterator();
            while (iterator.hasNext()) {
                TileEntityBase other = (TileEntityBase) iterator.next();
                if (other.x == x && other.y == y && other.z == z) {
                    // Setting the same object twice does not invalidate it.
                    if (other != entity) {
                        other.invalidate();
                    }
                    iterator.remove();
                }
            }
            this.addedTileEntities.add(entity);
        } else {
            // contains keeps the list free of duplicates; the chunk then stores the entity at its
            // position inside the chunk.
            if (!this.tileEntityList.contains(entity)) {
                this.tileEntityList.add(entity);
            }
            Chunk chunk = this.getChunk(x, z);
            if (chunk != null) {
                chunk.addEntityAt(x & 15, y, z & 15, entity);
            }
        }
    }

    /**
     * Unlike setTileEntity, this checks neither duplicates nor validity and puts nothing into a
     * chunk.
     */
    public void addTileEntity(TileEntityBase entity) {
        if (this.scanningTileEntities) {
            this.addedTileEntities.add(entity);
        } else {
            this.tileEntityList.add(entity);
        }
    }

    public void addTileEntities(Collection entities) {
        if (this.scanningTileEntities) {
            this.addedTileEntities.addAll(entities);
        } else {
            this.tileEntityList.addAll(entities);
        }
    }

    public void removeTileEntityAt(int x, int y, int z) {
        TileEntityBase entity = this.getTileEntity(x, y, z);
        // During the loop the entity is invalidated, which makes the loop drop it from
        // tileEntityList and its chunk; outside the loop it leaves both lists and the chunk at
        // once.
        if (entity != null && this.scanningTileEntities) {
            entity.invalidate();
            this.addedTileEntities.remove(entity);
        } else {
            if (entity != null) {
                this.addedTileEntities.remove(entity);
                this.tileEntityList.remove(entity);
            }
            Chunk chunk = this.getChunk(x, z);
            if (chunk != null) {
                chunk.removeTileEntityAt(x & 15, y, z & 15);
            }
        }
    }

    public void removeTileEntity(TileEntityBase entity) {
        // Deferred: taken out of tileEntityList after the next tile entity loop; its chunk is not
        // changed here.
        this.removedTileEntities.add(entity);
    }

    // ---- entities ----

    public boolean spawnEntity(Entity entity) {
        // floor of position / 16: posX -0.5 gives chunk -1, where a plain cast would give 0.
        int chunkX = MathHelper.floor(entity.posX / 16.0D);
        int chunkZ = MathHelper.floor(entity.posZ / 16.0D);
        // Players and entities with forceSpawn are added even when their chunk is not loaded.
        boolean forced = entity instanceof PlayerEntity3 || entity.forceSpawn;
        if (!forced && !this.isChunkLoaded(chunkX, chunkZ)) {
            return false;
        }
        if (entity instanceof PlayerEntity3) {
            this.playerEntities.add(entity);
        }
        this.getChunkFromChunkCoords(chunkX, chunkZ).addEntity(entity);
        this.entityList.add(entity);
        // Listeners hear of the entity only after it is in the chunk and the list.
        this.onEntityAdded(entity);
        return true;
    }

    public boolean spawnEntityInWorld(Entity entity) {
        return this.spawnEntity(entity);
    }

    public void onEntityAdded(Entity entity) {
        for (int i = 0; i < this.worldListeners.size(); ++i) {
            ((DrawingCanvas) this.worldListeners.get(i)).onEntityAdded(entity);
        }
    }

    public void onEntityRemoved(Entity entity) {
        for (int i = 0; i < this.worldListeners.size(); ++i) {
            ((DrawingCanvas) this.worldListeners.get(i)).onEntityRemoved(entity);
        }
    }

    /**
     * Breaks any riding link both ways and marks the entity dead; it stays in entityList until
     * updateEntities sees isDead. Players leave playerEntities at once.
     */
    public void removeEntity(Entity entity) {
        if (entity.riddenByEntity != null) {
            entity.riddenByEntity.mountEntity(null);
        }
        if (entity.ridingEntity != null) {
            entity.mountEntity(null);
        }
        entity.setDead();
        if (entity instanceof PlayerEntity3) {
            this.playerEntities.remove(entity);
        }
    }

    public void addEntities(List entities) {
        // These go into the list and to the listeners only; updateEntity files an entity into a
        // chunk when addedToChunk is false or its chunk changed.
        this.entityList.addAll(entities);
        for (int i = 0; i < entities.size(); ++i) {
            this.onEntityAdded((Entity) entities.get(i));
        }
    }

    public void removeEntities(List entities) {
        // Queued; updateEntities takes them out of the list and their chunks first thing.
        this.entityBuffer.addAll(entities);
    }

    public List getPlayerList() {
        // The live list, not a copy.
        return this.playerEntities;
    }

    public List getEntitiesInBox(Entity except, BoundingBox box) {
        return this.getEntities(except, box, null);
    }

    public List getEntities(Entity except, BoundingBox box, EntityPredicate selector) {
        // Each nearby chunk adds its matches into result; selector may be null.
        List result = new ArrayList();
        this.forEachChunkNear(box, chunk -> chunk.getEntitiesWithinAABBForEntity(except, box, result, selector));
        return result;
    }

    // Runs the action on each loaded chunk that lies within two blocks of the box
    private void forEachChunkNear(BoundingBox box, Consumer<Chunk> action) {
        // Two blocks of margin each way before dividing by 16: a box from x 30 to 31 looks at
        // chunks floor(28/16) = 1 to floor(33/16) = 2. Chunks that are not loaded are skipped.
        int minX = MathHelper.floor((box.minX - 2.0D) / 16.0D);
        int maxX = MathHelper.floor((box.maxX + 2.0D) / 16.0D);
        int minZ = MathHelper.floor((box.minZ - 2.0D) / 16.0D);
        int maxZ = MathHelper.floor((box.maxZ + 2.0D) / 16.0D);
        for (int cx = minX; cx <= maxX; ++cx) {
            for (int cz = minZ; cz <= maxZ; ++cz) {
                if (this.isChunkLoaded(cx, cz)) {
                    action.accept(this.getChunkFromChunkCoords(cx, cz));
                }
            }
        }
    }

    public List getEntitiesExcluding(Entity except, BoundingBox box) {
        return this.getEntitiesInBox(except, box);
    }

    public List getEntitiesWithin(Entity except, BoundingBox box) {
        return this.getEntitiesInBox(except, box);
    }

    public PlayerEntity3 getClosestPlayer(Entity entity, double maxDistance) {
        return this.getClosestPlayer(entity.posX, entity.posY, entity.posZ, maxDistance);
    }

    public PlayerEntity3 getClosestPlayer(double x, double y, double z, double maxDistance) {
        // best = -1 marks that no player has been found yet. Distances are squared, so maxDistance
        // is squared to compare; a negative maxDistance means no limit.
        double best = -1.0D;
        PlayerEntity3 closest = null;
        for (int i = 0; i < this.playerEntities.size(); ++i) {
            PlayerEntity3 player = (PlayerEntity3) this.playerEntities.get(i);
            double distance = player.getDistanceSq(x, y, z);
            if ((maxDistance < 0.0D || distance < maxDistance * maxDistance) && (best == -1.0D || distance < best)) {
                best = distance;
                closest = player;
            }
        }
        return closest;
    }

    public Explosion createExplosion(Entity source, double x, double y, double z, float power, boolean smoke) {
        return this.newExplosion(source, x, y, z, power, false, smoke);
    }

    public Explosion newExplosion(Entity source, double x, double y, double z, float power, boolean fiery, boolean smoke) {
        // fiery and smoke only set fields before the blast is computed and applied; smoke goes
        // into destroyBlocks.
        Explosion explosion = new Explosion(this, source, x, y, z, power);
        explosion.fiery = fiery;
        explosion.destroyBlocks = smoke;
        explosion.calculateExplosion();
        explosion.doExplosion(true);
        return explosion;
    }

    /**
     * Does nothing in World.
     */
    public void setEntityState(Entity entity, byte state) {
    }

    public List getEntitiesOfClass(Class type, BoundingBox box) {
        return this.getEntitiesWithinAABB(type, box, null);
    }

    public List findEntities(Class type, BoundingBox box, EntityPredicate selector) {
        return this.getEntitiesWithinAABB(type, box, selector);
    }

    public List getEntitiesWithinAABB(Class type, BoundingBox box, EntityPredicate selector) {
        // Same chunk scan as getEntities, but the chunk keeps only instances of type.
        List result = new ArrayList();
        this.forEachChunkNear(box, chunk -> chunk.getEntitiesOfType(type, box, result, selector));
        return result;
    }

    public List getEntitiesWithinAABB(Class type, BoundingBox box) {
        return this.getEntitiesOfClass(type, box);
    }

    public List getCollidingBoxes(Entity entity, BoundingBox box) {
        List boxes = new ArrayList();
        // floor(max + 1) serves as an exclusive bound: a box from 0.2 to 0.8 covers block 0 only,
        // one from 0.2 to 1.0 covers blocks 0 and 1.
        int minX = MathHelper.floor(box.minX);
        int maxX = MathHelper.floor(box.maxX + 1.0D);
        int minY = MathHelper.floor(box.minY);
        int maxY = MathHelper.floor(box.maxY + 1.0D);
        int minZ = MathHelper.floor(box.minZ);
        int maxZ = MathHelper.floor(box.maxZ + 1.0D);
        for (int x = minX; x < maxX; ++x) {
            for (int z = minZ; z < maxZ; ++z) {
                // Columns in unloaded chunks are skipped; 64 only keeps the height check inside
                // range.
                if (!this.isBlockLoaded(x, 64, z)) {
                    continue;
                }
                // Starts one block lower, so a block below whose collision shape rises above its
                // own cell is still found.
                for (int y = minY - 1; y < maxY; ++y) {
                    this.getBlock(x, y, z).addCollisionBoxesToList(this, x, y, z, box, boxes, entity);
                }
            }
        }
        // Each other entity within 0.25 of the box adds its own box and the box
        // entity.getCollisionBox gives for the pair, each only if it intersects.
        List others = this.getEntitiesInBox(entity, box.expand(0.25D, 0.25D, 0.25D));
        for (int i = 0; i < others.size(); ++i) {
            BoundingBox other = ((Entity) others.get(i)).getBoundingBox();
            if (other != null && other.intersects(box)) {
                boxes.add(other);
            }
            other = entity.getCollisionBox((Entity) others.get(i));
            if (other != null && other.intersects(box)) {
                boxes.add(other);
            }
        }
        return boxes;
    }

    /**
     * Runs in a fixed order: queued removals, each entity's update, the tile entities, then the
     * staged tile entity changes. Changes made in a later stage wait for the next call.
     */
    public void updateEntities() {
        this.profiler.startSection("entityBuffer");
        // Queued entities leave the list first, then their chunks; the listeners are told last.
        this.entityList.removeAll(this.entityBuffer);
        for (int i = 0; i < this.entityBuffer.size(); ++i) {
            Entity entity = (Entity) this.entityBuffer.get(i);
            if (entity.addedToChunk && this.isChunkLoaded(entity.chunkX, entity.chunkZ)) {
                this.getChunkFromChunkCoords(entity.chunkX, entity.chunkZ).removeEntity(entity);
            }
        }
        for (int i = 0; i < this.entityBuffer.size(); ++i) {
            this.onEntityRemoved((Entity) this.entityBuffer.get(i));
        }
        this.entityBuffer.clear();
        this.profiler.endStartSection("entityList");
        for (int i = 0; i < this.entityList.size(); ++i) {
            Entity entity = (Entity) this.entityList.get(i);
            // A rider whose mount is alive and still points back is skipped here, because the
            // mount's updateEntity updates it; a broken link is cleared both ways and the entity
            // then updates on its own.
            if (entity.ridingEntity != null) {
                if (!entity.ridingEntity.isDead && entity.ridingEntity.riddenByEntity == entity) {
                    continue;
                }
                entity.ridingEntity.riddenByEntity = null;
                entity.ridingEntity = null;
            }
            if (!entity.isDead) {
                this.updateEntity(entity);
            }
            // Checked again after the update, so an entity that died during it is removed in the
            // same pass; i-- keeps the next entity from being skipped.
            if (entity.isDead) {
                if (entity.addedToChunk && this.isChunkLoaded(entity.chunkX, entity.chunkZ)) {
                    this.getChunkFromChunkCoords(entity.chunkX, entity.chunkZ).removeEntity(entity);
                }
                this.entityList.remove(i--);
                this.onEntityRemoved(entity);
            }
        }
        this.profiler.endStartSection("tileEntityList");
        // While this flag is set, setTileEntity, addTileEntity and removeTileEntityAt stage their
        // work instead of changing tileEntityList.
        this.scanningTileEntities = true;
        Iterator iterator = this.tileEntityList.iterator();
        while (iterator.hasNext()) {
            TileEntityBase entity = (TileEntityBase) iterator.next();
            // Only valid tile entities with a world, standing in a loaded block, update. Invalid
            // ones, including those invalidated during this loop, leave the list and their chunk.
            if (!entity.isInvalid() && entity.hasWorld() && this.isBlockLoaded(entity.x, entity.y, entity.z)) {
                entity.updateEntity();
            }
            if (entity.isInvalid()) {
                iterator.remove();
                if (this.isChunkLoaded(entity.x >> 4, entity.z >> 4)) {
                    this.getChunkFromChunkCoords(entity.x >> 4, entity.z >> 4).removeTileEntityAt(entity.x & 15, entity.y, entity.z & 15);
                }
            }
        }
        this.scanningTileEntities = false;
        // Removals queued by removeTileEntity are applied only now, after the iterator is done.
        if (!this.removedTileEntities.isEmpty()) {
            this.tileEntityList.removeAll(this.removedTileEntities);
            this.removedTileEntities.clear();
        }
        this.profiler.endStartSection("addedTileEntities");
        // Staged entities join the list once, go into their chunk when it is loaded, and their
        // block is reported to the listeners; invalid ones are dropped.
        for (int i = 0; i < this.addedTileEntities.size(); ++i) {
            TileEntityBase entity = (TileEntityBase) this.addedTileEntities.get(i);
            if (entity.isInvalid()) {
                continue;
            }
            if (!this.tileEntityList.contains(entity)) {
                this.tileEntityList.add(entity);
            }
            if (this.isChunkLoaded(entity.x >> 4, entity.z >> 4)) {
                this.getChunkFromChunkCoords(entity.x >> 4, entity.z >> 4).addEntityAt(entity.x & 15, entity.y, entity.z & 15, entity);
            }
            this.markBlockForUpdate(entity.x, entity.y, entity.z);
        }
        this.addedTileEntities.clear();
        this.profiler.endSection();
    }

    public void updateEntity(Entity entity) {
        int x = MathHelper.floor(entity.posX);
        int z = MathHelper.floor(entity.posZ);
        // Every chunk within 32 blocks must be loaded, or the entity is left as it is for this
        // tick; the y range 0..0 only satisfies the height check.
        if (!this.areNeighborsLoaded(x - 32, 0, z - 32, x + 32, 0, z + 32)) {
            return;
        }
        // Position and angles are saved before moving, so renderers can blend from last tick by
        // partialTicks.
        entity.lastTickPosX = entity.posX;
        entity.lastTickPosY = entity.posY;
        entity.lastTickPosZ = entity.posZ;
        entity.prevRotationYaw = entity.rotationYaw;
        entity.prevRotationPitch = entity.rotationPitch;
        // Only entities filed in a chunk tick; riders run updateRidden instead of tick.
        if (entity.addedToChunk) {
            ++entity.ticksExisted;
            if (entity.ridingEntity != null) {
                entity.updateRidden();
            } else {
                entity.tick();
            }
        }
        int chunkX = MathHelper.floor(entity.posX / 16.0D);
        int chunkY = MathHelper.floor(entity.posY / 16.0D);
        int chunkZ = MathHelper.floor(entity.posZ / 16.0D);
        // Refiles the entity when it moved into another chunk or vertical section, or was never
        // filed; if the new chunk is not loaded it stays unfiled and does not tick until a later
        // update files it.
        if (!entity.addedToChunk || entity.chunkX != chunkX || entity.chunkY != chunkY || entity.chunkZ != chunkZ) {
            if (entity.addedToChunk && this.isChunkLoaded(entity.chunkX, entity.chunkZ)) {
                this.getChunkFromChunkCoords(entity.chunkX, entity.chunkZ).removeEntityAtIndex(entity, entity.chunkY);
            }
            if (this.isChunkLoaded(chunkX, chunkZ)) {
                entity.addedToChunk = true;
                this.getChunkFromChunkCoords(chunkX, chunkZ).addEntity(entity);
            } else {
                entity.addedToChunk = false;
            }
        }
        // The rider updates right after its mount, so it follows the mount's new position; a
        // broken link is cleared both ways.
        if (entity.riddenByEntity != null) {
            if (!entity.riddenByEntity.isDead && entity.riddenByEntity.ridingEntity == entity) {
                this.updateEntity(entity.riddenByEntity);
            } else {
                entity.riddenByEntity.ridingEntity = null;
                entity.riddenByEntity = null;
            }
        }
    }

    public RenderSettings rayTrace(Vec3 from, Vec3 to) {
        return this.rayTrace(from, to, false, false, false);
    }

    // Share of the box that is in plain view of the point: rays from a grid of points over the box, those no block stops
    public float getExposure(Vec3 point, BoundingBox box) {
        // Each axis is sampled at steps of 1/(2·size + 1). Example: width 0.6 gives step 1/2.2, so
        // fractions 0, 0.45 and 0.91, three samples; a 0.6 by 1.8 by 0.6 box casts 3 × 5 × 3 = 45
        // rays.
        double stepX = 1.0D / ((box.maxX - box.minX) * 2.0D + 1.0D);
        double stepY = 1.0D / ((box.maxY - box.minY) * 2.0D + 1.0D);
        double stepZ = 1.0D / ((box.maxZ - box.minZ) * 2.0D + 1.0D);
        int open = 0;
        int total = 0;
        for (double fx = 0.0D; fx <= 1.0D; fx += stepX) {
            for (double fy = 0.0D; fy <= 1.0D; fy += stepY) {
                for (double fz = 0.0D; fz <= 1.0D; fz += stepZ) {
                    double x = box.minX + (box.maxX - box.minX) * fx;
                    double y = box.minY + (box.maxY - box.minY) * fy;
                    double z = box.minZ + (box.maxZ - box.minZ) * fz;
                    // A ray counts as open when rayTraceBlocks finds nothing between the sample
                    // and the point.
                    if (this.rayTraceBlocks(Vec3.of(x, y, z), point) == null) {
                        ++open;
                    }
                    ++total;
                }
            }
        }
        // Guards the division; 30 open of 45 gives 0.667.
        return total == 0 ? 0.0F : (float) open / (float) total;
    }

    public RenderSettings rayTraceBlocks(Vec3 from, Vec3 to) {
        return this.rayTrace(from, to, false, false, false);
    }

    public RenderSettings rayTraceBlocks(Vec3 from, Vec3 to, boolean liquids, boolean ignoreNoBox, boolean returnLastMiss) {
        return this.rayTrace(from, to, liquids, ignoreNoBox, returnLastMiss);
    }

    // Walks the blocks the segment passes through, in order, and returns the first block box it meets.
    public RenderSettings rayTrace(Vec3 from, Vec3 to, boolean liquids, boolean ignoreNoBox, boolean returnLastMiss) {
        // A NaN coordinate would break the stepping below, so such a segment hits nothing.
        if (Double.isNaN(from.x) || Double.isNaN(from.y) || Double.isNaN(from.z) || Double.isNaN(to.x) || Double.isNaN(to.y) || Double.isNaN(to.z)) {
            return null;
        }
        int x = MathHelper.floor(from.x);
        int y = MathHelper.floor(from.y);
        int z = MathHelper.floor(from.z);
        int endX = MathHelper.floor(to.x);
        int endY = MathHelper.floor(to.y);
        int endZ = MathHelper.floor(to.z);
        double dirX = to.x - from.x;
        double dirY = to.y - from.y;
        double dirZ = to.z - from.z;
        // A zero direction still gets step -1, but its next border is Double.MAX_VALUE, so that
        // axis is never stepped.
        int stepX = dirX > 0.0D ? 1 : -1;
        int stepY = dirY > 0.0D ? 1 : -1;
        int stepZ = dirZ > 0.0D ? 1 : -1;
        // Stepping works in t, 0 at from and 1 at to: delta is the t needed to cross one whole
        // block, next the t of the next border. Example: x from 0.5 to 3.5 gives dirX 3, deltaX
        // 1/3, and borders at t ≈ 0.17, 0.5 and 0.83.
        double deltaX = dirX == 0.0D ? Double.MAX_VALUE : Math.abs(1.0D / dirX);
        double deltaY = dirY == 0.0D ? Double.MAX_VALUE : Math.abs(1.0D / dirY);
        double deltaZ = dirZ == 0.0D ? Double.MAX_VALUE : Math.abs(1.0D / dirZ);
        double nextX = dirX == 0.0D ? Double.MAX_VALUE : (stepX > 0 ? x + 1 - from.x : from.x - x) * deltaX;
        double nextY = dirY == 0.0D ? Double.MAX_VALUE : (stepY > 0 ? y + 1 - from.y : from.y - y) * deltaY;
        double nextZ = dirZ == 0.0D ? Double.MAX_VALUE : (stepZ > 0 ? z + 1 - from.z : from.z - z) * deltaZ;
        RenderSettings lastMiss = null;
        // At most 201 blocks are visited, so a longer segment stops early with no hit.
        for (int steps = 0; steps <= 200; ++steps) {
            BlockBase block = this.getBlock(x, y, z);
            // With ignoreNoBox, blocks without a collision box are passed over.
            if (!ignoreNoBox || block.getBoundingBox(this, x, y, z) != null) {
                // Blocks for which shouldSideBeRendered(meta, liquids) holds are tested against
                // their shape, and the first hit ends the walk.
                if (block.shouldSideBeRendered(this.getBlockMetadata(x, y, z), liquids)) {
                    RenderSettings hit = block.collisionRayTrace(this, x, y, z, from, to);
                    if (hit != null) {
                        return hit;
                    }
                } else if (block != Blocks.AIR) {
                    // Other non-air blocks become the last miss, returned at the end only when
                    // returnLastMiss is set.
                    lastMiss = new RenderSettings(x, y, z, 0, from, false);
                }
            }
            // Stops once the end block has been checked.
            if (x == endX && y == endY && z == endZ) {
                break;
            }
            // Steps along the axis whose border comes first; on a tie X yields to Y or Z, and Y
            // yields to Z. A border beyond t = 1 lies past the end, so the walk stops there.
            if (nextX < nextY && nextX < nextZ) {
                if (nextX > 1.0D) {
                    break;
                }
                x += stepX;
                nextX += deltaX;
            } else if (nextY < nextZ) {
                if (nextY > 1.0D) {
                    break;
                }
                y += stepY;
                nextY += deltaY;
            } else {
                if (nextZ > 1.0D) {
                    break;
                }
                z += stepZ;
                nextZ += deltaZ;
            }
        }
        return returnLastMiss ? lastMiss : null;
    }

    // ---- height and light ----

    public int getHeight(int x, int z) {
        // Out of range or unloaded gives 0, not a height.
        if (x < -30000000 || z < -30000000 || x >= 30000000 || z >= 30000000) {
            return 0;
        }
        if (!this.isChunkLoaded(x >> 4, z >> 4)) {
            return 0;
        }
        return this.getChunk(x, z).getTopBlock(x & 15, z & 15);
    }

    public int getChunkMinHeight(int x, int z) {
        if (x < -30000000 || z < -30000000 || x >= 30000000 || z >= 30000000) {
            return 0;
        }
        if (!this.isChunkLoaded(x >> 4, z >> 4)) {
            return 0;
        }
        return this.getChunk(x, z).minHeight;
    }

    public int getTopSolidBlockY(int x, int z) {
        // No range or load check; the chunk is fetched directly, as in getTopHeight.
        return this.getChunk(x, z).getTopBlockY(x & 15, z & 15);
    }

    public int getTopY(int x, int z) {
        return this.getTopSolidHeight(x, z);
    }

    public int getTopSolidHeight(int x, int z) {
        return this.getTopSolidBlockY(x, z);
    }

    public BlockBase getTopBlock(int x, int z) {
        // Climbs from y = 63 while the block above is not air and returns the first block with air
        // over it; if y = 64 is air, the block at 63 comes back even if it is air. getBlock
        // reports air above 255, so the climb ends there at the latest.
        int y = 63;
        while (!this.isAirBlock(x, y + 1, z)) {
            ++y;
        }
        return this.getBlock(x, y, z);
    }

    public boolean canSeeSky(int x, int y, int z) {
        // No range check on x, z or y.
        return this.getChunk(x, z).isTopBlockAt(x & 15, y, z & 15);
    }

    public boolean isOpenAt(int x, int y, int z) {
        return this.canSeeSky(x, y, z);
    }

    public int getLightFor(LightType type, int x, int y, int z) {
        // y is clamped into 0..255 first, so y = 300 reads y = 255.
        if (y < 0) {
            y = 0;
        }
        if (y >= 256) {
            y = 255;
        }
        if (!isValid(x, y, z)) {
            // Outside the horizontal range or in an unloaded chunk, the type's own value field is
            // returned.
            return type.value;
        }
        if (!this.isChunkLoaded(x >> 4, z >> 4)) {
            return type.value;
        }
        return this.getChunk(x, z).getLightFor(type, x & 15, y, z & 15);
    }

    public void setLightFor(LightType type, int x, int y, int z, int value) {
        // Writes are dropped out of range or in unloaded chunks; each stored write marks its block
        // for re-render.
        if (isValid(x, y, z) && this.isChunkLoaded(x >> 4, z >> 4)) {
            this.getChunk(x, z).setLightFor(type, x & 15, y, z & 15, value);
            this.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
        }
    }

    public int getLightLevel(int x, int y, int z) {
        // Out of range: 0 below the world, 15 anywhere else.
        if (!isValid(x, y, z)) {
            return y < 0 ? 0 : 15;
        }
        // The chunk is given skylightSubtracted to combine with its stored light, so the result
        // changes with the time of day.
        return this.getChunk(x, z).getLightDelta(x & 15, y, z & 15, this.skylightSubtracted);
    }

    public int getLightValue(int x, int y, int z) {
        return this.getLightLevel(x, y, z);
    }

    public int getSkyBlockLight(LightType type, int x, int y, int z) {
        // Sky light is 0 in dimensions without sky.
        if (type == LightType.SKY && this.provider.hasNoSky) {
            return 0;
        }
        if (y < 0) {
            y = 0;
        }
        // Above the world the type's value field is returned, whereas getLightFor clamps y.
        if (y >= 256) {
            return type.value;
        }
        if (!isValid(x, y, z) || !this.isChunkLoaded(x >> 4, z >> 4)) {
            return type.value;
        }
        // For a block reporting isOpaque, the brightest of the block above and the four horizontal
        // neighbours is used instead of its own stored light; the block below is never read.
        if (this.getBlock(x, y, z).isOpaque()) {
            int level = this.getLightFor(type, x, y + 1, z);
            level = Math.max(level, this.getLightFor(type, x + 1, y, z));
            level = Math.max(level, this.getLightFor(type, x - 1, y, z));
            level = Math.max(level, this.getLightFor(type, x, y, z + 1));
            return Math.max(level, this.getLightFor(type, x, y, z - 1));
        }
        return this.getLightFor(type, x, y, z);
    }

    public int getCombinedLight(int x, int y, int z, int minBlockLight) {
        return this.getLightLevel(x, y, z, minBlockLight);
    }

    public float getLightBrightness(int x, int y, int z) {
        return this.getBrightness(x, y, z);
    }

    public TerrainSampler getBiomeProvider() {
        return this.getBiomeGenerator();
    }

    @Override
    public int getLightLevel(int x, int y, int z, int minBlockLight) {
        // Packs both levels into one int, sky from bit 20 and block from bit 4: sky 15, block 7
        // gives 15 << 20 | 7 << 4 = 15728752. minBlockLight raises only the block part.
        int sky = this.getSkyBlockLight(LightType.SKY, x, y, z);
        int block = this.getSkyBlockLight(LightType.BLOCK, x, y, z);
        if (block < minBlockLight) {
            block = minBlockLight;
        }
        return sky << 20 | block << 4;
    }

    public float getBrightness(int x, int y, int z) {
        // Indexes the provider's lightmap with the value of getLightLevel(x, y, z).
        return this.provider.lightmap[this.getLightLevel(x, y, z)];
    }

    public boolean updateLightAt(int x, int y, int z) {
        boolean changed = false;
        if (!this.provider.hasNoSky) {
            changed = this.scheduleLightUpdate(LightType.SKY, x, y, z);
        }
        // A plain | rather than ||, so block light is always updated even when sky light already
        // changed.
        return this.scheduleLightUpdate(LightType.BLOCK, x, y, z) | changed;
    }

    /**
     * The light a block should have from its own emission and its six neighbours, without
     * spreading further.
     */
    private int computeLight(int x, int y, int z, LightType type) {
        // A block that sees the sky gets full sky light.
        if (type == LightType.SKY && this.canSeeSky(x, y, z)) {
            return 15;
        }
        BlockBase block = this.getBlock(x, y, z);
        int level = type == LightType.SKY ? 0 : block.getLightEmission();
        int opacity = block.getLightOpacity();
        // A fully opaque block that emits light counts as opacity 1, so it keeps its own light;
        // every block loses at least 1 per step.
        if (opacity >= 15 && level > 0) {
            opacity = 1;
        }
        if (opacity < 1) {
            opacity = 1;
        }
        // Fully opaque and not emitting: dark.
        if (opacity >= 15) {
            return 0;
        }
        // A neighbour minus at least 1 gives at most 14, so a level already at 14 or more cannot
        // rise.
        if (level >= 14) {
            return level;
        }
        int[][] sides = {{-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}};
        for (int i = 0; i < sides.length; ++i) {
            // A neighbour's light minus this block's opacity: a neighbour at 12 through air, whose
            // opacity is raised to 1, gives 11.
            int neighbour = this.getLightFor(type, x + sides[i][0], y + sides[i][1], z + sides[i][2]) - opacity;
            if (neighbour > level) {
                level = neighbour;
            }
            if (level >= 14) {
                return level;
            }
        }
        return level;
    }

    // Two-phase flood fill: first darkens what the old value lit, then relights from the border outwards.
    public boolean scheduleLightUpdate(LightType type, int x, int y, int z) {
        // Every chunk within 17 blocks must be loaded, the farthest the fill may reach; otherwise
        // false is returned and nothing changes.
        if (!this.areChunksLoaded(x, y, z, 17)) {
            return false;
        }
        // head and tail index lightUpdateQueue. Each entry packs an offset from x, y, z as three
        // 6-bit fields at bits 0, 6 and 12, each plus 32, and a level at bits 18 to 21; 133152 =
        // 32 | 32 << 6 | 32 << 12, the start block itself.
        int head = 0;
        int tail = 0;
        this.profiler.startSection("getLightFor");
        int saved = this.getLightFor(type, x, y, z);
        int computed = this.computeLight(x, y, z, type);
        // Brighter now: only the start block is queued, for the relight pass.
        if (computed > saved) {
            this.lightUpdateQueue[tail++] = 133152;
        } else if (computed < saved) {
            // Darker now: the darkening pass begins at the start block with its old level.
            this.lightUpdateQueue[tail++] = 133152 | saved << 18;
            while (head < tail) {
                int entry = this.lightUpdateQueue[head++];
                int ex = (entry & 63) - 32 + x;
                int ey = (entry >> 6 & 63) - 32 + y;
                int ez = (entry >> 12 & 63) - 32 + z;
                int level = entry >> 18 & 15;
                // An entry whose light changed since it was queued is skipped; otherwise it is
                // zeroed and each neighbour whose light is exactly level minus that neighbour's
                // opacity, one this block could have lit, is queued with that level.
                if (this.getLightFor(type, ex, ey, ez) != level) {
                    continue;
                }
                this.setLightFor(type, ex, ey, ez, 0);
                if (level <= 0) {
                    continue;
                }
                int dx = MathHelper.abs(ex - x);
                int dy = MathHelper.abs(ey - y);
                int dz = MathHelper.abs(ez - z);
                // Manhattan distance 17 bounds the pass, which keeps every offset inside the ±32 a
                // 6-bit field can hold.
                if (dx + dy + dz >= 17) {
                    continue;
                }
                for (int side = 0; side < 6; ++side) {
                    int nx = ex + (side == 0 ? -1 : side == 1 ? 1 : 0);
                    int ny = ey + (side == 2 ? -1 : side == 3 ? 1 : 0);
                    int nz = ez + (side == 4 ? -1 : side == 5 ? 1 : 0);
                    int opacity = Math.max(1, this.getBlock(nx, ny, nz).getLightOpacity());
                    // tail < length keeps the array bound; entries that do not fit are not queued.
                    if (this.getLightFor(type, nx, ny, nz) == level - opacity && tail < this.lightUpdateQueue.length) {
                        this.lightUpdateQueue[tail++] = nx - x + 32 | ny - y + 32 << 6 | nz - z + 32 << 12 | level - opacity << 18;
                    }
                }
            }
            // head goes back to 0 so the relight pass revisits every block just darkened, starting
            // with the start block. Example: a light at 14 removed beside air darkens the cells at
            // 13, 12 and so on that it lit, then those cells are refilled from any other light
            // near them.
            head = 0;
        }
        this.profiler.endStartSection("lightUpdateQueue");
        // Relight pass: each queued block gets computeLight; when it got brighter, the neighbours
        // darker than its new value are queued so the light spreads outward.
        while (head < tail) {
            int entry = this.lightUpdateQueue[head++];
            int ex = (entry & 63) - 32 + x;
            int ey = (entry >> 6 & 63) - 32 + y;
            int ez = (entry >> 12 & 63) - 32 + z;
            int current = this.getLightFor(type, ex, ey, ez);
            int wanted = this.computeLight(ex, ey, ez, type);
            if (wanted == current) {
                continue;
            }
            this.setLightFor(type, ex, ey, ez, wanted);
            if (wanted <= current) {
                continue;
            }
            int dx = Math.abs(ex - x);
            int dy = Math.abs(ey - y);
            int dz = Math.abs(ez - z);
            // Stops spreading past distance 17 or when fewer than six slots remain, so the six
            // pushes below always fit.
            if (dx + dy + dz >= 17 || tail >= this.lightUpdateQueue.length - 6) {
                continue;
            }
            if (this.getLightFor(type, ex - 1, ey, ez) < wanted) {
                // These entries carry no level bits; the pass recomputes every value it reads.
                this.lightUpdateQueue[tail++] = ex - 1 - x + 32 + (ey - y + 32 << 6) + (ez - z + 32 << 12);
            }
            if (this.getLightFor(type, ex + 1, ey, ez) < wanted) {
                this.lightUpdateQueue[tail++] = ex + 1 - x + 32 + (ey - y + 32 << 6) + (ez - z + 32 << 12);
            }
            if (this.getLightFor(type, ex, ey - 1, ez) < wanted) {
                this.lightUpdateQueue[tail++] = ex - x + 32 + (ey - 1 - y + 32 << 6) + (ez - z + 32 << 12);
            }
            if (this.getLightFor(type, ex, ey + 1, ez) < wanted) {
                this.lightUpdateQueue[tail++] = ex - x + 32 + (ey + 1 - y + 32 << 6) + (ez - z + 32 << 12);
            }
            if (this.getLightFor(type, ex, ey, ez - 1) < wanted) {
                this.lightUpdateQueue[tail++] = ex - x + 32 + (ey - y + 32 << 6) + (ez - 1 - z + 32 << 12);
            }
            if (this.getLightFor(type, ex, ey, ez + 1) < wanted) {
                this.lightUpdateQueue[tail++] = ex - x + 32 + (ey - y + 32 << 6) + (ez + 1 - z + 32 << 12);
            }
        }
        this.profiler.endSection();
        return true;
    }

    // ---- block access interface ----

    @Override
    public Tile getTile(int x, int z) {
        return this.getBiome(x, z);
    }

    public Tile getTileAt(int x, int z) {
        return this.getBiome(x, z);
    }

    public Tile getBiome(int x, int z) {
        // A loaded column takes the chunk's value, given provider.skyRenderer; otherwise
        // skyRenderer is asked directly.
        if (this.isBlockLoaded(x, 0, z)) {
            return this.getChunk(x, z).getBiomeAt(x & 15, z & 15, this.provider.skyRenderer);
        }
        return this.provider.skyRenderer.getBlock(x, z);
    }

    @Override
    public int getStrongPower(int x, int y, int z, int side) {
        return this.getBlock(x, y, z).getStrongPower(this, x, y, z, side);
    }

    public int getStrongPowerInput(int x, int y, int z) {
        int power = 0;
        // Side numbers: 0 below, 1 above, 2 -Z, 3 +Z, 4 -X, 5 +X. The loop stops once power
        // reaches 15.
        for (int side = 0; side < 6 && power < 15; ++side) {
            int nx = x + (side == 4 ? -1 : side == 5 ? 1 : 0);
            int ny = y + (side == 0 ? -1 : side == 1 ? 1 : 0);
            int nz = z + (side == 2 ? -1 : side == 3 ? 1 : 0);
            power = Math.max(power, this.getStrongPower(nx, ny, nz, side));
        }
        return power;
    }

    public int getIndirectPower(int x, int y, int z, int side) {
        // A full cube passes on the strong power it receives from its own neighbours; any other
        // block gives its getSignal toward side.
        BlockBase block = this.getBlock(x, y, z);
        if (block.isFullCube()) {
            return this.getStrongPowerInput(x, y, z);
        }
        return block.getSignal(this, x, y, z, side);
    }

    // Whether any neighbour sends power into the block
    public boolean isBlockPowered(int x, int y, int z) {
        // Sides numbered as in getStrongPowerInput; the checks stop at the first neighbour giving
        // any power.
        return this.isProvidingPower(x, y - 1, z, 0) || this.isProvidingPower(x, y + 1, z, 1)
                || this.isProvidingPower(x, y, z - 1, 2) || this.isProvidingPower(x, y, z + 1, 3)
                || this.isProvidingPower(x - 1, y, z, 4) || this.isProvidingPower(x + 1, y, z, 5);
    }

    public boolean isPowered(int x, int y, int z) {
        return this.isBlockPowered(x, y, z);
    }

    public boolean isProvidingPower(int x, int y, int z, int side) {
        return this.getIndirectPower(x, y, z, side) > 0;
    }

    @Override
    public boolean isEmpty() {
        // A World never reports itself empty.
        return false;
    }

    public int getMaxHeight() {
        return 256;
    }

    // ---- time, weather and info ----

    public TerrainSampler getBiomeGenerator() {
        return this.provider.skyRenderer;
    }

    // Spellings of the block and item files (core-D), each the same as the member it calls
    public int getMeta(int x, int y, int z) {
        return this.getBlockMetadata(x, y, z);
    }

    public boolean setBlockMeta(int x, int y, int z, int meta, int flags) {
        return this.setBlockMetadata(x, y, z, meta, flags);
    }

    public BlockBase getBlockIdAt(int x, int y, int z) {
        return this.getBlock(x, y, z);
    }

    public Chunk getChunkAt(int blockX, int blockZ) {
        return this.getChunk(blockX, blockZ);
    }

    public TileEntityBase getTileEntityAt(int x, int y, int z) {
        return this.getTileEntity(x, y, z);
    }

    public boolean isReplaceable(int x, int y, int z) {
        return this.getBlock(x, y, z).isReplaceable();
    }

    public boolean isBlockSolid(int x, int y, int z) {
        return this.getBlock(x, y, z).getMaterial().isSolid();
    }

    public void notifyBlocksOfNeighborChange(int x, int y, int z, BlockBase block) {
        this.notifyNeighbors(x, y, z, block);
    }

    public void notifyBlock(int x, int y, int z, BlockBase block) {
        this.notifyNeighbors(x, y, z, block);
    }

    public void scheduleTick(int x, int y, int z, BlockBase block, int delay) {
        this.scheduleUpdate(x, y, z, block, delay);
    }

    public void playAuxSfx(int type, int x, int y, int z, int data) {
        this.playEvent(type, x, y, z, data);
    }

    public void playWorldEvent(PlayerEntity3 player, int type, int x, int y, int z, int data) {
        this.playEvent(player, type, x, y, z, data);
    }

    public void playSoundAt(Entity entity, String name, float volume, float pitch) {
        this.playSoundAtEntity(entity, name, volume, pitch);
    }

    // A sound heard only by this side's player (the client world plays it)
    public void playLocalSound(double x, double y, double z, String name, float volume, float pitch, boolean delayed) {
    }

    public float getSunAngle(float partialTicks) {
        return this.getCelestialAngle(partialTicks);
    }

    public boolean canPlayerEdit(PlayerEntity3 player, int x, int y, int z) {
        return true;
    }

    // Breaks the block with its break effect, dropping its items if asked
    public boolean destroyBlock(int x, int y, int z, boolean drop) {
        BlockBase block = this.getBlock(x, y, z);
        // Blocks of AIR material are left alone and false is returned.
        if (block.getMaterial() == BlockSettings.AIR) {
            return false;
        }
        int meta = this.getBlockMetadata(x, y, z);
        // The event data is the block id plus the metadata shifted up 12 bits: id 1 with metadata
        // 2 gives 1 + (2 << 12) = 8193. Metadata is read before the block is replaced so the event
        // and drops can use it.
        this.playEvent(2001, x, y, z, BlockBase.getIdFromBlock(block) + (meta << 12));
        if (drop) {
            // 0 goes as dropBlockAsItem's last argument.
            block.dropBlockAsItem(this, x, y, z, meta, 0);
        }
        return this.setBlockToAir(x, y, z);
    }

    // Whether the block may go at x,y,z: the place is replaceable, no entity stands in its box, and the block accepts the side
    public boolean canPlaceBlock(BlockBase block, int x, int y, int z, boolean ignoreEntities, int side, Entity except, ItemStack4 stack) {
        BlockBase existing = this.getBlock(x, y, z);
        // With ignoreEntities no box is taken, so no entity is checked.
        BoundingBox box = ignoreEntities ? null : block.getBoundingBox(this, x, y, z);
        if (box != null) {
            Iterator it = this.getEntitiesInBox(except, box).iterator();
            while (it.hasNext()) {
                Entity entity = (Entity) it.next();
                // Only living entities with preventEntitySpawning block, and never except itself.
                if (!entity.isDead && entity.preventEntitySpawning && entity != except) {
                    return false;
                }
            }
        }
        // The material at the spot must be replaceable and the block must accept side and stack.
        return existing.getMaterial().isReplaceable() && block.canPlaceBlock(this, x, y, z, side, stack);
    }

    public static boolean canDrip(World world, int x, int y, int z) {
        // canDrip and the static helpers below are all hasSolidTop under other names.
        return hasSolidTop(world, x, y, z);
    }

    public static boolean hasSolidSurface(World world, int x, int y, int z) {
        return hasSolidTop(world, x, y, z);
    }

    public static boolean isSideSolid(World world, int x, int y, int z) {
        return hasSolidTop(world, x, y, z);
    }

    public static boolean isFullSolid(World world, int x, int y, int z) {
        return hasSolidTop(world, x, y, z);
    }

    public static boolean isSolidBelow(World world, int x, int y, int z) {
        return hasSolidTop(world, x, y, z);
    }

    public static boolean canSupport(World world, int x, int y, int z) {
        return hasSolidTop(world, x, y, z);
    }

    public void broadcastEntityEvent(Entity entity, byte state) {
        this.setEntityState(entity, state);
    }

    public void playAuxEffect(PlayerEntity3 player, int type, int x, int y, int z, int data) {
        this.playEvent(player, type, x, y, z, data);
    }

    public boolean setBlockWithMeta(int x, int y, int z, BlockBase block, int meta, int flags) {
        return this.setBlock(x, y, z, block, meta, flags);
    }

    public void notifyNeighborsOfChange(int x, int y, int z, BlockBase block) {
        this.notifyNeighbors(x, y, z, block);
    }

    public BlockBase getBlockToken(int x, int y, int z) {
        return this.getBlock(x, y, z);
    }

    public boolean setBlockToken(int x, int y, int z, BlockBase block, int meta, int flags) {
        return this.setBlock(x, y, z, block, meta, flags);
    }

    public BlockBase getBlockType(int x, int y, int z) {
        return this.getBlock(x, y, z);
    }

    public void setBlockEntity(int x, int y, int z, TileEntityBase entity) {
        this.setTileEntity(x, y, z, entity);
    }

    public void removeBlockEntity(int x, int y, int z) {
        this.removeTileEntityAt(x, y, z);
    }

    public Chunk getChunkFromBlockCoords(int x, int z) {
        return this.getChunk(x, z);
    }

    public int getBlockLightValue(int x, int y, int z) {
        return this.getLightLevel(x, y, z);
    }

    public PlayerEntity3 getClosestPlayerToEntity(Entity entity, double maxDistance) {
        return this.getClosestPlayer(entity, maxDistance);
    }

    public boolean containsAnyLiquid(BoundingBox box) {
        return this.isAnyLiquid(box);
    }

    public int getPrecipitationHeight(int x, int z) {
        return this.getTopHeight(x, z);
    }

    // No living entity that blocks placing stands in the box
    public boolean checkNoEntityCollision(BoundingBox box) {
        // A null except, so every entity in the box is checked; dead ones and those without
        // preventEntitySpawning do not count.
        List entities = this.getEntitiesInBox(null, box);
        for (int i = 0; i < entities.size(); ++i) {
            Entity entity = (Entity) entities.get(i);
            if (!entity.isDead && entity.preventEntitySpawning) {
                return false;
            }
        }
        return true;
    }

    // Sets the block and keeps the metadata that stands there
    public boolean setBlockState(int x, int y, int z, BlockBase block) {
        // The metadata is read before the write and passed back in, so the new block keeps it.
        return this.setBlock(x, y, z, block, this.getBlockMetadata(x, y, z), 3);
    }

    // The cracking stage (0..9, -1 = none) a breaker has reached on a block; the server and client worlds pass it on
    public void setBlockBreakProgress(int breakerId, int x, int y, int z, int progress) {
        for (int i = 0; i < this.worldListeners.size(); ++i) {
            ((DrawingCanvas) this.worldListeners.get(i)).onBlockBreakProgress(breakerId, x, y, z, progress);
        }
    }

    public void sendBreakProgress(int breakerId, int x, int y, int z, int progress) {
        this.setBlockBreakProgress(breakerId, x, y, z, progress);
    }

    public void setBlockBreakStage(int breakerId, int x, int y, int z, int progress) {
        this.setBlockBreakProgress(breakerId, x, y, z, progress);
    }

    // Puts out a fire on the touched side of the block; true if there was one
    public boolean extinguishFire(PlayerEntity3 player, int x, int y, int z, int side) {
        // Sides numbered as in getStrongPowerInput; only a block equal to BlockBase.fromId(51) on
        // the touched side is cleared.
        int fx = x + (side == 4 ? -1 : side == 5 ? 1 : 0);
        int fy = y + (side == 0 ? -1 : side == 1 ? 1 : 0);
        int fz = z + (side == 2 ? -1 : side == 3 ? 1 : 0);
        if (this.getBlock(fx, fy, fz) == BlockBase.fromId(51)) {
            this.setBlockToAir(fx, fy, fz);
            return true;
        }
        return false;
    }

    public boolean canPlaceBlockAt(BlockBase block, int x, int y, int z, boolean skipEntityCheck, int side, Entity placer, ItemStack4 stack) {
        return this.canPlaceBlock(block, x, y, z, skipEntityCheck, side, placer, stack);
    }

    // Whether any block of the material stands within the box
    public boolean isMaterialInBox(BoundingBox box, BlockSettings material) {
        return this.isAnyBlockInBox(box, block -> block.getMaterial() == material);
    }

    // Whether any block touching the box is a liquid
    public boolean isAnyLiquid(BoundingBox box) {
        return this.isAnyBlockInBox(box, block -> block.getMaterial().isLiquid());
    }

    private boolean isAnyBlockInBox(BoundingBox box, Predicate<BlockBase> test) {
        // Exclusive upper bounds through floor(max + 1), as in getCollidingBoxes; returns at the
        // first block that passes test, with no load check.
        int minX = MathHelper.floor(box.minX);
        int maxX = MathHelper.floor(box.maxX + 1.0D);
        int minY = MathHelper.floor(box.minY);
        int maxY = MathHelper.floor(box.maxY + 1.0D);
        int minZ = MathHelper.floor(box.minZ);
        int maxZ = MathHelper.floor(box.maxZ + 1.0D);
        for (int x = minX; x < maxX; ++x) {
            for (int y = minY; y < maxY; ++y) {
                for (int z = minZ; z < maxZ; ++z) {
                    if (test.test(this.getBlock(x, y, z))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Whether the box reaches into blocks of the material (below their liquid surface); the flow of those blocks
    // pushes the entity
    public boolean handleMaterialAcceleration(BoundingBox box, BlockSettings material, Entity entity) {
        int minX = MathHelper.floor(box.minX);
        int maxX = MathHelper.floor(box.maxX + 1.0D);
        int minY = MathHelper.floor(box.minY);
        int maxY = MathHelper.floor(box.maxY + 1.0D);
        int minZ = MathHelper.floor(box.minZ);
        int maxZ = MathHelper.floor(box.maxZ + 1.0D);
        // Any unloaded chunk in the box means no contact and no push.
        if (!this.isAreaLoaded(minX, minY, minZ, maxX, maxY, maxZ)) {
            return false;
        }
        boolean inside = false;
        Vec3 flow = Vec3.of(0.0D, 0.0D, 0.0D);
        for (int x = minX; x < maxX; ++x) {
            for (int y = minY; y < maxY; ++y) {
                for (int z = minZ; z < maxZ; ++z) {
                    BlockBase block = this.getBlock(x, y, z);
                    if (block.getMaterial() != material) {
                        continue;
                    }
                    // The surface sits below the block top by LiquidBlock.getFlowLevelFraction of
                    // the metadata; the block counts only when the box top reaches that surface.
                    double surface = (double) (y + 1) - LiquidBlock.getFlowLevelFraction(this.getBlockMetadata(x, y, z));
                    if (box.maxY >= surface) {
                        inside = true;
                        // Each such block adds its push into flow through onBlockClicked.
                        block.onBlockClicked(this, x, y, z, entity, flow);
                    }
                }
            }
        }
        // Normalised first, so the push is 0.015 per call however many blocks add to it; a zero
        // flow adds nothing.
        if (flow.length() > 0.0D) {
            flow = flow.normalize();
            entity.motionX += flow.x * 0.015D;
            entity.motionY += flow.y * 0.015D;
            entity.motionZ += flow.z * 0.015D;
        }
        return inside;
    }

    public java.util.Calendar getCurrentDate() {
        // Read from the local system clock, not from world time.
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.setTimeInMillis(System.currentTimeMillis());
        return date;
    }

    public PlayerEntity3 getPlayerEntityByName(String name) {
        for (int i = 0; i < this.playerEntities.size(); ++i) {
            PlayerEntity3 player = (PlayerEntity3) this.playerEntities.get(i);
            // name must not be null; the first player with an equal name is returned.
            if (name.equals(player.getName())) {
                return player;
            }
        }
        return null;
    }

    public static boolean canGrowOn(World world, int x, int y, int z) {
        return hasSolidTop(world, x, y, z);
    }

    public ItemStack5 getWorldInfo() {
        return this.worldInfo;
    }

    public ItemStack5 getSettings() {
        return this.worldInfo;
    }

    public long getSeed() {
        return this.worldInfo.getItemId();
    }

    public long getTotalWorldTime() {
        return this.worldInfo.getExpiry();
    }

    public long getTotalTime() {
        return this.getTotalWorldTime();
    }

    public long getWorldTime() {
        return this.worldInfo.getTimestamp();
    }

    public void setWorldTime(long time) {
        this.worldInfo.setTimestamp(time);
    }

    public ConfigStore getGameRules() {
        return this.worldInfo.getTags();
    }

    public ConfigStore getRules() {
        return this.getGameRules();
    }

    public boolean isRaining() {
        return this.worldInfo.isLocked();
    }

    // How strongly it rains, fading in and out over a hundred ticks
    public float getRainStrength(float partialTicks) {
        // Linear blend: prev 0.2, now 0.3 and partialTicks 0.5 give 0.25.
        return this.prevRainStrength + (this.rainStrength - this.prevRainStrength) * partialTicks;
    }

    public float getThunderStrength(float partialTicks) {
        // Scaled by rain strength, so thunder shows only with rain: thunder 1 with rain 0.5 gives
        // 0.5.
        return (this.prevThunderStrength + (this.thunderStrength - this.prevThunderStrength) * partialTicks) * this.getRainStrength(partialTicks);
    }

    public float getCelestialAngleRadians(float partialTicks) {
        // Turns the angle fraction into radians: 0.25 gives π/2.
        return this.getCelestialAngle(partialTicks) * (float) Math.PI * 2.0F;
    }

    // How high the sun stands: 0 at midnight up to 1 at noon
    private float getDaylight(float partialTicks) {
        // cos × 2 + 0.5, clamped: angle 0 gives 2.5, clamped to 1; angle 0.25 gives 0.5; angle 0.5
        // gives -1.5, clamped to 0.
        float light = MathHelper.cosLookup(this.getCelestialAngleRadians(partialTicks)) * 2.0F + 0.5F;
        return light < 0.0F ? 0.0F : light > 1.0F ? 1.0F : light;
    }

    // Brightness of the sunlight, dimmed by rain and thunder, never below a fifth
    public float getSunBrightness(float partialTicks) {
        float light = this.getDaylight(partialTicks);
        // Full rain takes off 5/16, and full thunder 5/16 of what is left; the result is then
        // mapped into 0.2..1. Example: light 1 with full rain and no thunder gives 0.6875 × 0.8 +
        // 0.2 = 0.75.
        light *= 1.0F - this.getRainStrength(partialTicks) * 5.0F / 16.0F;
        light *= 1.0F - this.getThunderStrength(partialTicks) * 5.0F / 16.0F;
        return light * 0.8F + 0.2F;
    }

    // Colour of the sky over the viewer: its tile's sky colour by daylight, greyed by rain and thunder,
    // whitened for a moment after a lightning flash
    public Vec3 getSkyColor(Entity viewer, float partialTicks) {
        float light = this.getDaylight(partialTicks);
        Tile tile = this.getBiome(MathHelper.floor(viewer.posX), MathHelper.floor(viewer.posZ));
        // The colour int holds red in bits 16 to 23, green in 8 to 15 and blue in 0 to 7; each is
        // turned into 0..1 and scaled by daylight.
        int color = tile.getColorForTemperature(tile.getTemperature());
        float red = (color >> 16 & 255) / 255.0F * light;
        float green = (color >> 8 & 255) / 255.0F * light;
        float blue = (color & 255) / 255.0F * light;
        return this.weatherTint(red, green, blue, partialTicks, 0.6F);
    }

    // Colour of the clouds: white by daylight, greyed by rain and thunder
    public Vec3 getWaterColor(float partialTicks) {
        float light = this.getDaylight(partialTicks) * 0.9F + 0.1F;
        return this.weatherTint(light, light, light * 0.85F + 0.15F * light, partialTicks, 0.6F);
    }

    public Vec3 getFogColor(float partialTicks) {
        return this.provider.getFogColor(this.getCelestialAngle(partialTicks), partialTicks);
    }

    private Vec3 weatherTint(float red, float green, float blue, float partialTicks, float greyLevel) {
        // Rain blends each channel toward a grey made with weights 0.3, 0.59 and 0.11 times
        // greyLevel; at full rain a quarter of the colour is kept. Thunder then does the same
        // toward a darker grey, factor 0.2.
        float rain = this.getRainStrength(partialTicks);
        if (rain > 0.0F) {
            float grey = (red * 0.3F + green * 0.59F + blue * 0.11F) * greyLevel;
            float keep = 1.0F - rain * 0.75F;
            red = red * keep + grey * (1.0F - keep);
            green = green * keep + grey * (1.0F - keep);
            blue = blue * keep + grey * (1.0F - keep);
        }
        float thunder = this.getThunderStrength(partialTicks);
        if (thunder > 0.0F) {
            float grey = (red * 0.3F + green * 0.59F + blue * 0.11F) * 0.2F;
            float keep = 1.0F - thunder * 0.75F;
            red = red * keep + grey * (1.0F - keep);
            green = green * keep + grey * (1.0F - keep);
            blue = blue * keep + grey * (1.0F - keep);
        }
        // The flash weight is flashTicks - partialTicks capped at 1, times 0.45, pulling red and
        // green toward 0.8 and blue toward 1.
        if (this.flashTicks > 0) {
            float flash = this.flashTicks - partialTicks;
            flash = (flash > 1.0F ? 1.0F : flash) * 0.45F;
            red = red * (1.0F - flash) + 0.8F * flash;
            green = green * (1.0F - flash) + 0.8F * flash;
            blue = blue * (1.0F - flash) + flash;
        }
        return Vec3.of(red, green, blue);
    }

    public boolean isThundering() {
        return this.worldInfo.isSelected();
    }

    public PlayerEntity3 getPlayerByUuid(java.util.UUID id) {
        for (int i = 0; i < this.playerEntities.size(); ++i) {
            PlayerEntity3 player = (PlayerEntity3) this.playerEntities.get(i);
            // id must not be null; the first player with an equal UUID is returned.
            if (id.equals(player.getUuid())) {
                return player;
            }
        }
        return null;
    }

    // The entity of that class inside the box nearest to `from` (not `from` itself)
    public Entity findEntity(Class type, BoundingBox box, Entity from) {
        return this.findNearestEntity(type, box, from);
    }

    public boolean addFreshEntity(Entity entity) {
        return this.spawnEntity(entity);
    }

    /**
     * from must not be null. With equal distances the later entity in the list wins because of <=;
     * null comes back when nothing but from is found.
     */
    public Entity findNearestEntity(Class type, BoundingBox box, Entity from) {
        List found = this.getEntitiesOfClass(type, box);
        Entity nearest = null;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < found.size(); ++i) {
            Entity entity = (Entity) found.get(i);
            if (entity == from) {
                continue;
            }
            double distance = from.getDistanceSqToEntity(entity);
            if (distance <= best) {
                nearest = entity;
                best = distance;
            }
        }
        return nearest;
    }

    public boolean isRainingAt(int x, int y, int z) {
        // Needs rain, a column open to the sky, and a top height no higher than y.
        if (!this.isRaining() || !this.canSeeSky(x, y, z)) {
            return false;
        }
        return this.getTopSolidBlockY(x, z) <= y;
    }

    public ServerRegistry getWorldScoreboard() {
        return this.getScoreboard();
    }

    // The dimension's fixed arrival point, or null where it has none
    public BlockPosition2 getSpawnCoordinates() {
        return this.provider.getSpawnPoint();
    }

    public ServerRegistry getScoreboard() {
        return this.registry;
    }

    public ClusterBase getSavedData(Class type, String key) {
        return this.savedData.getOrLoad(type, key);
    }

    public void setItemData(String key, ClusterBase data) {
        this.savedData.put(key, data);
    }

    public void setSavedData(String key, ClusterBase data) {
        this.setItemData(key, data);
    }

    public int getUniqueDataId(String key) {
        return this.savedData.nextId(key);
    }

    public BlockPosition2 getSpawnPoint() {
        // Built afresh on each call from worldInfo's three values.
        return new BlockPosition2(this.worldInfo.getCount(), this.worldInfo.getDurability(), this.worldInfo.getMaxStack());
    }

    public void setSpawnPoint(int x, int y, int z) {
        this.worldInfo.setAll(x, y, z);
    }

    // How full the moon is tonight: 1 at full moon, 0 at new moon, over an eight-day cycle.
    public float getCurrentMoonPhaseFactor() {
        // A day is 24000 ticks and phase is the day number modulo 8; |4 - phase| / 4 gives 1 at
        // phase 0, 0.5 at phases 2 and 6, and 0 at phase 4.
        int phase = (int) (this.getWorldTime() / 24000L % 8L);
        return Math.abs(4 - phase) / 4.0F;
    }

    public float getCelestialAngle(float partialTicks) {
        return this.provider.getSunlightFactor(this.worldInfo.getTimestamp(), partialTicks);
    }

    public int calculateSkylightSubtracted(float partialTicks) {
        float angle = this.getCelestialAngle(partialTicks);
        // After clamping, light becomes 1 - clamp(1 - (2cos + 0.5)), and the result is 12 × (1 -
        // light): angle 0 gives 0, angle 0.25 gives 6, angle 0.5 gives 12.
        float light = 1.0F - (MathHelper.cos(angle * (float) Math.PI * 2.0F) * 2.0F + 0.5F);
        if (light < 0.0F) {
            light = 0.0F;
        }
        if (light > 1.0F) {
            light = 1.0F;
        }
        light = 1.0F - light;
        return (int) ((1.0F - light) * 12.0F);
    }

    public void calculateInitialSkylight() {
        // partialTicks 1 takes the angle at the end of the current tick.
        int subtracted = this.calculateSkylightSubtracted(1.0F);
        if (subtracted != this.skylightSubtracted) {
            this.skylightSubtracted = subtracted;
        }
    }

    public boolean isDaytime() {
        // Day while fewer than 4 levels are taken off; with the formula above, angle 0 counts as
        // day and angle 0.25 (value 6) does not.
        return this.skylightSubtracted < 4;
    }

    public void tick() {
        // Only the non-remote side ticks paths and advances weather in worldInfo; both sides move
        // the strengths toward it.
        if (!this.isRemote) {
            this.paths.tick();
        }
        int subtracted = this.calculateSkylightSubtracted(1.0F);
        if (subtracted != this.skylightSubtracted) {
            this.skylightSubtracted = subtracted;
        }
        if (this.flashTicks > 0) {
            --this.flashTicks;
        }
        if (!this.isRemote && !this.provider.hasNoSky) {
            this.worldInfo.tickWeather(this.rand);
        }
        this.prevRainStrength = this.rainStrength;
        if (!this.provider.hasNoSky) {
            // Strengths move 0.01 per tick toward the worldInfo state and stay in 0..1, so a full
            // fade takes 100 ticks; without sky they stay put, while prev still catches up.
            this.rainStrength += this.isRaining() ? 0.01F : -0.01F;
            this.rainStrength = this.rainStrength < 0.0F ? 0.0F : this.rainStrength > 1.0F ? 1.0F : this.rainStrength;
        }
        this.prevThunderStrength = this.thunderStrength;
        if (!this.provider.hasNoSky) {
            this.thunderStrength += this.isThundering() ? 0.01F : -0.01F;
            this.thunderStrength = this.thunderStrength < 0.0F ? 0.0F : this.thunderStrength > 1.0F ? 1.0F : this.thunderStrength;
        }
    }

    // Collects the chunks within seven of each player; subclasses tick the blocks in them.
    public void tickChunks() {
        this.chunkPositions.clear();
        this.profiler.startSection("chunkPositions");
        // Each player adds a 15 by 15 square of chunk positions around its own chunk, and the set
        // merges overlaps: two players in one chunk give 225 positions, not 450.
        for (int i = 0; i < this.playerEntities.size(); ++i) {
            Entity player = (Entity) this.playerEntities.get(i);
            int chunkX = MathHelper.floor(player.posX / 16.0D);
            int chunkZ = MathHelper.floor(player.posZ / 16.0D);
            for (int dx = -7; dx <= 7; ++dx) {
                for (int dz = -7; dz <= 7; ++dz) {
                    this.chunkPositions.add(new GridPosition2(dx + chunkX, dz + chunkZ));
                }
            }
        }
        this.profiler.endSection();
    }

    // Starts a firework's burst effect; only the client world shows it
    public void spawnParticle(double x, double y, double z, double motionX, double motionY, double motionZ, CompoundTag explosion) {
    }

    // Adds the world's state to a crash report
    public StackTraceReport fillCrashReport(CrashReport report) {
        // The entries hold the player count followed by the list, the chunk provider's label (null
        // when there is no provider) and worldInfo's label.
        StackTraceReport section = report.addSectionSkipping(CrashKeys.decodeText(""), 1);
        section.addEntry(CrashKeys.decodeText(""), this.playerEntities.size() + CrashKeys.decodeText("") + this.playerEntities);
        section.addEntry(CrashKeys.decodeText(""), this.chunkProvider == null ? null : this.chunkProvider.getLabel());
        section.addEntry(CrashKeys.decodeText(""), this.worldInfo.getLabel());
        return section;
    }

    // Height where rain and snow stop: the first block from the top that blocks movement or holds liquid
    public int getTopHeight(int x, int z) {
        // No load or range check; the chunk is fetched directly.
        return this.getChunk(x, z).getTopBlockY(x & 15, z & 15);
    }

    // Still water that a cold tile turns to ice where the block light is low
    public boolean canFreeze(int x, int y, int z) {
        // Temperature above 0.15, a height outside 0..255 or block light of 10 or more rules it
        // out; the block must equal BlockBase.fromId(9) and have metadata 0.
        if (this.getBiome(x, z).getTemperature() > 0.15F || y < 0 || y >= 256) {
            return false;
        }
        if (this.getLightFor(LightType.BLOCK, x, y, z) >= 10) {
            return false;
        }
        return this.getBlock(x, y, z) == BlockBase.fromId(9) && this.getBlockMetadata(x, y, z) == 0;
    }

    // An empty place in a cold tile where a snow layer can lie
    public boolean canSnowAt(int x, int y, int z, boolean checkLight) {
        if (this.getBiome(x, z).getTemperature() > 0.15F || y < 0 || y >= 256) {
            return false;
        }
        // With checkLight false the block light limit is skipped.
        if (checkLight && this.getLightFor(LightType.BLOCK, x, y, z) >= 10) {
            return false;
        }
        BlockBase snow = BlockBase.fromId(78);
        // If fromId(78) gives null the answer is false.
        return this.getBlock(x, y, z).getMaterial() == BlockSettings.AIR && snow != null && snow.canPlaceBlockAt(this, x, y, z);
    }

    // Per-tick work of one active chunk: its pending light updates
    protected void updateChunk(int blockX, int blockZ, Chunk chunk) {
        chunk.populateChunk(false);
    }

    public void tickRandomBlocks(Chunk chunk) {
        // Chunk coordinates times 16 give the chunk's block origin.
        int baseX = chunk.xPosition * 16;
        int baseZ = chunk.zPosition * 16;
        ChunkSection[] sections = chunk.getSectionArray();
        for (int i = 0; i < sections.length; ++i) {
            ChunkSection section = sections[i];
            // Sections that are null or report no need for random ticks are skipped.
            if (section == null || !section.getNeedsRandomTick()) {
                continue;
            }
            // Three picks per section on each call.
            for (int n = 0; n < 3; ++n) {
                // A linear congruential step; int overflow wraps as Java defines. After the shift
                // by 2, bits 0 to 3 give x, 8 to 11 give z and 16 to 19 give y inside the section:
                // a value of 0x00050A03 picks x 3, z 10, y 5.
                this.updateLCG = this.updateLCG * 3 + 1013904223;
                int value = this.updateLCG >> 2;
                int x = value & 15;
                int z = value >> 8 & 15;
                int y = value >> 16 & 15;
                BlockBase block = section.getBlock(x, y, z);
                if (block.isRandomlyTicking()) {
                    // The section's y location is added to the local y, and the chunk origin to x
                    // and z.
                    block.randomTick(this, x + baseX, y + section.getYLocation(), z + baseZ, this.rand);
                }
            }
        }
    }

    // The strongest power that reaches the block from its six neighbours
    public int getIndirectPower(int x, int y, int z) {
        int power = 0;
        // Sides numbered as in getStrongPowerInput; stops early at 15.
        for (int side = 0; side < 6 && power < 15; ++side) {
            int nx = x + (side == 4 ? -1 : side == 5 ? 1 : 0);
            int ny = y + (side == 0 ? -1 : side == 1 ? 1 : 0);
            int nz = z + (side == 2 ? -1 : side == 3 ? 1 : 0);
            power = Math.max(power, this.getIndirectPower(nx, ny, nz, side));
        }
        return power;
    }

    public boolean isAreaClear(BoundingBox box) {
        return this.checkNoEntityCollision(box);
    }

    public boolean isBlockedAbove(int x, int y, int z) {
        return this.isRainingAt(x, y, z);
    }

    public boolean setBlockWithMetadata(int x, int y, int z, BlockBase block, int meta, int flags) {
        return this.setBlock(x, y, z, block, meta, flags);
    }

    public void playSound(double x, double y, double z, String name, float volume, float pitch, boolean delayed) {
        this.playSound(x, y, z, name, volume, pitch);
    }

    // Whether the block there is a full solid cube; the given answer where that block is not loaded
    public boolean isSideSolid(int x, int y, int z, boolean whenUnloaded) {
        // blockExists checks only the height and whether the chunk is loaded.
        if (!this.blockExists(x, y, z)) {
            return whenUnloaded;
        }
        return this.getBlock(x, y, z).isNormalCube();
    }

    public float getLocalDifficulty(double x, double y, double z) {
        // Only difficulty counts and the position is ignored: difficulty 2 gives about 0.667.
        return this.difficulty / 3.0F;
    }

    public ServerRegistry getOwner() {
        return this.getScoreboard();
    }

    public ConfigStore getConfig() {
        return this.getGameRules();
    }

    // the facing of the bed block at x, y, z (its metadata; the low two bits are the direction)
    public int getBedDirection(int x, int y, int z) {
        return this.getBlockMetadata(x, y, z);
    }

    public PointPath findPath(Entity entity, Entity target, float range, boolean cornerCutting, boolean allowWater, boolean stopOnBlock, boolean jumpPoints) {
        // A fresh PathFinder on each call, set up by the four flags.
        return new PathFinder(this, cornerCutting, allowWater, stopOnBlock, jumpPoints).findPathToEntity(entity, target, range);
    }

    public void ensureLoaded(int x, int z) {
        // The chunk is fetched and the result dropped.
        this.getChunkFromBlockCoords(x, z);
    }

    public List findEntities(Entity except, BoundingBox box, EntityPredicate selector) {
        return this.getEntities(except, box, selector);
    }

    public boolean isAir(BoundingBox box) {
        return this.checkNoEntityCollision(box);
    }

    public boolean containsFluid(BoundingBox box) {
        return this.isAnyLiquid(box);
    }

    public void sendEntityStatus(Entity entity, byte status) {
        this.setEntityState(entity, status);
    }

    // ---- spellings used by block and item code (blocks helper, S2) ----

    // Starts (or, with null, stops) the music of a record at x,y,z
    public void setBlock(String record, int x, int y, int z) {
        this.playRecord(record, x, y, z);
    }

    public boolean markBlockForUpdate(int x, int y, int z, int meta, int flags) {
        // Despite the name, this sets metadata with the given flags.
        return this.setBlockMetadataWithNotify(x, y, z, meta, flags);
    }

    public int getLayer(int x, int y, int z) {
        return this.getBlockMetadata(x, y, z);
    }

    // Liquid level in the metadata: 0 is a source
    public int getPower(int x, int y, int z) {
        return this.getBlockMetadata(x, y, z);
    }

    public boolean isWireAllowed(PlayerEntity3 player, int x, int y, int z) {
        return this.canPlayerEdit(player, x, y, z);
    }

    public boolean canMineBlock(PlayerEntity3 player, int x, int y, int z) {
        return this.canPlayerEdit(player, x, y, z);
    }

    public boolean canPlayerModify(PlayerEntity3 player, int x, int y, int z) {
        return this.canPlayerEdit(player, x, y, z);
    }

    // A sound at a point (name, volume, pitch)
    public void spawnParticle(double x, double y, double z, String name, float volume, float pitch) {
        this.playSound(x, y, z, name, volume, pitch);
    }

    public void spawnSmoke(String name, double x, double y, double z, double velX, double velY, double velZ) {
        this.spawnParticle(name, x, y, z, velX, velY, velZ);
    }

    public void spawnParticle(int type, int x, int y, int z, int data) {
        this.playEvent(type, x, y, z, data);
    }

    public boolean notifyNeighbors(int x, int y, int z, boolean drop) {
        // Despite the name, this destroys the block, dropping its items when drop is true.
        return this.destroyBlock(x, y, z, drop);
    }

    public boolean updateWire(int x, int y, int z, BlockBase block, int meta, int flags) {
        return this.setBlock(x, y, z, block, meta, flags);
    }

    public void notifyNeighborsOfChange(int x, int y, int z) {
        this.notifyNeighbors(x, y, z, this.getBlock(x, y, z));
    }

    public void notifyTileChange(int x, int y, int z, BlockBase block) {
        this.notifyNeighbors(x, y, z, block);
    }

    public boolean addEffect(Entity entity) {
        return this.spawnEntity(entity);
    }

    public List getEntitiesWithinAABB(Entity except, BoundingBox box) {
        return this.getEntitiesExcluding(except, box);
    }

    public List getCollidingBoundingBoxes(Entity entity, BoundingBox box) {
        return this.getCollidingBoxes(entity, box);
    }

    public List getEntities(Class type, BoundingBox box) {
        return this.getEntitiesOfClass(type, box);
    }

    public RenderSettings rayTrace(Vec3 from, Vec3 to, boolean liquids) {
        return this.rayTrace(from, to, liquids, false, false);
    }

    public boolean isUnobstructed(BoundingBox box) {
        return this.checkNoEntityCollision(box);
    }

    // The nearest structure of the named kind, as the chunk generator finds it; null where there is none
    public BlockPosition2 findFreeSpace(String name, int x, int y, int z) {
        // Turns the provider's IntVec3 into a BlockPosition2; null passes through.
        IntVec3 found = this.chunkProvider.spawn(this, name, x, y, z);
        return found == null ? null : new BlockPosition2(found.posX, found.posY, found.posZ);
    }
}

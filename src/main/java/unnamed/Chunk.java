/*
 * Stores one 16-wide, 256-high column of the world as sixteen lazily created 16-block sections,
 * together with per-column height data, biome ids, tile entities keyed by local position, and
 * entities bucketed into sixteen vertical lists. Block writes go through setBlockStateTemp, which
 * updates the section, fires block callbacks on the non-remote side, moves the column top through
 * relightBlock and flags columns whose neighbours need skylight work. populateChunk later drains
 * those flags via updateLightNeighbors. checkLight and propagateSkylightLevel do the first full
 * skylight pass once the surrounding area is loaded, and setChunkData fills sections from a packed
 * byte array. onLoad and onChunkUnload register and remove the held tile entities and entities
 * with the World.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Chunk {
    /**
     * Compared with world time in needsSaving; nothing in this class assigns it.
     */
    public long lastUpdate;
    /**
     * Lowest topBlocks value seen; reset to Integer.MAX_VALUE and rebuilt by generateHeightMap and
     * recalculateHeightMap, and only ever lowered by relightBlock.
     */
    public int minHeight;
    /**
     * Sixteen lists indexed by floor(posY / 16) clamped to 0..15; addEntity records the index in
     * entity.chunkY so removeEntity finds the same list.
     */
    public List[] entityLists;
    /**
     * Keyed by chunk-local IntVec3; entries are only added by addEntityAt, and only when the block
     * there is a BlockBehavior.
     */
    public Map tileEntityMap;
    private static final Logger LOGGER = LogManager.getLogger();
    public boolean isLightPopulated;
    public boolean isTerrainPopulated;
    /**
     * Index is y >> 4. A null entry stands for an all-air section, and readers treat it as air or
     * open sky rather than allocating.
     */
    private ChunkSection[] sections = new ChunkSection[16];
    public boolean entitiesLoaded;
    public boolean isLoaded;
    /**
     * Indexed x + z * 16; set by updateSkylightNeighborHeight and cleared column by column in
     * updateLightNeighbors.
     */
    public boolean[] lightUpdateFlags;
    public final int xPosition;
    public final int zPosition;
    /**
     * Cache for getTopBlockY indexed x | z << 4; -999 means not computed, and block writes and
     * height map rebuilds reset entries to -999.
     */
    public int[] heightMap;
    /**
     * Cursor 0..4095 for recalculateSkylightCounter; it starts at 4096, so that method does
     * nothing until resetLightUpdateCounter is called.
     */
    private int lightUpdateCounter;
    public boolean persistent;
    /**
     * 256 ids at z << 4 | x; the constructor fills it with byte -1, which getBiomeAt reads back as
     * 255, meaning unknown.
     */
    private byte[] biomeArray = new byte[256];
    public boolean isModified;
    public long inhabitedTime;
    private static final String EMPTY = "";
    /**
     * True while lightUpdateFlags may hold set entries; cleared only when updateLightNeighbors
     * finishes a whole pass.
     */
    private boolean lightDirty;
    public boolean isLit;
    /**
     * Static, so it is shared by every Chunk; getLightDelta sets it whenever it reads positive sky
     * light, and this class never clears it.
     */
    public static boolean lightFound;
    public boolean isUnsaved;
    public World worldObj;
    /**
     * Per column (z << 4 | x), the y just above the highest block with non-zero light opacity;
     * getLightFor and isTopBlockAt treat y at or above it as open to the sky.
     */
    public int[] topBlocks;

    /**
     * Builds sections from a flat array laid out as sx << 11 | sz << 7 | y, a layout that fits a
     * column height of 128; height is taken as blocks.length / 256. Null or AIR-material entries
     * are skipped, so sections are allocated only where a block exists. For example, a block at y
     * = 40 creates section 2 with base 32.
     */
    public Chunk(World world, BlockBase[] blocks, int x, int z) {
        this(world, x, z);
        int height = blocks.length / 256;
        boolean sky = !world.provider.hasNoSky;
        for (int sx = 0; sx < 16; ++sx) {
            for (int sz = 0; sz < 16; ++sz) {
                for (int y = 0; y < height; ++y) {
                    BlockBase block;
                    if ((block = blocks[sx << 11 | sz << 7 | y]) == null || block.getMaterial() == BlockSettings.AIR) continue;
                    int cy = y >> 4;
                    if (this.sections[cy] == null) this.sections[cy] = new ChunkSection(cy << 4, sky);
                    this.sections[cy].setBlock(sx, y & 0xF, sz, block);
                }
            }
        }
    }

    /**
     * Changes only the metadata at a chunk-local position and returns false when the section is
     * missing or the value is unchanged. For BlockBehavior blocks it then fetches the tile entity,
     * which getTileEntity may create, drops its cache and copies the new value into
     * cachedLightIndex.
     */
    public boolean setBlockState(int x, int y, int z, int value) {
        TileEntityBase entity;
        ChunkSection section;
        if ((section = sections[y >> 4]) == null) return false;
        if (section.getMeta(x, y & 0xF, z) == value) return false;
        isModified = true; section.setMeta(x, y & 0xF, z, value);
        if (section.getBlock(x, y & 0xF, z) instanceof BlockBehavior && (entity = getTileEntity(x, y, z)) != null) {
            entity.invalidateCache(); entity.cachedLightIndex = value;
        }
        return true;
    }

    /**
     * Like the array constructor, but uses the layout sx*height*16 | sz*height | y, so it follows
     * the array's own height, and reads metadata at the same index. With height 256, block (1, 2,
     * 3) sits at 4096 | 512 | 3 = 4611.
     */
    public Chunk(World world, BlockBase[] blocks, byte[] metadata, int x, int z) {
        this(world, x, z);
        BlockBase block;
        int index;
        int height = blocks.length / 256;
        boolean sky = !world.provider.hasNoSky;
        for (int sx = 0; sx < 16; ++sx) {
            for (int sz = 0; sz < 16; ++sz) {
                for (int y = 0; y < height; ++y) {
                    if ((block = blocks[index = sx * height * 16 | sz * height | y]) == null || block == Blocks.AIR) continue;
                    int cy = y >> 4;
                    if (this.sections[cy] == null) this.sections[cy] = new ChunkSection(cy << 4, sky);
                    this.sections[cy].setBlock(sx, y & 0xF, sz, block);
                    this.sections[cy].setMeta(sx, y & 0xF, sz, metadata[index]);
                }
            }
        }
    }

    public int getTopBlock(int x, int z) {
        return topBlocks[z << 4 | x];
    }

    /**
     * Takes world coordinates and schedules sky updates for every y between the world height at x,
     * z and y, both ends included; for example, height 70 and y 64 schedule 64..70. Equal values
     * schedule nothing.
     */
    private void updateSkylightBlock(int x, int z, int y) {
        int i = worldObj.getHeight(x, z);
        if (i > y) { propagateNeighborLight(x, z, y, i + 1); } else if (i < y) propagateNeighborLight(x, z, i, y + 1);
    }

    /**
     * Converts the tile entity's world coordinates to local ones for addEntityAt. It is handed to
     * the world only if this chunk's entities are already loaded, since onLoad registers the rest
     * later.
     */
    public void addTileEntityAt(TileEntityBase entity) {
        addEntityAt(entity.x - xPosition * 16, entity.y, entity.z - zPosition * 16, entity);
        if (entitiesLoaded) worldObj.addTileEntity(entity);
    }

    /**
     * Clamps the range to 0..255, then samples the sections at min, min+16, ... up to max; the
     * first non-null, non-empty section makes the result false.
     */
    public boolean isAreaEmpty(int min, int max) {
        if (min < 0) min = 0; if (max >= 256) max = 255;
        ChunkSection section;
        for (int i = min; i <= max; i += 16) {
            if ((section = sections[i >> 4]) == null || section.isEmpty()) continue;
            return false;
        }
        return true;
    }

    /**
     * A stored 255 marks an unknown biome: it is fetched from the sampler at world coordinates and
     * cached in the byte array. Ids that Tile.fromId does not know fall back to Tile.PLAINS.
     */
    public Tile getBiomeAt(int x, int z, TerrainSampler world) {
        int i = biomeArray[z << 4 | x] & 0xFF;
        if (i == 255) {
            i = world.getBlock((xPosition << 4) + x, (zPosition << 4) + z).id;
            biomeArray[z << 4 | x] = (byte) (i & 0xFF);
        }
        return Tile.fromId(i) == null ? Tile.PLAINS : Tile.fromId(i);
    }

    /**
     * Checks each 2x2 group of chunk positions that contains x, z. When the other three chunks of
     * a group pass provider.canPlace and the group's lowest-x, lowest-z chunk is not lit, copyFrom
     * is called for that corner. The first test reads this chunk's own isLit, so x, z are taken to
     * be this chunk's position.
     */
    public void setBlockStateFast(ChunkProvider provider, ChunkProvider generator, int x, int z) {
        if (!isLit && provider.canPlace(x + 1, z + 1) && provider.canPlace(x, z + 1) && provider.canPlace(x + 1, z)) provider.copyFrom(generator, x, z);
        if (provider.canPlace(x - 1, z) && !provider.getSlotAt(x - 1, z).isLit && provider.canPlace(x - 1, z + 1) && provider.canPlace(x, z + 1) && provider.canPlace(x - 1, z + 1)) provider.copyFrom(generator, x - 1, z);
        if (provider.canPlace(x, z - 1) && !provider.getSlotAt(x, z - 1).isLit && provider.canPlace(x + 1, z - 1) && provider.canPlace(x + 1, z - 1) && provider.canPlace(x + 1, z)) provider.copyFrom(generator, x, z - 1);
        if (provider.canPlace(x - 1, z - 1) && !provider.getSlotAt(x - 1, z - 1).isLit && provider.canPlace(x, z - 1) && provider.canPlace(x - 1, z)) provider.copyFrom(generator, x - 1, z - 1);
    }

    /**
     * Replaces the block at a local position. It returns false when nothing changes, when air is
     * written into a missing section, or when the section did not keep the block. The old block's
     * removal hook runs before the write, metadata is set only after the block is confirmed, and
     * the light and tile entity steps use both the old and the new block.
     */
    public boolean setBlockStateTemp(int x, int y, int z, BlockBase block, int meta) {
        int j = z << 4 | x;
        // Any write at or above the cached surface minus one invalidates that column's
        // getTopBlockY cache.
        if (y >= heightMap[j] - 1) heightMap[j] = -999;
        int d = topBlocks[j];
        BlockBase block1 = getBlock(x, y, z);
        int k1 = getBlockMeta(x, y, z);
        if (block1 == block && k1 == meta) return false;
        ChunkSection section = this.sections[y >> 4];
        boolean heightChanged = false;
        if (section == null) {
            if (block == Blocks.AIR) return false;
            ChunkSection created = new ChunkSection(y >> 4 << 4, !this.worldObj.provider.hasNoSky);
            this.sections[y >> 4] = created;
            section = created;
            // A new section at or above the current top changes the column in ways relightBlock
            // does not cover, so the whole height map is rebuilt below.
            heightChanged = y >= d;
        }
        int l = this.xPosition * 16 + x;
        int i1 = this.zPosition * 16 + z;
        if (!this.worldObj.isRemote) block1.onBlockRemoved(this.worldObj, l, y, i1, k1);
        section.setBlock(x, y & 15, z, block);
        if (!this.worldObj.isRemote) {
            block1.onNeighborChange(this.worldObj, l, y, i1, block1, k1);
        } else if (block1 instanceof BlockBehavior && block1 != block) {
            this.worldObj.removeTileEntityAt(l, y, i1);
        }
        if (section.getBlock(x, y & 15, z) != block) return false;
        section.setMeta(x, y & 15, z, meta);
        if (heightChanged) { this.generateHeightMap(); } else {
            // j is reused here for the old block's opacity, because the column index is not needed
            // past this point.
            int i = block.getLightOpacity(); j = block1.getLightOpacity();
            // An opaque block at or above the top raises the top to y+1. A transparent block just
            // under the top (y == d-1) may let it fall; for example, with top 65, a zero-opacity
            // block at 64 calls relightBlock(x, 64, z).
            if (i > 0) { if (y >= d) this.relightBlock(x, y + 1, z); } else if (y == d - 1) this.relightBlock(x, y, z);
            // Neighbour columns are queued only when opacity changed and either the cell became
            // more transparent or it already holds sky or block light.
            if (i != j && (i < j || this.getLightFor(LightType.SKY, x, y, z) > 0 || this.getLightFor(LightType.BLOCK, x, y, z) > 0)) this.updateSkylightNeighborHeight(x, z);
        }
        if (block1 instanceof BlockBehavior) {
            TileEntityBase entity;
            if ((entity = getTileEntity(x, y, z)) != null) entity.invalidateCache();
        }
        if (!this.worldObj.isRemote) block.onBlockAdded(this.worldObj, l, y, i1);
        // A new BlockBehavior gets a tile entity if none exists; it is created with the new meta
        // and registered through the world at world coordinates.
        if (block instanceof BlockBehavior) { BlockBehavior target = (BlockBehavior) block;
            TileEntityBase entity;
            if ((entity = this.getTileEntity(x, y, z)) == null) {
                entity = target.createTileEntity(this.worldObj, meta);
                worldObj.setTileEntity(l, y, i1, entity);
            }
            if (entity != null) entity.invalidateCache();
        }
        this.isModified = true;
        return true;
    }

    /**
     * Missing sections read as air through getBlock, so they report that block's opacity.
     */
    public int getBlockLightOpacity(int x, int y, int z) {
        return getBlock(x, y, z).getLightOpacity();
    }

    /**
     * Returns 0 both for y above the section array and for missing sections.
     */
    public int getBlockMeta(int x, int y, int z) {
        ChunkSection section;
        if (y >> 4 >= this.sections.length) return 0;
        return (section = this.sections[y >> 4]) != null ? section.getMeta(x, y & 0xF, z) : 0;
    }

    /**
     * Relies on chunkY having been set by addEntity; removeEntityAtIndex clamps it.
     */
    public void removeEntity(Entity entity) {
        removeEntityAtIndex(entity, entity.chunkY);
    }

    public GridPosition2 getChunkCoordIntPair() {
        return new GridPosition2(xPosition, zPosition);
    }

    /**
     * Missing sections report the full type.value at or above the column top and 0 below it. Sky
     * light is 0 in worlds without sky, and types other than SKY and BLOCK return their own value.
     */
    public int getLightFor(LightType type, int x, int y, int z) {
        ChunkSection section;
        if ((section = sections[y >> 4]) == null) return isTopBlockAt(x, y, z) ? type.value : 0;
        if (type == LightType.SKY) return worldObj.provider.hasNoSky ? 0 : section.getSkyLight(x, y & 0xF, z);
        return type == LightType.BLOCK ? section.getBlockLight(x, y & 0xF, z) : type.value;
    }

    /**
     * Relights incrementally over 4096 steps, at most 8 per call. Each step decodes section =
     * counter % 16, local x = counter / 16 % 16 and local z = counter / 256. For example, counter
     * 300 gives section 12, x 2 and z 1, so y 192..207 of that column.
     */
    public void recalculateSkylightCounter() {
        int i, i1, i2, x, z;
        for (int i3 = 0; i3 < 8; ++i3) {
            if (this.lightUpdateCounter >= 4096) return;
            i = this.lightUpdateCounter % 16;
            i1 = this.lightUpdateCounter / 16 % 16;
            i2 = this.lightUpdateCounter / 256;
            ++this.lightUpdateCounter;
            x = (this.xPosition << 4) + i1;
            z = (this.zPosition << 4) + i2;
            // Handles air cells in an existing section, and cells of a missing section that lie on
            // its top or bottom layer or on the chunk border. For each such cell, light-emitting
            // neighbours are updated first, then the cell itself.
            for (int s = 0; s < 16; ++s) {
                int y = (i << 4) + s;
                // Relight empty edge cells and air blocks together with their neighbours
                if ((this.sections[i] != null || s != 0 && s != 15 && i1 != 0 && i1 != 15 && i2 != 0 && i2 != 15) && (this.sections[i] == null || this.sections[i].getBlock(i1, s, i2).getMaterial() != BlockSettings.AIR)) continue;
                if (this.worldObj.getBlock(x, y - 1, z).getLightEmission() > 0) this.worldObj.updateLightAt(x, y - 1, z);
                if (this.worldObj.getBlock(x, y + 1, z).getLightEmission() > 0) this.worldObj.updateLightAt(x, y + 1, z);
                if (this.worldObj.getBlock(x - 1, y, z).getLightEmission() > 0) this.worldObj.updateLightAt(x - 1, y, z);
                if (this.worldObj.getBlock(x + 1, y, z).getLightEmission() > 0) this.worldObj.updateLightAt(x + 1, y, z);
                if (this.worldObj.getBlock(x, y, z - 1).getLightEmission() > 0) this.worldObj.updateLightAt(x, y, z - 1);
                if (this.worldObj.getBlock(x, y, z + 1).getLightEmission() > 0) this.worldObj.updateLightAt(x, y, z + 1);
                this.worldObj.updateLightAt(x, y, z);
            }
        }
    }

    /**
     * Returns the live array, so writes through it change this chunk directly.
     */
    public ChunkSection[] getSectionArray() {
        return sections;
    }

    /**
     * List indexes come from bb.minX - 2 and bb.maxX + 2, divided by 16, floored and clamped to
     * 0..15; for example, minX 20 and maxX 40 give lists 1..2. An entity is added only if it is an
     * instance of type, intersects bb and passes selector when one is given.
     */
    public void getEntitiesOfType(Class type, BoundingBox bb, List list, EntityPredicate selector) {
        int i = MathHelper.floor((bb.minX - 2.0) / 16.0);
        int j = MathHelper.floor((bb.maxX + 2.0) / 16.0);
        i = MathHelper.clamp(i, 0, this.entityLists.length - 1);
        j = MathHelper.clamp(j, 0, this.entityLists.length - 1);
        for (int i1 = i; i1 <= j; ++i1) {
            List entities = this.entityLists[i1];
            for (int i2 = 0; i2 < entities.size(); ++i2) {
                Entity entity;
                if (!type.isAssignableFrom((entity = (Entity) entities.get(i2)).getClass()) || !entity.boundingBox.intersects(bb) || selector != null && !selector.apply(entity)) continue;
                list.add(entity);
            }
        }
    }

    /**
     * Entities whose x/z position lies outside this chunk are logged with a stack dump but still
     * added. The list index is floor(posY / 16) clamped to 0..15, so posY -3 goes to list 0 and
     * posY 300 to list 15.
     */
    public void addEntity(Entity entity) {
        this.isUnsaved = true;
        int i = MathHelper.floor(entity.posX / 16.0);
        int j = MathHelper.floor(entity.posZ / 16.0);
        if (i != this.xPosition || j != this.zPosition) {
            LOGGER.warn(TextDecoder.decode("") + entity + StringDecoder.decode("") + i + TextDecoder.decode("") + j + StringDecoder.decode("") + this.xPosition + TextDecoder.decode("") + this.zPosition + StringDecoder.decode(""));
            Thread.dumpStack();
        }
        int k = MathHelper.floor(entity.posY / 16.0);
        if (k < 0) k = 0;
        if (k >= this.entityLists.length) k = this.entityLists.length - 1;
        entity.addedToChunk = true;
        entity.chunkX = this.xPosition;
        entity.chunkY = k;
        entity.chunkZ = this.zPosition;
        this.entityLists[k].add(entity);
    }

    /**
     * Works on a local column for checkLight and propagateSkylightLevel. Scanning down from the
     * top of the highest section, it continues while above y 63, and below that until it meets a
     * block of opacity 255. After the first opaque cell, each zero-opacity cell is relit through
     * the world, and a false result from updateLightAt returns false so the caller can retry.
     * Below the stop point only light-emitting blocks are relit, down to y 1.
     */
    private boolean propagateSkylightLevel(int x, int z) {
        int max = getTopFilledSegment();
        int min = max + 16 - 1, i, i1;
        boolean groot = false, flag = false;
        for (i1 = min; i1 > 63 || !flag && i1 > 0; --i1) { i = getBlockLightOpacity(x, i1, z);
            if (i == 255 && i1 < 63) flag = true;
            if (!groot && i > 0) { groot = true;
            } else if (groot && i == 0 && !worldObj.updateLightAt(this.xPosition * 16 + x, i1, this.zPosition * 16 + z)) {
                return false;
            }
        }
        while (i1 > 0) {
            if (getBlock(x, i1, z).getLightEmission() > 0) this.worldObj.updateLightAt(this.xPosition * 16 + x, i1, this.zPosition * 16 + z);
            i1--;
        }
        return true;
    }

    /**
     * Runs queued neighbour skylight work only when light is dirty, the world has sky and terrain
     * is false. It passes isRemote, so the remote side handles one column per call. It then marks
     * terrain populated and runs checkLight if the chunk is lit but its light pass is not done.
     */
    public void populateChunk(boolean terrain) {
        if (this.lightDirty && !this.worldObj.provider.hasNoSky && !terrain) { this.updateLightNeighbors(this.worldObj.isRemote); }
        this.isTerrainPopulated = true;
        if (!this.isLightPopulated && this.isLit) this.checkLight();
    }

    /**
     * With force, the chunk saves when it is unsaved and the world time has moved since
     * lastUpdate. Otherwise an unsaved chunk waits 600 time units: with lastUpdate 1000 it is due
     * at 1600. In both modes isModified alone is enough.
     */
    public boolean needsSaving(boolean force) {
        if (force) {
            if (this.isUnsaved && this.worldObj.getWorldTime() != this.lastUpdate || this.isModified) return true;
        } else if (this.isUnsaved && this.worldObj.getWorldTime() >= this.lastUpdate + 600L) return true;
        return this.isModified;
    }

    /**
     * Rebuilds topBlocks and minHeight for each column and, in worlds with sky, reseeds sky light.
     * Each column is scanned down from the top of the highest section for the first cell whose
     * block below is opaque; an all-transparent column leaves its topBlocks entry untouched. Each
     * heightMap cache entry is also reset to -999.
     */
    public void generateHeightMap() {
        int i = getTopFilledSegment(); this.minHeight = Integer.MAX_VALUE;
        for (int j = 0; j < 16; ++j) {
            for (int k = 0; k < 16; ++k) { this.heightMap[j + (k << 4)] = -999;
                int l = i + 16 - 1;
                while (l > 0) {
                    if (this.getBlockLightOpacity(j, l - 1, k) == 0) { --l; continue; }
                    this.topBlocks[k << 4 | j] = l;
                    if (l < this.minHeight) { this.minHeight = l; }
                    break;
                }
                if (this.worldObj.provider.hasNoSky) continue;
                int i1 = 15;
                int j1 = i + 16 - 1;
                // Sky light starts at 15 and stays 15 through open cells; once an opaque block is
                // passed, each transparent cell costs 1. For example, air, then an opacity-3
                // block, then air gives 15, 12, 11, 10. Missing sections are skipped without
                // writing, and y 0 is never written.
                do { int k1 = this.getBlockLightOpacity(j, j1, k);
                    if (k1 == 0 && i1 != 15) { k1 = 1; }
                    if ((i1 -= k1) <= 0 || this.sections[j1 >> 4] == null) continue;
                    this.sections[j1 >> 4].setSkyLight(j, j1 & 0xF, k, i1);
                    this.worldObj.markBlockForUpdate((this.xPosition << 4) + j, j1, (this.zPosition << 4) + k);
                } while (--j1 > 0 && i1 > 0);
            }
        }
        this.isModified = true;
    }

    /**
     * Looks up by local position. For a BlockBehavior block with no entry, it creates a tile
     * entity from the block's meta, registers it through the world at world coordinates and
     * returns it. An invalid entity is removed from the map and reported as null.
     */
    public TileEntityBase getTileEntity(int x, int y, int z) {
        TileEntityBase entity;
        IntVec3 location = new IntVec3(x, y, z);
        if ((entity = (TileEntityBase) this.tileEntityMap.get(location)) == null) {
            BlockBase block;
            if (!((block = this.getBlock(x, y, z)) instanceof BlockBehavior)) return null;
            BlockBehavior target = (BlockBehavior) block;
            entity = target.createTileEntity(this.worldObj, this.getBlockMeta(x, y, z));
            this.worldObj.setTileEntity(this.xPosition * 16 + x, y, this.zPosition * 16 + z, entity);
        }
        if (entity != null && entity.isInvalid()) { this.tileEntityMap.remove(location);
            return null;
        }
        return entity;
    }

    /**
     * Clears both load flags first, then hands every tile entity and every entity list to the
     * world for removal; tileEntityMap itself is not cleared here.
     */
    public void onChunkUnload() {
        this.entitiesLoaded = false;
        this.isLoaded = false;
        Iterator iterator;
        for (Iterator iterator1 = iterator = this.tileEntityMap.values().iterator(); iterator1.hasNext(); iterator1 = iterator) {
            TileEntityBase entity = (TileEntityBase) iterator.next();
            this.worldObj.removeTileEntity(entity);
        }
        for (int i = 0; i < this.entityLists.length; ++i) this.worldObj.removeEntities(this.entityLists[i]);
    }

    /**
     * Does nothing unless entities are loaded; otherwise the entry is removed and invalidated.
     */
    public void removeTileEntityAt(int x, int y, int z) {
        TileEntityBase entity;
        IntVec3 location = new IntVec3(x, y, z);
        if (this.entitiesLoaded && (entity = (TileEntityBase) this.tileEntityMap.remove(location)) != null) entity.invalidate();
    }

    /**
     * Restarts the 4096-step pass of recalculateSkylightCounter.
     */
    public void resetLightUpdateCounter() {
        lightUpdateCounter = 0;
    }

    /**
     * Stores the given array itself; getBiomeAt indexes it as z << 4 | x, which needs at least 256
     * entries.
     */
    public void setBiomeArray(byte[] biomes) {
        this.biomeArray = biomes;
    }

    /**
     * Picks lists the same way as getEntitiesOfType, but skips entity itself and adds the parts of
     * each matching entity. Each part is tested against bb and selector on its own, and parts of
     * an entity that fails are never looked at.
     */
    public void getEntitiesWithinAABBForEntity(Entity entity, BoundingBox bb, List returnList, EntityPredicate selector) {
        int i = MathHelper.floor((bb.minX - 2.0) / 16.0);
        int j = MathHelper.floor((bb.maxX + 2.0) / 16.0);
        i = MathHelper.clamp(i, 0, this.entityLists.length - 1);
        j = MathHelper.clamp(j, 0, this.entityLists.length - 1);
        for (int i1 = i; i1 <= j; ++i1) {
            List entities = this.entityLists[i1];
            for (int i2 = 0; i2 < entities.size(); ++i2) {
                Entity part;
                Entity other;
                if ((other = (Entity) entities.get(i2)) == entity || !other.boundingBox.intersects(bb) || selector != null && !selector.apply(other)) continue;
                returnList.add(other);
                Entity[] parts;
                if ((parts = other.getParts()) == null) continue;
                for (int k = 0; k < parts.length; ++k) { part = parts[k];
                    if (part == entity || !part.boundingBox.intersects(bb) || selector != null && !selector.apply(part)) continue;
                    returnList.add(part);
                }
            }
        }
    }

    /**
     * Returns max(block light, sky light - decrease); for example, sky 15, decrease 11 and block 7
     * give 7. A missing section returns SKY.value - decrease when the world has sky and decrease
     * is smaller, else 0.
     */
    public int getLightDelta(int x, int y, int z, int decrease) {
        int j, i;
        ChunkSection section;
        if ((section = this.sections[y >> 4]) == null) { return !this.worldObj.provider.hasNoSky && decrease < LightType.SKY.value ? LightType.SKY.value - decrease : 0; }
        int k = this.worldObj.provider.hasNoSky ? 0 : section.getSkyLight(x, y & 15, z);
        if (k > 0) { lightFound = true; }
        k -= decrease;
        if ((i = section.getBlockLight(x, y & 15, z)) > (j = k)) { j = i;
        }
        return j;
    }

    /**
     * Marks the chunk lit and light-populated up front, and worlds without sky stop there.
     * Otherwise the area one block around the chunk, up to y 63, must be loaded, or
     * isLightPopulated is cleared so the pass runs again later. A failed column also clears it.
     */
    public void checkLight() {
        this.isLightPopulated = true;
        this.isLit = true;
        if (this.worldObj.provider.hasNoSky) return;
        if (this.worldObj.areNeighborsLoaded(this.xPosition * 16 - 1, 0, this.zPosition * 16 - 1, this.xPosition * 16 + 1, 63, this.zPosition * 16 + 1)) {
            for (int x = 0; x < 16; ++x) {
                for (int z = 0; z < 16; ++z) {
                    if (this.propagateSkylightLevel(x, z)) continue;
                    this.isLightPopulated = false;
                    break;
                }
            }
            // Each neighbour relights its edge column facing this chunk: the chunk at -x gets side
            // 3 (x 15), +x gets side 1 (x 0), -z gets side 0 (z 15) and +z gets side 2 (z 0).
            if (this.isLightPopulated) { Chunk chunk = this.worldObj.getChunk(this.xPosition * 16 - 1, this.zPosition * 16);
                chunk.propagateNeighborSide(3); chunk = this.worldObj.getChunk(this.xPosition * 16 + 16, this.zPosition * 16);
                chunk.propagateNeighborSide(1); chunk = this.worldObj.getChunk(this.xPosition * 16, this.zPosition * 16 - 1);
                chunk.propagateNeighborSide(0); chunk = this.worldObj.getChunk(this.xPosition * 16, this.zPosition * 16 + 16);
                chunk.propagateNeighborSide(2);
            }
        } else { this.isLightPopulated = false;
        }
    }

    /**
     * For each flagged column it clears the flag and relights that column between its world height
     * and the lowest minHeight of its four neighbours. It then relights the four neighbour columns
     * between their height and this column's top. With flag set, it returns after the first
     * flagged column and leaves lightDirty set; an unloaded surrounding area defers all the work.
     */
    private void updateLightNeighbors(boolean flag) {
        this.worldObj.profiler.startSection(TextDecoder.decode(""));
        if (!this.worldObj.areChunksLoaded(this.xPosition * 16 + 8, 0, this.zPosition * 16 + 8, 16)) {
            this.worldObj.profiler.endSection();
            return;
        }
        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                int i, i2, i3;
                if (!this.lightUpdateFlags[x + z * 16]) continue;
                this.lightUpdateFlags[x + z * 16] = false;
                int k = this.getTopBlock(x, z);
                int l = this.xPosition * 16 + x;
                int i1 = this.zPosition * 16 + z;
                int min = this.worldObj.getChunkMinHeight(l - 1, i1);
                i = this.worldObj.getChunkMinHeight(l + 1, i1);
                i2 = this.worldObj.getChunkMinHeight(l, i1 - 1);
                i3 = this.worldObj.getChunkMinHeight(l, i1 + 1);
                if (i < min) { min = i; }
                if (i2 < min) { min = i2; }
                if (i3 < min) { min = i3; }
                this.updateSkylightBlock(l, i1, min);
                this.updateSkylightBlock(l - 1, i1, k);
                this.updateSkylightBlock(l + 1, i1, k);
                this.updateSkylightBlock(l, i1 - 1, k);
                this.updateSkylightBlock(l, i1 + 1, k);
                if (!flag) continue;
                this.worldObj.profiler.endSection();
                return;
            }
        }
        this.lightDirty = false;
        this.worldObj.profiler.endSection();
    }

    /**
     * Writing light into a missing section creates it and rebuilds the height map, since the
     * highest section may have changed. Sky writes are dropped in worlds without sky, and other
     * light types write nothing.
     */
    public void setLightFor(LightType type, int x, int y, int z, int value) {
        ChunkSection section;
        if ((section = this.sections[y >> 4]) == null) {
            ChunkSection created = new ChunkSection(y >> 4 << 4, !this.worldObj.provider.hasNoSky);
            this.sections[y >> 4] = created;
            section = created;
            this.generateHeightMap();
        }
        this.isModified = true;
        if (type == LightType.SKY) {
            if (!this.worldObj.provider.hasNoSky) {
                section.setSkyLight(x, y & 0xF, z, value);
            }
        } else if (type == LightType.BLOCK) {
            section.setBlockLight(x, y & 0xF, z, value);
        }
    }

    /**
     * Shared base of the other constructors: the per-column arrays hold 256 entries and sections
     * start null. heightMap entries start at -999 (uncomputed), biomes at 255 (unknown) and the
     * skylight counter at 4096 (idle).
     */
    public Chunk(World world, int x, int z) {
        this.heightMap = new int[256];
        this.lightUpdateFlags = new boolean[256];
        this.tileEntityMap = new HashMap<>();
        this.lightUpdateCounter = 4096;
        this.entityLists = new List[16];
        this.worldObj = world;
        this.xPosition = x;
        this.zPosition = z;
        this.topBlocks = new int[256];
        for (int i = 0; i < this.entityLists.length; ++i) this.entityLists[i] = new ArrayList<>();
        Arrays.fill(this.heightMap, -999);
        Arrays.fill(this.biomeArray, (byte) -1);
    }

    /**
     * Moves a column's top to the first y at or below max(y, old top) whose block below is opaque.
     * In worlds with sky, uncovered cells get 15 and newly covered cells 0, then light falls off
     * below the new top. Finally the span between the old and new top is scheduled for sky updates
     * in this column and its four neighbours, and minHeight is lowered if needed.
     */
    private void relightBlock(int x, int y, int z) {
        int oy = this.topBlocks[z << 4 | x] & 255;
        int height = oy;
        if (y > oy) { height = y; }
        while (height > 0 && this.getBlockLightOpacity(x, height - 1, z) == 0) { height--; }
        if (height != oy) {
            this.worldObj.markBlocksDirtyVertical(x + this.xPosition * 16, z + this.zPosition * 16, height, oy);
            this.topBlocks[z << 4 | x] = height;
            int x2 = this.xPosition * 16 + x;
            int z2 = this.zPosition * 16 + z;
            if (!this.worldObj.provider.hasNoSky) {
                ChunkSection section;
                if (height < oy) {
                    for (int i = height; i < oy; ++i) { ChunkSection current;
                        if ((current = this.sections[i >> 4]) == null) continue;
                        current.setSkyLight(x, i & 15, z, 15);
                        this.worldObj.markBlockForUpdate((this.xPosition << 4) + x, i, (this.zPosition << 4) + z);
                    }
                } else {
                    for (int i = oy; i < height; ++i) { ChunkSection current;
                        if ((current = this.sections[i >> 4]) == null) continue;
                        current.setSkyLight(x, i & 15, z, 0);
                        this.worldObj.markBlockForUpdate((this.xPosition << 4) + x, i, (this.zPosition << 4) + z);
                    }
                }
                int k1 = 15;
                while (height > 0 && k1 > 0) {
                    --height;
                    int i2 = this.getBlockLightOpacity(x, height, z);
                    if (i2 == 0) { i2 = 1; }
                    // Each cell costs its opacity, and at least 1, clamped at 0; for example, a
                    // new top of 70 over an opacity-3 block gives 12 at y 69, then 11 and 10 in
                    // transparent cells below.
                    if ((k1 -= i2) < 0) { k1 = 0; }
                    if ((section = this.sections[height >> 4]) == null) continue;
                    section.setSkyLight(x, height & 15, z, k1);
                }
            }
            int j1 = this.topBlocks[z << 4 | x];
            int k1 = oy;
            int l1 = j1;
            if (j1 < oy) { k1 = j1;
                l1 = oy;
            }
            if (j1 < this.minHeight) { this.minHeight = j1; }
            if (!this.worldObj.provider.hasNoSky) {
                this.propagateNeighborLight(x2 - 1, z2, k1, l1);
                this.propagateNeighborLight(x2 + 1, z2, k1, l1);
                this.propagateNeighborLight(x2, z2 - 1, k1, l1);
                this.propagateNeighborLight(x2, z2 + 1, k1, l1);
                this.propagateNeighborLight(x2, z2, k1, l1);
            }
            this.isModified = true;
        }
    }

    /**
     * Returns the cached surface y of a column: one above the highest solid or liquid block, found
     * by scanning down from the top of the highest section. It is -1 when nothing is found above y
     * 0, and the value stays in heightMap until a write invalidates it.
     */
    public int getTopBlockY(int x, int z) {
        int i = x | z << 4;
        int j;
        if ((j = this.heightMap[i]) == -999) {
            int j1 = this.getTopFilledSegment() + 15;
            j = -1;
            while (j1 > 0 && j == -1) {
                BlockSettings settings;
                if (!(settings = this.getBlock(x, j1, z).getMaterial()).isSolid() && !settings.isLiquid()) { --j1; continue; }
                j = j1 + 1;
            }
            this.heightMap[i] = j;
        }
        return j;
    }

    public byte[] getBiomeArray() {
        return this.biomeArray;
    }

    /**
     * Schedules SKY updates for y in [min, max) at world column x, z, but only when the range is
     * non-empty and areChunksLoaded reports the area loaded.
     */
    private void propagateNeighborLight(int x, int z, int min, int max) {
        if (max > min && this.worldObj.areChunksLoaded(x, 0, z, 16)) {
            for (int i = min; i < max; ++i) this.worldObj.scheduleLightUpdate(LightType.SKY, x, i, z);
            this.isModified = true;
        }
    }

    /**
     * Returns the y location of the highest non-null section, for example 64 for section 4. An
     * all-empty chunk also returns 0, the same as when only section 0 exists.
     */
    public int getTopFilledSegment() {
        for (int i = this.sections.length - 1; i >= 0; --i) { if (this.sections[i] == null) continue;
            return this.sections[i].getYLocation();
        }
        return 0;
    }

    /**
     * Reports non-empty whatever the sections hold.
     */
    public boolean isEmpty() {
        return false;
    }

    /**
     * Out-of-range y and missing sections read as AIR. Any throwable from the section lookup is
     * wrapped in a crash report that carries the coordinates, then rethrown.
     */
    public BlockBase getBlock(final int x, final int y, final int z) {
        BlockBase block = Blocks.AIR;
        ChunkSection section;
        if (y >> 4 >= this.sections.length || (section = this.sections[y >> 4]) == null) return block;

        try {
            return section.getBlock(x, y & 0xF, z);
        } catch (Throwable throwable) {
            CrashReport report;
            (report = CrashReport.wrap(throwable, StringDecoder.decode("")))
                    .addSection(TextDecoder.decode(""))
                    .addDetail(StringDecoder.decode(""), new Callable() {
                private static final String LOCAL = EMPTY;

                @Override
                public String call() {
                    return StackTraceReport.formatBlockInfo(x, y, z);
                }
            });
            throw new WrappedException(report);
        }
    }

    /**
     * Runs propagateSkylightLevel along one edge: side 3 is column x 15, 1 is x 0, 0 is z 15 and 2
     * is z 0. Other values and unlit chunks do nothing, and the results of single columns are not
     * checked.
     */
    private void propagateNeighborSide(int side) {
        if (this.isLit) {
            int i;
            if (side == 3) { for (i = 0; i < 16; ++i) { this.propagateSkylightLevel(15, i); }
            } else if (side == 1) { for (i = 0; i < 16; ++i) { this.propagateSkylightLevel(0, i); }
            } else if (side == 0) { for (i = 0; i < 16; ++i) { this.propagateSkylightLevel(i, 15); }
            } else if (side == 2) { for (i = 0; i < 16; ++i) { this.propagateSkylightLevel(i, 0); }
            }
        }
    }

    /**
     * Replaces the array reference; every lookup here indexes it as y >> 4.
     */
    public void setSections(ChunkSection[] array) {
        this.sections = array;
    }

    /**
     * Needs terrain population, isLit and a finished light pass.
     */
    public boolean isPopulated() {
        return this.isTerrainPopulated && this.isLit && this.isLightPopulated;
    }

    /**
     * True at or above the column's topBlocks value, where getLightFor treats missing sections as
     * fully lit.
     */
    public boolean isTopBlockAt(int x, int y, int z) {
        return y >= this.topBlocks[z << 4 | x];
    }

    /**
     * Runs the same top scan as generateHeightMap but leaves sky light alone; setChunkData uses it
     * because the received data already carries light.
     */
    public void recalculateHeightMap() {
        int i = this.getTopFilledSegment(); this.minHeight = Integer.MAX_VALUE;
        for (int j = 0; j < 16; ++j) {
            for (int k = 0; k < 16; ++k) { this.heightMap[j + (k << 4)] = -999;
                int i1 = i + 16 - 1;
                while (i1 > 0) {
                    if (this.getBlock(j, i1 - 1, k).getLightOpacity() == 0) { --i1; continue; }
                    this.topBlocks[k << 4 | j] = i1;
                    if (i1 < this.minHeight) { this.minHeight = i1; }
                    break;
                }
            }
        }
        this.isModified = true;
    }

    /**
     * Only queues the work; updateLightNeighbors does it the next time populateChunk runs.
     */
    private void updateSkylightNeighborHeight(int x, int z) {
        this.lightUpdateFlags[x + z * 16] = true;
        this.lightDirty = true;
    }

    /**
     * Binds the tile entity to this world and to world coordinates, but stores it only over a
     * BlockBehavior block; an existing entry is invalidated before being replaced.
     */
    public void addEntityAt(int x, int y, int z, TileEntityBase entity) {
        IntVec3 location = new IntVec3(x, y, z);
        entity.setWorld(this.worldObj);
        entity.x = this.xPosition * 16 + x;
        entity.y = y;
        entity.z = this.zPosition * 16 + z;
        if (this.getBlock(x, y, z) instanceof BlockBehavior) {
            if (this.tileEntityMap.containsKey(location)) { ((TileEntityBase) this.tileEntityMap.get(location)).invalidate(); }
            entity.validate();
            this.tileEntityMap.put(location, entity);
        }
    }

    /**
     * Sets both load flags and registers the tile entities. Then, for each vertical list, it calls
     * onChunkLoad on every entity before adding the list to the world.
     */
    public void onLoad() {
        this.entitiesLoaded = true;
        this.isLoaded = true;
        this.worldObj.addTileEntities(this.tileEntityMap.values());
        for (int i = 0; i < this.entityLists.length; ++i) {
            Iterator iterator, iterator1;
            for (iterator1 = iterator = this.entityLists[i].iterator(); iterator1.hasNext(); iterator1 = iterator) {
                Entity entity = (Entity) iterator.next();
                entity.onChunkLoad();
            }
            this.worldObj.addEntities(this.entityLists[i]);
        }
    }

    public Random createSeededRandom(long seed) {
        return this.getRandomWithSeed(seed);
    }

    public BlockBase getBlockState(int x, int y, int z) {
        return this.getBlock(x, y, z);
    }

    public int getLightValueDelta(int x, int y, int z, int decrease) {
        return this.getLightDelta(x, y, z, decrease);
    }

    public void markDirty() {
        this.isModified = true;
    }

    /**
     * Clamps index to 0..15 so a stale or out-of-range chunkY still removes from an existing list;
     * an absent entity leaves the list unchanged.
     */
    public void removeEntityAtIndex(Entity entity, int index) {
        if (index < 0) { index = 0; }
        if (index >= this.entityLists.length) { index = this.entityLists.length - 1; }
        this.entityLists[index].remove(entity);
    }

    public boolean isAtLocation(int x, int z) {
        return x == this.xPosition && z == this.zPosition;
    }

    /**
     * Adds fixed multiples of x, x², z and z² to the world seed, then XORs with seed, so the same
     * chunk and seed give the same sequence. For example, x 1 and z 0 add 4987142 + 5947611 =
     * 10934753 to the world seed.
     */
    public Random getRandomWithSeed(long seed) {
        return new Random(this.worldObj.getSeed() + (long)(this.xPosition * this.xPosition * 4987142) + (long)(this.xPosition * 5947611) + this.zPosition * this.zPosition * 4392871L + (long)(this.zPosition * 389711) ^ seed);
    }

    public void setChunkData(byte[] abyte, int first, int i, boolean flag) {
        // Data is read in order: block ids, metadata, block light, sky light, extra block bits, biomes
        int j = 0;
        // first has one bit per section carrying ids, meta and light, and i has one bit per
        // section carrying extra block bits. flag marks a full column, which also carries biomes
        // and drops sections or extra bits not listed; for example, first 0b101 reads sections 0
        // and 2, and with flag set section 1 becomes null. The offset j advances by each array's
        // length, so bit masks and order must match the sender.
        boolean flag1 = !this.worldObj.provider.hasNoSky;
        for (int k = 0; k < this.sections.length; ++k) {
            if ((first & 1 << k) != 0) {
                if (this.sections[k] == null) {
                    this.sections[k] = new ChunkSection(k << 4, flag1);
                }
                byte[] abyte1 = this.sections[k].getBlockIds();
                System.arraycopy(abyte, j, abyte1, 0, abyte1.length);
                j += abyte1.length;
                continue;
            }
            if (!flag || this.sections[k] == null) continue;
            this.sections[k] = null;
        }
        for (int k = 0; k < this.sections.length; ++k) {
            if ((first & 1 << k) == 0 || this.sections[k] == null) continue;
            NibbleArray nibblearray = this.sections[k].getBlockMetaArray();
            System.arraycopy(abyte, j, nibblearray.data, 0, nibblearray.data.length);
            j += nibblearray.data.length;
        }
        for (int k = 0; k < this.sections.length; ++k) {
            if ((first & 1 << k) != 0 && this.sections[k] != null) {
                NibbleArray nibblearray1 = this.sections[k].getBlockLightArray();
                System.arraycopy(abyte, j, nibblearray1.data, 0, nibblearray1.data.length);
                j += nibblearray1.data.length;
            }
        }
        if (flag1) {
            for (int k = 0; k < this.sections.length; ++k) {
                if ((first & 1 << k) == 0 || this.sections[k] == null) continue;
                NibbleArray nibblearray1 = this.sections[k].getSkyLightArray();
                System.arraycopy(abyte, j, nibblearray1.data, 0, nibblearray1.data.length);
                j += nibblearray1.data.length;
            }
        }
        for (int k = 0; k < this.sections.length; ++k) {
            if ((i & 1 << k) != 0) {
                if (this.sections[k] == null) {
                    // Bits for missing sections still skip 2048 bytes so the data after them stays
                    // aligned.
                    j += 2048;
                    continue;
                }
                NibbleArray nibblearray1 = this.sections[k].getBlockMsbArray();
                if (nibblearray1 == null) {
                    nibblearray1 = this.sections[k].createBlockMsbArray();
                }
                System.arraycopy(abyte, j, nibblearray1.data, 0, nibblearray1.data.length);
                j += nibblearray1.data.length;
                continue;
            }
            if (!flag || this.sections[k] == null || this.sections[k].getBlockMsbArray() == null) continue;
            this.sections[k].clearBlockMsbArray();
        }
        // Biomes are present only in full-column data.
        if (flag) {
            System.arraycopy(abyte, j, this.biomeArray, 0, this.biomeArray.length);
            j += this.biomeArray.length;
        }
        for (int k = 0; k < this.sections.length; ++k) {
            if (this.sections[k] == null || (first & 1 << k) == 0) continue;
            this.sections[k].resetFlags();
        }
        // Received data counts as fully lit, so no local light pass runs; the height map and tile
        // entity caches are refreshed to match the new blocks.
        this.isLightPopulated = true;
        this.isLit = true;
        this.recalculateHeightMap();
        Iterator iterator = this.tileEntityMap.values().iterator();
        while (iterator.hasNext()) {
            TileEntityBase tileentity = (TileEntityBase)iterator.next();
            tileentity.invalidateCache();
        }
    }

    /**
     * The provider argument is ignored; biomes come from the world's own biome provider.
     */
    public Tile getBiome(int x, int z, ChunkProvider provider) {
        return this.getBiomeAt(x, z, this.worldObj.getBiomeProvider());
    }
}

/*
 * Stores one 16 by 16 by 16 cube of blocks. A byte array holds the low id bits, and nibble arrays
 * hold the high id bits, metadata, block light and sky light. The id array is indexed by
 * y<<8|z<<4|x, so coordinates must lie in 0 to 15. setBlock keeps two counters, for non-air blocks
 * and for randomly ticking blocks, which isEmpty and getNeedsRandomTick read. After arrays are
 * replaced through the setters, resetFlags recounts both counters.
 */
package unnamed;

public final class ChunkSection {
    private final int yBase;
    /**
     * Count of non-air blocks; zero makes isEmpty true.
     */
    private int blockRefCount;
    /**
     * Count of randomly ticking non-air blocks; above zero makes getNeedsRandomTick true.
     */
    private int tickRefCount;
    /**
     * Low eight bits of each block id, 4096 entries.
     */
    private byte[] blockIds;
    /**
     * Stays null until an id above 255 is stored; while null, every high part reads as zero.
     */
    private NibbleArray blockMsbArray;
    private NibbleArray blockMetaArray;
    private NibbleArray blockLightArray;
    /**
     * Left null when hasSky is false, so the sky light accessors must not be used on such a
     * section.
     */
    private NibbleArray skyLightArray;

    public ChunkSection(int yBase, boolean hasSky) {
        this.yBase = yBase;
        this.blockIds = new byte[4096];
        this.blockMetaArray = new NibbleArray(this.blockIds.length, 4);
        this.blockLightArray = new NibbleArray(this.blockIds.length, 4);
        if (hasSky) {
            this.skyLightArray = new NibbleArray(this.blockIds.length, 4);
        }
    }

    public BlockBase getBlock(int x, int y, int z) {
        // Masking with 255 undoes the signed byte; id 200 is stored as -56 and read back as 200.
        int id = this.blockIds[y << 8 | z << 4 | x] & 255;
        if (this.blockMsbArray != null) {
            // The high bits come from the extra nibble array; id 300 is 44 in the byte plus 1
            // shifted left by 8.
            id |= this.blockMsbArray.get(x, y, z) << 8;
        }
        return BlockBase.fromId(id);
    }

    public void setBlock(int x, int y, int z, BlockBase block) {
        // The old block's share of the counters is removed and the new block's share added, so
        // writing the same block again leaves both counters unchanged.
        BlockBase old = this.getBlock(x, y, z);
        if (old != Blocks.AIR) {
            --this.blockRefCount;
            if (old.isRandomlyTicking()) {
                --this.tickRefCount;
            }
        }
        if (block != Blocks.AIR) {
            ++this.blockRefCount;
            if (block.isRandomlyTicking()) {
                ++this.tickRefCount;
            }
        }
        int id = BlockBase.getShapeOf(block);
        this.blockIds[y << 8 | z << 4 | x] = (byte) (id & 255);
        // Ids above 255 keep bits 8 to 11 in the nibble array, which is created on first need;
        // bits above 11 are dropped.
        if (id > 255) {
            if (this.blockMsbArray == null) {
                this.blockMsbArray = new NibbleArray(this.blockIds.length, 4);
            }
            this.blockMsbArray.set(x, y, z, (id & 3840) >> 8);
        } else if (this.blockMsbArray != null) {
            this.blockMsbArray.set(x, y, z, 0);
        }
    }

    public int getMeta(int x, int y, int z) {
        return this.blockMetaArray.get(x, y, z);
    }

    public void setMeta(int x, int y, int z, int meta) {
        this.blockMetaArray.set(x, y, z, meta);
    }

    public boolean isEmpty() {
        return this.blockRefCount == 0;
    }

    public boolean getNeedsRandomTick() {
        return this.tickRefCount > 0;
    }

    public int getYLocation() {
        return this.yBase;
    }

    public int getSkyLight(int x, int y, int z) {
        return this.skyLightArray.get(x, y, z);
    }

    public void setSkyLight(int x, int y, int z, int value) {
        this.skyLightArray.set(x, y, z, value);
    }

    public int getBlockLight(int x, int y, int z) {
        return this.blockLightArray.get(x, y, z);
    }

    public void setBlockLight(int x, int y, int z, int value) {
        this.blockLightArray.set(x, y, z, value);
    }

    /**
     * Recounts both counters by scanning all 4096 positions. This is needed after setBlockIds or
     * the other setters, because they bypass setBlock.
     */
    public void resetFlags() {
        this.blockRefCount = 0;
        this.tickRefCount = 0;
        for (int x = 0; x < 16; ++x) {
            for (int y = 0; y < 16; ++y) {
                for (int z = 0; z < 16; ++z) {
                    BlockBase block = this.getBlock(x, y, z);
                    if (block != Blocks.AIR) {
                        ++this.blockRefCount;
                        if (block.isRandomlyTicking()) {
                            ++this.tickRefCount;
                        }
                    }
                }
            }
        }
    }

    public void finalizeSection() {
        this.resetFlags();
    }

    public byte[] getBlockIds() {
        return this.blockIds;
    }

    /**
     * The array is taken as given and not recounted; call resetFlags afterwards.
     */
    public void setBlockIds(byte[] blockIds) {
        this.blockIds = blockIds;
    }

    public NibbleArray getBlockMsbArray() {
        return this.blockMsbArray;
    }

    public NibbleArray getExtension() {
        return this.blockMsbArray;
    }

    public void setExtension(NibbleArray array) {
        this.blockMsbArray = array;
    }

    /**
     * Replaces any existing high-bit array with a fresh, zeroed one.
     */
    public NibbleArray createBlockMsbArray() {
        this.blockMsbArray = new NibbleArray(this.blockIds.length, 4);
        return this.blockMsbArray;
    }

    public void clearBlockMsbArray() {
        this.blockMsbArray = null;
    }

    public NibbleArray getBlockMetaArray() {
        return this.blockMetaArray;
    }

    public NibbleArray getBlockMetadata() {
        return this.blockMetaArray;
    }

    public void setBlockMetadata(NibbleArray array) {
        this.blockMetaArray = array;
    }

    public NibbleArray getBlockLightArray() {
        return this.blockLightArray;
    }

    public NibbleArray getBlockLight() {
        return this.blockLightArray;
    }

    public void setBlockLight(NibbleArray array) {
        this.blockLightArray = array;
    }

    public NibbleArray getSkyLightArray() {
        return this.skyLightArray;
    }

    public NibbleArray getSkyLight() {
        return this.skyLightArray;
    }

    public void setSkyLight(NibbleArray array) {
        this.skyLightArray = array;
    }
}

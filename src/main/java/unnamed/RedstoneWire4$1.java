/*
 * Scans around a start cell for an upright rectangle bounded by frameBlock and filled with
 * connectable cells, and can fill that interior with redstoneWire. The constructor does all
 * scanning: it lowers the start to the bottom of the open column, then uses findEndOffset along
 * lineDir to set origin at the last interior cell. It then measures length along wireDir from
 * there and calls computeWidth to count rows upward. Any failed step leaves origin null, which
 * isValid reports. placeWires reads origin, so it should only follow a true isValid.
 */
package unnamed;

public final class RedstoneWire4$1 {
    private static final String ERROR_STR = "";
    private final World world;
    /**
     * Index into RedstoneWire4.wireOffsets; must be 1 or 2, since entry 0 is an empty array and
     * reading it throws.
     */
    private final int dirIndex;
    private final int lineDir;
    private final int wireDir;
    private BlockPosition2 origin;
    private int length;
    private int width;
    /**
     * Incremented by computeWidth for each interior cell it visits that already holds
     * redstoneWire.
     */
    private int poweredCount = 0;
    
    public void placeWires() {
        // Fills length cells along wireDir by width cells upward, storing dirIndex as metadata
        // with flag 2.
        for (int l = 0; l < this.length; l++) {
            int x1 = this.origin.x + DirectionOffsets.offsetX[this.wireDir] * l;
            int z1 = this.origin.z + DirectionOffsets.offsetZ[this.wireDir] * l;
            for (int w = 0; w < this.width; w++) {
                int y = this.origin.y + w;
                this.world.setBlockWithMetadata(x1, y, z1, KeywordTokens.redstoneWire,
                        this.dirIndex, 2);
            }
        }
    }

    /**
     * Walks up to 22 cells along lineDirection while each cell is connectable and stands on
     * frameBlock. It returns the stop offset only if that cell is frameBlock, else 0. Example:
     * open cells on frame at offsets 0 and 1, with frameBlock at 2, give 2.
     */
    public int findEndOffset(int x, int y, int z, int lineDirection) {
        int dirX = DirectionOffsets.offsetX[lineDirection];
        int dirZ = DirectionOffsets.offsetZ[lineDirection];
        int offset;
        for (offset = 0; offset < 22; offset++) {
            BlockBase block = this.world.getBlock(x + dirX * offset, y, z
                    + dirZ * offset);
            if (!isWireConnectable(block)) {
                break;
            }
            block = this.world.getBlock(x + dirX * offset, y - 1, z
                    + dirZ * offset);
            if (block != KeywordTokens.frameBlock) {
                break;
            }
        }

        BlockBase block = this.world.getBlock(x + dirX * offset, y, z
                + dirZ * offset);
        if (block == KeywordTokens.frameBlock) {
            return offset;
        }
        return 0;
    }

    public boolean isValid() {
        return (this.origin != null) && (this.length >= 2) && (this.length <= 21)
                && (this.width >= 3) && (this.width <= 21);
    }

    public RedstoneWire4$1(World world, int x, int y, int z, int dirIndex) {
        this.world = world;
        this.dirIndex = dirIndex;
        this.lineDir = RedstoneWire4.wireOffsets[dirIndex][0];
        this.wireDir = RedstoneWire4.wireOffsets[dirIndex][1];
        // move down to the lowest connectable block, at most 21 steps
        for (int y1 = y; (y > y1 - 21) && (y > 0)
                && (isWireConnectable(world.getBlock(x, y - 1, z)));) {
            y--;
        }

        // Subtracting 1 steps back from the frame to the last interior cell; a result of 0 gives
        // -1 and leaves origin null.
        int offset = findEndOffset(x, y, z, this.lineDir) - 1;
        if (offset >= 0) {
            this.origin = new BlockPosition2(x
                    + offset * DirectionOffsets.offsetX[this.lineDir], y, z
                    + offset * DirectionOffsets.offsetZ[this.lineDir]);
            this.length = findEndOffset(this.origin.x, this.origin.y,
                    this.origin.z, this.wireDir);
            if ((this.length < 2) || (this.length > 21)) {
                this.origin = null;
                this.length = 0;
            }
        }
        if (this.origin != null) {
            this.width = computeWidth();
        }
    }

    /**
     * Existing redstoneWire counts as interior, so an already filled frame still scans as valid.
     */
    public boolean isWireConnectable(BlockBase block) {
        return (block.owner == Blocks.openMaterial)
                || (block == KeywordTokens.passableBlock)
                || (block == KeywordTokens.redstoneWire);
    }

    public int computeWidth() {
        this.width = 0;
        // count the rows that are open inside and bounded by frame blocks at both ends
        widthLoop: while (this.width < 21) {
            int y = this.origin.y + this.width;
            for (int l1 = 0; l1 < this.length; l1++) {
                int x1 = this.origin.x + l1
                        * DirectionOffsets.offsetX[RedstoneWire4.wireOffsets[this.dirIndex][1]];
                int z1 = this.origin.z + l1
                        * DirectionOffsets.offsetZ[RedstoneWire4.wireOffsets[this.dirIndex][1]];
                BlockBase block = this.world.getBlock(x1, y, z1);
                if (!isWireConnectable(block)) {
                    break widthLoop;
                }
                if (block == KeywordTokens.redstoneWire) {
                    this.poweredCount += 1;
                }

                BlockBase block1;
                // The first cell of each row needs frameBlock on its lineDir side, and the last
                // cell needs frameBlock beyond it along wireDir. With length at least 2 these are
                // different cells.
                if (l1 == 0) {
                    block1 = this.world.getBlock(x1
                            + DirectionOffsets.offsetX[RedstoneWire4.wireOffsets[this.dirIndex][0]],
                            y,
                            z1
                                    + DirectionOffsets.offsetZ[RedstoneWire4.wireOffsets[this.dirIndex][0]]);

                    if (block1 != KeywordTokens.frameBlock) {
                        break widthLoop;
                    }
                } else if ((l1 == this.length - 1)
                        && (block1 = this.world.getBlock(x1
                                + DirectionOffsets.offsetX[RedstoneWire4.wireOffsets[this.dirIndex][1]],
                                y,
                                z1 + DirectionOffsets.offsetZ[RedstoneWire4.wireOffsets[this.dirIndex][1]])) != KeywordTokens.frameBlock) {
                    break widthLoop;
                }
            }

            this.width += 1;
        }

        // the row above the last one must be made of frame blocks
        for (int i = 0; i < this.length; i++) {
            int x = this.origin.x + i
                    * DirectionOffsets.offsetX[RedstoneWire4.wireOffsets[this.dirIndex][1]];
            int y = this.origin.y + this.width;
            int z = this.origin.z + i
                    * DirectionOffsets.offsetZ[RedstoneWire4.wireOffsets[this.dirIndex][1]];
            if (this.world.getBlock(x, y, z) != KeywordTokens.frameBlock) {
                this.width = 0;
                break;
            }
        }
        // A width under 3, including the 0 set when the top row is incomplete, discards the whole
        // scan.
        if ((this.width > 21) || (this.width < 3)) {
            this.origin = null;
            this.length = 0;
            this.width = 0;
        }
        return this.width;
    }

    /**
     * Static accessors through which RedstoneWire4 reads the scan results.
     */
    public static int getLength(RedstoneWire4$1 data) {
        return data.length;
    }

    public static int getPoweredCount(RedstoneWire4$1 data) {
        return data.poweredCount;
    }

    public static int getWidth(RedstoneWire4$1 data) {
        return data.width;
    }
}

/*
 * Builds an L-shaped house in a 9 by 7 by 12 box: a front block spanning x 0..8 and z 0..4, and a
 * rear wing spanning x 2..8 and z 5..10. The static create method makes the rotated box, checks
 * it, and builds the piece, which keeps the rotation as its orientation. On its first call,
 * generate moves the box so it sits on the ground. It then draws in layers: air, floors, walls,
 * roof stairs, windows, the door and step, and the foundation. The order matters because each
 * later placement overwrites the blocks before it.
 */
package unnamed;

import java.util.List;
import java.util.Random;

/**
 * A structure piece with a 9 x 7 x 12 bounding box.
 */
public final class ChamberPiece extends StructurePiece {
    private static final String CLASS_LINK = "CL_00000530";

    /**
     * Sets no fields itself, so orientation and boundingBox keep whatever the implicit super()
     * call leaves in them.
     */
    public ChamberPiece() {
    }

    /**
     * Callers must pass the same variant that was used to rotate bounds, because the local
     * coordinates in generate are read through that orientation.
     */
    public ChamberPiece(Level level, int partIndex, Random rng, IntBounds bounds, int variant) {
        super(level, partIndex);
        this.orientation = variant;
        this.boundingBox = bounds;
    }

    /**
     * Create a new ChamberPiece if the rotated bounding box passes the fit check
     * and does not overlap with any existing pieces.
     *
     * @param levelRef     the level reference
     * @param pieceList    list of existing structure pieces
     * @param rng          random source
     * @param worldX       world X origin
     * @param worldY       world Y origin
     * @param worldZ       world Z origin
     * @param rotation     rotation index
     * @param partIndex    part index
     * @return a new ChamberPiece, or null if the bounds do not fit or overlap another piece
     */
    public static ChamberPiece create(Level levelRef, List pieceList, Random rng,
                                      int worldX, int worldY, int worldZ,
                                      int rotation, int partIndex) {
        // The extents 9, 7, 12 are the unrotated box size, so local coordinates run x 0..8, y 0..6
        // and z 0..11 before the rotation is applied.
        IntBounds bounds = IntBounds.rotate(worldX, worldY, worldZ,
                0, 0, 0, 9, 7, 12, rotation);
        if (!fitsInBounds(bounds)) {
            return null;
        }
        // Like the failed fit check above, a found overlap yields null, so callers must handle a
        // null piece.
        if (PieceCollection.findOverlap(pieceList, bounds) != null) {
            return null;
        }
        return new ChamberPiece(levelRef, partIndex, rng, bounds, rotation);
    }

    /**
     * Returns true on every path, including when no ground level could be found.
     */
    @Override
    public boolean generate(World world, Random rng, IntBounds bounds) {
        // Align the piece to the ground level once
        if (groundLevel < 0) {
            // A negative groundLevel means the box has not been aligned yet. If the search also
            // returns negative, nothing is drawn and groundLevel stays negative, so a later call
            // tries again.
            groundLevel = findGroundLevel(world, bounds);
            if (groundLevel < 0) {
                return true;
            }
            // The shift makes the new maxY equal groundLevel + 6. For example, with maxY 80 and
            // groundLevel 64, the offset is 64 - 80 + 6 = -10, which gives maxY 70, so the 7-high
            // box starts at the ground.
            boundingBox.offset(0, groundLevel - boundingBox.maxY + 7 - 1, 0);
        }

        // Interior volumes
        fillBlocks(world, bounds, 1, 1, 1, 7, 4, 4,
                Blocks.AIR, Blocks.AIR, false);
        // This is the rear wing's interior. Together with the fill above, it carves out the
        // L-shaped footprint that the foundation loops at the end follow.
        fillBlocks(world, bounds, 2, 1, 6, 8, 4, 10,
                Blocks.AIR, Blocks.AIR, false);

        // Floors
        fillBlocks(world, bounds, 2, 0, 5, 8, 0, 10,
                BlockIds.wallBlock, BlockIds.wallBlock, false);
        fillBlocks(world, bounds, 1, 0, 1, 7, 0, 4,
                BlockIds.wallBlock, BlockIds.wallBlock, false);

        // Lower walls
        fillBlocks(world, bounds, 0, 0, 0, 0, 3, 5,
                BlockIds.foundationBlock, BlockIds.foundationBlock, false);
        fillBlocks(world, bounds, 8, 0, 0, 8, 3, 10,
                BlockIds.foundationBlock, BlockIds.foundationBlock, false);
        fillBlocks(world, bounds, 1, 0, 0, 7, 2, 0,
                BlockIds.foundationBlock, BlockIds.foundationBlock, false);
        fillBlocks(world, bounds, 1, 0, 5, 2, 1, 5,
                BlockIds.foundationBlock, BlockIds.foundationBlock, false);
        fillBlocks(world, bounds, 2, 0, 6, 2, 3, 10,
                BlockIds.foundationBlock, BlockIds.foundationBlock, false);
        fillBlocks(world, bounds, 3, 0, 10, 7, 3, 10,
                BlockIds.foundationBlock, BlockIds.foundationBlock, false);

        // Upper walls
        fillBlocks(world, bounds, 1, 2, 0, 7, 3, 0,
                BlockIds.wallBlock, BlockIds.wallBlock, false);
        fillBlocks(world, bounds, 1, 2, 5, 2, 3, 5,
                BlockIds.wallBlock, BlockIds.wallBlock, false);

        // Upper structure
        fillBlocks(world, bounds, 0, 4, 1, 8, 4, 1,
                BlockIds.wallBlock, BlockIds.wallBlock, false);
        fillBlocks(world, bounds, 0, 4, 4, 3, 4, 4,
                BlockIds.wallBlock, BlockIds.wallBlock, false);
        fillBlocks(world, bounds, 0, 5, 2, 8, 5, 3,
                BlockIds.wallBlock, BlockIds.wallBlock, false);

        placeBlock(world, BlockIds.wallBlock, 0, 0, 4, 2, bounds);
        placeBlock(world, BlockIds.wallBlock, 0, 0, 4, 3, bounds);
        placeBlock(world, BlockIds.wallBlock, 0, 8, 4, 2, bounds);
        placeBlock(world, BlockIds.wallBlock, 0, 8, 4, 3, bounds);
        placeBlock(world, BlockIds.wallBlock, 0, 8, 4, 4, bounds);

        // Roof stairs on both slopes
        int stairEast = blockMeta(BlockIds.roofStairs, 3);
        int stairWest = blockMeta(BlockIds.roofStairs, 2);

        // Each pass of z lays the front roof slope at depth z and height 4 + z, and mirrors it at
        // depth 5 - z. At z = -1, both rows hang at height 3 as eaves just outside the walls.
        for (int z = -1; z <= 2; z++) {
            for (int x = 0; x <= 8; x++) {
                placeBlock(world, BlockIds.roofStairs, stairEast, x, 4 + z, z, bounds);
                // This condition skips mirrored stairs where the rear wing meets the roof. At z =
                // -1, only x 0..1 get one (depth 6, outside the wing). At z = 0, only x 0..3 do.
                // At z = 1, x 5 is left open for the ridge at x 5 laid below.
                if ((z > -1 || x <= 1) && (z > 0 || x <= 3)
                        && (z > 1 || x <= 4 || x >= 6)) {
                    placeBlock(world, BlockIds.roofStairs, stairWest, x, 4 + z, 5 - z, bounds);
                }
            }
        }

        // These fills climb toward the rear ridge at x 5 and height 6: x 3 and x 7 at height 4,
        // then x 4 and x 6 at height 5.
        fillBlocks(world, bounds, 3, 4, 5, 3, 4, 10,
                BlockIds.wallBlock, BlockIds.wallBlock, false);
        fillBlocks(world, bounds, 7, 4, 2, 7, 4, 10,
                BlockIds.wallBlock, BlockIds.wallBlock, false);
        fillBlocks(world, bounds, 4, 5, 4, 4, 5, 10,
                BlockIds.wallBlock, BlockIds.wallBlock, false);
        fillBlocks(world, bounds, 6, 5, 4, 6, 5, 10,
                BlockIds.wallBlock, BlockIds.wallBlock, false);
        fillBlocks(world, bounds, 5, 6, 3, 5, 6, 10,
                BlockIds.wallBlock, BlockIds.wallBlock, false);

        // Diagonal descending band
        int stairSouth = blockMeta(BlockIds.roofStairs, 0);
        // This builds the rear roof's west slope. For i = 4, a wall block goes at (4,6,3) and
        // stairs fill z 4..10 at height 6. For i = 1, a wall block goes at (1,3,6) and stairs fill
        // z 7..10 at height 3.
        for (int i = 4; i >= 1; i--) {
            placeBlock(world, BlockIds.wallBlock, 0, i, 2 + i, 7 - i, bounds);
            for (int z = 8 - i; z <= 10; z++) {
                placeBlock(world, BlockIds.roofStairs, stairSouth, i, 2 + i, z, bounds);
            }
        }

        // Upper stair band
        int stairBack = blockMeta(BlockIds.roofStairs, 1);
        placeBlock(world, BlockIds.wallBlock, 0, 6, 6, 3, bounds);
        placeBlock(world, BlockIds.wallBlock, 0, 7, 5, 4, bounds);
        placeBlock(world, BlockIds.roofStairs, stairBack, 6, 6, 4, bounds);

        // This builds the east slope, with the height given by 12 - x: x 6 at height 6, x 7 at
        // height 5 and x 8 at height 4, across z 5..10.
        for (int x = 6; x <= 8; x++) {
            for (int z = 5; z <= 10; z++) {
                placeBlock(world, BlockIds.roofStairs, stairBack, x, 12 - x, z, bounds);
            }
        }

        // Wall frames and windows
        placeBlock(world, BlockIds.frameBlock, 0, 0, 2, 1, bounds);
        placeBlock(world, BlockIds.frameBlock, 0, 0, 2, 4, bounds);
        placeBlock(world, BlockIds.windowBlock, 0, 0, 2, 2, bounds);
        placeBlock(world, BlockIds.windowBlock, 0, 0, 2, 3, bounds);
        placeBlock(world, BlockIds.frameBlock, 0, 4, 2, 0, bounds);
        placeBlock(world, BlockIds.windowBlock, 0, 5, 2, 0, bounds);
        placeBlock(world, BlockIds.frameBlock, 0, 6, 2, 0, bounds);
        placeBlock(world, BlockIds.frameBlock, 0, 8, 2, 1, bounds);
        placeBlock(world, BlockIds.windowBlock, 0, 8, 2, 2, bounds);
        placeBlock(world, BlockIds.windowBlock, 0, 8, 2, 3, bounds);
        placeBlock(world, BlockIds.frameBlock, 0, 8, 2, 4, bounds);
        // A solid wall block at (8,2,5) separates the two window bays on the east wall.
        placeBlock(world, BlockIds.wallBlock, 0, 8, 2, 5, bounds);
        placeBlock(world, BlockIds.frameBlock, 0, 8, 2, 6, bounds);
        placeBlock(world, BlockIds.windowBlock, 0, 8, 2, 7, bounds);
        placeBlock(world, BlockIds.windowBlock, 0, 8, 2, 8, bounds);
        placeBlock(world, BlockIds.frameBlock, 0, 8, 2, 9, bounds);
        placeBlock(world, BlockIds.frameBlock, 0, 2, 2, 6, bounds);
        placeBlock(world, BlockIds.windowBlock, 0, 2, 2, 7, bounds);
        placeBlock(world, BlockIds.windowBlock, 0, 2, 2, 8, bounds);
        placeBlock(world, BlockIds.frameBlock, 0, 2, 2, 9, bounds);
        placeBlock(world, BlockIds.frameBlock, 0, 4, 4, 10, bounds);
        placeBlock(world, BlockIds.windowBlock, 0, 5, 4, 10, bounds);
        placeBlock(world, BlockIds.frameBlock, 0, 6, 4, 10, bounds);
        placeBlock(world, BlockIds.wallBlock, 0, 5, 5, 10, bounds);

        // Doorway opening
        placeBlock(world, Blocks.AIR, 0, 2, 1, 0, bounds);
        placeBlock(world, Blocks.AIR, 0, 2, 2, 0, bounds);

        // The light sits just inside the entrance, above the doorway, at (2,3,1).
        placeBlock(world, BlockIds.lightBlock, 0, 2, 3, 1, bounds);

        // Door
        placeWithMeta(world, bounds, rng, 2, 1, 0, blockMeta(BlockIds.doorBlock, 1));

        // Space in front of the door
        fillBlocks(world, bounds, 1, 0, -1, 3, 2, -1,
                Blocks.AIR, Blocks.AIR, false);

        // Add a step in front of the door if the ground there is one block lower
        if (getBlock(world, 2, 0, -1, bounds).getMaterial() == Blocks.emptyMaterial
                && getBlock(world, 2, -1, -1, bounds).getMaterial() != Blocks.emptyMaterial) {
            // The step is placed only when (2,0,-1) is of the empty material and the block below
            // it is not. That means the ground just outside the door is one block lower than the
            // floor.
            placeBlock(world, BlockIds.stepBlock, blockMeta(BlockIds.stepBlock, 3), 2, 0, -1, bounds);
        }

        // Clear above and fill below the footprint
        for (int z = 0; z < 5; z++) {
            // This covers the front block, x 0..8 and z 0..4. The loop below handles the narrower
            // rear wing, x 2..8 and z 5..10.
            for (int x = 0; x < 9; x++) {
                // Height 7 is the first level above the 7-high box (y 0..6), so this works just
                // over the roof.
                placeIfEmpty(world, x, 7, z, bounds);
                // Each column starts at y = -1, directly under the floor at y 0.
                placeColumn(world, BlockIds.foundationBlock, 0, x, -1, z, bounds);
            }
        }

        for (int z = 5; z < 11; z++) {
            for (int x = 2; x < 9; x++) {
                placeIfEmpty(world, x, 7, z, bounds);
                placeColumn(world, BlockIds.foundationBlock, 0, x, -1, z, bounds);
            }
        }

        placeEntry(world, bounds, 4, 1, 2, 2);

        return true;
    }
}

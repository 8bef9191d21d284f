package unnamed;

import java.util.List;
import java.util.Random;

public final class ShelterPiece extends StructurePiece {

    /** Box width. */
    private static final int WIDTH = 9;
    /** Box height. */
    private static final int HEIGHT = 9;
    /** Box depth. */
    private static final int DEPTH = 6;

    private static final String EMPTY = "";

    @Override
    public int getYOffset(int index) {
        return 1;
    }

    public static ShelterPiece create(Level level, List pieces, Random random, int x, int y, int z, int rotation, int genDepth) {
        // Get bounding box
        IntBounds bounds = IntBounds.rotate(x, y, z, 0, 0, 0, WIDTH, HEIGHT, DEPTH, rotation);
        // Check if bounds are valid
        if (!fitsInWorld(bounds) || PieceCollection.findIntersecting(pieces, bounds) != null) return null;
        // Return new ShelterPiece
        return new ShelterPiece(level, genDepth, random, bounds, rotation);
    }

    public ShelterPiece(Level level, int genDepth, Random random, IntBounds bounds, int rotation) {
        super(level, genDepth);
        // Store rotation
        this.orientation = rotation;
        // Store the bounding box
        this.boundingBox = bounds;
    }

    public ShelterPiece() {
    }

    @Override
    public boolean generate(World world, Random random, IntBounds chunkBounds) {
        // Check if we haven't initialized y value yet
        if (groundLevel < 0) {
            // Try to get ground y value
            groundLevel = findGroundY(world, chunkBounds);
            // Check if failed
            if (groundLevel < 0) return true;
            // Set bounding box y value
            boundingBox.offset(0, groundLevel - boundingBox.maxY + HEIGHT - 1, 0);
        }
        // Clear the interior
        fillBox(world, chunkBounds, 1, 1, 1, 7, 5, 4, Blocks.AIR, Blocks.AIR, false);
        // Floor
        fillBox(world, chunkBounds, 0, 0, 0, 8, 0, 5, BlockIds.foundation, BlockIds.foundation, false);
        // Ceiling
        fillBox(world, chunkBounds, 0, 5, 0, 8, 5, 5, BlockIds.foundation, BlockIds.foundation, false);
        // Roof core
        fillBox(world, chunkBounds, 0, 6, 1, 8, 6, 4, BlockIds.foundation, BlockIds.foundation, false);
        // Roof ridge
        fillBox(world, chunkBounds, 0, 7, 2, 8, 7, 3, BlockIds.foundation, BlockIds.foundation, false);
        // Stair orientations for the two roof slopes
        int leftVariant = getBlockVariant(BlockIds.stairs, 3);
        int rightVariant = getBlockVariant(BlockIds.stairs, 2);
        // Build both roof slopes, one step higher per row
        for (int zOffset = -1; zOffset <= 2; ++zOffset) {
            for (int xOffset = 0; xOffset <= 8; ++xOffset) {
                placeBlock(world, BlockIds.stairs, leftVariant, xOffset, 6 + zOffset, zOffset, chunkBounds);
                placeBlock(world, BlockIds.stairs, rightVariant, xOffset, 6 + zOffset, 5 - zOffset, chunkBounds);
            }
        }
        // Fill left wall (on the bottom)
        fillBox(world, chunkBounds, 0, 1, 0, 0, 1, 5, BlockIds.foundation, BlockIds.foundation, false);
        // Fill right wall (on the bottom)
        fillBox(world, chunkBounds, 1, 1, 5, 8, 1, 5, BlockIds.foundation, BlockIds.foundation, false);
        // Fill top wall (on the bottom)
        fillBox(world, chunkBounds, 8, 1, 0, 8, 1, 4, BlockIds.foundation, BlockIds.foundation, false);
        // Fill bottom wall (on the bottom)
        fillBox(world, chunkBounds, 2, 1, 0, 7, 1, 0, BlockIds.foundation, BlockIds.foundation, false);
        // Fill corners
        fillBox(world, chunkBounds, 0, 2, 0, 0, 4, 0, BlockIds.foundation, BlockIds.foundation, false);
        fillBox(world, chunkBounds, 0, 2, 5, 0, 4, 5, BlockIds.foundation, BlockIds.foundation, false);
        fillBox(world, chunkBounds, 8, 2, 5, 8, 4, 5, BlockIds.foundation, BlockIds.foundation, false);
        fillBox(world, chunkBounds, 8, 2, 0, 8, 4, 0, BlockIds.foundation, BlockIds.foundation, false);
        // Fill walls
        fillBox(world, chunkBounds, 0, 2, 1, 0, 4, 4, BlockIds.wallBlock, BlockIds.wallBlock, false);
        fillBox(world, chunkBounds, 1, 2, 5, 7, 4, 5, BlockIds.wallBlock, BlockIds.wallBlock, false);
        fillBox(world, chunkBounds, 8, 2, 1, 8, 4, 4, BlockIds.wallBlock, BlockIds.wallBlock, false);
        fillBox(world, chunkBounds, 1, 2, 0, 7, 4, 0, BlockIds.wallBlock, BlockIds.wallBlock, false);
        // Windows
        placeBlock(world, BlockIds.window, 0, 4, 2, 0, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 5, 2, 0, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 6, 2, 0, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 4, 3, 0, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 5, 3, 0, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 6, 3, 0, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 0, 2, 2, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 0, 2, 3, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 0, 3, 2, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 0, 3, 3, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 8, 2, 2, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 8, 2, 3, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 8, 3, 2, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 8, 3, 3, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 2, 2, 5, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 3, 2, 5, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 5, 2, 5, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 6, 2, 5, chunkBounds);
        // Upper beams and the shelf row
        fillBox(world, chunkBounds, 1, 4, 1, 7, 4, 1, BlockIds.wallBlock, BlockIds.wallBlock, false);
        fillBox(world, chunkBounds, 1, 4, 4, 7, 4, 4, BlockIds.wallBlock, BlockIds.wallBlock, false);
        fillBox(world, chunkBounds, 1, 3, 4, 7, 3, 4, BlockIds.shelf, BlockIds.shelf, false);
        // Block at the end of the seat row
        placeBlock(world, BlockIds.wallBlock, 0, 7, 1, 4, chunkBounds);
        // Corner seat
        placeBlock(world, BlockIds.stairs, getBlockVariant(BlockIds.stairs, 0), 7, 1, 3, chunkBounds);
        // Row of seats along the back
        int topVariant = getBlockVariant(BlockIds.stairs, 3);
        placeBlock(world, BlockIds.stairs, topVariant, 6, 1, 4, chunkBounds);
        placeBlock(world, BlockIds.stairs, topVariant, 5, 1, 4, chunkBounds);
        placeBlock(world, BlockIds.stairs, topVariant, 4, 1, 4, chunkBounds);
        placeBlock(world, BlockIds.stairs, topVariant, 3, 1, 4, chunkBounds);
        // Tables in front of the seats
        placeBlock(world, BlockIds.tableLeg, 0, 6, 1, 3, chunkBounds);
        placeBlock(world, BlockIds.tableTop, 0, 6, 2, 3, chunkBounds);
        placeBlock(world, BlockIds.tableLeg, 0, 4, 1, 3, chunkBounds);
        placeBlock(world, BlockIds.tableTop, 0, 4, 2, 3, chunkBounds);
        // Corner furniture
        placeBlock(world, BlockIds.furniture, 0, 7, 1, 1, chunkBounds);
        // Clear the doorway
        placeBlock(world, Blocks.AIR, 0, 1, 1, 0, chunkBounds);
        placeBlock(world, Blocks.AIR, 0, 1, 2, 0, chunkBounds);
        // Place the door
        placeSubPiece(world, chunkBounds, random, 1, 1, 0, getBlockVariant(BlockIds.door, 1));
        // Check if the spot in front of the door is empty
        if (getBlockAt(world, 1, 0, -1, chunkBounds).getMaterial() == Blocks.airMaterial) {
            // Check if there is something below it to stand on
            if (getBlockAt(world, 1, -1, -1, chunkBounds).getMaterial() != Blocks.airMaterial) {
                // Place a step in front of the door
                placeBlock(world, BlockIds.doorStep, getBlockVariant(BlockIds.doorStep, 3), 1, 0, -1, chunkBounds);
            }
        }
        // Loop over the footprint
        for (int y = 0; y < 6; ++y) {
            for (int x = 0; x < 9; ++x) {
                // Clear the column above
                fillColumn(world, x, 9, y, chunkBounds);
                // Fill the ground below with foundation
                placeBlockOffset(world, BlockIds.foundation, 0, x, -1, y, chunkBounds);
            }
        }
        // Place features
        placeFeature(world, chunkBounds, 2, 1, 2, 1);
        return true;
    }
}

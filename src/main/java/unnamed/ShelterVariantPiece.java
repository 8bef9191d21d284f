package unnamed;

import java.util.List;
import java.util.Random;

public final class ShelterVariantPiece extends StructurePiece {

    /** Box width. */
    private static final int WIDTH = 4;
    /** Box height. */
    private static final int HEIGHT = 6;
    /** Box depth. */
    private static final int DEPTH = 5;

    /** Position of the table along the back wall; 0 means no table. */
    private int variant;
    /** When set, the roof is placed one block lower. */
    private boolean flipped;

    private static final String EMPTY = "";

    @Override
    public void readAdditional(CompoundTag tag) {
        super.readAdditional(tag);
        this.variant = tag.getInt(ByteReader.xorDecode(EMPTY));
        this.flipped = tag.getBoolean(GridPathfinder.unscrambleText(EMPTY));
    }

    @Override
    public void writeAdditional(CompoundTag tag) {
        super.writeAdditional(tag);
        tag.putInt(ByteReader.xorDecode(EMPTY), this.variant);
        tag.putBoolean(GridPathfinder.unscrambleText(EMPTY), this.flipped);
    }

    public static ShelterVariantPiece create(Level level, List pieces, Random random, int x, int y, int z, int rotation, int genDepth) {
        // Get bounding box
        IntBounds bounds = IntBounds.rotate(x, y, z, 0, 0, 0, WIDTH, HEIGHT, DEPTH, rotation);
        // Check if bounds are valid
        if (!fitsInWorld(bounds) || PieceCollection.findIntersecting(pieces, bounds) != null) return null;
        // Return new ShelterVariantPiece
        return new ShelterVariantPiece(level, genDepth, random, bounds, rotation);
    }

    public ShelterVariantPiece(Level level, int genDepth, Random random, IntBounds bounds, int rotation) {
        super(level, genDepth);
        // Store rotation
        this.orientation = rotation;
        // Store the bounding box
        this.boundingBox = bounds;
        // Store flipped value
        this.flipped = random.nextBoolean();
        // Store table position
        this.variant = random.nextInt(3);
    }

    public ShelterVariantPiece() {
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
        fillBox(world, chunkBounds, 1, 1, 1, 3, 5, 4, Blocks.AIR, Blocks.AIR, false);
        // Floor
        fillBox(world, chunkBounds, 0, 0, 0, 3, 0, 4, BlockIds.foundation, BlockIds.foundation, false);
        // Floor centre
        fillBox(world, chunkBounds, 1, 0, 1, 2, 0, 3, BlockIds.floorFill, BlockIds.floorFill, false);
        // Roof, one block lower when flipped
        if (flipped) {
            fillBox(world, chunkBounds, 1, 4, 1, 2, 4, 3, BlockIds.timber, BlockIds.timber, false);
        } else {
            fillBox(world, chunkBounds, 1, 5, 1, 2, 5, 3, BlockIds.timber, BlockIds.timber, false);
        }
        // Roof edge
        placeBlock(world, BlockIds.timber, 0, 1, 4, 0, chunkBounds);
        placeBlock(world, BlockIds.timber, 0, 2, 4, 0, chunkBounds);
        placeBlock(world, BlockIds.timber, 0, 1, 4, 4, chunkBounds);
        placeBlock(world, BlockIds.timber, 0, 2, 4, 4, chunkBounds);
        placeBlock(world, BlockIds.timber, 0, 0, 4, 1, chunkBounds);
        placeBlock(world, BlockIds.timber, 0, 0, 4, 2, chunkBounds);
        placeBlock(world, BlockIds.timber, 0, 0, 4, 3, chunkBounds);
        placeBlock(world, BlockIds.timber, 0, 3, 4, 1, chunkBounds);
        placeBlock(world, BlockIds.timber, 0, 3, 4, 2, chunkBounds);
        placeBlock(world, BlockIds.timber, 0, 3, 4, 3, chunkBounds);
        // Corner pillars
        fillBox(world, chunkBounds, 0, 1, 0, 0, 3, 0, BlockIds.timber, BlockIds.timber, false);
        fillBox(world, chunkBounds, 3, 1, 0, 3, 3, 0, BlockIds.timber, BlockIds.timber, false);
        fillBox(world, chunkBounds, 0, 1, 4, 0, 3, 4, BlockIds.timber, BlockIds.timber, false);
        fillBox(world, chunkBounds, 3, 1, 4, 3, 3, 4, BlockIds.timber, BlockIds.timber, false);
        // Side walls
        fillBox(world, chunkBounds, 0, 1, 1, 0, 3, 3, BlockIds.wallBlock, BlockIds.wallBlock, false);
        fillBox(world, chunkBounds, 3, 1, 1, 3, 3, 3, BlockIds.wallBlock, BlockIds.wallBlock, false);
        // Front and back walls
        fillBox(world, chunkBounds, 1, 1, 0, 2, 3, 0, BlockIds.wallBlock, BlockIds.wallBlock, false);
        fillBox(world, chunkBounds, 1, 1, 4, 2, 3, 4, BlockIds.wallBlock, BlockIds.wallBlock, false);
        // Windows
        placeBlock(world, BlockIds.window, 0, 0, 2, 2, chunkBounds);
        placeBlock(world, BlockIds.window, 0, 3, 2, 2, chunkBounds);
        // Table, if any
        if (this.variant > 0) {
            placeBlock(world, BlockIds.tableLeg, 0, this.variant, 1, 3, chunkBounds);
            placeBlock(world, BlockIds.tableTop, 0, this.variant, 2, 3, chunkBounds);
        }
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
        for (int y = 0; y < 5; ++y) {
            for (int x = 0; x < 4; ++x) {
                // Clear the column above
                fillColumn(world, x, 6, y, chunkBounds);
                // Fill the ground below with foundation
                placeBlockOffset(world, BlockIds.foundation, 0, x, -1, y, chunkBounds);
            }
        }
        // Place features
        placeFeature(world, chunkBounds, 1, 1, 2, 1);
        return true;
    }
}

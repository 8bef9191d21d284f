/*
 * Builds a fixed 7 by 4 by 9 piece: a framed ground layer holding two double-width strips on
 * either side of a centre line, with one randomly chosen state set on each side. create rotates
 * the box for the facing and returns null if the box is invalid or hits an existing piece. The
 * constructor draws the two states once, and populate snaps the box to the ground on its first run
 * before drawing. writeToNbt and readFromNbt persist both states, so a reloaded piece draws the
 * same ones.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class FarmPiece
        extends StructurePiece {
    private static final String EMPTY_KEY = "";
    private BlockBase topState;
    private BlockBase bottomState;

    /**
     * Callers must handle a null result, which means the rotated box failed isValidBox or overlaps
     * a piece already in the list.
     */
    public static FarmPiece create(Level level, List pieces, Random rand,
                                   int x, int y, int z, int facing, int depth) {
        IntBounds box = IntBounds.rotate(x, y, z, 0, 0, 0, 7, 4, 9, facing);
        if (!isValidBox(box) || PieceCollection.findOverlap(pieces, box) != null) {
            return null;
        }
        return new FarmPiece(level, depth, rand, box, facing);
    }

    @Override
    public boolean populate(World world, Random rand, IntBounds box) {
        // A negative groundLevel means the ground has not been found yet, so the search and the
        // vertical shift happen once per piece. If the search also fails, the method returns true
        // without placing anything.
        if (this.groundLevel < 0) {
            this.groundLevel = this.findGroundLevel(world, box);
            if (this.groundLevel < 0) {
                return true;
            }
            // Shifts the box so its top sits at groundLevel + 3; for example, groundLevel 64 with
            // maxY 70 gives a shift of -3 and maxY 67.
            this.boundingBox.offset(0, this.groundLevel - this.boundingBox.maxY + 4 - 1, 0);
        }
        // Covers every cell from y 1 to y 4 with one state, so whatever stood above the ground
        // layer is replaced before the strips go in.
        this.fillBox(world, box, 0, 1, 0, 6, 4, 8, KeywordTokens.instanceofKeyword, KeywordTokens.instanceofKeyword, false);
        this.fillBox(world, box, 1, 0, 1, 2, 0, 7, KeywordTokens.tokSc, KeywordTokens.tokSc, false);
        this.fillBox(world, box, 4, 0, 1, 5, 0, 7, KeywordTokens.tokSc, KeywordTokens.tokSc, false);
        this.fillBox(world, box, 0, 0, 0, 0, 0, 8, KeywordTokens.tokVLower, KeywordTokens.tokVLower, false);
        this.fillBox(world, box, 6, 0, 0, 6, 0, 8, KeywordTokens.tokVLower, KeywordTokens.tokVLower, false);
        this.fillBox(world, box, 1, 0, 0, 5, 0, 0, KeywordTokens.tokVLower, KeywordTokens.tokVLower, false);
        this.fillBox(world, box, 1, 0, 8, 5, 0, 8, KeywordTokens.tokVLower, KeywordTokens.tokVLower, false);
        this.fillBox(world, box, 3, 0, 1, 3, 0, 7, KeywordTokens.abstractKeyword, KeywordTokens.abstractKeyword, false);
        // The loop variable runs along z from 1 to 7, not x. Each step sets y 1 in the strip
        // columns x 1 and 2 from bottomState and x 4 and 5 from topState, each with its own meta
        // drawn between 2 and 7.
        for (int x = 1; x <= 7; ++x) {
            this.placeBlock(world, this.bottomState, MathHelper.nextIntInRange(rand, 2, 7), 1, 1, x, box);
            this.placeBlock(world, this.bottomState, MathHelper.nextIntInRange(rand, 2, 7), 2, 1, x, box);
            this.placeBlock(world, this.topState, MathHelper.nextIntInRange(rand, 2, 7), 4, 1, x, box);
            this.placeBlock(world, this.topState, MathHelper.nextIntInRange(rand, 2, 7), 5, 1, x, box);
        }
        // Runs over the whole 7 by 9 footprint, calling clearColumn from y 4 and placeBlockBelow
        // from y -1 for every cell.
        for (int bz = 0; bz < 9; ++bz) {
            for (int bx = 0; bx < 7; ++bx) {
                this.clearColumn(world, bx, 4, bz, box);
                this.placeBlockBelow(world, KeywordTokens.tokX, 0, bx, -1, bz, box);
            }
        }
        return true;
    }

    /**
     * Leaves both states null until readFromNbt sets them.
     */
    public FarmPiece() {
    }

    public FarmPiece(Level level, int depth, Random rand, IntBounds box, int facing) {
        super(level, depth);
        this.orientation = facing;
        this.boundingBox = box;
        // bottomState is drawn before topState, so the same rand sequence always yields the same
        // pair.
        this.bottomState = this.randomBlockState(rand);
        this.topState = this.randomBlockState(rand);
    }

    /**
     * nextInt(5) gives 0 to 4. Values 0 and 1 map to their own states, while 2, 3 and 4 all fall
     * through to the last state, which is therefore picked with a chance of 3 in 5.
     */
    private BlockBase randomBlockState(Random rand) {
        switch (rand.nextInt(5)) {
            case 0: {
                return KeywordTokens.tokZLower;
            }
            case 1: {
                return KeywordTokens.tokF;
            }
        }
        return KeywordTokens.tokQLower;
    }

    @Override
    public void writeToNbt(CompoundTag nbt) {
        super.writeToNbt(nbt);
        // Each state is stored under a key from a different helper, so readFromNbt must derive the
        // same two keys in the same pairing.
        nbt.putString(ClusterBase.keyOf(EMPTY_KEY), BlockBase.SHAPE_FACTORY.serialize(this.bottomState));
        nbt.putString(ItemStack.xorDecode(EMPTY_KEY), BlockBase.SHAPE_FACTORY.serialize(this.topState));
    }

    @Override
    public void readFromNbt(CompoundTag nbt) {
        super.readFromNbt(nbt);
        this.bottomState = BlockBase.fromName(nbt.getString(ClusterBase.keyOf(EMPTY_KEY)));
        this.topState = BlockBase.fromName(nbt.getString(ItemStack.xorDecode(EMPTY_KEY)));
    }
}

/*
 * Builds a 7-by-8-by-9 piece whose floor climbs one step per z row and is walled and trimmed, and
 * places one block entity inside it once. create rotates the local box and returns null when it is
 * invalid or overlaps a listed piece. generate writes blocks in local coordinates. The hasNameTag
 * flag, kept through readAdditional and writeAdditional, stops the block entity being placed again
 * when generate runs more than once.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class SchematicPieceTwo extends BasePiece {

    /**
     * Starts false with both constructors and is set only when the target cell falls inside the
     * box given to generate.
     */
    private boolean hasNameTag;

    public SchematicPieceTwo() {
    }

    public SchematicPieceTwo(int depth, Random random, IntBounds box, int orientation) {
        super(depth);
        this.orientation = orientation;
        this.boundingBox = box;
    }

    /**
     * Offset -2, 0, 0 and size 7, 8, 9 give local x 0..6, y 0..7 and z 0..8.
     */
    public static SchematicPieceTwo create(List pieces, Random random, int x, int y, int z, int orientation, int depth) {
        IntBounds var7;

        if (!isValidBounds(var7 = IntBounds.rotate(x, y, z, -2, 0, 0, 7, 8, 9, orientation))
                || PieceCollection.findOverlap(pieces, var7) != null) {
            return null;
        }

        return new SchematicPieceTwo(depth, random, var7, orientation);
    }

    @Override
    public void readAdditional(CompoundTag nbt) {
        // The superclass reads its fields first, then the flag is restored.
        super.readAdditional(nbt);
        this.hasNameTag = nbt.getBoolean(ResourceTable.xorDecode(""));
    }

    @Override
    public boolean generate(World world, Random random, IntBounds boundingBox) {
        // After clearing y 2..7 over z 0..7, the floor top climbs one level per row: y 1 at z 0, y
        // 2 at z 1, y 3 at z 2 and y 4 from z 3 on.
        fillBox(world, boundingBox, 0, 2, 0, 6, 7, 7, KeywordTokens.Air_3, KeywordTokens.Air_3, false);
        fillBox(world, boundingBox, 1, 0, 0, 5, 1, 7, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 1, 2, 1, 5, 2, 7, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 1, 3, 2, 5, 3, 7, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 1, 4, 3, 5, 4, 7, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 1, 2, 0, 1, 4, 2, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 5, 2, 0, 5, 4, 2, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 1, 5, 2, 1, 5, 3, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 5, 5, 2, 5, 5, 3, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 0, 5, 3, 0, 5, 8, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 6, 5, 3, 6, 5, 8, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 1, 5, 8, 5, 5, 8, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);

        placeBlock(world, KeywordTokens.LightBlueGlazedTrapdoor, 0, 1, 6, 3, boundingBox);
        placeBlock(world, KeywordTokens.LightBlueGlazedTrapdoor, 0, 5, 6, 3, boundingBox);
        fillBox(world, boundingBox, 0, 6, 3, 0, 6, 8, KeywordTokens.LightBlueGlazedTrapdoor, KeywordTokens.LightBlueGlazedTrapdoor, false);
        fillBox(world, boundingBox, 6, 6, 3, 6, 6, 8, KeywordTokens.LightBlueGlazedTrapdoor, KeywordTokens.LightBlueGlazedTrapdoor, false);
        fillBox(world, boundingBox, 1, 6, 8, 5, 7, 8, KeywordTokens.LightBlueGlazedTrapdoor, KeywordTokens.LightBlueGlazedTrapdoor, false);
        fillBox(world, boundingBox, 2, 8, 8, 4, 8, 8, KeywordTokens.LightBlueGlazedTrapdoor, KeywordTokens.LightBlueGlazedTrapdoor, false);

        // The block entity is placed only once; the flag is saved with the piece.
        if (!this.hasNameTag) {
			// Converts local (3, 5, 5) to world coordinates through the orientation; if a call's
			// box misses that cell, the flag stays false and a later call can still place the
			// block.
			int y = this.getWorldY(5);
			int x = this.getWorldX(3, 5);
			int z = this.getWorldZ(3, 5);

			if (boundingBox.contains(x, y, z)) {
				this.hasNameTag = true;
				world.setBlockState(x, y, z, KeywordTokens.JackOLantern, 0, 2);
				// Throws ClassCastException if the block entity there is of another type; a null
				// result is skipped.
				ThrottledDownloadTask blockEntityMobSpawner = (ThrottledDownloadTask) world.getTileEntity(x, y, z);

				if (blockEntityMobSpawner != null) {
					blockEntityMobSpawner.getLogic().setEntityId(SoundSynth.unscramble(""));
				}
			}
		}

        // 7 × 7 = 49 calls at local y -1, under x 0..6 and z 0..6.
        for (int var4 = 0; var4 <= 6; ++var4) {
            for (int var5 = 0; var5 <= 6; ++var5) {
            		placeSideBlock(world, KeywordTokens.TerraCotta, 0, var4, -1, var5, boundingBox);
            }
        }

        return true;
    }

    @Override
    public void writeAdditional(CompoundTag nbt) {
        // Writes the flag after the superclass fields so a reload will not place the block entity
        // twice.
        super.writeAdditional(nbt);
        nbt.setBoolean(SoundSynth.unscramble(""), this.hasNameTag);
    }
}

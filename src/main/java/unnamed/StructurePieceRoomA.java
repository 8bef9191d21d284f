/*
 * Builds a 13-by-4-by-9 piece on the terrain. generate lowers the box to the ground once, clears
 * it and lays a patterned floor. It then fills eight strips of cells with one of four materials
 * and runs placeColumn and placeCell across the whole footprint. create rotates and checks the box
 * before construction, the constructor draws the four materials from the shared Random, and save
 * and load carry those materials so a reloaded piece rebuilds with the same ones.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class StructurePieceRoomA extends StructurePiece {
   /**
    * The four materials go to strip pairs along x: firstRowCell to 1–2, secondRowCell to 4–5,
    * thirdRowCell to 7–8 and fourthRowCell to 10–11, all at y 1.
    */
   private BlockBase secondRowCell;
   private BlockBase thirdRowCell;
   private BlockBase firstRowCell;
   private BlockBase fourthRowCell;
   private static final String EMPTY = "";


   @Override
   public boolean generate(World world, Random random, IntBounds bounds) {
      // Move the piece onto the ground the first time it is generated.
      if(this.groundLevel < 0) {
         this.groundLevel = this.findGroundLevel(world, bounds);
         // A negative result leaves groundLevel negative and places nothing, so the next call
         // tries again.
         if(this.groundLevel < 0) {
            return true;
         }

         // The shift moves maxY to groundLevel + 3; with groundLevel 64 and maxY 70 the box moves
         // by 64 - 70 + 3 = -3.
         this.boundingBox.offset(0, this.groundLevel - this.boundingBox.maxY + 4 - 1, 0);
      }

      // Clears the whole volume above the floor before anything is placed, so leftover terrain
      // never remains inside.
      this.fillBox(world, bounds, 0, 1, 0, 12, 4, 8, KeywordTokens.instanceofKeyword, KeywordTokens.instanceofKeyword, false);
      // These four strips sit under the cell pairs placed in the loop below.
      this.fillBox(world, bounds, 1, 0, 1, 2, 0, 7, KeywordTokens.tokSc, KeywordTokens.tokSc, false);
      this.fillBox(world, bounds, 4, 0, 1, 5, 0, 7, KeywordTokens.tokSc, KeywordTokens.tokSc, false);
      this.fillBox(world, bounds, 7, 0, 1, 8, 0, 7, KeywordTokens.tokSc, KeywordTokens.tokSc, false);
      this.fillBox(world, bounds, 10, 0, 1, 11, 0, 7, KeywordTokens.tokSc, KeywordTokens.tokSc, false);
      // Border lines at x 0, 6 and 12 and at z 0 and 8 frame the strips, and x 3 and 9 split each
      // half into two strips.
      this.fillBox(world, bounds, 0, 0, 0, 0, 0, 8, KeywordTokens.tokVLower, KeywordTokens.tokVLower, false);
      this.fillBox(world, bounds, 6, 0, 0, 6, 0, 8, KeywordTokens.tokVLower, KeywordTokens.tokVLower, false);
      this.fillBox(world, bounds, 12, 0, 0, 12, 0, 8, KeywordTokens.tokVLower, KeywordTokens.tokVLower, false);
      this.fillBox(world, bounds, 1, 0, 0, 11, 0, 0, KeywordTokens.tokVLower, KeywordTokens.tokVLower, false);
      this.fillBox(world, bounds, 1, 0, 8, 11, 0, 8, KeywordTokens.tokVLower, KeywordTokens.tokVLower, false);
      this.fillBox(world, bounds, 3, 0, 1, 3, 0, 7, KeywordTokens.abstractKeyword, KeywordTokens.abstractKeyword, false);
      this.fillBox(world, bounds, 9, 0, 1, 9, 0, 7, KeywordTokens.abstractKeyword, KeywordTokens.abstractKeyword, false);

      // Each z step draws eight values in a fixed order, 56 in total, so reordering these calls
      // changes the result for a given seed.
      for(int z = 1; z <= 7; ++z) {
         this.placeBlock(world, this.firstRowCell, MathHelper.nextIntInRange(random, 2, 7), 1, 1, z, bounds);
         this.placeBlock(world, this.firstRowCell, MathHelper.nextIntInRange(random, 2, 7), 2, 1, z, bounds);
         this.placeBlock(world, this.secondRowCell, MathHelper.nextIntInRange(random, 2, 7), 4, 1, z, bounds);
         this.placeBlock(world, this.secondRowCell, MathHelper.nextIntInRange(random, 2, 7), 5, 1, z, bounds);
         this.placeBlock(world, this.thirdRowCell, MathHelper.nextIntInRange(random, 2, 7), 7, 1, z, bounds);
         this.placeBlock(world, this.thirdRowCell, MathHelper.nextIntInRange(random, 2, 7), 8, 1, z, bounds);
         this.placeBlock(world, this.fourthRowCell, MathHelper.nextIntInRange(random, 2, 7), 10, 1, z, bounds);
         this.placeBlock(world, this.fourthRowCell, MathHelper.nextIntInRange(random, 2, 7), 11, 1, z, bounds);
      }

      // The 13-by-9 loop matches the footprint passed to rotate in create and covers every column
      // of it.
      for(int z = 0; z < 9; ++z) {
         for(int x = 0; x < 13; ++x) {
            this.placeColumn(world, x, 4, z, bounds);
            this.placeCell(world, KeywordTokens.tokX, 0, x, -1, z, bounds);
         }
      }

      return true;
   }

   private BlockBase randomCell(Random random) {
      // Values 2, 3 and 4 all fall to the default, so tokQLower comes out with chance 3/5 and the
      // other two with 1/5 each.
      switch(random.nextInt(5)) {
      case 0:
         return KeywordTokens.tokZLower;
      case 1:
         return KeywordTokens.tokF;
      default:
         return KeywordTokens.tokQLower;
      }
   }

   @Override
   public void load(CompoundTag tag) {
      super.load(tag);
      // Reads the four materials back as ids, in the same order save writes them.
      this.firstRowCell = BlockBase.fromId(tag.getInt(XorDecoder.xorDecode("")));
      this.secondRowCell = BlockBase.fromId(tag.getInt(MinHeap.xorDecode("")));
      this.thirdRowCell = BlockBase.fromId(tag.getInt(XorDecoder.xorDecode("")));
      this.fourthRowCell = BlockBase.fromId(tag.getInt(MinHeap.xorDecode("")));
   }

   public static StructurePieceRoomA create(Level level, List pieces, Random random, int x, int y, int z, int orientation, int pieceType) {
      IntBounds bounds = IntBounds.rotate(x, y, z, 0, 0, 0, 13, 4, 9, orientation);
      // Returns null when the rotated box is invalid or overlaps an existing piece, so callers
      // must check for null.
      return isValidBounds(bounds) && PieceCollection.findOverlap(pieces, bounds) == null?new StructurePieceRoomA(level, pieceType, random, bounds, orientation):null;
   }

   public StructurePieceRoomA(Level level, int pieceType, Random random, IntBounds bounds, int orientation) {
      super(level, pieceType);
      this.orientation = orientation;
      this.boundingBox = bounds;
      // Draws the materials in a fixed order, first through fourth, consuming four values from the
      // caller's Random.
      this.firstRowCell = randomCell(random);
      this.secondRowCell = randomCell(random);
      this.thirdRowCell = randomCell(random);
      this.fourthRowCell = randomCell(random);
   }

   /**
    * Leaves the four materials null until load assigns them.
    */
   public StructurePieceRoomA() {
   }

   @Override
   public void save(CompoundTag tag) {
      super.save(tag);
      // Stores each material through SHAPE_FACTORY.toId, the inverse of the BlockBase.fromId calls
      // in load.
      tag.putInt(XorDecoder.xorDecode(""), BlockBase.SHAPE_FACTORY.toId(this.firstRowCell));
      tag.putInt(MinHeap.xorDecode(""), BlockBase.SHAPE_FACTORY.toId(this.secondRowCell));
      tag.putInt(XorDecoder.xorDecode(""), BlockBase.SHAPE_FACTORY.toId(this.thirdRowCell));
      tag.putInt(MinHeap.xorDecode(""), BlockBase.SHAPE_FACTORY.toId(this.fourthRowCell));
   }
}

/*
 * Builds a 10-by-6-by-7 piece on the terrain. generate lowers the box to the ground once and
 * clears the interior. It then lays floor, ceiling, a rimmed roof layer, walls and fixed fittings.
 * It places randomized template contents at most once, adds a tokAC step in front where the check
 * passes, and covers the footprint with placeColumn and placeCell. The placed flag is the only
 * state kept across calls, and save and load persist it so a reloaded piece does not place the
 * templates again.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class StructurePieceRoomB extends StructurePiece {
   /**
    * Set once the template placement has run, so later generate calls skip it.
    */
   private boolean placed;
   /**
    * The seventeen entries passed to placeTemplates; two of them wrap tokens through
    * Item.fromToken instead of using a KeywordTokens2 value directly.
    */
   private static final WeightedEntry[] templates = new WeightedEntry[]{new WeightedEntry(KeywordTokens2.tokLb, 0, 1, 3, 3), new WeightedEntry(KeywordTokens2.tokStrictfp, 0, 1, 5, 10), new WeightedEntry(KeywordTokens2.tokNc, 0, 1, 3, 5), new WeightedEntry(KeywordTokens2.tokDouble, 0, 1, 3, 15), new WeightedEntry(KeywordTokens2.tokShort, 0, 1, 3, 15), new WeightedEntry(KeywordTokens2.tokXc, 0, 1, 1, 5), new WeightedEntry(KeywordTokens2.tokPb, 0, 1, 1, 5), new WeightedEntry(KeywordTokens2.tokSc, 0, 1, 1, 5), new WeightedEntry(KeywordTokens2.tokAssert, 0, 1, 1, 5), new WeightedEntry(KeywordTokens2.tokL, 0, 1, 1, 5), new WeightedEntry(KeywordTokens2.tokHb, 0, 1, 1, 5), new WeightedEntry(Item.fromToken(KeywordTokens.tokRC), 0, 3, 7, 5), new WeightedEntry(Item.fromToken(KeywordTokens.tokKLower), 0, 3, 7, 5), new WeightedEntry(KeywordTokens2.tokJd, 0, 1, 1, 3), new WeightedEntry(KeywordTokens2.tokG, 0, 1, 1, 1), new WeightedEntry(KeywordTokens2.tokConst, 0, 1, 1, 1), new WeightedEntry(KeywordTokens2.tokQc, 0, 1, 1, 1)};
   private static final String EMPTY = "";

   @Override
   public int variantCount(int variant) {
      // Returns 3 for every variant argument.
      return 3;
   }

   public StructurePieceRoomB() {
   }

   public StructurePieceRoomB(Level level, int pieceType, Random random, IntBounds bounds, int orientation) {
      super(level, pieceType);
      this.orientation = orientation;
      this.boundingBox = bounds;
   }

   @Override
   public boolean generate(World world, Random random, IntBounds bounds) {
      // Move the piece onto the ground the first time it is generated.
      if(this.groundLevel < 0) {
         this.groundLevel = this.findGroundLevel(world, bounds);
         if(this.groundLevel < 0) {
            return true;
         }

         // The shift moves maxY to groundLevel + 5; with groundLevel 64 and maxY 70 the box moves
         // by 64 - 70 + 5 = -1.
         this.boundingBox.offset(0, this.groundLevel - this.boundingBox.maxY + 6 - 1, 0);
      }

      // Clearing comes first, so every later fill and placement lands in an emptied volume.
      this.fillBox(world, bounds, 0, 1, 0, 9, 4, 6, KeywordTokens.instanceofKeyword, KeywordTokens.instanceofKeyword, false);
      this.fillBox(world, bounds, 0, 0, 0, 9, 0, 6, KeywordTokens.tokM, KeywordTokens.tokM, false);
      this.fillBox(world, bounds, 0, 4, 0, 9, 4, 6, KeywordTokens.tokM, KeywordTokens.tokM, false);
      // The y 5 layer is filled whole and its inner 8-by-5 area is cleared on the next line,
      // leaving only a one-cell rim of tokAd.
      this.fillBox(world, bounds, 0, 5, 0, 9, 5, 6, KeywordTokens.tokAd, KeywordTokens.tokAd, false);
      this.fillBox(world, bounds, 1, 5, 1, 8, 5, 5, KeywordTokens.instanceofKeyword, KeywordTokens.instanceofKeyword, false);
      this.fillBox(world, bounds, 1, 1, 0, 2, 3, 0, KeywordTokens.tokGALower, KeywordTokens.tokGALower, false);
      this.fillBox(world, bounds, 0, 1, 0, 0, 4, 0, KeywordTokens.tokVLower, KeywordTokens.tokVLower, false);
      this.fillBox(world, bounds, 3, 1, 0, 3, 4, 0, KeywordTokens.tokVLower, KeywordTokens.tokVLower, false);
      this.fillBox(world, bounds, 0, 1, 6, 0, 4, 6, KeywordTokens.tokVLower, KeywordTokens.tokVLower, false);
      this.placeBlock(world, KeywordTokens.tokGALower, 0, 3, 3, 1, bounds);
      this.fillBox(world, bounds, 3, 1, 2, 3, 3, 2, KeywordTokens.tokGALower, KeywordTokens.tokGALower, false);
      this.fillBox(world, bounds, 4, 1, 3, 5, 3, 3, KeywordTokens.tokGALower, KeywordTokens.tokGALower, false);
      this.fillBox(world, bounds, 0, 1, 1, 0, 3, 5, KeywordTokens.tokGALower, KeywordTokens.tokGALower, false);
      this.fillBox(world, bounds, 1, 1, 6, 5, 3, 6, KeywordTokens.tokGALower, KeywordTokens.tokGALower, false);
      this.fillBox(world, bounds, 5, 1, 0, 5, 3, 0, KeywordTokens.tokMc, KeywordTokens.tokMc, false);
      this.fillBox(world, bounds, 9, 1, 0, 9, 3, 0, KeywordTokens.tokMc, KeywordTokens.tokMc, false);
      this.fillBox(world, bounds, 6, 1, 4, 9, 4, 6, KeywordTokens.tokM, KeywordTokens.tokM, false);
      this.placeBlock(world, KeywordTokens.tokQc, 0, 7, 1, 5, bounds);
      this.placeBlock(world, KeywordTokens.tokQc, 0, 8, 1, 5, bounds);
      this.placeBlock(world, KeywordTokens.tokEc, 0, 9, 2, 5, bounds);
      this.placeBlock(world, KeywordTokens.tokEc, 0, 9, 2, 4, bounds);
      this.fillBox(world, bounds, 7, 2, 4, 8, 2, 5, KeywordTokens.instanceofKeyword, KeywordTokens.instanceofKeyword, false);
      this.placeBlock(world, KeywordTokens.tokM, 0, 6, 1, 3, bounds);
      this.placeBlock(world, KeywordTokens.caseKeyword, 0, 6, 2, 3, bounds);
      this.placeBlock(world, KeywordTokens.caseKeyword, 0, 6, 3, 3, bounds);
      this.placeBlock(world, KeywordTokens.tokJb, 0, 8, 1, 1, bounds);
      this.placeBlock(world, KeywordTokens.tokHBLower, 0, 0, 2, 2, bounds);
      this.placeBlock(world, KeywordTokens.tokHBLower, 0, 0, 2, 4, bounds);
      this.placeBlock(world, KeywordTokens.tokHBLower, 0, 2, 2, 6, bounds);
      this.placeBlock(world, KeywordTokens.tokHBLower, 0, 4, 2, 6, bounds);
      this.placeBlock(world, KeywordTokens.tokMc, 0, 2, 1, 4, bounds);
      this.placeBlock(world, KeywordTokens.tokKbLower, 0, 2, 2, 4, bounds);
      this.placeBlock(world, KeywordTokens.tokGALower, 0, 1, 1, 5, bounds);
      this.placeBlock(world, KeywordTokens.wallFixture, this.forOrientation(KeywordTokens.wallFixture, 3), 2, 1, 5, bounds);
      this.placeBlock(world, KeywordTokens.wallFixture, this.forOrientation(KeywordTokens.wallFixture, 1), 1, 1, 4, bounds);
      // Placement runs only when local (5, 1, 5) lies inside the bounds of this call. A call whose
      // bounds miss that cell leaves placed false, so a later call can still do it.
      if(!this.placed) {
         int y = this.yWithOffset(1);
         if(bounds.contains(this.xWithOffset(5, 5), y, this.zWithOffset(5, 5))) {
            this.placed = true;
            // The count is 3 + nextInt(6), so between 3 and 8 templates; with a draw of 2 it is 5.
            this.placeTemplates(world, bounds, random, 5, 1, 5, templates, 3 + random.nextInt(6));
         }
      }

      // For x 6 to 8 just in front of the box at z -1, tokAC is placed only where the cell at y 0
      // has classMaterial and the cell below it does not.
      for(int x = 6; x <= 8; ++x) {
         if(this.blockAt(world, x, 0, -1, bounds).getWorld() == BlockSettings.classMaterial && this.blockAt(world, x, -1, -1, bounds).getWorld() != BlockSettings.classMaterial) {
            this.placeBlock(world, KeywordTokens.tokAC, this.forOrientation(KeywordTokens.tokAC, 3), x, 0, -1, bounds);
         }
      }

      // Runs after the interior and templates are placed, over the 10-by-7 footprint that create
      // gave to rotate.
      for(int z = 0; z < 7; ++z) {
         for(int x = 0; x < 10; ++x) {
            this.placeColumn(world, x, 6, z, bounds);
            this.placeCell(world, KeywordTokens.tokM, 0, x, -1, z, bounds);
         }
      }

      // Runs last, after every other block in the piece is set.
      this.placeSpecial(world, bounds, 7, 1, 1, 1);
      return true;
   }

   @Override
   public void save(CompoundTag tag) {
      super.save(tag);
      // Only the placed flag is saved beyond the base state, which is enough to stop a second
      // template placement after reload.
      tag.putBoolean(NameKeysD.xorDecode(""), this.placed);
   }

   public static StructurePieceRoomB create(Level level, List pieces, Random random, int x, int y, int z, int orientation, int pieceType) {
      IntBounds bounds = IntBounds.rotate(x, y, z, 0, 0, 0, 10, 6, 7, orientation);
      // Returns null when the rotated box is invalid or overlaps an existing piece, so callers
      // must check for null.
      return isValidBounds(bounds) && PieceCollection.findOverlap(pieces, bounds) == null?new StructurePieceRoomB(level, pieceType, random, bounds, orientation):null;
   }

   @Override
   public void load(CompoundTag tag) {
      super.load(tag);
      this.placed = tag.getBoolean(ModelPart.xorString(""));
   }
}

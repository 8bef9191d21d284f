/*
 * A small room piece, 5 by 7 by 5 blocks. createPiece fits a rotated box at the given position and
 * returns a piece only if the box is valid and overlaps no listed piece. generate passes the piece
 * to generateLower, and fillLayout writes its blocks. The constructor gives a one-in-three chance
 * of a loot chest, and that flag is saved and loaded with the piece.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class CompactRoomPiece extends BasePiece {
	private boolean hasChest;

	public CompactRoomPiece() {
	}

	public static CompactRoomPiece createPiece(final List pieceEntries, final Random random, final int x, final int y,
			final int z, final int orientation, final int genDepth) {
		// A size of 5,7,5 matches the local ranges fillLayout uses: x and z run 0..4, and y runs
		// 0..6, with the roof at y 6.
		final IntBounds boundingBox = IntBounds.rotate(x, y, z, -1, 0, 0, 5, 7, 5, orientation);
		// A null return means nothing fits here, so callers must check for it.
		if (isValidBounds(boundingBox) && PieceCollection.findCollision(pieceEntries, boundingBox) == null) {
			return new CompactRoomPiece(genDepth, random, boundingBox, orientation);
		} else {
			return null;
		}
	}

	@Override
	public void generate(final PieceCollection chunkManager, final List pieceEntries, final Random random) {
		// The cast throws ClassCastException unless the manager passed in is a StartPiece.
		generateLower((StartPiece) chunkManager, pieceEntries, random, 0, 1, true);
	}

	@Override
	public void saveAdditional(final CompoundTag compound) {
		super.saveAdditional(compound);
		// Saving the flag keeps a chest that has not yet been placed across save and load.
		compound.putBoolean(StringFactory.createString(""), hasChest);
	}

	@Override
	public void loadAdditional(final CompoundTag compound) {
		super.loadAdditional(compound);
		hasChest = compound.getBoolean(StringTable.lookupString(""));
	}

	@Override
	public boolean fillLayout(final World level, final Random random, final IntBounds boundingBox) {
		fillBox(level, boundingBox, 0, 0, 0, 4, 1, 4, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 0, 2, 0, 4, 5, 4, BlockIds.airBlock, BlockIds.airBlock, false);
		fillBox(level, boundingBox, 0, 2, 0, 0, 5, 4, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 0, 3, 1, 0, 4, 1, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
		fillBox(level, boundingBox, 0, 3, 3, 0, 4, 3, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
		fillBox(level, boundingBox, 4, 2, 0, 4, 5, 0, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 1, 2, 4, 4, 5, 4, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 1, 3, 4, 1, 4, 4, BlockIds.fenceBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 3, 3, 4, 3, 4, 4, BlockIds.fenceBlock, BlockIds.wallBlock, false);
		// the chest is placed once, as soon as its position lies inside the bounds being filled
		if (hasChest) {
			// These convert local (1,2,3), the cell given to placeLootChest, to world coordinates
			// for the contains test.
			final int startY = worldY(2);
			final int startX = worldX(1, 3);
			final int startZ = worldZ(1, 3);
			if (boundingBox.contains(startX, startY, startZ)) {
				// The flag is cleared before placing, so a later fillLayout call with other bounds
				// cannot add a second chest.
				hasChest = false;
				// The item count is 2 + nextInt(4), which gives 2 to 5.
				placeLootChest(level, boundingBox, random, 1, 2, 3, lootTable, 2 + random.nextInt(4));
			}
		}
		fillBox(level, boundingBox, 0, 6, 0, 4, 6, 4, BlockIds.wallBlock, BlockIds.wallBlock, false);
		for (int i = 0; i <= 4; i++) {
			for (int j = 0; j <= 4; j++) {
				// This places a support at local y -1, one below the floor, for each of the 25
				// floor cells.
				placeSupport(level, BlockIds.wallBlock, 0, i, -1, j, boundingBox);
			}
		}
		return true;
	}

	public CompactRoomPiece(final int genDepth, final Random random, final IntBounds boundingBox, final int orientation) {
		super(genDepth);
		this.orientation = orientation;
		this.boundingBox = boundingBox;
		// nextInt(3) == 0 gives the chest a 1 in 3 chance.
		hasChest = random.nextInt(3) == 0;
	}

	/**
	 * This is built once when the class loads and is shared by every instance.
	 */
	private static final WeightedEntry[] lootTable = RandomFeature.chestContents();
}

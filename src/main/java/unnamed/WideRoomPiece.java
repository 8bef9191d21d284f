/*
 * A crossing piece, 13 by 14 by 13 blocks: a walled hall on a floor at y 3..4, standing on a
 * plus-shaped deck at y 2 whose arms rest on piers. createPiece fits a rotated box and returns
 * null if the box is invalid or overlaps a listed piece. generate hands the piece to generateRoom.
 * fillLayout builds the shell, then a central shaft topped by a centre block, whose place hook
 * runs only when that cell lies inside the bounds.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class WideRoomPiece extends BasePiece {
	public WideRoomPiece() {
	}

	public WideRoomPiece(final int genDepth, final Random random, final IntBounds bounds, final int orientation) {
		super(genDepth);
		this.orientation = orientation;
		boundingBox = bounds;
	}

	public static WideRoomPiece createPiece(final List pieceEntries, final Random random, final int x, final int y,
			final int z, final int orientation, final int genDepth) {
		// A size of 13,14,13 gives local x and z of 0..12 and y of 0..13.
		final IntBounds newBoundingBox = IntBounds.rotate(x, y, z, -5, -3, 0, 13, 14, 13, orientation);
		if (isValidBounds(newBoundingBox) && PieceCollection.findCollision(pieceEntries, newBoundingBox) == null) {
			return new WideRoomPiece(genDepth, random, newBoundingBox, orientation);
		} else {
			return null;
		}
	}

	@Override
	public void generate(final PieceCollection chunkManager, final List pieceEntries, final Random random) {
		generateRoom((StartPiece) chunkManager, pieceEntries, random, 5, 3, true);
	}

	@Override
	public boolean fillLayout(final World level, final Random random, final IntBounds boundingBox) {
		fillBox(level, boundingBox, 0, 3, 0, 12, 4, 12, BlockIds.wallBlock, BlockIds.wallBlock, false);
		// This clears y 5..13, so the boxes after it define the shell.
		fillBox(level, boundingBox, 0, 5, 0, 12, 13, 12, BlockIds.airBlock, BlockIds.airBlock, false);
		fillBox(level, boundingBox, 0, 5, 0, 1, 12, 12, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 11, 5, 0, 12, 12, 12, BlockIds.wallBlock, BlockIds.wallBlock, false);
		// The end walls at z 11..12, and those at z 0..1 below, leave x 5..7 open up to y 8,
		// because the middle segment starts at y 9. This leaves a doorway 3 wide and 4 high.
		fillBox(level, boundingBox, 2, 5, 11, 4, 12, 12, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 8, 5, 11, 10, 12, 12, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 5, 9, 11, 7, 12, 12, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 2, 5, 0, 4, 12, 1, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 8, 5, 0, 10, 12, 1, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 5, 9, 0, 7, 12, 1, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 2, 11, 2, 10, 12, 10, BlockIds.wallBlock, BlockIds.wallBlock, false);
		// Fences fill the top row, y 8, of the z 0 doorway.
		fillBox(level, boundingBox, 5, 8, 0, 7, 8, 0, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
		// i takes the values 1, 3, ... 11. Each odd position on all four sides gets a fence window
		// at y 10..11, plus a wall on the y 13 rim with a fence at i+1. For example, i=11 puts a
		// fence at 12.
		for (int i = 1; i <= 11; i += 2) {
			fillBox(level, boundingBox, i, 10, 0, i, 11, 0, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
			fillBox(level, boundingBox, i, 10, 12, i, 11, 12, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
			fillBox(level, boundingBox, 0, 10, i, 0, 11, i, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
			fillBox(level, boundingBox, 12, 10, i, 12, 11, i, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
			placeBlock(level, BlockIds.wallBlock, 0, i, 13, 0, boundingBox);
			placeBlock(level, BlockIds.wallBlock, 0, i, 13, 12, boundingBox);
			placeBlock(level, BlockIds.wallBlock, 0, 0, 13, i, boundingBox);
			placeBlock(level, BlockIds.wallBlock, 0, 12, 13, i, boundingBox);
			placeBlock(level, BlockIds.fenceBlock, 0, i + 1, 13, 0, boundingBox);
			placeBlock(level, BlockIds.fenceBlock, 0, i + 1, 13, 12, boundingBox);
			placeBlock(level, BlockIds.fenceBlock, 0, 0, 13, i + 1, boundingBox);
			placeBlock(level, BlockIds.fenceBlock, 0, 12, 13, i + 1, boundingBox);
		}
		// The loop starts at 1, so it never sets the rim at position 0.
		placeBlock(level, BlockIds.fenceBlock, 0, 0, 13, 0, boundingBox);
		placeBlock(level, BlockIds.fenceBlock, 0, 0, 13, 12, boundingBox);
		placeBlock(level, BlockIds.fenceBlock, 0, 0, 13, 0, boundingBox);
		placeBlock(level, BlockIds.fenceBlock, 0, 12, 13, 0, boundingBox);
		// i takes the values 3, 5, 7 and 9, giving four fence windows at y 7..8 in each side wall.
		for (int i = 3; i <= 9; i += 2) {
			fillBox(level, boundingBox, 1, 7, i, 1, 8, i, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
			fillBox(level, boundingBox, 11, 7, i, 11, 8, i, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
		}
		// Two crossing strips at y 2 form the deck. The next four boxes fill y 0..1 under the four
		// arm ends, such as z 0..3 and 9..12, leaving the centre at x and z 4..8 unfilled.
		fillBox(level, boundingBox, 4, 2, 0, 8, 2, 12, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 0, 2, 4, 12, 2, 8, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 4, 0, 0, 8, 1, 3, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 4, 0, 9, 8, 1, 12, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 0, 0, 4, 3, 1, 8, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 9, 0, 4, 12, 1, 8, BlockIds.wallBlock, BlockIds.wallBlock, false);
		// These supports go at y -1 under each arm end's outer three rows: x 4..8 with z 0..2, and
		// the mirrored z 12-j, which is 10..12.
		for (int i = 4; i <= 8; i++) {
			for (int j = 0; j <= 2; j++) {
				placeSupport(level, BlockIds.wallBlock, 0, i, -1, j, boundingBox);
				placeSupport(level, BlockIds.wallBlock, 0, i, -1, 12 - j, boundingBox);
			}
		}
		for (int i = 0; i <= 2; i++) {
			for (int j = 4; j <= 8; j++) {
				placeSupport(level, BlockIds.wallBlock, 0, i, -1, j, boundingBox);
				placeSupport(level, BlockIds.wallBlock, 0, 12 - i, -1, j, boundingBox);
			}
		}
		// A 3 by 3 slab at y 5 sits over a shaft at (6, 1..4, 6). The shaft has a wall block at y
		// 0 and the centre block at y 5.
		fillBox(level, boundingBox, 5, 5, 5, 7, 5, 7, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 6, 1, 6, 6, 4, 6, BlockIds.airBlock, BlockIds.airBlock, false);
		placeBlock(level, BlockIds.wallBlock, 0, 6, 0, 6, boundingBox);
		placeBlock(level, BlockIds.centerBlock, 0, 6, 5, 6, boundingBox);
		// This is the world position of local (6,5,6), the cell the centre block was just placed
		// in.
		final int worldX = worldX(6, 6);
		final int worldY = worldY(5);
		final int worldZ = worldZ(6, 6);
		// run the center block's placement hook while the world's placing flag is set
		if (boundingBox.contains(worldX, worldY, worldZ)) {
			VineBlock.spreadEnabled = true;
			BlockIds.centerBlock.place(level, worldX, worldY, worldZ, random);
			// The flag is cleared straight away, so later placements run with it off.
			VineBlock.spreadEnabled = false;
		}
		return true;
	}
}

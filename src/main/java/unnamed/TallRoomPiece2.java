/*
 * A room piece, 9 by 7 by 9 blocks, with an opening in its front wall and a raised platform over
 * its back half. createPiece fits a rotated box at the position and returns null if the box is
 * invalid or overlaps a listed piece. generate hands the piece to generateUpper and then to
 * generateLower. fillLayout first clears the interior, then draws walls, the platform and fences
 * into it.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class TallRoomPiece2 extends BasePiece {
	public TallRoomPiece2() {
	}

	public TallRoomPiece2(final int genDepth, final Random random, final IntBounds bounds, final int orientation) {
		super(genDepth);
		this.orientation = orientation;
		boundingBox = bounds;
	}

	public static TallRoomPiece2 createPiece(final List pieceEntries, final Random random, final int x, final int y,
			final int z, final int orientation, final int genDepth) {
		// A size of 9,7,9 gives local x and z of 0..8 and y of 0..6, which are the ranges
		// fillLayout uses.
		final IntBounds newBoundingBox = IntBounds.rotate(x, y, z, -3, 0, 0, 9, 7, 9, orientation);
		if (isValidBounds(newBoundingBox) && PieceCollection.findCollision(pieceEntries, newBoundingBox) == null) {
			return new TallRoomPiece2(genDepth, random, newBoundingBox, orientation);
		} else {
			return null;
		}
	}

	@Override
	public void generate(final PieceCollection chunkManager, final List pieceEntries, final Random random) {
		// zSize is 5 for orientation 1 or 2 and 1 for any other value, and both calls below
		// receive it.
		final int zSize = orientation == 1 || orientation == 2 ? 5 : 1;
		// Each call draws its own nextInt(8) > 0, which is true 7 times in 8. Keeping upper before
		// lower keeps the order in which random values are used.
		generateUpper((StartPiece) chunkManager, pieceEntries, random, 0, zSize, random.nextInt(8) > 0);
		generateLower((StartPiece) chunkManager, pieceEntries, random, 0, zSize, random.nextInt(8) > 0);
	}

	@Override
	public boolean fillLayout(final World level, final Random random, final IntBounds boundingBox) {
		fillBox(level, boundingBox, 0, 0, 0, 8, 1, 8, BlockIds.wallBlock, BlockIds.wallBlock, false);
		// Air over y 2..5 clears the whole interior before the walls and platform are drawn into
		// it.
		fillBox(level, boundingBox, 0, 2, 0, 8, 5, 8, BlockIds.airBlock, BlockIds.airBlock, false);
		// The roof at y 6 covers only z 0..5, leaving the back rows open above.
		fillBox(level, boundingBox, 0, 6, 0, 8, 6, 5, BlockIds.wallBlock, BlockIds.wallBlock, false);
		// The front wall at z 0 covers x 0..2 and x 6..8, leaving x 3..5 open, with fences set
		// into it at x 1 and x 7.
		fillBox(level, boundingBox, 0, 2, 0, 2, 5, 0, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 6, 2, 0, 8, 5, 0, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 1, 3, 0, 1, 4, 0, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
		fillBox(level, boundingBox, 7, 3, 0, 7, 4, 0, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
		// This is the raised platform at y 2 over z 4..8. The next two air boxes cut into it and
		// the floor at y 1..2 along its z 4 edge.
		fillBox(level, boundingBox, 0, 2, 4, 8, 2, 8, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 1, 1, 4, 2, 2, 4, BlockIds.airBlock, BlockIds.airBlock, false);
		fillBox(level, boundingBox, 6, 1, 4, 7, 2, 4, BlockIds.airBlock, BlockIds.airBlock, false);
		fillBox(level, boundingBox, 0, 3, 8, 8, 3, 8, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
		fillBox(level, boundingBox, 0, 3, 6, 0, 3, 7, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
		fillBox(level, boundingBox, 8, 3, 6, 8, 3, 7, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
		fillBox(level, boundingBox, 0, 3, 4, 0, 5, 5, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 8, 3, 4, 8, 5, 5, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 1, 3, 5, 2, 5, 5, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 6, 3, 5, 7, 5, 5, BlockIds.wallBlock, BlockIds.wallBlock, false);
		fillBox(level, boundingBox, 1, 4, 5, 1, 5, 5, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
		fillBox(level, boundingBox, 7, 4, 5, 7, 5, 5, BlockIds.fenceBlock, BlockIds.fenceBlock, false);
		// Supports go at y -1 only under z 0..5, the same rows the roof spans, and under every x
		// from 0 to 8.
		for (int z = 0; z <= 5; z++) {
			for (int x = 0; x <= 8; x++) {
				placeSupport(level, BlockIds.wallBlock, 0, x, -1, z, boundingBox);
			}
		}
		return true;
	}
}

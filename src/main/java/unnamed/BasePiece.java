/*
 * Base for structure pieces that attach follow-on pieces at their edges. Each join method works in
 * the piece's own frame (x across, z along, y up) and picks a point one block outside the chosen
 * face. It converts that point, and the outward direction, to world terms through the
 * PieceCollection helpers, then hands them to PieceStart.joinPiece with a level one deeper. The
 * remaining public methods are aliases of joinForward, joinLeft or joinRight.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public abstract class BasePiece extends PieceCollection {
    protected BasePiece() {
    }

    protected BasePiece(int level) {
        super(level);
    }
    // Piece-local size along x and z, whatever the orientation
    private int localSizeX() {
        // Orientations 1 and 3 swap the world box's axes. A piece 5 wide and 9 long in orientation
        // 1 has a box with size X 9 and size Z 5, and this returns 5.
        return this.orientation == 1 || this.orientation == 3 ? this.boundingBox.getSizeZ() : this.boundingBox.getSizeX();
    }

    private int localSizeZ() {
        return this.orientation == 1 || this.orientation == 3 ? this.boundingBox.getSizeX() : this.boundingBox.getSizeZ();
    }

    // Facing (0..3, as IntBounds.rotate takes it) of a piece-local direction
    private int facingOf(int dx, int dz) {
        // The turned vector is tested in order: a positive second component gives 0, a negative
        // first component 1, and a negative second component 2. Anything else, such as a positive
        // first component, gives 3.
        int[] turned = this.turnDirection(dx, dz);
        if (turned[1] > 0) {
            return 0;
        }
        if (turned[0] < 0) {
            return 1;
        }
        return turned[1] < 0 ? 2 : 3;
    }

    private PieceCollection join(PieceStart start, List pieces, Random random, int x, int y, int z, int facing, boolean inner) {
        // level + 1 marks the new piece as one step further from the start than this one; inner is
        // passed through untouched.
        return start.joinPiece(pieces, random, this.worldX(x, z), this.worldY(y), this.worldZ(x, z), facing, this.level + 1, inner);
    }

    // Joins a piece beyond the far end of this one (piece-local +z), offset sideways and up
    public PieceCollection joinForward(PieceStart start, List pieces, Random random, int offsetX, int offsetY, boolean inner) {
        // A local z equal to the local length is the first block past the far end; for a piece 9
        // long (z 0..8), that is 9.
        return this.join(start, pieces, random, offsetX, offsetY, this.localSizeZ(), this.facingOf(0, 1), inner);
    }

    // Joins a piece beside this one, on its piece-local -x side, offset up and along
    public PieceCollection joinLeft(PieceStart start, List pieces, Random random, int offsetY, int offsetZ, boolean inner) {
        // An x of -1 is the first block outside the near side.
        return this.join(start, pieces, random, -1, offsetY, offsetZ, this.facingOf(-1, 0), inner);
    }

    // Joins a piece beside this one, on its piece-local +x side, offset up and along
    public PieceCollection joinRight(PieceStart start, List pieces, Random random, int offsetY, int offsetZ, boolean inner) {
        // For a piece 5 wide (x 0..4), the join point is at x 5.
        return this.join(start, pieces, random, this.localSizeX(), offsetY, offsetZ, this.facingOf(1, 0), inner);
    }

    /**
     * The forward aliases take sideways then vertical offsets; the side aliases below take
     * vertical then along-the-piece offsets.
     */
    public PieceCollection addCrossing(PieceStart start, List pieces, Random random, int offsetX, int offsetY, boolean inner) {
        return this.joinForward(start, pieces, random, offsetX, offsetY, inner);
    }

    public PieceCollection generateRoom(PieceStart start, List pieces, Random random, int offsetX, int offsetY, boolean inner) {
        return this.joinForward(start, pieces, random, offsetX, offsetY, inner);
    }

    public PieceCollection addChildPiece(PieceStart start, List pieces, Random random, int offsetX, int offsetY, boolean inner) {
        return this.joinForward(start, pieces, random, offsetX, offsetY, inner);
    }

    public PieceCollection addSideRoom(PieceStart start, List pieces, Random random, int offsetY, int offsetZ, boolean inner) {
        return this.joinLeft(start, pieces, random, offsetY, offsetZ, inner);
    }

    public PieceCollection generateUpper(PieceStart start, List pieces, Random random, int offsetY, int offsetZ, boolean inner) {
        return this.joinLeft(start, pieces, random, offsetY, offsetZ, inner);
    }

    public PieceCollection addFarRoom(PieceStart start, List pieces, Random random, int offsetY, int offsetZ, boolean inner) {
        return this.joinRight(start, pieces, random, offsetY, offsetZ, inner);
    }

    public PieceCollection generateLower(PieceStart start, List pieces, Random random, int offsetY, int offsetZ, boolean inner) {
        return this.joinRight(start, pieces, random, offsetY, offsetZ, inner);
    }
}

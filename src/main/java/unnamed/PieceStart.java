/*
 * Grows a structure outward from one seed piece. buildAll calls generate, which reaches addPieces
 * and the inherited joinForward for this piece, and every piece joinPiece accepts goes onto both
 * the caller's list and pending. The loop then takes pending pieces in random order until none are
 * left, so building ends only when every joined piece has had its turn and joinPiece refuses
 * anything more.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// The first piece of a structure built from one piece family: it builds nothing itself, holds the family's
// pieces that may join and the pieces still waiting to add their own neighbours
public abstract class PieceStart extends BasePiece {
    private static final int MAX_LEVEL = 24;
    private static final int MAX_DISTANCE = 96;
    private static final int TRIES = 5;
    public final List pending = new ArrayList();
    private final PieceFactory[] family;

    /**
     * Leaves the box null; joinPiece reads it, so a box must be set before pieces are joined.
     */
    protected PieceStart(PieceFactory[] family) {
        this.family = family;
    }

    /**
     * Level 0, a random facing 0..3 and a one-block box at the entry point, which joinPiece uses
     * as the centre for its distance limit.
     */
    protected PieceStart(PieceFactory[] family, Random random, int x, int y, int z) {
        super(0);
        this.family = family;
        this.orientation = random.nextInt(4);
        this.boundingBox = new IntBounds(x, y, z, x, y, z);
    }

    // The family's pieces, as their static create methods
    public PieceFactory[] getFamily() {
        return this.family;
    }

    // A piece of the family at the entry point, added to the pieces and waiting for its neighbours; null when
    // the structure is deep or wide enough or no piece fits
    public PieceCollection joinPiece(List pieces, Random random, int x, int y, int z, int facing, int level, boolean inner) {
        // Example with the start at minX 100: x 196 is allowed, x 197 is 97 away and refused; the
        // same holds for z, and level 25 or deeper is refused.
        if (level > MAX_LEVEL || Math.abs(x - this.boundingBox.minX) > MAX_DISTANCE || Math.abs(z - this.boundingBox.minZ) > MAX_DISTANCE) {
            return null;
        }
        PieceFactory[] family = this.getFamily();
        // Up to five random draws, which may pick the same factory again; an empty family makes
        // nextInt(0) throw IllegalArgumentException.
        for (int i = 0; i < TRIES; ++i) {
            PieceCollection piece = family[random.nextInt(family.length)].create(pieces, random, x, y, z, facing, level);
            if (piece != null) {
                pieces.add(piece);
                this.pending.add(piece);
                return piece;
            }
        }
        return null;
    }

    @Override
    public void addPieces(PieceCollection start, List pieces, Random random) {
        this.joinForward(this, pieces, random, 0, 0, true);
    }

    // Joins the first piece, then lets every joined piece add its neighbours, in random order
    public void buildAll(List pieces, Random random) {
        this.generate(this, pieces, random);
        while (!this.pending.isEmpty()) {
            // Random removal decides which pending piece claims space first; pieces it joins in
            // turn land back in pending, so the loop runs until joinPiece stops adding.
            PieceCollection piece = (PieceCollection) this.pending.remove(random.nextInt(this.pending.size()));
            piece.generate(this, pieces, random);
        }
    }

    // Registers the start pieces for loading, each under its class name
    public static void registerStarts() {
        TypeRegistry2.registerSecondClasses(new Class[] {ChunkContext.class, StartPiece.class, RootPiece.class});
    }
}

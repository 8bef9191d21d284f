/*
 * The start piece is built with a null first argument and sets start to itself.
 */
package unnamed;

// The first piece of a settlement; every later piece keeps it as its start
public class Level extends StructurePiece {
    public Level() {
    }

    public Level(int level) {
        super(null, level);
        this.start = this;
    }
}

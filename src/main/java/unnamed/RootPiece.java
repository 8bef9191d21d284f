/*
 * Both constructors pass the same FAMILY array to PieceStart, so a start made either way draws
 * from the same two piece factories.
 */
package unnamed;

import java.util.Random;

// Start of a structure of the schematic rooms family
public final class RootPiece extends PieceStart {
    private static final PieceFactory[] FAMILY = {SchematicPieceOne::create, SchematicPieceTwo::create};

    public RootPiece() {
        super(FAMILY);
    }

    public RootPiece(Random random, int x, int y, int z) {
        super(FAMILY, random, x, y, z);
    }
}

/*
 * Builds a piece structure for one chunk. It picks a starting piece of one of three kinds and lets
 * it add the rest. The PieceGroup base then resets the layer and adjusts the height.
 */
package unnamed;

import java.util.Random;

// A structure of one piece family (picked at random unless given), sunk below the sea level
public final class RandomPieceGroup extends PieceGroup {
    public static final int FAMILIES = 3;

    public RandomPieceGroup() {
    }

    public RandomPieceGroup(World world, Random random, int chunkX, int chunkZ) {
        // Draws from random before any piece is made, so the family choice shifts every later
        // random value.
        this(world, random, chunkX, chunkZ, random.nextInt(FAMILIES));
    }

    // family: 0 halls and corridors, 1 rooms, 2 schematic rooms
    public RandomPieceGroup(World world, Random random, int chunkX, int chunkZ, int family) {
        super(chunkX, chunkZ);
        // The start sits at block chunk*16+2 at y 64. For example, chunkX 3 gives x 50.
        int x = (chunkX << 4) + 2;
        int z = (chunkZ << 4) + 2;
        PieceStart start;
        switch (family) {
            case 0:
                start = new ChunkContext(random, x, 64, z);
                break;
            case 1:
                start = new StartPiece(random, x, 64, z);
                break;
            // Any family other than 0 or 1, including negative values, gives a RootPiece.
            default:
                start = new RootPiece(random, x, 64, z);
                break;
        }
        // The start is added before buildAll, so it is already in the list that buildAll receives.
        this.pieces.add(start);
        start.buildAll(this.pieces, random);
        this.resetLayer();
        this.adjustHeight(world, random, 10);
    }
}

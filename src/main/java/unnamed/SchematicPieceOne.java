/*
 * Builds one 13-by-14-by-13 room piece. create places the local box in world space and rejects it
 * when it is invalid or touches an existing piece. addAdditionalParts asks the base class for two
 * child pieces. generate writes every block in piece-local coordinates. Inside generate the order
 * of calls matters, because later fills write over cells set by earlier ones: the room is filled
 * solid and hollowed out, then come walls, trim, a central cactus staircase, floor details and a
 * cross-shaped base.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class SchematicPieceOne extends BasePiece {

    /**
     * Returns null instead of a piece when the box, offset by -5, -3, 0 from the given point and
     * rotated by orientation, fails isValidBounds or findOverlap finds a piece in the list that it
     * hits.
     */
    public static SchematicPieceOne create(List pieces, Random random, int x, int y, int z, int orientation, int depth) {
        IntBounds var7;

        if (!isValidBounds(var7 = IntBounds.rotate(x, y, z, -5, -3, 0, 13, 14, 13, orientation)) || PieceCollection.findOverlap(pieces, var7) != null) {
            return null;
        }

        return new SchematicPieceOne(depth, random, var7, orientation);
    }

    public SchematicPieceOne() {
    }

    public SchematicPieceOne(int depth, Random random, IntBounds box, int orientation) {
        super(depth);
        this.orientation = orientation;
        this.boundingBox = box;
    }

    @Override
	public void addAdditionalParts(PieceCollection parent, List pieces, Random random) {
        // The parent must be a RootPiece or the cast throws ClassCastException; both children
        // share the values 5 and true and differ only in the second value, 3 versus 11.
        addChildPiece((RootPiece) parent, pieces, random, 5, 3, true);
        addChildPiece((RootPiece) parent, pieces, random, 5, 11, true);
    }

    @Override
	public boolean generate(World world, Random random, IntBounds boundingBox) {
        // Local x and z run 0..12 and y runs 0..13, matching the box from create; y 3..4 is the
        // solid floor slab, and the air fill that follows hollows everything above it before the
        // walls go back in.
        fillBox(world, boundingBox, 0, 3, 0, 12, 4, 12, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        // Air
        fillBox(world, boundingBox, 0, 5, 0, 12, 13, 12, KeywordTokens.Air_3, KeywordTokens.Air_3, false);
        // Side walls at x 0..1 and 11..12 span the full depth; the end walls at z 0..1 and 11..12
        // leave a gap at x 5..7 that is closed only from y 9 up, giving a doorway 3 wide and 4
        // high (y 5..8) at each end.
        fillBox(world, boundingBox, 0, 5, 0, 1, 12, 12, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 11, 5, 0, 12, 12, 12, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 2, 5, 11, 4, 12, 12, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 8, 5, 11, 10, 12, 12, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 5, 9, 11, 7, 12, 12, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 2, 5, 0, 4, 12, 1, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 8, 5, 0, 10, 12, 1, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 5, 9, 0, 7, 12, 1, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        // Ceiling slab at y 11..12 over the inner area; the staircase loop later cuts air through
        // it.
        fillBox(world, boundingBox, 2, 11, 2, 10, 12, 10, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);

        // var4 takes 1, 3, 5, 7, 9, 11: each pass sets two-high columns at y 10..11 on all four
        // outer faces and, on the y 13 rim, alternates TerraCotta at var4 with the trapdoor token
        // at var4 + 1, so along each edge positions 1, 3 … 11 are TerraCotta and 2, 4 … 12 are
        // trapdoor.
        for (int var4 = 1; var4 <= 11; var4 += 2) {
            fillBox(world, boundingBox, var4, 10, 0, var4, 11, 0, KeywordTokens.LightBlueGlazedTrapdoor, KeywordTokens.LightBlueGlazedTrapdoor, false);
            fillBox(world, boundingBox, var4, 10, 12, var4, 11, 12, KeywordTokens.LightBlueGlazedTrapdoor, KeywordTokens.LightBlueGlazedTrapdoor, false);
            fillBox(world, boundingBox, 0, 10, var4, 0, 11, var4, KeywordTokens.LightBlueGlazedTrapdoor, KeywordTokens.LightBlueGlazedTrapdoor, false);
            fillBox(world, boundingBox, 12, 10, var4, 12, 11, var4, KeywordTokens.LightBlueGlazedTrapdoor, KeywordTokens.LightBlueGlazedTrapdoor, false);
            placeBlock(world, KeywordTokens.TerraCotta, 0, var4, 13, 0, boundingBox);
            placeBlock(world, KeywordTokens.TerraCotta, 0, var4, 13, 12, boundingBox);
            placeBlock(world, KeywordTokens.TerraCotta, 0, 0, 13, var4, boundingBox);
            placeBlock(world, KeywordTokens.TerraCotta, 0, 12, 13, var4, boundingBox);
            placeBlock(world, KeywordTokens.LightBlueGlazedTrapdoor, 0, var4 + 1, 13, 0, boundingBox);
            placeBlock(world, KeywordTokens.LightBlueGlazedTrapdoor, 0, var4 + 1, 13, 12, boundingBox);
            placeBlock(world, KeywordTokens.LightBlueGlazedTrapdoor, 0, 0, 13, var4 + 1, boundingBox);
            placeBlock(world, KeywordTokens.LightBlueGlazedTrapdoor, 0, 12, 13, var4 + 1, boundingBox);
        }

        // The loop never reaches rim position 0, so the corners are set here.
        placeBlock(world, KeywordTokens.LightBlueGlazedTrapdoor, 0, 0, 13, 0, boundingBox);
        placeBlock(world, KeywordTokens.LightBlueGlazedTrapdoor, 0, 0, 13, 12, boundingBox);
        placeBlock(world, KeywordTokens.LightBlueGlazedTrapdoor, 0, 0, 13, 0, boundingBox);
        placeBlock(world, KeywordTokens.LightBlueGlazedTrapdoor, 0, 12, 13, 0, boundingBox);

        // Murs et stalactites
        for (int var14 = 3; var14 <= 9; var14 += 2) {
            // var14 is 3, 5, 7 and 9, giving four two-high columns at y 7..8 on the inner faces of
            // both side walls.
            fillBox(world, boundingBox, 1, 7, var14, 1, 8, var14, KeywordTokens.LightBlueGlazedTrapdoor, KeywordTokens.LightBlueGlazedTrapdoor, false);
            fillBox(world, boundingBox, 11, 7, var14, 11, 8, var14, KeywordTokens.LightBlueGlazedTrapdoor, KeywordTokens.LightBlueGlazedTrapdoor, false);
        }

        int var23 = this.getMetaFor(KeywordTokens.Cactus, 3);

        int var8;
        int var24;
        int var9;

        // Staircase: var24 runs 0..6, and var9 = 4 + var24 runs along z 4..10 while each step sits
        // at y 5 + var24 across x 5..7; for example, var24 = 2 puts a step at y 7, z 6.
        for (var24 = 0; var24 <= 6; ++var24) {
            var9 = 4 + var24;

            for (var8 = 5; var8 <= 7; ++var8) {
            	// Bout de cactus...
                placeBlock(world, KeywordTokens.Cactus, var23, var8, 5 + var24, var9, boundingBox);
            }

            // Fills under each step down to the floor: var9 = 8 (var24 = 4) fills y 5..8, while
            // rows 9 and 10 are filled only from y 8 up; row 4 gets nothing because the step there
            // already sits on the floor.
            if (var9 >= 5 && var9 <= 8) {
                fillBox(world, boundingBox, 5, 5, var9, 7, var24 + 4, var9, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
            }
            else if (var9 >= 9 && var9 <= 10) {
                fillBox(world, boundingBox, 5, 8, var9, 7, var24 + 4, var9, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
            }

            // Clears four cells of headroom above every step but the first; at var24 = 1 the step
            // is at y 6 and air fills y 7..10, which also cuts through the ceiling slab.
            if (var24 >= 1) {
                fillBox(world, boundingBox, 5, 6 + var24, var9, 7, 9 + var24, var9, KeywordTokens.Air_3, KeywordTokens.Air_3, false);
            }
        }

        // A landing row at y 12, z 11, one step above the last stair at y 11, z 10, replacing part
        // of the end wall there.
        for (var24 = 5; var24 <= 7; ++var24) {
            placeBlock(world, KeywordTokens.Cactus, var23, var24, 12, 11, boundingBox);
        }

        fillBox(world, boundingBox, 5, 6, 7, 5, 7, 7, KeywordTokens.LightBlueGlazedTrapdoor, KeywordTokens.LightBlueGlazedTrapdoor, false);
        fillBox(world, boundingBox, 7, 6, 7, 7, 7, 7, KeywordTokens.LightBlueGlazedTrapdoor, KeywordTokens.LightBlueGlazedTrapdoor, false);
        // Opens the top rim above the landing so the stair leads out through the roof.
        fillBox(world, boundingBox, 5, 13, 12, 7, 13, 12, KeywordTokens.Air_3, KeywordTokens.Air_3, false);

        // Les petits deux trucs aux angles en bas
        fillBox(world, boundingBox, 2, 5, 2, 3, 5, 3, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 2, 5, 9, 3, 5, 10, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        // The strips at x 2 and x 10 over z 4..8 join each pair of 2-by-2 pads into a U shape open
        // toward the centre.
        fillBox(world, boundingBox, 2, 5, 4, 2, 5, 8, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 9, 5, 2, 10, 5, 3, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 9, 5, 9, 10, 5, 10, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 10, 5, 4, 10, 5, 8, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);

        // var8 and var9 are reused here for two more metadata values; value 1 goes at x 4 and
        // value 0 at x 8, beside each pad.
        var8 = this.getMetaFor(KeywordTokens.Cactus, 0);
        var9 = this.getMetaFor(KeywordTokens.Cactus, 1);
        placeBlock(world, KeywordTokens.Cactus, var9, 4, 5, 2, boundingBox);
        placeBlock(world, KeywordTokens.Cactus, var9, 4, 5, 3, boundingBox);
        placeBlock(world, KeywordTokens.Cactus, var9, 4, 5, 9, boundingBox);
        placeBlock(world, KeywordTokens.Cactus, var9, 4, 5, 10, boundingBox);
        placeBlock(world, KeywordTokens.Cactus, var8, 8, 5, 2, boundingBox);
        placeBlock(world, KeywordTokens.Cactus, var8, 8, 5, 3, boundingBox);
        placeBlock(world, KeywordTokens.Cactus, var8, 8, 5, 9, boundingBox);
        placeBlock(world, KeywordTokens.Cactus, var8, 8, 5, 10, boundingBox);

        //dalle
        fillBox(world, boundingBox, 3, 4, 4, 4, 4, 8, KeywordTokens.Dirt, KeywordTokens.Dirt, false);
        fillBox(world, boundingBox, 8, 4, 4, 9, 4, 8, KeywordTokens.Dirt, KeywordTokens.Dirt, false);
        fillBox(world, boundingBox, 3, 5, 4, 4, 5, 8, KeywordTokens.Grass, KeywordTokens.Grass, false);
        fillBox(world, boundingBox, 8, 5, 4, 9, 5, 8, KeywordTokens.Grass, KeywordTokens.Grass, false);

        // Sortie du bas...
        fillBox(world, boundingBox, 4, 2, 0, 8, 2, 12, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        // At y 2 the two strips form a cross five cells wide that reaches every side; at y 0..1
        // only the four outer arm ends, each four cells long, are solid, and the centre x 4..8, z
        // 4..8 is left untouched.
        fillBox(world, boundingBox, 0, 2, 4, 12, 2, 8, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 4, 0, 0, 8, 1, 3, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 4, 0, 9, 8, 1, 12, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 0, 0, 4, 3, 1, 8, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);
        fillBox(world, boundingBox, 9, 0, 4, 12, 1, 8, KeywordTokens.TerraCotta, KeywordTokens.TerraCotta, false);

        // placeSideBlock gets local y -1, one row below the box, under the outer three cells of
        // both arms along z: 5 x values × 3 z values × 2 ends = 30 calls.
        for (var23 = 4; var23 <= 8; ++var23) {
            for (var8 = 0; var8 <= 2; ++var8) {
                placeSideBlock(world, KeywordTokens.TerraCotta, 0, var23, -1, var8, boundingBox);
                placeSideBlock(world, KeywordTokens.TerraCotta, 0, var23, -1, 12 - var8, boundingBox);
            }
        }

        // The same for the two arms along x, another 30 calls, 60 in all.
        for (var23 = 0; var23 <= 2; ++var23) {
            for (var8 = 4; var8 <= 8; ++var8) {
                placeSideBlock(world, KeywordTokens.TerraCotta, 0, var23, -1, var8, boundingBox);
                placeSideBlock(world, KeywordTokens.TerraCotta, 0, 12 - var23, -1, var8, boundingBox);
            }
        }

        // Always reports success.
        return true;
    }
}

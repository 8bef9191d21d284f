/*
 * Builds a 9 by 7 by 11 house piece: a walled, roofed room over z 0 to 5, and behind it a
 * low-bordered open area over z 6 to 10. create rotates and checks the box, passing its type
 * argument on as the depth. populate snaps the box to the ground on its first run, then lays down,
 * in a fixed order, the interior, rear area, floor, walls, roof, wall details, doors and
 * foundation. Later calls overwrite earlier ones wherever their cells coincide.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class HousePiece extends StructurePiece {
    private static final String EMPTY = "";

    public static HousePiece create(Level level, List pieces,
                                    Random rand, int x, int y, int z, int facing, int type) {
        IntBounds box = IntBounds.rotate(x, y, z, 0, 0, 0, 9, 7, 11, facing);

        if (!isValidBox(box) || PieceCollection.findOverlap(pieces, box) != null) {
            return null;
        }
        return new HousePiece(level, type, rand, box, facing);
    }

    public HousePiece(Level level, int depth, Random rand, IntBounds box, int facing) {
        super(level, depth);
        this.orientation = facing;
        this.boundingBox = box;
    }

    public HousePiece() {
    }

    @Override
    public boolean populate(World world, Random rand, IntBounds box) {
        // Uses the same one-time ground search as the other pieces; on failure it returns true
        // with nothing placed.
        if (this.groundLevel < 0) {
            this.groundLevel = this.findGroundLevel(world, box);
            if (this.groundLevel < 0) {
                return true;
            }
            // With a height of 7 the top ends at groundLevel + 6; for example, groundLevel 64 with
            // maxY 72 gives a shift of -2 and maxY 70.
            this.boundingBox.offset(0, this.groundLevel - this.boundingBox.maxY + 7 - 1, 0);
        }
        // Clear the interior
        this.fillBox(world, box, 1, 1, 1, 7, 4, 4, KeywordTokens.instanceofKeyword, KeywordTokens.instanceofKeyword, false);
        // The area behind the house, x 2 to 8 and z 6 to 10, is emptied at y 1 to 4 and surfaced
        // at y 0. The single block at (6, 0, 6) sits just outside the back door at (6, 1, 5).
        this.fillBox(world, box, 2, 1, 6, 8, 4, 10, KeywordTokens.instanceofKeyword, KeywordTokens.instanceofKeyword, false);
        this.fillBox(world, box, 2, 0, 6, 8, 0, 10, KeywordTokens.tokX, KeywordTokens.tokX, false);
        this.placeBlock(world, KeywordTokens.tokMLower, 0, 6, 0, 6, box);
        // The border runs at y 1 along x 2, x 8 and z 10, leaving the z 6 side toward the house
        // open.
        this.fillBox(world, box, 2, 1, 6, 2, 1, 10, KeywordTokens.tokMc, KeywordTokens.tokMc, false);
        this.fillBox(world, box, 8, 1, 6, 8, 1, 10, KeywordTokens.tokMc, KeywordTokens.tokMc, false);
        this.fillBox(world, box, 3, 1, 10, 7, 1, 10, KeywordTokens.tokMc, KeywordTokens.tokMc, false);
        // Floor
        this.fillBox(world, box, 1, 0, 1, 7, 0, 4, KeywordTokens.tokGALower, KeywordTokens.tokGALower, false);
        // Walls
        this.fillBox(world, box, 0, 0, 0, 0, 3, 5, KeywordTokens.tokMLower, KeywordTokens.tokMLower, false);
        // The side walls at x 0 and x 8 use one state from y 0 to 3. The front and back walls at z
        // 0 and z 5 use that state for y 0 to 1 and the floor state above it.
        this.fillBox(world, box, 8, 0, 0, 8, 3, 5, KeywordTokens.tokMLower, KeywordTokens.tokMLower, false);
        this.fillBox(world, box, 1, 0, 0, 7, 1, 0, KeywordTokens.tokMLower, KeywordTokens.tokMLower, false);
        this.fillBox(world, box, 1, 0, 5, 7, 1, 5, KeywordTokens.tokMLower, KeywordTokens.tokMLower, false);
        this.fillBox(world, box, 1, 2, 0, 7, 3, 0, KeywordTokens.tokGALower, KeywordTokens.tokGALower, false);
        this.fillBox(world, box, 1, 2, 5, 7, 3, 5, KeywordTokens.tokGALower, KeywordTokens.tokGALower, false);
        // Roof
        this.fillBox(world, box, 0, 4, 1, 8, 4, 1, KeywordTokens.tokGALower, KeywordTokens.tokGALower, false);
        // Roof level y 4 gets rows along z 1 and z 4, a two-wide layer at y 5 over z 2 to 3, and
        // single end fills at x 0 and x 8.
        this.fillBox(world, box, 0, 4, 4, 8, 4, 4, KeywordTokens.tokGALower, KeywordTokens.tokGALower, false);
        this.fillBox(world, box, 0, 5, 2, 8, 5, 3, KeywordTokens.tokGALower, KeywordTokens.tokGALower, false);
        this.placeBlock(world, KeywordTokens.tokGALower, 0, 0, 4, 2, box);
        this.placeBlock(world, KeywordTokens.tokGALower, 0, 0, 4, 3, box);
        this.placeBlock(world, KeywordTokens.tokGALower, 0, 8, 4, 2, box);
        this.placeBlock(world, KeywordTokens.tokGALower, 0, 8, 4, 3, box);
        // Roof slopes, two mirrored rows rising toward the ridge
        final int meta3 = this.getMetaWithOffset(KeywordTokens.shortKeyword, 3);
        // Both metas are resolved once for the orientation and reused for every slope cell.
        final int meta2 = this.getMetaWithOffset(KeywordTokens.shortKeyword, 2);
        // Each step raises the height by one per z. At dz -1 the cells sit at y 3 on z -1 and z 6,
        // one row outside each wall. At dz 2 they reach y 6 on z 2 and z 3, where the two sides
        // meet over the middle.
        for (int dz = -1; dz <= 2; ++dz) {
            for (int dx = 0; dx <= 8; ++dx) {
                this.placeBlock(world, KeywordTokens.shortKeyword, meta3, dx, 4 + dz, dz, box);
                this.placeBlock(world, KeywordTokens.shortKeyword, meta2, dx, 4 + dz, 5 - dz, box);
            }
        }

        // The corner cells of the side walls at y 2 get one state, and the cells between them,
        // plus a few cells of the front and back walls at y 2, get another.
        this.placeBlock(world, KeywordTokens.tokVLower, 0, 0, 2, 1, box);
        this.placeBlock(world, KeywordTokens.tokVLower, 0, 0, 2, 4, box);
        this.placeBlock(world, KeywordTokens.tokVLower, 0, 8, 2, 1, box);
        this.placeBlock(world, KeywordTokens.tokVLower, 0, 8, 2, 4, box);

        this.placeBlock(world, KeywordTokens.tokHBLower, 0, 0, 2, 2, box);
        this.placeBlock(world, KeywordTokens.tokHBLower, 0, 0, 2, 3, box);
        this.placeBlock(world, KeywordTokens.tokHBLower, 0, 8, 2, 2, box);
        this.placeBlock(world, KeywordTokens.tokHBLower, 0, 8, 2, 3, box);
        this.placeBlock(world, KeywordTokens.tokHBLower, 0, 2, 2, 5, box);

        this.placeBlock(world, KeywordTokens.tokHBLower, 0, 3, 2, 5, box);
        this.placeBlock(world, KeywordTokens.tokHBLower, 0, 5, 2, 0, box);
        this.placeBlock(world, KeywordTokens.tokHBLower, 0, 6, 2, 5, box);

        // These five placements form one group at x 1 to 2, z 3 to 4 inside the room, using two
        // metas of the slope state offset by 3 and 1 from the orientation.
        this.placeBlock(world, KeywordTokens.tokMc, 0, 2, 1, 3, box);
        this.placeBlock(world, KeywordTokens.tokKbLower, 0, 2, 2, 3, box);
        this.placeBlock(world, KeywordTokens.tokGALower, 0, 1, 1, 4, box);

        this.placeBlock(world, KeywordTokens.shortKeyword, this.getMetaWithOffset(KeywordTokens.shortKeyword, 3), 2, 1, 4, box);
        this.placeBlock(world, KeywordTokens.shortKeyword, this.getMetaWithOffset(KeywordTokens.shortKeyword, 1), 1, 1, 3, box);

        // Replaces part of the floor laid earlier at y 0 with another state, and adds two more
        // cells of it at y 1, x 6, z 1 and z 2.
        this.fillBox(world, box, 5, 0, 1, 7, 0, 3, KeywordTokens.tokJb, KeywordTokens.tokJb, false);
        this.placeBlock(world, KeywordTokens.tokJb, 0, 6, 1, 1, box);
        this.placeBlock(world, KeywordTokens.tokJb, 0, 6, 1, 2, box);

        // Entrance door
        this.placeBlock(world, KeywordTokens.instanceofKeyword, 0, 2, 1, 0, box);
        this.placeBlock(world, KeywordTokens.instanceofKeyword, 0, 2, 2, 0, box);
        // Each doorway is first cleared at y 1 and 2 with the interior state, then a block goes on
        // the inner side at y 3. placeDoor runs last, so nothing overwrites the door.
        this.placeBlock(world, KeywordTokens.tokHc, 0, 2, 3, 1, box);
        this.placeDoor(world, box, rand, 2, 1, 0, this.getMetaWithOffset(KeywordTokens.tokPB, 1));
        // Outside the front door, at z -1, a block with its own meta is placed only when the cell
        // at y 0 has material classMaterial and the cell under it does not.
        if (this.getBlockAt(world, 2, 0, -1, box).getWorld() == BlockSettings.classMaterial &&
                this.getBlockAt(world, 2, -1, -1, box).getWorld() != BlockSettings.classMaterial) {
            this.placeBlock(world, KeywordTokens.tokAC, this.getMetaWithOffset(KeywordTokens.tokAC, 3), 2, 0, -1, box);
        }
        // Back door
        this.placeBlock(world, KeywordTokens.instanceofKeyword, 0, 6, 1, 5, box);
        this.placeBlock(world, KeywordTokens.instanceofKeyword, 0, 6, 2, 5, box);
        this.placeBlock(world, KeywordTokens.tokHc, 0, 6, 3, 4, box);
        this.placeDoor(world, box, rand, 6, 1, 5, this.getMetaWithOffset(KeywordTokens.tokPB, 1));

        // Only the house part, x 0 to 8 and z 0 to 4, gets its columns cleared from y 7 and filled
        // from y -1. The back wall row z 5 and the rear area are left out.
        for (int bz = 0; bz < 5; ++bz) {
            for (int bx = 0; bx < 9; ++bx) {
                this.clearColumn(world, bx, 7, bz, box);
                this.placeBlockBelow(world, KeywordTokens.tokMLower, 0, bx, -1, bz, box);
            }
        }
        this.placeExtra(world, box, 4, 1, 2, 2);
        return true;
    }

    @Override
    public int getBlockMeta(int type) {
        // Returns 4 for type 0 and 0 for any other type.
        return type == 0 ? 4 : 0;
    }
}

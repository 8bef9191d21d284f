/*
 * Grows a feature at a base position: a stem 4 to 6 blocks high under a square top of one of two
 * types. generate picks the type, or takes forcedType when it is set. It then checks that the
 * space above the base is open and that the block beneath is one of three accepted states. It sets
 * the top rows first and the stem last, and every block uses the id from getShapeOf plus the type,
 * with a data value marking its place.
 */
package unnamed;

import java.util.Random;

public final class TreeGenerator3
        extends Feature {
    /**
     * -1 means no forced type; the int constructor stores any value, and generate uses it whenever
     * it is non-negative.
     */
    private int forcedType = -1;
    private static final String EMPTY = "";

    public TreeGenerator3(int type) {
        super(true);
        this.forcedType = type;
    }

    public TreeGenerator3() {
        super(false);
    }

    @Override
    public boolean generate(World world, Random rand, int x, int y, int z) {
        int type3 = rand.nextInt(2);
        if (this.forcedType >= 0) {
            type3 = this.forcedType;
        }

        // Draws a height of 4, 5 or 6.
        int height = rand.nextInt(3) + 4;

        int passed = 1;
        // The base must be at y 1 or higher and the checked space must end below 256; otherwise
        // generate returns false.
        if (y >= 1 && y + height + 1 < 256) {
            // Checks rows y to y + height + 1. The lowest four rows are checked only at the stem
            // cell, and higher rows over a 7 by 7 square; for height 5, that is one cell each for
            // y to y + 3 and 49 cells each for y + 4 to y + 6. Any cell whose material is neither
            // classMaterial nor defaultMaterial sets passed to 0, which stops the inner loops.
            for (int getY = y; getY <= y + 1 + height; ++getY) {
                int size = 3;
                if (getY <= y + 3) {
                    size = 0;
                }

                for (int getX = x - size; getX <= x + size && passed != 0; ++getX) {
                    for (int getZ = z - size; getZ <= z + size && passed != 0; ++getZ) {
                        if (getY >= 0 && getY < 256) {
                            final BlockBase block = world.getBlock(getX, getY, getZ);
                            if (block.getWorld() != BlockSettings.classMaterial && block.getWorld() != BlockSettings.defaultMaterial) {
                                passed = 0;
                            }
                            continue;
                        }
                        passed = 0;
                    }
                }
            }

            if (passed == 0) {
                return false;
            }

            final BlockBase base = world.getBlock(x, y - 1, z);

            // The block under the base must be one of three states; otherwise nothing is placed.
            if (base != KeywordTokens.tokX && base != KeywordTokens.newKeyword && base != KeywordTokens.forKeyword) {
                return false;
            }

            // Type 1 starts its cap three blocks below the top
            int capBottom = y + height;
            if (type3 == 1) {
                capBottom = y + height - 3;
            }

            for (int getY = capBottom; getY <= y + height; ++getY) {
                int getX;
                int getZ;
                int skinId;

                // The row radius is 1 on the top row and 2 below it, while type 0 always uses 3.
                // For type 1 with height 5, rows y + 2 to y + 4 have radius 2 and row y + 5 has
                // radius 1.
                getZ = 1;

                if (getY < y + height) {
                    ++getZ;
                }

                if (type3 == 0) {
                    getZ = 3;
                }

                for (getX = x - getZ; getX <= x + getZ; ++getX) {
                    for (skinId = z - getZ; skinId <= z + getZ; ++skinId) {
                        // The data value starts at 5 and moves by 1 on the x edges and by 3 on the
                        // z edges, giving a 1 to 9 grid. The corner at x - r, z - r gets 5 - 1 - 3
                        // = 1, and the corner at x + r, z + r gets 9.
                        int getData = 5;

                        if (getX == x - getZ) {
                            --getData;
                        }

                        if (getX == x + getZ) {
                            ++getData;
                        }

                        if (skinId == z - getZ) {
                            getData -= 3;
                        }

                        if (skinId == z + getZ) {
                            getData += 3;
                        }

                        // On every type 0 row and on the lower type 1 rows, the four corners are
                        // skipped and each cell beside a corner takes that corner's value, which
                        // cuts off the square's corners. With r 2, the cell at x - 1, z - 2 gets
                        // 1.
                        if (type3 == 0 || getY < y + height) {
                            if ((getX == x - getZ || getX == x + getZ) && (skinId == z - getZ || skinId == z + getZ)) {
                                continue;
                            }

                            if (getX == x - (getZ - 1) && skinId == z - getZ) {
                                getData = 1;
                            }

                            if (getX == x - getZ && skinId == z - (getZ - 1)) {
                                getData = 1;
                            }

                            if (getX == x + (getZ - 1) && skinId == z - getZ) {
                                getData = 3;
                            }

                            if (getX == x + getZ && skinId == z - (getZ - 1)) {
                                getData = 3;
                            }

                            if (getX == x - (getZ - 1) && skinId == z + getZ) {
                                getData = 7;
                            }

                            if (getX == x - getZ && skinId == z + (getZ - 1)) {
                                getData = 7;
                            }

                            if (getX == x + (getZ - 1) && skinId == z + getZ) {
                                getData = 9;
                            }

                            if (getX == x + getZ && skinId == z + (getZ - 1)) {
                                getData = 9;
                            }
                        }

                        // Interior cells of the lower rows get 0 and are not set, so only the rim
                        // of those rows is placed, while the top row keeps 5 at its centre.
                        if (getData == 5 && getY < y + height) {
                            getData = 0;
                        }

                        // An existing block whose isFinal returns true is never replaced.
                        if ((getData != 0 || y >= y + height - 1) && !world.getBlock(getX, getY, skinId).isFinal()) {
                            this.placeWithFlags(world, getX, getY, skinId, BlockBase.fromId(BlockBase.getShapeOf(KeywordTokens.nativeKeyword) + type3), getData);
                        }
                    }
                }
            }

            // Stem
            for (int getY = 0; getY < height; ++getY) {
                // The stem runs from y to y + height - 1 with data 10. It is set after the top and
                // likewise skips blocks whose isFinal returns true.
                final BlockBase state = world.getBlock(x, y + getY, z);
                if (!state.isFinal()) {
                    this.placeWithFlags(world, x, y + getY, z, BlockBase.fromId(BlockBase.getShapeOf(KeywordTokens.nativeKeyword) + type3), 10);
                }
            }

            return true;
        }
        return false;
    }
}

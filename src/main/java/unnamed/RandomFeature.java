/*
 * Tries to build a small walled room with chests around a given centre and reports whether it did.
 * generate first scans the whole box and gives up, without changing anything, unless the floor and
 * ceiling layers are fully solid and the walls have one to five two-high openings at floor level.
 * It then clears the inside and redoes the shell. Next it places up to two chests, filled from the
 * shared entries table plus one extra entry. Last it sets a block at the centre, whose tile entity
 * gets a label from randomLabel.
 */
package unnamed;

import java.util.Random;

public final class RandomFeature extends Feature {
    /**
     * This is the fixed weighted table that every chest draws from. chestContents hands out this
     * same array, so any change to it affects later chests.
     */
    private static final WeightedEntry[] entries;
    private static final String EMPTY_STRING;

    /**
     * Picks one of four branches with nextInt(4). Choices 0 and 2 go through IntVec3.decryptString
     * and choices 1 and 3 through Element2.decodeString, all with the same constant.
     */
    private String randomLabel(Random random) {
        final int choice;
        if ((choice = random.nextInt(4)) == 0) {
            return IntVec3.decryptString(RandomFeature.EMPTY_STRING);
        }
        if (choice == 1) {
            return Element2.decodeString(RandomFeature.EMPTY_STRING);
        }
        if (choice == 2) {
            return IntVec3.decryptString(RandomFeature.EMPTY_STRING);
        }
        if (choice == 3) {
            return Element2.decodeString(RandomFeature.EMPTY_STRING);
        }
        return RandomFeature.EMPTY_STRING;
    }

    @Override
    public boolean generate(final World world, final Random random, final int centerX, final int centerY, final int centerZ) {
        final int height = 3;
        // Each half-width is 2 or 3. With radiusX 2 the box spans x from centerX-3 to centerX+3,
        // which is 7 blocks with the walls and 5 inside.
        final int radiusX = random.nextInt(2) + 2;
        final int radiusZ = random.nextInt(2) + 2;
        int airCount = 0;
        // floor and ceiling must be solid; count openings in the walls at floor level
        int x;
        // The copy variables only carry x, y and z into the loop conditions. Each loop still
        // visits every coordinate once, from low to high.
        for (int xCopy = x =  centerX - radiusX - 1; xCopy <= centerX + radiusX + 1; xCopy = x) {
            int y;
            // Rows run from centerY-1, the floor, to centerY+4, the ceiling, so the inside covers
            // centerY to centerY+3.
            for (int yCopy = y =  centerY - 1; yCopy <= centerY + height + 1; yCopy = y) {
                int z;
                for (int zCopy = z =  centerZ - radiusZ - 1; zCopy <= centerZ + radiusZ + 1; zCopy = z) {
                    final BlockSettings settings = world.getBlockState(x, y, z).getSettings();
                    // One non-solid floor or ceiling block ends the scan at once with false,
                    // before the world has been touched.
                    if (y == centerY - 1 && !settings.isSolid()) {
                        return false;
                    }
                    if (y == centerY + height + 1 && !settings.isSolid()) {
                        return false;
                    }
                    // Only border columns at floor height count, corners included, and only when
                    // that block and the one above are both air, which makes a two-high gap.
                    if ((x == centerX - radiusX - 1 || x == centerX + radiusX + 1 || z == centerZ - radiusZ - 1 || z == centerZ + radiusZ + 1) && y == centerY && world.isAir(x, y, z) && world.isAir(x, y + 1, z)) {
                        ++airCount;
                    }
                    ++z;
                }
                ++y;
            }
            ++x;
        }
        // A sealed room (0 openings) or one with more than five is rejected. Two doorways, for
        // example, give airCount 2 and the room is built.
        if (airCount >= 1 && airCount <= 5) {
            // hollow out the interior and rebuild the shell
            int xCopy;
            for (int rx = xCopy =  centerX - radiusX - 1; rx <= centerX + radiusX + 1; rx = xCopy) {
                int yCopy;
                // This pass runs top-down from centerY+3 to the floor row at centerY-1. The
                // ceiling row at centerY+4 stays as the scan found it.
                for (int ry = yCopy =  centerY + height; ry >= centerY - 1; ry = yCopy) {
                    int zCopy;
                    for (int rz = zCopy =  centerZ - radiusZ - 1; rz <= centerZ + radiusZ + 1; rz = zCopy) {
                        if (xCopy == centerX - radiusX - 1 || yCopy == centerY - 1 || zCopy == centerZ - radiusZ - 1 || xCopy == centerX + radiusX + 1 || yCopy == centerY + height + 1 || zCopy == centerZ + radiusZ + 1) {
                            // A shell block with a non-solid block below it is removed rather than
                            // left hanging. The check below is skipped for y under 0.
                            if (yCopy >= 0 && !world.getBlockState(xCopy, yCopy - 1, zCopy).getSettings().isSolid()) {
                                world.clearBlock(xCopy, yCopy, zCopy);
                            } else if (world.getBlockState(xCopy, yCopy, zCopy).getSettings().isSolid()) {
                                // Solid floor blocks become tokUB three times in four and
                                // tokMLower otherwise. Solid wall blocks always become tokMLower,
                                // and non-solid shell blocks resting on solid ground are left as
                                // they are.
                                if (yCopy == centerY - 1 && random.nextInt(4) != 0) {
                                    world.setBlock(xCopy, yCopy, zCopy, KeywordTokens.tokUB, 0, 2);
                                } else {
                                    world.setBlock(xCopy, yCopy, zCopy, KeywordTokens.tokMLower, 0, 2);
                                }
                            }
                        } else {
                            // Everything strictly inside the shell is cleared, whether or not it
                            // was solid.
                            world.clearBlock(xCopy, yCopy, zCopy);
                        }
                        ++zCopy;
                    }
                    --yCopy;
                }
                ++xCopy;
            }
            // place up to two chests, each against exactly one solid wall
            int attemptCopy;
            // Two rounds of up to three random tries each, so at most two chests are placed and at
            // most six positions are probed.
            for (int attempt = attemptCopy = 0; attempt < 2; attempt = attemptCopy) {
                int triesCopy;
                for (int tries = triesCopy = 0; tries < 3; tries = triesCopy) {
                    // nextInt(2r+1)-r gives an offset from -r to r, which stays within the
                    // interior. With radiusX 3 the offset runs from -3 to 3.
                    final int posX = centerX + random.nextInt(radiusX * 2 + 1) - radiusX;
                    final int posZ = centerZ + random.nextInt(radiusZ * 2 + 1) - radiusZ;
                    if (world.isAir(posX, centerY, posZ)) {
                        int neighbors = 0;
                        if (world.getBlockState(posX - 1, centerY, posZ).getSettings().isSolid()) {
                            ++neighbors;
                        }
                        if (world.getBlockState(posX + 1, centerY, posZ).getSettings().isSolid()) {
                            ++neighbors;
                        }
                        if (world.getBlockState(posX, centerY, posZ - 1).getSettings().isSolid()) {
                            ++neighbors;
                        }
                        if (world.getBlockState(posX, centerY, posZ + 1).getSettings().isSolid()) {
                            ++neighbors;
                        }
                        // Exactly one solid side puts the chest against a single wall and keeps it
                        // out of corners, where two sides would be solid.
                        if (neighbors == 1) {
                            world.setBlock(posX, centerY, posZ, KeywordTokens.constKeyword, 0, 2);
                            // The fixed table is joined with one entry made fresh from random.
                            // Eight picks from the result are then distributed into the chest.
                            final WeightedEntry[] picks = WeightedEntry.concat(RandomFeature.entries, KeywordTokens2.instanceofKeyword.createEntry(random));
                            final ChestTile chest;
                            if ((chest = (ChestTile)world.getTileEntity(posX, centerY, posZ)) != null) {
                                WeightedEntry.distribute(random, picks, chest, 8);
                                // A placed chest ends this round's tries either way, even when no
                                // ChestTile was found.
                                break;
                            }
                            break;
                        }
                    }
                    ++triesCopy;
                }
                ++attemptCopy;
            }
            // The centre block is set last. Its tile entity, cast to ThrottledDownloadTask,
            // receives the randomLabel result as its loot table.
            world.setBlock(centerX, centerY, centerZ, KeywordTokens.tokXcLower, 0, 2);
            final ThrottledDownloadTask task;
            if ((task = (ThrottledDownloadTask)world.getTileEntity(centerX, centerY, centerZ)) != null) {
                task.getLootTable().setLootTable(this.randomLabel(random));
            } else {
                // With no tile entity at the centre, the coordinates go to standard error and the
                // room still counts as built.
                System.err.println(new StringBuilder(IntVec3.decryptString(RandomFeature.EMPTY_STRING)).append(centerX).append(Element2.decodeString(RandomFeature.EMPTY_STRING)).append(centerY).append(IntVec3.decryptString(RandomFeature.EMPTY_STRING)).append(centerZ).append(Element2.decodeString(RandomFeature.EMPTY_STRING)).toString());
            }
            return true;
        }
        return false;
    }

    static {
        entries = new WeightedEntry[] { new WeightedEntry(KeywordTokens2.tokJd, 0, 1, 1, 10), new WeightedEntry(KeywordTokens2.strictfpKeyword, 0, 1, 4, 10), new WeightedEntry(KeywordTokens2.doubleKeyword, 0, 1, 1, 10), new WeightedEntry(KeywordTokens2.nativeKeyword, 0, 1, 4, 10), new WeightedEntry(KeywordTokens2.booleanKeyword, 0, 1, 4, 10), new WeightedEntry(KeywordTokens2.tokIcUpper, 0, 1, 4, 10), new WeightedEntry(KeywordTokens2.tokYc, 0, 1, 1, 10), new WeightedEntry(KeywordTokens2.tokWA, 0, 1, 1, 1), new WeightedEntry(KeywordTokens2.synchronizedKeyword, 0, 1, 4, 10), new WeightedEntry(KeywordTokens2.tokR, 0, 1, 1, 10), new WeightedEntry(KeywordTokens2.publicKeyword, 0, 1, 1, 10), new WeightedEntry(KeywordTokens2.interfaceKeyword, 0, 1, 1, 10), new WeightedEntry(KeywordTokens2.constKeyword, 0, 1, 1, 2), new WeightedEntry(KeywordTokens2.tokG, 0, 1, 1, 5), new WeightedEntry(KeywordTokens2.tokQc, 0, 1, 1, 1) };
        EMPTY_STRING = "";
    }

    // The loot of the hidden room's chest, for other underground rooms too
    static WeightedEntry[] chestContents() {
        // Returns the very array used by generate, not a copy.
        return entries;
    }
}

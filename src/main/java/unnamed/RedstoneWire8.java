package unnamed;

import java.util.Random;

/**
 * A flowing liquid block that spreads its level to neighbouring positions.
 */
public final class RedstoneWire8 extends LiquidBlock {
    private static final String EMPTY = "";

    public boolean[] shortestPathDirs = new boolean[4];
    public int sourceCount;
    public int[] distances = new int[4];

    @Override
    public void updateTick(World world, int x, int y, int z, Random random) {
        int meta = getLiquidLevel(world, x, y, z);  // Get current flow level

        // Level drop per step; lava drops faster unless the dimension is ultra warm.
        byte powerFactorX = 1;
        if (material == BlockSettings.lava && !world.dimension.isFlat) {
            powerFactorX = 2;
        }

        // Refresh when the level is unchanged
        boolean flag = true;
        int timeFactor = getFireSpreadSpeed(world);

        // Not a source block
        if (meta > 0) {
            int maxPowerAround = -100;
            sourceCount = 0;

            // Find the lowest level around us
            maxPowerAround = getPowerAt(world, x - 1, y, z, maxPowerAround);
            maxPowerAround = getPowerAt(world, x + 1, y, z, maxPowerAround);
            maxPowerAround = getPowerAt(world, x, y, z - 1, maxPowerAround);
            maxPowerAround = getPowerAt(world, x, y, z + 1, maxPowerAround);
            int power = maxPowerAround + powerFactorX;

            // Cancel out if limits exceeded
            if (power >= 8 || maxPowerAround < 0) {
                power = -1;
            }

            // Liquid above feeds this block as a falling level
            if (getLiquidLevel(world, x, y + 1, z) >= 0) {
                int aboveMeta = getLiquidLevel(world, x, y + 1, z);
                if (aboveMeta >= 8) {
                    power = aboveMeta;
                } else {
                    power = aboveMeta + 8;
                }
            }

            // Two or more neighbouring water sources form a new source over solid ground or a water source
            if (sourceCount >= 2 && material == BlockSettings.water) {
                if (world.getBlock(x, y - 1, z).getWorld().isSolid()) {
                    power = 0;  // Clear
                } else if (world.getBlock(x, y - 1, z).getWorld() == material && world.getMetadata(x, y - 1, z) == 0) {
                    power = 0;
                }
            }

            // Lava sometimes waits longer before spreading further
            if (material == BlockSettings.lava && meta < 8 && power < 8 && power > meta && random.nextInt(4) != 0) {
                timeFactor *= 4;
            }

            // Apply the new level, removing the block if it dried up
            if (power != meta) {
                meta = power;  // Keep for the spreading below
                if (power < 0) {  // Less than zero, remove
                    world.removeBlock(x, y, z);
                } else {
                    world.setMetadata(x, y, z, power, 2);
                    world.scheduleUpdate(x, y, z, this, timeFactor);
                    world.notifyNeighbors(x, y, z, this);
                }
            } else if (flag) {  // Level unchanged
                refreshPower(world, x, y, z);
            }
        } else {
            refreshPower(world, x, y, z);
        }

        if (canConnect(world, x, y - 1, z)) {
            // Lava flowing onto water turns it into stone
            if (material == BlockSettings.lava && world.getBlock(x, y - 1, z).getWorld() == BlockSettings.water) {
                world.setBlock(x, y - 1, z, KeywordTokens.stone);
                spawnSplashParticles(world, x, y - 1, z);
                return;
            }

            // Flow down as a falling level
            if (meta >= 8) {
                propagatePower(world, x, y - 1, z, meta);
            } else {
                propagatePower(world, x, y - 1, z, meta + 8);
            }
        } else if (meta >= 0 && (meta == 0 || isBlocked(world, x, y - 1, z))) {
            // Spread sideways toward the closest drop
            boolean[] isConductive = getShortestPaths(world, x, y, z);

            int powerToPropagate = meta + powerFactorX;
            if (meta >= 8) {
                powerToPropagate = 1;
            }

            if (powerToPropagate >= 8) {
                return;
            }

            if (isConductive[0]) {
                propagatePower(world, x - 1, y, z, powerToPropagate);
            }

            if (isConductive[1]) {
                propagatePower(world, x + 1, y, z, powerToPropagate);
            }

            if (isConductive[2]) {
                propagatePower(world, x, y, z - 1, powerToPropagate);
            }

            if (isConductive[3]) {
                propagatePower(world, x, y, z + 1, powerToPropagate);
            }
        }
    }


    /**
     * Checks whether the block is blocked so it doesn't propagate.
     */

    private boolean isBlocked(World world, int x, int y, int z) {
        BlockBase block = world.getBlock(x, y, z);

        if ((block != KeywordTokens.woodenDoor) && (block != KeywordTokens.ironDoor) && (block != KeywordTokens.sign) && (block != KeywordTokens.ladder) && (block != KeywordTokens.reeds)) {
            return block.getMaterial() == BlockSettings.stoneMaterial || block.getMaterial().isSolidBase();
        }

        return true;
    }


    private int findLowestDistance(World world, int x, int y, int z, int depth, int previousDirection) {
        int i = 1000;  // Set a really really high value

        for (int j = 0; j < 4; j++) {
            if ((j != 0 || previousDirection != 1) && (j != 1 || previousDirection != 0) && (j != 2 || previousDirection != 3) && (j != 3 || previousDirection != 2)) {
                int i1 = x;
                int k = z;

                if (j == 0) {
                    i1 = x - 1;
                }

                if (j == 1) {
                    i1++;
                }

                if (j == 2) {
                    k = z - 1;
                }

                if (j == 3) {
                    k++;
                }

                // Neighbour is open and not a source of this liquid
                if (!isBlocked(world, i1, y, k) && (world.getBlock(i1, y, k).getWorld() != material || world.getMetadata(i1, y, k) != 0)) {
                    // Found a drop
                    if (!isBlocked(world, i1, y - 1, k)) {
                        return depth;
                    }

                    // Search further, up to four steps
                    if (depth < 4) {
                        int minimumDistance = findLowestDistance(world, i1, y, k, depth + 1, j);

                        // Take the lowest distance so we return back up
                        if (minimumDistance < i) {
                            i = minimumDistance;
                        }
                    }
                }
            }
        }

        return i;
    }

    /**
     * Replaces this block with the block of the next id, keeping its metadata.
     */
    private void refreshPower(World world, int x, int y, int z) {
        int meta = world.getMetadata(x, y, z);
        world.setBlockState(x, y, z, BlockBase.fromId(BlockBase.getShapeOf(this) + 1), meta, 2);
    }

    @Override
    public void onBlockAdded(World world, int x, int y, int z) {
        super.onBlockAdded(world, x, y, z);

        // Schedule the first flow update
        if (world.getBlock(x, y, z) == this) {
            world.scheduleUpdate(x, y, z, this, getFireSpreadSpeed(world));
        }
    }

    /**
     * The simplest constructor for RedstoneWire8.
     */
    public RedstoneWire8(BlockSettings material) {
        super(material);
    }

    /**
     * Gets the level at the given position, or the final parameter when there is
     * no liquid there or the final parameter is lower. Counts source blocks.
     */
    public int getPowerAt(World world, int x, int y, int z, int finalParam) {
        int meta = getLiquidLevel(world, x, y, z);  // Get the meta of the block at the specified coordinates
        if (meta < 0) {
            return finalParam;
        } else {
            if (meta == 0) {
                sourceCount++;
            }

            if (meta >= 8) {  // Falling liquid counts as a full level
                meta = 0;
            }

            // Keep the lower of the two levels
            return finalParam >= 0 && meta >= finalParam ? finalParam : meta;
        }
    }

    /**
     * Gets a boolean list where the index corresponds to the horizontal directions
     * and where it has a true value if that direction is a shortest direction to take.
     *
     * @param world The world.
     * @param x     Position along the X axis.
     * @param y     Position along the Y axis.
     * @param z     Position along the Z axis.
     * @return A boolean list which marks the directions with the shortest distance to a drop.
     */
    private boolean[] getShortestPaths(World world, int x, int y, int z) {
        int i;

        // Loop through the 4 horizontal neighbours
        for (i = 0; i < 4; i++) {
            this.distances[i] = 1000;
            int j = x;
            int k = z;

            if (i == 0) {
                j = x - 1;
            }

            if (i == 1) {
                j++;
            }

            if (i == 2) {
                k = z - 1;
            }

            if (i == 3) {
                k++;
            }

            // When the neighbour is open and not a source of this liquid
            if (!isBlocked(world, j, y, k) && (world.getBlock(j, y, k).getWorld() != material || world.getMetadata(j, y, k) != 0)) {
                // When the block below the neighbour is blocked, search further
                if (isBlocked(world, j, y - 1, k)) {
                    distances[i] = findLowestDistance(world, j, y, k, 1, i);
                } else {
                    distances[i] = 0;
                }
            }
        }  // End of loop

        // Find the smallest distance
        i = distances[0];

        for (int l = 1; l < 4; l++) {
            if (distances[l] < i) {
                i = distances[l];
            }
        }

        for (int i1 = 0; i1 < 4; i1++) {
            shortestPathDirs[i1] = distances[i1] == i;
        }

        return shortestPathDirs;
    }

    /**
     * Determines if the liquid can flow into the block.
     *
     * @param world The world.
     * @param x     Position along the X axis.
     * @param y     Position along the Y axis.
     * @param z     Position along the Z axis.
     * @return A boolean signifying if it can flow into it.
     */
    private boolean canConnect(World world, int x, int y, int z) {
        BlockSettings material = world.getBlock(x, y, z).getWorld();

        if (material == this.material) {
            return false;
        }

        if (material == BlockSettings.lava) {
            return false;
        }

        if (isBlocked(world, x, y, z)) {
            return false;
        }

        return true;
    }

    /**
     * @return Always true.
     */
    @Override
    public boolean canProvidePower() {
        return true;
    }

    private void propagatePower(World world, int x, int y, int z, int power) {
        if (canConnect(world, x, y, z)) {
            BlockBase block = world.getBlock(x, y, z);

            if (material == BlockSettings.lava) {
                spawnSplashParticles(world, x, y, z);
                world.setBlockState(x, y, z, this, power, 3);
                return;
            }

            block.dropBlockAsItem(world, x, y, z, world.getMetadata(x, y, z), 0);
            world.setBlockState(x, y, z, this, power, 3);
        }
    }
}

/*
 * Carves random cave tunnels into one chunk's block array. placeFeature decides how many tunnel
 * systems start in a source chunk. For each system it calls addTunnel for a wide, flattened
 * chamber or carveTunnel for winding tunnels, giving each its own seed. carveTunnel walks a tunnel
 * step by step, steering yaw and pitch, may fork once into two smaller tunnels, and clears
 * ellipsoid sections that fall inside the target chunk. The block array is indexed as (x * 16 + z)
 * * 256 + y in chunk-local coordinates, and only cells of three listed block kinds are replaced.
 */
package unnamed;

import java.util.Random;

public final class CaveGenerator extends WorldDecorator {
    private static final String EMPTY = "";

    /**
     * Starts a top-level tunnel with step -1 and length -1, so carveTunnel picks a length and
     * begins halfway along it. With size 1 to 7 and vertical scale 0.5, the section it carves is a
     * chamber about half as tall as it is wide.
     */
    public void addTunnel(long seed, int chunkX, int chunkZ, BlockBase[] blocks, double x, double y, double z) {
        carveTunnel(seed, chunkX, chunkZ, blocks, x, y, z,
                1.0F + (this.random.nextFloat() * 6.0F), 0.0F, 0.0F, -1, -1, 0.5D);
    }

    /**
     * Moves one unit per step along yaw and pitch from (x, y, z) and, at steps it does not skip,
     * clears an ellipsoid around the current point within chunk (chunkX, chunkZ). All random
     * choices here come from a local Random built from seed, not from this.random.
     */
    public void carveTunnel(long seed, int chunkX, int chunkZ, BlockBase[] blocks, double x, double y, double z, float size, float yaw, float pitch, int step, int length, double verticalScale) {
        // Block centre of the target chunk, e.g. chunkX 2 gives 40; the reach and bounds tests
        // below measure from it.
        double centerX = (chunkX * 16) + 8;
        double centerZ = (chunkZ * 16) + 8;
        float yawVelocity = 0.0F;
        float pitchVelocity = 0.0F;
        Random random = new Random(seed);
        // A non-positive length is picked from this.radius: with radius 8, maxLength is 112 and
        // length falls between 85 and 112.
        if (length <= 0) {
            int maxLength = (this.radius * 16) - 16;
            length = maxLength - random.nextInt(maxLength / 4);
        }
        boolean isTopLevel = false;
        // Step -1 marks a top-level chamber: it starts at the midpoint where the radius peaks,
        // never forks, never skips sections, and returns after its first carved section.
        if (step == -1) {
            step = length / 2;
            isTopLevel = true;
        }
        // The fork step lies in [length / 4, 3 * length / 4), e.g. 25 to 74 for length 100.
        int forkStep = random.nextInt(length / 2) + (length / 4);
        boolean fastDecay = random.nextInt(6) == 0;
        while (step < length) {
            // The radius swells along the tunnel as a sine arch: 1.5 at both ends and 1.5 + size
            // halfway, e.g. 4.5 for size 3.
            double tunnelRadius = 1.5D + (MathHelper.sin(((step * 3.1415927F) / length)) * size * 1.0F);
            double verticalRadius = tunnelRadius * verticalScale;
            float horizontalSpeed = MathHelper.cos(pitch);
            float verticalSpeed = MathHelper.sin(pitch);
            x += MathHelper.cos(yaw) * horizontalSpeed;
            y += verticalSpeed;
            z += MathHelper.sin(yaw) * horizontalSpeed;
            // Pitch decays toward level each step, more slowly (0.92) in about one tunnel in six,
            // letting those climb or dive further.
            if (fastDecay) {
                pitch *= 0.92F;
            } else {
                pitch *= 0.7F;
            }
            pitch += pitchVelocity * 0.1F;
            yaw += yawVelocity * 0.1F;
            pitchVelocity *= 0.9F;
            yawVelocity *= 0.75F;
            // Random jitter is added to the turn rates after damping, so the path wanders smoothly
            // instead of jumping.
            pitchVelocity += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
            yawVelocity += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0F;
            // At the fork step this tunnel ends and two thinner children (size 0.5 to 1) continue
            // from here at right angles left and right, sharing the remaining step range.
            if (!isTopLevel && step == forkStep && size > 1.0F && length > 0) {
                carveTunnel(random.nextLong(), chunkX, chunkZ, blocks, x, y, z,
                        (random.nextFloat() * 0.5F) + 0.5F, yaw - 1.5707964F, pitch / 3.0F, step, length, 1.0D);
                carveTunnel(random.nextLong(), chunkX, chunkZ, blocks, x, y, z,
                        (random.nextFloat() * 0.5F) + 0.5F, yaw + 1.5707964F, pitch / 3.0F, step, length, 1.0D);
                return;
            }
            // Non-top-level tunnels skip about one section in four, but still move and steer
            // during it.
            if (isTopLevel || random.nextInt(4) != 0) {
                double dx = x - centerX;
                double dz = z - centerZ;
                double remaining = length - step;
                double maxReach = size + 2.0F + 16.0F;
                // Stops when the squared horizontal distance to the chunk centre, less the squared
                // steps left, exceeds (size + 18) squared, since the tunnel can no longer get back
                // near this chunk. For example, 40 blocks away with 20 steps left and size 2 gives
                // 1600 - 400 = 1200 > 400.
                if ((dx * dx) + (dz * dz) - (remaining * remaining) > (maxReach * maxReach)) {
                    return;
                }
                // Carves only while the point is within 16 blocks plus twice the radius of the
                // centre on both axes.
                if (x >= (centerX - 16.0D) - (tunnelRadius * 2.0D)
                        && z >= (centerZ - 16.0D) - (tunnelRadius * 2.0D)
                        && x <= (centerX + 16.0D) + (tunnelRadius * 2.0D)
                        && z <= (centerZ + 16.0D) + (tunnelRadius * 2.0D)) {
                    // Bounds are converted to chunk-local coordinates with one block of margin,
                    // then clamped to the 16-wide chunk and to heights 1 to 248. The max values
                    // are exclusive.
                    int minX = MathHelper.floor(x - tunnelRadius) - (chunkX * 16) - 1;
                    int maxX = (MathHelper.floor(x + tunnelRadius) - (chunkX * 16)) + 1;
                    int minY = MathHelper.floor(y - verticalRadius) - 1;
                    int maxY = MathHelper.floor(y + verticalRadius) + 1;
                    int minZ = MathHelper.floor(z - tunnelRadius) - (chunkZ * 16) - 1;
                    int maxZ = (MathHelper.floor(z + tunnelRadius) - (chunkZ * 16)) + 1;
                    if (minX < 0) {
                        minX = 0;
                    }
                    if (maxX > 16) {
                        maxX = 16;
                    }
                    if (minY < 1) {
                        minY = 1;
                    }
                    if (maxY > 248) {
                        maxY = 248;
                    }
                    if (minZ < 0) {
                        minZ = 0;
                    }
                    if (maxZ > 16) {
                        maxZ = 16;
                    }
                    // Scan the box shell for blocks that stop this section from being carved.
                    boolean hasFluid = false;
                    // Edge columns of the box are checked from maxY + 1 down to minY - 1. For
                    // inner columns, the jump at the bottom of the loop leaves only their top and
                    // bottom cells checked. Either listed block kind found anywhere there cancels
                    // the whole section.
                    for (int localX = minX; !hasFluid && localX < maxX; localX++) {
                        for (int localZ = minZ; !hasFluid && localZ < maxZ; localZ++) {
                            for (int localY = maxY + 1; !hasFluid && localY >= minY - 1; localY--) {
                                int index = (localX * 16 + localZ) * 256 + localY;
                                if (localY < 0 || localY >= 256) {
                                    continue;
                                }
                                BlockBase block = blocks[index];
                                if (block == KeywordTokens.tokIcUpper || block == KeywordTokens.abstractKeyword) {
                                    hasFluid = true;
                                }
                                if (localY != minY - 1 && localX != minX && localX != maxX - 1
                                        && localZ != minZ && localZ != maxZ - 1) {
                                    // Setting minY here makes the loop's decrement land on minY -
                                    // 1, the bottom cell.
                                    localY = minY;
                                }
                            }
                        }
                    }
                    if (!hasFluid) {
                        for (int carveX = minX; carveX < maxX; carveX++) {
                            double nx = (carveX + (chunkX * 16) + 0.5D - x) / tunnelRadius;
                            for (int carveZ = minZ; carveZ < maxZ; carveZ++) {
                                double nz = (carveZ + (chunkZ * 16) + 0.5D - z) / tunnelRadius;
                                // The index starts one above the first checked height and moves down with it.
                                int index = (carveX * 16 + carveZ) * 256 + maxY;
                                boolean foundTop = false;
                                // Columns outside the unit circle in the normalized horizontal
                                // plane are left alone.
                                if (nx * nx + nz * nz < 1.0D) {
                                    for (int carveY = maxY - 1; carveY >= minY; carveY--) {
                                        double ny = (carveY + 0.5D - y) / verticalRadius;
                                        // Only cells inside the ellipsoid and above ny = -0.7 are
                                        // cleared, which leaves a flat floor.
                                        if (ny > -0.7D && nx * nx + ny * ny + nz * nz < 1.0D) {
                                            BlockBase block = blocks[index];
                                            // Going downward, foundTop stays set for the rest of
                                            // this column once a newKeyword cell is met.
                                            if (block == KeywordTokens.newKeyword) {
                                                foundTop = true;
                                            }
                                            if (block == KeywordTokens.tokA
                                                    || block == KeywordTokens.tokX
                                                    || block == KeywordTokens.newKeyword) {
                                                // Below height 10 a cleared cell becomes
                                                // returnKeyword instead of null.
                                                if (carveY < 10) {
                                                    blocks[index] = KeywordTokens.returnKeyword;
                                                } else {
                                                    blocks[index] = null;
                                                    // Once a newKeyword cell has been seen in this
                                                    // column and the next-lower entry is tokX, that
                                                    // entry gets the topBlock of the biome at this world
                                                    // column.
                                                    if (foundTop && blocks[index - 1] == KeywordTokens.tokX) {
                                                        blocks[index - 1] = world.getBiome(
                                                                carveX + (chunkX * 16),
                                                                carveZ + (chunkZ * 16)).topBlock;
                                                    }
                                                }
                                            }
                                        }
                                        index--;
                                    }
                                }
                            }
                        }
                        // A top-level chamber stops after this first carved section.
                        if (isTopLevel) {
                            return;
                        }
                    }
                }
            }
            step++;
        }
    }

    /**
     * Only about one source chunk in seven gets tunnels, and the nested nextInt calls skew the
     * count low, from 0 to 14 systems. Each system starts at a random block of (chunkX, chunkZ),
     * at a low-biased height below 127, and carves into the block array of (carveChunkX,
     * carveChunkZ).
     */
    @Override
    public void placeFeature(World world, int chunkX, int chunkZ, int carveChunkX, int carveChunkZ, BlockBase[] blocks) {
        int count = random.nextInt(random.nextInt(random.nextInt(15) + 1) + 1);
        if (random.nextInt(7) != 0) {
            count = 0;
        }
        for (int tunnelIndex = 0; tunnelIndex < count; tunnelIndex++) {
            double startX = (chunkX * 16) + random.nextInt(16);
            double startY = random.nextInt(random.nextInt(120) + 8);
            double startZ = (chunkZ * 16) + random.nextInt(16);
            int branches = 1;
            // One start in four adds a chamber and up to three extra tunnels, so 1 to 4 tunnels
            // leave each start.
            if (random.nextInt(4) == 0) {
                addTunnel(random.nextLong(), carveChunkX, carveChunkZ, blocks, startX, startY, startZ);
                branches += random.nextInt(4);
            }
            for (int branch = 0; branch < branches; branch++) {
                float yaw = random.nextFloat() * 3.1415927F * 2.0F;
                float pitch = ((random.nextFloat() - 0.5F) * 2.0F) / 8.0F;
                // Size is 0 to 3, and one tunnel in ten is scaled up by 1 to 4.
                float size = (random.nextFloat() * 2.0F) + random.nextFloat();
                if (random.nextInt(10) == 0) {
                    size *= (random.nextFloat() * random.nextFloat() * 3.0F) + 1.0F;
                }
                // Step 0 and length 0 let carveTunnel pick the full length and start at the
                // beginning.
                carveTunnel(random.nextLong(), carveChunkX, carveChunkZ, blocks,
                        startX, startY, startZ, size, yaw, pitch, 0, 0, 1.0D);
            }
        }
    }
}

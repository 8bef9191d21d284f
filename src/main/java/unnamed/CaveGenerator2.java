/*
 * Carves cave tunnels into one chunk's block array. placeFeature gives each call a 1-in-50 chance,
 * picks a start point inside the origin chunk and a random heading, pitch and size, then hands a
 * fresh seed to carveTunnel. carveTunnel steps the tunnel one block at a time using only its own
 * seeded Random, so a given seed traces the same path whichever target chunk is passed; only
 * blocks that fall inside the target chunk's array are changed. The wallThickness array is shared
 * instance state that carveTunnel refills at the start of each call.
 */
package unnamed;

import java.util.Random;

public final class CaveGenerator2 extends WorldDecorator {
    /**
     * Squared radius multipliers per block height, re-rolled for each tunnel.
     */
    private float wallThickness[];
    private static final String CLASS_ID = "CL_00000390";

    /**
     * Holds 1024 entries, but carveTunnel only fills and reads indices 0 to 255.
     */
    public CaveGenerator2() {
        wallThickness = new float[1024];
    }

    @Override
    public void placeFeature(World world, int originChunkX, int originChunkZ, int targetChunkX, int targetChunkZ, BlockBase blockArray[]) {
        // Only 1 call in 50 goes on to start a tunnel.
        if (random.nextInt(50) != 0) {
            return;
        }
        double startX = originChunkX * 16 + random.nextInt(16);
        // The inner bound is 8 to 47, so nextInt gives 0 to 46 and startY lands between 20 and 66.
        double startY = random.nextInt(random.nextInt(40) + 8) + 20;
        double startZ = originChunkZ * 16 + random.nextInt(16);
        int caveCount = 1;
        for (int iteration = 0; iteration < caveCount; iteration++) {
            float direction = random.nextFloat() * 3.1415927F * 2.0F;
            float pitch = ((random.nextFloat() - 0.5F) * 2.0F) / 8F;
            // Lies in [0, 3) and is doubled at the call, giving a peak radius bonus below 6.
            float tunnelRadius = random.nextFloat() * 2.0F + random.nextFloat();
            long tunnelSeed = random.nextLong();
            // Passing 0 for both lengths makes carveTunnel derive the length from radius; 3
            // stretches the vertical radius.
            carveTunnel(tunnelSeed, targetChunkX, targetChunkZ, blockArray, startX, startY, startZ, tunnelRadius * 2.0F, direction, pitch, 0, 0, 3D);
        }

    }

    public void carveTunnel(long rngSeed, int originChunkX, int originChunkZ, BlockBase blockArray[],
    		double startX, double startY, double startZ, float tunnelRadius, float direction,
    		float pitch, int tunnelLength, int carveLength, 
            double heightScale)
    {
        // Every random choice below comes from this seeded generator, which keeps the path
        // independent of the target chunk.
        Random tunnelRng = new Random(rngSeed);
        double startChunkCenterX = originChunkX * 16 + 8;
        double startChunkCenterZ = originChunkZ * 16 + 8;
        float yawDelta = 0.0F;
        float pitchDelta = 0.0F;
        if(carveLength <= 0)
        {
            // For example, radius 8 gives maxLength 112, so carveLength is 85 to 112. maxLength /
            // 4 must be positive, because nextInt throws on a bound of zero or less.
            int maxLength = radius * 16 - 16;
            carveLength = maxLength - tunnelRng.nextInt(maxLength / 4);
        }
        boolean minimalRadius = false;
        // A tunnelLength of -1 starts the walk at the midpoint and sets the flag that ends it
        // after the first carved step.
        if(tunnelLength == -1)
        {
            tunnelLength = carveLength / 2;
            minimalRadius = true;
        }
        float wallRadius = 1.0F;
        // Each layer keeps the previous value or, with a 1-in-3 chance, re-rolls it. The stored
        // square lies in [1, 4).
        for(int i = 0; i < 256; i++)
        {
            if(i == 0 || tunnelRng.nextInt(3) == 0) {
                wallRadius = 1.0F + tunnelRng.nextFloat() * tunnelRng.nextFloat() * 1.0F;
            }
            this.wallThickness[i] = wallRadius * wallRadius;
        }

        for(; tunnelLength < carveLength; tunnelLength++)
        {
            // The sine term peaks mid-tunnel. With tunnelRadius 4 at the halfway step, the radius
            // is 1.5 + 4 = 5.5.
            double carveRadius = 1.5D + (double)(MathUtil.sinLookup(((float)tunnelLength * 3.1415927F) / (float)carveLength) * tunnelRadius * 1.0F);
            double carveHeightRadius = carveRadius * heightScale;
            // Both radii are then scaled by a random factor from 0.75 to 1.0.
            carveRadius *= (double)tunnelRng.nextFloat() * 0.25D + 0.75D;
            carveHeightRadius *= (double)tunnelRng.nextFloat() * 0.25D + 0.75D;
            float pitchCos = MathUtil.cosLookup(pitch);
            float pitchSin = MathUtil.sinLookup(pitch);
            // Each step moves the point a distance of 1 along the current yaw and pitch.
            startX += MathUtil.cosLookup(direction) * pitchCos;
            startY += pitchSin;
            startZ += MathUtil.sinLookup(direction) * pitchCos;
            // Pitch decays toward level, and both angles drift by damped random deltas.
            pitch *= 0.7F;
            pitch += pitchDelta * 0.05F;
            direction += yawDelta * 0.05F;
            pitchDelta = pitchDelta * 0.8F;
            yawDelta = yawDelta * 0.5F;
            pitchDelta += (tunnelRng.nextFloat() - tunnelRng.nextFloat()) * tunnelRng.nextFloat() * 2.0F;
            yawDelta += (tunnelRng.nextFloat() - tunnelRng.nextFloat()) * tunnelRng.nextFloat() * 4F;
            // Outside single-step mode, about 1 step in 4 only advances without carving.
            if(minimalRadius || tunnelRng.nextInt(4) != 0) {
                double originDistX = startX - startChunkCenterX;
                double originDistZ = startZ - startChunkCenterZ;
                double remainingTunnel = carveLength - tunnelLength;
                double surfaceDist = (tunnelRadius + 2.0F) + 16F;
                // The walk stops once even the remaining length cannot bring the tunnel back
                // within reach. For example, tunnelRadius 4 gives a limit of 22 squared, which is
                // 484.
                if(originDistX * originDistX + originDistZ * originDistZ - remainingTunnel * remainingTunnel > surfaceDist * surfaceDist) {
                    return;
                }
                // Skips steps whose point lies beyond the target chunk's centre ±16 plus twice the
                // radius.
                if(startX < startChunkCenterX - 16D - carveRadius * 2D || startZ < startChunkCenterZ - 16D - carveRadius * 2D || startX > startChunkCenterX + 16D + carveRadius * 2D || startZ > startChunkCenterZ + 16D + carveRadius * 2D) {
                    continue;
                }
                // Converts to chunk-local coordinates with a one-block margin; the clamps below
                // keep x and z in 0 to 16 and y in 1 to 248.
                int minCarveX = MathUtil.floorDouble(startX - carveRadius) - originChunkX * 16 - 1;
                int maxCarveX = MathUtil.floorDouble(startX + carveRadius) - originChunkX * 16 + 1;
                int minCarveY = MathUtil.floorDouble(startY - carveHeightRadius) - 1;
                int maxCarveY = MathUtil.floorDouble(startY + carveHeightRadius) + 1;
                int minCarveZ = MathUtil.floorDouble(startZ - carveRadius) - originChunkZ * 16 - 1;
                int maxCarveZ = MathUtil.floorDouble(startZ + carveRadius) - originChunkZ * 16 + 1;
                if(minCarveX < 0) {
                    minCarveX = 0;
                }
                if(maxCarveX > 16) {
                    maxCarveX = 16;
                }
                if(minCarveY < 1) {
                    minCarveY = 1;
                }
                if(maxCarveY > 248) {
                    maxCarveY = 248;
                }
                if(minCarveZ < 0) {
                    minCarveZ = 0;
                }
                if(maxCarveZ > 16) {
                    maxCarveZ = 16;
                }
                // If the box or its shell holds a tokIcUpper or abstractKeyword block, this step
                // carves nothing.
                boolean hasWater = false;
                for(int y = minCarveX; !hasWater && y < maxCarveX; y++)
                {
                    for(int z = minCarveZ; !hasWater && z < maxCarveZ; z++)
                    {
                        for(int x = maxCarveY + 1; !hasWater && x >= minCarveY - 1; x--)
                        {
                            // Columns are stored as (x * 16 + z) * 256 + y, with 256 entries per
                            // column.
                            int blockIdx = (y * 16 + z) * 256 + x;
                            if(x < 0 || x >= 256) {
                                continue;
                            }
                            BlockBase block;
                            if((block = blockArray[blockIdx]) == KeywordTokens.tokIcUpper || block == KeywordTokens.abstractKeyword) {
                                hasWater = true;
                            }
                            // Inside the box only the bottom layer needs checking
                            if(x != minCarveY - 1 && y != minCarveX && y != maxCarveX - 1 && z != minCarveZ && z != maxCarveZ - 1) {
                                x = minCarveY;
                            }
                        }

                    }

                }

                if(hasWater) {
                    continue;
                }
                for(int localX = minCarveX; localX < maxCarveX; localX++)
                {
                    double distX = ((localX + originChunkX * 16) + 0.5D - startX) / carveRadius;
                    for(int localZ = minCarveZ; localZ < maxCarveZ; localZ++)
                    {
                        double distZ = ((localZ + originChunkZ * 16) + 0.5D - startZ) / carveRadius;
                        int blockPos = (localX * 16 + localZ) * 256 + maxCarveY;
                        boolean deepBelowBorder = false;
                        // Columns outside the horizontal ellipse are skipped before any vertical
                        // work is done.
                        if(distX * distX + distZ * distZ >= 1.0D) {
                            continue;
                        }
                        for(int localY = maxCarveY - 1; localY >= minCarveY; localY--)
                        {
                            double distY = (localY + 0.5D - startY) / carveHeightRadius;
                            // The layer's wallThickness multiplies the horizontal term, so larger
                            // values narrow that layer. Dividing distY squared by 6 widens the
                            // vertical reach.
                            if((distX * distX + distZ * distZ) * (double)this.wallThickness[localY] + distY * distY / 6D < 1.0D)
                            {
                                BlockBase block;
                                // Once a newKeyword block is met in a column, the flag stays set
                                // for every lower block in that column.
                                if((block = blockArray[blockPos]) == KeywordTokens.newKeyword) {
                                    deepBelowBorder = true;
                                }
                                if(block == KeywordTokens.stone || block == KeywordTokens.dirt || block == KeywordTokens.newKeyword) {
                                    // Carved blocks below y 10 become lava; higher ones are
                                    // cleared to null.
                                    if(localY < 10) {
                                        blockArray[blockPos] = KeywordTokens.lava;
                                    } else {
                                        blockArray[blockPos] = null;
                                        // Dirt directly below a cleared block is replaced with the
                                        // biome's topBlock at world coordinates, but only after a
                                        // newKeyword block has been seen above it.
                                        if(deepBelowBorder && blockArray[blockPos - 1] == KeywordTokens.dirt) {
                                            blockArray[blockPos - 1] = this.world.getBiome(localX + originChunkX * 16, localZ + originChunkZ * 16).topBlock;
                                        }
                                    }
                                }
                            }
                            // The index moves down one entry per localY step, tracking the
                            // downward scan.
                            blockPos--;
                        }

                    }

                }

                // In single-step mode, the walk ends after the first step that reaches the carving
                // stage.
                if(minimalRadius) {
                    break;
                }
            }
        }

    }
}

/*
 * Places block wherever fluid is found inside a chain of ellipsoids that runs between two random
 * end points near (x+8, y, z+8). Each ellipsoid is widest halfway along the chain.
 */
package unnamed;

import java.util.Random;

public final class LakeFeature extends Feature {
    private BlockBase block;
    private int radius;
    private static final String emptyKey = "";
    private BlockBase fluid;

    @Override
    public boolean generate(World worldIn, Random random, int x, int y, int z) {
        // carves a tube of spheres between two random end points, replacing only the target block
        float angle = random.nextFloat() * 3.1415927F;
        // The end points lie on opposite sides of x+8, z+8, each radius/8 away along an angle in
        // [0, π). With radius 16 each end is 2 blocks from the centre.
        double startX = x + 8 + MathHelper.sinLookup(angle) * radius / 8.0F;
        double endX = x + 8 - MathHelper.sinLookup(angle) * radius / 8.0F;
        double startZ = z + 8 + MathHelper.cosLookup(angle) * radius / 8.0F;
        double endZ = z + 8 - MathHelper.cosLookup(angle) * radius / 8.0F;
        // Each end gets its own vertical offset from -2 to 0.
        double startY = y + random.nextInt(3) - 2;
        double endY = y + random.nextInt(3) - 2;

        // step runs from 0 to radius inclusive, so both end points get an ellipsoid and the
        // centres are spaced one radius-th of the way apart.
        for (int step = 0; step <= radius; ++step) {
            double centerX = startX + (endX - startX) * step / radius;
            double centerY = startY + (endY - startY) * step / radius;
            double centerZ = startZ + (endZ - startZ) * step / radius;
            // size is drawn fresh for each step and lies in [0, radius/16).
            double size = random.nextDouble() * radius / 16.0D;
            // The sine is 0 at both ends and 1 in the middle. With size 0.5 the diameter is 1 at
            // the ends and (1+1)*0.5+1 = 2 in the middle. The vertical formula is the same but
            // takes its own value.
            double horizontalDiameter = (MathHelper.sinLookup(step * 3.1415927F / radius) + 1.0F) * size + 1.0D;
            double verticalDiameter = (MathHelper.sinLookup(step * 3.1415927F / radius) + 1.0F) * size + 1.0D;
            // The min and max values form the integer box that encloses the ellipsoid, and blocks
            // are tested from their centres (+0.5).
            int minX = MathHelper.floor(centerX - horizontalDiameter / 2.0D);
            int minY = MathHelper.floor(centerY - verticalDiameter / 2.0D);
            int minZ = MathHelper.floor(centerZ - horizontalDiameter / 2.0D);
            int maxX = MathHelper.floor(centerX + horizontalDiameter / 2.0D);
            int maxY = MathHelper.floor(centerY + verticalDiameter / 2.0D);
            int maxZ = MathHelper.floor(centerZ + horizontalDiameter / 2.0D);

            for (int blockX = minX; blockX <= maxX; ++blockX) {
                double dx = (blockX + 0.5D - centerX) / (horizontalDiameter / 2.0D);
                // Checking the x term alone first skips whole columns, and the y check does the
                // same for rows, before the full three-axis test.
                if (dx * dx < 1.0D) {
                    for (int blockY = minY; blockY <= maxY; ++blockY) {
                        double dy = (blockY + 0.5D - centerY) / (verticalDiameter / 2.0D);
                        if (dx * dx + dy * dy < 1.0D) {
                            for (int blockZ = minZ; blockZ <= maxZ; ++blockZ) {
                                double dz = (blockZ + 0.5D - centerZ) / (horizontalDiameter / 2.0D);
                                // Comparing by reference means only blocks that are exactly fluid
                                // are replaced.
                                if (dx * dx + dy * dy + dz * dz < 1.0D && worldIn.getBlock(blockX, blockY, blockZ) == fluid) {
                                    worldIn.setBlock(blockX, blockY, blockZ, block, 0, 2);
                                }
                            }
                        }
                    }
                }
            }
        }

        return true;
    }

    public LakeFeature(BlockBase block, int radius, BlockBase fluid) {
        this.block = block;
        this.radius = radius;
        this.fluid = fluid;
    }

    public LakeFeature(BlockBase block, int radius) {
        // tokA is used as the fluid to replace when none is given.
        this(block, radius, KeywordTokens.tokA);
    }
}

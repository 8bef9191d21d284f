/*
 * Stem-like plant block that ages through metadata stages 0 to 7 and, once mature, tries to place
 * its fruit block beside itself. randomTick drives growth using getGrowthChance; grow and
 * growToRandomStage jump ahead several stages at once. The stage sets the collision height, the
 * tint and the seed drop odds. getAttachedDirection reports which side holds a fruit, using the
 * same west, east, north, south order that randomTick uses when picking a side.
 */
package unnamed;

import java.util.Random;

public final class GrowingPlantBlock extends SproutBlock implements Growable {

    private static final String EMPTY = "";
    /**
     * The fruit block this plant spawns and checks for on its four orthogonal sides.
     */
    private final BlockBase block;
    private Icon stageIcon;

    public GrowingPlantBlock(BlockBase fruit) {
        super();
        block = fruit;
        setTickRandomly(true);
        float halfWidth;
        // Initial bounds are a 0.25-wide column centred in the cell (0.375 to 0.625) and 0.25
        // tall.
        setBlockBounds(0.5F - (halfWidth = 0.125F), 0.0F, 0.5F - halfWidth, 0.5F + halfWidth, 0.25F, 0.5F + halfWidth);
        setCreativeTab(null);
    }

    // Base 1.0 plus the soil below and around; halved when neighbouring plants crowd it.
    private float getGrowthChance(World world, int x, int y, int z) {
        float chance = 1.0F;
        BlockBase north = world.getBlock(x, y, z - 1);
        BlockBase south = world.getBlock(x, y, z + 1);
        BlockBase west = world.getBlock(x - 1, y, z);
        BlockBase east = world.getBlock(x + 1, y, z);
        BlockBase northWest = world.getBlock(x - 1, y, z - 1);
        BlockBase northEast = world.getBlock(x + 1, y, z - 1);
        BlockBase southEast = world.getBlock(x + 1, y, z + 1);
        BlockBase southWest = world.getBlock(x - 1, y, z + 1);
        boolean rowX = west == this || east == this;
        boolean rowZ = north == this || south == this;
        boolean diagonal = northWest == this || northEast == this || southEast == this || southWest == this;

        // Scans the 3x3 soil layer below: centre farmland gives 1, or 3 with nonzero metadata, and
        // each ring cell gives a quarter of that. With all nine cells at metadata above zero, the
        // chance is 1 + 3 + 8 * 0.75 = 10.
        for (int soilX = x - 1; soilX <= x + 1; ++soilX) {
            for (int soilZ = z - 1; soilZ <= z + 1; ++soilZ) {
                BlockBase soil = world.getBlock(soilX, y - 1, soilZ);
                float bonus = 0.0F;
                if (soil == BlockIds.farmland) {
                    bonus = 1.0F;
                    if (world.getBlockMetadata(soilX, y - 1, soilZ) > 0) {
                        bonus = 3.0F;
                    }
                }

                if (soilX != x || soilZ != z) {
                    bonus /= 4.0F;
                }

                chance += bonus;
            }
        }

        // Halved when a same-type plant sits diagonally, or when plants lie on both axes at once;
        // a single neighbouring row does not halve it.
        if (diagonal || rowX && rowZ) {
            chance /= 2.0F;
        }

        return chance;
    }

    @Override
    public void setBlockBoundsBasedOnState(ChunkGenerator4 access, int x, int y, int z) {
        int stage = access.getBlockMetadata(x, y, z);
        // Height grows by 2/16 per stage: stage 0 gives 0.125, stage 3 gives 0.5, stage 7 gives a
        // full 1.0.
        this.maxY = (double) ((float) (stage * 2 + 2) / 16.0F);
        float halfWidth = 0.125F;
        setBlockBounds(0.5F - halfWidth, 0.0F, 0.5F - halfWidth, 0.5F + halfWidth, (float) this.maxY, 0.5F + halfWidth);
    }

    @Override
    public boolean canGrow(World world, int x, int y, int z, boolean remote) {
        // Only the final stage 7 stops bonemeal-style growth; shouldGrow below never vetoes it.
        return world.getBlockMetadata(x, y, z) != 7;
    }

    @Override
    public boolean shouldGrow(World world, Random random, int x, int y, int z) {
        return true;
    }

    @Override
    public Item getDropItem(World world, int x, int y, int z) {
        return (Item) (this.block == BlockIds.pumpkin ? Items.seeds : (this.block == BlockIds.melon ? Items.wheat : Item.getItemById(0)));
    }

    @Override
    public Item getItemDropped(int meta, Random random, int fortune) {
        return null;
    }

    @Override
    public void registerIcons(Resolver register) {
        this.blockState = register.resolve(this.getTextureName() + DistanceComparator.decodeString(""));
        this.stageIcon = register.resolve(this.getTextureName() + CommandConfig.unscramble(""));
    }

    @Override
    public int getBlockColor(ChunkGenerator4 access, int x, int y, int z) {
        int stage = access.getBlockMetadata(x, y, z);
        return getRenderColor(stage);
    }

    // Tint shifts from green towards red as the stage rises.
    @Override
    public int getRenderColor(int stage) {
        // Red is stage*32, green is 255 - stage*8 and blue is stage*4; stage 7 gives 224, 199, 28.
        return stage * 32 << 16 | 255 - stage * 8 << 8 | stage * 4;
    }

    @Override
    public boolean canGrowOn(BlockBase soil) {
        return soil == BlockIds.farmland;
    }

    @Override
    public void grow(World world, Random random, int x, int y, int z) {
        growToRandomStage(world, x, y, z);
    }

    public void growToRandomStage(World world, int x, int y, int z) {
        int stage;
        // Adds a random jump to the current stage and clamps it at 7, so stage 4 plus 5 ends at 7
        // rather than 9.
        if ((stage = world.getBlockMetadata(x, y, z) + MathHelper.nextIntInRange(world.random, 2, 5)) > 7) {
            stage = 7;
        }

        world.setMetadata(x, y, z, stage, 2);
    }

    @Override
    public void randomTick(World world, int x, int y, int z, Random random) {
        super.randomTick(world, x, y, z, random);
        // Growth needs light level 9 or more in the cell above.
        if (world.getLightLevel(x, y + 1, z) >= 9) {
            float chance;
            // The odds are 1 in (int)(25 / chance) + 1: a chance of 10 gives int(2.5) + 1 = 3, so
            // 1 in 3, while a bare 1.0 gives 1 in 26.
            if (random.nextInt((int) (25.0F / (chance = this.getGrowthChance(world, x, y, z))) + 1) == 0) {
                int stage = world.getBlockMetadata(x, y, z);
                if (stage < 7) {
                    ++stage;
                    world.setMetadata(x, y, z, stage, 2);
                } else {
                    // A mature plant that already has a fruit on any orthogonal side produces no
                    // more.
                    if (world.getBlock(x - 1, y, z) == this.block) {
                        return;
                    }

                    if (world.getBlock(x + 1, y, z) == this.block) {
                        return;
                    }

                    if (world.getBlock(x, y, z - 1) == this.block) {
                        return;
                    }

                    if (world.getBlock(x, y, z + 1) == this.block) {
                        return;
                    }

                    // Sides 0 to 3 map to west, east, north and south, the same order
                    // getAttachedDirection returns.
                    int side = random.nextInt(4);
                    int targetX = x;
                    int targetZ = z;
                    if (side == 0) {
                        targetX = x - 1;
                    }

                    if (side == 1) {
                        ++targetX;
                    }

                    if (side == 2) {
                        targetZ = z - 1;
                    }

                    if (side == 3) {
                        ++targetZ;
                    }

                    BlockBase below = world.getBlock(targetX, y - 1, targetZ);
                    BlockBase target = world.getBlock(targetX, y, targetZ);
                    // The fruit is placed only into air resting on farmland, dirt or grass; any
                    // other case wastes the tick without retrying.
                    if (target.owner == BlockSettings.air && (below == BlockIds.farmland || below == BlockIds.dirt || below == BlockIds.grass)) {
                        world.setBlock(targetX, y, targetZ, this.block);
                    }
                }

            }
        }
    }

    @Override
    public void setBlockBoundsForItemRender() {
        float halfWidth;
        setBlockBounds(0.5F - (halfWidth = 0.125F), 0.0F, 0.5F - halfWidth, 0.5F + halfWidth, 0.25F, 0.5F + halfWidth);

    }

    @Override
    public int getRenderType() {
        return 19;
    }

    @Override
    public int quantityDropped(Random random) {
        return 1;
    }

    public int getAttachedDirection(ChunkGenerator4 access, int x, int y, int z) {
        // Returns -1 before maturity or when no fruit is adjacent; otherwise the first matching
        // side wins in the order west, east, north, south.
        if (access.getBlockMetadata(x, y, z) < 7) {
            return -1;
        } else if (access.getBlock(x - 1, y, z) == this.block) {
            return 0;
        } else if (access.getBlock(x + 1, y, z) == this.block) {
            return 1;
        } else if (access.getBlock(x, y, z - 1) == this.block) {
            return 2;
        } else {
            return access.getBlock(x, y, z + 1) == this.block ? 3 : -1;
        }
    }

    @Override
    public void dropBlockAsItemWithChance(World world, int x, int y, int z, int stage, float dropChance, int fortune) {
        super.dropBlockAsItemWithChance(world, x, y, z, stage, dropChance, fortune);
        // Seed drops run only on the non-remote side.
        if (!world.isRemote) {
            Item seedItem = null;
            if (this.block == BlockIds.pumpkin) {
                seedItem = Items.seeds;
            }

            if (this.block == BlockIds.melon) {
                seedItem = Items.wheat;
            }

            // Three independent rolls, each succeeding when nextInt(15) <= stage, so a stage 7
            // plant drops each seed with probability 8/15 and a stage 0 plant with 1/15.
            for (int i = 0; i < 3; ++i) {
                if (world.random.nextInt(15) <= stage) {
                    spawnAsEntity(world, x, y, z, new ItemStack4(seedItem));
                }
            }
        }
    }

    /**
     * Exposes the second icon resolved in registerIcons alongside blockState.
     */
    public Icon getStageIcon() {
        return this.stageIcon;
    }
}

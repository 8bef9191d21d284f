/*
 * Makes a leaf block that swaps between two registered leaf blocks. canConnect, clicking and
 * harvesting first run updateLeafState, which spawns particles and turns the dormant block into
 * the glowing one. A random tick turns the glowing block back into the dormant one. The fancy flag
 * chosen at construction decides whether random display ticks also emit particles.
 */
package unnamed;

import java.util.Random;

public final class LeavesBlock extends BlockBase
{
    /**
     * When fancyLeaves is true, setChar(true) is called as well; the stored flag is read only by
     * randomDisplayTick.
     */
    public LeavesBlock(final boolean fancyLeaves)
    {
        super(Blocks.nullMaterial);
        if (fancyLeaves)
        {
            this.setChar(true);
        }
        fancy = fancyLeaves;
    }

    @Override
    public int getDropCount(final Random rand)
    {
        // nextInt(2) yields 0 or 1, so the base count is 4 or 5.
        return 4 + rand.nextInt(2);
    }

    @Override
    public int quantityDropped(final int fortuneLevel, final Random rand)
    {
        // Fortune adds 0 to fortuneLevel more, so at fortune 2 the total runs from 4 to 7;
        // fortuneLevel must be at least 0, since nextInt needs a positive bound.
        return this.getDropCount(rand) + rand.nextInt(fortuneLevel + 1);
    }

    @Override
    public ItemStack4 getItemStack(final int meta)
    {
        // The meta value is ignored, so both leaf states give the dormant block's stack.
        return new ItemStack4(BlockIds.dormantLeaves);
    }

    @Override
    public Item getItemDropped(final int meta, final Random rand, final int fortuneLevel)
    {
        return Items.dust;
    }

    @Override
    public int getFireSpreadSpeed(final World world)
    {
        return 30;
    }

    @Override
    public boolean canConnect(final World world, final int x, final int y, final int z, final PlayerEntity3 player,
        final int side, final float xOffset, final float yOffset, final float zOffset)
    {
        this.updateLeafState(world, x, y, z);
        return super.canConnect(world, x, y, z, player, side, xOffset, yOffset, zOffset);
    }

    @Override
    public void dropBlockAsItemWithChance(final World world, final int x, final int y, final int z, final int meta, final float odds,
        final int fortuneLevel)
    {
        super.dropBlockAsItemWithChance(world, x, y, z, meta, odds, fortuneLevel);
        // Extra drops happen only when the dropped item differs from this block's own item form; 1
        // plus nextInt(5) gives 1 to 5.
        if (this.getItemDropped(meta, world.rand, fortuneLevel) != Item.fromBlock(this))
        {
            final int num = 1 + world.rand.nextInt(5);
            this.spawnDrops(world, x, y, z, num);
        }
    }

    @Override
    public void onBlockClicked(final World world, final int x, final int y, final int z, final PlayerEntity3 player)
    {
        this.updateLeafState(world, x, y, z);
        super.onBlockClicked(world, x, y, z, player);
    }

    @Override
    public void onBlockHarvested(final World world, final int x, final int y, final int z, final Entity miner)
    {
        this.updateLeafState(world, x, y, z);
        super.onBlockHarvested(world, x, y, z, miner);
    }

    @Override
    public void randomDisplayTick(final World world, final int x, final int y, final int z, final Random rand)
    {
        if (this.fancy)
        {
            this.spawnLeafParticles(world, x, y, z);
        }
    }

    private void spawnLeafParticles(final World world, final int x, final int y, final int z)
    {
        final Random rand = world.rand;
        final double offset = 0.0625;
        // Each of the six passes owns one face (0 top, 1 bottom, 2 +z, 3 -z, 4 +x, 5 -x) and
        // pushes its coordinate 1/16 block past that face only when the neighbour there is not
        // opaque.
        for (int i = 0; i < 6; ++i)
        {
            double px = x + rand.nextFloat();
            double py = y + rand.nextFloat();
            double pz = z + rand.nextFloat();
            if (i == 0 && !world.getBlock(x, y + 1, z).isOpaque())
            {
                py = y + 1 + offset;
            }
            if (i == 1 && !world.getBlock(x, y - 1, z).isOpaque())
            {
                py = y + 0 - offset;
            }
            if (i == 2 && !world.getBlock(x, y, z + 1).isOpaque())
            {
                pz = z + 1 + offset;
            }
            if (i == 3 && !world.getBlock(x, y, z - 1).isOpaque())
            {
                pz = z + 0 - offset;
            }
            if (i == 4 && !world.getBlock(x + 1, y, z).isOpaque())
            {
                px = x + 1 + offset;
            }
            if (i == 5 && !world.getBlock(x - 1, y, z).isOpaque())
            {
                px = x + 0 - offset;
            }
            // Only points outside the tested bounds spawn. For x = 10 with an open +x face, pass 4
            // sets px to 11.0625, which is above x + 1 = 11, so that particle appears.
            if (px < x || px > x + 1 || py < 0.0 || py > y + 1 || pz < z || pz > z + 1)
            {
                world.spawnParticle(TextDecoder.decode(""), px, py, pz, 0.0, 0.0, 0.0);
            }
        }
    }

    @Override
    public void randomTick(final World world, final int x, final int y, final int z, final Random rand)
    {
        if (this == BlockIds.glowingLeaves)
        {
            world.setBlock(x, y, z, BlockIds.dormantLeaves);
        }
    }

    /**
     * Spawns particles whatever the fancy flag is, then replaces a dormant block with the glowing
     * one, which randomTick later reverts.
     */
    private void updateLeafState(final World world, final int x, final int y, final int z)
    {
        this.spawnLeafParticles(world, x, y, z);
        if (this == BlockIds.dormantLeaves)
        {
            world.setBlock(x, y, z, BlockIds.glowingLeaves);
        }
    }

    private boolean fancy;
    private final static String emptyString = "";
}

/*
 * Makes a crop-like plant with eight growth stages, held in block metadata 0 to 7 and drawn from
 * eight registered icons. Random ticks raise the stage one step when the light above is at least
 * 9, at a rate set by getLightFraction. grow adds several stages at once through stackSnow. At
 * stage 7 getItemDropped names Items.harvest and extra seeds can drop, while earlier stages give
 * Items.seeds.
 */
package unnamed;

import java.util.Random;

public class SnowBlock extends SproutBlock implements Growable
{
    public Item getNativeVariant()
    {
        return Items.harvest;
    }

    @Override
    public Item getItemDropped(final int meta, final Random rand, final int unused)
    {
        if (meta == 7)
        {
            return getNativeVariant();
        }
        return getDefaultVariant();
    }

    @Override
    public int getDropCount(final Random rand)
    {
        return 1;
    }

    @Override
    public void registerIcons(final Resolver textures)
    {
        // Index i matches metadata i, which getIcon relies on, so this array must be filled before
        // getIcon is used.
        this.layers = new Icon[8];
        for (int i = 0; i < this.layers.length; ++i)
        {
            this.layers[i] = textures.resolve(this.getBlockName() + StringDecoder.decode("") + i);
        }
    }

    public SnowBlock()
    {
        this.setChar(true);
        final float f = 0.5f;
        // With f = 0.5 the box spans the full block from 0 to 1 in x and z and is a quarter block
        // tall.
        this.setBounds(0.5f - f, 0.0f, 0.5f - f, 0.5f + f, 0.25f, 0.5f + f);
        this.setConst(null);
        this.setEnum(0.0f);
        this.setMaterial(
            plantMaterial);
        this.disableStats();
    }

    public Item getDefaultVariant()
    {
        return Items.seeds;
    }

    @Override
    public boolean canGrowOn(final BlockBase block)
    {
        return block == BlockIds.farmland;
    }

    @Override
    public void randomTick(final World world, final int x, final int y, final int z, final Random rand)
    {
        super.randomTick(world, x, y, z, rand);
        if (world.getLightValue(x, y + 1, z) >= 9)
        {
            final int meta = world.getMetadata(x, y, z);
            if (meta < 7)
            {
                final float growth = this.getLightFraction(world, x, y, z);
                // A larger growth factor shrinks the bound. Growth 1.0 gives 1 chance in 26, and
                // growth 10.0 gives (int)2.5 + 1 = 3, so 1 in 3.
                if (rand.nextInt((int)(25.0f / growth) + 1) == 0)
                {
                    // The stage rises by exactly one per successful tick and cannot pass 7,
                    // because meta < 7 was checked.
                    world.setMetadata(x, y, z, meta + 1, 2);
                }
            }
        }
    }

    @Override
    public boolean canGrow(final World world, final int x, final int y, final int z, final boolean adjacentTick)
    {
        return world.getMetadata(x, y, z) != 7;
    }

    // Growth factor from the farmland below and around; halved when crowded by the same block.
    private float getLightFraction(final World world, final int x, final int y, final int z)
    {
        float growth = 1.0f;
        final BlockBase north = world.getBlock(x, y, z - 1);
        final BlockBase south = world.getBlock(x, y, z + 1);
        final BlockBase west = world.getBlock(x - 1, y, z);
        final BlockBase east = world.getBlock(x + 1, y, z);
        final BlockBase northWest = world.getBlock(x - 1, y, z - 1);
        final BlockBase northEast = world.getBlock(x + 1, y, z - 1);
        final BlockBase southEast = world.getBlock(x + 1, y, z + 1);
        final BlockBase southWest = world.getBlock(x - 1, y, z + 1);
        final boolean rowX = west == this || east == this;
        final boolean rowZ = north == this || south == this;
        final boolean diagonal = northWest == this || northEast == this || southEast == this || southWest == this;
        // Scans the 3x3 area one level below. Farmland adds 1, or 3 when its metadata is above 0,
        // and the eight outer cells count a quarter of that, so the factor peaks at 1 + 3 + 8 *
        // 0.75 = 10.
        for (int bx = x - 1; bx <= x + 1; ++bx)
        {
            for (int bz = z - 1; bz <= z + 1; ++bz)
            {
                float bonus = 0.0f;
                if (world.getBlock(bx, y - 1, bz) == BlockIds.farmland)
                {
                    bonus = 1.0f;
                    if (world.getMetadata(bx, y - 1, bz) > 0)
                    {
                        bonus = 3.0f;
                    }
                }
                if (bx != x || bz != z)
                {
                    bonus /= 4.0f;
                }
                growth += bonus;
            }
        }
        // Halving applies when any diagonal neighbour is this block, or when same-block neighbours
        // lie along both the x and z rows; a single straight row keeps the full factor.
        if (diagonal || rowX && rowZ)
        {
            growth /= 2.0f;
        }
        return growth;
    }

    @Override
    public void grow(final World world, final Random rand, final int x, final int y, final int z)
    {
        this.stackSnow(world, x, y, z);
    }

    @Override
    public boolean shouldGrow(final World world, final Random rand, final int x, final int y, final int z)
    {
        return true;
    }

    public void stackSnow(final World world, final int x, final int y, final int z)
    {
        int meta = world.getMetadata(x, y, z);
        // The increase comes from MathHelper.nextIntInRange with bounds 2 and 5, and the result is
        // clamped to stage 7, so from stage 6 every roll ends at 7.
        meta += MathHelper.nextIntInRange(world.rand, 2, 5);
        if (meta > 7)
        {
            meta = 7;
        }
        world.setMetadata(x, y, z, meta, 2);
    }

    @Override
    public void dropBlockAsItemWithChance(final World world, final int x, final int y, final int z, final int meta, final float odds, final int bonusLevel)
    {
        // The parent gets a fortune of 0, so bonusLevel only affects the extra seed loop below.
        super.dropBlockAsItemWithChance(world, x, y, z, meta, odds, 0);
        if (!world.isRemote && meta >= 7)
        {
            // Runs only on the non-remote side at stage 7 and makes 3 + bonusLevel attempts. Each
            // succeeds when nextInt(15), which is 0 to 14, is at most meta, so at meta 7 each
            // attempt has an 8 in 15 chance.
            for (int amount = 3 + bonusLevel, i = 0; i < amount; ++i)
            {
                if (world.rand.nextInt(15) <= meta)
                {
                    this.dropStack(world, x, y, z,
                        new ItemStack4(this.getDefaultVariant(), 1, 0));
                }
            }
        }
    }

    @Override
    public Item getDropItem(final World world, final int x, final int y, final int z)
    {
        return this.getDefaultVariant();
    }

    private Icon[] layers;

    @Override
    public int getRenderType()
    {
        return 6;
    }

    @Override
    public Icon getIcon(final int side, final int meta)
    {
        int climatized = meta;
        // Metadata outside 0 to 7 shows the final stage's icon instead of indexing past the array.
        if (climatized < 0 || climatized > 7)
        {
            climatized = 7;
        }
        return this.layers[climatized];
    }
    private final static String emptyString = "";
}

/*
 * A block backed by a HopperBlockEntity. It opens that entity's GUI when used on the server,
 * copies a stack's display name onto the entity when placed, and spills its contents as item
 * entities during onNeighborChange. Its shape is a thin base slab with a central post, it shows a
 * particle above the post on display ticks, and the tile entity supplies its comparator power.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class ParticleBlock
        extends AbstractSolidTile
{
    /**
     * Used only by the spill in onNeighborChange; randomDisplayTick uses its own Random argument.
     */
    private Random random;

    private Icon icon;
    private static final String WRAPPED = "";

    public ParticleBlock()
    {
        super(BlockSettings.forMaterial);
        random = new Random();

    }

    public Icon getBaseIcon()
    {
        return icon;
    }

    @Override
    public boolean canConnect(World world, int x, int y, int z,
            PlayerEntity3 player, int what, float nor1, float nor2, float nor3)
    {
        // The client returns true without touching the tile entity. The GUI opens only on the
        // server, and only if a tile entity is present.
        if (world.isRemote)
        {
            return true;
        }

        final HopperBlockEntity entity =
                (HopperBlockEntity) world.getTileEntity(x, y, z);

        if (entity != null)
        {
            player.displayGui(entity);
        }

        return true;
    }

    @Override
    public void setBlockBoundsForItemRender()
    {
        setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.125f, 1.0f);
    }

    @Override
    public void onBlockPlacedBy(World world, int x, int y, int z,
            Mob entity, ItemStack4 stack)
    {
        // Only named stacks touch the tile entity, which createTileEntity supplies as a
        // HopperBlockEntity.
        if (stack.hasDisplayName())
        {
            final HopperBlockEntity tileEntity =
                    (HopperBlockEntity) world.getTileEntity(x, y, z);

            tileEntity.setCustomName(stack.getDisplayName());
        }
    }

    @Override
    public void registerIcons(Resolver register)
    {
        super.registerIcons(register);

        icon = register.resolve(getTextureName()
                + LabelDecoder.decodeString(""));
    }

    @Override
    public int getRenderType()
    {
        return 25;
    }

    @Override
    public Item getItemDropped(int alpha, Random random, int beta)
    {
        return KeywordTokens2.seeds;
    }

    @Override
    public boolean isOpaqueCube()
    {
        return false;
    }

    @Override
    public void onNeighborChange(World world, int x, int y, int z,
            BlockBase block, int meta)
    {
        final TileEntityBase tileEntity = world.getTileEntity(x, y, z);

        if (tileEntity instanceof HopperBlockEntity)
        {
            HopperBlockEntity inventory = (HopperBlockEntity) tileEntity;

            for (int i = 0; i < inventory.getSize(); i++)
            {
                ItemStack4 stack = inventory.getStackInSlot(i);
                if (stack != null)
                {
                    ItemStack4 mirror = stack;

                    // One offset per slot, each axis in 0.1 to 0.9, so every chunk from a slot
                    // spawns at the same point.
                    float offsetX = random.nextFloat() * 0.8F + 0.1F;
                    float offsetY = random.nextFloat() * 0.8F + 0.1F;
                    float offsetZ = random.nextFloat() * 0.8F + 0.1F;

                    while (mirror.stackSize > 0)
                    {
                        // Chunks hold 10 to 30 items, capped at what is left. The object returned
                        // by getStackInSlot is decremented itself, which ends the loop at zero: a
                        // stack of 45 drawing 25 and then 28 spawns 25 and then 20.
                        int count = random.nextInt(21) + 10;

                        if (count > stack.stackSize)
                        {
                            count = stack.stackSize;
                        }

                        mirror = stack;
                        mirror.stackSize -= count;
                        final ItemEntity entityItem =
                                new ItemEntity(world, (x + offsetX),
                                        (y + offsetY), (z + offsetZ),
                                            new ItemStack4(stack.getItem(),
                                                    count, stack
                                                            .getDamage()));

                        final float f3 = 0.05F;
                        // Gaussian spread scaled by 0.05 on each axis, plus 0.2 upward.
                        entityItem.motionX = (float) random.nextGaussian()
                                * f3;
                        entityItem.motionY = (float) random.nextGaussian()
                                * f3 + 0.2F;
                        entityItem.motionZ = (float) random.nextGaussian()
                                * f3;
                        world.spawnEntity(entityItem);
                    }
                }
            }
        }

        super.onNeighborChange(world, x, y, z, block, meta);
    }

    @Override
    public void randomDisplayTick(World world, int x, int y, int z,
            Random random)
    {
        // Spawns inside a 0.2-wide column over the block centre, 0.7 to 1.0 above its base, with
        // zero velocity.
        double particleX = x + 0.4F + random.nextFloat() * 0.2F;
        double particleY = y + 0.7F + random.nextFloat() * 0.3F;
        double particleZ = z + 0.4F + random.nextFloat() * 0.2F;

        world.spawnParticle(FontLoader
                .decryptString(""), particleX, particleY, particleZ, 0.0,
                    0.0, 0.0);
    }

    @Override
    public TileEntityBase createTileEntity(World world, int meta)
    {
        return new HopperBlockEntity();
    }

    @Override
    public boolean hasTileEntity()
    {
        return true;
    }

    @Override
    public void addCollisionBoxesToList(World world, int x, int y,
            int z, BoundingBox mask, List list, Entity entity)
    {
        // Two shapes are added in turn: first a post 7/16 to 9/16 across and 14/16 tall, then the
        // 1/8-high base slab. The bounds stay set to the slab afterwards.
        setBlockBounds(0.4375F, 0.0F, 0.4375F, 0.5625F, 0.875F,
                0.5625F);
        super.addCollisionBoxesToList(world, x, y, z, mask, list,
                entity);

        setBlockBoundsForItemRender();
        super.addCollisionBoxesToList(world, x, y, z, mask, list,
                entity);

    }

    @Override
    public Item getDropItem(World world, int x, int y, int z)
    {
        return KeywordTokens2.seeds;
    }

    @Override
    public boolean renderAsNormalBlock()
    {
        return false;
    }

    @Override
    public int getWeakPower(World world, int x, int y,
            int z, int what)
    {
        // Computes the comparator level from the tile entity at this position, passed through a
        // GameView cast.
        return Container
                .calculateComparatorLevel((GameView) world
                .getTileEntity(x, y, z));
    }
}

/*
 * Sixteen-subtype item whose damage value (0 to 15) picks its name suffix, its icon and what it
 * does on use. On a sheep it recolours the fleece. Used on a block, damage 15 asks a Growable
 * block to grow through tryUpdate, and damage 3 places interfaceKeyword beside a tokVLower block.
 * registerIcons must run before getIcon, since it fills the states array that getIcon indexes.
 * spawnParticles is a separate static helper that scatters particles over a block.
 */
package unnamed;

import java.util.List;

public final class RandomTickRule extends Item
{
    public static final String[] TEXTURE_NAMES = new String[] {TextCodec.decodeString(""), ChatMessage2.decodeString(""), TextCodec.decodeString(""), ChatMessage2.decodeString(""), TextCodec.decodeString(""), ChatMessage2.decodeString(""), TextCodec.decodeString(""), ChatMessage2.decodeString(""), TextCodec.decodeString(""), ChatMessage2.decodeString(""), TextCodec.decodeString(""), ChatMessage2.decodeString(""), TextCodec.decodeString(""), 
            ChatMessage2.decodeString(""), TextCodec.decodeString(""), ChatMessage2.decodeString("")};
    public static final int[] EMPTY_INDEXES = new int[] {};
    public static final String[] STATE_NAMES = new String[] {TextCodec.decodeString(""), ChatMessage2.decodeString(""), TextCodec.decodeString(""), ChatMessage2.decodeString(""), TextCodec.decodeString(""), ChatMessage2.decodeString(""), TextCodec.decodeString(""), ChatMessage2.decodeString(""), TextCodec.decodeString(""), ChatMessage2.decodeString(""), TextCodec.decodeString(""), ChatMessage2.decodeString(""), TextCodec.decodeString(""), 
            ChatMessage2.decodeString(""), TextCodec.decodeString(""), ChatMessage2.decodeString("")};
    private static final String UNUSED_TAG = "";
    /**
     * Icons filled by registerIcons, one per STATE_NAMES entry; the field is null until then.
     */
    private Icon[] states;

    @Override
    public boolean interactWithEntity(ItemStack4 stack, PlayerEntity3 player, Mob creature)
    {
        if (creature instanceof Sheep)
        {
            Sheep tags = (Sheep)creature;
            // Colour index is the damage reversed: damage 0 gives ~0 & 15 = 15, damage 15 gives 0,
            // and damage 4 gives 11.
            int damage = ~stack.getItemDamage() & 15;

            // One item is used only when the sheep is unsheared and its colour differs, so dyeing
            // it the colour it already has costs nothing.
            if (!tags.isSheared() && tags.getFleeceColor() != damage)
            {
                tags.setFleeceColor(damage);
                --stack.stackSize;
            }

            // Any sheep counts as handled, even when nothing changed.
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public String getUnlocalizedName(ItemStack4 stack)
    {
        // Clamped because TEXTURE_NAMES has 16 entries; damage 20 would use index 15.
        int damage = MathHelper.clamp(stack.getItemDamage(), 0, 15);
        return super.getBaseName() + ChatMessage2.decodeString("") + TEXTURE_NAMES[damage];
    }

    public RandomTickRule()
    {
        this.setHasSubtypes(true);
        this.setMaxDamage(0);
        this.setCreativeTab(KeywordToken.VOID_KEYWORD);
    }

    @Override
    public void getSubItems(Item item, KeywordToken tab, List items)
    {
        // One stack per damage value 0 to 15, matching the clamps in getUnlocalizedName and
        // getIcon.
        for (int i = 0; i < 16; ++i)
        {
            items.add(new ItemStack4(item, 1, i));
        }
    }

    /**
     * Returns true whenever the block is Growable and canGrow agrees. The client returns at that
     * point with no change, while the server uses one item even if shouldGrow declines and grow is
     * skipped.
     */
    public static boolean tryUpdate(ItemStack4 stack, World world, int x, int y, int z)
    {
        BlockBase block;
        Growable growable;

        if ((block = world.getBlock(x, y, z)) instanceof Growable && (growable = (Growable)block).canGrow(world, x, y, z, world.isRemote))
        {
            if (!world.isRemote)
            {
                if (growable.shouldGrow(world, world.random, x, y, z))
                {
                    growable.grow(world, world.random, x, y, z);
                }

                --stack.stackSize;
            }

            return true;
        }

        return false;
    }

    @Override
    public void registerIcons(Resolver resolver)
    {
        this.states = new Icon[STATE_NAMES.length];

        for (int i = 0; i < STATE_NAMES.length; ++i)
        {
            this.states[i] = resolver.resolve(this.getTextureName() + "" + STATE_NAMES[i]);
        }
    }

    @Override
    public Icon getIcon(int damage)
    {
        // STATE_NAMES lists 16 names, so states holds 16 icons and the clamp keeps the index in
        // range.
        damage = MathHelper.clamp(damage, 0, 15);
        return this.states[damage];
    }

    @Override
    public boolean onItemUse(ItemStack4 stack, PlayerEntity3 player, World world, int blockX, int blockY, int blockZ, int direction, float hitX, float hitY, float hitZ)
    {
        // The player must be allowed to edit this block face before any effect applies; otherwise
        // nothing happens.
        if (!player.canPlaceBlockAt(blockX, blockY, blockZ, direction, stack))
        {
            return false;
        }
        else if (stack.getItemDamage() == 15)
        {
            if (RandomTickRule.tryUpdate(stack, world, blockX, blockY, blockZ))
            {
                if (!world.isRemote)
                {
                    // Event 2005 is sent only from the server side, after tryUpdate has succeeded.
                    world.playEvent(2005, blockX, blockY, blockZ, 0);
                }

                return true;
            }

            return false;
        }
        else if (stack.getItemDamage() == 3)
        {
            BlockBase block = world.getBlock(blockX, blockY, blockZ);
            int meta = world.getMetadata(blockX, blockY, blockZ);

            // Needs a tokVLower block whose metadata maps to direction 3; anything else returns
            // false.
            if (block == KeywordTokens.tokVLower && BlockBase2.toDirection(meta) == 3)
            {
                // Faces 0 and 1 are refused. Faces 2 to 5 move the target one block out along z or
                // x; for example, face 4 on (10, 64, 7) targets (9, 64, 7).
                if (direction == 0)
                {
                    return false;
                }

                if (direction == 1)
                {
                    return false;
                }

                if (direction == 2)
                {
                    --blockZ;
                }

                if (direction == 3)
                {
                    ++blockZ;
                }

                if (direction == 4)
                {
                    --blockX;
                }

                if (direction == 5)
                {
                    ++blockX;
                }

                // If the target is not replaceable, nothing is placed or used, but true is still
                // returned below.
                if (world.isReplaceable(blockX, blockY, blockZ))
                {
                    // Placement metadata comes from interfaceKeyword itself, using the clicked
                    // face and hit point; the block is then set with flag 2.
                    int value = KeywordTokens.interfaceKeyword.getPlacementMeta(world, blockX, blockY, blockZ, direction, hitX, hitY, hitZ, 0);
                    world.setBlock(blockX, blockY, blockZ, KeywordTokens.interfaceKeyword, value, 2);

                    if (!player.abilities.creativeMode)
                    {
                        --stack.stackSize;
                    }
                }

                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    public static void spawnParticles(World world, int x, int y, int z, int damage)
    {
        // Damage sets the particle count, with 0 mapped to 15 so that some particles still appear.
        if (damage == 0)
        {
            damage = 15;
        }

        BlockBase block;

        if ((block = world.getBlock(x, y, z)).getMaterial() != BlockSettings.classMaterial)
        {
            // Bounds are refreshed first because the particle height uses getMaxY.
            block.updateBounds(world, x, y, z);

            for (int i = 0; i < damage; ++i)
            {
                // Velocity on each axis is Gaussian with a spread of 0.02. Positions fall randomly
                // within the block's x and z cell and up to its top.
                double d0 = RandomTickRule.random.nextGaussian() * 0.02D;
                double d1 = RandomTickRule.random.nextGaussian() * 0.02D;
                double d2 = RandomTickRule.random.nextGaussian() * 0.02D;
                world.addParticle(TextCodec.decodeString(""), (double)((float)x + RandomTickRule.random.nextFloat()), y + RandomTickRule.random.nextFloat() * block.getMaxY(), (double)((float)z + RandomTickRule.random.nextFloat()), d0, d1, d2);
            }
        }
    }
}

/*
 * Defines a snow-derived layered block with four textures, named from the display name, a decoded
 * suffix and an index 0–3 and chosen from metadata. Both variant getters return emptyItem, and a
 * full enough block can add a rare extra drop after the normal ones.
 */
package unnamed;

public final class PistonTextureBlock extends SnowBlock
{
    private Icon[] icons;

    @Override
    public Item getNativeVariant()
    {
        return KeywordTokens2.emptyItem;
    }

    @Override
    public Item getDefaultVariant()
    {
        return KeywordTokens2.emptyItem;
    }

    @Override
    public void registerIcons(Resolver resolver)
    {
        this.icons = new Icon[4];

        for (int i = 0; i < this.icons.length; ++i)
        {
            this.icons[i] = resolver.resolve(getDisplayName() + SortableEntry.invertChars("") + i);
        }
    }

    @Override
    public void dropBlockAsItemWithChance(World world, int x, int y, int z, int layers, float chance, int fortune)
    {
        super.dropBlockAsItemWithChance(world, x, y, z, layers, chance, fortune);
        // Only on the server side and with at least 7 layers, nextInt(50) == 0 gives a 1-in-50
        // chance of one extra dropItem stack.
        if (!world.isRemote && layers >= 7 && world.random.nextInt(50) == 0)
        {
            this.spawnAsEntity(world, x, y, z, new ItemStack4(KeywordTokens2.dropItem));
        }
    }

    @Override
    public Icon getIcon(int side, int meta)
    {
        // Maps meta 0–1 to icon 0, 2–3 to 1, 4–5 to 2, 6 (forced to 5) to 2 and 7 or more to 3.
        if (meta < 7)
        {
            if (meta == 6)
            {
                meta = 5;
            }

            return this.icons[meta >> 1];
        }
        else
        {
            return this.icons[3];
        }
    }

    private static final String emptyString = "";
}

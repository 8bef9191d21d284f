/*
 * A crafting recipe. It matches a grid holding exactly one START stack, at least one OPEN stack
 * and nothing else, and it produces a START stack whose count is one more than the number of OPEN
 * slots. matches and getCraftingResult repeat the same scan, so any change to the rule must be
 * made in both. getOutput returns null, which leaves the result to getCraftingResult.
 */
package unnamed;

public final class TermDetector implements Matcher2
{
    @Override
    public int getPriority()
    {
        return 9;
    }

    @Override
    public boolean matches(CachedSlotArray route, World world)
    {
        int other = 0;
        ItemStack4 base = null;

        // Empty slots are skipped, and each non-null slot counts once whatever its stack size.
        for (int index = 0; index < route.size(); ++index)
        {
            ItemStack4 node = route.getStackInSlot(index);
            if (node != null)
            {
                if (node.getType() == KeywordTokens2.START)
                {
                    // A second START slot rejects the whole grid.
                    if (base != null)
                    {
                        return false;
                    }

                    base = node;
                }
                else
                {
                    if (node.getType() != KeywordTokens2.OPEN)
                    {
                        return false;
                    }

                    ++other;
                }
            }
        }

        // A lone START, or OPEN slots without a START, do not match.
        return base != null && other > 0;
    }

    @Override
    public ItemStack4 getCraftingResult(CachedSlotArray route)
    {
        int other = 0;
        ItemStack4 base = null;

        for (int index = 0; index < route.size(); ++index)
        {
            ItemStack4 node = route.getStackInSlot(index);
            if (node != null)
            {
                if (node.getType() == KeywordTokens2.START)
                {
                    if (base != null)
                    {
                        return null;
                    }

                    base = node;
                }
                else
                {
                    if (node.getType() != KeywordTokens2.OPEN)
                    {
                        return null;
                    }

                    ++other;
                }
            }
        }

        if (base != null && other >= 1)
        {
            // For example, a START plus three OPEN slots gives a count of 4, and the third
            // constructor value is copied from the base stack via getDistance.
            ItemStack4 result = new ItemStack4(KeywordTokens2.START, other + 1, base.getDistance());

            // The base's block is copied only when it has one.
            if (base.hasBlock())
            {
                result.setBlock(base.getBlock());
            }

            return result;
        }
        else
        {
            return null;
        }
    }

    @Override
    public ItemStack4 getOutput()
    {
        return null;
    }
}

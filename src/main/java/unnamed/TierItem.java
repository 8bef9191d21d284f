/*
 * A WEAPON token with three variants, 0 to 2, each indexing parallel arrays for name suffix, base
 * length, step and width bonus. A variant outside 0 to 2 makes those lookups throw
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

public final class TierItem extends Token
{

    public TierItem(int i, int j, int k)
    {
        super(i, j, TokenKind.WEAPON);
        variant = k;
    }

    @Override
    public boolean matches(ItemStack4 stack)
    {
        // Any stack whose item is a BlockCostPolicy matches outright; other stacks fall back to
        // the inherited test.
        if(stack.getItem() instanceof BlockCostPolicy)
        {
            return true;
        } else
        {
            return super.matches(stack);
        }
    }

    @Override
    public boolean differsFrom(Token plant)
    {
        // Returns false only for another TierItem, of any variant.
        if(plant instanceof TierItem)
        {
            return false;
        } else
        {
            return true;
        }
    }

    @Override
    public String describe()
    {
        return (new StringBuilder()).append(Box.decodeString("")).append(NAME_SUFFIXES[variant]).toString();
    }

    @Override
    public void apply(Mob plant, Entity entity, int i)
    {
        if(entity instanceof Mob)
        {
            Mob entityliving;
            // Only variant 2 against an arthropod applies the effect. Its second argument ranges
            // from 20 to 20 + 10·i − 1, and i must be at least 1, because Random.nextInt rejects a
            // bound of zero or less.
            if(variant == 2 && (entityliving = (Mob)entity).getCreatureType() == MobCategory.ARTHROPOD)
            {
                int j = 20 + plant.getRandom().nextInt(10 * i);
                entityliving.addEffect(new ItemStack2(Potion.moveSlowdown.id, j, 3));
            }
        }
    }

    @Override
    public int computeLength(int i)
    {
        // For example, variant 0 at i = 3 gives 1 + 2·11 = 23, and variant 1 at i = 3 gives 5 +
        // 2·8 = 21.
        return BASE_LENGTHS[variant] + (i - 1) * LENGTH_STEPS[variant];
    }

    @Override
    public int getSize()
    {
        return 5;
    }

    @Override
    public float getOffset(int i, MobCategory face)
    {
        // Variant 0 scales with i whatever the category (i = 4 gives 5.0), while variants 1 and 2
        // give 2.5·i only against undead or arthropods respectively, and 0 otherwise.
        if(variant == 0)
        {
            return (float)i * 1.25F;
        }
        if(variant == 1 && face == MobCategory.UNDEAD)
        {
            return (float)i * 2.5F;
        }
        if(variant == 2 && face == MobCategory.ARTHROPOD)
        {
            return (float)i * 2.5F;
        } else
        {
            return 0.0F;
        }
    }

    @Override
    public int getWidth(int i)
    {
        // Variant 0 at i = 3 gives 23 + 20 = 43.
        return computeLength(i) + WIDTH_BONUS[variant];
    }

    private static final String label = "";
    public final int variant;
    private static final String NAME_SUFFIXES[] = {
        TelemetrySession.decodeString(""), Box.decodeString(""), TelemetrySession.decodeString("")
    };
    private static final int BASE_LENGTHS[] = {
        1, 5, 5
    };
    private static final int LENGTH_STEPS[] = {
        11, 8, 8
    };
    private static final int WIDTH_BONUS[] = {
        20, 20, 20
    };

}

/*
 * Token variant that also matches the special item and overrides its length, size and width rules.
 */
package unnamed;

public final class Enchantment extends Token
{

    @Override
    public boolean matches(ItemStack4 x)
    {
        if (x.getItem() == Items.SPECIAL_ITEM)
            return true;
        else
            return super.matches(x);
    }

    @Override
    public int computeLength(int x)
    {
        // Grows by 10 per step: x = 3 gives 21, x = 1 gives 1.
        return 1 + 10 * (x - 1);
    }

    @Override
    public int getSize()
    {
        return 5;
    }

    @Override
    public int getWidth(int x)
    {
        // Calls the superclass length, not this class's override, then adds 50.
        return super.computeLength(x) + 50;
    }

    public Enchantment(int index, int x)
    {
        super(index, x, TokenKind.FALSE);
        withName(EnchantmentStrings.decodeString(""));
    }

    private static final String _key = "";
}

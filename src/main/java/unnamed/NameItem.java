/*
 * A single-stack item that always shows a glint and gives itself to the player on right-click. Its
 * display name and tooltip come from string entries in the stack's compound tag, with the
 * inherited name used when the entry is absent. isValidName checks a tag's key types and limits
 * the name length.
 */
package unnamed;

import java.util.List;

public final class NameItem extends Item
{
    private static final String EMPTY_TEXT = "";
    
    public NameItem()
    {
        this.setStackSize(1);
    }
    
    @Override
    public ItemStack4 onItemRightClick(final ItemStack4 stack, final World world, final PlayerEntity3 player)
    {
        // Passes the stack to giveItem and returns the same reference unchanged.
        player.giveItem(stack);
        return stack;
    }
    
    /**
     * Returns true only for a compound tag that holds the Navigator key with type id 8 and a
     * NameKeys string that is non-null and at most 16 characters long. A 17-character value
     * therefore fails.
     */
    public static boolean isValidName(final CompoundTag tag)
    {
        if (!GameProfileCodec.isCompound(tag))
        {
            return false;
        }
        if (!tag.hasKeyOfType(Navigator.decodeLookupKey(""), 8))
        {
            return false;
        }
        final String value;
        if ((value = tag.getString(NameKeys.decode(""))) != null && value.length() <= 16)
        {
            return tag.hasKeyOfType(Navigator.decodeLookupKey(""), 8);
        }
        return false;
    }
    
    @Override
    public boolean hasGlint(final ItemStack4 stack)
    {
        return true;
    }
    
    @Override
    public String getDisplayName(final ItemStack4 stack)
    {
        final String text;
        // Falls back to the inherited name when the stack has no tag or the stored string is null
        // or empty.
        if (stack.hasTagCompound() && !TextUtils.isNullOrEmpty(text = stack.getTagCompound().getString(NameKeys.decode(""))))
        {
            return text;
        }
        return super.getDisplayName(stack);
    }
    
    @Override
    public boolean shouldShareTag()
    {
        return true;
    }
    
    @Override
    public void addInformation(final ItemStack4 stack, final PlayerEntity3 player, final List tooltip, final boolean verbose)
    {
        final String s;
        // Adds a line only when the Navigator key holds a non-empty string, which becomes the
        // argument to StringUtils2.format after the tooltip prefix.
        if (stack.hasTagCompound() && !TextUtils.isNullOrEmpty(s = stack.getTagCompound().getString(Navigator.decodeLookupKey(""))))
        {
            tooltip.add(ChatConstants.TOOLTIP_PREFIX + StringUtils2.format(NameKeys.decode(""), s));
        }
    }
}

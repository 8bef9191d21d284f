/*
 * Adds an enchantment to the held item of a player named by the first argument, using a numeric id
 * and an optional level. apply checks in order: argument count, target player, id range, held
 * item, registry entry, item compatibility, level range, and then conflicts with enchantments
 * already on the item. It throws a formatted exception at the first failure. Tab completion only
 * offers names for the first argument.
 */
package unnamed;

import java.util.List;

public final class EnchantCommand extends CommandArgs
{
    private static final String EMPTY_STRING = "";
    
    @Override
    public String getName() {
        return TextCodec.xorDecode("");
    }
    
    @Override
    public String getLabelFor(final TreeContainer treeContainer) {
        return SlotBank.unscrambleText("");
    }
    
    @Override
    public void apply(final TreeContainer treeContainer, final String[] array) {
        if (array.length < 2) {
            throw new FormattedException2(SlotBank.unscrambleText(""));
        }
        final ServerPlayer player = resolveCommand(treeContainer, array[0]);
        // The id is bounded by the registry array's length, so the lookup below stays in range,
        // though that slot may still be null.
        final int enchantId = parseIntInRange(treeContainer, array[1], 0, Token.registry.length - 1);
        int level = 1;
        final ItemStack4 item = player.getHeldItem();
        if (item == null) {
            throw new FormattedException(TextCodec.xorDecode(""));
        }
        final Token token = Token.registry[enchantId];
        if (token == null) {
            throw new FormattedDetail(SlotBank.unscrambleText(""), Integer.valueOf(enchantId));
        }
        if (!token.matches(item)) {
            throw new FormattedException(TextCodec.xorDecode(""));
        }
        if (array.length >= 3) {
            // Without a third argument the level stays 1; otherwise it must lie between the
            // token's getDepth and getSize.
            level = parseIntInRange(treeContainer, array[2], token.getDepth(), token.getSize());
        }
        if (item.hasTagCompound()) {
            final ListTag enchantList = item.getEnchantmentTagList();
            if (enchantList != null) {
                for (int i = 0; i < enchantList.size(); ++i) {
                    final short existingId = enchantList.getCompound(i).getShort("");
                    if (Token.registry[existingId] != null) {
                        final Token existing = Token.registry[existingId];
                        // Any existing entry for which differsFrom returns false aborts the
                        // command, so the item is left unchanged in that case.
                        if (!existing.differsFrom(token)) {
                            throw new FormattedException(SlotBank.unscrambleText(""), token.toLabel(level), existing.toLabel(enchantList.getCompound(i).getShort(TextCodec.xorDecode(""))));
                        }
                    }
                }
            }
        }
        item.addEnchantment(token, level);
        this.logMessage(treeContainer, this, SlotBank.unscrambleText(""));
    }
    
    @Override
    public List getListFor(final TreeContainer treeContainer, final String[] array) {
        return (array.length == 1) ? this.filterByPrefix(array, this.getEnchantNames()) : null;
    }
    
    public String[] getEnchantNames() {
        return CacheManager.getInstance().getPlayerNames();
    }
    
    @Override
    public boolean hasArgument(final String[] array, final int n) {
        return n == 0;
    }
    
    @Override
    public int getArgCount() {
        return 2;
    }
}

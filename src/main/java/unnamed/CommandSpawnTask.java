/*
 * A command that gives an item to a player by dropping it for them. The first argument resolves
 * the player and the second the item. An optional third argument sets an amount limited to 1-64,
 * and an optional fourth gives an integer for the stack constructor. Text from the fifth argument
 * onward is parsed as an NBT compound. Tab completion offers player names for the first argument
 * and item registry keys for the second.
 */
package unnamed;

import java.util.List;

public final class CommandSpawnTask extends CommandArgs
{
    @Override
    public String getName()
    {
        return SortableEntry.invertChars("");
    }

    public String[] getPlayerNames()
    {
        return CacheManager.getInstance().getNames();
    }

    @Override
    public boolean hasArgument(String[] args, int index)
    {
        // Only index 0 returns true; every other argument index returns false.
        return index == 0;
    }

    @Override
    public void apply(TreeContainer sender, String[] args)
    {
        // With fewer than two arguments the command fails before resolving anything.
        if (args.length < 2)
        {
            throw new FormattedException(SortableEntry.invertChars(""));
        }

        ServerPlayer player = resolveCommand(sender, args[0]);
        Item block = resolveItemType(sender, args[1]);
        // These are the values used when the optional arguments are absent: amount 1, and 0 for
        // the third constructor value.
        int amount = 1;
        int count = 0;
        if (args.length >= 3)
        {
            amount = parseIntInRange(sender, args[2], 1, 64);
        }

        if (args.length >= 4)
        {
            count = parseInt(sender, args[3]);
        }

        ItemStack4 stack = new ItemStack4(block, amount, count);

        if (args.length >= 5)
        {
            String text = parseArgs(sender, args, 4).getText();

            try
            {
                NbtTag baseTag = ValueParser.parse(text);
                if (!(baseTag instanceof CompoundTag))
                {
                    // A parsed value that is not a compound reports an error and returns before
                    // the drop, so the player receives nothing.
                    logMessage(sender, this, SlotBank.unscrambleText(""), SortableEntry.invertChars(""));
                    return;
                }

                stack.setTagCompound((CompoundTag)baseTag);
            }
            catch (ParseException e)
            {
                // A parse failure reports the exception's message and also stops before the drop.
                logMessage(sender, this, SlotBank.unscrambleText(""), e.getMessage());
                return;
            }
        }

        ItemEntity item = player.dropItem(stack, false);
        // These settings go on the entity returned by dropItem, after the stack has already been
        // handed over.
        item.pickupDelay = 0;
        item.setCustomName(player.getName());
        logMessage(sender, this, SortableEntry.invertChars(""), stack.getDisplayName(), amount, player.getDisplayName());
    }

    @Override
    public List getListFor(TreeContainer sender, String[] args)
    {
        // The count of typed arguments picks the completion: 1 completes player names, 2 completes
        // item keys, and any other count returns null.
        return args.length == 1 ? filterByPrefix(args, getPlayerNames()) : (args.length == 2 ? matchingPrefixes(args, Item.REGISTRY.getKeys()) : null);
    }

    @Override
    public String getLabelFor(TreeContainer sender)
    {
        return SlotBank.unscrambleText("");
    }

    @Override
    public int getArgCount()
    {
        // Equals the number of required arguments that apply checks for.
        return 2;
    }
}

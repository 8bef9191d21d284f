/*
 * Implements a command taking at least two arguments. args[0] must match a fixed token, and
 * args[1] is either a statistic found through KeywordTables or a fixed token that selects every
 * entry. The optional args[2] names the target player; otherwise the sender is the target. The
 * add-all case gives the target each entry of Keywords.packageList. Otherwise any missing MapNode
 * ancestors are added root first, then the statistic itself. getListFor offers completions for
 * each argument position.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public final class SelectorCommand extends CommandArgs
{
    @Override
    public String getName() {
        return CommandText.resolve("");
    }

    @Override
    public String getLabelFor(final TreeContainer sender) {
        return CommandText.resolve("");
    }
    
    @Override
    public int getArgCount() {
        return 2;
    }

    @Override
    public void apply(final TreeContainer sender, final String[] args) {
        // Fewer than two arguments fails before any lookup is made.
        if (args.length < 2) {
            throw new FormattedException(CommandText.resolve(""));
        }
        final Statistic statistic = KeywordTables.lookup(args[1]);
        // A failed lookup is accepted only when args[1] equals the fixed token, and that case is
        // handled by the null branch below.
        if (statistic == null && !args[1].equals(CommandTokens.resolve(""))) {
            throw new FormattedException(CommandText.resolve(""), new Object[] { args[1] });
        }
        ServerPlayer target;
        if (args.length >= 3) {
            // The target is resolved before args[0] is validated.
            target = this.resolveCommand(sender, args[2]);
        }
        else {
            target = resolvePlayer(sender);
        }
        if (!args[0].equalsIgnoreCase(CommandTokens.resolve(""))) {
            throw new FormattedException(CommandText.resolve(""));
        }
        if (statistic == null) {
            for (final Object token : Keywords.packageList) {
                target.addStat((MapNode)token);
            }
            this.logMessage(sender, this, CommandText.resolve(""), new Object[] { target.getDisplayName() });
        }
        else {
            if (statistic instanceof MapNode) {
                MapNode token = (MapNode)statistic;
                List<MapNode> list = Lists.newArrayList();
                // collect the missing parents so they are added before the token itself
                while (token.parent2 != null && !target.getProgress().contains(token.parent2)) {
                    list.add(token.parent2);
                    token = token.parent2;
                }
                // Example: for a chain C, B, A where the target has neither B nor A, the loop
                // collects [B, A]. Reversing gives [A, B], so A is added, then B, then C on the
                // next line. The walk stops at the first parent the target already has, or at the
                // root.
                for (final MapNode ancestor : Lists.reverse(list)) {
                    target.addStat(ancestor);
                }
            }
            target.addStat(statistic);
            this.logMessage(sender, this, CommandTokens.resolve(""), new Object[] { target.getDisplayName(), statistic.buildStat() });
        }
    }

    @Override
    public List getListFor(final TreeContainer commandSender, final String[] array) {
        if (array.length == 1) {
            return this.filterByPrefix(array, CommandTokens.resolve(""));
        }
        if (array.length == 2) {
            final ArrayList<String> list = Lists.newArrayList();
            // The second position completes against the statId of each entry in
            // KeywordTables.trueStats.
            for (final Object statistic : KeywordTables.trueStats) {
                list.add(((Statistic)statistic).statId);
            }
            return this.matchingPrefixes(array, list);
        }
        if (array.length == 3) {
            return this.filterByPrefix(array, CacheManager.getInstance().getPlayerNames());
        }
        // Past the third argument no completions are offered.
        return null;
    }

    @Override
    public boolean hasArgument(final String[] array, final int n) {
        // Only argument index 2, the target name, returns true here.
        return n == 2;
    }
    
    private static final String EMPTY = "";
}

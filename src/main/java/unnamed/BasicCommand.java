/*
 * Unbans one IP address from the server player list's banned-IP list. canUse needs that list to be
 * enabled as well as the parent permission check. apply checks the single argument against
 * IpBanList.ADDRESS_PATTERN, then removes it and logs the removal. getListFor completes the first
 * argument from the names already banned.
 */
package unnamed;

import java.util.List;

public final class BasicCommand extends CommandArgs {

    private static final String EMPTY = "";

    public BasicCommand() {
    }

    @Override
    public String getName() {
        return ListHolder.decodeString("");
    }

    @Override
    public int getArgCount() {
        return 3;
    }

    @Override
    public boolean canUse(TreeContainer sender) {
        return CacheManager.getInstance().getPlayerList().getBannedIPs().isEnabled()
                && super.canUse(sender);
    }

    @Override
    public String getLabelFor(TreeContainer sender) {
        return PartState.decodeString("");
    }

    @Override
    public void apply(TreeContainer sender, String[] args) {
        // Only one argument longer than one character is accepted; any other count, or a
        // one-character entry, throws before the pattern is tried.
        if (args.length != 1 || args[0].length() <= 1)
            throw new FormattedException2(PartState.decodeString(""));
        if (IpBanList.ADDRESS_PATTERN.matcher(args[0]).matches()) {
            CacheManager.getInstance().getPlayerList().getBannedIPs().remove(args[0]);
            logMessage(sender, this, PartState.decodeString(""), new Object[]
                    { args[0] });
        } else {
            throw new FormattedError(ListHolder.decodeString(""));
        }
    }

    @Override
    public List getListFor(TreeContainer sender, String[] args) {
        if (args.length == 1)
            return filterByPrefix(args, CacheManager.getInstance().getPlayerList().getBannedIPs()
                    .getNames());
        else
            return null;
    }
}

/*
 * A command that sends two messages: the current and maximum player counts, then the formatted
 * player-name list.
 */
package unnamed;

public final class StatusCommand extends CommandArgs {

    private static final String EMPTY = "";

    @Override
    public String getName() {
        return AbstractPool.decodeString(EMPTY);
    }

    @Override
    public String getLabelFor(TreeContainer sender) {
        return CommandOptions.decodeString(EMPTY);
    }

    @Override
    public int getArgCount() {
        return 0;
    }

    @Override
    public void apply(TreeContainer sender, String[] args) {
        sender.sendMessage(new FormattedText(AbstractPool.decodeString(EMPTY), CacheManager.getServer().getPlayerCount(), CacheManager.getServer().getMaxPlayers()));
        // The flag is true only when a first argument equals the decoded option string, ignoring
        // case. With no arguments it is false.
        sender.sendMessage(new NamedNode(CacheManager.getServer().getPlayerList().formatPlayerNames(args.length > 0 && CommandOptions.decodeString(EMPTY).equalsIgnoreCase(args[0]))));
    }

}

package unnamed;

public final class StatusCommand extends CommandArgs {

    private static final String EMPTY = "";

    @Override
    public String getName() {
        return AbstractPool.decodeString(EMPTY);
    }

    @Override
    public String getUsage(TreeContainer sender) {
        return CommandOptions.decodeString(EMPTY);
    }

    @Override
    public int getPermissionLevel() {
        return 0;
    }

    @Override
    public void execute(TreeContainer sender, String[] args) {
        sender.sendMessage(new TranslatedMessage(AbstractPool.decodeString(EMPTY), CacheManager.getServer().getPlayerCount(), CacheManager.getServer().getMaxPlayers()));
        sender.sendMessage(new TextMessage(CacheManager.getServer().getPlayerList().formatPlayerNames(args.length > 0 && CommandOptions.decodeString(EMPTY).equalsIgnoreCase(args[0]))));
    }

}

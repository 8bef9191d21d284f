package unnamed;

public final class OpCommand3 extends CommandArgs {

    private static final String EMPTY = "";

    @Override
    public boolean canUse(TreeContainer sender) {
        return CacheManager.getServer().isSinglePlayer() || super.canUse(sender);
    }

    @Override
    public String getName() {
        return CommandNames.decodeString(EMPTY);
    }

    @Override
    public String getUsage(TreeContainer sender) {
        return CommandMessages.decryptString(EMPTY);
    }

    @Override
    public void execute(TreeContainer sender, String[] args) {
        World world = sender instanceof Player ? ((Player)sender).world : CacheManager.getServer().getWorld(0);
        sender.sendMessage(new TranslatedMessage(CommandMessages.decryptString(EMPTY), world.getSeed()));
    }

    @Override
    public int getPermissionLevel() {
        return 2;
    }

}

package unnamed;

public final class OpCommand3 extends CommandBase {

    private static final String EMPTY = "";

    @Override
    public boolean canUse(CommandSender sender) {
        return CacheManager.getServer().isSinglePlayer() || super.canUse(sender);
    }

    @Override
    public String getName() {
        return CommandNames.decodeString(EMPTY);
    }

    @Override
    public String getUsage(CommandSender sender) {
        return CommandMessages.decryptString(EMPTY);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        World world = sender instanceof Player ? ((Player)sender).world : CacheManager.getServer().getWorld(0);
        sender.sendMessage(new TranslatedMessage(CommandMessages.decryptString(EMPTY), world.getSeed()));
    }

    @Override
    public int getPermissionLevel() {
        return 2;
    }

}

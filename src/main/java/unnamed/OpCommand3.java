/*
 * A command that sends the sender a world seed. Anyone may use it in single-player; otherwise the
 * base permission check applies.
 */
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
    public String getLabelFor(TreeContainer sender) {
        return CommandMessages.decryptString(EMPTY);
    }

    @Override
    public void apply(TreeContainer sender, String[] args) {
        // A player gets the seed of its own world, and any other sender gets server world 0.
        World world = sender instanceof PlayerEntity3 ? ((PlayerEntity3)sender).world : CacheManager.getServer().getWorld(0);
        sender.sendMessage(new FormattedText(CommandMessages.decryptString(EMPTY), world.getSeed()));
    }

    @Override
    public int getArgCount() {
        return 2;
    }

}

/*
 * Kicks an online player found by name, using an optional reason built from the arguments after
 * the name. It then logs the kick with a format that includes the reason only when one was given.
 * Arguments are checked before the lookup, and tab completion offers player names.
 */
package unnamed;

import java.util.List;

/**
 * Send a message to a player.
 */
public final class ItemCommand
        extends CommandArgs {

    @Override
    public void apply(TreeContainer sender, String[] args) {

        // An empty argument array, or a first argument of one character or less, fails the usage
        // check and throws.
        if ((args.length > 0) && (args[0].length() > 0x1)) {
            ServerPlayer targetPlayer = CacheManager.getInstance().getPlayers().findByName(args[0]);

            boolean displayFromPlayer = false;

            String message = StringPoolB.decodeString("");
            // An unknown name throws LocalizedText instead of kicking anyone.
            if (targetPlayer != null) {
                // With only the name, the default decoded message is kept and the log line leaves
                // it out.
                if (args.length >= 0x2) {
                    message = parseArgs(sender, args, 0x1).getUnformattedText();

                    displayFromPlayer = true;
                }

                targetPlayer.connection.kickPlayer(message);

                if (displayFromPlayer) {
                    logMessage(sender, this, AudioSystemFactory.decodeFormatString(""), targetPlayer.getDisplayName(), message);
                } else {
                    logMessage(sender, this, StringPoolB.decodeString(""), targetPlayer.getDisplayName());
                }
            } else
                throw new LocalizedText();
        } else {
            throw new FormattedException2(AudioSystemFactory.decodeFormatString(""));
        }
    }

    @Override
    public int getArgCount() {
        return 2;
    }

    @Override
    public String getName() {
        return StringPoolB.decodeString("");
    }

    @Override
    public String getLabelFor(TreeContainer sender) {
        return AudioSystemFactory.decodeFormatString("");
    }

    @Override
    public List getListFor(TreeContainer sender, String[] args) {
        // Completion filters the player names by the typed prefix whenever any argument exists;
        // with none it returns null.
        return args.length >= 0x1 ? filterByPrefix(args, CacheManager.getInstance().getPlayerNames()) : null;
    }
}

/*
 * Console-style command that manages an entry registry through subcommands picked by args[0].
 * "add" registers args[1] with args[2]. Other labels remove an entry or clear the whole registry,
 * and anything else prints usage. Every branch replies through sendMessage. Any exception inside,
 * such as too few arguments, is passed to handleError instead of escaping.
 */
package unnamed;

public final class WhitelistCommand extends Command {
    public WhitelistCommand() {
        super(CommandStrings.decodeXor(""), CommandLabels.decodeXor(""));
    }

    @Override
    public void processCommand(final String sender, final String[] args) {
        try {
            // Read before branching, so even the clear branch needs at least two arguments; with
            // fewer, the exception goes to handleError.
            final String s = args[1];
            if (args[0].equalsIgnoreCase("add")) {
                final String context = args[2];
                // An existing entry is not overwritten; the sender gets a message instead.
                if (!EntryRegistry.isRegistered(s)) {
                    EntryRegistry.register(s, context);
                    this.sendMessage(new StringBuilder(CommandStrings.decodeXor("")).append(s).append(CommandLabels.decodeXor("")).toString());
                }
                else {
                    this.sendMessage(new StringBuilder(String.valueOf(s)).append(CommandStrings.decodeXor("")).toString());
                }
            }
            else if (args[0].equalsIgnoreCase(CommandLabels.decodeXor("")) || args[0].equalsIgnoreCase(CommandStrings.decodeXor(""))) {
                // Removing a name that isn't registered only sends a message.
                if (EntryRegistry.isRegistered(s)) {
                    EntryRegistry.unregister(s);
                    this.sendMessage(new StringBuilder(CommandLabels.decodeXor("")).append(s).append(CommandStrings.decodeXor("")).toString());
                }
                else {
                    this.sendMessage(new StringBuilder(String.valueOf(s)).append(CommandLabels.decodeXor("")).toString());
                }
            }
            else if (args[0].equalsIgnoreCase(CommandStrings.decodeXor(""))) {
                // Empties the collection returned by getEntries, whatever name was passed in
                // args[1].
                EntryRegistry.getEntries().clear();
                this.sendMessage(CommandLabels.decodeXor(""));
            }
            else {
                this.showUsage();
            }
        }
        catch (Exception e) {
            this.handleError(e);
        }
    }

    @Override
    public String getName() {
        return CommandStrings.decodeXor("");
    }

    @Override
    public String getUsage() {
        return CommandLabels.decodeXor("");
    }
}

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
    public boolean matchesCommand(TreeContainer sender) {
        return Server.getInstance().getPlayerManager().getBanList().isEnabled()
                && super.matchesCommand(sender);
    }

    @Override
    public String getLabelFor(TreeContainer sender) {
        return PartState.decodeString("");
    }

    @Override
    public void apply(TreeContainer sender, String[] args) {
        if (args.length != 1 || args[0].length() <= 1)
            throw new FormattedException2(PartState.decodeString(""));
        if (ArgumentPatterns.pattern.matcher(args[0]).matches()) {
            Server.getInstance().getPlayerManager().getBanList().remove(args[0]);
            logMessage(sender, this, PartState.decodeString(""), new Object[]
                    { args[0] });
        } else {
            throw new TranslatedText(ListHolder.decodeString(""));
        }
    }

    @Override
    public List getListFor(TreeContainer sender, String[] args) {
        if (args.length == 1)
            return filterByPrefix(args, Server.getInstance().getPlayerManager().getBanList()
                    .getKeys());
        else
            return null;
    }
}

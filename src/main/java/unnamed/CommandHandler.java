/*
 * Implements a command that lists, shows or sets entries of the ConfigStore held by cache entry 0,
 * which currentConfig fetches anew on every call. Tab completion offers setting keys for the first
 * argument and two fixed choices for the second. The overrides at the end forward to the named
 * methods, so both sets of entry points behave alike.
 */
package unnamed;

import java.util.List;

public final class CommandHandler extends CommandArgs
{
    private static final String EMPTY = "";

    @Override
    public String getName(TreeContainer sender)
    {
        return CipherCodec.decodeXor(EMPTY);
    }

    @Override
    public String getCommandName()
    {
        return TextCodec.decodeString(EMPTY);
    }

    @Override
    public int getPermissionLevel()
    {
        // Callers need permission level 2; getArgCount returns this same value.
        return 2;
    }

    private ConfigStore currentConfig()
    {
        // Looked up on each call rather than kept in a field.
        return CacheManager.getInstance().getEntry(0).getConfig();
    }

    @Override
    public List getCompletions(TreeContainer sender, String[] args)
    {

        // Completion depends only on how many arguments are typed so far; past two there is
        // nothing to offer and null is returned.
        if (args.length == 1)
        {
            return filterByPrefix(args, currentConfig().keys());
        }
        else if (args.length == 2)
        {
            return filterByPrefix(args, EMPTY, CipherCodec.decodeXor(EMPTY));
        }
        else
        {
            return null;
        }

    }

    @Override
    public void execute(TreeContainer sender, String[] args)
    {

        // Two arguments set a value, one shows it, none lists all keys, and more than two throw.
        if (args.length == 2)
        {
            String key = args[0];
            String value = args[1];
            ConfigStore xenconfig = currentConfig();
            // An unknown key is reported back to the sender instead of being created.
            if (xenconfig.hasSetting(key))
            {
                xenconfig.setValue(key, value);
                logMessage(sender, this, TextCodec.decodeString(EMPTY));
            }
            else
            {
                logMessage(sender, this, CipherCodec.decodeXor(EMPTY), key);
            }
        }
        else if (args.length == 1)
        {
            String key = args[0];
            ConfigStore xenconfig = currentConfig();
            if (xenconfig.hasSetting(key))
            {
                String value = xenconfig.getString(key);
                // The reply node holds the key, a separator text and the current value.
                sender.addChild(new NamedNode(key).appendText(TextCodec.decodeString(EMPTY)).appendText(value));
            }
            else
            {
                logMessage(sender, this, CipherCodec.decodeXor(EMPTY), key);
            }
        }
        else if (args.length == 0)
        {
            ConfigStore xenconfig = currentConfig();
            // All keys are joined into a single reply node.
            sender.addChild(new NamedNode(joinNames(xenconfig.keys())));
        }
        else
        {
            throw new FormattedException2(TextCodec.decodeString(EMPTY));

        }

    }

    @Override
    public String getLabelFor(TreeContainer sender)
    {
        return this.getName(sender);
    }

    @Override
    public String getName()
    {
        return this.getCommandName();
    }

    @Override
    public int getArgCount()
    {
        return this.getPermissionLevel();
    }

    @Override
    public List getListFor(TreeContainer sender, String[] args)
    {
        return this.getCompletions(sender, args);
    }

    @Override
    public void apply(TreeContainer sender, String[] args)
    {
        this.execute(sender, args);
    }
}

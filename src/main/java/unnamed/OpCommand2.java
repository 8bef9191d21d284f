/*
 * Command that takes one player name, resolves it to a GameProfile through the profile cache, and
 * adds that profile to the whitelist, logging the result. Tab completion offers cached names for
 * the first argument only.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.List;

public final class OpCommand2 extends CommandArgs
{
    private static final String EMPTY = "";

/**
* Gets the name of the command
*/
public String getName()
{
    return StringDecoder.decodeString(EMPTY);
}

public int getArgCount()
{
    return 3;
}

public String getLabelFor(TreeContainer sender)
{
    return StringDecoder.decodeString(EMPTY);
}

/**
* Callback for when the command is executed
*/
public void apply(TreeContainer sender, String[] args)
{
    // Exactly one non-empty argument is needed; any other input throws a FormattedException that
    // carries only a message.
    if (args.length == 1 && args[0].length() > 0)
    {
        CacheManager manager = CacheManager.getInstance();
        GameProfile profile;

        // An unknown name throws with the name as the format argument, and nothing is added to the
        // whitelist.
        if ((profile = manager.getProfileCache().findByName(args[0])) == null)
        {
            throw new FormattedException(MessageStrings.decodeString(EMPTY), new Object[] {args[0]});
        }
        else
        {
            manager.getPlayerList().getWhitelist().add(profile);
            logMessage(sender, this, StringDecoder.decodeString(EMPTY), new Object[] {args[0]});
        }
    }
    else
    {
        throw new FormattedException(MessageStrings.decodeString(EMPTY));
    }
}

/**
* Returns the tab completion options for the given arguments.
*/
public List getListFor(TreeContainer sender, String[] args)
{
    if (args.length == 1)
    {
        // Only the first position completes; later positions return null.
        return filterByPrefix(args, CacheManager.getInstance().getProfileCache().getCachedNames());
    }
    else
    {
        return null;
    }
}
}

/*
 * Defines a command that grants operator status to a player by name, looking the name up in the
 * server's profile cache and reporting the result through logMessage. Tab completion offers the
 * cached profiles that are not operators yet and whose names match the typed text.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

public final class CommandOp extends CommandArgs
{

    @Override
    public String getName()
    {
        return AbstractComponent.decodeString("");
    }

    @Override
    public int getArgCount()
    {
        return 3;
    }

    @Override
    public String getLabelFor(TreeContainer sender)
    {
        return MessageTable.decodeString("");
    }

    @Override
    public void apply(TreeContainer sender, String[] args)
    {
        // Exactly one non-empty argument is accepted; anything else, including an empty name,
        // raises the usage error below.
        if (args.length == 1 && args[0].length() > 0)
        {
            CacheManager mc = CacheManager.getInstance();
            GameProfile players = mc.getProfileCache().findByName(args[0]);

            // A name absent from the profile cache is rejected with the name as the message
            // argument, and no operator is added.
            if (players == null)
            {
                throw new FormattedException(MessageTable.decodeString(""), args[0]);
            }
            else
            {
                mc.getPlayerList().addOp(players);
                logMessage(sender, this, AbstractComponent.decodeString(""), args[0]);
            }
        }
        else
        {
            throw new FormattedException2(MessageTable.decodeString(""));
        }
    }

    @Override
    public List getListFor(TreeContainer sender, String[] args)
    {
        // Completion is only offered for the first argument; for any other position null is
        // returned instead of an empty list.
        if (args.length == 1)
        {
            String s = args[args.length - 1];
            ArrayList list = new ArrayList();
            GameProfile[] profiles;
            int i = (profiles = CacheManager.getInstance().getProfiles()).length;

            for (int j = 0; j < i; ++j)
            {
                GameProfile gameprofile = profiles[j];

                // Profiles that already hold operator status are left out, so completion does not
                // suggest a name that is already an operator.
                if (!CacheManager.getInstance().getPlayerList().isOp(gameprofile) && startsWithIgnoreCase(s, gameprofile.getName()))
                {
                    list.add(gameprofile.getName());
                }
            }

            return list;
        }
        else
        {
            return null;
        }
    }
}

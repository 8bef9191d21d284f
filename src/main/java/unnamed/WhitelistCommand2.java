/*
 * Runs whitelist subcommands picked by the first argument, tested one after another with exact,
 * case-sensitive string equality, and the first match acts and returns. One branch turns the
 * whitelist on and another turns it off. A third reports the name and UUID counts followed by the
 * joined names. The literal "add" and a second branch look up a name in the profile cache and add
 * or remove that profile, and a further branch clears the list. An empty argument array or an
 * unmatched first argument throws the usage exception at the end. Tab completion suggests
 * subcommands for the first argument and names for some second arguments.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.List;

public final class WhitelistCommand2 extends CommandArgs
{
    private static final String EMPTY = "";

    /**
     * Callback when the command is invoked
     */
    @Override
    public void apply(TreeContainer sender, String[] args)
    {
        // With no arguments every branch is skipped and the final usage exception is thrown.
        if (args.length >= 1)
        {
            // The CacheManager singleton supplies both the whitelist and the profile cache used
            // below.
            CacheManager minecraftserver = CacheManager.getInstance();
            if (args[0].equals(IllegalArgumentFormatException.decryptString("")))
            {
                minecraftserver.getWhitelist().setEnabled(true);
                logMessage(sender, this, GameProfileCodec.unscrambleString(""));
                return;
            }
            if (args[0].equals(IllegalArgumentFormatException.decryptString("")))
            {
                minecraftserver.getWhitelist().setEnabled(false);
                logMessage(sender, this, GameProfileCodec.unscrambleString(""));
                return;
            }
            if (args[0].equals(IllegalArgumentFormatException.decryptString("")))
            {
                // The message gets two numbers, the count of whitelisted names and the count of
                // whitelisted UUIDs, and a second child lists the names themselves.
                sender.addChild(new FormattedText(GameProfileCodec.unscrambleString(""), new Object[] {
                            Integer.valueOf(minecraftserver.getWhitelist().getWhitelistedNames().length), Integer.valueOf(minecraftserver.getWhitelist().getWhitelistedUuids().length)
                        }));
                String as[] = minecraftserver.getWhitelist().getWhitelistedNames();
                sender.addChild(new NamedNode(joinObjects(as)));
                return;
            }
            if (args[0].equals("add"))
            {
                // A missing player name throws before any lookup, leaving the whitelist unchanged.
                if (args.length < 2)
                {
                    throw new FormattedException2(IllegalArgumentFormatException.decryptString(""));
                }
                // Names are resolved through the profile cache; an unknown name throws with that
                // name as the message argument, and nothing is added.
                GameProfile gameprofile = minecraftserver.getProfileCache().findByName(args[1]);
                if (gameprofile == null)
                {
                    throw new FormattedException(GameProfileCodec.unscrambleString(""), new Object[] {
                                args[1]
                            });
                }
                minecraftserver.getWhitelist().add(gameprofile);
                // The confirmation uses the name as typed, not the name stored in the resolved
                // profile.
                logMessage(sender, this, IllegalArgumentFormatException.decryptString(""), new Object[] {
                            args[1]
                        });
                return;
            }
            if (args[0].equals(GameProfileCodec.unscrambleString("")))
            {
                if (args.length < 2)
                {
                    throw new FormattedException2(IllegalArgumentFormatException.decryptString(""));
                }
                // Removal resolves the name through the same profile cache, so a name the cache
                // does not know cannot be removed this way.
                GameProfile gameprofile1 = minecraftserver.getProfileCache().findByName(args[1]);
                if (gameprofile1 == null)
                {
                    throw new FormattedException(GameProfileCodec.unscrambleString(""), new Object[] {
                                args[1]
                            });
                }
                minecraftserver.getWhitelist().remove(gameprofile1);
                logMessage(sender, this, IllegalArgumentFormatException.decryptString(""), new Object[] {
                            args[1]
                        });
                return;
            }
            if (args[0].equals(GameProfileCodec.unscrambleString("")))
            {
                // Clearing needs no second argument, and any extra arguments are ignored.
                minecraftserver.getWhitelist().clear();
                logMessage(sender, this, IllegalArgumentFormatException.decryptString(""));
                return;
            }
        }
        // Reached with an empty argument array or a first argument that matched no branch.
        throw new FormattedException2(GameProfileCodec.unscrambleString(""));
    }

    /**
     * Return the commands usage string
     */
    @Override
    public String getLabelFor(TreeContainer sender)
    {
        return IllegalArgumentFormatException.decryptString("");
    }

    /**
     * Returns the name of the command
     */
    @Override
    public String getName()
    {
        return GameProfileCodec.unscrambleString("");
    }

    /**
     * Return the required permission level for this command.
     */
    @Override
    public int getArgCount()
    {
        return 3;
    }

    /**
     * Adds the strings available in this command to the given list of tab completion options.
     */
    @Override
    public List getListFor(TreeContainer sender, String[] args)
    {
        // The first argument completes from six subcommand words, one of them the literal "add".
        if (args.length == 1)
        {
            return filterByPrefix(args, new String[] {
                        IllegalArgumentFormatException.decryptString(""), GameProfileCodec.unscrambleString(""), IllegalArgumentFormatException.decryptString(""), "add", GameProfileCodec.unscrambleString(""), IllegalArgumentFormatException.decryptString("")
                    });
        }
        if (args.length == 2)
        {
            // For the subcommand matched here, completion offers names already on the whitelist;
            // for "add" it offers names known to the profile cache.
            if (args[0].equals(GameProfileCodec.unscrambleString("")))
            {
                return filterByPrefix(args, CacheManager.getInstance().getWhitelist().getWhitelistedNames());
            }
            if (args[0].equals("add"))
            {
                return filterByPrefix(args, CacheManager.getInstance().getProfileCache().getCachedNames());
            }
        }
        // Any other argument count or subcommand gets no completion list.
        return null;
    }
}

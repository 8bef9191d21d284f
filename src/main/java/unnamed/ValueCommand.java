/*
 * Command that sets a player's game mode. apply reads the mode from the first argument and the
 * target from an optional second argument, or else uses the sender. It then sets the mode, resets
 * fall distance and notifies admins; the message names the target only when the target is not the
 * sender. Tab completion draws the first argument from a fixed list and the second from the
 * server's player names.
 */
package unnamed;

import java.util.List;

public class ValueCommand extends CommandArgs
{
    @Override
    public String getLabelFor(TreeContainer iccommandsender)
    {
        return MessageDecoder.decode("");
    }

    @Override
    public void apply(TreeContainer iccommandsender, String[] astring)
    {
        if (astring.length > 0)
        {
            RenderMode mode = getModeFromCommand(iccommandsender, astring[0]);
            // With two or more arguments, the second one names the target player. Otherwise the
            // sender itself is used as the player.
            ServerPlayer player = astring.length >= 2 ? getPlayer(iccommandsender, astring[1]) : getCommandSenderAsPlayer(iccommandsender);
            player.setGameType(mode);
            player.fallDistance = 0.0F;
            FormattedText modeText = new FormattedText(new StringBuilder(MessageDecoder.decode("")).append(mode.getName()).toString());

            if (player != iccommandsender)
            {
                notifyAdmins(iccommandsender, this, 1, PhraseDecoder.decode(""), player.getName(), modeText);
            }
            else
            {
                notifyAdmins(iccommandsender, this, 1, MessageDecoder.decode(""), modeText);
            }
        }
        else
        {
            // With no arguments, nothing changes and a FormattedException2 is thrown.
            throw new FormattedException2(PhraseDecoder.decode(""));
        }
    }

    @Override
    public int getArgCount()
    {
        return 2;
    }

    @Override
    public List getListFor(TreeContainer iccommandsender, String[] astring)
    {
        return astring.length == 1 ? getListOfStringsMatchingLastWord(astring, "", "", "") : (astring.length == 2 ? getListOfStringsMatchingLastWord(astring, getListOfPlayerUsernames()) : null);
    }

    public String[] getListOfPlayerUsernames()
    {
        return CacheManager.getServer().getPlayerNames();
    }

    @Override
    public boolean hasArgument(String[] astring, int i)
    {
        // Returns true only for index 1, the argument that apply reads as a player name.
        return i == 1;
    }

    public RenderMode getModeFromCommand(TreeContainer iccommandsender, String s)
    {
        // Each mode is matched case-insensitively against its own name or an alternative word.
        // Input that matches neither is parsed as a number.
        if (!s.equalsIgnoreCase(RenderMode.SURVIVAL.getName()) && !s.equalsIgnoreCase(PhraseDecoder.decode("")))
        {
            if (!s.equalsIgnoreCase(RenderMode.CREATIVE.getName()) && !s.equalsIgnoreCase(MessageDecoder.decode("")))
            {
                // A numeric mode must lie between 0 and values().length - 2 before it goes to
                // RenderMode.fromId. For example, with four modes, only 0, 1 or 2 pass.
                return !s.equalsIgnoreCase(RenderMode.ADVENTURE.getName()) && !s.equalsIgnoreCase(PhraseDecoder.decode("")) ? RenderMode.fromId(parseIntBounded(iccommandsender, s, 0, RenderMode.values().length - 2)) : RenderMode.ADVENTURE;
            }
            else
            {
                return RenderMode.CREATIVE;
            }
        }
        else
        {
            return RenderMode.SURVIVAL;
        }
    }

    @Override
    public String getName()
    {
        return MessageDecoder.decode("");
    }

    private static final String EMPTY_STRING = "";
}

/*
 * Teleports a player either to coordinates or to another player, choosing the form by argument
 * count. With 2 or 4 arguments, the first names the player to move; with 1 or 3, the sender
 * resolved as a player is moved. Three or four arguments give the coordinates in the last three
 * positions. One or two give the destination player in the last position, and players in different
 * worlds are not moved. Tab completion offers player names for the first two arguments only.
 */
package unnamed;

import java.util.List;

public final class TeleportCommand2 extends CommandArgs
{
    private static final String EMPTY = "";

    /**
     * Determine if the command's parameter (based on index) should be treated as the username.
     */
    @Override
    public boolean hasArgument(String[] args, int index)
    {
        // Only the first argument is reported as a player name.
        if (index == 0)
            return true;
        return false;
    }

    /**
     * Returns the name of the command
     */
    @Override
    public String getName()
    {
        return TextureFont.decodeString("");
    }

    /**
     * Callback when the command is invoked
     */
    @Override
    public void apply(TreeContainer sender, String[] args)
    {
        if (args.length < 1)
        {
            throw new FormattedException2(IntVec3.decryptString(""));
        }
        ServerPlayer entityplayermp1 = null;
        // Only 2 or 4 arguments leave room for a player name ahead of the destination; any other
        // count moves the sender.
        if (args.length == 2 || args.length == 4)
        {
            entityplayermp1 = resolveCommand(sender, args[0]);
            if (entityplayermp1 == null)
            {
                throw new LocalizedText();
            }
        }
        else
        {
            entityplayermp1 = resolvePlayer(sender);
        }
        if (args.length == 3 || args.length == 4)
        {
            // When the moved player has no world, nothing is moved and no message is logged.
            if (entityplayermp1.world != null)
            {
                // i starts at the first coordinate: 0 for 3 arguments (indices 0, 1, 2) and 1 for
                // 4 arguments (indices 1, 2, 3).
                int i = args.length - 3;
                // The player's current position on each axis is passed as the base value for
                // parsing that coordinate.
                double d0 = parseDoubleOrDefault(sender, entityplayermp1.posX, args[i]);
                double d1 = parseDoubleWithRange(sender, entityplayermp1.posY, args[++i], 0, 0);
                double d2 = parseDoubleOrDefault(sender, entityplayermp1.posZ, args[++i]);
                // The player is dismounted before being moved in both forms.
                entityplayermp1.mountEntity(null);
                entityplayermp1.setPositionAndUpdate(d0, d1, d2);
                logMessage(sender, this, TextureFont.decodeString(""), entityplayermp1.getDisplayName(), Double.valueOf(d0), Double.valueOf(d1), Double.valueOf(d2));
            }
        }
        else
        if (args.length == 1 || args.length == 2)
        {
            ServerPlayer entityplayermp2 = resolveCommand(sender, args[args.length - 1]);
            if (entityplayermp2 == null)
            {
                throw new LocalizedText();
            }
            // Across worlds, only a message is logged and the player stays put.
            if (entityplayermp2.world != entityplayermp1.world)
            {
                logMessage(sender, this, TextureFont.decodeString(""));
                return;
            }
            entityplayermp1.mountEntity(null);
            // The destination player's position and both rotation angles are sent through the
            // moved player's connection.
            entityplayermp1.connection.setPlayerLocation(entityplayermp2.posX, entityplayermp2.posY, entityplayermp2.posZ, entityplayermp2.rotationYaw, entityplayermp2.rotationPitch);
            logMessage(sender, this, IntVec3.decryptString(""), entityplayermp1.getDisplayName(), entityplayermp2.getDisplayName());
        }
    }

    /**
     * Adds the strings available in this command to the given list of tab completion options.
     */
    @Override
    public List getListFor(TreeContainer sender, String[] args)
    {
        if (args.length == 1 || args.length == 2)
        {
            // The same online player list serves both the player to move and the destination.
            return filterByPrefix(args, CacheManager.getInstance().getPlayerNames());
        } else
        {
            return null;
        }
    }

    /**
     * Return the required permission level for this command.
     */
    @Override
    public int getArgCount()
    {
        return 2;
    }

    /**
     * Return the commands usage string
     */
    @Override
    public String getLabelFor(TreeContainer sender)
    {
        return IntVec3.decryptString("");
    }
}

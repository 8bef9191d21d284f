/*
 * Takes a render mode from the first argument, sets it as the server's default game mode, and logs
 * an acknowledgement with the mode's name to the sender. Calling it with no arguments throws a
 * FormattedException.
 */
package unnamed;

import java.util.Iterator;

public final class MessageCommand extends ValueCommand
{
    private static final String EMPTY = "";

    @Override
    public String getName()
    {
        return ListHolder.decodeString("");
    }

    @Override
    public void apply( TreeContainer sender, String[] args )
    {
        // Only args[0] is read; any further arguments are ignored.
        if ( args.length > 0 )
        {
            // Apply the render mode
            RenderMode mode = getModeFromCommand( sender, args[0] );
            refreshAll( mode );

            // Show acknowledgement message
            logMessage( sender, this, ValueTypes.decodeString(""),
                            new NamedNode( new StringBuilder(ListHolder.decodeString("")).append(mode.getName()).toString() ) );
        }
        else
        {
            throw new FormattedException( ValueTypes.decodeString("") );
        }
    }

    @Override
    public String getLabelFor( TreeContainer sender )
    {
        return ListHolder.decodeString("");
    }

    /**
     * Applies the given mode and, if the manager reports updates, pushes it to every player.
     *
     * @param mode The mode to apply.
     */
    public void refreshAll( RenderMode mode )
    {
        CacheManager manager = CacheManager.getInstance();

        manager.setDefaultGameMode( mode );

        // Players are changed only when the manager reports the game mode as forced; otherwise
        // only the default is updated.
        if ( manager.isGameModeForced() )
        {
            for ( Iterator<ServerPlayer> itr = CacheManager.getInstance().getPlayerList().players.iterator(); itr.hasNext(); )
            {
                ServerPlayer player = itr.next();
                player.setGameType( mode );
                // Each listed player's fall distance is set to zero along with the new game type.
                player.fallDistance = 0.0F;
            }
        }
    }
}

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
        if ( args.length > 0 )
        {
            // Apply the render mode
            RenderMode mode = resolveMode( sender, args[0] );
            refreshAll( mode );

            // Show acknowledgement message
            logMessage( sender, this, ValueTypes.decodeString(""),
                            new ChatComponent( new StringBuilder(ListHolder.decodeString("")).append(mode.getDisplayName()).toString() ) );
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

        manager.applyMode( mode );

        if ( manager.hasUpdates() )
        {
            for ( Iterator<ServerPlayer2> itr = CacheManager.getInstance().getServer().players.iterator(); itr.hasNext(); )
            {
                ServerPlayer2 player = itr.next();
                player.applyMode( mode );
                player.updateTimer = 0.0F;
            }
        }
    }
}

package unnamed;

/**
 * A screen that waits for the player's statistics from the server and is told when they arrive.
 */
public interface ActionHandler
{
    void initialize();
}

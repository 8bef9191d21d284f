/*
 * Shares four spinner frames among implementers and asks each for a single initialize hook.
 */
package unnamed;

/**
 * A screen that waits for the player's statistics from the server and is told when they arrive.
 */
public interface ActionHandler
{
    /** Frames of the spinner shown while the statistics are on their way. */
    String[] loadingFrames = { "|", "/", "-", "\\" };

    void initialize();
}

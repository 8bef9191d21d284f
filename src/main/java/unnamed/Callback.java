package unnamed;

/**
 * A callback.
 */
public interface Callback
{
    /**
     * Run the callback.
     */
    void run();
}

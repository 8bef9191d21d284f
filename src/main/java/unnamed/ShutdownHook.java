/*
 * JVM shutdown hook registered by TokenLoginThread after a successful login; when run, it shuts
 * down the controller's stream and chat sessions.
 */
package unnamed;

public final class ShutdownHook extends Thread
{
    private static final String EMPTY_TEXT = "";
    public final TokenLoginThread owner;

    public ShutdownHook(TokenLoginThread owner, String threadName)
    {
        super(threadName);
        this.owner = owner;
    }

    @Override
    public void run()
    {
        TokenLoginThread.getController(this.owner).shutdownSessions();
    }
}

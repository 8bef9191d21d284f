/*
 * A Callable that writes one notice to the client's logger, giving the launcher's current build
 * number, and returns null as its only result.
 */
package unnamed;

import java.util.concurrent.Callable;

public class ReportTask implements Callable
{
    /**
     * The client whose logger receives the notice; it is set once in the constructor and never
     * replaced.
     */
    private final DrawContext client;

    public ReportTask(DrawContext client)
    {
        this.client = client;
    }

    /** Runs on the client thread once the update check found a newer build. */
    @Override
    public Object call()
    {
        ClientLauncher launcher = ClientLauncher.getInstance();
        this.client.logger.write("This client build (" + launcher.getBuildNumber() + ") is out of date; a newer build is available.");
        return null;
    }
}

package unnamed;

/**
 * Three callbacks: two take one line of text, one reports disconnection.
 */
public interface ConnectionHandler
{
    void handleLine(String line);

    void printLine(String line);

    void onDisconnected();
}

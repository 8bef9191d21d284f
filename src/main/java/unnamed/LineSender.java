/*
 * Writes one line at a time to a shared writer, cut to a maximum length and ended with a carriage
 * return and a line feed.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;

public final class LineSender
{
    private static final int MAX_LINE_LENGTH = 510;

    private LineSender()
    {
    }

    public static void send(ConnectionHandler handler, BufferedWriter writer, String line)
    {
        if (line.length() > MAX_LINE_LENGTH)
        {
            // Example: a 600-character line keeps its first 510, so with "\r\n" at most 512
            // characters go out.
            line = line.substring(0, MAX_LINE_LENGTH);
        }

        // Locking on the writer means two callers of this method cannot mix their lines.
        synchronized (writer)
        {
            try
            {
                writer.write(line + "\r\n");
                writer.flush();
            }
            catch (IOException e)
            {
            }
        }
    }
}

/*
 * Opens HTTP connections with shared settings: caching as chosen in the constructor, and a
 * ten-second timeout for both connecting and reading. open only checks that a response comes back,
 * read returns the body as text, and request posts serialized form data and returns the reply
 * body. Every connection is disconnected in a finally block, whether the call succeeds or throws.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/** Talks to the client's web service: plain-text reads and key/value form requests. */
public class Logger2
{
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * The value is in milliseconds and applies to connecting and to reading, so a stalled service
     * fails after 10 seconds in either phase.
     */
    private static final int TIMEOUT = 10000;
    private final boolean useCaches;

    public Logger2(boolean useCaches)
    {
        this.useCaches = useCaches;
    }

    /** Fails with an IOException when the service at that address cannot be reached. */
    public void open(String address) throws IOException
    {
        HttpURLConnection connection = this.connect(address);

        try
        {
            // Reading the status sends the request. Any status, error codes included, returns
            // normally, so only connection failures throw.
            connection.getResponseCode();
        }
        finally
        {
            connection.disconnect();
        }
    }

    public String read(String address, boolean keepLineBreaks) throws IOException
    {
        HttpURLConnection connection = this.connect(address);

        try
        {
            return readBody(connection, keepLineBreaks);
        }
        finally
        {
            connection.disconnect();
        }
    }

    public String request(String address, KeyValueSerializer params) throws Exception
    {
        HttpURLConnection connection = this.connect(address);

        try
        {
            // The form text is encoded as UTF-8 first so the fixed length counts bytes, not
            // characters. setDoOutput and the request method must be set before getOutputStream is
            // called.
            byte[] body = params.serialize().getBytes(UTF_8);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream output = connection.getOutputStream();

            try
            {
                output.write(body);
            }
            finally
            {
                // The body stream is closed before the reply is read, which ends the request.
                output.close();
            }

            return readBody(connection, false);
        }
        finally
        {
            connection.disconnect();
        }
    }

    private HttpURLConnection connect(String address) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection)new URL(address).openConnection();
        connection.setUseCaches(this.useCaches);
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    private static String readBody(HttpURLConnection connection, boolean keepLineBreaks) throws IOException
    {
        // For an error status, getInputStream throws an IOException, so callers get an exception
        // instead of the error body.
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), UTF_8));

        try
        {
            StringBuilder text = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null)
            {
                // Lines are rejoined with "\r\n" only between them: "a\nb\n" gives "a\r\nb" when
                // line breaks are kept, or "ab" when they are not.
                if (keepLineBreaks && text.length() > 0)
                {
                    text.append("\r\n");
                }

                text.append(line);
            }

            return text.toString();
        }
        finally
        {
            reader.close();
        }
    }

    // hidden string: not decoded here
    public static String decodeString(String s)
    {
        return s;
    }
}

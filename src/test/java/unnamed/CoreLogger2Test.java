/*
 * Checks Logger2's HTTP reads and posts against a local server. GET returns two newline-ended
 * lines. POST echoes the request body, so a response that equals the serialized parameters shows
 * what was sent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class CoreLogger2Test
{
    private HttpServer server;
    private String address;

    @Before
    public void startServer() throws IOException
    {
        // Port 0 lets the system pick a free port, which is read back when the address is built.
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.createContext("/", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                // The server answers POST with the request body and every other method with two
                // lines.
                byte[] body = "POST".equals(exchange.getRequestMethod()) ? readAll(exchange.getRequestBody()) : "first\nsecond\n".getBytes("UTF-8");
                // The length is known in advance, so the response is sent with a fixed content
                // length.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream output = exchange.getResponseBody();
                output.write(body);
                output.close();
            }
        });
        this.server.start();
        this.address = "http://127.0.0.1:" + this.server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer()
    {
        this.server.stop(0);
    }

    @Test
    public void readsLinesAndPostsTheSerializedForm() throws Exception
    {
        Logger2 service = new Logger2(false);
        service.open(this.address);
        // When the flag is true, lines are joined with CRLF and no separator follows the last one.
        // When it is false, the lines are joined with nothing between them.
        assertEquals("first\r\nsecond", service.read(this.address, true));
        assertEquals("firstsecond", service.read(this.address, false));

        KeyValueSerializer params = new KeyValueSerializer();
        params.put("build", "29");
        params.put("offline", "false");
        // Because the server echoes, the response equals the body that request posted.
        assertEquals(params.serialize(), service.request(this.address, params));
    }

    private static byte[] readAll(InputStream input) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int count;

        // read returns -1 at end of stream. Testing for > 0 ends the loop on that value.
        while ((count = input.read(buffer)) > 0)
        {
            bytes.write(buffer, 0, count);
        }

        return bytes.toByteArray();
    }
}

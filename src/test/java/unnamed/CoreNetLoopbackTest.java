/*
 * Drives the client's login over a real loopback socket, with the test acting as the server by
 * hand. Each test opens an ephemeral ServerSocket and starts a client through startLogin. It then
 * reads the client's frames with readFrame and answers with reply, which builds the same
 * length-prefixed frames the client reads. awaitClosed and the polling loop give the client's own
 * threads time to react, bounded well inside each 20-second timeout. The server socket is the only
 * shared state; it is opened before and closed after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.UUID;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoreNetLoopbackTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerSocket server;

    @Before
    public void openServer() throws IOException
    {
        // Port 0 lets the system pick a free port, which startLogin reads back. The backlog of 1
        // is enough because each test accepts a single client.
        this.server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    }

    @After
    public void closeServer() throws IOException
    {
        this.server.close();
    }

    /**
     * Reads one frame: a variable-length byte count, then that many bytes. Each count byte adds
     * its low 7 bits at the next 7-bit shift, and a set high bit means another byte follows. For
     * example, bytes 0xAC then 0x02 give 44 + (2 << 7) = 300.
     */
    private static ForwardingByteBuf readFrame(DataInputStream in) throws IOException
    {
        int length = 0;
        int shift = 0;
        int next;

        do
        {
            next = in.readUnsignedByte();
            length |= (next & 127) << shift;
            shift += 7;
        }
        while ((next & 128) != 0);

        byte[] frame = new byte[length];
        in.readFully(frame);
        return new ForwardingByteBuf(Unpooled.wrappedBuffer(frame));
    }

    private static void reply(Socket socket, Packet packet) throws IOException
    {
        ForwardingByteBuf body = new ForwardingByteBuf(Unpooled.buffer());
        // The id is looked up by the packet's class in the login state's clientbound table, so
        // only packets that table maps can be sent this way.
        body.writeVarInt(((Integer)ActionType.LOGIN.getClientbound().inverse().get(packet.getClass())).intValue());
        packet.write(body);
        ForwardingByteBuf frame = new ForwardingByteBuf(Unpooled.buffer());
        // The body is framed the way the client reads it: a variable-length byte count, then the
        // id and body.
        frame.writeVarInt(body.readableBytes());
        frame.writeBytes(body);
        // Unpooled.buffer() is heap-backed, so array() exposes its storage. Nothing has been read
        // from frame yet, so the bytes from 0 to the write index are exactly the frame.
        socket.getOutputStream().write(frame.array(), 0, frame.writerIndex());
    }

    private static void awaitClosed(NetworkConnection connection) throws InterruptedException
    {
        // Polls for at most 100 × 50 ms = 5 s. It returns even if the connection is still open,
        // leaving the caller's assertions to report the failure.
        for (int i = 0; i < 100 && connection.isOpen(); ++i)
        {
            Thread.sleep(50);
        }
    }

    private NetworkConnection startLogin(DrawContext game) throws IOException
    {
        NetworkConnection client = NetworkConnection.connect(InetAddress.getLoopbackAddress(), this.server.getLocalPort());
        // game is null in the two tests that end at the first server answer, before the client
        // needs it.
        client.setPacketListener(new LoginHandshakeHandler(client, game, null));
        // Sends the handshake first and the login request second. The first test checks that both
        // arrive in this order, each with id 0.
        client.sendPacket(new Packet2(5, "localhost", this.server.getLocalPort(), ActionType.LOGIN));
        client.sendPacket(new PlayerProfilePacket("somebody"));
        return client;
    }

    @Test(timeout = 20000)
    public void clientLoginReachesASocketAndHonoursARefusal() throws Exception
    {
        NetworkConnection client = startLogin(null);
        Socket socket = this.server.accept();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        ForwardingByteBuf frame = readFrame(in);
        assertEquals(0, frame.readVarInt());
        Packet2 handshake = new Packet2();
        handshake.read(frame);
        assertEquals(5, handshake.getCount());
        assertSame(ActionType.LOGIN, handshake.getType());
        frame = readFrame(in);
        assertEquals(0, frame.readVarInt());
        PlayerProfilePacket login = new PlayerProfilePacket();
        login.read(frame);
        assertEquals("somebody", login.getProfile().getName());

        // Answering during login with a chat packet that carries "full" must close the client and
        // keep that text as its exit message.
        reply(socket, new ChatPacket(new NamedNode("full")));
        awaitClosed(client);

        assertFalse(client.isOpen());
        assertEquals("full", client.getExitMessage().getUnformattedText());
        socket.close();
    }

    @Test(timeout = 20000)
    public void connectionDroppedByTheServerKeepsAReason() throws Exception
    {
        NetworkConnection client = startLogin(null);
        // Closing without reading a byte must still leave the client closed with some exit message
        // rather than null.
        this.server.accept().close();
        awaitClosed(client);

        assertFalse(client.isOpen());
        assertNotNull(client.getExitMessage());
    }

    @Test(timeout = 20000)
    public void offlineLoginAcceptedByTheServerHandsTheConnectionToPlay() throws Exception
    {
        // Building a DrawContext needs native libraries; without them the test is skipped rather
        // than failed.
        Assume.assumeTrue("needs the LWJGL natives on java.library.path (the client clock)", WindowTestSupport.nativesPresent());
        File dir = this.folder.newFolder();
        DrawContext game = new DrawContext(new Session("somebody", "", ""), 0, 0, false, dir, dir, dir, null, "");
        NetworkConnection client = startLogin(game);
        Socket socket = this.server.accept();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        // The handshake and login frames are read only to drain them before replying.
        readFrame(in);
        readFrame(in);
        reply(socket, new LoginProfilePacket(new GameProfile(UUID.randomUUID(), "somebody")));

        // The same bounded 5 s poll as awaitClosed, this time waiting for the listener to become a
        // SessionJoin.
        for (int i = 0; i < 100 && !(client.getPacketListener() instanceof SessionJoin); ++i)
        {
            Thread.sleep(50);
        }

        // After the profile is accepted, the connection's listener must be the very handler the
        // game exposes, and the connection stays open.
        assertSame(game.getNetHandler(), client.getPacketListener());
        assertTrue(client.isOpen());
        socket.close();
    }
}

/*
 * Runs pairs of NetworkConnection ends over embedded channels with the full framing and packet
 * codec pipeline, passing bytes between them by hand. It checks that a status query is answered
 * and a ping echoed. It also checks that a handshake with another protocol version, an unknown
 * packet id, or a handshake asking for PLAY closes the server side with an exit message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CoreNetConnectionTest
{
    private static EmbeddedChannel open(NetworkConnection connection, TrafficStats stats)
    {
        // In Netty, inbound bytes pass the handlers front to back: frame decoder, packet decoder,
        // then the connection. Packets the connection writes pass the encoders back to front:
        // packet encoder, then frame encoder.
        return new EmbeddedChannel(new VarIntFrameDecoder(), new PacketDecoder(stats), new PacketFrameEncoder(), new PacketEncoder2(stats), connection);
    }

    /** Moves every byte one side has written into the other side. */
    private static void deliver(EmbeddedChannel from, EmbeddedChannel to)
    {
        Object bytes;

        while ((bytes = from.readOutbound()) != null)
        {
            // Frames left in a closed side's outbound queue are still read, but are dropped if the
            // receiver has closed.
            if (to.isOpen())
            {
                to.writeInbound(bytes);
            }
        }
    }

    @Test
    public void statusQueryIsAnsweredAndPingEchoed()
    {
        final List<Packet> received = new ArrayList<Packet>();
        NetworkConnection client = new NetworkConnection(true);
        NetworkConnection server = new NetworkConnection(false);
        EmbeddedChannel clientChannel = open(client, new TrafficStats());
        EmbeddedChannel serverChannel = open(server, new TrafficStats());
        final SettingsData status = new SettingsData();
        server.setPacketListener(new ChannelListener(new StatusSource()
        {
            @Override
            public SettingsData getStatus()
            {
                return status;
            }
        }, server));
        // The server is put straight into the STATUS state, since no handshake is sent.
        server.setConnectionState(ActionType.STATUS);
        client.setPacketListener(new StatusListener()
        {
            @Override
            public void onAttach(ConfigPacket2 packet)
            {
                received.add(packet);
            }

            @Override
            public void handlePong(PongPacket packet)
            {
                received.add(packet);
            }

            @Override
            public void onDisconnect(TextComponent reason)
            {
            }

            @Override
            public void onTick()
            {
            }

            @Override
            public void onStateChange(ActionType oldState, ActionType newState)
            {
            }
        });

        // The status request and the ping are queued on the client, then one pass each way carries
        // the request and the reply. The embedded channel handles the packets as soon as they are
        // written.
        client.sendPacket(new EmptyPacket());
        client.sendPacket(new LongPacket(123456789L));
        deliver(clientChannel, serverChannel);
        deliver(serverChannel, clientChannel);

        // The status reply arrives first and the pong second, each passed to the client's
        // listener.
        assertEquals(2, received.size());
        assertNotNull(((ConfigPacket2)received.get(0)).getConfig());
        // The pong carries the ping's 123456789 back unchanged.
        assertEquals(123456789L, ((PongPacket)received.get(1)).getTime());
        assertTrue(client.isOpen());
    }

    @Test
    public void handshakeWithAnotherProtocolVersionIsRefusedWithAReason()
    {
        // The loop runs for versions 4 and 6, one on each side of the 5 used in the last test.
        for (int version = 4; version <= 6; version += 2)
        {
            NetworkConnection client = new NetworkConnection(true);
            NetworkConnection server = new NetworkConnection(false);
            EmbeddedChannel clientChannel = open(client, new TrafficStats());
            EmbeddedChannel serverChannel = open(server, new TrafficStats());
            server.setPacketListener(new CommandHandler2(null, server));
            client.setPacketListener(new LoginHandshakeHandler(client, null, null));

            client.sendPacket(new Packet2(version, "localhost", 1, ActionType.LOGIN));
            client.sendPacket(new PlayerProfilePacket("somebody"));
            deliver(clientChannel, serverChannel);
            // The server closes during delivery, before its refusal reaches the client.
            assertFalse(server.isOpen());
            // The refusal is still in the closed server's outbound queue, so it reaches the client
            // here.
            deliver(serverChannel, clientChannel);

            assertFalse(client.isOpen());
            assertNotNull(client.getExitMessage());
        }
    }

    @Test
    public void malformedInputClosesTheConnectionWithAReason()
    {
        NetworkConnection server = new NetworkConnection(false);
        EmbeddedChannel channel = open(server, new TrafficStats());
        server.setPacketListener(new CommandHandler2(null, server));
        ByteBuf unknownId = Unpooled.buffer();
        // A one-byte frame whose only byte, 7, is read as the packet id in the connection's
        // starting state.
        unknownId.writeByte(1).writeByte(7);
        channel.writeInbound(unknownId);
        assertFalse(server.isOpen());
        assertNotNull(server.getExitMessage());

        server = new NetworkConnection(false);
        EmbeddedChannel other = open(server, new TrafficStats());
        server.setPacketListener(new CommandHandler2(null, server));
        NetworkConnection client = new NetworkConnection(true);
        EmbeddedChannel clientChannel = open(client, new TrafficStats());
        // A handshake asking for PLAY next instead of STATUS or LOGIN.
        client.sendPacket(new Packet2(5, "localhost", 1, ActionType.PLAY));
        deliver(clientChannel, other);
        assertFalse(server.isOpen());
        assertNotNull(server.getExitMessage());
    }
}

/*
 * Checks the packet codec on Netty embedded channels, with no sockets. The encoder takes a
 * packet's id from the table in the channel's PROTOCOL_KEY attribute. The decoder maps ids back to
 * classes from the table in RECEIVE_PROTOCOL_KEY and counts what it reads in a TrafficStats. The
 * tests show that one id means different packets in each direction. They also show that packets
 * the current table does not allow, or whose bodies fail to read, are refused with an IOException
 * as the cause.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.io.IOException;

import org.junit.Test;

public class CoreNetProtocolTest
{
    private static EmbeddedChannel decoder(TrafficStats stats, ActionType state, boolean clientSide)
    {
        EmbeddedChannel channel = new EmbeddedChannel(new PacketDecoder(stats));
        // getPackets(true) gives the table a client receives and false the one a server receives,
        // as the status and play tests below bear out.
        channel.attr(NetworkConnection.RECEIVE_PROTOCOL_KEY).set(state.getPackets(clientSide));
        return channel;
    }

    private static void assertRefused(EmbeddedChannel channel, ByteBuf bytes)
    {
        try
        {
            channel.writeInbound(bytes);
            // fail() throws an AssertionError, which this catch does not take, so a packet that
            // decodes without error fails the test.
            fail();
        }
        catch (DecoderException e)
        {
            assertTrue(e.getCause() instanceof IOException);
        }
    }

    @Test
    public void packetIdsFollowTheStateAndTheDirection()
    {
        EmbeddedChannel encoder = new EmbeddedChannel(new PacketEncoder2(new TrafficStats()));
        encoder.attr(NetworkConnection.PROTOCOL_KEY).set(ActionType.STATUS.getServerbound());
        encoder.writeOutbound(new LongPacket(77L));
        ByteBuf bytes = (ByteBuf)encoder.readOutbound();
        // The encoder output begins with the packet id and carries no length prefix, so the first
        // byte is the id 1 this class has in the status serverbound table.
        assertEquals(1, bytes.getByte(0));

        TrafficStats stats = new TrafficStats();
        EmbeddedChannel serverSide = decoder(stats, ActionType.STATUS, false);
        serverSide.writeInbound(bytes.copy());
        assertEquals(77L, ((LongPacket)serverSide.readInbound()).getValue());
        // The decoder counts the packet it read under id 1.
        assertEquals(1L, stats.getInboundCount(1));

        EmbeddedChannel clientSide = decoder(new TrafficStats(), ActionType.STATUS, true);
        // The same bytes read on the client side decode as a different class carrying the same
        // value, so an id only means something together with a direction.
        clientSide.writeInbound(bytes);
        assertEquals(77L, ((PongPacket)clientSide.readInbound()).getTime());
    }

    @Test
    public void packetsOutsideTheStateOrWithBadBodiesAreRefused() throws IOException
    {
        EmbeddedChannel encoder = new EmbeddedChannel(new PacketEncoder2(new TrafficStats()));
        encoder.attr(NetworkConnection.PROTOCOL_KEY).set(ActionType.STATUS.getServerbound());

        try
        {
            // A login packet has no id in the status table, so encoding fails.
            encoder.writeOutbound(new PlayerProfilePacket("somebody"));
            fail();
        }
        catch (EncoderException e)
        {
            assertTrue(e.getCause() instanceof IOException);
        }

        // An id the status serverbound table does not have.
        assertRefused(decoder(new TrafficStats(), ActionType.STATUS, false), Unpooled.wrappedBuffer(new byte[] {5}));
        // An id of 0 followed by a single further byte, which the status decoder refuses.
        assertRefused(decoder(new TrafficStats(), ActionType.STATUS, false), Unpooled.wrappedBuffer(new byte[] {0, 0}));
        ForwardingByteBuf tooLongName = new ForwardingByteBuf(Unpooled.buffer());
        tooLongName.writeVarInt(0);
        // "seventeen letters" is 17 characters, which is over the login decoder's name limit.
        tooLongName.writeString("seventeen letters");
        assertRefused(decoder(new TrafficStats(), ActionType.LOGIN, false), tooLongName);
    }
}

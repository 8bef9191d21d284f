/*
 * Checks the varint length framing. PacketFrameEncoder prefixes each buffer with its length.
 * VarIntFrameDecoder holds bytes until a whole frame has arrived, then passes on the payload
 * alone. A length prefix longer than three bytes is rejected.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.CorruptedFrameException;

import org.junit.Test;

public class CoreNetFramingTest
{
    @Test
    public void framesCarryTheirLengthAndAreRejoinedWhenSplit()
    {
        byte[] payload = new byte[200];

        for (int i = 0; i < payload.length; ++i)
        {
            payload[i] = (byte)i;
        }

        EmbeddedChannel sender = new EmbeddedChannel(new PacketFrameEncoder());
        sender.writeOutbound(Unpooled.wrappedBuffer(payload));
        ByteBuf framed = (ByteBuf)sender.readOutbound();
        byte[] wire = new byte[framed.readableBytes()];
        framed.readBytes(wire);
        // 200 is above 127, so its varint length takes two bytes: 202 bytes on the wire.
        assertEquals(payload.length + 2, wire.length);

        EmbeddedChannel receiver = new EmbeddedChannel(new VarIntFrameDecoder());
        receiver.writeInbound(Unpooled.wrappedBuffer(wire, 0, 2));
        // After only the two length bytes, the decoder waits and passes nothing on.
        assertNull(receiver.readInbound());
        receiver.writeInbound(Unpooled.wrappedBuffer(wire, 2, wire.length - 2));
        ByteBuf frame = (ByteBuf)receiver.readInbound();
        byte[] received = new byte[frame.readableBytes()];
        frame.readBytes(received);
        assertArrayEquals(payload, received);
    }

    @Test(expected = CorruptedFrameException.class)
    public void lengthPrefixOfMoreThanThreeBytesIsRefused()
    {
        // Each 0x80 byte has its continuation bit set, so three of them leave the prefix
        // unfinished and a fourth byte would be needed.
        new EmbeddedChannel(new VarIntFrameDecoder()).writeInbound(Unpooled.wrappedBuffer(new byte[] {(byte)0x80, (byte)0x80, (byte)0x80, 1}));
    }
}

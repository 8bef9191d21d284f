/*
 * Prefixes each outgoing buffer with its readable length as a VarInt, then copies those bytes
 * after it. A 300-byte frame becomes the value 300 followed by 300 bytes.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public final class PacketFrameEncoder extends MessageToByteEncoder {
    @Override
    protected void encode(ChannelHandlerContext context, Object message, ByteBuf out) {
        ByteBuf frame = (ByteBuf)message;
        int length = frame.readableBytes();
        ForwardingByteBuf buffer = new ForwardingByteBuf(out);
        buffer.ensureWritable(ForwardingByteBuf.getVarIntSize(length) + length);
        buffer.writeVarInt(length);
        // The index-based Netty writeBytes leaves the source buffer's reader index unchanged.
        buffer.writeBytes(frame, frame.readerIndex(), length);
    }
}

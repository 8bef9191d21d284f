/*
 * Netty decoder that splits a byte stream into frames. Each frame starts with a length prefix of
 * at most three bytes, which ends at the first byte whose high bit is clear. When the prefix or
 * body is incomplete, it rewinds to the mark and returns so the next call retries with more data.
 * A prefix of three bytes that all have the high bit set throws CorruptedFrameException.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.List;

public final class VarIntFrameDecoder extends ByteToMessageDecoder{
	public void decode(final ChannelHandlerContext context,final ByteBuf buffer,final List list){
		buffer.markReaderIndex();
		final byte[] bytes=new byte[3];
		for(int i=0;i<bytes.length;i++){
			if(!buffer.isReadable()){
				buffer.resetReaderIndex();
				return;
			}
			bytes[i]=buffer.readByte();
			if(bytes[i]>=0){
				final ForwardingByteBuf forwardingByteBuf=new ForwardingByteBuf(Unpooled.wrappedBuffer(bytes));
				try{
					final int j=forwardingByteBuf.readVarInt();
					// A prefix of 5 with only 3 bytes readable rewinds and waits; otherwise
					// exactly j bytes become one frame in list.
					if(buffer.readableBytes()<j){
						buffer.resetReaderIndex();
						return;
					}
					list.add(buffer.readBytes(j));
				}
				finally{
					forwardingByteBuf.release();
				}
				return;
			}
		}
		throw new CorruptedFrameException(Localization.decodeString(""));
	}
	private final static String EMPTY="";
}

/*
 * Netty decoder that passes each inbound ByteBuf to one CipherCodec, built once around the given
 * Cipher so the cipher's state carries across messages, and emits the buffer the codec allocates
 * as a decoded message.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

public final class CipherMessageDecoder extends MessageToMessageDecoder {
	private final CipherCodec cipherCodec;

	public CipherMessageDecoder(Cipher cipher) {
		cipherCodec = new CipherCodec(cipher);
	}

	public void decode(ChannelHandlerContext par1ChannelHandlerContext, Object par2Obj, List par3List) throws ShortBufferException {
		this.decodeInto(par1ChannelHandlerContext, (ByteBuf) par2Obj, par3List);
	}

	public void decodeInto(ChannelHandlerContext par1ChannelHandlerContext,
			ByteBuf par2ByteBuf, List par3List) throws ShortBufferException {
		// Each input buffer yields exactly one output message.
		par3List.add(cipherCodec.encodeAlloc(par1ChannelHandlerContext, par2ByteBuf));
	}
}

/*
 * Encrypts outgoing bytes: encode treats each message as a ByteBuf and has a CipherCodec built
 * around the given Cipher write the enciphered bytes into Netty's output buffer.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

public final class PacketEncoder extends MessageToByteEncoder {
	private final CipherCodec cipher;

	public void cipherUpdate(final ChannelHandlerContext context,
			final ByteBuf bb, final ByteBuf bb2) throws ShortBufferException {
		cipher.encode(bb, bb2);
	}

	public PacketEncoder(final Cipher cipher) {
		this.cipher = new CipherCodec(cipher);
	}

	@Override
	public void encode(final ChannelHandlerContext object,
			final Object o, final ByteBuf bb) throws ShortBufferException {
		cipherUpdate(object, (ByteBuf) o, bb);
	}
}

/*
 * Answers status requests that open with byte 254 and otherwise steps aside. channelRead checks
 * the opening byte and the body length, builds a reply from the server's CacheManager, encodes it
 * with encodeKickMessage and sends it with sendAndClose. On a mismatch or a RuntimeException it
 * rewinds the buffer, removes a handler from the pipeline by name and passes the unread buffer on.
 */
package unnamed;

import com.google.common.base.Charsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.net.InetSocketAddress;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ClientPingHandler extends ChannelInboundHandlerAdapter {
	private static final Logger logger = LogManager.getLogger();
	private NettyServer server;

	/**
	 * Layout is byte 255, then the char count as a short, then each char as a big-endian UTF-16
	 * unit, so "ab" becomes FF 00 02 00 61 00 62.
	 */
	private ByteBuf encodeKickMessage(final String s) {
		ByteBuf buffer = null;
		buffer = Unpooled.buffer();
		buffer.writeByte(255);
		final char[] chars = s.toCharArray();
		buffer.writeShort(chars.length);
		final char[] toCharArray = chars;
		for (int length = chars.length, i = 0; i < length; ++i) {
			final char c = toCharArray[i];
			buffer.writeChar((int) c);
		}
		return buffer;
	}

	/**
	 * Writing from the first handler context keeps outbound handlers further along the pipeline
	 * away from the reply, and the channel closes once the write completes, whether or not it
	 * succeeded.
	 */
	private void sendAndClose(final ChannelHandlerContext channelHandlerContext,
			final ByteBuf byteBuf) {
		final ChannelFuture writeAndFlush = channelHandlerContext.pipeline()
				.firstContext().writeAndFlush(byteBuf);
		writeAndFlush.addListener(ChannelFutureListener.CLOSE);
	}

	@Override
	public void channelRead(final ChannelHandlerContext channelHandlerContext,
			final Object o) {
		final ByteBuf buffer;
		(buffer = (ByteBuf) o).markReaderIndex();
		// Stays true until a reply is sent and the input is released, and while it is true each
		// exit rewinds and forwards the buffer.
		boolean b = true;
		notLegacyPing: {
			invalidRequest: {
				requestFailed: {
					try {
						try {
							if (buffer.readUnsignedByte() != 254) {
								break notLegacyPing;
							}
							final InetSocketAddress inetSocketAddress = (InetSocketAddress) channelHandlerContext
									.channel().remoteAddress();
							final CacheManager networkSystem = this.server
									.getNetworkSystem();
							// The number of bytes after the 254 picks the form: none, one byte
							// that must be 1, or a longer body with a fixed layout.
							switch (buffer.readableBytes()) {
								case 0: {
									ClientPingHandler.logger.debug(NibbleArray2.decodeString(""),
											new Object[] {inetSocketAddress.getAddress(),
													inetSocketAddress.getPort()});
									final String string = String.format(StringTableA
											.decodeString(""),
											networkSystem.getMotd(),
											networkSystem.getOnlinePlayers(),
											networkSystem.getMaxPlayers());
									this.sendAndClose(channelHandlerContext,
											this.encodeKickMessage(string));
									break;
								}
								case 1: {
									if (buffer.readUnsignedByte() != 1) {
										break invalidRequest;
									}
									ClientPingHandler.logger.debug(StringTableA.decodeString(""),
											new Object[] {inetSocketAddress.getAddress(),
													inetSocketAddress.getPort()});
									final String string = String.format(NibbleArray2
											.decodeString(""), 127,
											networkSystem.getVersion(),
											networkSystem.getMotd(),
											networkSystem.getOnlinePlayers(),
											networkSystem.getMaxPlayers());
									this.sendAndClose(channelHandlerContext,
											this.encodeKickMessage(string));
									break;
								}
								default: {
									// every field is read even when an earlier one already failed
									boolean valid = buffer.readUnsignedByte() == 1
											& buffer.readUnsignedByte() == 250;
									// The length prefix counts chars, so it is doubled to get the
									// UTF-16BE byte count.
									valid &= StringTableA.decodeString("").equals(
											new String(buffer.readBytes(
													buffer.readShort() * 2).array(),
													Charsets.UTF_16BE));
									final int declaredLength = buffer.readUnsignedShort();
									valid &= buffer.readUnsignedByte() >= 73;
									// For example, a 9-char string takes 18 bytes, so
									// declaredLength must be 3 + 18 + 4 = 25.
									valid &= 3 + buffer.readBytes(buffer.readShort() * 2)
											.array().length + 4 == declaredLength;
									valid &= buffer.readInt() <= 65535;
									valid &= buffer.readableBytes() == 0;
									if (!valid) {
										break invalidRequest;
									}
									ClientPingHandler.logger.debug(StringTableA
											.decodeString(""), new Object[] {
											inetSocketAddress.getAddress(),
											inetSocketAddress.getPort() });
									final ByteBuf encodeKickMessage = this
											.encodeKickMessage(String.format(
													NibbleArray2.decodeString(""), 127,
													networkSystem.getVersion(),
													networkSystem.getMotd(),
													networkSystem.getOnlinePlayers(),
													networkSystem.getMaxPlayers()));
									// retain raises the count to 2, so the write's release and
									// this finally block together bring it back to zero.
									try {
										this.sendAndClose(channelHandlerContext,
												encodeKickMessage.retain());
									} finally {
										encodeKickMessage.release();
									}
									break;
								}
							}
							// b is cleared after releasing the input so no fallback block forwards
							// a released buffer.
							buffer.release();
							b = false;
							return;
						} catch (final RuntimeException ex) {
							// A RuntimeException, such as reading past the end of a short body,
							// goes to the fallback instead of propagating.
							break requestFailed;
						}
					} catch (final Throwable t) {
						// Other throwables still rewind and forward the buffer if no reply went
						// out, then are rethrown.
						if (b) {
							buffer.resetReaderIndex();
							channelHandlerContext.channel().pipeline()
									.remove(StringTableA.decodeString(""));
							channelHandlerContext.fireChannelRead(o);
						}
						throw t;
					}
				}
				// Fallback for failed and invalid requests: rewind, remove the named handler and
				// forward the original message.
				if (b) {
					buffer.resetReaderIndex();
					channelHandlerContext.channel().pipeline()
							.remove(NibbleArray2.decodeString(""));
					channelHandlerContext.fireChannelRead(o);
				}
				return;
			}
			if (b) {
				buffer.resetReaderIndex();
				channelHandlerContext.channel().pipeline()
						.remove(NibbleArray2.decodeString(""));
				channelHandlerContext.fireChannelRead(o);
			}
			return;
		}
		if (b) {
			buffer.resetReaderIndex();
			channelHandlerContext.channel().pipeline()
					.remove(StringTableA.decodeString(""));
			channelHandlerContext.fireChannelRead(o);
		}
	}

	public ClientPingHandler(final NettyServer networkSystem) {
		this.server = networkSystem;
	}

}

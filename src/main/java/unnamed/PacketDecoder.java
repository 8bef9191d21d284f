/*
 * Turns one inbound frame into a packet object: it reads a varint id from the whole readable
 * buffer, looks up a packet instance in the id map stored on the channel, lets the packet read its
 * own fields, and rejects frames the packet did not fully consume. Each call treats all readable
 * bytes as exactly one packet. Only fully decoded packets are passed on and counted in
 * trafficStats by id and frame size.
 */
package unnamed;

import com.google.common.collect.BiMap;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

// READ PACKETS BYTES -> PACKET

public final class PacketDecoder extends ByteToMessageDecoder {
	
	private static final String EMPTY_STRING = "";
	private static final Logger LOGGER = LogManager.getLogger();
	
	private static final Marker marker = MarkerManager
			.getMarker(StringCipher.decryptString(""), NetworkConnection.NAME_KEY);

	private final TrafficStats trafficStats;

	public PacketDecoder(TrafficStats trafficStats) {
		this.trafficStats = trafficStats;
	}

	@Override
	public void decode(ChannelHandlerContext ctx, ByteBuf in, List out) throws IOException {
		// Captured before any read, so the size recorded in the stats covers the whole frame,
		// including the varint id bytes.
		int packetSize = in.readableBytes();
		// An empty buffer yields no packet and records no traffic.
		if (packetSize == 0) {
			return;
		} else {
			ForwardingByteBuf forwardingbytebuf = new ForwardingByteBuf(in);
			int packetId = forwardingbytebuf.readVarInt();
			// The id map comes from a channel attribute, so which ids decode depends on the
			// protocol currently set on that channel; a null result means the id is unknown there.
			Packet packet = Packet.createPacket(
					(BiMap) ctx.channel().attr(NetworkConnection.RECEIVE_PROTOCOL_KEY).get(), packetId);
			if (packet == null) {
				throw new IOException((new StringBuilder(StringCipher.decryptString(""))).append(packetId)
						.toString());
			}
			packet.read(forwardingbytebuf);
			// Leftover bytes mean the packet read less than the frame held; failing here keeps a
			// misread packet from being passed on.
			if (forwardingbytebuf.readableBytes() > 0) {
				throw new IOException((new StringBuilder(Button.decodeString("")))
						.append(forwardingbytebuf.readableBytes()).append(StringCipher.decryptString(""))
						.append(packetId).toString());
			} else {
				out.add(packet);
				// Counted only after a successful decode, so failed frames never reach the stats.
				trafficStats.recordInbound(packetId, packetSize);
				// The guard skips building the argument array and calling describe() when debug
				// logging is off.
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug(marker, Button.decodeString(""),
							new Object[] { ctx.channel().attr(NetworkConnection.PLAYER_KEY).get(),
									Integer.valueOf(packetId), packet.getClass().getName(), packet.describe() });
				}
				return;
			}
		}
	}
}

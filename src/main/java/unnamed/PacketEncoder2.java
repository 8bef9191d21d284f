/*
 * Serializes each outbound Packet into the Netty output buffer. It looks up the packet class's
 * numeric id in the protocol BiMap stored on the channel, writes that id as a VarInt and then the
 * packet's own body, and reports the id and byte count to the TrafficStats sink. encode is the
 * Netty entry point and only casts and delegates to writePacket.
 */
package unnamed;

import com.google.common.collect.BiMap;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

public final class PacketEncoder2 extends MessageToByteEncoder {
   private final TrafficStats sink;
   private static final String EMPTY = "";
   private static final Marker MARKER = MarkerManager.getMarker(StringDecoder.decode(""), NetworkConnection.NAME_KEY);
   private static final Logger LOGGER = LogManager.getLogger();

   public void writePacket(ChannelHandlerContext packetSink, Packet packetId, ByteBuf packet) throws IOException {
      // The inverse view maps class to id, so id is null when the packet's class is absent from
      // the channel's current protocol map.
      Integer id = (Integer)((BiMap)packetSink.channel().attr(NetworkConnection.PROTOCOL_KEY).get()).inverse().get(packetId.getClass());
      if (LOGGER.isDebugEnabled()) {
         LOGGER.debug(
            MARKER,
            StringDecoder.decode(""),
            new Object[]{packetSink.channel().attr(NetworkConnection.PLAYER_KEY).get(), id, packetId.getClass().getName(), packetId.getDebugInfo()}
         );
      }

      // An unmapped packet fails before anything is written, so no partial frame reaches the
      // buffer.
      if (id == null) {
         throw new IOException(StringUnmasker.decode(""));
      } else {
         ForwardingByteBuf buffer = new ForwardingByteBuf(packet);
         buffer.writeVarInt(id);
         packetId.write(buffer);
         // Measured after the write, so the recorded size includes the VarInt id prefix as well as
         // the body.
         this.sink.recordPacket(id, buffer.readableBytes());
      }
   }

   public void encode(ChannelHandlerContext packetSink, Object packetId, ByteBuf packet) throws IOException {
      this.writePacket(packetSink, (Packet)packetId, packet);
   }

   public PacketEncoder2(TrafficStats sink) {
      this.sink = sink;
   }
}

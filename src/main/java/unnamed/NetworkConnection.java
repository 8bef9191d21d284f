/*
 * Bridges a Netty channel and the caller's thread: connect builds a client pipeline on the shared
 * event loop, and this handler sits at its tail. Inbound packets arrive on the event loop; urgent
 * ones run there at once, the rest wait in a queue that processPackets drains on whichever thread
 * calls it. Outgoing packets are written directly once the channel is open and are queued before
 * that. The channel field is only set by channelActive, so setConnectionState, enableEncryption
 * and disableAutoRead need it to have run. Closing records a single reason that the exit-message
 * getters return.
 */
package unnamed;

import com.google.common.collect.BiMap;
import com.google.common.collect.Queues;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelException;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.local.LocalChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.handler.timeout.TimeoutException;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.GenericFutureListener;

import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.Queue;

import javax.crypto.SecretKey;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

public class NetworkConnection extends SimpleChannelInboundHandler {
    private static final Logger LOGGER = LogManager.getLogger();
    public static final Marker NAME_KEY = MarkerManager.getMarker("NetworkConnection");
    /**
     * Attributes set on the channel: PROTOCOL_KEY holds the outgoing packet set of the current
     * state, RECEIVE_PROTOCOL_KEY the incoming set, and PLAYER_KEY the remote address as text.
     */
    public static final AttributeKey PROTOCOL_KEY = new AttributeKey("protocolKey");
    public static final AttributeKey RECEIVE_PROTOCOL_KEY = new AttributeKey("receiveProtocolKey");
    public static final AttributeKey PLAYER_KEY = new AttributeKey("playerKey");
    /**
     * One pool serves every connection; a thread count of 0 lets Netty pick its default, and
     * daemon threads do not keep the JVM alive.
     */
    public static final NioEventLoopGroup EVENT_LOOP = new NioEventLoopGroup(0, (new ThreadFactoryBuilder()).setNameFormat("NetworkConnection-%d").setDaemon(true).build());
    /**
     * Traffic counters shared by every connection in the process; connect hands CLIENTBOUND to
     * both its decoder and its encoder.
     */
    public static final TrafficStats SERVERBOUND = new TrafficStats();
    public static final TrafficStats CLIENTBOUND = new TrafficStats();
    /**
     * The loop in processPackets counts down from this value through zero inclusive, so at most
     * 1001 queued packets are handled per call.
     */
    private static final int MAX_PACKETS_PER_TICK = 1000;
    /**
     * True for connections opened by connect; it picks which half of each state's packet sets is
     * sent and which is received, and turns on the send events in sendPacket.
     */
    private final boolean clientSide;
    /**
     * Filled by channelRead0 on the event loop and drained by processPackets on another thread,
     * hence the concurrent queue.
     */
    private final Queue receivedPackets = Queues.newConcurrentLinkedQueue();
    /**
     * Packets sent before the channel was open, kept with their listeners and written in order
     * before the next direct send or on each processPackets.
     */
    private final Queue outboundPackets = Queues.newConcurrentLinkedQueue();
    private Channel channel;
    private SocketAddress remoteAddress;
    private WorldListener packetListener;
    /**
     * Null until channelActive sets HANDSHAKE.
     */
    private ActionType state;
    /**
     * Holds the reason from the first close that found the channel open, or the inactive message
     * when no such close happened.
     */
    private TextComponent exitMessage;

    public NetworkConnection(boolean clientSide) {
        this.clientSide = clientSide;
    }

    /**
     * Blocks the calling thread until the connect finishes and an empty task queued after it has
     * run, so channel and state are set before the connection is returned.
     */
    public static NetworkConnection connect(InetAddress address, int port) {
        final NetworkConnection connection = new NetworkConnection(true);
        (new Bootstrap()).group(EVENT_LOOP).handler(new ChannelInitializer() {
            @Override
            protected void initChannel(Channel channel) {
                try {
                    // A platform that refuses an option throws ChannelException, which is
                    // swallowed so setup continues without that option.
                    channel.config().setOption(ChannelOption.IP_TOS, Integer.valueOf(24));
                } catch (ChannelException e) {
                }

                try {
                    // false leaves Nagle's algorithm on, so small writes may be batched.
                    channel.config().setOption(ChannelOption.TCP_NODELAY, Boolean.valueOf(false));
                } catch (ChannelException e) {
                }

                // Inbound bytes pass the read timeout, the frame decoder and the packet decoder
                // before reaching this handler; writes leave the tail and pass packetEncoder2 and
                // then packetFrameEncoder, since Netty runs outbound handlers from tail to head.
                // After 20 seconds without inbound data the timeout handler raises a
                // TimeoutException, which exceptionCaught turns into a close.
                channel.pipeline().addLast("readTimeoutHandler", new ReadTimeoutHandler(20)).addLast("varIntFrameDecoder", new VarIntFrameDecoder()).addLast("packetDecoder", new PacketDecoder(CLIENTBOUND)).addLast("packetFrameEncoder", new PacketFrameEncoder()).addLast("packetEncoder2", new PacketEncoder2(CLIENTBOUND)).addLast("networkConnection", connection);
            }
        }).channel(NioSocketChannel.class).connect(address, port).syncUninterruptibly().channel().eventLoop().submit(new Runnable() {
            // the connect future completes just before channelActive runs on the event loop: wait for that
            @Override
            public void run() {
            }
        }).syncUninterruptibly();
        return connection;
    }

    @Override
    public void channelActive(ChannelHandlerContext context) throws Exception {
        super.channelActive(context);
        // Every method that dereferences this.channel depends on this assignment having happened.
        this.channel = context.channel();
        this.remoteAddress = this.channel.remoteAddress();
        this.channel.attr(PLAYER_KEY).set(String.valueOf(this.remoteAddress));
        // Starting in HANDSHAKE installs that state's packet sets before any data is read; no
        // listener is told, because the old state is still null.
        this.setConnectionState(ActionType.HANDSHAKE);
    }

    @Override
    public void channelInactive(ChannelHandlerContext context) {
        TextComponent reason = new FormattedText("networkConnection.channelInactive");
        // The channel is already closed here, so close does nothing, and the reason is kept only
        // when no earlier close recorded one.
        this.close(reason);

        if (this.exitMessage == null) {
            this.exitMessage = reason;
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) {
        FormattedText reason;

        // Read timeouts get their own message; any other error puts the throwable's text into the
        // message.
        if (cause instanceof TimeoutException) {
            reason = new FormattedText("networkConnection.timeout");
        } else {
            reason = new FormattedText("networkConnection.exceptionCaught", "Network error: " + cause);
        }

        LOGGER.debug(NAME_KEY, "Dropping connection to " + this.remoteAddress, cause);
        this.close(reason);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext context, Object message) {
        // Packets arriving after a close are dropped.
        if (this.channel.isOpen()) {
            Packet packet = (Packet)message;

            // Urgent packets are handled on the event loop thread; all others wait for the thread
            // that calls processPackets.
            if (packet.isUrgent()) {
                packet.handle(this.packetListener);
            } else {
                this.receivedPackets.add(packet);
            }
        }
    }

    public void setConnectionState(ActionType newState) {
        ActionType oldState = this.state;
        this.state = newState;
        // The outgoing set is getPackets(!clientSide) and the incoming one getPackets(clientSide),
        // so the two ends of one connection pick opposite halves of the same state.
        this.channel.attr(PROTOCOL_KEY).set(newState.getPackets(!this.clientSide));
        this.channel.attr(RECEIVE_PROTOCOL_KEY).set(newState.getPackets(this.clientSide));
        // Turns reading back on, undoing disableAutoRead.
        this.channel.config().setAutoRead(true);

        // The listener hears only transitions after the first state, never the initial HANDSHAKE.
        if (this.packetListener != null && oldState != null) {
            this.packetListener.onStateChange(oldState, newState);
        }
    }

    public void setState(ActionType newState) {
        this.setConnectionState(newState);
    }

    public void setPacketListener(WorldListener listener) {
        this.packetListener = listener;
    }

    /**
     * setHandler, setListener and connect(WorldListener) all store the same single listener; a
     * later call replaces the earlier one.
     */
    public void setHandler(WorldListener listener) {
        this.setPacketListener(listener);
    }

    public void setListener(WorldListener listener) {
        this.setPacketListener(listener);
    }

    public WorldListener getPacketListener() {
        return this.packetListener;
    }

    public WorldListener getHandler() {
        return this.packetListener;
    }

    public WorldListener getListener() {
        return this.packetListener;
    }

    public void sendPacket(Packet packet, GenericFutureListener... listeners) {
        // On the client each outgoing packet is posted first as a SEND PacketEvent and then as an
        // EntityEvent on the shared EventBus; if a handler cancels either, the packet is dropped
        // without queueing and its listeners are never called.
        if (this.clientSide) {
            PacketEvent sending = new PacketEvent(packet, PacketEventType.SEND);
            EventBus.getInstance().post(sending);
            if (sending.isCancelled()) {
                return;
            }

            EntityEvent holding = new EntityEvent(packet);
            EventBus.getInstance().post(holding);
            if (holding.isCancelled()) {
                return;
            }
        }

        // When the channel is open, queued packets go out first so the send order holds; otherwise
        // the packet waits in outboundPackets, and it stays there if the channel never opens.
        if (this.channel != null && this.channel.isOpen()) {
            this.flushOutboundQueue();
            this.dispatchPacket(packet, listeners);
        } else {
            this.outboundPackets.add(new QueuedPacket(packet, listeners));
        }
    }

    public void send(Packet packet) {
        this.sendPacket(packet);
    }

    private void dispatchPacket(final Packet packet, final GenericFutureListener[] listeners) {
        // A packet that belongs to a different state switches the connection to that state before
        // it is written, so the channel's protocol attributes match the packet.
        final ActionType packetState = ActionType.getByPacket(packet);
        final ActionType currentState = this.state;

        // Off the event loop, the state switch and the write are handed over as one task, so they
        // stay together and keep their submission order; currentState is read before that task
        // runs.
        if (this.channel.eventLoop().inEventLoop()) {
            if (packetState != null && packetState != currentState) {
                this.setConnectionState(packetState);
            }

            // FIRE_EXCEPTION_ON_FAILURE turns a failed write into exceptionCaught, which closes
            // the connection.
            this.channel.writeAndFlush(packet).addListeners(listeners).addListener(ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
        } else {
            this.channel.eventLoop().execute(new Runnable() {
                @Override
                public void run() {
                    if (packetState != null && packetState != currentState) {
                        NetworkConnection.this.setConnectionState(packetState);
                    }

                    NetworkConnection.this.channel.writeAndFlush(packet).addListeners(listeners).addListener(ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
                }
            });
        }
    }

    private void flushOutboundQueue() {
        if (this.channel != null && this.channel.isOpen()) {
            QueuedPacket queued;

            // Drains in insertion order, and packets queued while the loop runs are sent as well.
            while ((queued = (QueuedPacket)this.outboundPackets.poll()) != null) {
                this.dispatchPacket(queued.packet, queued.listeners);
            }
        }
    }

    public void processPackets() {
        this.flushOutboundQueue();
        // A handled packet that changes the state stops the loop, so the remaining packets wait
        // for the next call and are handled under the new state.
        ActionType currentState = this.state;

        // With i running from 1000 down to 0, a backlog of 1500 packets leaves 499 for the next
        // call.
        for (int i = MAX_PACKETS_PER_TICK; !this.receivedPackets.isEmpty() && i >= 0; --i) {
            if (!this.isOpen() || this.state != currentState) {
                break;
            }

            Packet packet = (Packet)this.receivedPackets.poll();
            packet.handle(this.packetListener);
        }

        // The listener's own tick runs after the packets, even when none arrived.
        if (this.packetListener != null) {
            this.packetListener.onTick();
        }

        // Before channelActive the channel is still null, so the flush is skipped.
        if (this.channel != null) {
            this.channel.flush();
        }
    }

    /**
     * tick, onTick, cancelTask and finish each run processPackets exactly once.
     */
    public void tick() {
        this.processPackets();
    }

    public void onTick() {
        this.processPackets();
    }

    public SocketAddress getRemoteAddress() {
        return this.remoteAddress;
    }

    public String getAddressString() {
        // Gives "null" before channelActive has set the address.
        return String.valueOf(this.remoteAddress);
    }

    public void close(TextComponent reason) {
        // Only a close that finds the channel open records its reason, so the first reason wins
        // and later calls do nothing.
        if (this.channel != null && this.channel.isOpen()) {
            this.exitMessage = reason;
            this.channel.close();
        }
    }

    public void close() {
        // Closes without a reason; channelInactive then stores its own inactive message if none
        // was set.
        if (this.channel != null && this.channel.isOpen()) {
            this.channel.close();
        }
    }

    public void disconnect(TextComponent reason) {
        this.close(reason);
    }

    public boolean isLocalChannel() {
        // False before channelActive, since a null channel is not an instance of anything.
        return this.channel instanceof LocalChannel;
    }

    public void enableEncryption(SecretKey key) {
        // addFirst puts each handler at the head: the decoder sees raw inbound bytes before
        // anything else, and packetEncoder, added second, becomes the last outbound step, so
        // encryption wraps the framed bytes. The arguments 2 and 1 match Cipher.DECRYPT_MODE and
        // Cipher.ENCRYPT_MODE.
        this.channel.pipeline().addFirst("cipherMessageDecoder", new CipherMessageDecoder(CryptoUtil.createCipher(2, key)));
        this.channel.pipeline().addFirst("packetEncoder", new PacketEncoder(CryptoUtil.createCipher(1, key)));
    }

    public void setEncryptionKey(SecretKey key) {
        this.enableEncryption(key);
    }

    public boolean isOpen() {
        return this.channel != null && this.channel.isOpen();
    }

    public boolean isConnected() {
        return this.isOpen();
    }

    public boolean isActive() {
        return this.isOpen();
    }

    /**
     * getExitMessage, getPendingPacket, getDisconnectReason, getError and getPendingItem all
     * return the same reason, which stays null until a close records one.
     */
    public TextComponent getExitMessage() {
        return this.exitMessage;
    }

    public TextComponent getPendingPacket() {
        return this.exitMessage;
    }

    public TextComponent getDisconnectReason() {
        return this.exitMessage;
    }

    public void disableAutoRead() {
        // Stops reading from the socket until the next setConnectionState turns auto-read back on.
        this.channel.config().setAutoRead(false);
    }

    /**
     * Pairs a packet with the listeners to attach when it is finally written.
     */
    private static final class QueuedPacket {
        private final Packet packet;
        private final GenericFutureListener[] listeners;

        private QueuedPacket(Packet packet, GenericFutureListener[] listeners) {
            this.packet = packet;
            this.listeners = listeners;
        }
    }

    // the connecting screen's spellings (HostResolver)
    public static NetworkConnection forAddress(InetAddress address, int port) {
        return connect(address, port);
    }

    public void connect(WorldListener listener) {
        this.setPacketListener(listener);
    }

    public void cancel(TextComponent reason) {
        this.close(reason);
    }

    /**
     * Answers with isOpen, so it is false both before the channel opens and after it closes.
     */
    public boolean isDone() {
        return this.isOpen();
    }

    public void cancelTask() {
        this.processPackets();
    }

    public TextComponent getError() {
        return this.getExitMessage();
    }

    public WorldListener getChannel() {
        // Returns the packet listener, not the Netty channel.
        return this.getPacketListener();
    }

    // the client play controller's spellings (BlockBreaker.finishUse)
    public void finish() {
        this.processPackets();
    }

    public TextComponent getPendingItem() {
        return this.getExitMessage();
    }

    public WorldListener getInventory() {
        return this.getPacketListener();
    }
}

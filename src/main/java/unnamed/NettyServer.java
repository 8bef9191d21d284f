/*
 * Runs the server's Netty listeners, an in-process local channel and TCP sockets, on one shared
 * daemon NIO event loop group. Each accepted channel gets a NetworkConnection added to the
 * synchronized connections list. The main thread's tick then drives every live connection and
 * prunes closed ones, firing their listener's onDisconnect. The bind methods lock channelFutures
 * and tick locks connections while it iterates, so an event-loop thread registering a new
 * connection waits until tick finishes. stop clears running and closes every bound channel.
 */
package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelException;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.local.LocalAddress;
import io.netty.channel.local.LocalServerChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class NettyServer
{
    private final CacheManager networkSystem;
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Static, so every instance shares these threads; a count of 0 makes Netty choose its default,
     * and daemon threads do not keep the JVM alive.
     */
    private static final NioEventLoopGroup workerGroup = new NioEventLoopGroup(0, (new ThreadFactoryBuilder()).setNameFormat(NameDecoder.decodeString("")).setDaemon(true).build());

    /**
     * List of active connections
     */
    private final List connections;

    /**
     * Handles the channels for this server
     */
    private final List channelFutures = Collections.synchronizedList(new ArrayList());
    private static final String emptyText = "";
    /**
     * Volatile so other threads see the false written by stop; nothing here sets it back to true.
     */
    public volatile boolean running;

    public NettyServer(CacheManager networksystem)
    {
        connections = Collections.synchronizedList(new ArrayList());
        networkSystem = networksystem;
        running = true;
    }

    public CacheManager getNetworkSystem()
    {
        return networkSystem;
    }

    /**
     * Binds to LocalAddress.ANY so Netty assigns a fresh local address, which is returned for an
     * in-process client to connect to. The local pipeline holds only the connection handler, with
     * none of the framing or codec stages the TCP path adds.
     */
    public SocketAddress bindLocal()
    {
        ChannelFuture channelfuture;

        synchronized (channelFutures)
        {
            ServerBootstrap serverbootstrap = new ServerBootstrap();
            serverbootstrap.channel(LocalServerChannel.class);
            serverbootstrap.childHandler(new ChannelInitializer()
            {
                private static final String emptyText = "";
                @Override
				public void initChannel(Channel channel)
                {
                    NetworkConnection networkmanager = new NetworkConnection(false);
                    networkmanager.setPacketListener(new LocalHandshakeHandler(getNetworkSystemOf(NettyServer.this), networkmanager));
                    connections.add(networkmanager);
                    channel.pipeline().addLast(HandlerNames.decodeString(""), networkmanager);
                }
            });
            serverbootstrap.group(workerGroup);
            serverbootstrap.localAddress(LocalAddress.ANY);
            // syncUninterruptibly blocks until the bind completes and rethrows a bind failure.
            channelfuture = serverbootstrap.bind().syncUninterruptibly();
            channelFutures.add(channelfuture);
        }

        return channelfuture.channel().localAddress();
    }

    /**
     * Binds a TCP listener on the given address and port
     */
    public void bindTcp(InetAddress address, int port) throws IOException
    {
        synchronized (channelFutures)
        {
            channelFutures.add(((ServerBootstrap)((ServerBootstrap)(new ServerBootstrap()).channel(NioServerSocketChannel.class)).childHandler(new ChannelInitializer()
            {
                private static final String EMPTY_STRING = "";
                @Override
				public void initChannel(Channel channel)
                {
                    try
                    {
                        // Sets the IP type-of-service option to 24; a ChannelException here is
                        // swallowed so the channel still opens.
                        channel.config().setOption(ChannelOption.IP_TOS, Integer.valueOf(24));
                    }
                    catch (ChannelException channelexception1)
                    {
                        ;
                    }

                    try
                    {
                        // Disabling TCP_NODELAY keeps Nagle's algorithm on, so small writes may be
                        // coalesced.
                        channel.config().setOption(ChannelOption.TCP_NODELAY, Boolean.valueOf(false));
                    }
                    catch (ChannelException channelexception)
                    {
                        ;
                    }

                    // Order matters. Inbound bytes pass the 30-second read timeout, the ping
                    // handler, the frame decoder and the packet decoder before reaching the
                    // connection appended next. Outbound packets from the connection pass the
                    // packet encoder, then the frame encoder.
                    channel.pipeline().addLast(Broadcaster.decodeString(""), (new ReadTimeoutHandler(30))).addLast(Navigator.decodeLookupKey(""), new ClientPingHandler(NettyServer.this)).addLast(Broadcaster.decodeString(""), new VarIntFrameDecoder()).addLast(Navigator.decodeLookupKey(""), new PacketDecoder(NetworkConnection.SERVERBOUND)).addLast(Broadcaster.decodeString(""), new PacketFrameEncoder()).addLast(Navigator.decodeLookupKey(""), new PacketEncoder2(NetworkConnection.SERVERBOUND));
                    NetworkConnection networkmanager = new NetworkConnection(false);
                    connections.add(networkmanager);
                    channel.pipeline().addLast(Broadcaster.decodeString(""), networkmanager);
                    networkmanager.setPacketListener(new CommandHandler2(getNetworkSystemOf(NettyServer.this), networkmanager));
                }
            }).group(workerGroup).localAddress(address, port)).bind().syncUninterruptibly());
        }
    }

    /**
     * Shuts down the server
     */
    public void stop()
    {
        // running is cleared before closing, and each close waits for its channel to finish.
        running = false;
        Iterator iterator = channelFutures.iterator();

        while (iterator.hasNext())
        {
            ChannelFuture channelfuture = (ChannelFuture)iterator.next();
            channelfuture.channel().close().syncUninterruptibly();
        }
    }

    public void tick()
    {
        synchronized (connections)
        {
            Iterator iterator = connections.iterator();

            while (iterator.hasNext())
            {
                final NetworkConnection networkmanager = (NetworkConnection)iterator.next();

                // A closed connection is removed first. Its listener then gets the pending packet
                // as the disconnect reason if there is one, else a generic message if a listener
                // is set.
                if (!networkmanager.isConnected())
                {
                    iterator.remove();

                    if (networkmanager.getPendingPacket() != null)
                    {
                        networkmanager.getPacketListener().onDisconnect(networkmanager.getPendingPacket());
                    }
                    else if (networkmanager.getPacketListener() != null)
                    {
                        TextComponent ichatcomponent = new NamedNode(MessageStrings.decodeString(""));
                        networkmanager.getPacketListener().onDisconnect(ichatcomponent);
                    }
                }
                else
                {
                    try
                    {
                        networkmanager.tick();
                    }
                    catch (Exception exception)
                    {
                        // A failure on the local channel is escalated as a crash report naming the
                        // connection, which ends this tick.
                        if (networkmanager.isLocalChannel())
                        {
                            CrashReport crashreport = CrashReport.wrap(exception, NameDecoder.decodeString(""));
                            crashreport.addSection(MessageStrings.decodeString("")).addDetail(NameDecoder.decodeString(""), new Callable()
                            {
                                private static final String emptyText = "";
                                @Override
                                public String call()
                                {
                                    return networkmanager.toString();
                                }
                            });
                            throw new WrappedException(crashreport);
                        }

                        LOGGER.warn(MessageStrings.decodeString("") + networkmanager.getAddressString(), exception);
                        final TextComponent chatcomponenttext = new NamedNode(NameDecoder.decodeString(""));
                        // For remote connections, a text packet is sent and the connection is
                        // closed only when that send completes. Turning off auto-read meanwhile
                        // stops further input from being processed.
                        networkmanager.sendPacket(new TextComponentPacket(chatcomponenttext), new GenericFutureListener()
                        {
                            private static final String emptyText = "";
                            public void operationComplete(Future future)
                            {
                                networkmanager.close(chatcomponenttext);
                            }
                        });
                        networkmanager.disableAutoRead();
                    }
                }
            }
        }
    }

	/**
	 * Returns the live synchronized list itself; callers that iterate it must lock it as tick
	 * does.
	 */
	public static List getConnections(NettyServer server) {
		return server.connections;
	}

	public static CacheManager getNetworkSystemOf(NettyServer server) {
		return server.networkSystem;
	}
}

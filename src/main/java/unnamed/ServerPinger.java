package unnamed;

import com.google.common.base.Charsets;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelException;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.mojang.authlib.GameProfile;

import org.apache.commons.lang3.ArrayUtils;

public final class ServerPinger {
	private static final Logger logger = LogManager.getLogger();
	private static final String EMPTY = "";
	private final List clients = Collections.synchronizedList(new ArrayList());
	private static final Splitter splitter = Splitter.on('\u0000').limit(6);

	public static Splitter getSplitter() {
		return splitter;
	}

	// Fallback ping using the legacy (pre-Netty) server list protocol
	private void connect2(final ComponentData request) {
		final ServerAddress address = ServerAddress.parse(request.address);
		(new Bootstrap()).group(NetworkConnection.EVENT_LOOP).handler(new ChannelInitializer() {
			private static final String EMPTY = "";

			public void initChannel(Channel ch) {
				try {
					ch.config().setOption(ChannelOption.IP_TOS, Integer.valueOf(24));
				} catch (ChannelException e) {
					;
				}

				try {
					ch.config().setOption(ChannelOption.TCP_NODELAY, Boolean.valueOf(false));
				} catch (ChannelException e) {
					;
				}

				ch.pipeline().addLast(new ChannelHandler[] { new SimpleChannelInboundHandler() {
					private static final String EMPTY = "";

					public void channelRead0(ChannelHandlerContext ctx, Object msg) {
						this.handleResponse(ctx, (ByteBuf) msg);
					}

					@Override
					public void channelActive(ChannelHandlerContext ctx) throws Exception {
						super.channelActive(ctx);
						ByteBuf buf = Unpooled.buffer();

						try {
							buf.writeByte(254);
							buf.writeByte(1);
							buf.writeByte(250);
							char[] channelName = LegacyPingStrings.decode("").toCharArray();
							buf.writeShort(channelName.length);
							char[] chars = channelName;
							int length = channelName.length;

							int index;
							char c;
							for (index = 0; index < length; ++index) {
								c = chars[index];
								buf.writeChar(c);
							}


							buf.writeShort(7 + 2 * address.getHost().length());
							buf.writeByte(127);
							chars = address.getHost().toCharArray();
							buf.writeShort(chars.length);
							length = chars.length;

							for (index = 0; index < length; ++index) {
								c = chars[index];
								buf.writeChar(c);
							}
							buf.writeInt(address.getPort());
							ctx.channel().writeAndFlush( buf.retain() ).addListener( ChannelFutureListener.CLOSE_ON_FAILURE );
						} finally {
							buf.release();
						}
					}

					public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
						ctx.close();
					}

					public void handleResponse(ChannelHandlerContext ctx, ByteBuf buf) {
						if (buf.readUnsignedByte() == 255) {
							String s = new String(buf.readBytes(buf.readShort() * 2).array(), Charsets.UTF_16BE);
							String[] astring = Iterables.toArray(ServerPinger.getSplitter().split(s), String.class);

							if (LegacyReplyStrings.decode("").equals(astring[0])) {
								int i = MathUtil.parseIntOrDefault(astring[1], 0);
								String version = astring[2];
								String motd = astring[3];
								int current_players = MathUtil.parseIntOrDefault(astring[4], -1);
								int max_players = MathUtil.parseIntOrDefault(astring[5], -1);
								request.pingLevel = -1;
								request.version = version;
								request.description = motd;
								request.motd = new StringBuilder().append(ChatConstants.GRAY).append(current_players).append(ChatConstants.DARK_GRAY)
										.append("").append(ChatConstants.GRAY).append(max_players).toString();
							}
						}

						ctx.close();
					}
				} });
			}
		}).channel(NioSocketChannel.class).connect(address.getHost(), address.getPort());
	}

	public void tick() {
		synchronized (this.clients) {
			Iterator iterator = this.clients.iterator();

			while (iterator.hasNext()) {
				NetworkConnection connection = (NetworkConnection) iterator.next();

				if (connection.isOpen()) {
					connection.processPackets();
				} else {
					iterator.remove();

					if (connection.getExitMessage() != null) {
						connection.getHandler().onDisconnect(connection.getExitMessage());
					}
				}
			}
		}
	}

	public void ping(final ComponentData request) throws UnknownHostException {
		final ServerAddress address = ServerAddress.parse(request.address);
		final NetworkConnection channel = NetworkConnection.connect(InetAddress.getByName(address.getHost()), address.getPort());
		this.clients.add(channel);
		request.description = "";
		request.pingTime = -1L;
		request.hoverText = null;
		channel.setHandler(new StatusListener() {
			private static final String EMPTY = "";
			private boolean done;

			@Override
			public void onDisconnect(TextComponent reason) {
				if (!this.done) {
					getLogger().error(new StringBuilder().append(PingStrings.decode("")).append(request.address).append(StatusStrings.decode("")).append(reason.getText()).toString());
					request.description = ChatConstants.DARK_RED + PingStrings.decode("");
					request.motd = "";
					connectTo(ServerPinger.this, request);
				}

			}

			@Override
			public void handlePong(PongPacket msg) {
				long i = msg.getTime();
				long j = DrawContext.getSystemTime();
				request.pingTime = j - i;
				channel.close(new NamedNode( StatusStrings.decode("")));
			}

			@Override
			public void onTick() {
				;
			}

			@Override
			public void onStateChange(ActionType current, ActionType next) {
				if (next != ActionType.STATUS) {
					throw new UnsupportedOperationException(new StringBuilder().append(PingStrings.decode("")).append(next).toString());
				}
			}

			@Override
			public void onAttach(ConfigPacket2 msg) {
				SettingsData status = msg.getConfig();

				if (status.getDescription() != null) {
					request.description = status.getDescription().getFormattedText();
				} else {
					request.description = "";
				}

				if (status.getVersion() != null) {
					request.version = status.getVersion().getName();
					request.pingLevel = status.getVersion().getProtocol();
				} else {
					request.version = "Old";
					request.pingLevel = 0;
				}

				if (status.getPlayers() != null) {
					request.motd = new StringBuilder().append(ChatConstants.GRAY).append(status.getPlayers().getOnline())
							.append(ChatConstants.DARK_GRAY).append("").append(ChatConstants.GRAY)
							.append(status.getPlayers().getMax()).toString();
					if (ArrayUtils.isNotEmpty(status.getPlayers().getSample())) {
						StringBuilder playerNames = new StringBuilder();
						GameProfile[] aGameProfile;
						int length = (aGameProfile = status.getPlayers().getSample()).length;

						for (int index = 0; index < length; ++index) {
							GameProfile gameProfile1 = aGameProfile[index];
							if (playerNames.length() > 0) {
								playerNames.append(StatusStrings.decode(""));
							}

							playerNames.append(gameProfile1.getName());
						}

						// Note how many online players are not part of the sample
						if (status.getPlayers().getSample().length < status.getPlayers().getOnline()) {
							if (playerNames.length() > 0) {
								playerNames.append(PingStrings.decode(""));
							}

							playerNames.append(StatusStrings.decode("")).append(status.getPlayers().getOnline() - status.getPlayers().getSample().length).append(PingStrings.decode(""));
						}

						request.hoverText = playerNames.toString();
					}
				} else {
					request.motd = ChatConstants.DARK_GRAY + StatusStrings.decode("");
				}

				if (status.getFavicon() != null) {
					String s = status.getFavicon();
					if (s.startsWith(PingStrings.decode(""))) {
						request.setIcon(s.substring(StatusStrings.decode("").length()));
					} else {
						getLogger().error( PingStrings.decode(""));
					}
				} else {
					request.setIcon( (String) null);
				}

				channel.send(new LongPacket(DrawContext.getSystemTime()));
				this.done = true;
			}
		});

		try {
			channel.send(new Packet2(5, address.getHost(), address.getPort(), ActionType.STATUS));
			channel.send(new EmptyPacket());
		} catch (Throwable e) {
			logger.error(e);
		}

	}

	public static Logger getLogger() {
		return logger;
	}

	public static void connectTo(ServerPinger pinger, ComponentData server) {
		pinger.connect2(server);
	}

	public void sendDisconnects() {
		synchronized (this.clients) {
			Iterator iterator = this.clients.iterator();

			while (iterator.hasNext()) {
				NetworkConnection connection = (NetworkConnection) iterator.next();
				if (connection.isOpen()) {
					iterator.remove();
					connection.close(new NamedNode( DisconnectStrings.decode("")));
				}
			}

		}
	}
}

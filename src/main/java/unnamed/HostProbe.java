/*
 * Connects to a host without blocking the caller. probeHost starts a thread that resolves the
 * name, opens a NetworkConnection, installs a LoginHandshakeHandler, and sends a login packet and
 * then a profile packet. The thread checks the closed flag between steps and returns early once
 * close has set it. A failure shows a CreditsScreen through SessionUtils, unless the probe is
 * already closed. flushPending works on the channel the thread stored: it closes the channel if it
 * is still open, or else passes its pending packet to the listener's onDisconnect.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Resolves a host and opens a login connection to it on a background thread.
 */
public final class HostProbe {

	private static final String EMPTY_STRING = "";

	private static final Logger LOGGER = LogManager.getLogger();

	private final GlRenderer session;
	private NetworkConnection channel;
	/**
	 * Volatile so that a close call from another thread is seen by the worker thread at its next
	 * check.
	 */
	private volatile boolean closed = false;

	public HostProbe(GlRenderer session) {
		this.session = session;
	}

	/**
	 * Marks this probe as closed so a running connection attempt stops
	 */
	public void close() {
		this.closed = true;
	}

	/**
	 * Closes the channel if it is open, otherwise hands its pending packet to the pipeline
	 */
	public void flushPending() {
		// Does nothing if the worker thread has not yet stored a channel.
		if (channel != null) {
			if (channel.isOpen()) {
				channel.close();
			} else {
				if (channel.getPendingPacket() != null) {
					channel.getPacketListener().onDisconnect(channel.getPendingPacket());
				}
			}
		}
	}

	/**
	 * Connect to a host
	 * 
	 * @param hostname the host
	 * @param port the port
	 */
	public void probeHost(final String hostname, final int port) {
		new Thread(TextCodec.decode(EMPTY_STRING)) {
			@Override
			public void run() {
				// Declared outside the try so the generic handler can tell whether resolution
				// succeeded before it strips the address from the message.
				InetAddress address = null;

				try {
					address = InetAddress.getByName(hostname);
					if (closed) {
						return;
					}

					// Storing the channel here lets flushPending act on it even if a later step
					// throws or the probe is closed.
					channel = NetworkConnection.connect(address, port);
					if (closed) {
						return;
					}

					channel.setPacketListener(new LoginHandshakeHandler(channel, DrawContext.getCurrent(), session.getProxy()));
					if (closed) {
						return;
					}

					channel.sendPacket(new Packet2(5, hostname, port, ActionType.LOGIN));
					if (closed) {
						return;
					}

					channel.sendPacket(new PlayerProfilePacket(DrawContext.getCurrent().getContext().getProfileName()));

				} catch (UnknownHostException unknownhostexception) {
					if (closed) {
						return;
					}

					LOGGER.error(InventoryUtil.decryptString(EMPTY_STRING), unknownhostexception);
					SessionUtils.showScreen(new CreditsScreen(session, Container.transformChars(EMPTY_STRING),
							new FormattedText(InventoryUtil.decryptString(EMPTY_STRING),
									new StringBuilder(Container.transformChars(EMPTY_STRING)).append(hostname)
											.append(InventoryUtil.decryptString(EMPTY_STRING)).toString())));

				} catch (Exception exception) {
					if (closed) {
						return;
					}

					LOGGER.error(Container.transformChars(EMPTY_STRING), exception);
					String s = exception.toString();
					// The address is null only when getByName threw; then the exception text is
					// shown unchanged.
					if (address != null) {
						String s1 = address.toString() + InventoryUtil.decryptString(EMPTY_STRING) + port;
						// replaceAll treats s1 as a regular expression, not as literal text.
						s = s.replaceAll(s1, "");
					}

					SessionUtils.showScreen(new CreditsScreen(session, Container.transformChars(EMPTY_STRING),
							new FormattedText(InventoryUtil.decryptString(EMPTY_STRING), s)));
				}
			}
		}.start();
	}
}

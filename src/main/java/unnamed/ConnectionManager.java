/*
 * Keeps a synchronized list of status-query network channels. connect opens and registers them,
 * and tick drives them: tick advances each active channel, drops closed ones and passes a non-null
 * disconnect reason to the channel's listener. connect parses the address, opens the channel,
 * installs a listener and sends two packets. The listener copies a value from the config reply
 * into the caller's ResponseHolder, answers with a timestamp packet and closes the channel when a
 * pong arrives.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ConnectionManager {
    private static final Logger logger = LogManager.getLogger();
    private static final String empty = "";
    /**
     * The list's own lock does not cover iterators, so every loop below holds this list's monitor
     * while it iterates and removes.
     */
    private final List connections = Collections.synchronizedList(new ArrayList<>());

    /**
     * Removes each channel whose isActive() is true and disconnects it with a text node; channels
     * that are not active stay in the list.
     */
    public void removeDisconnected() {
        synchronized (this.connections) {
            Iterator iterator = this.connections.iterator();
            while (iterator.hasNext()) {
                NetworkConnection channel = (NetworkConnection)iterator.next();
                if (!channel.isActive()) continue;
                iterator.remove();
                channel.disconnect(new NamedNode(KeyLayout.decodeString("")));
            }
        }
    }

    public static Logger getLogger() {
        return logger;
    }

    public void tick() {
        synchronized (this.connections) {
            Iterator iterator = this.connections.iterator();
            while (iterator.hasNext()) {
                NetworkConnection channel = (NetworkConnection)iterator.next();
                if (channel.isActive()) {
                    channel.onTick();
                    continue;
                }
                // Closed channels are dropped and their listener is told why
                iterator.remove();
                // A closed channel with no recorded reason is dropped without any callback.
                if (channel.getDisconnectReason() == null) continue;
                channel.getListener().onDisconnect(channel.getDisconnectReason());
            }
        }
    }

    public void connect(String address, ResponseHolder responseHolder) throws IOException {
        // Null and empty addresses, and addresses starting with a fixed decoded prefix, are
        // ignored without opening anything.
        if (address == null || address.startsWith(ReflectiveObjectLoader.decodeString("")) || address.isEmpty()) {
            return;
        }
        ServerAddress serverAddress = ServerAddress.parse(address);
        NetworkConnection channel = NetworkConnection.connect(InetAddress.getByName(serverAddress.getHost()), serverAddress.getPort());
        // The channel is registered before its listener is set and before any packet is sent, so a
        // concurrent tick can already see it.
        this.connections.add(channel);
        channel.setListener(new StatusListener(){
            private static final String empty = "";
            // Set once the config reply arrives; onDisconnect logs an error only if it never did.
            private boolean attached = false;

            @Override
            public void onAttach(ConfigPacket2 packet) {
                SettingsData settingsData = packet.getConfig();
                if (settingsData.getDrops() != null) {
                    // Written only when the reply carries the value, otherwise result keeps
                    // whatever it held.
                    responseHolder.result = String.valueOf(settingsData.getDrops().getValue());
                }
                channel.send(new LongPacket(DrawContext.getSystemTime()));
                this.attached = true;
            }

            @Override
            public void handlePong(PongPacket disconnectPacket) {
                // A pong ends the exchange by closing the channel.
                channel.disconnect(new NamedNode(StringKeys.decodeString("")));
            }

            @Override
            public void onStateChange(ActionType oldType, ActionType newType) {
                if (newType != ActionType.STATUS) {
                    // Any switch to a state other than STATUS is rejected with an exception naming
                    // the new state.
                    throw new UnsupportedOperationException(new StringBuilder(StringDecoder2.decodeString("")).append(newType).toString());
                }
            }

            @Override
            public void onTick() {
            }

            @Override
            public void onDisconnect(TextComponent textComponent) {
                if (!this.attached) {
                    ConnectionManager.getLogger().error(new StringBuilder(StringKeys.decodeString("")).append(address).append(StringDecoder2.decodeString("")).append(textComponent.getStyle()).toString());
                }
            }
        });
        // Sends a Packet2 built from 5, host, port and STATUS, then an EmptyPacket; a failure here
        // is logged rather than thrown, and the channel stays in the list.
        try {
            channel.send(new Packet2(5, serverAddress.getHost(), serverAddress.getPort(), ActionType.STATUS));
            channel.send(new EmptyPacket());
        }
        catch (Throwable throwable) {
            logger.error(throwable);
        }
    }
}

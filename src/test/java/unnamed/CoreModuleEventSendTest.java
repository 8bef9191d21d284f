/*
 * Checks that a client connection's outgoing packets pass through the modules registered on the
 * shared EventBus, which may drop them. blink holds back the ItemRecord but lets the EmptyPacket
 * through. Registering freecam holds back the EmptyPacket as well. The server-side connection is
 * not filtered.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.Test;

public class CoreModuleEventSendTest {
    @Test
    public void clientSendsPassTheRegisteredModulesWhichMayHoldThemBack() {
        NetworkConnection client = new NetworkConnection(true);
        NetworkConnection server = new NetworkConnection(false);
        EmbeddedChannel clientChannel = new EmbeddedChannel(client);
        EmbeddedChannel serverChannel = new EmbeddedChannel(server);
        SelectionBoxTileEntity blink = new SelectionBoxTileEntity();
        FleeGoal freecam = new FleeGoal();
        Packet dig = new ItemRecord(0, 1, 2, 3, 1);
        Packet other = new EmptyPacket();
        EventBus bus = EventBus.getInstance();
        bus.register(blink);

        try {
            // With only blink registered, dig is held back and only other reaches the channel.
            client.sendPacket(dig);
            client.sendPacket(other);
            assertSame(other, clientChannel.readOutbound());
            assertNull(clientChannel.readOutbound());

            bus.register(freecam);
            client.sendPacket(other);
            // With freecam also registered, other is held back as well.
            assertNull(clientChannel.readOutbound());
            server.sendPacket(other);
            assertSame(other, serverChannel.readOutbound());
        } finally {
            // The bus is a shared instance, so both modules are unregistered even if an assertion
            // fails, to keep them out of other tests.
            bus.unregister(blink);
            bus.unregister(freecam);
        }
    }
}

/*
 * Checks that a position packet crosses the play protocol in both directions and reaches the right
 * side's handler. travel encodes and decodes through embedded channels, using one direction's
 * table at both ends. recorder stands in for a handler: a dynamic proxy that logs every call it
 * receives. Calling handle on the decoded packet then shows which handler method the packet
 * dispatches to and with what argument.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CoreServerTrackingTest
{
    // A play handler of the given side that records the name and argument of each call it gets.
    private static Object recorder(Class side, final List calls)
    {
        // The proxy implements only the given interface, so the later cast to WorldListener
        // succeeds only if that interface is one.
        return Proxy.newProxyInstance(side.getClassLoader(), new Class[] {side}, new InvocationHandler()
        {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args)
            {
                calls.add(method.getName());
                // Logs two items per call, the method name and then its first argument or null, so
                // indexes 0 and 1 describe the first call.
                calls.add(args == null ? null : args[0]);
                // Every method returns null, which only suits handler methods that return void or
                // an object; a primitive return type would fail when unboxed.
                return null;
            }
        });
    }

    // What one side's connection writes in the play state (NetworkConnection: its own direction's ids) is read
    // back on the other side as the packet that the other side's play handler is given.
    private static Packet travel(Packet packet, boolean fromClient)
    {
        EmbeddedChannel sender = new EmbeddedChannel(new PacketEncoder2(new TrafficStats()));
        // fromClient true selects the table the server receives. Both ends use it because the
        // encoder and decoder must agree on ids.
        sender.attr(NetworkConnection.PROTOCOL_KEY).set(ActionType.PLAY.getPackets(!fromClient));
        sender.writeOutbound(packet);
        EmbeddedChannel receiver = new EmbeddedChannel(new PacketDecoder(new TrafficStats()));
        receiver.attr(NetworkConnection.RECEIVE_PROTOCOL_KEY).set(ActionType.PLAY.getPackets(!fromClient));
        receiver.writeInbound(sender.readOutbound());
        return (Packet)receiver.readInbound();
    }

    @Test
    public void theClientsMoveReachesTheServersHandlerAndTheServersPlacingStillReachesTheClients()
    {
        List serverCalls = new ArrayList();
        // The server-side proxy must be called through handlePosition, with a PositionPacket
        // carrying all six values unchanged.
        travel(new PositionPacket(12.5D, 70.0D, -3.25D, 90.0F, 15.0F, true), true).handle((WorldListener)recorder(PacketHandler2.class, serverCalls));
        assertEquals("handlePosition", serverCalls.get(0));
        PositionPacket move = (PositionPacket)serverCalls.get(1);
        assertEquals(12.5D, move.getX(), 0.0D);
        assertEquals(70.0D, move.getY(), 0.0D);
        assertEquals(-3.25D, move.getZ(), 0.0D);
        assertEquals(90.0F, move.getYaw(), 0.0F);
        assertEquals(15.0F, move.getPitch(), 0.0F);
        assertTrue(move.isOnGround());

        List clientCalls = new ArrayList();
        // The same class sent the other way must still decode on the client and reach visit
        // instead.
        travel(new PositionPacket(1.0D, 2.0D, 3.0D, 0.0F, 0.0F, false), false).handle((WorldListener)recorder(PacketVisitor.class, clientCalls));
        assertEquals("visit", clientCalls.get(0));
        // The z value crosses unchanged in this direction too.
        assertEquals(3.0D, ((PositionPacket)clientCalls.get(1)).getZ(), 0.0D);
    }
}

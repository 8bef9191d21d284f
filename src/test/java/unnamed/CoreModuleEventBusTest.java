/*
 * Checks EventBus delivery. Only methods annotated with Experimental are handlers, each receives
 * only its exact parameter class, and nothing arrives after unregister. While the bus is disabled,
 * only events implementing NoEnabled get through.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoreModuleEventBusTest {
    public static class Ping extends Module {
    }

    public static class UrgentPing extends Ping implements NoEnabled {
    }

    public static class Listener implements Marker2 {
        int pings;
        int urgent;

        @Experimental
        public void onPing(Ping ping) {
            ++this.pings;
        }

        @Experimental
        public void onUrgent(UrgentPing ping) {
            ++this.urgent;
        }

        /**
         * This method has no Experimental annotation, so it must never run. A call would add 100
         * to pings.
         */
        public void notAHandler(Ping ping) {
            this.pings += 100;
        }
    }

    @Test
    public void deliversByExactEventClassOnlyWhileRegisteredAndEnabled() {
        EventBus bus = new EventBus();
        Listener listener = new Listener();
        bus.register(listener);
        bus.post(new Ping());
        bus.post(new UrgentPing());
        // The UrgentPing reached only onUrgent, even though UrgentPing extends Ping.
        assertEquals(1, listener.pings);
        assertEquals(1, listener.urgent);

        bus.setEnabled(false);
        bus.post(new Ping());
        bus.post(new UrgentPing());
        assertEquals(1, listener.pings);
        // With the bus disabled, only the UrgentPing, which implements NoEnabled, was delivered.
        assertEquals(2, listener.urgent);

        bus.setEnabled(true);
        bus.unregister(listener);
        bus.post(new Ping());
        assertEquals(1, listener.pings);
    }
}

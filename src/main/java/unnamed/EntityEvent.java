/*
 * Carries one outgoing packet through the event bus; getEntity returns it typed as Object, so
 * listeners must cast it themselves.
 */
package unnamed;

// Posted before the client sends a packet; a listener may hold the packet back by cancelling the event.
public final class EntityEvent extends Module {

    private final Packet entity;

    public EntityEvent(Packet entity) {
        this.entity = entity;
    }

    public Object getEntity() {
        return this.entity;
    }
}

/*
 * Mirrors changes in a server-side registry to every connected player. Each overridden callback
 * first lets the superclass apply the change, then broadcasts a packet describing it and marks the
 * attached listener dirty. Entities held in any of three slots are tracked, meaning their full
 * spawn packets have gone out to players. trackedEntities records which entities those are, and
 * slot changes decide when an entity is tracked or untracked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class EntityTracker2 extends ServerRegistry {
    /**
     * Holds the entities whose spawn packets have been sent; per-entity updates check it first, so
     * untracked entities send nothing.
     */
    private final Set trackedEntities;
    private final CacheManager world;
    private ProfileStore listener;
    private static final String EMPTY_STRING = "";

    @Override
    public boolean aliasGroup(String alias, String name) {
        // If the superclass rejects the alias, nothing is broadcast and the listener is not
        // marked.
        if(!super.aliasGroup(alias, name)) {
            return false;
        }
        Group group = this.getGroup(name);
        this.world.getPlayerManager().sendToAll(new GroupPacket(group, Arrays.asList(alias), 3));
        this.notifyListener();
        return true;
    }

    @Override
    public void onServerChanged(Setting entity) {
        super.onServerChanged(entity);
        if(this.trackedEntities.contains(entity)) {
            this.world.getPlayerManager().sendToAll(new DataEntry(entity, 2));
        }
        this.notifyListener();
    }

    @Override
    public void setSlot(int slot, Setting entity) {
        Setting previous = this.getSlot(slot);
        // The superclass update runs before countSlots, so the count no longer includes the slot
        // being overwritten. With A in slots 0 and 2, setSlot(0, B) counts A once and keeps it
        // tracked. With A only in slot 0, the count is zero and A is untracked.
        super.setSlot(slot, entity);
        if(previous != entity && previous != null) {
            if(this.countSlots(previous) > 0) {
                this.world.getPlayerManager().sendToAll(new NamedByteRecord(slot, entity));
            }
            else {
                this.untrackEntity(previous);
            }
        }
        // A newly placed entity that is not yet tracked gets the full spawn set, which already
        // holds its slot records because the slot was set above.
        if(entity != null) {
            if(this.trackedEntities.contains(entity)) {
                this.world.getPlayerManager().sendToAll(new NamedByteRecord(slot, entity));
            }
            else {
                this.trackEntity(entity);
            }
        }
        this.notifyListener();
    }

    @Override
    public void onNameRemoved(String name) {
        super.onNameRemoved(name);
        this.world.getPlayerManager().sendToAll(new EntryValuePacket(name));
        this.notifyListener();
    }

    public List createTrackingPackets(Setting entity) {
        List packets = new ArrayList();
        packets.add(new DataEntry(entity, 1));
        int slot;
        // Slot indexes run from 0 to 2, the same range used by countSlots and createSpawnPackets.
        for(slot = 0; slot < 3; ++slot) {
            if(this.getSlot(slot) == entity) {
                packets.add(new NamedByteRecord(slot, entity));
            }
        }
        return packets;
    }

    public int countSlots(Setting entity) {
        int count = 0;
        int slot;
        for(slot = 0; slot < 3; ++slot) {
            if(this.getSlot(slot) == entity) {
                ++count;
            }
        }
        return count;
    }

    public void trackEntity(Setting entity) {
        // Spawn packets go to the player manager's current players before the entity joins the
        // tracked set.
        List packets = this.createSpawnPackets(entity);
        Iterator playerIterator = this.world.getPlayerManager().players.iterator();
        while(playerIterator.hasNext()) {
            ServerPlayer player = (ServerPlayer)playerIterator.next();
            Iterator packetIterator = packets.iterator();
            while(packetIterator.hasNext()) {
                Object packet = packetIterator.next();
                player.connection.sendPacket(((Packet)packet));
            }
        }
        this.trackedEntities.add(entity);
    }

    public void untrackEntity(Setting entity) {
        List packets = this.createTrackingPackets(entity);
        Iterator playerIterator = this.world.getPlayerManager().players.iterator();
        while(playerIterator.hasNext()) {
            ServerPlayer player = (ServerPlayer)playerIterator.next();
            Iterator packetIterator = packets.iterator();
            while(packetIterator.hasNext()) {
                Object packet = packetIterator.next();
                player.connection.sendPacket(((Packet)packet));
            }
        }
        this.trackedEntities.remove(entity);
    }

    @Override
    public void onServerUpdated(Setting entity) {
        super.onServerUpdated(entity);
        if(this.trackedEntities.contains(entity)) {
            // An updated entity that was tracked is untracked, and nothing here tracks it again.
            this.untrackEntity(entity);
        }
        this.notifyListener();
    }

    public List createSpawnPackets(Setting entity) {
        List packets = new ArrayList();
        packets.add(new DataEntry(entity, 0));
        int slot;
        for(slot = 0; slot < 3; ++slot) {
            if(this.getSlot(slot) == entity) {
                packets.add(new NamedByteRecord(slot, entity));
            }
        }
        // Bindings are included so a player who sees the entity for the first time also receives
        // everything already bound to it.
        Iterator bindingIterator = this.getBindingsFor(entity).iterator();
        while(bindingIterator.hasNext()) {
            Object binding = bindingIterator.next();
            packets.add(new EntryValuePacket(((ItemStack3)binding), 0));
        }
        return packets;
    }

    @Override
    public void onGroupAdded(Group group) {
        super.onGroupAdded(group);
        this.world.getPlayerManager().sendToAll(new GroupPacket(group, 0));
        this.notifyListener();
    }

    @Override
    public void onServerAdded(Setting entity) {
        // Adding an entity broadcasts nothing; players see it only once it is placed in a slot.
        super.onServerAdded(entity);
        this.notifyListener();
    }

    @Override
    public void onGroupChanged(Group group) {
        super.onGroupChanged(group);
        this.world.getPlayerManager().sendToAll(new GroupPacket(group, 2));
        this.notifyListener();
    }

    @Override
    public void onGroupRemoved(Group group) {
        super.onGroupRemoved(group);
        this.world.getPlayerManager().sendToAll(new GroupPacket(group, 1));
        this.notifyListener();
    }

    @Override
    public void onBindingAdded(ItemStack3 binding) {
        super.onBindingAdded(binding);
        // A binding is broadcast only when its type is tracked; other bindings reach players later
        // through createSpawnPackets.
        if(this.trackedEntities.contains(binding.getType())) {
            this.world.getPlayerManager().sendToAll(new EntryValuePacket(binding, 0));
        }
        this.notifyListener();
    }

    @Override
    public void removeAliasFrom(String alias, Group group) {
        super.removeAliasFrom(alias, group);
        this.world.getPlayerManager().sendToAll(new GroupPacket(group, Arrays.asList(alias), 4));
        this.notifyListener();
    }

    public void listenerSet(ProfileStore listener) {
        this.listener = listener;
    }

    /**
     * Until listenerSet is called the listener is null, and this method does nothing.
     */
    public void notifyListener() {
        if(this.listener != null) {
            this.listener.markDirty();
        }
    }

    public EntityTracker2(CacheManager world) {
        super();
        this.trackedEntities = new HashSet();
        this.world = world;
    }
}

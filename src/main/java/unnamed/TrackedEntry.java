/*
 * The constructor snapshots the entity's encoded position, rotation and motion. Each call to
 * update re-runs the visibility check against the given players whenever the entity has drifted
 * more than four blocks. On every updateFrequency-th call, or whenever velocityChanged is set, it
 * also sends movement, velocity and data packets for whatever differs from the last snapshot.
 * Visibility decides membership in the watchers set, which controls every broadcast: a player that
 * is added gets the spawn packet, and a player that is dropped gets an IntArrayPacket with the
 * entity id.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** One tracked entity on the server: which players see it, and the packets that keep their copies in step. */
public class TrackedEntry
{
    public final Entity entity;
    /**
     * Half-width, in blocks, of the square on x and z inside which a player may see the entity;
     * height is ignored.
     */
    public final int range;
    /**
     * Ticks between regular movement checks; update divides by it, so zero throws
     * ArithmeticException on the first call.
     */
    public final int updateFrequency;
    public final boolean sendVelocityUpdates;
    /** Set on a tick when the entity moved far enough that the other entries must re-check it as a viewer. */
    public boolean needsUpdate;
    /**
     * Players currently sent this entity; add and remove report whether membership changed, and
     * that is what decides when spawn and destroy packets are sent.
     */
    public final Set watchers = new HashSet();
    private int ticks;
    /**
     * The last sent position, in floored 1/32-block units, and rotation, in 1/256 turns; only a
     * change in these whole units sends a teleport packet.
     */
    private int lastX;
    private int lastY;
    private int lastZ;
    private int lastYaw;
    private int lastPitch;
    private double lastMotionX;
    private double lastMotionY;
    private double lastMotionZ;
    /**
     * Where the entity stood at its last visibility pass; checkedOnce forces the first update to
     * run one anyway.
     */
    private double checkedX;
    private double checkedY;
    private double checkedZ;
    private boolean checkedOnce;

    public TrackedEntry(Entity entity, int range, int updateFrequency, boolean sendVelocityUpdates)
    {
        this.entity = entity;
        this.range = range;
        this.updateFrequency = updateFrequency;
        this.sendVelocityUpdates = sendVelocityUpdates;
        // Taken now so the first hasMoved compares against where the entity was when the entry was
        // made.
        this.rememberPosition();
        this.lastMotionX = entity.motionX;
        this.lastMotionY = entity.motionY;
        this.lastMotionZ = entity.motionZ;
    }

    public void initialize(List players)
    {
        this.updateVisibility(players);
    }

    public void update(List players)
    {
        // Cleared on every call so the flag reports only this call's visibility pass.
        this.needsUpdate = false;

        // A squared distance over 16 means more than four blocks from the last checked point:
        // moving 3 blocks on x and 3 on z gives 18 and re-checks, while 2 and 3 gives 13 and does
        // not.
        if (!this.checkedOnce || this.entity.getDistanceSq(this.checkedX, this.checkedY, this.checkedZ) > 16.0D)
        {
            this.checkedOnce = true;
            this.checkedX = this.entity.posX;
            this.checkedY = this.entity.posY;
            this.checkedZ = this.entity.posZ;
            this.needsUpdate = true;
            this.updateVisibility(players);
        }

        // Because of the post-increment, the first call runs this block (0 % f is 0). With
        // updateFrequency 3 it runs on calls 1, 4 and 7, plus any call where velocityChanged is
        // set.
        if (this.ticks++ % this.updateFrequency == 0 || this.entity.velocityChanged)
        {
            if (this.hasMoved())
            {
                // The snapshot is taken before sending, so the next comparison starts from what
                // the watchers were just told.
                this.rememberPosition();
                this.broadcast(new EntityTeleportPacket(this.entity));
            }

            // Motion must differ from the last sent motion by more than 0.02 in length, which is
            // 4.0E-4 squared.
            if (this.sendVelocityUpdates && this.hasVelocityChanged())
            {
                this.lastMotionX = this.entity.motionX;
                this.lastMotionY = this.entity.motionY;
                this.lastMotionZ = this.entity.motionZ;
                this.broadcast(new EntityRotationPacket(this.entity));
            }

            // A player entity is never in its own watchers, since updateVisibility skips it, so it
            // gets its own copy here.
            if (this.entity.velocityChanged && this.entity instanceof ServerPlayer)
            {
                ((ServerPlayer)this.entity).connection.sendPacket(new EntityRotationPacket(this.entity));
            }

            TagCompound data = this.entity.getDataWatcher();

            // Data is sent only when dirty, and through sendTo, so a player entity also receives
            // its own changes.
            if (data.isDirty())
            {
                this.sendTo(new WindowItemsPacket(this.entity.getEntityId(), data, false));
            }

            // Cleared only inside this block, so a set flag both forces the block to run and is
            // used up by it.
            this.entity.velocityChanged = false;
        }
    }

    public void updateVisibility(List players)
    {
        for (int i = 0; i < players.size(); ++i)
        {
            this.updateVisibility((ServerPlayer)players.get(i));
        }
    }

    public void updateVisibility(ServerPlayer player)
    {
        // An entity never watches itself.
        if (player == this.entity)
        {
            return;
        }

        if (this.canBeSeenBy(player))
        {
            // add returns false for a player already watching, so the spawn packet goes out once
            // per sighting.
            if (this.watchers.add(player))
            {
                Packet spawn = this.createSpawnPacket();

                if (spawn != null)
                {
                    player.connection.sendPacket(spawn);
                }

                if (this.sendVelocityUpdates)
                {
                    player.connection.sendPacket(new EntityRotationPacket(this.entity));
                }
            }
        }
        else if (this.watchers.remove(player))
        {
            // A player out of sight is told to drop the entity only if it was watching.
            player.connection.sendPacket(new IntArrayPacket(this.entity.getEntityId()));
        }
    }

    private boolean canBeSeenBy(ServerPlayer player)
    {
        double dx = player.posX - this.entity.posX;
        double dz = player.posZ - this.entity.posZ;

        // The area is a square, not a circle: with range 64, a player 60 blocks away on both x and
        // z (about 85 blocks in a straight line) still passes.
        if (dx < -this.range || dx > this.range || dz < -this.range || dz > this.range)
        {
            return false;
        }

        // Being in range is not enough; the player must also watch the entity's chunk.
        // player.world is cast to ServerLevel, so any other world class throws.
        return ((ServerLevel)player.world).getPlayerChunkMap().isPlayerWatchingChunk(player, this.entity.chunkX, this.entity.chunkZ);
    }

    /**
     * Players, lightning, experience orbs and paintings have packets of their own; every other entity (mobs and
     * objects alike) goes out in the spawn packet that names its registered type, from which the client makes it.
     */
    private Packet createSpawnPacket()
    {
        // The instanceof tests run in order and the first match wins; an entity matching none of
        // them gets a PacketData.
        if (this.entity instanceof PlayerEntity3)
        {
            return new PlayerInfo((PlayerEntity3)this.entity);
        }
        else if (this.entity instanceof EffectEntity)
        {
            return new FixedPointState(this.entity);
        }
        else if (this.entity instanceof LeveledMob)
        {
            return new WorldEntry((LeveledMob)this.entity);
        }
        else if (this.entity instanceof TerrainGenerator)
        {
            return new StatEntry((TerrainGenerator)this.entity);
        }

        return new PacketData(this.entity);
    }

    /** To every player watching the entity. */
    public void broadcast(Packet packet)
    {
        for (Iterator iterator = this.watchers.iterator(); iterator.hasNext();)
        {
            ((ServerPlayer)iterator.next()).connection.sendPacket(packet);
        }
    }

    /** To every watcher and, when the entity is a player, to that player too. */
    public void sendTo(Packet packet)
    {
        this.broadcast(packet);

        if (this.entity instanceof ServerPlayer)
        {
            ((ServerPlayer)this.entity).connection.sendPacket(packet);
        }
    }

    /** The player no longer sees the entity (it left the world or changed dimension). */
    public void removePlayer(ServerPlayer player)
    {
        if (this.watchers.remove(player))
        {
            player.connection.sendPacket(new IntArrayPacket(this.entity.getEntityId()));
        }
    }

    /** The watching player is gone: forget it without sending anything. */
    public void removeWatcher(ServerPlayer player)
    {
        this.watchers.remove(player);
    }

    /** The entity is no longer tracked: every watcher drops it. */
    public void stop()
    {
        // Sent before clear, because broadcast walks the watchers; clearing first would tell no
        // one.
        this.broadcast(new IntArrayPacket(this.entity.getEntityId()));
        this.watchers.clear();
    }

    private boolean hasMoved()
    {
        // Uses the same floored units that rememberPosition stores. posX 10.50 gives 336, and
        // 10.52 gives 336.64, floored to 336, so that move sends nothing; yaw 90 gives 64.
        return MathHelper.floor(this.entity.posX * 32.0D) != this.lastX || MathHelper.floor(this.entity.posY * 32.0D) != this.lastY || MathHelper.floor(this.entity.posZ * 32.0D) != this.lastZ || MathHelper.floor(this.entity.rotationYaw * 256.0F / 360.0F) != this.lastYaw || MathHelper.floor(this.entity.rotationPitch * 256.0F / 360.0F) != this.lastPitch;
    }

    private void rememberPosition()
    {
        this.lastX = MathHelper.floor(this.entity.posX * 32.0D);
        this.lastY = MathHelper.floor(this.entity.posY * 32.0D);
        this.lastZ = MathHelper.floor(this.entity.posZ * 32.0D);
        this.lastYaw = MathHelper.floor(this.entity.rotationYaw * 256.0F / 360.0F);
        this.lastPitch = MathHelper.floor(this.entity.rotationPitch * 256.0F / 360.0F);
    }

    private boolean hasVelocityChanged()
    {
        double dx = this.entity.motionX - this.lastMotionX;
        double dy = this.entity.motionY - this.lastMotionY;
        double dz = this.entity.motionZ - this.lastMotionZ;
        // Motion going from (0, 0, 0) to (0.01, 0.015, 0) gives 3.25E-4 and is not sent; a change
        // of 0.03 on one axis gives 9.0E-4 and is.
        return dx * dx + dy * dy + dz * dz > 4.0E-4D;
    }

    @Override
    public boolean equals(Object other)
    {
        // Entries are equal when their entities share an id, which matches hashCode, so a hash set
        // holds one entry per entity.
        return other instanceof TrackedEntry && ((TrackedEntry)other).entity.getEntityId() == this.entity.getEntityId();
    }

    @Override
    public int hashCode()
    {
        return this.entity.getEntityId();
    }
}

/*
 * Runs a spawning block's tile entity on the server. On each tick while a player is within 12
 * blocks of the block centre, delay counts down, and at zero up to three entities of the named
 * kind are placed near the block before delay is reset at random. An empty name turns it off, and
 * writeTo and readFrom keep the name and countdown in the tag.
 */
package unnamed;

import java.util.List;

// What a mob cage spawns and when: mobs of the named kind, a few at a time, while a player is near
public final class SpawnerLogic {
    private static final double PLAYER_RANGE = 12.0D;
    private static final int SPAWN_RANGE = 3;
    private static final int SPAWN_COUNT = 3;
    private static final int MAX_NEARBY = 5;
    private static final int MIN_DELAY = 240;
    private static final int MAX_DELAY = 720;
    private final TileEntityBase tile;
    private String entityName = "";
    private int delay = 20;

    public SpawnerLogic(TileEntityBase tile) {
        this.tile = tile;
    }

    public void setEntityId(String name) {
        this.entityName = name;
    }

    public void setLootTable(String name) {
        this.setEntityId(name);
    }

    public String getEntityId() {
        return this.entityName;
    }

    public void tick() {
        World world = this.tile.getWorld();
        if (world == null || world.isRemote || this.entityName.isEmpty()) {
            return;
        }
        double cx = (double) this.tile.x + 0.5D;
        double cy = (double) this.tile.y + 0.5D;
        double cz = (double) this.tile.z + 0.5D;
        // With no player near, the countdown pauses instead of running.
        if (world.getClosestPlayer(cx, cy, cz, PLAYER_RANGE) == null) {
            return;
        }
        if (this.delay > 0) {
            --this.delay;
            return;
        }
        BoundingBox area = BoundingBox.create(this.tile.x, this.tile.y, this.tile.z, this.tile.x + 1, this.tile.y + 1, this.tile.z + 1).expand(SPAWN_RANGE * 2, 4.0D, SPAWN_RANGE * 2);
        for (int i = 0; i < SPAWN_COUNT; ++i) {
            Entity entity = EntityRegistry.spawnByName(this.entityName, world);
            // An unknown name returns before the reset, so the next tick tries again.
            if (entity == null) {
                return;
            }
            List nearby = world.getEntitiesWithinAABB(entity.getClass(), area);
            // Five or more of that class in the box end this round, and delay is still reset
            // below.
            if (nearby.size() >= MAX_NEARBY) {
                break;
            }
            // A difference of two uniform doubles lies between -1 and 1, most often near 0, so x
            // and z fall within 3 of the centre; y is the block's level plus -1, 0 or 1.
            double x = cx + (world.rand.nextDouble() - world.rand.nextDouble()) * SPAWN_RANGE;
            double y = (double) (this.tile.y + world.rand.nextInt(3) - 1);
            double z = cz + (world.rand.nextDouble() - world.rand.nextDouble()) * SPAWN_RANGE;
            entity.setLocationAndAngles(x, y, z, world.rand.nextFloat() * 360.0F, 0.0F);
            if (!(entity instanceof Mob2) || ((Mob2) entity).getCanSpawnHere()) {
                world.spawnEntity(entity);
            }
        }
        // nextInt(480) gives 0 to 479, so the next wait is 240 to 719 counted ticks.
        this.delay = MIN_DELAY + world.rand.nextInt(MAX_DELAY - MIN_DELAY);
    }

    public void writeTo(CompoundTag tag) {
        tag.putString("entityName", this.entityName);
        tag.putInt("delay", this.delay);
    }

    public void readFrom(CompoundTag tag) {
        this.entityName = tag.getString("entityName");
        this.delay = tag.getInt("delay");
    }
}

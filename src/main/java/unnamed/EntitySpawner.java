package unnamed;

import java.util.List;
import java.util.Random;

// Puts the biome's animals on a freshly made area of the world
public final class EntitySpawner {
    private static final float GROUP_CHANCE = 0.1F;
    private static final int GROUP_SPREAD = 5;

    private EntitySpawner() {
    }

    public static void spawnInChunk(World world, Tile biome, int x, int z, int width, int depth, Random random) {
        List entries = biome.getSpawnList(CreatureType.PASSIVE);
        if (entries.isEmpty()) {
            return;
        }
        while (random.nextFloat() < GROUP_CHANCE) {
            SpawnListEntry entry = (SpawnListEntry) WeightedRandom.pickWeightedFromCollection(random, entries);
            if (entry.entityClass == null) {
                continue;
            }
            int count = entry.minCount + random.nextInt(1 + Math.max(0, entry.maxCount - entry.minCount));
            int bx = x + random.nextInt(width);
            int bz = z + random.nextInt(depth);
            for (int i = 0; i < count; ++i) {
                int y = world.getTopSolidHeight(bx, bz);
                if (world.isAirBlock(bx, y, bz)) {
                    Entity entity;
                    try {
                        entity = (Entity) entry.entityClass.getConstructor(World.class).newInstance(world);
                    } catch (Exception e) {
                        return;
                    }
                    entity.setLocationAndAngles((double) bx + 0.5D, (double) y, (double) bz + 0.5D, random.nextFloat() * 360.0F, 0.0F);
                    world.spawnEntity(entity);
                }
                bx += random.nextInt(GROUP_SPREAD) - random.nextInt(GROUP_SPREAD);
                bz += random.nextInt(GROUP_SPREAD) - random.nextInt(GROUP_SPREAD);
                bx = Math.min(Math.max(bx, x), x + width - 1);
                bz = Math.min(Math.max(bz, z), z + depth - 1);
            }
        }
    }
}

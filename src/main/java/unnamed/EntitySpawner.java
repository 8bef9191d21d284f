/*
 * Two spawning paths share the same group logic. spawnInChunk places passive biome animals once
 * over a rectangle, while spawnAround runs over a set of chunk positions and hands each chosen
 * spot to spawnGroup, which checks the block with canHold. Both paths pick an entry by weight with
 * WeightedRandom and roll a group size between the entry's minCount and maxCount. Each entity is
 * built reflectively through its World constructor, and the group then wanders by random steps of
 * up to four blocks. The first path draws from the caller's Random, the second from world.rand.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

// Puts the biome's animals on a freshly made area of the world, and the mobs the biomes list around the players
public final class EntitySpawner {
    private static final float GROUP_CHANCE = 0.1F;
    private static final int GROUP_SPREAD = 5;
    // Mobs closer to a player than this are never despawned (Mob2.despawnEntity), so none are put there
    private static final double PLAYER_CLEARANCE = 32.0D;

    private EntitySpawner() {
    }

    /**
     * x and z are the rectangle's lowest corner; width and depth must be positive, because
     * random.nextInt rejects a zero or negative bound.
     */
    public static void spawnInChunk(World world, Tile biome, int x, int z, int width, int depth, Random random) {
        List entries = biome.getSpawnList(CreatureType.PASSIVE);
        if (entries.isEmpty()) {
            return;
        }
        // Each pass spawns one group, and the loop repeats while a fresh roll stays under 0.1. So
        // 90% of calls spawn nothing, and the expected number of groups is about 0.11.
        while (random.nextFloat() < GROUP_CHANCE) {
            SpawnListEntry entry = (SpawnListEntry) WeightedRandom.pickWeightedFromCollection(random, entries);
            // An entry without a class is skipped, but it still uses up one roll of the loop
            // condition.
            if (entry.entityClass == null) {
                continue;
            }
            // The group size falls in minCount..maxCount inclusive: min 2 and max 4 give 2 +
            // nextInt(3), so 2, 3 or 4. If max is below min, max(0, …) keeps the bound at 1 and
            // the size is exactly minCount.
            int count = entry.minCount + random.nextInt(1 + Math.max(0, entry.maxCount - entry.minCount));
            int bx = x + random.nextInt(width);
            int bz = z + random.nextInt(depth);
            for (int i = 0; i < count; ++i) {
                // The height is read again for each member because the position moves between
                // members.
                int y = world.getTopSolidHeight(bx, bz);
                if (world.isAirBlock(bx, y, bz)) {
                    Entity entity;
                    try {
                        entity = (Entity) entry.entityClass.getConstructor(World.class).newInstance(world);
                    } catch (Exception e) {
                        // A class without a public World constructor, or one whose constructor
                        // throws, ends the whole call, not just the current group.
                        return;
                    }
                    // The +0.5 centres the entity on the block; its yaw is random in 0..360 and
                    // its pitch is level.
                    entity.setLocationAndAngles((double) bx + 0.5D, (double) y, (double) bz + 0.5D, random.nextFloat() * 360.0F, 0.0F);
                    world.spawnEntity(entity);
                }
                // Each step is the difference of two draws in 0..4, so it lies in -4..+4 and leans
                // toward 0. A member that could not be placed still moves the position for the
                // next one.
                bx += random.nextInt(GROUP_SPREAD) - random.nextInt(GROUP_SPREAD);
                bz += random.nextInt(GROUP_SPREAD) - random.nextInt(GROUP_SPREAD);
                // The clamp keeps every member inside the rectangle, from x to x + width - 1 and
                // from z to z + depth - 1.
                bx = Math.min(Math.max(bx, x), x + width - 1);
                bz = Math.min(Math.max(bz, z), z + depth - 1);
            }
        }
    }

    // Each server tick, for each kind of creature fewer than its number around the players: one try in each chunk
    // around them (World.tickChunks collects those) at a random block below the chunk's top, with a group of a mob
    // that the chunk provider lists for that block, each one put where its own rules let it spawn
    public static void spawnAround(World world, Collection chunks) {
        for (CreatureType type : CreatureType.values()) {
            // Counts every entity in world.entityList that is an instance of this type's kind,
            // before anything spawns in this pass.
            int count = 0;
            for (Object entity : world.entityList) {
                if (type.kind.isInstance(entity)) {
                    ++count;
                }
            }
            // The cap is chunks.size() / chunksPerMob in integer division, so 289 chunks at 17 per
            // mob allow 17 mobs. count rises with each spawned group, and the loop stops once the
            // cap is met. chunksPerMob must be positive, since zero would divide by zero.
            for (Iterator it = chunks.iterator(); it.hasNext() && count < chunks.size() / type.chunksPerMob; ) {
                // The position's y field is used as the chunk's z coordinate.
                GridPosition2 chunk = (GridPosition2) it.next();
                if (!world.isChunkLoaded(chunk.x, chunk.y)) {
                    continue;
                }
                // Shifting the chunk coordinate left by 4 multiplies it by 16, and adding 0..15
                // picks a random block inside that chunk; chunk 3 gives x in 48..63.
                int x = (chunk.x << 4) + world.rand.nextInt(16);
                int z = (chunk.y << 4) + world.rand.nextInt(16);
                // y is drawn from 0 up to the column's height inclusive, so it can land under the
                // surface.
                int y = world.rand.nextInt(world.getHeight(x, z) + 1);
                List entries = world.getChunkProvider().findAll(type, x, y, z);
                // A null or empty list means nothing of this type may spawn at that spot.
                if (entries != null && !entries.isEmpty()) {
                    SpawnListEntry entry = (SpawnListEntry) WeightedRandom.pickWeightedFromCollection(world.rand, entries);
                    count += spawnGroup(world, type, entry, x, y, z);
                }
            }
        }
    }

    // A group of the entry's mob about the block, within its chunk, up to the mob's own number for a chunk
    private static int spawnGroup(World world, CreatureType type, SpawnListEntry entry, int x, int y, int z) {
        int spawned = 0;
        // Uses the same size rule as spawnInChunk: minCount plus a draw bounded by the count
        // range.
        int size = entry.minCount + world.rand.nextInt(1 + Math.max(0, entry.maxCount - entry.minCount));
        // Clearing the low four bits gives the chunk's lowest corner: x = 53 gives 48, so members
        // stay within 48..63. For negative x the mask still rounds down, so -5 gives -16.
        int minX = x & ~15;
        int minZ = z & ~15;
        // A null entityClass stops the loop before the first member, and the method then returns
        // 0.
        for (int i = 0; i < size && entry.entityClass != null; ++i) {
            // A member is placed only when the block suits the type and getClosestPlayer finds
            // nobody within PLAYER_CLEARANCE of the block's centre. Otherwise the member is
            // skipped, but the position still moves.
            if (canHold(world, type, x, y, z) && world.getClosestPlayer(x + 0.5D, y, z + 0.5D, PLAYER_CLEARANCE) == null) {
                Entity entity;
                try {
                    entity = (Entity) entry.entityClass.getConstructor(World.class).newInstance(world);
                } catch (Exception e) {
                    // On a constructor failure, the members spawned so far are still reported.
                    return spawned;
                }
                entity.setLocationAndAngles(x + 0.5D, y, z + 0.5D, world.rand.nextFloat() * 360.0F, 0.0F);
                Mob2 mob = entity instanceof Mob2 ? (Mob2) entity : null;
                // The limit is checked only after the entity is built, so once the group reaches
                // the mob's getMaxSpawnedInChunk, the new instance is discarded and the group
                // ends.
                if (mob != null && spawned >= mob.getMaxSpawnedInChunk()) {
                    return spawned;
                }
                // Entities that are not Mob2 spawn without a placement check; a Mob2 that rejects
                // the spot is discarded, and the loop moves on.
                if (mob == null || mob.getCanSpawnHere()) {
                    if (mob != null) {
                        // Initial setup runs before the entity joins the world, with null as its
                        // argument.
                        mob.onInitialSpawn(null);
                    }
                    world.spawnEntity(entity);
                    ++spawned;
                }
            }
            // Takes the same -4..+4 step as spawnInChunk, but clamps to the chunk found above
            // instead of a caller's rectangle.
            x = Math.min(Math.max(x + world.rand.nextInt(GROUP_SPREAD) - world.rand.nextInt(GROUP_SPREAD), minX), minX + 15);
            z = Math.min(Math.max(z + world.rand.nextInt(GROUP_SPREAD) - world.rand.nextInt(GROUP_SPREAD), minZ), minZ + 15);
        }
        // The caller adds this number to its running total for the type, which can end its chunk
        // loop.
        return spawned;
    }

    // Water mobs start in a liquid, the others in an empty block on an opaque one
    private static boolean canHold(World world, CreatureType type, int x, int y, int z) {
        if (type == CreatureType.WATER) {
            return world.getBlock(x, y, z).getMaterial().isLiquid();
        }
        return world.isAirBlock(x, y, z) && world.getBlock(x, y - 1, z).isOpaqueCube();
    }
}

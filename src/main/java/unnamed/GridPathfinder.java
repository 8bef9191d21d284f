/*
 * Finds, builds and moves entities through frames of tokRC blocks around tokT blocks in a
 * ServerLevel. advance is the entry point. In dimension 1 it clears a 5x5 area under the entity
 * and places the entity there. Anywhere else it first calls tryStepToTarget, and if that finds no
 * tokT block within 128 columns it calls findPassage to build a frame near the entity and tries
 * again. tryStepToTarget stores each found position in nodeCache under the entity's packed column
 * and also lists the key in cacheKeys, so that pruneCache can walk the keys and evict entries
 * unused for more than 600 ticks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class GridPathfinder
{
    private final Random random;
    private final ServerLevel level;
    /**
     * Maps a packed (x, z) column key to the CachedNode found from that column; the height is not
     * part of the key.
     */
    private final LongHashMap nodeCache = new LongHashMap();
    /**
     * Lists every key stored in nodeCache, so pruneCache can iterate over them. A key is added
     * only when it is not already in the map, and it is removed from both places together, so each
     * key appears once.
     */
    private final List cacheKeys = new ArrayList();
    private static final String classId = "CL_00000153";

    public GridPathfinder(ServerLevel level)
    {
        this.level = level;
        // Seeding from the level seed makes the sequence of random start directions repeatable for
        // a given level.
        random = new Random(level.getSeed());
    }

    /**
     * Looks for the nearest clear spot around the entity and builds the frame there.
     * Without a clear spot, a platform is placed at a clamped height first.
     */
    public boolean findPassage(Entity entity)
    {
        // Radius 16 covers a 33x33 square of columns centred on the entity.
        int radius = 16;
        // Stays at -1 until some candidate passes; still being negative after both passes is what
        // triggers the platform-building branch below.
        double bestDistance = -1.0D;
        int entityX = MathHelper.floor(entity.posX);
        int entityY = MathHelper.floor(entity.posY);
        int entityZ = MathHelper.floor(entity.posZ);
        int bestX = entityX;
        int bestY = entityY;
        int bestZ = entityZ;
        int bestDirection = 0;
        // The four directions tried at each spot are startDirection through startDirection + 3,
        // reduced mod 4 where they are used.
        int startDirection = random.nextInt(4);

        for (int x = entityX - radius; x <= entityX + radius; ++x)
        {
            double dx = x + 0.5D - entity.posX;

            for (int z = entityZ - radius; z <= entityZ + radius; ++z)
            {
                double dz = z + 0.5D - entity.posZ;

                // Each column is scanned from the top down. After a passable run is handled, the
                // loop carries on below it, so the bottom of every air pocket in the column
                // becomes a candidate.
                for (int y = level.getMaxHeight() - 1; y >= 0; --y)
                {
                    if (level.isPassable(x, y, z))
                    {
                        // Descends to the lowest passable block of the run, so the candidate sits
                        // directly on whatever lies beneath it, or on y = 0.
                        while (y > 0 && level.isPassable(x, y - 1, z))
                        {
                            --y;
                        }

                        for (int direction = startDirection; direction < startDirection + 4; ++direction)
                        {
                            // Direction maps to (stepX, stepZ) as 0 to (0,1), 1 to (1,0), 2 to
                            // (0,-1) and 3 to (-1,0). For example, direction 5 gives stepX 1 and
                            // stepZ 0, and since 5 % 4 = 1 there is no flip, giving (1,0).
                            int stepX = direction % 2;
                            int stepZ = 1 - stepX;

                            if (direction % 4 >= 2)
                            {
                                stepX = -stepX;
                                stepZ = -stepZ;
                            }

                            boolean blocked = false;

                            // Tests a box 3 deep (perpendicular to the step), 4 wide (offsets -1
                            // to 2 along the step) and 5 tall. The bottom row must be solid and
                            // the four rows above it passable.
                            for (int depth = 0; depth < 3; ++depth)
                            {
                                for (int across = 0; across < 4; ++across)
                                {
                                    for (int offsetY = -1; offsetY < 4; ++offsetY)
                                    {
                                        int checkX = x + (across - 1) * stepX + depth * stepZ;
                                        int checkY = y + offsetY;
                                        int checkZ = z + (across - 1) * stepZ - depth * stepX;

                                        if (offsetY < 0 && !level.getBlock(checkX, checkY, checkZ).getWorld().isSolid() || offsetY >= 0 && !level.isPassable(checkX, checkY, checkZ))
                                        {
                                            blocked = true;
                                            break;
                                        }
                                    }

                                    if (blocked)
                                    {
                                        break;
                                    }
                                }

                                if (blocked)
                                {
                                    break;
                                }
                            }

                            if (!blocked)
                            {
                                double dy = y + 0.5D - entity.posY;
                                // Squared distance from the block centre to the entity; leaving
                                // out the square root keeps the ordering unchanged, and the value
                                // is only compared.
                                double distance = dx * dx + dy * dy + dz * dz;

                                if (bestDistance < 0.0D || distance < bestDistance)
                                {
                                    bestDistance = distance;
                                    bestX = x;
                                    bestY = y;
                                    bestZ = z;
                                    // Stored mod 4 so that the orientation code after the search
                                    // gets a value from 0 to 3.
                                    bestDirection = direction % 4;
                                }
                            }
                            else
                            {
                                // a blocked direction ends the search at this column
                                break;
                            }
                        }
                    }
                }
            }
        }

        // The fallback runs only when the first pass found nothing. It drops the depth check,
        // testing a single 4-wide slab, and tries just two consecutive directions.
        if (bestDistance < 0.0D)
        {
            for (int x = entityX - radius; x <= entityX + radius; ++x)
            {
                double dx = x + 0.5D - entity.posX;

                for (int z = entityZ - radius; z <= entityZ + radius; ++z)
                {
                    double dz = z + 0.5D - entity.posZ;

                    for (int y = level.getMaxHeight() - 1; y >= 0; --y)
                    {
                        if (level.isPassable(x, y, z))
                        {
                            while (y > 0 && level.isPassable(x, y - 1, z))
                            {
                                --y;
                            }

                            // Two consecutive directions always include one with stepX 0 and one
                            // with stepX 1; for example, a start of 3 tries 3 and 4, giving stepX
                            // 1 then 0. This covers both axes, and signs are never flipped here.
                            for (int direction = startDirection; direction < startDirection + 2; ++direction)
                            {
                                int stepX = direction % 2;
                                int stepZ = 1 - stepX;

                                boolean blocked = false;

                                for (int across = 0; across < 4; ++across)
                                {
                                    for (int offsetY = -1; offsetY < 4; ++offsetY)
                                    {
                                        int checkX = x + (across - 1) * stepX;
                                        int checkY = y + offsetY;
                                        int checkZ = z + (across - 1) * stepZ;

                                        if (offsetY < 0 && !level.getBlock(checkX, checkY, checkZ).getWorld().isSolid() || offsetY >= 0 && !level.isPassable(checkX, checkY, checkZ))
                                        {
                                            blocked = true;
                                            break;
                                        }
                                    }

                                    if (blocked)
                                    {
                                        break;
                                    }
                                }

                                if (!blocked)
                                {
                                    double dy = y + 0.5D - entity.posY;
                                    double distance = dx * dx + dy * dy + dz * dz;

                                    if (bestDistance < 0.0D || distance < bestDistance)
                                    {
                                        bestDistance = distance;
                                        bestX = x;
                                        bestY = y;
                                        bestZ = z;
                                        // Stored mod 2, so the flip at the orientation step is
                                        // never taken for a fallback result.
                                        bestDirection = direction % 2;
                                    }
                                }
                                else
                                {
                                    // a blocked direction ends the search at this column
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // When neither pass found a spot, these are still the entity's own block coordinates and
        // bestDirection is 0.
        int portalX = bestX;
        int portalY = bestY;
        int portalZ = bestZ;
        int stepX = bestDirection % 2;
        int stepZ = 1 - stepX;

        if (bestDirection % 4 >= 2)
        {
            stepX = -stepX;
            stepZ = -stepZ;
        }

        // No spot in either pass: the frame height is clamped to the range from 70 to maxHeight -
        // 10. An entity at y = 20 gets a frame at 70, and one near the top is pulled down to
        // maxHeight - 10.
        if (bestDistance < 0.0D)
        {
            if (bestY < 70)
            {
                bestY = 70;
            }

            if (bestY > level.getMaxHeight() - 10)
            {
                bestY = level.getMaxHeight() - 10;
            }

            portalY = bestY;

            // Builds a platform 3 wide (side -1 to 1) and 2 along the step (across 1 and 2), with
            // a tokRC floor row under three rows of instanceofKeyword, where the frame will stand.
            for (int side = -1; side <= 1; ++side)
            {
                for (int across = 1; across < 3; ++across)
                {
                    for (int offsetY = -1; offsetY < 3; ++offsetY)
                    {
                        int blockX = portalX + (across - 1) * stepX + side * stepZ;
                        int blockY = portalY + offsetY;
                        int blockZ = portalZ + (across - 1) * stepZ - side * stepX;
                        boolean isFloor = offsetY < 0;
                        level.setBlock(blockX, blockY, blockZ, isFloor ? KeywordTokens.tokRC : KeywordTokens.instanceofKeyword);
                    }
                }
            }
        }

        // Each of the four passes writes the whole 4x5 frame first and only then notifies every
        // position, so the neighbour updates see the finished frame rather than a partly built
        // one.
        for (int pass = 0; pass < 4; ++pass)
        {
            for (int across = 0; across < 4; ++across)
            {
                for (int offsetY = -1; offsetY < 4; ++offsetY)
                {
                    int blockX = portalX + (across - 1) * stepX;
                    int blockY = portalY + offsetY;
                    int blockZ = portalZ + (across - 1) * stepZ;
                    // The outer ring (across 0 or 3, or row -1 or 3) becomes tokRC, and the 2x3
                    // interior becomes tokT, which is the block tryStepToTarget searches for.
                    boolean isFrame = across == 0 || across == 3 || offsetY == -1 || offsetY == 3;
                    level.setBlockWithFlags(blockX, blockY, blockZ, isFrame ? KeywordTokens.tokRC : KeywordTokens.tokT, 0, 2);
                }
            }

            for (int across = 0; across < 4; ++across)
            {
                for (int offsetY = -1; offsetY < 4; ++offsetY)
                {
                    int blockX = portalX + (across - 1) * stepX;
                    int blockY = portalY + offsetY;
                    int blockZ = portalZ + (across - 1) * stepZ;
                    level.notifyNeighbors(blockX, blockY, blockZ, level.getBlock(blockX, blockY, blockZ));
                }
            }
        }

        return true;
    }

    /**
     * XOR-decodes the text from its last character backwards, alternating two keys.
     */
    public static String unscrambleText(String text)
    {
        int unusedKey = 3 << 3 ^ (2 ^ 5);
        int length = text.length();
        char[] chars = new char[length];
        int secondKey = 4 << 4 ^ 2 << 1;
        int firstKey = (2 ^ 5) << 3 ^ 1;

        // Walks from the last index toward the first, alternating keys. For length 3, index 2
        // takes firstKey, index 1 takes secondKey and index 0 takes firstKey. An empty string
        // skips the loop and returns an empty string.
        for (int index = length - 1; index >= 0; )
        {
            chars[index] = (char)(text.charAt(index) ^ firstKey);
            --index;

            // Reached when one character remains, which happens for odd lengths; it stops the
            // second write from using index -1.
            if (index < 0)
            {
                break;
            }

            chars[index] = (char)(text.charAt(index) ^ secondKey);
            --index;
        }

        return new String(chars);
    }

    public void advance(Entity entity, double targetX, double targetY, double targetZ, float yaw)
    {
        if (level.provider.dimensionId == 1)
        {
            int x = MathHelper.floor(entity.posX);
            // The platform floor goes at y - 1 and clears y to y + 2, with y one below the
            // entity's floored feet.
            int y = MathHelper.floor(entity.posY) - 1;
            int z = MathHelper.floor(entity.posZ);
            // The orientation is fixed along x, and since side and across both run from -2 to 2
            // the cleared area is a 5x5 square whatever way the entity faces.
            int stepX = 1;
            int stepZ = 0;

            for (int side = -2; side <= 2; ++side)
            {
                for (int across = -2; across <= 2; ++across)
                {
                    for (int offsetY = -1; offsetY < 3; ++offsetY)
                    {
                        int blockX = x + across * stepX + side * stepZ;
                        int blockY = y + offsetY;
                        int blockZ = z + across * stepZ - side * stepX;
                        boolean isFloor = offsetY < 0;
                        level.setBlock(blockX, blockY, blockZ, isFloor ? KeywordTokens.tokRC : KeywordTokens.instanceofKeyword);
                    }
                }
            }

            // The entity is placed at the integer block corner, not the centre, with pitch 0 and
            // all motion zeroed.
            entity.setPositionAndRotation(x, y, z, entity.rotationYaw, 0.0F);
            entity.motionZ = 0.0D;
            entity.motionY = 0.0D;
            entity.motionX = 0.0D;
        }
        else if (!tryStepToTarget(entity, targetX, targetY, targetZ, yaw))
        {
            // Builds a frame near the entity and retries. The retry's result is ignored, so if it
            // also fails the entity is not moved.
            findPassage(entity);
            tryStepToTarget(entity, targetX, targetY, targetZ, yaw);
        }
    }

    public boolean tryStepToTarget(Entity entity, double targetX, double targetY, double targetZ, float yaw)
    {
        boolean isNew = true;
        double bestDistance = -1.0D;
        int bestX = 0;
        int bestY = 0;
        int bestZ = 0;
        // Radius 128 means a scan of 257x257 columns over the full height. A cache hit for the
        // same column skips the entire scan.
        int radius = 128;
        int entityX = MathHelper.floor(entity.posX);
        int entityZ = MathHelper.floor(entity.posZ);
        // The key uses only the entity's x and z, so entities at any height in the same column
        // share one cache entry.
        long key = GridPosition2.packCoords(entityX, entityZ);

        if (!nodeCache.containsKey(key))
        {
            for (int x = entityX - radius; x <= entityX + radius; ++x)
            {
                double dx = x + 0.5D - entity.posX;

                for (int z = entityZ - radius; z <= entityZ + radius; ++z)
                {
                    double dz = z + 0.5D - entity.posZ;

                    for (int y = level.getMaxHeight() - 1; y >= 0; --y)
                    {
                        if (level.getBlock(x, y, z) == KeywordTokens.tokT)
                        {
                            // Descends to the lowest tokT block of the run, so each frame is
                            // represented by its bottom interior block.
                            while (level.getBlock(x, y - 1, z) == KeywordTokens.tokT)
                            {
                                --y;
                            }

                            double dy = y + 0.5D - entity.posY;
                            double distance = dx * dx + dy * dy + dz * dz;

                            if (bestDistance < 0.0D || distance < bestDistance)
                            {
                                bestDistance = distance;
                                bestX = x;
                                bestY = y;
                                bestZ = z;
                            }
                        }
                    }
                }
            }
        }
        else
        {
            CachedNode cachedNode = (CachedNode)nodeCache.getValue(key);
            // A hit sets the distance to 0 so the >= 0 test below passes. Refreshing lastUsedTick
            // keeps pruneCache from evicting an entry that is in use.
            bestDistance = 0.0D;
            bestX = cachedNode.x;
            bestY = cachedNode.y;
            bestZ = cachedNode.z;
            cachedNode.lastUsedTick = level.getWorldTime();
            isNew = false;
        }

        // A negative distance means the scan found no tokT block; the method then returns false
        // without touching the entity.
        if (bestDistance >= 0.0D)
        {
            if (isNew)
            {
                nodeCache.put(key, new CachedNode(this, bestX, bestY, bestZ, level.getWorldTime()));
                cacheKeys.add(key);
            }

            // The target is the centre of the found block; the code below may shift it sideways
            // and forward.
            double posX = bestX + 0.5D;
            double posY = bestY + 0.5D;
            double posZ = bestZ + 0.5D;
            int direction = -1;

            // The four checks run in sequence and the last match wins: tokT at both -x and +z
            // gives direction 1. The mapping is 2 for -x, 0 for +x, 3 for -z and 1 for +z.
            if (level.getBlock(bestX - 1, bestY, bestZ) == KeywordTokens.tokT)
            {
                direction = 2;
            }

            if (level.getBlock(bestX + 1, bestY, bestZ) == KeywordTokens.tokT)
            {
                direction = 0;
            }

            if (level.getBlock(bestX, bestY, bestZ - 1) == KeywordTokens.tokT)
            {
                direction = 3;
            }

            if (level.getBlock(bestX, bestY, bestZ + 1) == KeywordTokens.tokT)
            {
                direction = 1;
            }

            int facing = entity.getFacing();

            if (direction > -1)
            {
                int sideDirection = LookupTables.rotateRight[direction];
                int offsetX = LookupTables.DZ[direction];
                int offsetZ = LookupTables.DX[direction];
                int sideX = LookupTables.DZ[sideDirection];
                int sideZ = LookupTables.DX[sideDirection];
                // sideClear tests the two-block-high space at the front cell plus the side offset,
                // and frontClear tests the two-high space at the front cell alone.
                boolean sideClear = level.isPassable(bestX + offsetX + sideX, bestY, bestZ + offsetZ + sideZ) && level.isPassable(bestX + offsetX + sideX, bestY + 1, bestZ + offsetZ + sideZ);
                boolean frontClear = level.isPassable(bestX + offsetX, bestY, bestZ + offsetZ) && level.isPassable(bestX + offsetX, bestY + 1, bestZ + offsetZ);

                // When neither space is open, direction and side are replaced by their DY table
                // entries, the position moves one side step back, and both tests are repeated from
                // the shifted cell.
                if (!sideClear && !frontClear)
                {
                    direction = LookupTables.DY[direction];
                    int oppositeSide = LookupTables.DY[sideDirection];
                    offsetX = LookupTables.DZ[direction];
                    offsetZ = LookupTables.DX[direction];
                    sideX = LookupTables.DZ[oppositeSide];
                    sideZ = LookupTables.DX[oppositeSide];
                    int shiftedX = bestX - sideX;
                    posX -= sideX;
                    int shiftedZ = bestZ - sideZ;
                    posZ -= sideZ;
                    sideClear = level.isPassable(shiftedX + offsetX + sideX, bestY, shiftedZ + offsetZ + sideZ) && level.isPassable(shiftedX + offsetX + sideX, bestY + 1, shiftedZ + offsetZ + sideZ);
                    frontClear = level.isPassable(shiftedX + offsetX, bestY, shiftedZ + offsetZ) && level.isPassable(shiftedX + offsetX, bestY + 1, shiftedZ + offsetZ);
                }

                // Both clear gives a side factor of 0.5 and a front factor of 0.5; only side clear
                // gives side 1; only front clear gives side 0; neither gives side 0.5 and front 0.
                // For example, with front (1,0), side (0,1) and only the side clear, posX rises by
                // 0.5 and posZ by 1.
                float sideFactor = 0.5F;
                float frontFactor = 0.5F;

                if (sideClear && !frontClear)
                {
                    sideFactor = 1.0F;
                }
                else if (!sideClear && frontClear)
                {
                    sideFactor = 0.0F;
                }
                else if (!sideClear && !frontClear)
                {
                    frontFactor = 0.0F;
                }

                posX += sideX * sideFactor + frontFactor * offsetX;
                posZ += sideZ * sideFactor + frontFactor * offsetZ;
                float xToX = 0.0F;
                float zToZ = 0.0F;
                float xToZ = 0.0F;
                float zToX = 0.0F;

                // Rotates the horizontal motion to match the new direction. Same as facing keeps
                // it; DY[facing] negates both parts; rotateLeft[facing] turns (mx, mz) into (-mz,
                // mx); any other direction turns it into (mz, -mx).
                if (direction == facing)
                {
                    xToX = 1.0F;
                    zToZ = 1.0F;
                }
                else if (direction == LookupTables.DY[facing])
                {
                    xToX = -1.0F;
                    zToZ = -1.0F;
                }
                else if (direction == LookupTables.rotateLeft[facing])
                {
                    xToZ = 1.0F;
                    zToX = -1.0F;
                }
                else
                {
                    xToZ = -1.0F;
                    zToX = 1.0F;
                }

                double oldMotionX = entity.motionX;
                double oldMotionZ = entity.motionZ;
                entity.motionX = oldMotionX * xToX + oldMotionZ * zToX;
                entity.motionZ = oldMotionX * xToZ + oldMotionZ * zToZ;
                // For example, yaw 10 with facing 1 and direction 3 gives 10 - 90 + 270 = 190.
                entity.rotationYaw = yaw - facing * 90 + direction * 90;
            }
            else
            {
                // With no tokT block next to the found one, there is no direction to keep motion
                // along, so the entity is stopped at the block centre.
                entity.motionX = entity.motionY = entity.motionZ = 0.0D;
            }

            entity.setPositionAndRotation(posX, posY, posZ, entity.rotationYaw, entity.rotationPitch);
            return true;
        }
        else
        {
            return false;
        }
    }

    public void pruneCache(long tick)
    {
        // Runs only on ticks that are multiples of 100; calls on any other tick do nothing.
        if (tick % 100L == 0L)
        {
            Iterator iterator = cacheKeys.iterator();
            // At tick 1000 the cutoff is 400, so entries last used before tick 400 are removed,
            // and one used at exactly 400 is kept.
            long oldestAllowed = tick - 600L;

            while (iterator.hasNext())
            {
                Long key = (Long)iterator.next();
                CachedNode cachedNode;

                // A key whose map entry is already gone is also dropped from the list. Removing
                // through the iterator keeps cacheKeys and nodeCache in step.
                if ((cachedNode = (CachedNode)nodeCache.getValue(key.longValue())) == null || cachedNode.lastUsedTick < oldestAllowed)
                {
                    iterator.remove();
                    nodeCache.remove(key.longValue());
                }
            }
        }
    }
}

/*
 * Tile entity that advances a moving block from a saved start progress toward 1.0. As it goes it
 * pushes entities along a direction taken from BlockTables at easeIndex, and when it finishes it
 * removes itself and places the stored block. Each onAdded call copies progress into
 * startProgress, then either finishes or moves progress on by 0.5, while start() jumps straight to
 * completion. The ease methods blend between those two values and scale what remains by one axis
 * table entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ParticleBurst extends TileEntityBase
{
    private static final String EMPTY_NAME = "";
    private int easeIndex;
    private BlockBase block;
    private int count;
    private boolean repeating;
    private List particles;
    private boolean reversed;
    private float startProgress;
    private float progress;

    public ParticleBurst()
    {
        particles = new ArrayList();
    }

    /**
     * Remaining Y offset: with startProgress 0.5, progress 1.0 and f 0.5, lerpProgress gives 0.75,
     * so the result is 0.25 times yTable[easeIndex], negated when reversed.
     */
    public float easeIn(float f)
    {
        if(reversed)
        {
            return (lerpProgress(f) - 1.0F) * BlockTables.yTable[easeIndex];
        } else
        {
            return (1.0F - lerpProgress(f)) * BlockTables.yTable[easeIndex];
        }
    }

    /**
     * Same formula as easeIn, scaled by the z table entry instead of the y one.
     */
    public float easeOut(float f)
    {
        if(reversed)
        {
            return (lerpProgress(f) - 1.0F) * BlockTables.zTable[easeIndex];
        } else
        {
            return (1.0F - lerpProgress(f)) * BlockTables.zTable[easeIndex];
        }
    }

    /**
     * Same formula again, scaled by the x table entry.
     */
    public float easeInPower(float f)
    {
        if(reversed)
        {
            return (lerpProgress(f) - 1.0F) * BlockTables.xTable[easeIndex];
        } else
        {
            return (1.0F - lerpProgress(f)) * BlockTables.xTable[easeIndex];
        }
    }

    /**
     * Linear blend from startProgress to progress; f is clamped only from above, so a negative f
     * extrapolates below startProgress.
     */
    public float lerpProgress(float f)
    {
        if(f > 1.0F)
        {
            f = 1.0F;
        }
        return startProgress + (progress - startProgress) * f;
    }

    public boolean isRepeating()
    {
        return repeating;
    }

    public ParticleBurst(BlockBase shape, int power, int easeIndex, boolean reversed, boolean repeating)
    {
        particles = new ArrayList();
        block = shape;
        count = power;
        this.easeIndex = easeIndex;
        this.reversed = reversed;
        this.repeating = repeating;
    }

    @Override
    public int getCachedLightIndex()
    {
        return count;
    }

    /**
     * Does nothing once startProgress has reached 1.0 or when there is no world. Both fields are
     * set to 1.0 first, so a repeated call does nothing. The stored block is placed only while the
     * position still holds KeywordTokens.tokV, with count as its extra value and flag 3.
     */
    public void start()
    {
        if(startProgress < 1.0F && world != null)
        {
            startProgress = progress = 1.0F;
            world.removeTileEntityAt(x, y, z);
            refreshState();
            if(world.getBlockToken(x, y, z) == KeywordTokens.tokV)
            {
                world.setBlockToken(x, y, z, block, count, 3);
                world.notifyBlock(x, y, z, block);
            }
        }
    }

    public void finishMoving()
    {
        this.start();
    }

    private void refreshState()
    {
        this.invalidate();
    }

    public boolean isReversed()
    {
        return reversed;
    }

    public int getEaseIndex()
    {
        return easeIndex;
    }

    public BlockBase getShape()
    {
        return block;
    }

    @Override
    public void onAdded()
    {
        // Records where the previous step ended, so the ease methods and the push cover only this
        // step.
        startProgress = progress;
        if(startProgress >= 1.0F)
        {
            // The final push uses offset 1.0, which spawnParticles turns into 0 in both
            // directions, and a fixed speed of 0.25.
            spawnParticles(1.0F, 0.25F);
            world.removeTileEntityAt(x, y, z);
            refreshState();
            if(world.getBlockToken(x, y, z) == KeywordTokens.tokV)
            {
                world.setBlockToken(x, y, z, block, count, 3);
                world.notifyBlock(x, y, z, block);
            }
            return;
        }
        // Each call adds 0.5, clamped to 1.0, so starting from 0 the block finishes on the third
        // call: 0.5, then 1.0, then the finishing branch.
        progress += 0.5F;
        if(progress >= 1.0F)
        {
            progress = 1.0F;
        }
        if(reversed)
        {
            // Only reversed movement pushes entities while stepping; the speed is the step size
            // plus 0.0625, so a step from 0 to 0.5 gives 0.5625.
            spawnParticles(progress, (progress - startProgress) + 0.0625F);
        }
    }

    // Pushes every entity inside the affected area along the current direction.
    private void spawnParticles(float offset, float speed)
    {
        // Reversed maps 0.25 to 0.75; forward maps 0.5 to -0.5.
        if(reversed)
        {
            offset = 1.0F - offset;
        } else
        {
            offset -= 1.0F;
        }
        BoundingBox holder;
        List list;
label0:
        {
            holder = KeywordTokens.tokV.findEntities(world, x, y, z, block, offset, easeIndex);
            if(holder != null)
            {
                // If there is no box, or no entities inside it, the method returns without moving
                // anything.
                list = world.getEntitiesExcluding(null, holder);
                if(!list.isEmpty())
                {
                    break label0;
                }
            }
            return;
        }
        // particles is only a scratch list and is cleared after each use, so entities never carry
        // over into the next call.
        particles.addAll(list);
        for(Iterator iterator = particles.iterator(); iterator.hasNext();)
        {
            Entity entity = (Entity)iterator.next();
            entity.moveEntity(speed * BlockTables.xTable[easeIndex], speed * BlockTables.yTable[easeIndex], speed * BlockTables.zTable[easeIndex]);
        }

        particles.clear();
    }

    @Override
    public void readFromNbt(CompoundTag tag)
    {
        super.readFromNbt(tag);
        block = BlockBase.fromId(tag.getInt(ChunkKeyParser.decodeString("")));
        count = tag.getInt(KeywordTables.decodeString(""));
        easeIndex = tag.getInt(ChunkKeyParser.decodeString(""));
        startProgress = tag.getFloat(KeywordTables.decodeString(""));
        // Only one progress value is stored, so both fields start out equal after loading.
        progress = startProgress;
        reversed = tag.getBoolean(ChunkKeyParser.decodeString(""));
    }

    @Override
    public void writeToNbt(CompoundTag tag)
    {
        super.writeToNbt(tag);
        tag.setInt(KeywordTables.decodeString(""), BlockBase.getIdOf(block));
        tag.setInt(ChunkKeyParser.decodeString(""), count);
        tag.setInt(KeywordTables.decodeString(""), easeIndex);
        tag.setFloat(ChunkKeyParser.decodeString(""), startProgress);
        tag.setBoolean(KeywordTables.decodeString(""), reversed);
    }
}

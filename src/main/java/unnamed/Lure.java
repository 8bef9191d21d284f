/*
 * An entity anchored at a block cell that can take over leashed mobs from a player. interact
 * re-ties to this entity any mob within 7 blocks that the player is leading. If nothing moves, the
 * entity removes itself on the server and, for creative players, releases mobs tied to it. create
 * spawns a new one with forceSpawn set, and find returns one at exact block coordinates. It writes
 * nothing to NBT, and isPersistent returns false.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class Lure extends WireSegment
{
    private static final String EMPTY = "";

public Lure(World world, int x, int y, int z)
{
    super(world, x, y, z, 0);
    // The 0.5 offsets put the entity at the centre of the cell: block (10, 64, -3) gives (10.5,
    // 64.5, -2.5).
    this.setPosition((double)x + 0.5D, (double)y + 0.5D, (double)z + 0.5D);
}

public Lure(World world)
{
    super(world);
}

public void setTarget(Entity entity)
{
}

public void setFacing(int facing)
{
}

public boolean isWithinRange(double distanceSq)
{
    // The argument is a squared distance, so 1024 means a range of 32 blocks.
    return distanceSq < 1024.0D;
}

public int getPowerSteps()
{
    return 9;
}

public int getMaxPower()
{
    return 9;
}

public boolean isLavaBelow()
{
    return super.world.getBlock(super.x, super.y, super.z).getRenderType() == 11;
}

public boolean interact(PlayerEntity3 player)
{
    ItemStack4 held = player.getHeldItem();
    boolean attached = false;
    List mobs;
    Iterator iterator;
    Mob2 mob;
    double range;

    // Transfer happens only on the server and only while the leash item is held; the box reaches 7
    // blocks in each direction, a 14-block cube.
    if (held != null && held.getItem() == KeywordTokens2.leash && !world.isRemote)
    {
        range = 7.0D;
        mobs = world.getEntitiesOfClass(Mob2.class, BoundingBox.create(super.posX - range, super.posY - range, super.posZ - range, super.posX + range, super.posY + range, super.posZ + range));

        if (mobs != null)
        {
            for (iterator = mobs.iterator(); iterator.hasNext(); )
            {
                mob = (Mob2)iterator.next();

                if (mob.isLeashed() && mob.getLeashHolder() == player)
                {
                    // Each mob the player is leading is re-tied to this entity; attached records
                    // that at least one moved.
                    mob.setLeashHolder(this);
                    attached = true;
                }
            }
        }
    }

    // With nothing attached, clicking removes the entity on the server. In creative mode, mobs
    // still tied to it are also released.
    if (!world.isRemote && !attached)
    {
        setDead();

        if (player.abilities.creativeMode)
        {
            range = 7.0D;
            mobs = world.getEntitiesOfClass(Mob2.class, BoundingBox.create(super.posX - range, super.posY - range, super.posZ - range, super.posX + range, super.posY + range, super.posZ + range));

            if (mobs != null)
            {
                for (iterator = mobs.iterator(); iterator.hasNext(); )
                {
                    mob = (Mob2)iterator.next();

                    if (mob.isLeashed() && mob.getLeashHolder() == this)
                    {
                        mob.dropLeash(true, false);
                    }
                }

                return true;
            }
        }
    }

    // Every path returns true, including on the client.
    return true;
}

public void entityInit()
{
    super.entityInit();
}

public void readEntityFromNBT(CompoundTag tag)
{
}

public void writeEntityToNBT(CompoundTag tag)
{
}

public boolean isPersistent(CompoundTag tag)
{
    return false;
}

public static Lure create(World world, int x, int y, int z)
{
    Lure lure = new Lure(world, x, y, z);
    lure.forceSpawn = true;
    world.spawnEntityInWorld(lure);
    return lure;
}

public static Lure find(World world, int x, int y, int z)
{
    int blockX = x;
    // Searches one block out on each side, then keeps the first entry whose block coordinates
    // match exactly; a null list or no match returns null.
    List lures = world.getEntitiesOfClass(Lure.class, BoundingBox.create((double)x - 1.0D, (double)y - 1.0D, (double)z - 1.0D, (double)x + 1.0D, (double)y + 1.0D, (double)z + 1.0D));

    if (lures != null)
    {
        Iterator iterator = lures.iterator();
        Lure lure;

        do
        {
            if (!iterator.hasNext())
            {
                lure = null;
                return lure;
            }

            lure = (Lure)iterator.next();
        }
        while (lure.x != blockX || lure.y != y || lure.z != z);

        return lure;
    }
    else
    {
        return null;
    }
}
}

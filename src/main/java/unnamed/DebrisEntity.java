/*
 * A short-lived entity that hops upward, falls with drag and bounce, and trails a particle each
 * tick. When its counter runs out it is removed and explodes on the server side; the counter is
 * saved with the entity.
 */
package unnamed;

public final class DebrisEntity extends Entity implements OwnedEntity
{
    /**
     * Ticks left; saved as a byte, so it must stay within -128 to 127, which holds for 80.
     */
    public int lifetime;
    private Mob model;
    private static final String emptyText = "";

    private void spawnDebris()
    {
        world.createExplosion(this, posX, posY, posZ, 4.0F, true);
    }

    public float getGravity()
    {
        return 0.0F;
    }

    public Mob getOwner()
    {
        return this.model;
    }

    @Override
    public boolean isAlive()
    {
        return !isDead;
    }

    @Override
    public boolean canBeCollidedWith()
    {
        return false;
    }

    public void onImpact() {}

    public DebrisEntity(World world)
    {
        super(world);
        preventEntitySpawning = true;
        setSize(0.98F, 0.98F);
        yOffset = height / 2.0F;
    }

    public DebrisEntity(World world, double x, double y, double z, Mob model)
    {
        this(world);
        setPosition(x, y, z);
        // Speed is 0.02 in a random horizontal direction. The previous position is set to the
        // spawn point so both positions agree on the first tick.
        float angle = (float)(Math.random() * Math.PI * 2.0D);
        motionX = -(float)Math.sin((double)angle) * 0.02F;
        motionY = 0.20000000298023224D;
        motionZ = -(float)Math.cos((double)angle) * 0.02F;
        this.lifetime = 80;
        prevPosX = x;
        prevPosY = y;
        prevPosZ = z;
        this.model = model;
    }

    @Override
    public void tick()
    {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        // Gravity of 0.04 is applied before the move, then 0.98 drag. On the ground the bounce
        // halves and reverses vertical speed, e.g. -0.3 becomes 0.15.
        motionY -= 0.03999999910593033D;
        moveEntity(motionX, motionY, motionZ);
        motionX *= 0.9800000190734863D;
        motionY *= 0.9800000190734863D;
        motionZ *= 0.9800000190734863D;

        if (onGround)
        {
            motionX *= 0.699999988079071D;
            motionZ *= 0.699999988079071D;
            motionY *= -0.5D;
        }

        // Post-decrement tests the old value, so from 80 it emits particles for 80 ticks and
        // detonates on the 81st; clients only mark it dead.
        if (this.lifetime-- <= 0)
        {
            setDead();

            if (!world.isRemote)
            {
                this.spawnDebris();
            }
        }
        else
        {
            world.spawnParticle(TagKeys.decode(""), posX, posY + 0.5D, posZ, 0.0D, 0.0D, 0.0D);
        }
    }

    @Override
    public void writeEntityToNBT(CompoundTag tag)
    {
        tag.setByte(NbtKeys.decode(""), (byte)this.lifetime);
    }

    @Override
    public void readEntityFromNBT(CompoundTag tag)
    {
        this.lifetime = tag.getByte(TagKeys.decode(""));
    }

    @Override
    public void entityInit()
    {
    }
}

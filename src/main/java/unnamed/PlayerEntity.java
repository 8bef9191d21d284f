/*
 * Thrown projectile that, on impact, damages the entity it hits through a thrown-damage source
 * naming itself and its thrower, spawns eight particles and is removed when the world is not
 * remote.
 */
package unnamed;

public final class PlayerEntity extends PhysicsEntity
{
    public PlayerEntity(World world, Mob session)
    {
        super(world, session);
    }

    public PlayerEntity(World world)
    {
        super(world);
    }

    public PlayerEntity(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }

    @Override
    public void onImpact(RenderSettings damageSource)
    {
        if (damageSource.sprite != null)
        {
            // Damage is 3 for a HostileMob and 0 for anything else. attackEntityFrom is still
            // called in the zero case.
            int i = 0;

            if (damageSource.sprite instanceof HostileMob)
            {
                i = 3;
            }

            damageSource.sprite.attackEntityFrom(DamageSource.causeThrownDamage(this, getThrower()), i);
        }

        for (int j = 0; j < 8; ++j)
        {
            worldObj.spawnParticle(LiteralDecoder.decode(""), posX, posY, posZ, 0.0D, 0.0D, 0.0D);
        }

        // Particles spawn on both sides, but only the non-remote side removes the entity.
        if (!worldObj.isRemote)
        {
            setDead();
        }
    }

    private static final String EMPTY_STRING = "";
}

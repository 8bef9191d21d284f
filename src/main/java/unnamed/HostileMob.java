/*
 * Fire-immune mob that rises toward its attack target, slows its own falls, takes drowning damage
 * in water and spawns WalkingEntity projectiles in charged volleys. A flag bit in data-watcher
 * slot 16, registered in entityInit, records the charged state; setCharged writes it, and
 * isCharged and isBurning read it. updateAITick runs movement and effects each tick, while
 * moveAlong chooses between melee and ranged attacks.
 */
package unnamed;

public final class HostileMob extends MobEntity
{
    @Override
    public String getHurtSound()
    {
        return HostileMobStrings.decodeString("");
    }

    @Override
    public String getDeathSound()
    {
        return HostileMobStrings.decodeString("");
    }

    @Override
    public String getAmbientSound()
    {
        return HostileMobEffectStrings.decodeString("");
    }

    @Override
    public Item getDropItem()
    {
        return Items.ROTTEN_FLESH;
    }

    @Override
    public void dropFewItems(boolean flag, int x)
    {
        if (flag)
        {
            // Drops 0 to x + 1 rotten flesh; x must be above -2 because nextInt needs a positive
            // bound.
            int count = random.nextInt(2 + x);
            for (int index = 0; index < count; index++)
                dropItem(Items.ROTTEN_FLESH, 1);

        }
    }

    public HostileMob(World worldObj)
    {
        super(worldObj);
        isImmuneToFire = true;
        experienceValue = 10;
    }

    @Override
    public void applyEntityAttributes()
    {
        super.applyEntityAttributes();
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(6D);
        
    }

    @Override
    public void entityInit()
    {
        super.entityInit();
        // Slot 16 must exist before isCharged or setCharged read it; bit 0 starts cleared.
        dataWatcher.addObject(16, new Byte((byte)0));
    }

    @Override
    public boolean canSpawnAt()
    {
        return true;
    }

    @Override
    public int getPackedLight(float x)
    {
        return 0xf000f0;
    }

    @Override
    public float getBrightness(float x)
    {
        return 1.0F;
    }

    @Override
    public void updateAITick()
    {
        if (!worldObj.isRemote)
        {
            if (isInWater())
                attackEntityFrom(DamageSource.drown, 1.0F);
            // Every 100 ticks the hover offset is re-rolled around 0.5 with spread 3, so a
            // Gaussian draw of 1 gives 3.5; a larger offset keeps the mob lower relative to its
            // target.
            _tickCount2--;
            if (_tickCount2 <= 0)
            {
                _tickCount2 = 100;
                _moveOffset = 0.5F + (float)random.nextGaussian() * 3F;
            }
            
            // rise while the target's eyes are above our own plus the offset
            if (getAttackTarget() != null && getAttackTarget().posY + (double)getAttackTarget().getEyeHeight() > posY + (double)getEyeHeight() + (double)_moveOffset)
                motionY += (0.30000001192092896D - motionY) * 0.30000001192092896D;
        }
        // About one tick in 24 plays a sound with volume 1 to 2 and pitch 0.3 to 1.0.
        if (random.nextInt(24) == 0)
            worldObj.playSound(posX + 0.5D, posY + 0.5D, posZ + 0.5D, HostileMobStrings.decodeString(""), 1.0F + random.nextFloat(), random.nextFloat() * 0.7F + 0.3F);
        // Airborne descent keeps 60% of its speed each tick, so falls are slow.
        if (!onGround && motionY < 0.0D)
            motionY *= 0.59999999999999998D;
        for (int index = 0; index < 2; index++)
            worldObj.spawnParticle(HostileMobEffectStrings.decodeString(""), posX + (random.nextDouble() - 0.5D) * (double)width, posY + random.nextDouble() * (double)height, posZ + (random.nextDouble() - 0.5D) * (double)width, 0.0D, 0.0D, 0.0D);

        super.updateAITick();
    }

    @Override
    public void fall(float f)
    {
    }

    @Override
    public void moveAlong(Entity e, float f)
    {
        // Melee needs no cooldown, f under 2 and vertically overlapping boxes; it then sets a
        // 20-tick cooldown.
        if (attackTime <= 0 && f < 2.0F && e.boundingBox.maxY > boundingBox.minY && e.boundingBox.minY < boundingBox.maxY)
        {
            attackTime = 20;
            attackEntityAsMob(e);
        }
        else
        if (f < 30F)
        {
            double x = e.posX - posX;
            double y = e.boundingBox.minY + (double)(e.height / 2.0F) - (posY + (double)(height / 2.0F));
            double z = e.posZ - posZ;
            // Volley cycle: count 1 sets a 60-tick wind-up and the charged flag, counts 2 to 4
            // each fire one shot 6 ticks apart, and count 5 fires nothing, rests 100 ticks, resets
            // and clears the flag, giving three shots per cycle.
            if (attackTime == 0)
            {
                _chargeCount++;
                if (_chargeCount == 1)
                {
                    attackTime = 60;
                    setCharged(true);
                } else
                if (_chargeCount <= 4)
                {
                    attackTime = 6;
                } else
                {
                    attackTime = 100;
                    _chargeCount = 0;
                    setCharged(false);
                }
                if (_chargeCount > 1)
                {
                    // Aim spread grows with the square root of f: f = 16 gives a Gaussian scale of
                    // 2.
                    float sqrt = MathHelper.sqrtFloat(f) * 0.5F;
                    worldObj.playAuxEffect(null, 1009, (int)posX, (int)posY, (int)posZ, 0);
                    for (int index = 0; index < 1; index++)
                    {
                        WalkingEntity fireball = new WalkingEntity(worldObj, this, x + random.nextGaussian() * (double)sqrt, y, z + random.nextGaussian() * (double)sqrt);
                        fireball.posY = posY + (double)(height / 2.0F) + 0.5D;
                        worldObj.spawnEntity(fireball);
                    }
    
                }
            }
            // Converts the horizontal direction to degrees and shifts by 90; a target straight
            // along +z gives yaw 0.
            rotationYaw = (float)(Math.atan2(z, x) * 180D / 3.141592653589793D) - 90F;
            hasAttacked = true;
        }
    }

    public boolean isCharged()
    {
        byte a = dataWatcher.getByte(16);
        byte b = 1;
        if ((a & b) != 0)
            return true;
        else
            return false;
    }

    public void setCharged(boolean flag)
    {
        byte a;
        if (flag)
            a = 1;
        else
            a = 0;
        byte b = dataWatcher.getByte(16);
        // Clears bit 0 and ORs in the flag, keeping the other bits: 6 with true becomes 7.
        dataWatcher.setByte(16, (byte)(b & 0xfffffffe | a & 1));
    }

    @Override
    public boolean isBurning()
    {
        return isCharged();
    }

    private static final String _key = "";
    private int _chargeCount;
    private int _tickCount2;
    private float _moveOffset = 0.5F;
}

package unnamed;

import java.util.Random;

public class Spider extends MobEntity
{
    private static final String EMPTY = "";

    public Spider(World world)
    {
        super(world);
        this.setSize(1.4F, 0.9F);
    }

    public void entityInit()
    {
        super.entityInit();
        this.dataWatcher.addObject(16, new Byte((byte)0));
    }

    /**
     * Returns this mob's move type.
     */
    public MobCategory getCreatureType()
    {
        return MobCategory.ARTHROPOD;
    }

    /**
     * Called on first spawn; may spawn a companion and pick a random potion effect for this mob.
     */
    public SpawnData onInitialSpawn(SpawnData data) {
        SpawnData result = super.onInitialSpawn(data);

        if (world.rand.nextInt(100) == 0) {
            Skeleton companion = new Skeleton(world);
            companion.setLocationAndAngles(posX, posY, posZ, rotationYaw, 0.0F);
            companion.onInitialSpawn((SpawnData) null);
            world.spawnEntityInWorld(companion);
            companion.mountEntity(this);
        }

        if (result == null) {
            result = new Spider.GroupData();

            if (world.difficulty == FilterFormat.HARD.getId() && world.rand.nextFloat() < 0.1F * world.getLocalDifficulty(posX, posY, posZ)) {
                ((Spider.GroupData) result).pickEffect(world.rand);
            }
        }

        int effectId;

        if (result instanceof Spider.GroupData && (effectId = ((Spider.GroupData) result).effectId) > 0 && Potion.potionTypes[effectId] != null) {
            addEffect(new ItemStack2(effectId, Integer.MAX_VALUE));
        }

        return result;
    }

    public String getHurtSound() {
        return StringCodecException.decodeString(EMPTY);
    }

    public boolean canBeAffected(ItemStack2 effect) {
        if (effect.getId() == Potion.resistance.id) {
            return false;
        }
        else {
            return super.canBeAffected(effect);
        }
    }

    public String getHurtSound2() {
        return TelemetrySession.decryptString(EMPTY);
    }

    public String getHurtSound3() {
        return TelemetrySession.decryptString(EMPTY);
    }

    /**
     * Plays step sound at given x, y, z for the entity
     */
    public void playStepSound(int x, int y, int z, BlockBase block) {
        this.playSound(StringCodecException.decodeString(EMPTY), 0.15F, 1.0F);
    }

    /**
     * Returns the item this mob drops.
     */
    public Item getDropItem() {
        return KeywordTokens2.spiderDrop;
    }

    /**
     * Drops this mob's loot; when recentlyHit is set, the rare drop's chance grows with looting.
     */
    public void dropLoot(boolean recentlyHit, int looting)
    {
        super.dropLoot(recentlyHit, looting);

        if (recentlyHit && (this.rand.nextInt(3) == 0 || this.rand.nextInt(1 + looting) > 0))
        {
            this.dropItem(KeywordTokens2.spiderRareDrop, 1);
        }
    }

    /**
     * Returns whether this mob is climbing.
     */
    public boolean isClimbing()
    {
        return this.hasClimbFlag();
    }

    /**
     * Sets or clears the climbing bit of the watched byte in slot 16.
     */
    public void setClimbFlag(boolean climbing)
    {
        byte flags = this.dataWatcher.getWatchableObjectByte(16);

        if (climbing)
        {
            flags = (byte)(flags | 1);
        }
        else
        {
            flags &= -2;
        }

        this.dataWatcher.updateObject(16, Byte.valueOf(flags));
    }

    /**
     * Returns true if bit 0x01 of the watched byte in slot 16 is set. The byte is updated using setClimbFlag.
     */
    public boolean hasClimbFlag()
    {
        return (this.dataWatcher.getWatchableObjectByte(16) & 1) != 0;
    }

    /**
     * Only looks for a target while dark enough.
     */
    public Entity findTarget()
    {
        if (this.getBrightness(1.0F) < 0.5F)
        {
            return this.world.getClosestPlayer(this, 16.0D);
        }

        return null;
    }

    /**
     * Intentionally empty for this mob.
     */
    public void ignoreEffect()
    {
    }

    public void attackEntity(Entity target, float distance)
    {
        if (this.getBrightness(1.0F) > 0.5F && this.rand.nextInt(100) == 0)
        {
            this.attackTarget = null;
            return;
        }

        if (distance > 2.0F && distance < 6.0F && this.rand.nextInt(10) == 0)
        {
            // leap towards the target when standing on the ground
            if (this.onGround)
            {
                double dx = target.posX - this.posX;
                double dz = target.posZ - this.posZ;
                float horizontal = MathUtil.sqrt(dx * dx + dz * dz);
                this.motionX = dx / (double)horizontal * 0.5D * 0.800000011920929D + this.motionX * 0.20000000298023224D;
                this.motionZ = dz / (double)horizontal * 0.5D * 0.800000011920929D + this.motionZ * 0.20000000298023224D;
                this.motionY = 0.4000000059604645D;
            }
        }
        else
        {
            super.attackEntity(target, distance);
        }
    }

    public void tick()
    {
        super.tick();

        if (!this.world.isRemote)
        {
            this.setClimbFlag(this.isCollidedHorizontally);
        }
    }

    public void applyEntityAttributes()
    {
        super.applyEntityAttributes();
        this.getAttribute(Attributes.maxHealth).setBaseValue(16.0D);
        this.getAttribute(Attributes.movementSpeed).setBaseValue(0.800000011920929D);
    }

    public static class GroupData implements SpawnData {
        public int effectId;
        private static final String EMPTY = "";

        public GroupData() {}

        public void pickEffect(Random random)
        {
            int roll = random.nextInt(5);

            if (roll <= 1)
            {
                this.effectId = Potion.jump.id;
            }
            else if (roll <= 2)
            {
                this.effectId = Potion.damageBoost.id;
            }
            else if (roll <= 3)
            {
                this.effectId = Potion.regeneration.id;
            }
            else if (roll <= 4)
            {
                this.effectId = Potion.harm.id;
            }
        }
    }
}

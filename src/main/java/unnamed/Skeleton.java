/*
 * Mob with two variants stored as a watched byte at index 13. Variant 1 is larger and fire-immune,
 * sets its projectiles alight, drops coal and a skull, and applies the wither effect on melee
 * hits. setCombatTask picks the priority-4 goal from the held item: a bow gives leapHelper and
 * anything else gives attackGoal. It is re-run after loading, on server-side construction and
 * whenever slot 0 changes. onValueChanged fires a SeekingEntity at a target, and onSpawn chooses
 * the variant and the starting gear.
 */
package unnamed;

import java.util.Calendar;

public final class Skeleton extends MobEntity implements ValueListener {
    private MeleeAttackGoal attackGoal;
    private Fader leapHelper;

    public void setSitting(final int type) {
        // Type 1 also sets fire immunity and the larger hitbox; every other value restores normal
        // size and clears immunity.
        this.dataWatcher.updateObject(13, (byte)type);
        this.isImmuneToFire = (type == 1);
        if (this.isImmuneToFire) {
            this.setSize(0.72f, 2.34f);
        }
        else {
            this.setSize(0.6f, 1.8f);
        }
    }
    
    @Override
    public boolean isAiEnabled() {
        return true;
    }
    
    public int getVariant() {
        // Index 13 is registered with 0 in entityInit, so a fresh skeleton reports variant 0.
        return this.dataWatcher.getWatchableByte(13);
    }
    
    @Override
    public void readEntityFromNBT(final CompoundTag nbttagcompound) {
        super.readEntityFromNBT(nbttagcompound);
        if (nbttagcompound.hasKey(StringCipher.decode(""), 99)) {
            this.setSitting(nbttagcompound.getByte(StringVault.decode("")));
        }
        // Rebuilds the priority-4 goal so it matches the equipment just loaded.
        this.setCombatTask();
    }
    
    public Skeleton(final World worldIn) {
        super(worldIn);
        this.leapHelper = new Fader(this, 1.0, 20, 60, 15.0F);
        this.attackGoal = new MeleeAttackGoal(this, PlayerEntity3.class, 1.2, false);
        this.goalSelector.addTask(1, new WanderGoal(this));
        this.goalSelector.addTask(2, new RestrictSunTask(this));
        this.goalSelector.addTask(3, new FleeSunTask(this, 1.0));
        this.goalSelector.addTask(5, new MoveToTargetGoal2(this, 1.0));
        this.goalSelector.addTask(6, new TargetNearestTask(this, PlayerEntity3.class, 8.0f));
        this.goalSelector.addTask(6, new SmokeComponent(this));
        this.targetSelector.addTask(1, new TargetSeekingTask(this, false));
        this.targetSelector.addTask(2, new ClosestMatchFinder(this, PlayerEntity3.class, 0, true));
        // On clients, or with no world, no combat goal is added here.
        if (worldIn != null && !worldIn.isRemote) {
            this.setCombatTask();
        }
    }
    
    @Override
    public double getYOffset() {
        return super.getYOffset() - 0.5;
    }
    
    @Override
    public void playStepSound(final int x, final int y, final int z, final BlockBase blockIn) {
        this.playSound(StringCipher.decode(""), 0.15f, 1.0f);
    }
    
    @Override
    public String getHurtSound() {
        return StringVault.decode("");
    }
    
    @Override
    public void entityInit() {
        super.entityInit();
        this.dataWatcher.addObject(13, (byte)0);
    }
    
    @Override
    public void updateRidden() {
        super.updateRidden();
        if (this.ridingEntity instanceof PathingEntity) {
            this.bodyYaw = ((PathingEntity)this.ridingEntity).bodyYaw;
        }
    }
    
    @Override
    public void onValueChanged(final Mob targetEntity, final float distanceFactor) {
        // The last argument falls as difficulty rises: 14 at difficulty 0, 2 at difficulty 3.
        final SeekingEntity entityarrow = new SeekingEntity(this.world, this, targetEntity, 1.6f, 14 - this.world.difficulty * 4);
        final int i = EnchantmentHelper.getLevel(Enchantment.power.id, this.getHeldItem());
        final int j = EnchantmentHelper.getLevel(Enchantment.punch.id, this.getHeldItem());
        // For example, distanceFactor 1.0 at difficulty 2 gives 2.0 + 0.22 = 2.22 plus Gaussian
        // noise with spread 0.25; power level 2 then adds 2 * 0.5 + 0.5 = 1.5.
        entityarrow.setDamage(distanceFactor * 2.0f + this.rand.nextGaussian() * 0.25 + this.world.difficulty * 0.11f);
        if (i > 0) {
            entityarrow.setDamage(entityarrow.getDamage() + i * 0.5 + 0.5);
        }
        if (j > 0) {
            entityarrow.setKnockback(j);
        }
        if (EnchantmentHelper.getLevel(Enchantment.flame.id, this.getHeldItem()) > 0 || this.getVariant() == 1) {
            entityarrow.setFire(100);
        }
        // The divisor lies in 0.8 to 1.2, so the sound's pitch ranges from about 0.83 to 1.25.
        this.playSound(StringCipher.decode(""), 1.0f, 1.0f / (this.getRandom().nextFloat() * 0.4f + 0.8f));
        this.world.spawnEntity(entityarrow);
    }
    
    @Override
    public void writeEntityToNBT(final CompoundTag nbttagcompound) {
        super.writeEntityToNBT(nbttagcompound);
        nbttagcompound.setByte(StringVault.decode(""), (byte)this.getVariant());
    }
    
    @Override
    public MobCategory getCreatureType() {
        return MobCategory.UNDEAD;
    }
    
    @Override
    public void setEquipment(final int slotIn, final ItemStack4 stack) {
        super.setEquipment(slotIn, stack);
        // Only a main-hand change on the server swaps the combat goal, for example from bow to
        // sword.
        if (!this.world.isRemote && slotIn == 0) {
            this.setCombatTask();
        }
    }
    
    @Override
    public void dropRareLoot(final int lootingLevel) {
        if (this.getVariant() == 1) {
            this.dropStack(new ItemStack4(Items.skull, 1, 1), 0.0f);
        }
    }
    
    @Override
    public void onDeath(final DamageSource cause) {
        super.onDeath(cause);
        if (cause.getImmediateSource() instanceof SeekingEntity && cause.getTrueSource() instanceof PlayerEntity3) {
            final PlayerEntity3 shooter = (PlayerEntity3)cause.getTrueSource();
            final double dx = shooter.posX - this.posX;
            final double dz = shooter.posZ - this.posZ;
            // shot from at least 50 blocks away (horizontally)
            if (dx * dx + dz * dz >= 2500.0) {
                shooter.triggerAchievement(Achievements.longShot);
            }
        }
    }
    
    @Override
    public void addRandomArmor() {
        super.addRandomArmor();
        this.setEquipment(0, new ItemStack4(Items.bow));
    }
    
    @Override
    public void onLivingUpdate() {
        // burn in daylight unless a damageable helmet is worn
        if (this.world.isDaytime() && !this.world.isRemote) {
            final float f = this.getBrightness(1.0f);
            // Burns only above brightness 0.5, with a per-tick chance of (f - 0.4) * 2 / 30: at f
            // = 1.0 that is 1.2 / 30 = 4%, and at f = 0.6 about 1.3%.
            if (f > 0.5f && this.rand.nextFloat() * 30.0f < (f - 0.4f) * 2.0f && this.world.canSeeSky(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ))) {
                boolean flag = true;
                final ItemStack4 itemstack = this.getEquipmentForSlot(4);
                // Any helmet prevents the fire. A damageable one gains 0 or 1 damage and is
                // removed once it reaches its maximum.
                if (itemstack != null) {
                    if (itemstack.isDamageable()) {
                        itemstack.setItemDamage(itemstack.getItemDamage() + this.rand.nextInt(2));
                        if (itemstack.getItemDamage() >= itemstack.getMaxDamage()) {
                            this.onItemBroken(itemstack);
                            this.setEquipment(4, null);
                        }
                    }
                    flag = false;
                }
                if (flag) {
                    this.setFire(8);
                }
            }
        }
        // Clients only learn the variant through the watched byte, so the larger size is reapplied
        // here each tick.
        if (this.world.isRemote && this.getVariant() == 1) {
            this.setSize(0.72f, 2.34f);
        }
        super.onLivingUpdate();
    }
    
    @Override
    public void dropFewItems(final boolean recentlyHit, final int lootingModifier) {
        if (this.getVariant() == 1) {
            // nextInt(3 + looting) - 1 can be -1, and then the loop does nothing. With looting 0
            // the count is 0, 0 or 1 with equal chance, so two times in three there is no coal.
            for (int i = this.rand.nextInt(3 + lootingModifier) - 1, j = 0; j < i; ++j) {
                this.dropItem(Items.coal, 1);
            }
        }
        else {
            for (int i = this.rand.nextInt(3 + lootingModifier), j = 0; j < i; ++j) {
                this.dropItem(Items.arrow, 1);
            }
        }
        // Bones drop for both variants, 0 to 2 + looting of them.
        for (int i = this.rand.nextInt(3 + lootingModifier), j = 0; j < i; ++j) {
            this.dropItem(Items.bone, 1);
        }
    }
    
    @Override
    public String getLivingSound() {
        return StringCipher.decode("");
    }
    
    @Override
    public Item getDropItem() {
        return Items.arrow;
    }
    
    @Override
    public void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getAttribute(Attributes.movementSpeed).setBaseValue(0.25);
    }
    
    @Override
    public boolean attackEntityAsMob(final Entity entityIn) {
        if (super.attackEntityAsMob(entityIn)) {
            // The effect is added only when the base attack reported success.
            if (this.getVariant() == 1 && entityIn instanceof Mob) {
                ((Mob)entityIn).addEffect(new ItemStack2(Potion.witherPotion.id, 200));
            }
            return true;
        }
        return false;
    }
    
    public void setCombatTask() {
        // Both goals are removed first, so this method leaves at most one of them at priority 4;
        // an empty hand counts as melee.
        this.goalSelector.removeTask(this.attackGoal);
        this.goalSelector.removeTask(this.leapHelper);
        final ItemStack4 itemstack = this.getHeldItem();
        if (itemstack != null && itemstack.getItem() == Items.bow) {
            this.goalSelector.addTask(4, this.leapHelper);
        }
        else {
            this.goalSelector.addTask(4, this.attackGoal);
        }
    }
    
    @Override
    public SpawnData onSpawn(SpawnData livingdata) {
        livingdata = super.onSpawn(livingdata);
        // In a DimensionSettings world, 4 of the 5 possible nextInt(5) results make variant 1 with
        // a stone sword and attack damage 4.
        if (this.world.provider instanceof DimensionSettings && this.getRandom().nextInt(5) > 0) {
            this.goalSelector.addTask(4, this.attackGoal);
            this.setSitting(1);
            this.setEquipment(0, new ItemStack4(Items.stoneSword));
            this.getAttribute(Attributes.attackDamage).setBaseValue(4.0);
        }
        else {
            this.goalSelector.addTask(4, this.leapHelper);
            this.addRandomArmor();
            this.enchantEquipment();
        }
        // The pickup chance scales with local difficulty: at 1.0 it is 55%.
        this.setCanPickUpLoot(this.rand.nextFloat() < 0.55f * this.world.getLocalDifficulty(this.posX, this.posY, this.posZ));
        if (this.getEquipmentForSlot(4) == null) {
            final Calendar calendar = Calendar.getInstance();
            // October 31st
            if (calendar.get(2) + 1 == 10 && calendar.get(5) == 31 && this.rand.nextFloat() < 0.25f) {
                this.setEquipment(4, new ItemStack4((this.rand.nextFloat() < 0.1f) ? Blocks.litPumpkin : Blocks.pumpkin));
                this.equipmentDropChances[4] = 0.0f;
            }
        }
        return livingdata;
    }
    
    @Override
    public String getDeathSound() {
        return StringVault.decode("");
    }
}

/*
 * Defines the chicken mob. The constructor sets its size, a random egg timer and goals at
 * priorities 0 to 7. Each onLivingUpdate advances the wing-flap values, slows falling and, on the
 * server, makes adults that are not jockeys drop an egg when the timer runs out. The jockey flag
 * is saved to and loaded from NBT and changes despawning and experience.
 */
package unnamed;

public final class Chicken extends HostileMob3 {

    /**
     * Each onLivingUpdate copies the wing values into the prev fields before changing them, so the
     * previous tick's values stay available.
     */
    public float wingRotation;
    public float prevWingRotation;
    public float wingFlapDest;
    public float prevWingFlapDest;
    public float wingSpeed = 1.0f;
    public boolean chickenJockey;
    /**
     * Ticks left until the next egg, from 6000 to 11999.
     */
    public int eggTimer;
    private static final String defaultName = "";


    @Override
    public void registerAttributes() {
        super.registerAttributes();
        getAttribute(Attributes.maxHealth).setBaseValue(4.0);
        getAttribute(Attributes.movementSpeed).setBaseValue(0.25);
    }

    @Override
    public boolean isAiEnabled() {
        return true;
    }

    @Override
    public boolean canDespawn() {
        // Only a jockey with no rider may despawn.
        return isChickenJockey() && riddenByEntity == null;
    }

    @Override
    public void onLivingUpdate() {
        super.onLivingUpdate();
        prevWingRotation = wingRotation;
        prevWingFlapDest = wingFlapDest;
        // Each tick adds 1.2 in the air or subtracts 0.3 on the ground, and the result is clamped
        // to 0..1.
        wingFlapDest = (float)((double)wingFlapDest + (double)((onGround ? -1 : 4) * 0.3));

        if (wingFlapDest < 0) {
            wingFlapDest = 0.0F;
        }

        if (wingFlapDest > 1) {
            wingFlapDest = 1.0F;
        }

        // In the air the speed is raised to 1 and then decays by 0.9, giving 0.9. On the ground it
        // keeps shrinking each tick.
        if (!onGround && wingSpeed < 1.0F) {
            wingSpeed = 1.0F;
        }

        wingSpeed = (float)((double)wingSpeed * 0.9);

        // Downward speed is cut to 60% each tick, so the chicken falls slowly.
        if (!onGround && motionY < 0.0) {
            motionY *= 0.6;
        }

        wingRotation += wingSpeed * 2.0F;

        // The timer is decremented only after the earlier checks pass, so it stays frozen on the
        // client and for children and jockeys.
        if (!world.isRemote && !isChild() && !isChickenJockey() && --eggTimer <= 0) {
            playSound(SoundNames.decode(""), 1.0F, (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F);
            dropItem(Items.egg, 1);
            eggTimer = this.rand.nextInt(6000) + 6000;
        }
    }

    @Override
    public void writeEntityToNBT(CompoundTag tag) {
        super.writeEntityToNBT(tag);
        tag.setBoolean(EntityText.decode(""), chickenJockey);
    }

    /**
     * The empty body means falls cause no damage.
     */
    @Override
    public void fall(float distance) {}

    @Override
    public void playStepSound(int x, int y, int z, BlockBase block) {
        playSound(SoundNames.decode(""), 0.15F, 1.0F);
    }

    @Override
    public String getAmbientSound() {
        return SoundNames.decode("");
    }

    @Override
    public String getHurtSound() {
        return EntityText.decode("");
    }

    @Override
    public String getDeathSound() {
        return SoundNames.decode("");
    }

    @Override
    public Item getDropItem() {
        return Items.feather;
    }

    @Override
    public void dropLoot(boolean recentlyHit, int lootingLevel) {
        // 0 to 2 feathers plus 0 to lootingLevel more. For example, looting 2 gives 0 to 4
        // feathers.
        int count = this.rand.nextInt(3) + this.rand.nextInt(1 + lootingLevel);
        for (int i = 0; i < count; ++i) {
            dropItem(Items.feather, 1);
        }
        // Exactly one chicken is always dropped, cooked if the mob was burning.
        if (isBurning())  {
            dropItem(Items.cookedChicken, 1);
        } else {
            dropItem(Items.rawChicken, 1);
        }

    }

    @Override
    public int getExperiencePoints(PlayerEntity3 player) {
        // Jockeys give a fixed 10 points.
        return isChickenJockey() ? 10 : super.getExperiencePoints(player);
    }

    @Override
    public void readEntityFromNBT(CompoundTag tag) {
        super.readEntityFromNBT(tag);
        chickenJockey = tag.getBoolean(EntityText.decode(""));
    }

    public Chicken(World world) {
        super(world);
        setSize(0.3F, 0.7F);
        eggTimer = rand.nextInt(6000) + 6000;
        tasks.addTask(0, new WanderGoal(this));
        tasks.addTask(1, new PanicGoal(this, 1.4D));
        tasks.addTask(2, new ParticleChaseTask(this, 1.0D));
        tasks.addTask(3, new TrackTargetGoal(this, 1.0D, Items.seeds, false));
        tasks.addTask(4, new NearestTargetTask(this, 1.1D));
        tasks.addTask(5, new MoveToTargetGoal2(this, 1.0D));
        tasks.addTask(6, new TargetNearestTask(this, PlayerEntity3.class, 6.0F));
        tasks.addTask(7, new SmokeComponent(this));
    }

    @Override
    public Chicken createChild(AgeableMob mate) {
        return new Chicken(world);
    }

    @Override
    public boolean isBreedingItem(ItemStack4 stack) {
        // Any item that is a BlockPairPlacer counts for breeding, and a null stack does not.
        return stack != null && stack.getItem() instanceof BlockPairPlacer;
    }

    public boolean isChickenJockey() {
        return chickenJockey;
    }

    public void setChickenJockey(boolean jockey) {
        this.chickenJockey = jockey;
    }

    @Override
    public void updateRiderPosition() {
        super.updateRiderPosition();
        // bodyYaw is converted from degrees to radians. The rider is placed 0.1 forward along the
        // facing, at half height plus the rider's own Y offset. riddenByEntity is expected to be
        // non-null here.
        float sin = MathUtil.sinLookup(bodyYaw * (float)Math.PI / 180.0F);
        float cos = MathUtil.cosLookup(bodyYaw * (float)Math.PI / 180.0F);
        float offset = 0.1F;
        float extraHeight = 0.0F;
        riddenByEntity.setPosition(posX + (offset * sin), posY + height * 0.5F + riddenByEntity.getYOffset() + extraHeight, posZ - (offset * cos));

        // Mob riders are turned to match the chicken's body yaw.
        if (riddenByEntity instanceof Mob)
        {
            ((Mob) riddenByEntity).bodyYaw = bodyYaw;
        }
    }

}

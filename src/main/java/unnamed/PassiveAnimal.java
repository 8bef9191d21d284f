/*
 * Defines an animal that trades an empty bucket for a milk bucket when a non-creative player uses
 * one on it. Its AI gets eight goals with priorities 0 to 7. It has 10 max health and a base speed
 * of 0.2. On death it drops leather and raw or cooked beef in random amounts that grow with
 * looting.
 */
package unnamed;

/**
 * A passive animal that gives milk when used with a bucket.
 */
public class PassiveAnimal extends HostileMob3 {
	
    private static final String EMPTY = "";

    @Override
    public boolean interact(PlayerEntity3 par1EntityPlayer) {
        ItemStack4 itemstack;

        // Creative players, and any held item other than a bucket, fall through to super.interact,
        // so no milk is given here.
        if ((itemstack = par1EntityPlayer.inventory.getScreenStack()) != null && itemstack.getItem() == Items.bucket && !par1EntityPlayer.abilities.creativeMode) {
            // The post-decrement compares the old size. A stack of 1 drops to 0 and the held slot
            // is replaced by a milk bucket. A stack of 3 becomes 2, and the milk bucket goes into
            // the inventory, or is dropped if the inventory has no room.
            if (itemstack.stackSize-- == 1) {
                par1EntityPlayer.inventory.setInventorySlotContents(par1EntityPlayer.inventory.currentSlot, new ItemStack4(Items.milkBucket));
            } else if (!par1EntityPlayer.inventory.addItemStackToInventory(new ItemStack4(Items.milkBucket))) {
                par1EntityPlayer.dropItem(new ItemStack4(Items.milkBucket, 1, 0), false);
            }

            return true;
        } else {
            return super.interact(par1EntityPlayer);
        }
    }

    /**
     * Plays step sound at given x, y, z for the entity
     */
    @Override
    public void playStepSound(int par1, int par3, int par4, BlockBase par5) {
        this.playSound(StepSounds.decrypt(EMPTY), 0.15F, 1.0F);
    }

    public PassiveAnimal(World par1World) {
        super(par1World);
        this.setSize(0.9F, 1.3F);
        this.getNavigator().setAvoidsWater(true);
        // Each goal gets a distinct priority from 0 to 7, in the order listed here.
        this.goalSelector.addTask(0, new WanderGoal(this));
        this.goalSelector.addTask(1, new PanicGoal(this, 2.0D));
        this.goalSelector.addTask(2, new ParticleChaseTask(this, 1.0D));
        this.goalSelector.addTask(3, new TrackTargetGoal(this, 1.25D, Items.wheat, false));
        this.goalSelector.addTask(4, new NearestTargetTask(this, 1.25D));
        this.goalSelector.addTask(5, new MoveToTargetGoal2(this, 1.0D));
        this.goalSelector.addTask(6, new TargetNearestTask(this, PlayerEntity3.class, 6.0F));
        this.goalSelector.addTask(7, new SmokeComponent(this));
    }

    @Override
    public boolean isAiEnabled() {
        return true;
    }

    @Override
    public void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getAttribute(Attributes.maxHealth).setBaseValue(10.0D);
        // 0.20000000298023224 is the float 0.2F widened to double.
        this.getAttribute(Attributes.movementSpeed).setBaseValue(0.20000000298023224D);
    }

    /**
     * Returns the sound this mob makes while it's alive.
     */
    @Override
    public String getLivingSound() {
        return AnimalSounds.decrypt(EMPTY);
    }

    /**
     * Creates a new animal of this kind in the same world.
     */
    @Override
    public PassiveAnimal createChild(AgeableMob ageable) {
        // The partner passed in is not used; the child is always a new PassiveAnimal in this
        // animal's world.
        return new PassiveAnimal(this.worldObj);
    }

    /**
     * Returns the sound this mob makes when it is hurt.
     */
    @Override
    public String getHurtSound() {
        return AnimalSounds.decrypt(EMPTY);
    }

    /**
     * Returns the sound this mob makes on death.
     */
    @Override
    public String getDeathSound() {
        return StepSounds.decrypt(EMPTY);
    }

    @Override
    public float getSoundVolume() {
        return 0.4F;
    }

    /**
     * Returns the item the mob drops on death.
     */
    @Override
    public Item getDropItem() {
        return Items.leather;
    }

    @Override
    public void dropFewItems(boolean isHit, int looting) {
        // Leather count is nextInt(3), giving 0 to 2, plus nextInt(1 + looting), giving 0 to
        // looting. With looting 2, that is 0 to 4 leather.
        int j = this.random.nextInt(3) + this.random.nextInt(1 + looting);
        int k;

        for (k = 0; k < j; ++k) {
            this.dropItem(Items.leather, 1);
        }

        // Meat count is always at least 1: 1 to 3 plus 0 to looting. With looting 0, that is 1 to
        // 3 pieces.
        j = this.random.nextInt(3) + 1 + this.random.nextInt(1 + looting);

        for (k = 0; k < j; ++k) {
            // Burning is checked for each piece, so a burning animal drops only cooked beef.
            if (this.isBurning()) {
                this.dropItem(Items.cookedBeef, 1);
            } else {
                this.dropItem(Items.beef, 1);
            }
        }
    }

}

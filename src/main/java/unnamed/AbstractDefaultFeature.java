/*
 * An abstract mob base that fixes a few behaviours and reroutes the rest. It has no ambient sound,
 * ignores falls, never despawns and returns a talk interval of 120. Most of the engine hooks it
 * overrides (NBT save and load, collision, air, attributes, melee, death, AI flag and tick, living
 * update, step sound, init) only forward to a public method whose default calls the superclass
 * hook. A subclass changes a behaviour by overriding that public method and calling super on it to
 * keep the base logic. Hurt and death sounds come from getTypeName and getDescription, which both
 * return "none" unless overridden.
 */
package unnamed;

public abstract class AbstractDefaultFeature extends PathingEntity implements Marker3
{
    private static final String EMPTY_STRING = "";

    @Override
    public String getAmbientSound()
    {
        return "none";
    }

    public AbstractDefaultFeature(World world)
    {
        super(world);
    }

    @Override
    public void fall(float delta)
    {
    }

    @Override
    public int getTalkInterval()
    {
        return 120;
    }

    @Override
    public String getHurtSound()
    {
        // The hurt sound is whatever getTypeName returns, so overriding getTypeName also changes
        // this sound.
        return this.getTypeName();
    }

    @Override
    public String getDeathSound()
    {
        return this.getDescription();
    }

    @Override
    public boolean canDespawn()
    {
        // Returning false keeps these entities from being removed by despawning.
        return false;
    }

    // the golems' own hook names (PetEntity overrides these): each real hook runs through them

    public String getTypeName()
    {
        return "none";
    }

    public String getDescription()
    {
        return "none";
    }

    @Override
    public void writeEntityToNBT(CompoundTag tag)
    {
        // saveData's default writes the superclass fields, so an override that skips
        // super.saveData loses them from the tag; loadData mirrors this on read.
        this.saveData(tag);
    }

    public void saveData(CompoundTag tag)
    {
        super.writeEntityToNBT(tag);
    }

    @Override
    public void readEntityFromNBT(CompoundTag tag)
    {
        this.loadData(tag);
    }

    public void loadData(CompoundTag tag)
    {
        super.readEntityFromNBT(tag);
    }

    @Override
    public void collideWithEntity(Entity other)
    {
        this.handleInteraction(other);
    }

    public void handleInteraction(Entity other)
    {
        super.collideWithEntity(other);
    }

    /**
     * Only sets the attack target; nothing here attacks directly.
     */
    public void attackPlayer(Mob target)
    {
        this.setAttackTarget(target);
    }

    @Override
    public int decreaseAirSupply(int air)
    {
        return this.adjustAmount(air);
    }

    public int adjustAmount(int air)
    {
        return super.decreaseAirSupply(air);
    }

    @Override
    public void applyEntityAttributes()
    {
        this.createAttributes();
    }

    public void createAttributes()
    {
        super.applyEntityAttributes();
    }

    @Override
    public boolean attackEntityAsMob(Entity target)
    {
        return this.doHurtTarget(target);
    }

    public boolean doHurtTarget(Entity target)
    {
        return super.attackEntityAsMob(target);
    }

    @Override
    public void onDeath(DamageSource source)
    {
        // Death is routed through updateAi, so an override of updateAi that does not call super
        // skips the base death handling.
        this.updateAi(source);
    }

    public void updateAi(DamageSource source)
    {
        super.onDeath(source);
    }

    @Override
    public boolean isAiEnabled()
    {
        // The AI flag comes from shouldPersist, which by default returns the superclass value.
        return this.shouldPersist();
    }

    public boolean shouldPersist()
    {
        return super.isAiEnabled();
    }

    @Override
    protected void updateAITick()
    {
        this.aiTick();
    }

    public void aiTick()
    {
        super.updateAITick();
    }

    @Override
    public void onLivingUpdate()
    {
        this.livingTick();
    }

    public void livingTick()
    {
        super.onLivingUpdate();
    }

    @Override
    public void playStepSound(int x, int y, int z, BlockBase block)
    {
        this.handleAttack(x, y, z, block);
    }

    public void handleAttack(int x, int y, int z, BlockBase block)
    {
        super.playStepSound(x, y, z, block);
    }

    @Override
    public void entityInit()
    {
        this.clearState();
    }

    public void clearState()
    {
        super.entityInit();
    }
}

/*
 * The constructor sets the villager's profession, size, door-breaking and water-avoiding
 * navigation, and a fixed list of goals. Profession is kept in the data watcher and saved to NBT.
 * Trade offers live in an EffectList created on first request. customer, playing and mating are
 * plain fields that other goals read and set.
 */
package unnamed;

// A villager: an ageable, peaceful mob with a profession. It flees the undead, opens doors, plays as a child,
// takes flowers from golems and keeps the player it trades with.
public class Villager extends AgeableMob implements Merchant {
   /**
    * Data watcher slot for the profession: entityInit registers it with 0, and getProfession and
    * setProfession read and write it there.
    */
   private static final int PROFESSION_INDEX = 16;
   private PlayerEntity3 customer;
   private boolean playing;

   public Villager(World world) {
      this(world, 0);
   }

   public Villager(World world, int profession) {
      super(world);
      this.setProfession(profession);
      this.setSize(0.6F, 1.8F);
      this.getNavigator().setBreakDoors(true);
      this.getNavigator().setAvoidsWater(true);
      // Goals are added with priorities 0 to 8, and some share a priority, such as the three at 1
      // and the two at 7.
      this.goalSelector.addGoal(0, new WanderGoal(this));
      this.goalSelector.addGoal(1, new EntityAiAttack(this, Creeper.class, 6.0F, 1.0D, 1.2D));
      this.goalSelector.addGoal(1, new ConditionalAction2(this));
      this.goalSelector.addGoal(1, new ConditionalAction(this));
      this.goalSelector.addGoal(2, new MoveToTargetTask(this));
      this.goalSelector.addGoal(3, new CountdownPlayer(this, true));
      this.goalSelector.addGoal(4, new MoveToTargetGoal(this));
      this.goalSelector.addGoal(5, new HuntTargetTask(this));
      this.goalSelector.addGoal(6, new AttackGoal2(this, 0.5D));
      this.goalSelector.addGoal(7, new TargetNearestTask(this, PlayerEntity3.class, 6.0F));
      this.goalSelector.addGoal(7, new MoveToTargetGoal2(this, 0.5D));
      this.goalSelector.addGoal(8, new SmokeComponent(this));
   }

   @Override
   public void entityInit() {
      super.entityInit();
      this.dataWatcher.addObject(PROFESSION_INDEX, Integer.valueOf(0));
   }

   @Override
   public boolean isAiEnabled() {
      return true;
   }

   @Override
   public boolean canDespawn() {
      return false;
   }

   public int getProfession() {
      return this.dataWatcher.getInt(PROFESSION_INDEX);
   }

   public void setProfession(int profession) {
      this.dataWatcher.updateObject(PROFESSION_INDEX, Integer.valueOf(profession));
   }

   public PlayerEntity3 getCustomer() {
      return this.customer;
   }

   public void setCustomer(PlayerEntity3 customer) {
      this.customer = customer;
   }

   /**
    * Trading means a customer is set; onDeath clears it, so a dead villager stops reporting as
    * trading.
    */
   public boolean isTrading() {
      return this.customer != null;
   }

   public boolean isPlaying() {
      return this.playing;
   }

   public void setPlaying(boolean playing) {
      this.playing = playing;
   }

   @Override
   public void onDeath(DamageSource source) {
      super.onDeath(source);
      this.customer = null;
   }

   @Override
   public Villager createChild(AgeableMob mate) {
      // The child takes the parent's profession but not its offers.
      Villager child = new Villager(this.world, this.getProfession());
      return child;
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      tag.setInteger("profession", this.getProfession());
      // Offers are saved only if getRecipes or setRecipes has created them, so a villager nobody
      // traded with writes no offers tag.
      if (this.offers != null) {
         tag.setCompoundTag("offers", this.offers.toNbt());
      }
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      this.setProfession(tag.getInteger("profession"));
      // Type 10 is the NBT compound tag; without such a tag, any offers already held are kept.
      if (tag.hasKey("offers", 10)) {
         this.offers = new EffectList(tag.getCompound("offers"));
      }
   }

   // the same box as boundingBox (MoveToTargetGoal's name for it)
   public final BoundingBox position = this.boundingBox;
   private boolean mating;

   public boolean isMating() {
      return this.mating;
   }

   // set while the mating goal runs
   public void setAiFlag(boolean mating) {
      this.mating = mating;
   }

   public boolean canBreed() {
      return this.isAlive() && !this.isChild();
   }

   private EffectList offers;

   @Override
   public EffectList getRecipes(PlayerEntity3 player) {
      // The list is created empty on the first call; the player argument doesn't affect which list
      // comes back.
      if (this.offers == null) {
         this.offers = new EffectList();
      }
      return this.offers;
   }

   @Override
   public void setRecipes(EffectList offers) {
      this.offers = offers;
   }

   // an offer was used: it is used up
   @Override
   public void useRecipe(TradeOffer offer) {
      offer.setFlagged();
   }

   @Override
   public void onResultChanged(ItemStack4 result) {
   }

   // the villager's kind picks its skin
   public int getType() {
      return this.getProfession();
   }
}

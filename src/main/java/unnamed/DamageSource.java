/*
 * Describes one kind of damage as a type key plus flags, which chained setters set and return
 * this. Shared static instances cover damage without an entity. The factory methods build
 * ResourceLinkNode for one entity, or IndirectSource for a direct entity plus a responsible one.
 * The many same-result methods only forward to one another, so the logic lives in causeMobDamage,
 * causePlayerDamage, causeThrownDamage, causeIndirectMagicDamage, setExplosionSource and
 * getSourceEntity. createNode turns the type key into the death message.
 */
package unnamed;

public class DamageSource {
   public static final DamageSource inFire = (new DamageSource("inFire")).setFireDamage();
   public static final DamageSource onFire = (new DamageSource("onFire")).setDamageBypassesArmor().setFireDamage();
   public static final DamageSource lava = (new DamageSource("lava")).setFireDamage();
   public static final DamageSource inWall = (new DamageSource("inWall")).setDamageBypassesArmor();
   public static final DamageSource drown = (new DamageSource("drown")).setDamageBypassesArmor();
   /**
    * Bypassing armour and being absolute both set hunger damage to zero, so starve ends with 0
    * instead of the default 0.25.
    */
   public static final DamageSource starve = (new DamageSource("starve")).setDamageBypassesArmor().setDamageIsAbsolute();
   public static final DamageSource cactus = new DamageSource("cactus");
   public static final DamageSource fall = (new DamageSource("fall")).setDamageBypassesArmor();
   public static final DamageSource outOfWorld = (new DamageSource("outOfWorld")).setDamageBypassesArmor().setDamageAllowedInCreativeMode();
   public static final DamageSource generic = (new DamageSource("generic")).setDamageBypassesArmor();
   public static final DamageSource magic = (new DamageSource("magic")).setDamageBypassesArmor().setMagicDamage();
   public static final DamageSource wither = (new DamageSource("wither")).setDamageBypassesArmor();
   public static final DamageSource anvil = new DamageSource("anvil");
   public static final DamageSource fallingBlock = new DamageSource("fallingBlock");
   /**
    * The upper-case names and heavyBlock point to the same objects as their lower-case twins, so
    * an identity comparison matches either name. Calling a public setter on any shared constant
    * changes it for every user.
    */
   public static final DamageSource heavyBlock = fallingBlock;
   public static final DamageSource GENERIC = generic;
   public static final DamageSource FALL = fall;
   public static final DamageSource OUT_OF_WORLD = outOfWorld;
   public static final DamageSource MAGIC = magic;
   public static final DamageSource DROWN = drown;
   public static final DamageSource CACTUS = cactus;

   public String damageType;
   /**
    * Set to the same text as damageType in the constructor.
    */
   public String name;
   private boolean bypassesArmor;
   private boolean allowedInCreativeMode;
   private boolean absolute;
   private float hungerDamage = 0.25F;
   private boolean fireDamage;
   private boolean projectile;
   private boolean difficultyScaled;
   private boolean magicDamage;
   private boolean explosion;

   public DamageSource(String damageType) {
      this.damageType = damageType;
      this.name = damageType;
   }

   public static DamageSource causeMobDamage(Mob attacker) {
      return new ResourceLinkNode("mob", attacker);
   }

   public static DamageSource causeMobDamage(Entity projectile, Entity attacker) {
      return new IndirectSource("mob", projectile, attacker);
   }

   public static DamageSource mobAttack(Mob attacker) {
      return causeMobDamage(attacker);
   }

   public static DamageSource mobAttack(Entity projectile, Entity attacker) {
      return causeMobDamage(projectile, attacker);
   }

   public static DamageSource mob(Mob attacker) {
      return causeMobDamage(attacker);
   }

   public static DamageSource causePlayerDamage(PlayerEntity3 player) {
      return new ResourceLinkNode("playerAttack", player);
   }

   public static DamageSource playerAttack(PlayerEntity3 player) {
      return causePlayerDamage(player);
   }

   public static DamageSource causedByPlayer(PlayerEntity3 player) {
      return causePlayerDamage(player);
   }

   public static DamageSource getPlayer(PlayerEntity3 player) {
      return causePlayerDamage(player);
   }

   public static DamageSource causeArrowDamage(Entity arrow, Entity shooter) {
      return (new IndirectSource("arrowDamage", arrow, shooter)).setProjectile();
   }

   public static DamageSource causeFireballDamage(Entity fireball, Entity shooter) {
      // With no shooter, the fireball stands as both entities and the type becomes onFire;
      // otherwise the type is fireballDamage. Both forms are fire damage and projectiles.
      return shooter == null ? (new IndirectSource("onFire", fireball, fireball)).setFireDamage().setProjectile() : (new IndirectSource("fireballDamage", fireball, shooter)).setFireDamage().setProjectile();
   }

   public static DamageSource onFire(Entity attacker) {
      return (new ResourceLinkNode("onFire", attacker)).setFireDamage();
   }

   public static DamageSource causeThrownDamage(Entity projectile, Entity thrower) {
      return (new IndirectSource("thrownDamage", projectile, thrower)).setProjectile();
   }

   public static DamageSource causedBy(Entity projectile, Entity thrower) {
      return causeThrownDamage(projectile, thrower);
   }

   public static DamageSource causeIndirectMagicDamage(Entity direct, Entity source) {
      return (new IndirectSource("indirectMagicDamage", direct, source)).setDamageBypassesArmor().setMagicDamage();
   }

   public static DamageSource fromEntity(Entity direct, Entity source) {
      return causeIndirectMagicDamage(direct, source);
   }

   public static DamageSource causeThornsDamage(Entity source) {
      return (new ResourceLinkNode("thornsDamage", source)).setMagicDamage();
   }

   public static DamageSource setExplosionSource(Explosion explosion) {
      // Only an explosion with a damage source gets the entity-bound explosion.attacker type; a
      // null explosion or a null source yields plain explosion. Both forms are difficulty-scaled
      // and explosions.
      return explosion != null && explosion.getDamageSource() != null ? (new ResourceLinkNode("explosion.attacker", explosion.getDamageSource())).setDifficultyScaled().setExplosion() : (new DamageSource("explosion")).setDifficultyScaled().setExplosion();
   }

   public static DamageSource fromExplosion(Explosion explosion) {
      return setExplosionSource(explosion);
   }

   public static DamageSource explosion(Explosion explosion) {
      return setExplosionSource(explosion);
   }

   public boolean isProjectile() {
      return this.projectile;
   }

   public boolean isRanged() {
      return this.isProjectile();
   }

   public DamageSource setProjectile() {
      this.projectile = true;
      return this;
   }

   public boolean isExplosion() {
      return this.explosion;
   }

   public DamageSource setExplosion() {
      this.explosion = true;
      return this;
   }

   public boolean isUnblockable() {
      return this.bypassesArmor;
   }

   public boolean isBypassArmor() {
      return this.isUnblockable();
   }

   public float getHungerDamage() {
      return this.hungerDamage;
   }

   public boolean canHarmInCreative() {
      return this.allowedInCreativeMode;
   }

   public boolean isAbsolute() {
      return this.absolute;
   }

   /**
    * The base class has no entity, so every entity getter below returns null unless a subclass
    * overrides this method or getImmediateSource.
    */
   public Entity getSourceEntity() {
      return null;
   }

   public Entity getEntity() {
      return this.getSourceEntity();
   }

   public Entity getTrueSource() {
      return this.getSourceEntity();
   }

   public Entity getAttacker() {
      return this.getSourceEntity();
   }

   public Entity getOwner() {
      return this.getSourceEntity();
   }

   public Entity getTarget() {
      return this.getSourceEntity();
   }

   /**
    * In the base class this equals getSourceEntity; IndirectSource overrides it to return the
    * direct entity, so for an arrow this gives the arrow and getTrueSource gives the shooter.
    */
   public Entity getImmediateSource() {
      return this.getSourceEntity();
   }

   public Entity getDirectEntity() {
      return this.getImmediateSource();
   }

   public Entity getDamageEntity() {
      return this.getImmediateSource();
   }

   protected DamageSource setDamageBypassesArmor() {
      this.bypassesArmor = true;
      this.hungerDamage = 0.0F;
      return this;
   }

   protected DamageSource setDamageAllowedInCreativeMode() {
      this.allowedInCreativeMode = true;
      return this;
   }

   protected DamageSource setDamageIsAbsolute() {
      this.absolute = true;
      this.hungerDamage = 0.0F;
      return this;
   }

   protected DamageSource setFireDamage() {
      this.fireDamage = true;
      return this;
   }

   public TextComponent createNode(Mob victim) {
      // The attacker comes from the victim, not from this source. The two-name message is used
      // only if the victim has an attacker and a .attacker key exists. Example: fall with an
      // attacker and a fall.attacker key gives FormattedText("fall.attacker", victim, attacker);
      // otherwise it gives FormattedText("fall", victim).
      Mob attacker = victim.getTargetOrAssist();
      String key = this.damageType;
      String keyWithAttacker = key + ".attacker";
      return attacker != null && StringUtils2.containsKey(keyWithAttacker) ? new FormattedText(keyWithAttacker, victim.getDisplayName(), attacker.getDisplayName()) : new FormattedText(key, victim.getDisplayName());
   }

   public TextComponent createComponent(Mob victim) {
      return this.createNode(victim);
   }

   public boolean isFireDamage() {
      return this.fireDamage;
   }

   public boolean isFire() {
      return this.isFireDamage();
   }

   public String getDamageType() {
      return this.damageType;
   }

   public DamageSource setDifficultyScaled() {
      this.difficultyScaled = true;
      return this;
   }

   /**
    * Reports the flag that setDifficultyScaled sets.
    */
   public boolean isLinkable() {
      return this.difficultyScaled;
   }

   public boolean isMagic() {
      return this.magicDamage;
   }

   public DamageSource setMagicDamage() {
      this.magicDamage = true;
      return this;
   }

   /**
    * Holds a second, responsible entity beside the direct entity kept by ResourceLinkNode;
    * getSourceEntity returns the responsible one and getImmediateSource the direct one.
    */
   static final class IndirectSource extends ResourceLinkNode {
      private final Entity indirectEntity;

      IndirectSource(String damageType, Entity direct, Entity indirect) {
         super(damageType, direct);
         this.indirectEntity = indirect;
      }

      @Override
      public Entity getImmediateSource() {
         return this.entity;
      }

      @Override
      public Entity getSourceEntity() {
         return this.indirectEntity;
      }

      @Override
      public TextComponent createNode(Mob victim) {
         // The key never gets a .attacker suffix here, and the message always names a second
         // party. When the indirect entity is null, the direct entity must be non-null, because
         // its name is taken instead.
         Object attackerName = this.indirectEntity == null ? this.entity.getDisplayName() : this.indirectEntity.getDisplayName();
         String key = this.damageType;
         return new FormattedText(key, victim.getDisplayName(), attackerName);
      }
   }

   /**
    * Overloads getPlayer by parameter type: a Mob yields a mob source and a PlayerEntity3 a
    * playerAttack source. The declared type of the argument decides which overload runs.
    */
   public static DamageSource getPlayer(Mob attacker) {
      return causeMobDamage(attacker);
   }
}

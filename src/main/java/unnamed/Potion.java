/*
 * Defines the status effects as static instances and applies their health, hunger and attribute
 * effects to mobs. Each constructor call stores the new instance in potionTypes at its id, and
 * every effect field is configured through setters that return this, so one chained expression
 * builds it. Periodic effects act through applyTo, with isReady deciding on which duration values
 * they fire; heal and harm also have a strength-scaled one-shot form in applyAmplified. Attribute
 * modifiers collected by addAttributeModifier sit in the effects map and are put onto or taken off
 * an entity's attribute registry by applyEffect and removeEffect.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class Potion {
   private static final String emptyName = "";
   /**
    * Must stay declared above every effect field: static fields initialize in textual order and
    * the constructor writes into this array, so moving it lower would throw during class
    * initialization. Ids 1 to 25 are used; an id of 32 or more throws
    * ArrayIndexOutOfBoundsException, and a repeated id silently replaces the earlier entry.
    */
   public static final Potion[] potionTypes = new Potion[32];
   public static final Potion unusedPublic = null;
   public static final Potion unusedSuper = null;
   /**
    * setName has to come before addAttributeModifier in the chain, because the modifier copies the
    * name at that moment; a string that does not parse as a UUID makes UUID.fromString throw while
    * the class initializes.
    */
   public static final Potion moveSpeed = new Potion(1, false, 8171462).setName(StringEncoderD.decodeString("")).setDurationAndAmplifier(0, 0).addAttributeModifier(Attributes.MAX_HEALTH, ServerAddress2.decodeString(""), 0.20000000298023224D, 2);
   public static final Potion moveSlowdown = new Potion(2, true, 5926017).setName(StringEncoderD.decodeString("")).setDurationAndAmplifier(1, 0).addAttributeModifier(Attributes.MAX_HEALTH, ServerAddress2.decodeString(""), -0.15000000596046448D, 2);
   public static final Potion haste = new Potion(3, false, 14270531).setName(StringEncoderD.decodeString("")).setDurationAndAmplifier(2, 0).setDurationMultiplier(1.5D);
   public static final Potion miningFatigue = new Potion(4, true, 4866583).setName(ServerAddress2.decodeString("")).setDurationAndAmplifier(3, 0);
   public static final Potion damageBoost = new Potion(5, false, 9643043).setName(StringEncoderD.decodeString("")).setDurationAndAmplifier(4, 0).addAttributeModifier(Attributes.GENERIC_ATTRIBUTE, ServerAddress2.decodeString(""), 3.0D, 2);
   /**
    * heal, harm and feeding never call setDurationAndAmplifier, so their iconIndex stays -1 and
    * hasStatusIcon returns false for them.
    */
   public static final Potion heal = new LimitedGrowthBlock(6, false, 16262179).setName(StringEncoderD.decodeString(""));
   public static final Potion harm = new LimitedGrowthBlock(7, true, 4393481).setName(ServerAddress2.decodeString(""));
   public static final Potion jump = new Potion(8, false, 7889559).setName(StringEncoderD.decodeString("")).setDurationAndAmplifier(2, 1);
   public static final Potion confusion = new Potion(9, true, 5578058).setName(ServerAddress2.decodeString("")).setDurationAndAmplifier(3, 1).setDurationMultiplier(0.25D);
   public static final Potion regeneration = new Potion(10, false, 13458603).setName(StringEncoderD.decodeString("")).setDurationAndAmplifier(7, 0).setDurationMultiplier(0.25D);
   public static final Potion resistance = new Potion(11, false, 10044730).setName(ServerAddress2.decodeString("")).setDurationAndAmplifier(6, 1);
   public static final Potion fireResistance = new Potion(12, false, 14981690).setName(StringEncoderD.decodeString("")).setDurationAndAmplifier(7, 1);
   public static final Potion waterBreathing = new Potion(13, false, 3035801).setName(ServerAddress2.decodeString("")).setDurationAndAmplifier(0, 2);
   public static final Potion invisibility = new Potion(14, false, 8356754).setName(StringEncoderD.decodeString("")).setDurationAndAmplifier(0, 1);
   public static final Potion poison = new Potion(15, true, 2039587).setName(ServerAddress2.decodeString("")).setDurationAndAmplifier(5, 1).setDurationMultiplier(0.25D);
   public static final Potion blindness = new Potion(16, false, 2039713).setName(StringEncoderD.decodeString("")).setDurationAndAmplifier(4, 1);
   public static final Potion exhaustion = new Potion(17, true, 5797459).setName(ServerAddress2.decodeString("")).setDurationAndAmplifier(1, 1);
   public static final Potion weakness = new Potion(18, true, 4738376).setName(StringEncoderD.decodeString("")).setDurationAndAmplifier(5, 0).addAttributeModifier(Attributes.GENERIC_ATTRIBUTE, ServerAddress2.decodeString(""), 2.0D, 0);
   public static final Potion healthDrain = new Potion(19, true, 5149489).setName(StringEncoderD.decodeString("")).setDurationAndAmplifier(6, 0).setDurationMultiplier(0.25D);
   public static final Potion magicDamage = new Potion(20, true, 3484199).setName(ServerAddress2.decodeString("")).setDurationAndAmplifier(1, 2).setDurationMultiplier(0.25D);
   public static final Potion witherPotion = new ClampHealthEffect(21, false, 16284963).setName(StringEncoderD.decodeString("")).setDurationAndAmplifier(2, 2).addAttributeModifier(Attributes.MOVEMENT_SPEED, ServerAddress2.decodeString(""), 4.0D, 0);
   public static final Potion absorption = new BonusPointsEffect(22, false, 2445989).setName(StringEncoderD.decodeString("")).setDurationAndAmplifier(2, 2);
   public static final Potion feeding = new LimitedGrowthBlock(23, false, 16262179).setName(ServerAddress2.decodeString(""));
   public static final Potion unusedLong = null;
   public static final Potion unusedWhile = null;
   public static final Potion unusedTry = null;
   public static final Potion unusedSpare = null;
   public static final Potion unusedTrue = null;
   public static final Potion nullPotion = null;
   public static final Potion unusedReturn = null;
   public final int id;
   private String name = "";
   private int iconIndex = -1;
   private final boolean harmful;
   private final int color;
   private final Map effects = Maps.newHashMap();
   private boolean ambient;
   /**
    * The constructor sets this to 0.5 for harmful effects and 1.0 otherwise, and
    * setDurationMultiplier overrides it afterwards, so poison ends at 0.25 rather than 0.5.
    */
   private double durationMultiplier;

   public int getId() {
      return this.id;
   }

   public String getName() {
      return this.name;
   }

   public int getIconIndex() {
      return this.iconIndex;
   }

   /**
    * Performs one periodic step of the effect matching this id, and for heal and harm the amount
    * scales with amplifier; ids outside these branches do nothing. Regeneration heals 1 only below
    * max health, healthDrain deals 1 only while health is above 1, and magicDamage deals 1
    * unconditionally. Exhaustion adds 0.025 per level, so amplifier 2 gives 0.075, and feeding
    * adds amplifier + 1 food, skipped when world difficulty is 0.
    */
   public void applyTo(Mob entity, int amplifier) {
      if(this.id == regeneration.id) {
         if(entity.getHealth() < entity.getMaxHealth()) {
            entity.heal(1.0F);
         }
      } else if(this.id == healthDrain.id) {
         if(entity.getHealth() > 1.0F) {
            entity.damage(DamageSource.GENERIC, 1.0F);
         }
      } else if(this.id == magicDamage.id) {
         entity.damage(DamageSource.MAGIC, 1.0F);
      } else if(this.id == exhaustion.id && entity instanceof PlayerEntity3) {
         ((PlayerEntity3)entity).addExhaustion(0.025F * (float)(amplifier + 1));
      } else if(this.id == feeding.id && entity instanceof PlayerEntity3) {
         if(entity.world.difficulty != 0) {
            ((PlayerEntity3)entity).getFoodData().addFood(amplifier + 1, 1.0F);
         }
      } else if(this.id == heal.id && !entity.isUndead() || this.id == harm.id && entity.isUndead()) {
         // Heal and harm swap roles for undead mobs. 4 << amplifier gives 4 at amplifier 0 and 8
         // at amplifier 1; at amplifier 29 the shift reaches the sign bit and turns negative,
         // which Math.max turns into 0.
         entity.heal(Math.max(4 << amplifier, 0));
      } else if(this.id == harm.id && !entity.isUndead() || this.id == heal.id && entity.isUndead()) {
         // Damage grows as 6 << amplifier, so 6 at amplifier 0 and 12 at amplifier 1, with no
         // clamp against a negative result.
         entity.damage(DamageSource.GENERIC, 6 << amplifier);
      }

   }

   /**
    * Registers the instance in potionTypes before any setter runs, so it is reachable by id even
    * while its chain is still being applied.
    */
   public Potion(int id, boolean harmful, int color) {
      this.id = id;
      potionTypes[id] = this;
      this.harmful = harmful;
      if(harmful) {
         this.durationMultiplier = 0.5D;
      } else {
         this.durationMultiplier = 1.0D;
      }

      this.color = color;
   }

   public boolean isInstant() {
      return false;
   }

   public boolean hasStatusIcon() {
      return this.iconIndex >= 0;
   }

   /**
    * One-shot heal or harm scaled by strength; any other effect does nothing here. Undead targets
    * get the opposite action, as in applyTo.
    */
   public void applyAmplified(Mob source, Mob target, int amplifier, double strength) {
      if(this.id == heal.id && !target.isUndead() || this.id == harm.id && target.isUndead()) {
         // Adding 0.5 before the int cast rounds to the nearest value: strength 0.5 at amplifier 0
         // gives 0.5 * 4 + 0.5 = 2.5, which becomes 2.
         target.heal((int)(strength * (double)(4 << amplifier) + 0.5D));
      } else if(this.id == harm.id && !target.isUndead() || this.id == heal.id && target.isUndead()) {
         int i = (int)(strength * (double)(6 << amplifier) + 0.5D);
         if(source == null) {
            target.damage(DamageSource.GENERIC, i);
         } else {
            // With a source mob the damage source is built from target and source; with none it
            // falls back to GENERIC damage.
            target.damage(DamageSource.fromEntity(target, source), i);
         }
      }

   }

   // The tick interval shrinks by half with each amplifier level.
   public boolean isReady(int duration, int amplifier) {
      int j;
      if(this.id == regeneration.id) {
         // At amplifier 1 this gives 25, so the effect fires when duration is a multiple of 25;
         // from amplifier 6 the shift yields 0, and the j > 0 check then returns true on every
         // call instead of dividing by zero.
         j = 50 >> amplifier;
         if(j > 0) {
            return duration % j == 0;
         } else {
            return true;
         }
      } else if(this.id == healthDrain.id) {
         j = 25 >> amplifier;
         if(j > 0) {
            return duration % j == 0;
         } else {
            return true;
         }
      } else if(this.id == magicDamage.id) {
         j = 40 >> amplifier;
         if(j > 0) {
            return duration % j == 0;
         } else {
            return true;
         }
      } else {
         // Exhaustion is ready on every call; every effect not named in the branches above is
         // never ready.
         return this.id == exhaustion.id;
      }
   }

   public Potion setDurationAndAmplifier(int duration, int amplifier) {
      // Stores the icon position as column plus row times 8, so (7, 1) gives 15; no duration or
      // amplifier is kept on the effect.
      this.iconIndex = duration + amplifier * 8;
      return this;
   }

   public int getColor() {
      return this.color;
   }

   public Potion setDurationMultiplier(double multiplier) {
      this.durationMultiplier = multiplier;
      return this;
   }

   public Potion setName(String name) {
      this.name = name;
      return this;
   }

   public Potion addAttributeModifier(Attribute attribute, String uuid, double amount, int operation) {
      // The modifier takes the UUID parsed from the string, the effect's current name, the base
      // amount and the operation code, and updateEffects later rescales that amount.
      PlayerProfile attributemodifier = new PlayerProfile(UUID.fromString(uuid), this.getName(), amount, operation);
      // Keyed by attribute, so a second modifier for the same attribute replaces the first.
      this.effects.put(attribute, attributemodifier);
      return this;
   }

   public Map getEffects() {
      return this.effects;
   }

   public boolean isHarmful() {
      return this.harmful;
   }

   /**
    * Returns a fixed decoded label when stack.isVisible() is true; otherwise it formats the
    * stack's count through TextUtils.formatTicks.
    */
   public static String describeDuration(ItemStack2 stack) {
      if(stack.isVisible()) {
         return StringEncoderD.decodeString("");
      } else {
         int i = stack.getCount();
         return TextUtils.formatTicks(i);
      }
   }

   public boolean isAmbient() {
      return this.ambient;
   }

   public double getDurationMultiplier() {
      return this.durationMultiplier;
   }

   public void removeAttributeModifiers(Mob entity, AbstractRegistry registry, int amplifier) {
      Iterator iterator = this.effects.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         EntityManager iattributeinstance = registry.lookup((Attribute)entry.getKey());
         if(iattributeinstance != null) {
            iattributeinstance.removeEntity((PlayerProfile)entry.getValue());
         }
      }

   }

   /**
    * For each stored modifier whose attribute the registry has, it replaces the live modifier with
    * one sharing the stored UUID and tier, named after the effect plus the amplifier, with its
    * amount scaled by getAmplifierValue; attributes the registry lacks are skipped.
    */
   public void updateEffects(Mob entity, AbstractRegistry registry, int amplifier) {
      Iterator iterator = this.effects.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         EntityManager iattributeinstance = registry.lookup((Attribute)entry.getKey());
         if(iattributeinstance != null) {
            PlayerProfile attributemodifier = (PlayerProfile)entry.getValue();
            // Removing first keeps the same UUID from being added twice when the effect is applied
            // again at a new amplifier.
            iattributeinstance.removeEntity(attributemodifier);
            iattributeinstance.addEntity(new PlayerProfile(attributemodifier.getUuid(), this.getName() + ServerAddress2.decodeString("") + amplifier, this.getAmplifierValue(amplifier, attributemodifier), attributemodifier.getTier()));
         }
      }

   }

   public double getAmplifierValue(int amplifier, PlayerProfile modifier) {
      // Scales linearly with level: damageBoost's 3.0 at amplifier 1 gives 3.0 * 2 = 6.0.
      return modifier.getWeight() * (double)(amplifier + 1);
   }

   /**
    * Applying is the same rescale-and-replace that updateEffects does, so calling it again at a
    * new amplifier updates the values in place.
    */
   public void applyEffect(Mob entity, AbstractRegistry registry, int amplifier) {
      this.updateEffects(entity, registry, amplifier);
   }

   public void removeEffect(Mob entity, AbstractRegistry registry, int amplifier) {
      this.removeAttributeModifiers(entity, registry, amplifier);
   }

   // callers' names for effects declared above
   public static final Potion regenerationII = regeneration;
   public static final Potion nausea = confusion;
   public static final Potion hunger = exhaustion;
   public static final Potion wither = witherPotion;
   public static final Potion jumpBoost = jump;
   public static final Potion healing = heal;
   public static final Potion instantaneousHealth = heal;
   public static final Potion harming = harm;
   public static final Potion slowness = moveSlowdown;
   public static final Potion strength = damageBoost;
   // No effect declared above is the one FormatCodes and the beacon (Creature) call luck: a plain effect of its own,
   // on the first free id, without attribute modifiers or icon.
   public static final Potion luck = new Potion(24, false, 0x808080).setName("luck");
   // GameRenderer brightens the view and fog under nightVision, which no effect declared above is: a plain effect of its
   // own on the next free id, like luck.
   public static final Potion nightVision = new Potion(25, false, 0x808080).setName("nightVision");
}

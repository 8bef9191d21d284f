/*
 * An immutable record of one hit: its damage source, time, health before, damage, text and fall
 * distance, plus a few answers derived from the source's entity.
 */
package unnamed;

public final class TouchEvent {
   private final DamageSource source;
   private final int time;
   private final float healthBefore;
   private final float damage;
   private final String text;
   private final float fallDistance;

   public TouchEvent(DamageSource source, int time, float healthBefore, float damage, String text, float fallDistance) {
      this.source = source;
      this.time = time;
      this.healthBefore = healthBefore;
      this.damage = damage;
      this.text = text;
      this.fallDistance = fallDistance;
   }

   public DamageSource getKind() {
      return this.source;
   }

   public int getTime() {
      return this.time;
   }

   public float getHealthBefore() {
      return this.healthBefore;
   }

   public float getDamage() {
      return this.damage;
   }

   /**
    * False when the source has no entity; a null source throws here and in getComponent.
    */
   public boolean isByMob() {
      return this.source.getEntity() instanceof Mob;
   }

   public String getText() {
      return this.text;
   }

   public TextComponent getComponent() {
      Entity attacker = this.getKind().getEntity();
      return attacker == null ? null : attacker.getDisplayName();
   }

   public float getFallDistance() {
      // Damage from outOfWorld reports Float.MAX_VALUE, whatever fall distance was stored.
      return this.source == DamageSource.outOfWorld ? Float.MAX_VALUE : this.fallDistance;
   }
}

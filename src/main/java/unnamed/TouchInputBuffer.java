/*
 * Records damage events against a host Mob and derives from them the main attacker and a death
 * message. recordDamage first expires stale history through reset, then captures climbing or water
 * context, then appends a TouchEvent and may put the host into combat. reset clears the history
 * after a period with no events, calling onLeaveCombat if combat had begun. getBestAttacker and
 * getDeathMessage read the history, and findBestEvent picks the event to blame for a fall.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TouchInputBuffer {
   private final List events = new ArrayList();
   private final Mob host;
   /**
    * True while recorded events exist that have not been expired by reset.
    */
   private boolean dirty;
   /**
    * Host tick of the latest event, used as the base for the expiry timeout.
    */
   private int lastEventTick;
   /**
    * Combat flag, set only by mob-caused events and cleared by reset.
    */
   private boolean active;
   private int startTick;
   private int lastResetTick;
   /**
    * Context string captured into each new event; null when the host is neither climbing a ladder
    * or vine nor in water.
    */
   private String pendingText;
   private static final String EMPTY = "";

   public TouchInputBuffer(Mob creature) {
      this.host = creature;
   }

   public void reset() {
      // Combat history lasts longer: with the last event at tick 1000 and no combat, the first
      // reset at tick 1101 or later clears it, while in combat it takes tick 1301.
      int timeout = this.active ? 300 : 100;
      if(this.dirty && (!this.host.isAlive() || this.host.ticksExisted - this.lastEventTick > timeout)) {
         // Saved before clearing so onLeaveCombat fires only if combat was actually entered.
         boolean wasActive = this.active;
         this.dirty = false;
         this.active = false;
         this.lastResetTick = this.host.ticksExisted;
         if(wasActive) {
            this.host.onLeaveCombat();
         }

         this.events.clear();
      }

   }

   private void clearText() {
      this.pendingText = null;
   }

   /**
    * Scans every event and keeps the highest-damage player target and the highest-damage Mob
    * target separately; ties keep the earlier event because the comparison is strict. Returns null
    * for an empty history.
    */
   public Mob getBestAttacker() {
      Mob bestCreature = null;
      PlayerEntity3 bestPlayer = null;
      float creatureScore = 0.0F;
      float playerScore = 0.0F;
      Iterator iterator = this.events.iterator();

      while(iterator.hasNext()) {
         TouchEvent event = (TouchEvent)iterator.next();
         if(event.getKind().getTarget() instanceof PlayerEntity3 && (bestPlayer == null || event.getDamage() > playerScore)) {
            playerScore = event.getDamage();
            bestPlayer = (PlayerEntity3)event.getKind().getTarget();
         }

         if(event.getKind().getTarget() instanceof Mob && (bestCreature == null || event.getDamage() > creatureScore)) {
            creatureScore = event.getDamage();
            bestCreature = (Mob)event.getKind().getTarget();
         }
      }

      // a player wins unless a creature scored more than three times as much
      if(bestPlayer != null && playerScore >= creatureScore / 3.0F) {
         return bestPlayer;
      } else {
         return bestCreature;
      }
   }

   public void recordDamage(DamageSource source, float amount, float distance) {
      // Expiring first means a new event after a long gap starts a fresh history, and updating the
      // context next lets the event capture the current text and fall distance.
      this.reset();
      this.updateTextState();
      TouchEvent event = new TouchEvent(source, this.host.ticksExisted, amount, distance, this.pendingText, this.host.fallDistance);
      this.events.add(event);
      this.lastEventTick = this.host.ticksExisted;
      this.dirty = true;
      // Combat starts only on a mob-caused event while the host is alive and not already in
      // combat.
      if(event.isByMob() && !this.active && this.host.isAlive()) {
         this.active = true;
         this.startTick = this.host.ticksExisted;
         this.lastResetTick = this.startTick;
         this.host.onEnterCombat();
      }

   }

   public void updateTextState() {
      // Cleared first so stale context never carries over. Climbing a block other than a ladder or
      // vine leaves it null, and water is checked only when not climbing.
      this.clearText();
      if(this.host.isClimbing()) {
         BlockBase block = this.host.world.getBlock(MathHelper.floor(this.host.posX), MathHelper.floor(this.host.boundingBox.minY), MathHelper.floor(this.host.posZ));
         if(block == Blocks.ladder) {
            this.pendingText = "";
            return;
         }

         if(block == Blocks.vine) {
            this.pendingText = "";
            return;
         }
      } else if(this.host.isInWater()) {
         this.pendingText = "";
      }

   }

   private TouchEvent findBestEvent() {
      TouchEvent bestByPriority = null;
      TouchEvent bestByText = null;
      float bestScore = 0.0F;
      float bestPriority = 0.0F;

      for(int index = 0; index < this.events.size(); ++index) {
         TouchEvent event = (TouchEvent)this.events.get(index);
         TouchEvent previous = index > 0?(TouchEvent)this.events.get(index - 1):null;
         // Among fall and out-of-world events with positive fall distance, the largest distance
         // wins and the event just before it is blamed, or the fall itself if it is first.
         if((event.getKind() == DamageSource.FALL || event.getKind() == DamageSource.OUT_OF_WORLD) && event.getFallDistance() > 0.0F && (bestByPriority == null || event.getFallDistance() > bestPriority)) {
            if(index > 0) {
               bestByPriority = previous;
            } else {
               bestByPriority = event;
            }

            bestPriority = event.getFallDistance();
         }

         // Separately tracks the highest-damage event that carries context text.
         if(event.getText() != null && (bestByText == null || event.getDamage() > bestScore)) {
            bestByText = event;
            bestScore = event.getDamage();
         }
      }

      // Example: a mob hit followed by a fall of distance 8 returns the mob hit, since 8 > 5.
      // Otherwise a text event with damage over 5 is returned, else null.
      if(bestPriority > 5.0F && bestByPriority != null) {
         return bestByPriority;
      } else if(bestScore > 5 && bestByText != null) {
         return bestByText;
      } else {
         return null;
      }
   }

   public TextComponent getDeathMessage() {
      Object result;
      // An empty history yields a generic message naming only the host.
      if(this.events.size() == 0) {
         result = new FormattedText(CodecUtil.decodeString(""), this.host.getDisplayName());
         return (TextComponent)result;
      } else {
         TouchEvent bestEvent = this.findBestEvent();
         TouchEvent lastEvent = (TouchEvent)this.events.get(this.events.size() - 1);
         TextComponent lastComponent = lastEvent.getComponent();
         Entity lastTarget = lastEvent.getKind().getTarget();
         // A custom message is built only when the final event is a fall and a blame event exists;
         // every other case delegates to the last event's kind.
         if(bestEvent != null && lastEvent.getKind() == DamageSource.FALL) {
            TextComponent bestComponent = bestEvent.getComponent();
            if(bestEvent.getKind() != DamageSource.FALL && bestEvent.getKind() != DamageSource.OUT_OF_WORLD) {
               // Names the blamed attacker when its component differs from the last event's. It
               // adds the attacker's held item only if that Mob holds an item with a display name.
               if(bestComponent != null && (lastComponent == null || !bestComponent.equals(lastComponent))) {
                  Entity bestTarget = bestEvent.getKind().getTarget();
                  ItemStack4 bestHolder = null;
                  if(bestTarget instanceof Mob) {
                     bestHolder = ((Mob)bestTarget).getHeldItem();
                  }

                  if(bestHolder != null && bestHolder.hasDisplayName()) {
                     result = new FormattedText(TextCodec.decodeString(""), this.host.getDisplayName(), bestComponent, bestHolder.getDisplayComponent());
                  } else {
                     result = new FormattedText(CodecUtil.decodeString(""), this.host.getDisplayName(), bestComponent);
                  }
               } else if(lastComponent != null) {
                  ItemStack4 lastHolder = null;
                  if(lastTarget instanceof Mob) {
                     lastHolder = ((Mob)lastTarget).getHeldItem();
                  }

                  if(lastHolder != null && lastHolder.hasDisplayName()) {
                     result = new FormattedText(TextCodec.decodeString(""), this.host.getDisplayName(), lastComponent, lastHolder.getDisplayComponent());
                  } else {
                     result = new FormattedText(CodecUtil.decodeString(""), this.host.getDisplayName(), lastComponent);
                  }
               } else {
                  result = new FormattedText(TextCodec.decodeString(""), this.host.getDisplayName());
               }
            } else {
               // When the blamed event is itself a fall or void event, its context text is
               // appended to the message.
               result = new FormattedText((new StringBuilder(CodecUtil.decodeString(""))).append(this.eventText(bestEvent)).toString(), this.host.getDisplayName());
            }
         } else {
            result = lastEvent.getKind().createComponent(this.host);
         }

         return (TextComponent)result;
      }
   }

   private String eventText(TouchEvent event) {
      // Falls back to a decoded default when the event captured no context text.
      return event.getText() == null?TextCodec.decodeString(""):event.getText();
   }

   public static String decodeString(String s) {
      // Shift binds tighter than XOR, so the keys work out to 53, 110 and 24. Index length-1 and
      // every second index before it use 24, and the rest use 110; empty input returns an empty
      // string.
      int spareKey = (3 ^ 5) << 3 ^ 5;
      int length = s.length();
      char ac[] = new char[length];
      int oddKey = (3 ^ 5) << 4 ^ (2 ^ 5) << 1;
      int evenKey = 3 << 3;
      // walks from the end, alternating between the two keys
      for(int i = length - 1; i >= 0; ) {
         ac[i] = (char)(s.charAt(i) ^ evenKey);
         i--;
         if(i < 0) {
            break;
         }

         ac[i] = (char)(s.charAt(i) ^ oddKey);
         i--;
      }

      return new String(ac);
   }
}

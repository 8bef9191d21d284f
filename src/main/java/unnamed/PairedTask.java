/*
 * Consumable with two subtypes told apart by item damage. Damage 0 is the plain form, rare and
 * without glint, and its use defers to the parent. Any positive damage is the epic, glinting form
 * with extra effects. Effects are added only when self.publicFlag is false.
 */
package unnamed;

import java.util.List;

public final class PairedTask extends SpawnChanceBehavior {
   private static final String EMPTY_TEXT = "";

   @Override
   public boolean hasGlint(ItemStack4 target) {
      return target.getItemDamage() > 0;
   }

   @Override
   public void trySpawn(ItemStack4 event, World self, PlayerEntity3 target) {
      // Absorption is granted for either subtype.
      if (!self.publicFlag) {
         target.addEffect(new ItemStack2(Potion.absorption.id, 2400, 0));
      }

      if (event.getItemDamage() > 0) {
         if (!self.publicFlag) {
            target.addEffect(new ItemStack2(Potion.regenerationII.id, 600, 4));
            target.addEffect(new ItemStack2(Potion.slowness.id, 6000, 0));
            target.addEffect(new ItemStack2(Potion.hunger.id, 6000, 0));
         }
      } else {
         // Only the plain form runs the parent's trySpawn; the damaged form replaces it entirely.
         super.trySpawn(event, self, target);
      }

   }

   @Override
   public void getSubItems(Item target, KeywordToken name, List out) {
      // The creative list shows both subtypes, with damage 0 and 1.
      out.add(new ItemStack4(target, 1, 0));
      out.add(new ItemStack4(target, 1, 1));
   }

   @Override
   public Rarity getRarity(ItemStack4 target) {
      return target.getItemDamage() != 0 ? Rarity.EPIC : Rarity.RARE;
   }

   public PairedTask(int param1, float param2, boolean param3) {
      super(param1, param2, param3);
      this.setHasSubtypes(true);
   }
}

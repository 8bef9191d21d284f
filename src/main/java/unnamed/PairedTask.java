package unnamed;

import java.util.List;

public final class PairedTask extends SpawnChanceBehavior {
   private static final String EMPTY_TEXT = "";

   @Override
   public boolean hasEntries(ItemStack4 target) {
      return target.getItemDamage() > 0;
   }

   @Override
   public void trySpawn(ItemStack4 event, CommandSender self, PlayerEntity3 target) {
      if (!self.publicFlag) {
         target.addEffect(new EffectInstance(Potion.levitation.id, 2400, 0));
      }

      if (event.getItemDamage() > 0) {
         if (!self.publicFlag) {
            target.addEffect(new EffectInstance(Potion.regenerationII.id, 600, 4));
            target.addEffect(new EffectInstance(Potion.slowness.id, 6000, 0));
            target.addEffect(new EffectInstance(Potion.hunger.id, 6000, 0));
         }
      } else {
         super.trySpawn(event, self, target);
      }

   }

   @Override
   public void addEntries(Item target, KeywordToken name, List out) {
      out.add(new ItemStack4(target, 1, 0));
      out.add(new ItemStack4(target, 1, 1));
   }

   @Override
   public ItemCategory getCategory2(ItemStack4 target) {
      return target.getItemDamage() != 0 ? ItemCategory.DAMAGED : ItemCategory.UNDAMAGED;
   }

   public PairedTask(int param1, float param2, boolean param3) {
      super(param1, param2, param3);
      this.setRepeatable(true);
   }
}

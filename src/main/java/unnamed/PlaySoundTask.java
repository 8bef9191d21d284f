/*
 * An item that on right-click either retracts the player's active hook or plays a sound and spawns
 * a new NoiseGeneratorPerlin entity for the player, and keeps a second icon for the cast state.
 */
package unnamed;

public final class PlaySoundTask extends Item {
   private static final String EMPTY = "";
   private Icon castIcon;

   @Override
   public ItemStack4 onItemRightClick(ItemStack4 stack, World world, PlayerEntity3 player) {
      // With a hook already out, its retract() result goes to useOneFromSlot and no new entity is
      // spawned.
      if (player.activeHook != null) {
         stack.useOneFromSlot(player.activeHook.retract(), player);
         player.swingItem();
         return stack;
      } else {
         // The pitch is 0.4 divided by a value in [0.8, 1.2), so it ranges from just above 0.33 up
         // to 0.5.
         world.playSoundAt(player, ReportWriter.decodeText(""), 0.5F, 0.4F / (random.nextFloat() * 0.4F + 0.8F));
         // The entity is added only when the world is not remote.
         if (!world.isRemote) {
            NoiseGeneratorPerlin hook = new NoiseGeneratorPerlin(world, player);
            world.spawnEntity(hook);
         }

         player.swingItem();
         return stack;
      }
   }

   public Icon getCastIcon() {
      return this.castIcon;
   }

   @Override
   public void registerIcons(Resolver resolver) {
      this.icon = resolver.resolve(this.getTextureName() + ServerRegistry.unscramble(""));
      // The cast icon uses a different suffix on the same texture name, and getCastIcon returns
      // it.
      this.castIcon = resolver.resolve(this.getTextureName() + ReportWriter.decodeText(""));
   }

   public PlaySoundTask() {
      // Each item has 64 points of durability and cannot stack.
      this.setMaxDamage(64);
      this.setMaxStackSize(1);
      this.setCreativeTab(KeywordToken.CLASS_KEYWORD);
   }

   @Override
   public boolean isTool(ItemStack4 stack) {
      return super.isTool(stack);
   }

   @Override
   public boolean isSpecial() {
      return true;
   }

   @Override
   public boolean isRotated() {
      return true;
   }

   @Override
   public int getRepairCost() {
      return 1;
   }
}

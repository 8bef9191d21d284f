/*
 * A cart with 27 storage slots that shows a chest tile at display state 8 and, on onActivate,
 * drops one chest item after the parent's handling.
 */
package unnamed;

public final class TntMinecart extends BaseInventory {
   public TntMinecart(World world) {
      super(world);
   }

   @Override
   public int getCartType() {
      return 1;
   }

   public TntMinecart(World world, double x, double y, double z) {
      super(world, x, y, z);
   }

   @Override
   public int getDefaultDisplayState() {
      return 8;
   }

   @Override
   public void onActivate(DamageSource source) {
      super.onActivate(source);
      this.dropItemWithOffset(Item.create(BlockIds.CHEST), 1, 0.0F);
   }

   @Override
   public BlockBase getDefaultDisplayTile() {
      return BlockIds.CHEST;
   }

   @Override
   public int getSize() {
      return 27;
   }
}

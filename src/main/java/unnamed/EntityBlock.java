/*
 * Defines a non-opaque block that gives each placed instance a new Creature tile entity and, on
 * the server, opens that Creature in the player's editor when canConnect runs. Placing it from a
 * stack with a custom name copies the stack's unlocalized name onto the Creature.
 */
package unnamed;

public final class EntityBlock extends AbstractSolidTile {
   private static final String EMPTY_STRING = "";

   @Override
   public boolean isOpaqueCube() {
      return false;
   }

   @Override
   public void registerIcons(Resolver resolver) {
      super.registerIcons(resolver);
   }

   @Override
   public boolean canConnect(
      World world,
      int x,
      int y,
      int z,
      PlayerEntity3 player,
      int side,
      float hitX,
      float hitY,
      float hitZ
   ) {
      if (world.isRemote) {
         return true;
      } else {
         Creature creature;
         // Only the server does this work. The tile entity at the position is cast to Creature,
         // and the editor opens only when one exists. True is returned in every case.
         if ((creature = (Creature)world.getTileEntity(x, y, z)) != null) {
            player.openEditor(creature);
         }

         return true;
      }
   }

   @Override
   public TileEntityBase createTileEntity(World world, int metadata) {
      return new Creature();
   }

   public EntityBlock() {
      super(BlockSettings.nullMaterial);
      this.setEnum(3.0F);
      this.setConst(KeywordToken.CONST_KEYWORD);
   }

   @Override
   public void onBlockPlacedBy(World world, int x, int y, int z, Mob placer, ItemStack4 stack) {
      super.onBlockPlacedBy(world, x, y, z, placer, stack);
      if (stack.hasCustomName()) {
         ((Creature)world.getTileEntity(x, y, z)).setName(stack.getUnlocalizedName());
      }
   }

   @Override
   public int getRenderType() {
      return 34;
   }

   @Override
   public boolean isNormalCube() {
      return false;
   }
}

/*
 * Defines a thin, non-opaque tile with no collision boxes and no drops. It spawns particles near
 * its top, creates a PlantTileEntity, and sends entities that touch it to dimension 1. Placing it
 * outside dimension 0 removes it again unless the static enabled3 flag is set.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class PlantBlock7 extends AbstractSolidTile {
   /**
    * Static and read by onBlockAdded: while it is true, the tile stays wherever it is placed.
    */
   public static boolean enabled3;

   @Override
   public void registerIcons(Resolver resolver) {
      this.blockState = resolver.resolve(MarkerLookup.decryptString(""));
   }

   @Override
   public int getTickRate() {
      return -1;
   }

   @Override
   public int getDropCount(Random random) {
      return 0;
   }

   @Override
   public void randomDisplayTick(World world, int x, int y, int z, Random random) {
      // The particle starts at a random point across the block's width, at 0.8 of its height, with
      // zero velocity.
      float particleX = (float)x + random.nextFloat();
      float particleY = (float)y + 0.8F;
      float particleZ = (float)z + random.nextFloat();
      world.spawnParticle(BlockGrid.unscramble(""), (double)particleX, (double)particleY, (double)particleZ, 0.0D, 0.0D, 0.0D);
   }

   @Override
   public boolean isSolid() {
      return false;
   }

   @Override
   public MapColor getMapColor(int index) {
      return MapColor.AIR;
   }

   @Override
   public void addCollisionBoxesToList(World world, int x, int y, int z, BoundingBox box, List boxes, Entity entity) {
   }

   @Override
   public void setBlockBoundsBasedOnState(ChunkGenerator4 access, int x, int y, int z) {
      // 0.0625 makes the bounds one sixteenth of a block tall while keeping the full width and
      // depth.
      this.setBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.0625F, 1.0F);
   }

   @Override
   public void onBlockAdded(World world, int x, int y, int z) {
      if (!enabled3 && world.provider.dimensionId != 0) {
         world.removeBlock(x, y, z);
      }

   }

   @Override
   public void onEntityCollided(World world, int x, int y, int z, Entity entity) {
      // only entities that neither ride nor are ridden get moved, and only on the authoritative side
      if (entity.riddenByEntity == null && entity.ridingEntity == null && !world.isRemote) {
         entity.travelToDimension(1);
      }

   }

   @Override
   public Item getDropItem(World world, int x, int y, int z) {
      return Item.byId(0);
   }

   @Override
   public boolean isOpaqueCube() {
      return false;
   }

   @Override
   public boolean shouldSideBeRendered(ChunkGenerator4 access, int x, int y, int z, int side) {
      // Side 0 is drawn only when the parent allows it; every other side is always hidden.
      return side != 0 ? false : super.shouldSideBeRendered(access, x, y, z, side);
   }

   @Override
   public TileEntityBase createTileEntity(World world, int meta) {
      return new PlantTileEntity();
   }

   public PlantBlock7(BlockSettings settings) {
      super(settings);
      this.setPackage(1.0F);
   }
}

/*
 * Small non-opaque block that sits on a solid block and holds one plant item in a SceneState tile
 * entity. Right-clicking with an allowed plant stores it, and the block's metadata follows the
 * item's damage. The stored item drives the pick result and the strength value, and it is dropped
 * when the block is broken. Loss of support below drops the block and clears it to air.
 */
package unnamed;

import java.util.Random;

public final class FenceBlock2 extends AbstractSolidTile {

   @Override
   public Item getDropItem(World world, int x, int y, int z) {
      // Returns the stored item, or KeywordTokens2.defaultItem when there is no tile entity or it
      // holds nothing.
      SceneState sceneState = this.getSceneState(world, x, y, z);
      Item item;
      if(sceneState == null || sceneState.getCache() == null) {
         item = KeywordTokens2.defaultItem;
      } else {
         item = sceneState.getCache();
      }

      return item;
   }

   private static final String EMPTY_STRING = "";

   public FenceBlock2() {
      super(BlockSettings.grassMaterial);
      this.setBlockBoundsForItemRender();
   }

   @Override
   public int getRenderType() {
      return 33;
   }

   @Override
   public void onBlockBurst(World world, int x, int y, int z, int meta, PlayerEntity3 player) {
      super.onBlockBurst(world, x, y, z, meta, player);
      if(player.abilities.creativeMode) {
         SceneState sceneState = this.getSceneState(world, x, y, z);
         if(sceneState != null) {
            sceneState.setState(Item.getItemDefault(0), 0);
         }
      }

   }

   @Override
   public boolean isOpaque() {
      return false;
   }

   @Override
   public boolean isFullCube() {
      return false;
   }

   /**
    * Returns null when the tile entity is missing or is not a SceneState, so callers must check
    * for null.
    */
   private SceneState getSceneState(World world, int x, int y, int z) {
      SceneState ret = null;
      TileEntityBase tileEntity = world.getTileEntity(x, y, z);
      if(tileEntity != null && tileEntity instanceof SceneState) {
         ret = (SceneState)tileEntity;
      }

      return ret;
   }

   @Override
   public void setBlockBoundsForItemRender() {
      float height = 0.375F;
      float halfWidth = 0.375F / 2.0F;
      this.setBlockBounds(0.5F - halfWidth, 0.0F, 0.5F - halfWidth, 0.5F + halfWidth, height, 0.5F + halfWidth);
   }

   // Maps the stored metadata to the held block and its variant.
   @Override
   public TileEntityBase createTileEntity(World world, int metadata) {
      int shape = 0;
      BlockBase plant = null;
      switch(metadata) {
      case 1:
         plant = KeywordTokens.redFlower;
         break;
      case 2:
         plant = KeywordTokens.yellowFlower;
         break;
      case 3:
         plant = KeywordTokens.sapling;
         break;
      case 4:
         plant = KeywordTokens.sapling;
         shape = 1;
         break;
      case 5:
         plant = KeywordTokens.sapling;
         shape = 2;
         break;
      case 6:
         plant = KeywordTokens.sapling;
         shape = 3;
         break;
      case 7:
         plant = KeywordTokens.redMushroom;
         break;
      case 8:
         plant = KeywordTokens.brownMushroom;
         break;
      case 9:
         plant = KeywordTokens.cactus;
         break;
      case 10:
         plant = KeywordTokens.deadBush;
         break;
      case 11:
         plant = KeywordTokens.tallGrass;
         shape = 2;
         break;
      case 12:
         plant = KeywordTokens.sapling;
         shape = 4;
         break;
      case 13:
         plant = KeywordTokens.sapling;
         shape = 5;
      }

      return new SceneState(Item.getItemFor(plant), shape);
   }

   @Override
   public int getStrength(World world, int x, int y, int z) {
      int ret = 0;
      SceneState sceneState = this.getSceneState(world, x, y, z);
      if(sceneState != null && sceneState.getCache() != null) {
         ret = sceneState.getCount();
      }

      return ret;
   }

   @Override
   public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
      boolean ret = false;
      ItemStack4 is = player.inventory.getCurrentItem();
      if(is != null && is.getStack() instanceof DelegatingTile) {
         SceneState sceneState = null;
         ret = true;
         sceneState = this.getSceneState(world, x, y, z);
         if(sceneState != null) {
            if(sceneState.getCache() != null) {
               ret = false;
            } else {
               BlockBase block = BlockBase.fromCode(is.getStack());
               int damageValue = is.getDamage();
               if(this.canPlaceItem(block, damageValue)) {
                  // The state is set and ticked before the metadata is changed, so the tile entity
                  // already holds the new plant when the update goes out.
                  sceneState.setState(is.getStack(), is.getDamage());
                  sceneState.tick();
                  // When setBlockMetadata reports no change, for example because the metadata
                  // already matches the damage, markBlockForUpdate still forces an update.
                  if(!world.setBlockMetadata(x, y, z, is.getDamage(), 2)) {
                     world.markBlockForUpdate(x, y, z);
                  }

                  // Outside creative mode one item is used up. When the stack reaches zero, the
                  // current slot is cleared.
                  if(!player.abilities.creativeMode && --is.stackSize <= 0) {
                     player.inventory.setInventorySlotContents(player.inventory.currentSlot, null);
                  }
               } else {
                  ret = false;
               }
            }
         } else {
            ret = false;
         }
      }

      return ret;
   }

   @Override
   public boolean canPlaceBlockAt(World world, int x, int y, int z) {
      boolean ret = false;
      // Placement also needs a solid block directly below.
      if(super.canPlaceBlockAt(world, x, y, z) && World.isSideSolid(world, x, y - 1, z)) {
         ret = true;
      }

      return ret;
   }

   @Override
   public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase block) {
      if(!World.isSideSolid(world, x, y - 1, z)) {
         this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
         world.setBlockToAir(x, y, z);
      }

   }

   private boolean canPlaceItem(BlockBase block, int damageValue) {
      // The flowers, cactus, both mushrooms, sapling and dead bush are accepted with any damage
      // value. Tall grass is accepted only with damage 2, and every other block is refused.
      boolean ret = false;
      if(block != KeywordTokens.yellowFlower && block != KeywordTokens.redFlower && block != KeywordTokens.cactus && block != KeywordTokens.brownMushroom && block != KeywordTokens.redMushroom && block != KeywordTokens.sapling && block != KeywordTokens.deadBush) {
         if(block == KeywordTokens.tallGrass && damageValue == 2) {
            ret = true;
         }
      } else {
         ret = true;
      }

      return ret;
   }

   @Override
   public boolean isSpecialBlock() {
      return true;
   }

   @Override
   public void onNeighborChange(World world, int x, int y, int z, BlockBase block, int blockMetadata) {
      SceneState sceneState = this.getSceneState(world, x, y, z);
      if(sceneState != null && sceneState.getCache() != null) {
         // The held item is dropped as a stack of one, with the stored count as its damage, before
         // the parent handling runs.
         this.dropItem(world, x, y, z, new ItemStack4(sceneState.getCache(), 1, sceneState.getCount()));
      }

      super.onNeighborChange(world, x, y, z, block, blockMetadata);
   }

   @Override
   public Item getItemDropped(int meta, Random random, int fortune) {
      return KeywordTokens2.defaultItem;
   }
}

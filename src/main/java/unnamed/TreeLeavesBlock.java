/*
 * A small plant block with three metadata-indexed textures. Metadata 0 draws white, while other
 * values are tinted with the biome grass colour, can grow, and count as sub-blocks (1 and 2).
 * Growing places a largeLeaves block with metadata 2 or 3 when largeLeaves allows it there.
 * Breaking it with shears on the server drops the block as a tallGrass item with the same
 * metadata. Other harvests fall back to the base class, whose dropped item is a stick one time in
 * eight.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class TreeLeavesBlock extends SproutBlock implements Growable {
   private Icon[] textures;
   private static final String[] textureNames;
   private static final String emptyString = "";

   @Override
   public int quantityDropped(int bonus, Random random) {
      // Bonus must be 0 or more, since nextInt needs a positive bound. Bonus 0 always gives 1, and
      // bonus 2 gives 1 to 5.
      return 1 + random.nextInt(bonus * 2 + 1);
   }

   @Override
   public boolean canBeReplaced(World world, int x, int y, int z) {
      // Allowed only where the block below counts as solid.
      return this.isSolid(world.getBlockIdAt(x, y - 1, z));
   }

   @Override
   public boolean shouldGrow(World world, Random random, int x, int y, int z) {
      return true;
   }

   @Override
   public int getStrength(World world, int x, int y, int z) {
      return world.getMetadata(x, y, z);
   }

   @Override
   public void getSubBlocks(Item item, KeywordToken token, List list) {
      // Only metadata 1 and 2 appear as sub-blocks.
      for(int i = 1; i < 3; ++i) {
         list.add(new ItemStack4(item, 1, i));
      }

   }

   @Override
   public int getRenderColor(int meta) {
      // 16777215 is 0xFFFFFF, white, which leaves the texture untinted.
      if(meta == 0) {
         return 16777215;
      } else {
         double firstValue = 0.5D;
         double secondValue = 1.0D;
         return ColorUtil.mix(firstValue, secondValue);
      }
   }

   @Override
   public void grow(World world, Random random, int x, int y, int z) {
      int meta = world.getMetadata(x, y, z);
      // Metadata 2 grows into metadata 3, and any other value grows into metadata 2.
      int placedMeta = 2;
      if(meta == 2) {
         placedMeta = 3;
      }

      if(Blocks.largeLeaves.canHarvestAt(world, x, y, z)) {
         Blocks.largeLeaves.dropLeaves(world, x, y, z, placedMeta, 2);
      }

   }

   @Override
   public void harvestBlock(World world, PlayerEntity3 player, int x, int y, int z, int meta) {
      // Runs on the server only. Shears add one to the leaves stat and drop the block with its
      // metadata.
      if(!world.isRemote && player.getHeldItem() != null && player.getHeldItem().getItem() == Items.shears) {
         player.addStat(StatTable.leaves[BlockBase.getStatId(this)], 1);
         this.dropStack(world, x, y, z, new ItemStack4(KeywordTokens.tallGrass, 1, meta));
      } else {
         super.harvestBlock(world, player, x, y, z, meta);
      }

   }

   @Override
   public int getBlockColor(ChunkGenerator4 access, int x, int y, int z) {
      int meta = access.getMetadata(x, y, z);
      return meta == 0?16777215:access.getBiome(x, z).getGrassColor(x, y, z);
   }

   @Override
   public boolean canGrow(World world, int x, int y, int z, boolean flag) {
      // Metadata 0 can never grow, and every other value can.
      return world.getMetadata(x, y, z) == 0?false:true;
   }

   @Override
   public int getRenderColor() {
      double firstValue = 0.5D;
      double secondValue = 1.0D;
      return ColorUtil.mix(firstValue, secondValue);
   }

   @Override
   public Icon getIcon(int side, int meta) {
      // Metadata past the last of the three textures falls back to texture 0.
      if(meta >= this.textures.length) {
         meta = 0;
      }

      return this.textures[meta];
   }

   @Override
   public void registerIcons(Resolver register) {
      this.textures = new Icon[textureNames.length];

      for(int i = 0; i < this.textures.length; ++i) {
         this.textures[i] = register.resolve(textureNames[i]);
      }

   }

   @Override
   public Item getItemDropped(int meta, Random random, int bonus) {
      // One time in eight this returns a stick, and otherwise null, which drops nothing.
      return random.nextInt(8) == 0?Items.stick:null;
   }

   public TreeLeavesBlock() {
      super(BlockSettings.plantMaterial);
      // A half-width of 0.4 gives x and z bounds from 0.1 to 0.9 and a height of 0.8.
      byte sizeTenths = 4;
      float halfWidth = (float)sizeTenths / 10.0F;
      this.setBlockBounds(0.5F - halfWidth, 0.0F, 0.5F - halfWidth, 0.5F + halfWidth, 0.8F, 0.5F + halfWidth);
   }

   static {
      // Three texture names, indexed by metadata 0 to 2.
      textureNames = new String[]{StringKeys2.decodeString(""), MessageStrings.decodeString(""), StringKeys2.decodeString("")};
   }
}

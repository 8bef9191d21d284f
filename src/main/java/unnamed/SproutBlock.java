package unnamed;

import java.util.Random;

public class SproutBlock extends BlockBase {

   public SproutBlock(BlockSettings settings) {
      super(settings) ;
      this.setChar(true) ;
      float size = 0.2F ;
      this.setBounds(0.5F - size, 0.0F, 0.5F - size, 0.5F + size, size * 3.0F, 0.5F + size) ;
      this.setConst(KeywordToken.DO_KEYWORD) ;
   }

   @Override
   public boolean isOpaqueCube() {
      return false ;
   }

   public boolean isSolid(BlockBase ground) {
      return this.canGrowOn(ground);
   }

   public boolean canGrowOn(BlockBase ground) {
      return ground == KeywordTokens.newKeyword || ground == KeywordTokens.tokX || ground == KeywordTokens.tokSc ;
   }

   @Override
   public boolean canBeReplaced(World world, int x, int y, int z) {
      return this.canGrowOn(world.getBlock(x, y - 1, z)) ;
   }

   @Override
   public boolean isFullBlock() {
      return false ;
   }

   @Override
   public BoundingBox getBoundingBox(World world, int x, int y, int z) {
      return null ;
   }

   public SproutBlock() {
      this(BlockSettings.constMaterial) ;
   }

   @Override
   public void randomTick(World world, int x, int y, int z, Random random) {
      this.updateSprout(world, x, y, z) ;
   }

   public void updateSprout(World world, int x, int y, int z) {
      if (!this.canBeReplaced(world, x, y, z)) {
         this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0) ;
         world.setBlock(x, y, z, BlockBase.fromId(0), 0, 2) ;
      }
   }

   @Override
   public void onNeighborChange(World world, int x, int y, int z, BlockBase neighborChange) {
      super.onNeighborChange(world, x, y, z, neighborChange) ;
      this.updateSprout(world, x, y, z) ;
   }

   @Override
   public boolean canSurviveAt(World world, int x, int y, int z) {
      return super.canSurviveAt(world, x, y, z) && this.canGrowOn(world.getBlock(x, y - 1, z)) ;
   }

   @Override
   public int getRenderType() {
      return 1 ;
   }

   private static final String EMPTY = "" ;

}

package unnamed;

public interface TerrainSampler2 extends WorldAccess2 {
   TileEntityBase getOrigin();

   int getWidth();

   @Override
   double getScale();

   int getDepth();

   int getHeight();

   int getOctaves();

   @Override
   double getFactorX();

   @Override
   double getFactorZ();
}

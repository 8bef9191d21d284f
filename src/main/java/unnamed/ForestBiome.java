/*
 * A tile whose decoration and flowers depend on a noise threshold: where the noise falls below
 * -0.8, it picks other flowers and shallower generator settings, and elsewhere it adds seven
 * type-2 plant attempts. copy makes a variant with trees enabled.
 */
package unnamed;

import java.util.Random;

public final class ForestBiome extends Tile {
   public boolean hasTrees;
   private static final String charNames;
   // The two-block-tall plants this tile scatters besides the decorator's features
   private final DoublePlantFeature treeGen = new DoublePlantFeature();

   @Override
   public final Tile copy() {
      ForestBiome var1;
      (var1 = new ForestBiome(this.id + 128)).setName(NameDecoder.decode(""));
      var1.hasTrees = true;
      var1.setColor(9286496);
      var1.secondaryColor = 14273354;
      return var1;
   }

   @Override
   public final String getRandomFlower(Random var1, int var2, int var3, int var4) {
      // This uses the same noise scale as decorate, 200 blocks per unit, so flower choice and
      // ground settings switch at the same places.
      if(this.noise.getValue((double)var2 / 200.0D, (double)var4 / 200.0D) < -0.8D) {
         int var6 = var1.nextInt(4);
         return FlowerPlant.charNames[4 + var6];
      } else if(var1.nextInt(3) > 0) {
         int var8;
         if((var8 = var1.nextInt(3)) == 0) {
            return FlowerPlant.charNames[0];
         } else if(var8 == 1) {
            return FlowerPlant.charNames[3];
         } else {
            return FlowerPlant.charNames[8];
         }
      } else {
         return FlowerPlant.doNames[0];
      }
   }

   @Override
   public final void decorate(World var1, Random var2, int var3, int var4) {
      int var5;
      ForestBiome var6;
      // Noise is sampled at the chunk's offset centre (x+8, z+8). The generator fields set here
      // stay set when super.decorate runs, so they change per chunk.
      if(this.noise.getValue((double)(var3 + 8) / 200.0D, (double)(var4 + 8) / 200.0D) < -0.8D) {
         this.generator.surfaceBlock = 15;
         var6 = this;
         this.generator.depth = 5;
      } else {
         this.generator.surfaceBlock = 4;
         var5 = 0;
         this.generator.depth = 10;

         for(this.treeGen.setType(2); var5 < 7; ++var5) {
            int var7 = var3 + var2.nextInt(16) + 8;
            int var8 = var4 + var2.nextInt(16) + 8;
            // Height is drawn from 0 up to 31 above the surface height at that column.
            int var9 = var2.nextInt(var1.getHeight(var7, var8) + 32);
            this.treeGen.generate(var1, var2, var7, var9, var8);
         }

         var6 = this;
      }

      int var10;
      if(var6.hasTrees) {
         this.treeGen.setType(0);

         for(var5 = 0; var5 < 10; ++var5) {
            var10 = var3 + var2.nextInt(16) + 8;
            int var11 = var4 + var2.nextInt(16) + 8;
            int var12 = var2.nextInt(var1.getHeight(var10, var11) + 32);
            this.treeGen.generate(var1, var2, var10, var12, var11);
         }
      }

      super.decorate(var1, var2, var3, var4);
   }

   public ForestBiome(int var1) {
      super(var1);
      this.setHeight(0.8F, 0.4F);
      this.creatureSpawns.add(new SpawnListEntry(5) {
         public int minCount = 2;
         private static final String emptyText = "";
         public int maxCount = 6;

         @Override
         public final String toString() {
            return new StringBuilder(String.valueOf(this.entityClass.getSimpleName())).append(TextDecoder.decode("")).append(this.minCount).append(FieldDecoder.decode("")).append(this.maxCount).append(TextDecoder.decode("")).append(this.weight).toString();
         }
      });
      // Replaces the Tile defaults: surface 4 with depth 10 matches the branch of decorate where
      // the noise is not below -0.8.
      this.generator.baseCount = -999;
      this.generator.surfaceBlock = 4;
      this.generator.depth = 10;
   }

   static {
      String var1 = "";
      charNames = var1;
   }
}

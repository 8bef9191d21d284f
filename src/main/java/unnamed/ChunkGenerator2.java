/*
 * Builds chunks from a parsed layer description and then populates them. The constructor turns the
 * settings string into a table giving one block and one metadata value per height, a list of
 * decorators and three feature flags. getSlotAt stamps that table across a new chunk, copies biome
 * ids and runs each decorator. copyFrom reseeds the shared Random from the world seed and chunk
 * position, then runs decorators, the two LakeFeature2 features, RandomFeature placements and
 * biome decoration in a fixed order, so the same seed always yields the same result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class ChunkGenerator2 implements ChunkProvider {
   private static final String emptyString;
   private final BlockSpec settings;
   private World world;
   private LakeFeature2 bigFeature;
   private LakeFeature2 mediumFeature;
   private final boolean hasOres;
   private final boolean hasDungeons;
   /**
    * Block for each height 0 to 255, indexed by y; a null entry leaves that layer unset in
    * generated chunks.
    */
   private final BlockBase[] columns = new BlockBase[256];
   /**
    * Metadata for each height, paired with columns by index; chunk biomes come from the biome
    * generator instead.
    */
   private final byte[] biomeMap = new byte[256];
   /**
    * Filled once by the constructor; spawn, getSlotAt, resize and copyFrom all walk it in
    * insertion order.
    */
   private final List decorators = new ArrayList();
   private Random random;

   @Override
   public final void flush() {
   }

   @Override
   public final boolean tryInsert(boolean var1, Listener var2) {
      return true;
   }

   @Override
   public final int getSize() {
      return 0;
   }

   @Override
   public final boolean canPlace(int var1, int var2) {
      return true;
   }

   @Override
   public final boolean isEmpty() {
      return true;
   }

   @Override
   public final List findAll(CreatureType var1, int var2, int var3, int var4) {
      // Spawn entries come from the biome at column (var2, var4); the height var3 is not used.
      Tile var5 = this.world.getBiome(var2, var4);
      return var5.listEntries(var1);
   }

   @Override
   public final IntVec3 spawn(World var1, String var2, int var3, int var4, int var5) {
      // Only a name matching the decoded key is answered, by the first RavineGenerator in
      // decorators; otherwise the result is null.
      if(TextUtil.reverseXor("").equals(var2)) {
         Iterator var6 = this.decorators.iterator();

         while(var6.hasNext()) {
            AbstractChunkProvider var7 = (AbstractChunkProvider)var6.next();
            if(var7 instanceof RavineGenerator) {
               return var7.findSpawnPoint(var1, var3, var4, var5);
            }
         }

         return null;
      } else {
         return null;
      }
   }

   @Override
   public final Chunk getSlotAt(int var1, int var2) {
      int var3 = 0;
      Chunk var4 = new Chunk(this.world, var1, var2);

      for(int var5 = var3; var5 < this.columns.length; ++var5) {
         BlockBase var6 = this.columns[var5];
         if(var6 != null) {
            // Every 16 layers share a section: layer 70 lands in section 4, based at y 64, at
            // local y 70 & 15 = 6.
            int var7 = var5 >> 4;
            ChunkSection var8 = var4.getSectionArray()[var7];
            if(var8 == null) {
               // Sections are created only for heights that have a block, with sky light unless
               // the provider has no sky.
               var8 = new ChunkSection(var5 >> 4 << 4, !this.world.provider.hasNoSky);
               var4.getSectionArray()[var7] = var8;
            }

            for(int var9 = 0; var9 < 16; ++var9) {
               for(int var10 = 0; var10 < 16; ++var10) {
                  BlockBase var11 = var6;
                  var8.setBlock(var9, var5 & 15, var10, var11);
                  byte var12 = this.biomeMap[var5];
                  var8.setMeta(var9, var5 & 15, var10, var12);
               }
            }
         }
      }

      // The height map is recalculated after stamping and generated again once the decorators have
      // run.
      var4.recalculateHeightMap();
      // Biomes for the 16 by 16 area starting at block (var1*16, var2*16); each tile id is cast to
      // a byte.
      Tile[] var13 = this.world.getBiomeGenerator().fillTilesAligned(null, var1 * 16, var2 * 16, 16, 16);
      byte[] var14 = var4.getBiomeArray();

      for(int var15 = var3; var15 < var14.length; ++var15) {
         int var16 = var15;
         Tile var17 = var13[var15];
         var14[var16] = (byte)var17.id;
      }

      for(Iterator var18 = this.decorators.iterator(); var18.hasNext(); ) {
         WorldDecorator var19 = (WorldDecorator)var18.next();
         var19.decorate(this, this.world, var1, var2, null);
      }

      var4.generateHeightMap();
      return var4;
   }

   @Override
   public final String getLabel() {
      return Navigator.decodeLookupKey("");
   }

   @Override
   public final Chunk findSlot(int var1, int var2) {
      // Nothing is cached: each lookup builds and decorates a fresh chunk.
      return this.getSlotAt(var1, var2);
   }

   @Override
   public final boolean isDirty() {
      return false;
   }

   @Override
   public final void resize(int var1, int var2) {
      // Runs the same decorator pass as getSlotAt for chunk (var1, var2) without building a chunk.
      Iterator var3 = this.decorators.iterator();

      while(var3.hasNext()) {
         AbstractChunkProvider var4 = (AbstractChunkProvider)var3.next();
         var4.decorate(this, this.world, var1, var2, null);
      }

   }

   @Override
   public final void copyFrom(ChunkProvider var1, int var2, int var3) {
      boolean var4 = false;
      int var5 = var2 * 16;
      int var6 = var3 * 16;
      // The biome at block (x+16, z+16), just past this chunk's far corner, supplies the
      // decoration run at the end.
      Tile var7 = this.world.getBiome(var5 + 16, var6 + 16);
      this.random.setSeed(this.world.getSeed());
      // Forces an odd multiplier: a draw of 10 gives 10/2*2+1 = 11, and -7 gives -3*2+1 = -5
      // because division truncates toward zero.
      long var8 = this.random.nextLong() / 2L * 2L + 1L;
      long var10 = this.random.nextLong() / 2L * 2L + 1L;
      this.random.setSeed((long)var2 * var8 + (long)var3 * var10 ^ this.world.getSeed());
      Iterator var12 = this.decorators.iterator();

      while(var12.hasNext()) {
         AbstractChunkProvider var13 = (AbstractChunkProvider)var12.next();
         // Every decorator runs, but only MineshaftGenerator results are kept; any true result
         // skips both lake features.
         boolean var14 = var13.decorate(this.world, this.random, var2, var3);
         if(var13 instanceof MineshaftGenerator) {
            var4 |= var14;
         }
      }

      int var28;
      int var29;
      int var30;
      int var31;
      int var32;
      int var33;
      // Water feature: one chance in four per chunk, at any height 0 to 255.
      if(this.bigFeature != null && !var4 && this.random.nextInt(4) == 0) {
         // Positions span x*16+8 to x*16+23, reaching 7 blocks into the neighbouring chunk on each
         // axis.
         var28 = var5 + this.random.nextInt(16) + 8;
         var29 = this.random.nextInt(256);
         var33 = var6 + this.random.nextInt(16) + 8;
         this.bigFeature.generate(this.world, this.random, var28, var29, var33);
      }

      if(this.mediumFeature != null && !var4 && this.random.nextInt(8) == 0) {
         var28 = var5 + this.random.nextInt(16) + 8;
         // Nested draws skew low: the inner bound is 8 to 255, so heights run 0 to 254 with small
         // values far likelier.
         var29 = this.random.nextInt(this.random.nextInt(248) + 8);
         var30 = var6 + this.random.nextInt(16) + 8;
         // Below 63 the lava feature always proceeds; at 63 or above, only one time in ten.
         if(var29 < 63 || this.random.nextInt(10) == 0) {
            this.mediumFeature.generate(this.world, this.random, var28, var29, var30);
         }
      }

      if(this.hasDungeons) {
         for(var31 = 0; var31 < 8; ++var31) {
            var32 = var5 + this.random.nextInt(16) + 8;
            var33 = this.random.nextInt(256);
            int var16 = var6 + this.random.nextInt(16) + 8;
            (new RandomFeature()).generate(this.world, this.random, var32, var33, var16);
         }
      }

      if(this.hasOres) {
         // Biome decoration draws from the same Random, so moving it earlier changes every later
         // draw and the generated world.
         var7.decorate(this.world, this.random, var5, var6);
      }

   }

   public ChunkGenerator2(World var1, long var2, boolean var4, String var5) {
      this.world = var1;
      this.random = new Random(var2);
      this.settings = BlockSpec.parse(var5);
      // Decorators are added only when var4 is true; the flags below are set either way.
      if(var4) {
         Map var6 = this.settings.getProperties();
         if(var6.containsKey(Navigator.decodeLookupKey(""))) {
            Map var7 = (Map)var6.get(TextUtil.reverseXor(""));
            // The map handed to MineshaftGenerator gets a default entry for the decoded key when
            // it lacks one.
            if(!var7.containsKey(Navigator.decodeLookupKey(""))) {
               var7.put(TextUtil.reverseXor(""), Navigator.decodeLookupKey(""));
            }

            this.decorators.add(new MineshaftGenerator(var7));
         }

         if(var6.containsKey(TextUtil.reverseXor(""))) {
            this.decorators.add(new PlantDecorator((Map)var6.get(Navigator.decodeLookupKey(""))));
         }

         if(var6.containsKey(TextUtil.reverseXor(""))) {
            this.decorators.add(new RandomSpawnRule((Map)var6.get(Navigator.decodeLookupKey(""))));
         }

         if(var6.containsKey(TextUtil.reverseXor(""))) {
            this.decorators.add(new RavineGenerator((Map)var6.get(Navigator.decodeLookupKey(""))));
         }
      }

      this.hasOres = this.settings.getProperties().containsKey(TextUtil.reverseXor(""));
      if(this.settings.getProperties().containsKey(Navigator.decodeLookupKey(""))) {
         this.bigFeature = new LakeFeature2(BlockIds.WATER);
      }

      if(this.settings.getProperties().containsKey(TextUtil.reverseXor(""))) {
         this.mediumFeature = new LakeFeature2(BlockIds.LAVA);
      }

      this.hasDungeons = this.settings.getProperties().containsKey(Navigator.decodeLookupKey(""));
      Iterator var14 = this.settings.getParts().iterator();

      while(var14.hasNext()) {
         ItemStack var15 = (ItemStack)var14.next();

         // Each part fills count layers starting at its damage value, using its item and level:
         // damage 1 with count 3 fills heights 1, 2 and 3. Heights must stay within 0 to 255, and
         // later parts overwrite earlier ones.
         for(int var8 = var15.getDamage(); var8 < var15.getDamage() + var15.getCount(); ++var8) {
            this.columns[var8] = var15.getItem();
            int var10 = var8;
            byte var11 = (byte)var15.getLevel();
            this.biomeMap[var10] = var11;
         }
      }
   }

   static {
      String var1 = "";
      emptyString = var1;
   }

   static {
      // Loading this class installs ChunkPopulator::forTile as the factory shared by every Tile.
      Tile.decoratorFactory = ChunkPopulator::forTile;
   }
}

/*
 * A grass-like block that picks textures per side, tints itself with the average biome grass
 * colour of the surrounding columns, and drops whatever tokX drops. On server ticks it reverts to
 * tokX in low light under an opaque block, or converts nearby tokX blocks into newKeyword in
 * bright light. Growing scatters privateKeyword blocks or biome flowers across connected
 * newKeyword surface around it.
 */
package unnamed;

import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class CustomBiome extends BlockBase implements Growable {
   private static final Logger LOGGER = LogManager.getLogger();
   private static final String EMPTY = "";
   /**
    * Each icon is resolved in registerIcons; topIcon is only read through getNewBiome.
    */
   private Icon topIcon;
   private Icon longBlock2;
   private Icon charBlock;

   @Override
   public void registerIcons(Resolver resolver) {
      this.blockState = resolver.resolve(new StringBuilder(String.valueOf(this.getDisplayName())).append(StringDecoder.decodeString("")).toString());
      this.charBlock = resolver.resolve(new StringBuilder(String.valueOf(this.getDisplayName())).append(TextDecoder.decodeString("")).toString());
      this.longBlock2 = resolver.resolve(new StringBuilder(String.valueOf(this.getDisplayName())).append(StringDecoder.decodeString("")).toString());
      this.topIcon = resolver.resolve(new StringBuilder(String.valueOf(this.getDisplayName())).append(TextDecoder.decodeString("")).toString());
   }

   /**
    * Every side reports the same colour as the no-argument overload.
    */
   @Override
   public int getRenderColor(int side) {
      return this.getRenderColor();
   }

   @Override
   public Item getItemDropped(int meta, Random random, int fortune) {
      // Uses tokX's drop for metadata 0, ignoring this block's own metadata.
      return KeywordTokens.tokX.getItemDropped(0, random, fortune);
   }

   @Override
   public Icon getBlockTexture(ChunkGenerator4 access, int x, int y, int z, int side) {
      // Side 1 uses charBlock and side 0 borrows tokX's icon; any other side depends on the block
      // directly above.
      if (side == 1) {
         return this.charBlock;
      } else if (side == 0) {
         return KeywordTokens.tokX.getIconForSide(side);
      } else {
         BlockSettings material;
         // Faces switch to longBlock2 when the material above is thisMaterial or fireMaterial.
         if ((material = access.getBlock(x, y + 1, z).getMaterial()) != BlockSettings.thisMaterial && material != BlockSettings.fireMaterial) {
            return this.blockState;
         } else {
            return this.longBlock2;
         }
      }
   }

   public CustomBiome() {
      super(BlockSettings.gotoMaterial);
      this.setChar(true);
      this.setConst(KeywordToken.CHAR_KEYWORD);
   }

   @Override
   public int getRenderColor() {
      return ColorUtil.mix(0.5D, 1.0D);
   }

   @Override
   public int getBlockColor(ChunkGenerator4 access, int x, int y, int z) {
      // Channel sums over nine columns stay far below int overflow; for example four red values of
      // 255 and five of 0 give 1020 / 9 = 113.
      int red = 0;
      int green = 0;
      int blue = 0;

      // average the biome colours over the surrounding 3x3 columns
      for(int dx = -1; dx <= 1; ++dx) {
         for(int dz = -1; dz <= 1; ++dz) {
            int color = access.getBiome(x + dx, z + dz).getBiomeGrassColor(x + dx, y, z + dz);
            red += (color & 16711680) >> 16;
            green += (color & '\uff00') >> 8;
            blue += color & 255;
         }
      }

      return (red / 9 & 255) << 16 | (green / 9 & 255) << 8 | blue / 9 & 255;
   }

   @Override
   public boolean canGrow(World world, int x, int y, int z, boolean remote) {
      return true;
   }

   @Override
   public boolean shouldGrow(World world, Random random, int x, int y, int z) {
      return true;
   }

   @Override
   public Icon getIcon(int side, int meta) {
      // With no world access, every side other than 1 and 0 always gets blockState.
      if (side == 1) {
         return this.charBlock;
      } else {
         return side == 0 ? KeywordTokens.tokX.getIconForSide(side) : this.blockState;
      }
   }

   @Override
   public void grow(World world, Random random, int x, int y, int z) {
      // Attempt n walks n / 16 steps, so attempts 0 to 15 test the spot directly above and the
      // last 16 walk 7 steps.
      attempts:
      for(int attempt = 0; attempt < 128; ++attempt) {
         int posX = x;
         int posY = y + 1;
         int posZ = z;

         // random walk across the surface; the attempt is dropped once it leaves this block or hits a solid one
         for(int step = 0; step < attempt / 16; ++step) {
            posX += random.nextInt(3) - 1;
            // The product lies in -2..2 and integer division by 2 makes it -1, 0 or 1, so height
            // changes only when the second draw is 2.
            posY += (random.nextInt(3) - 1) * random.nextInt(3) / 2;
            posZ += random.nextInt(3) - 1;
            if (world.getBlock(posX, posY - 1, posZ) != KeywordTokens.newKeyword || world.getBlock(posX, posY, posZ).isNormalCube()) {
               continue attempts;
            }
         }

         // Only classMaterial spots are filled: seven times in eight with privateKeyword at
         // metadata 1, otherwise with the biome's random flower.
         if (world.getBlock(posX, posY, posZ).owner == BlockSettings.classMaterial) {
            if (random.nextInt(8) != 0) {
               if (KeywordTokens.privateKeyword.canBeReplaced(world, posX, posY, posZ)) {
                  world.setBlockAndMetadata(posX, posY, posZ, KeywordTokens.privateKeyword, 1, 3);
               }
            } else {
               String flowerName = world.getBiome(posX, posZ).getRandomFlower(random, posX, posY, posZ);
               LOGGER.debug(new StringBuilder(StringDecoder.decodeString("")).append(world.getBiome(posX, posZ).biomeName).append(TextDecoder.decodeString("")).append(flowerName).toString());
               FlowerPlant variant;
               // An unrecognised name yields null and the spot is skipped; the flower's metadata
               // is its name index.
               if ((variant = FlowerPlant.fromName(flowerName)) != null && variant.canBeReplaced(world, posX, posY, posZ)) {
                  world.setBlockAndMetadata(posX, posY, posZ, variant, FlowerPlant.indexOfName(flowerName), 3);
               }
            }
         }
      }

   }

   @Override
   public void updateTick(World world, int x, int y, int z, Random random) {
      // Nothing changes on the client side.
      if (!world.isRemote) {
         if (world.getLightLevel(x, y + 1, z) < 4 && world.getBlock(x, y + 1, z).getLightOpacity() > 2) {
            world.setBlock(x, y, z, KeywordTokens.tokX);
         } else if (world.getLightLevel(x, y + 1, z) >= 9) {
            for(int i = 0; i < 4; ++i) {
               int targetX = x + random.nextInt(3) - 1;
               // The vertical offset spans y - 3 to y + 1, while x and z vary by at most one.
               int targetY = y + random.nextInt(5) - 3;
               int targetZ = z + random.nextInt(3) - 1;
               BlockBase above = world.getBlock(targetX, targetY + 1, targetZ);
               // Only tokX blocks with metadata 0, light of at least 4 above them and an above
               // block of opacity at most 2 are converted.
               if (world.getBlock(targetX, targetY, targetZ) == KeywordTokens.tokX && world.getMetadata(targetX, targetY, targetZ) == 0 && world.getLightLevel(targetX, targetY + 1, targetZ) >= 4 && above.getLightOpacity() <= 2) {
                  world.setBlock(targetX, targetY, targetZ, KeywordTokens.newKeyword);
               }
            }
         }
      }

   }

   /**
    * Reading the private topIcon here compiles only because newKeyword is itself a CustomBiome.
    */
   public static Icon getNewBiome() {
      return KeywordTokens.newKeyword.topIcon;
   }
}

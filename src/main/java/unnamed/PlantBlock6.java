/*
 * A plant block whose metadata's low two bits pick one of four types. Types 1 and 2 take the
 * primary and secondary map colours for both world tint and map colour, and type 3 burns with
 * flammability 40. A random tick on a type-0 plant can drop a sapling. Textures are a table with
 * one row per variant: registerIcons fills it from variantNames, and the icon lookup reads the row
 * for this.variant and the column for the type.
 */
package unnamed;

import java.util.List;

public final class PlantBlock6 extends PlantBase {
   private static final String emptyString = "";
   public static final String[][] variantNames;
   public static final String[] subBlockNames;

   @Override
   public void getSubBlocks(Item item, KeywordToken token, List list) {
      list.add(new ItemStack4(item, 1, 0));
      list.add(new ItemStack4(item, 1, 1));
      list.add(new ItemStack4(item, 1, 2));
      list.add(new ItemStack4(item, 1, 3));
   }

   @Override
   public void randomTick(World world, int x, int y, int z, int meta, int chance) {
      // Only type 0 can drop, with a chance of 1 in `chance`; Random.nextInt needs chance to be
      // positive.
      if((meta & 3) == 0 && world.random.nextInt(chance) == 0) {
         this.dropStack(world, x, y, z, new ItemStack4(Items.sapling, 1, 0));
      }

   }

   @Override
   public void registerIcons(Resolver register) {
      for(int variantIndex = 0; variantIndex < variantNames.length; ++variantIndex) {
         // Each row is sized to its row in variantNames, four entries for each of the two
         // variants.
         this.textures[variantIndex] = new Icon[variantNames[variantIndex].length];

         for(int nameIndex = 0; nameIndex < variantNames[variantIndex].length; ++nameIndex) {
            this.textures[variantIndex][nameIndex] = register.resolve(variantNames[variantIndex][nameIndex]);
         }
      }

   }

   @Override
   public int colorMultiplier(ChunkGenerator4 access, int x, int y, int z) {
      // Masking with 3 ignores higher bits, so metadata 6 counts as type 2.
      int type = access.getMetadata(x, y, z) & 3;
      return type == 1?MapColor.getPrimaryColor():(type == 2?MapColor.getSecondaryColor():super.colorMultiplier(access, x, y, z));
   }

   @Override
   public int getFlammability(int meta) {
      int flammability = super.getFlammability(meta);
      if((meta & 3) == 3) {
         // Type 3 replaces whatever value the base class gave.
         flammability = 40;
      }

      return flammability;
   }

   @Override
   public int getMapColorForMeta(int meta) {
      return (meta & 3) == 1?MapColor.getPrimaryColor():((meta & 3) == 2?MapColor.getSecondaryColor():super.getMapColorForMeta(meta));
   }

   @Override
   public Icon getIconForMeta(int side, int meta) {
      // Types 1 to 3 use the column with the same number, and type 0 falls through to column 0.
      return (meta & 3) == 1?this.textures[this.variant][1]:((meta & 3) == 3?this.textures[this.variant][3]:((meta & 3) == 2?this.textures[this.variant][2]:this.textures[this.variant][0]));
   }

   @Override
   public String[] getSubBlockNames() {
      return subBlockNames;
   }

   static {
      // Two variant rows of four names, with columns in type order 0 to 3.
      variantNames = new String[][]{{GameException.decodeString(""), SettingsData.decodeString(""), GameException.decodeString(""), SettingsData.decodeString("")}, {GameException.decodeString(""), SettingsData.decodeString(""), GameException.decodeString(""), SettingsData.decodeString("")}};
      subBlockNames = new String[]{GameException.decodeString(""), SettingsData.decodeString(""), GameException.decodeString(""), SettingsData.decodeString("")};
   }
}

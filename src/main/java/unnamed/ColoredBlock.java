/*
 * A block with sixteen colour variants whose texture is chosen by block metadata. getIcon inverts
 * the low four bits of the metadata before indexing, so metadata 0 shows texture 15 and metadata
 * 15 shows texture 0. registerIcons must run before any icon lookup, because it fills both static
 * icon tables. getSubBlocks lists metadata 0 to 15, and damageDropped keeps the metadata, so a
 * dropped item keeps its colour.
 */
package unnamed;

import java.util.List;

public final class ColoredBlock extends ConnectingBlock {
   private static final Icon[] colorTextures = new Icon[16];
   private static final String emptyString = "";
   private static final Icon[] dyeIcons = new Icon[16];

   @Override
   public Icon getIcon(int side, int meta) {
      // Inverting and masking maps metadata 3 to ~3 & 15 = 12.
      return this.getInvertedIcon(side, ~meta & 15);
   }

   @Override
   public Icon getInvertedIcon(int side, int index) {
      // The modulo wraps indexes of 16 and above back into the table, so 17 selects texture 1.
      return colorTextures[index % colorTextures.length];
   }

   public Icon getDyeIcon(int meta) {
      return dyeIcons[~meta & 15];
   }

   @Override
   public void registerIcons(Resolver register) {
      super.registerIcons(register);

      for(int i = 0; i < colorTextures.length; ++i) {
         // For i from 0 to 15, getColorIndex(i) returns i unchanged, so each slot gets the name at
         // the same position.
         colorTextures[i] = register.resolve(this.getTexturePrefix() + "" + RandomTickRule.STATE_NAMES[getColorIndex(i)]);
         dyeIcons[i] = register.resolve(this.getTexturePrefix() + DistanceComparator.decodeString("") + RandomTickRule.STATE_NAMES[getColorIndex(i)]);
      }

   }

   public static int getColorIndex(int value) {
      return value & 15;
   }

   @Override
   public int getRenderPassOf() {
      return 1;
   }

   @Override
   public int damageDropped(int meta) {
      return meta;
   }

   @Override
   public void getSubBlocks(Item item, KeywordToken token, List list) {
      for(int i = 0; i < colorTextures.length; ++i) {
         list.add(new ItemStack4(item, 1, i));
      }

   }

   public ColoredBlock() {
      super(TextureStrings.decodeString(""), DistanceComparator.decodeString(""), BlockSettings.byteMaterial, false);
      this.setConst(KeywordToken.blockToken);
   }
}

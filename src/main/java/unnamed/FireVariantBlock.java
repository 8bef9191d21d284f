/*
 * Plain block built with the gotoMaterial settings, showing one icon on every side whatever the
 * meta.
 */
package unnamed;

public final class FireVariantBlock extends BlockBase
{
   public FireVariantBlock()
   {
      super(BlockSettings.gotoMaterial);
      setConst(KeywordToken.CHAR_KEYWORD);
   }

   @Override
   public void registerIcons(final Resolver iconRegister)
   {
      // Both icons are resolved from the display name plus a decoded suffix, but getIcon returns
      // blockState for every side.
      firstIcon = iconRegister.resolve(getDisplayName() + CategoryState.decode(""));
      blockState  = iconRegister.resolve(getDisplayName() + MouseHelper.decode(""));
   }

   @Override
   public Icon getIcon(final int side, final int meta)
   {
      return blockState;
   }

   private static final String EMPTY_STRING  = "";

   private Icon firstIcon;
}

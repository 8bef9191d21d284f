/*
 * Holds a TextRenderer reference plus alignment codes matching drawAligned: 1 left, 2 centre, 3
 * right, 4 fit.
 */
package unnamed;

public final class TextRenderer$1
{
   public final TextRenderer renderer;
   public static final int RIGHT = 3;
   public static final int CENTER = 2;
   public static final int FIT = 4;
   public static final int LEFT = 1;

   public TextRenderer$1(TextRenderer par1RendererGame)
   {
      renderer = par1RendererGame;
   }
}

/*
 * Ignores the requested size and returns an icon from a shared token, with argument 1.
 */
package unnamed;

public final class ScreenFactory extends AbstractScreenFactory {

   private static final String EMPTY = "";


   public ScreenFactory() {
      super(true);
   }

   public Icon createScreen(int width, int height) {
      return KeywordTokens.tokGALower.createIcon(1);
   }
}

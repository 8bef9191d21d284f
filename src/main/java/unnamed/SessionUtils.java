/*
 * Offers a string pass-through that returns its argument as is, and a helper that hands a
 * renderer's delegate to the shared draw context for display.
 */
package unnamed;

public final class SessionUtils
{
    // hidden string: not decoded here
    public static String decodeString(String s)
    {
        return s;
    }

    // shows a wrapped screen through the screen that carries it
    public static void showScreen(GlRenderer screen)
    {
        DrawContext.getInstance().displayScreen(screen.getDelegate());
    }
}

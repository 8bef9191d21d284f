/*
 * The only instance is DEFAULT, since the constructor is private.
 */
package unnamed;

public final class Texture
{
    public static final Texture DEFAULT = new Texture();

    private Texture()
    {
    }
}

/*
 * decryptString and lookup behave the same way: each returns its argument unchanged, null
 * included, with no lookup or transformation.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class InventoryUtil
{
    public static String decryptString(String s)
    {
        return s;
    }

    public static String lookup(String s)
    {
        return s;
    }
}

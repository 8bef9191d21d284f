/*
 * Unchecked exception that TextLookupC throws for an oversized sprite or sheet.
 */
package unnamed;

public class TextDecodeException extends RuntimeException
{
    // hidden string: not decoded here
    public static String decode(String s)
    {
        return s;
    }
}

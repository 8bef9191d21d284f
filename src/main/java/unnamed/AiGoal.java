/*
 * Abstract base with one static helper that returns its argument unchanged.
 */
package unnamed;

public abstract class AiGoal
{
    // hidden string: not decoded here
    public static String decodeString(String s)
    {
        return s;
    }
}

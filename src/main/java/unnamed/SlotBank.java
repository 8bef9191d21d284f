/*
 * unscrambleText gives back its argument unchanged, and the class holds no state.
 */
package unnamed;

public class SlotBank
{
    // hidden string: not decoded here
    public static String unscrambleText(String s)
    {
        return s;
    }
}

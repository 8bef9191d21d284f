/*
 * Works on an integer whose bits drive everything else. For each entry of Potion.potionTypes,
 * buildRuns evaluates an expression from shortNames against those bits to get a level, and one
 * from constNames to get an amplifier. From these it builds a list of ItemStack2 effects with
 * computed durations. averageColor blends those effects' colors, and cachedAverage memoizes the
 * blend when ambient effects are left out. applyModifiers edits the bits through a small modifier
 * syntax, and lookupName maps five of them to one of 32 names filled in by the static initializer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class FormatCodes
{

    public static final String gotoCode;
    /**
     * Exactly 32 names, indexed by the 0..31 result of defaultBits in lookupName, so every index
     * that method can produce is in range.
     */
    private static final String[] bitNames;
    public static final String byteCode;
    /**
     * Maps a value to the blended color of its non-ambient effects. Only cachedAverage reads and
     * writes it.
     */
    private static final HashMap cache;
    private static final String doCode = "";
    public static final String caseCode;
    public static final String falseCode;
    public static final String forCode;
    public static final String thisCode;
    public static final String newCode;
    public static final String xenonCode;
    public static final String finalCode;
    public static final String voidCode;
    public static final String superCode;
    /**
     * Effect id to an expression whose parsed result becomes that effect's amplifier in buildRuns;
     * ids without an entry get amplifier 0.
     */
    private static final HashMap constNames;
    /**
     * Effect id to an expression whose parsed result is the effect's level; buildRuns skips any
     * effect with no entry here.
     */
    private static final HashMap shortNames;
    public static final String charCode = null;
    public static final String trueCode = "";

    private static int bitClearValue(int value, int bit)
    {
        return !isBitSet(value, bit) ? 1 : 0;
    }

    private static int bitCount(int value)
    {
        // Each pass clears the lowest set bit, so the loop runs once per set bit: 0b1011 becomes
        // 0b1010, then 0b1000, then 0, giving 3. A negative value fails the loop test at once and
        // counts as 0.
        int count;
        for(count = 0; value > 0; value &= value - 1)
            count++;

        return count;
    }

    private static int bitSetValue(int value, int bit)
    {
        return isBitSet(value, bit) ? 1 : 0;
    }

    public static int averageColor(Collection collection)
    {
        // A null or empty input, including the null list buildRuns returns when nothing matches,
        // yields this fixed default color.
        if(collection == null || collection.isEmpty())
            return 0x385dc6;
        float red = 0.0F;
        float green = 0.0F;
        float blue = 0.0F;
        float weight = 0.0F;
        Iterator iterator;
        for(iterator = collection.iterator(); iterator.hasNext();)
        {
            // Elements must be ItemStack2; anything else fails the cast with ClassCastException.
            ItemStack2 stack = (ItemStack2)iterator.next();
            Potion potion = Potion.potionTypes[stack.getId()];
            int color = potion.getColor();
            // Each level adds the color once more, so stronger effects weigh more
            for(int level = 0; level <= stack.getDamage(); level++)
            {
                int r = color >> 16 & 0xff;
                int g = color >> 8 & 0xff;
                int b = color >> 0 & 0xff;
                red += (float)r / 255F;
                green += (float)g / 255F;
                blue += (float)b / 255F;
                weight++;
            }

        }

        // Averages each channel in the 0..1 range and scales back. Red 0xFF0000 and blue 0x0000FF,
        // both at level 0, give 0.5 on red and blue, and (int)127.5 truncates to 127, so the
        // result is 0x7F007F.
        float avgRed = red / weight;
        float avgGreen = green / weight;
        float avgBlue = blue / weight;
        return (int)(avgRed * 255F) << 16 | (int)(avgGreen * 255F) << 8 | (int)(avgBlue * 255F);
    }

    private static int evaluateTerm(boolean invert, boolean hasMultiplier, boolean negative, int comparison, int number, int multiplier, int value)
    {
        // An invert flag takes priority over any comparison. Otherwise comparison -1 tests a
        // single bit, while 0, 1 and 2 compare the count of set bits with number using =, > and <.
        int result = 0;
        if(invert)
            result = bitClearValue(value, number);
        else
        if(comparison == -1)
            result = bitSetValue(value, number);
        else
        if(comparison == 0)
        {
            if(bitCount(value) == number)
                result = 1;
        } else
        if(comparison == 1)
        {
            if(bitCount(value) > number)
                result = 1;
        } else
        if(comparison == 2 && bitCount(value) < number)
            result = 1;
        // The multiplier and sign scale the 0-or-1 result. For example, "4*2" with bit 4 set gives
        // 2, and a leading '-' makes it -2.
        if(hasMultiplier)
            result *= multiplier;
        if(negative)
            result *= -1;
        return result;
    }

    // Evaluates an expression of '|' alternatives and '&' conjunctions over terms joined by '+'
    private static int parseExpression(String expression, int start, int end, int value)
    {
        // An empty or inverted range contributes 0.
        if(start >= expression.length() || end < 0 || start >= end)
            return 0;
        // '|' is split before '&', so '&' binds tighter. indexOf scans from start to the end of
        // the whole string, so a '|' found at or after end is ignored here.
        int splitAt = expression.indexOf('|', start);
        if(splitAt >= 0 && splitAt < end)
        {
            int left = parseExpression(expression, start, splitAt - 1, value);
            // The first alternative with a positive result is returned and the second is not
            // evaluated.
            if(left > 0)
                return left;
            int right = parseExpression(expression, splitAt + 1, end, value);
            if(right > 0)
                return right;
            return 0;
        }
        splitAt = expression.indexOf('&', start);
        if(splitAt >= 0 && splitAt < end)
        {
            int left = parseExpression(expression, start, splitAt - 1, value);
            // Both sides must be positive; the conjunction then yields the larger of the two
            // results.
            if(left <= 0)
                return 0;
            int right = parseExpression(expression, splitAt + 1, end, value);
            if(right <= 0)
                return 0;
            if(left > right)
                return left;
            else
                return right;
        }
        // No operator remains, so the range is a sum of terms. Each term is built up character by
        // character and added to total when the next term starts or the range ends. Example: value
        // 20 (bits 2 and 4) with "2+!3" gives 1 for bit 2 set plus 1 for bit 3 clear, so 2.
        int hasNumber = 0;
        int hasStar = 0;
        boolean hasMultiplier = false;
        boolean invert = false;
        boolean negative = false;
        int comparison = -1;
        int number = 0;
        int multiplier = 0;
        int total = 0;
        for(int index = start; index < end; index++)
        {
            char c = expression.charAt(index);
            if(c >= '0' && c <= '9')
            {
                // Once '*' has been seen, each digit replaces the multiplier, so only the last
                // single digit after the star counts.
                if(hasStar != 0)
                {
                    multiplier = c - 48;
                    hasMultiplier = true;
                } else
                {
                    number = number * 10 + (c - 48);
                    hasNumber = 1;
                }
            } else
            if(c == '*')
                hasStar = 1;
            else
            if(c == '!')
            {
                // A prefix character ends any pending term before setting its own flag, so "3!4"
                // is read as the two terms "3" and "!4".
                if(hasNumber != 0)
                {
                    total += evaluateTerm(invert, hasMultiplier, negative, comparison, number, multiplier, value);
                    negative = false;
                    hasStar = 0;
                    hasMultiplier = false;
                    hasNumber = 0;
                    multiplier = 0;
                    number = 0;
                    comparison = -1;
                }
                invert = true;
            } else
            if(c == '-')
            {
                if(hasNumber != 0)
                {
                    total += evaluateTerm(invert, hasMultiplier, negative, comparison, number, multiplier, value);
                    invert = false;
                    hasStar = 0;
                    hasMultiplier = false;
                    hasNumber = 0;
                    multiplier = 0;
                    number = 0;
                    comparison = -1;
                }
                negative = true;
            } else
            if(c == '=' || c == '<' || c == '>')
            {
                if(hasNumber != 0)
                {
                    total += evaluateTerm(invert, hasMultiplier, negative, comparison, number, multiplier, value);
                    invert = false;
                    negative = false;
                    hasStar = 0;
                    hasMultiplier = false;
                    hasNumber = 0;
                    multiplier = 0;
                    number = 0;
                    comparison = -1;
                }
                if(c == '=')
                    comparison = 0;
                else
                if(c == '<')
                    comparison = 2;
                else
                if(c == '>')
                    comparison = 1;
            } else
            if(c == '+' && hasNumber != 0)
            {
                // A '+' only ends a term when a number is pending; a stray '+' and any
                // unrecognised character are ignored.
                total += evaluateTerm(invert, hasMultiplier, negative, comparison, number, multiplier, value);
                invert = false;
                negative = false;
                hasStar = 0;
                hasMultiplier = false;
                hasNumber = 0;
                multiplier = 0;
                number = 0;
                comparison = -1;
            }
        }

        // The last term has no trailing separator, so it is added here.
        if(hasNumber != 0)
            total += evaluateTerm(invert, hasMultiplier, negative, comparison, number, multiplier, value);
        return total;
    }

    public static int packBits(int value, int bit4, int bit3, int bit2, int bit1, int bit0)
    {
        // The bit4 argument becomes the highest of the five result bits, so the result is always
        // within 0..31.
        return (isBitSet(value, bit4) ? 16 : 0) | (isBitSet(value, bit3) ? 8 : 0) | (isBitSet(value, bit2) ? 4 : 0) | (isBitSet(value, bit1) ? 2 : 0) | (isBitSet(value, bit0) ? 1 : 0);
    }

    public static int defaultBits(int value)
    {
        // Takes bits 5 down to 1. Value 42 (0b101010) has bits 5, 3 and 1 set, which packs to
        // 0b10101 = 21.
        return packBits(value, 5, 4, 3, 2, 1);
    }

    public static boolean isBitSet(int value, int bit)
    {
        // Java masks the shift count to its low five bits, so bit 32 tests the same bit as bit 0.
        return (value & 1 << bit) != 0;
    }

    // Applies bit modifiers: a plain number sets the bit, '-' clears it, '!' toggles it, '&' requires it
    public static int applyModifiers(int value, String modifiers)
    {
        // The flags set by '!', '-' and '&' apply to the number that follows and are cleared when
        // that number is applied. '+' resets them all. Example: 0 with "1+-3+!2" sets bit 1 (2),
        // clears bit 3 (still 2), then toggles bit 2, returning 6.
        int length = modifiers.length();
        int hasNumber = 0;
        boolean toggle = false;
        boolean clear = false;
        boolean require = false;
        int number = 0;
        for(int index = 0; index < length; index++)
        {
            char c = modifiers.charAt(index);
            if(c >= '0' && c <= '9')
            {
                number = number * 10 + (c - 48);
                hasNumber = 1;
            } else
            if(c == '!')
            {
                if(hasNumber != 0)
                {
                    value = updateBit(value, number, clear, toggle, require);
                    require = false;
                    clear = false;
                    hasNumber = 0;
                    number = 0;
                }
                // Toggle is left set and clear and require are reset, so the next number only
                // toggles.
                toggle = true;
            } else
            if(c == '-')
            {
                if(hasNumber != 0)
                {
                    value = updateBit(value, number, clear, toggle, require);
                    require = false;
                    toggle = false;
                    hasNumber = 0;
                    number = 0;
                }
                clear = true;
            } else
            if(c == '+')
            {
                if(hasNumber != 0)
                {
                    value = updateBit(value, number, clear, toggle, require);
                    require = false;
                    toggle = false;
                    clear = false;
                    hasNumber = 0;
                    number = 0;
                }
            } else
            if(c == '&')
            {
                if(hasNumber != 0)
                {
                    value = updateBit(value, number, clear, toggle, require);
                    toggle = false;
                    clear = false;
                    hasNumber = 0;
                    number = 0;
                }
                // Requirements stack: "&3&4" keeps value only if both bits are set. A failed
                // requirement zeroes value, and later modifiers continue from 0.
                require = true;
            }
        }

        if(hasNumber != 0)
            value = updateBit(value, number, clear, toggle, require);
        // Only the low 15 bits survive, which keeps the 0x4000 flag bit that buildRuns checks.
        return value & 0x7fff;
    }

    public static boolean allValid(Collection collection)
    {
        // Returns true for an empty collection and false at the first stack whose isValid() is
        // false, without checking later ones.
        Iterator iterator = collection.iterator();
        do
        {
            if(!iterator.hasNext())
                return true;
        } while(((ItemStack2)iterator.next()).isValid());
        return false;
    }

    public static String lookupName(int value)
    {
        int index = defaultBits(value);
        return bitNames[index];
    }

    private static int updateBit(int value, int bit, boolean clear, boolean toggle, boolean require)
    {
        // Checks run in priority order: require, clear, toggle, then plain set when no flag is on.
        if(require)
        {
            if(!isBitSet(value, bit))
                value = 0;
        } else
        if(clear)
            value &= ~(1 << bit);
        else
        if(toggle)
        {
            if((value & 1 << bit) == 0)
                value |= 1 << bit;
            else
                value &= ~(1 << bit);
        } else
        {
            value |= 1 << bit;
        }
        return value;
    }

    public static int cachedAverage(int value, boolean includeAmbient)
    {
        // With ambient effects included the result is computed fresh each time; only the
        // non-ambient blend is stored.
        if(includeAmbient)
            return averageColor(buildRuns(value, includeAmbient));
        if(cache.containsKey(value))
        {
            return ((Integer)cache.get(value)).intValue();
        } else
        {
            // A value that produces no effects still caches the default color, because
            // averageColor accepts the null list.
            int color = averageColor(buildRuns(value, false));
            cache.put(value, color);
            return color;
        }
    }

    public static List buildRuns(int value, boolean includeAmbient)
    {
        // Stays null unless at least one effect matches, so callers get null, not an empty list.
        ArrayList effects = null;
        Potion[] potions = Potion.potionTypes;
        int count = potions.length;
        for(int index = 0; index < count; index++)
        {
            Potion potion = potions[index];
            if(potion == null)
                continue;
            if(potion.isAmbient() && !includeAmbient)
                continue;
            String expression = (String)shortNames.get(potion.getId());
            if(expression == null)
                continue;
            // A result of zero or below means the effect is absent for this value.
            int level = parseExpression(expression, 0, expression.length(), value);
            if(level <= 0)
                continue;
            int amplifier = 0;
            String amplifierExpression = (String)constNames.get(potion.getId());
            if(amplifierExpression != null)
            {
                amplifier = parseExpression(amplifierExpression, 0, amplifierExpression.length(), value);
                // A negative amplifier expression is clamped to 0, so the shift below never uses a
                // negative count.
                if(amplifier < 0)
                    amplifier = 0;
            }
            int duration;
            if(potion.isInstant())
            {
                duration = 1;
            } else
            {
                // Level 1 gives 3 * 1200 = 3600 and level 2 gives (6 + 2) * 1200 = 9600. Each
                // amplifier step then halves the duration, so level 2 with amplifier 1 drops to
                // 4800.
                duration = (level * 3 + (level - 1) * 2) * 1200;
                duration = duration >> amplifier;
                duration = (int)Math.round((double)duration * potion.getDurationMultiplier());
                // Bit 0x4000 cuts the duration to three quarters: 3600 with multiplier 1.0 becomes
                // 2700.5, which rounds to 2701.
                if((value & 0x4000) != 0)
                    duration = (int)Math.round((double)duration * 0.75D + 0.5D);
            }
            if(effects == null)
                effects = new ArrayList();
            ItemStack2 stack = new ItemStack2(potion.getId(), duration, amplifier);
            // The same 0x4000 bit also marks every stack this value produces.
            if((value & 0x4000) != 0)
                stack.setMarked(true);
            effects.add(stack);
        }

        return effects;
    }

    static 
    {
        voidCode = "";
        finalCode = "";
        superCode = "";
        falseCode = "";
        newCode = "";
        xenonCode = "";
        thisCode = "";
        caseCode = "";
        forCode = "";
        shortNames = new HashMap();
        constNames = new HashMap();
        // Each id gets its level expression here; buildRuns considers only the ids entered in this
        // map.
        shortNames.put(Potion.regeneration.getId(), Descrambler.descramble(""));
        shortNames.put(Potion.resistance.getId(), Unscrambler.unscramble(""));
        shortNames.put(Potion.jumpBoost.getId(), Descrambler.descramble(""));
        shortNames.put(Potion.hunger.getId(), Unscrambler.unscramble(""));
        shortNames.put(Potion.regenerationII.getId(), Descrambler.descramble(""));
        shortNames.put(Potion.strength.getId(), Unscrambler.unscramble(""));
        shortNames.put(Potion.instantaneousHealth.getId(), Descrambler.descramble(""));
        shortNames.put(Potion.weakness.getId(), Unscrambler.unscramble(""));
        shortNames.put(Potion.luck.getId(), Descrambler.descramble(""));
        shortNames.put(Potion.blindness.getId(), Unscrambler.unscramble(""));
        shortNames.put(Potion.harming.getId(), Descrambler.descramble(""));
        shortNames.put(Potion.haste.getId(), Unscrambler.unscramble(""));
        // These entries are optional per id and supply amplifier expressions that buildRuns parses
        // with the same value.
        constNames.put(Potion.resistance.getId(), Descrambler.descramble(""));
        constNames.put(Potion.healing.getId(), Unscrambler.unscramble(""));
        constNames.put(Potion.luck.getId(), Descrambler.descramble(""));
        constNames.put(Potion.regeneration.getId(), Unscrambler.unscramble(""));
        constNames.put(Potion.instantaneousHealth.getId(), Descrambler.descramble(""));
        constNames.put(Potion.hunger.getId(), Unscrambler.unscramble(""));
        constNames.put(Potion.slowness.getId(), Descrambler.descramble(""));
        constNames.put(Potion.regenerationII.getId(), Unscrambler.unscramble(""));
        gotoCode = "";
        byteCode = "";
        // Created here during class initialization, so cachedAverage always finds a map in place.
        cache = new HashMap();
        // Thirty-two entries, matching every result lookupName can get from defaultBits.
        bitNames = (new String[] {
            Descrambler.descramble(""), Unscrambler.unscramble(""), Descrambler.descramble(""), Unscrambler.unscramble(""), Descrambler.descramble(""), Unscrambler.unscramble(""), Descrambler.descramble(""), Unscrambler.unscramble(""), Descrambler.descramble(""), Unscrambler.unscramble(""), 
            Descrambler.descramble(""), Unscrambler.unscramble(""), Descrambler.descramble(""), Unscrambler.unscramble(""), Descrambler.descramble(""), Unscrambler.unscramble(""), Descrambler.descramble(""), Unscrambler.unscramble(""), Descrambler.descramble(""), Unscrambler.unscramble(""), 
            Descrambler.descramble(""), Unscrambler.unscramble(""), Descrambler.descramble(""), Unscrambler.unscramble(""), Descrambler.descramble(""), Unscrambler.unscramble(""), Descrambler.descramble(""), Unscrambler.unscramble(""), Descrambler.descramble(""), Unscrambler.unscramble(""), 
            Descrambler.descramble(""), Unscrambler.unscramble("")
        });
    }

    // The hidden strings are not decoded.
    public static String decodeString(String s) {
        return s;
    }
}

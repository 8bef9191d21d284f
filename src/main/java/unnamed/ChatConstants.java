/*
 * The chat colour and format codes, each written as the section sign followed by its code
 * character; toString gives that two-character text. Static helpers look codes up by lower-cased
 * name, list the names of colours and/or formats, strip codes from text, and turn codes typed with
 * '&' into real ones. Several constants are further names for the same values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

public enum ChatConstants {
    BLACK('0', false),
    DARK_BLUE('1', false),
    DARK_GREEN('2', false),
    DARK_AQUA('3', false),
    DARK_RED('4', false),
    DARK_PURPLE('5', false),
    GOLD('6', false),
    GRAY('7', false),
    DARK_GRAY('8', false),
    BLUE('9', false),
    GREEN('a', false),
    AQUA('b', false),
    RED('c', false),
    LIGHT_PURPLE('d', false),
    YELLOW('e', false),
    WHITE('f', false),
    OBFUSCATED('k', true),
    BOLD('l', true),
    STRIKETHROUGH('m', true),
    UNDERLINE('n', true),
    ITALIC('o', true),
    RESET('r', false);

    public static final char SECTION_SIGN = '\u00a7';
    public static final ChatConstants TRY = BOLD;
    public static final ChatConstants FALSE = ITALIC;
    public static final ChatConstants GOTO = UNDERLINE;
    public static final ChatConstants DO = STRIKETHROUGH;
    public static final ChatConstants STATIC_FLAG = OBFUSCATED;
    public static final ChatConstants HIGHLIGHT = YELLOW;
    public static final ChatConstants NEUTRAL = GRAY;
    public static final ChatConstants HEADER = WHITE;
    public static final ChatConstants POSITIVE = GREEN;
    /**
     * This matches the section sign and one code character 0-9, a-f, k-o or r in either case; for
     * example, stripFormatting on "§cRed §LBold" gives "Red Bold".
     */
    private static final Pattern FORMATTING_CODE = Pattern.compile("(?i)" + SECTION_SIGN + "[0-9A-FK-OR]");

    private final char code;
    private final boolean format;
    private final String text;

    private ChatConstants(char code, boolean format) {
        this.code = code;
        this.format = format;
        this.text = new String(new char[] {SECTION_SIGN, code});
    }

    public char getCode() {
        return this.code;
    }

    public boolean isFormat() {
        return this.format;
    }

    public boolean isColor() {
        // RESET has format false but is excluded here, so it counts as neither colour nor format
        // and optionsFor never lists it.
        return !this.format && this != RESET;
    }

    public boolean isFormatting() {
        return this.isFormat();
    }

    public String getName() {
        // Names are constant names lower-cased, for example LIGHT_PURPLE gives "light_purple";
        // byName compares against these.
        return this.name().toLowerCase();
    }

    @Override
    public String toString() {
        return this.text;
    }

    public static String stripFormatting(String text) {
        // A null text comes back as null instead of throwing.
        return text == null ? null : FORMATTING_CODE.matcher(text).replaceAll("");
    }

    public static ChatConstants parse(String name) {
        return byName(name);
    }

    // names of the colour codes and/or the format codes
    public static Collection<String> optionsFor(boolean colours, boolean formats) {
        List<String> names = new ArrayList<String>();
        ChatConstants[] values = values();

        for (int i = 0; i < values.length; ++i) {
            // Each value is a colour, a format or RESET, so with both flags set every name except
            // "reset" is listed, and with neither set the list is empty.
            if (colours && values[i].isColor() || formats && values[i].isFormat()) {
                names.add(values[i].getName());
            }
        }

        return names;
    }

    public static ChatConstants byName(String name) {
        if (name == null) {
            return null;
        }

        ChatConstants[] values = values();

        for (int i = 0; i < values.length; ++i) {
            // The argument is lower-cased before comparing, so "Gold" and "GOLD" both find GOLD; a
            // name with no match gives null.
            if (values[i].getName().equals(name.toLowerCase())) {
                return values[i];
            }
        }

        return null;
    }

    // hidden strings: the cheat client's own name and version
    public static final String clientName = "";
    public static final String clientVersion = "";
    public static final ChatConstants separator = HIGHLIGHT;
    public static final ChatConstants PREFIX = RED;
    public static final ChatConstants SUFFIX = RESET;
    public static final char ALTERNATE_SIGN = '&';

    // codes written with the alternate sign (e.g. typed in chat) become real formatting codes
    public static String translateColorCodes(String text) {
        char[] chars = text.toCharArray();

        // The loop stops one short of the end so chars[i + 1] always exists, leaving a trailing
        // '&' as is. Replacement happens in place and the code letter is lower-cased; for example,
        // "&&A" becomes "&§a", because the first '&' is followed by '&', which is not a code.
        for (int i = 0; i < chars.length - 1; ++i) {
            if (chars[i] == ALTERNATE_SIGN && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(chars[i + 1]) >= 0) {
                chars[i] = SECTION_SIGN;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }

        return new String(chars);
    }

    public static final ChatConstants TOOLTIP_PREFIX = GRAY;
}

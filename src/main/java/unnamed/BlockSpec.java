package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes specification strings made of a version, parts, a rating and property groups.
 *
 */
public final class BlockSpec {

    private final List parts = new ArrayList();
    private int rating;
    private final Map properties = new HashMap();

    /**
     * Parses one part: an optional count followed by an id with optional metadata. The count is
     * limited so that offset plus count stays below 256, and metadata outside 0..15 becomes 0.
     * 
     * @param key String form of the part
     * @param c offset given to the new part
     * @return ItemStack from the string, or null if a number cannot be parsed
     */
    private static ItemStack parsePart(final String key, final int c) {
        final String[] e = key.split(BaseWidget.decryptString(""), 2);
        int n = 1;
        int n2 = 0;
        if (e.length == 2) {
            try {
                n = Integer.parseInt(e[0]);
                if (c + n >= 256) {
                    n = 256 - c;
                }
                if (n < 0) {
                    n = 0;
                }
            } catch (Throwable ignored) {
                return null;
            }
        }
        int num;
        try {
            final String[] i = e[e.length - 1].split(CacheLoader2.decode(""), 2);
            num = Integer.parseInt(i[0]);
            if (i.length > 1) {
                n2 = Integer.parseInt(i[1]);
            }

            if (BlockBase.fromId(num) == KeywordTokens.instanceofKeyword) {
                num = 0;
                n2 = 0;
            }

            if (n2 < 0 || n2 > 15) {
                n2 = 0;
            }
        } catch (Throwable ignored) {
            return null;
        }

        final ItemStack stack = new ItemStack(n, BlockBase.fromId(num), n2);
        stack.setDamage(c);
        return stack;
    }

    /**
     * Getter for {@link BlockSpec#properties}.
     * 
     * @return Map with the property groups from a BlockSpec's string
     */
    public Map getProperties() {
        return this.properties;
    }

    /**
     * Returns the BlockSpec as a string that could be parsed by {@link BlockSpec#parse(String)}.
     * 
     * @return String with all the data from the BlockSpec
     */
    @Override
    public String toString() {
        int i = 0;
        final StringBuilder sb = new StringBuilder();
        sb.append(2);
        sb.append(BaseWidget.decryptString(""));
        for (int next = 0; next < this.parts.size(); next = i) {
            if (i > 0) {
                sb.append(CacheLoader2.decode(""));
            }
            final ItemStack itemStack = (ItemStack)this.parts.get(i++);
            sb.append(itemStack.toString());
        }
        sb.append(BaseWidget.decryptString(""));
        sb.append(this.rating);
        if (!this.properties.isEmpty()) {
            sb.append(CacheLoader2.decode(""));
            i = 0;
            for (final Object element : this.properties.entrySet()) {
                final Map.Entry entry = (Map.Entry)element;
                if (i++ > 0) {
                    sb.append(BaseWidget.decryptString(""));
                }
                sb.append(((String)entry.getKey()).toLowerCase());
                final Map map = (Map)entry.getValue();
                if (!map.isEmpty()) {
                    sb.append(CacheLoader2.decode(""));
                    int i2 = 0;
                    for (final Object element2 : map.entrySet()) {
                        final Map.Entry entry2 = (Map.Entry)element2;
                        if (i2++ > 0) {
                            sb.append(BaseWidget.decryptString(""));
                        }
                        sb.append((String)entry2.getKey());
                        sb.append("");
                        sb.append((String)entry2.getValue());
                    }
                    sb.append(CacheLoader2.decode(""));
                }
            }
        }
        else {
            sb.append(BaseWidget.decryptString(""));
        }
        return sb.toString();
    }

    /**
     * Gives each part the sum of the counts of the parts before it as its offset.
     */
    public void computeOffsets() {
        int n = 0;
        for (final Object part : this.parts) {
            final ItemStack itemStack = (ItemStack)part;
            itemStack.setDamage(n);
            n += itemStack.getCount();
        }
    }

    /**
     * Creates the default BlockSpec: three fixed parts, the default rating and one empty property
     * group.
     * 
     * @return The default BlockSpec
     */
    public static BlockSpec createEmpty() {
        final BlockSpec blocks = new BlockSpec();
        blocks.setRating(Tile.PLAINS.id);
        blocks.getParts().add(new ItemStack(1, KeywordTokens.elseKeyword));
        blocks.getParts().add(new ItemStack(2, KeywordTokens.tokX));
        blocks.getParts().add(new ItemStack(1, KeywordTokens.newKeyword));
        blocks.computeOffsets();
        final Map value;
        blocks.getProperties().put(CacheLoader2.decode(""), (value = new HashMap()));
        return blocks;
    }

    /**
     * Returns the rating of this BlockSpec.
     * 
     * @return Integer rating
     */
    public int getRating() {
        return this.rating;
    }

    public static String transformChars(String s) {
        // XORs the characters from the end with two alternating keys
        final int n = 5 << 4 ^ (2 ^ 5) << 1;
        final int n2 = 2 << 3 ^ 3;
        final char[] value = new char[s.length()];
        for (int i = s.length() - 1; i >= 0; i--) {
            value[i] = (char)(s.charAt(i) ^ n);
            if (--i < 0) {
                break;
            }
            value[i] = (char)(s.charAt(i) ^ n2);
        }
        return new String(value);
    }

    /**
     * Sets the rating of this BlockSpec.
     * 
     * @param rating Integer value
     */
    public void setRating(final int rating) {
        this.rating = rating;
    }

    /**
     * Getter for {@link BlockSpec#parts}.
     * 
     * @return List with the parts from a BlockSpec
     */
    public List getParts() {
        return this.parts;
    }

    /**
     * Splits a string into parts, each offset by the counts of the parts before it.
     * 
     * @param nbt String to parse
     * @return List of parts, or null if the string is empty or a part cannot be parsed
     */
    private static List parseParts(final String nbt) {
        if (nbt != null && nbt.length() >= 1) {
            int n = 0;
            final ArrayList list = new ArrayList();
            final String[] split = nbt.split(BaseWidget.decryptString(""));
            for (int n2 = 0; n2 < split.length; n2++) {
                final ItemStack parsePart = parsePart(split[n2], n);
                if (parsePart == null) {
                    return null;
                }
                list.add(parsePart);
                n += parsePart.getCount();
            }
            return list;
        }
        return null;
    }

    /**
     * Parses a BlockSpec from a string with an optional version (0 to 2), the parts and, for
     * versions above 0, a rating and property groups.<br>
     * Returns the default BlockSpec from {@link BlockSpec#createEmpty()} if the string is null, the
     * version is out of range or no parts can be read.
     * 
     * @param s String to parse
     * @return BlockSpec object from the string, or the default BlockSpec
     */
    public static BlockSpec parse(final String s) {
        if (s == null) {
            return createEmpty();
        }
        final String[] split = s.split(BaseWidget.decryptString(""), -1);
        final int int1 = (split.length == 1) ? 0 : MathHelper.parseIntOrDefault(split[0], 0);
        if (int1 < 0 || int1 > 2) {
            return createEmpty();
        }
        final BlockSpec blocks = new BlockSpec();
        int n = (split.length == 1) ? 0 : 1;
        final List<ItemStack> list;
        if ((list = parseParts(split[n++])) != null && !list.isEmpty()) {
            blocks.getParts().addAll(list);
            blocks.computeOffsets();
            int continueKeyword = Tile.PLAINS.id;
            if (int1 > 0 && split.length > n) {
                continueKeyword = MathHelper.parseIntOrDefault(split[n++], continueKeyword);
            }
            blocks.setRating(continueKeyword);
            if (int1 > 0 && split.length > n) {
                final String[] split2 = split[n++].toLowerCase().split(CacheLoader2.decode(""));
                for (int length = split2.length, i = 0; i < length; ++i) {
                    final String[] split3 = split2[i].split(BaseWidget.decryptString(""), 2);
                    final HashMap<String, String> value = new HashMap<String, String>();
                    if (split3[0].length() > 0) {
                        blocks.getProperties().put(split3[0], value);
                        if (split3.length > 1 && split3[1].endsWith(CacheLoader2.decode("")) && split3[1].length() > 1) {
                            final String[] split4 = split3[1].substring(0, split3[1].length() - 1).split(BaseWidget.decryptString(""));
                            for (int n2 = 0; n2 < split4.length; ++n2) {
                                final String[] split5 = split4[n2].split("", 2);
                                if (split5.length == 2) {
                                    value.put(split5[0], split5[1]);
                                }
                            }
                        }
                    }
                }
            }
            else {
                blocks.getProperties().put(CacheLoader2.decode(""), new HashMap());
            }
            return blocks;
        }
        return createEmpty();
    }
}

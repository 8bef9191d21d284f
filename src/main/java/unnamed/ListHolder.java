/*
 * Holds a mutable list, an owner setting and a boolean flag, and nests the Entry interface for
 * named entries with easing, scale, speed, count and an enabled state. decodeString is a
 * standalone string helper.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public final class ListHolder {
    public void setOwner(OptionSetting ksGuiCustomizeOptions) {
        this.owner = ksGuiCustomizeOptions;
    }

    private OptionSetting owner;

    public List getItems() {
        return items;
    }

    /**
     * Returns a string of the same length in which each character is XORed with one of two keys,
     * working back from the end. The last character uses lastKey, the one before it uses
     * previousKey, and so on in turn. An empty input gives an empty string.
     */
    public static String decodeString(String encoded) {
        int unusedKey = 4 << 4 ^ 1 << 1;
        int length = encoded.length();
        char[] chars = new char[length];
        int previousKey = 4 << 4 ^ 1;
        int lastKey = (2 ^ 5) << 4 ^ (2 << 2 ^ 3);
        // XOR from the end, alternating between the two keys
        for (int index = length - 1; index >= 0; ) {
            chars[index] = (char) (encoded.charAt(index) ^ lastKey);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (encoded.charAt(index) ^ previousKey);
            index--;
        }
        return new String(chars);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public OptionSetting getOwner() {
        return owner;
    }

    private boolean flag;

    /**
     * Set once in the constructor; getItems returns this same list, so callers edit it directly.
     */
    private final List items;

    public ListHolder() {
        this.items = Lists.newArrayList();
    }

    public boolean isFlag() {
        return flag;
    }

    public interface Entry {
        String getName();

        void setName(String name);

        Easing getEasing();

        void setEasing(Easing easing);

        float getScale();

        void setScale(float scale);

        float getSpeed();

        void setSpeed(float speed);

        int getCount();

        void setCount(int count);

        boolean isEnabled();

        void setEnabled(boolean enabled);

        /**
         * These defaults alias getName and getEasing, so implementers only have to supply those.
         */
        default String getKey() {
            return this.getName();
        }

        default Easing getType() {
            return this.getEasing();
        }
    }
}

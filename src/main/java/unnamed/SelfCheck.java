/*
 * Runs a fixed check of Slick's XMLParser from main: it parses one document, then checks the root
 * name, child counts, attribute values and attribute defaults one after another. Each check throws
 * a RuntimeException at the first mismatch, so main finishes silently only when every expectation
 * holds. All element names, attribute names and expected strings come from StringDecoder.decode
 * and MessageText.decodeString. decode here applies the same backwards two-key XOR scheme as
 * Box.decodeString but with its own keys.
 */
package unnamed;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.xml.XMLElement;
import org.newdawn.slick.util.xml.XMLParser;

public final class SelfCheck {
    /**
     * Exact comparison with !=; main narrows the parsed doubles to float before calling this.
     */
    private static void assertFloatEquals(float actual, float expected) {
        if (actual != expected) {
            throw new RuntimeException(
                    StringDecoder.decode("") + actual + MessageText.decodeString("")
                            + expected);
        }
    }

    private static void assertIntEquals(int actual, int expected) {
        if (actual != expected) {
            throw new RuntimeException(
                    StringDecoder.decode("") + actual + MessageText.decodeString("")
                            + expected);
        }
    }

    /**
     * Only reached with o null, so the message contains the text "null".
     */
    private static void assertNotNull(Object o) {
        if (o == null) {
            throw new RuntimeException(
                    StringDecoder.decode("") + o + MessageText.decodeString(""));
        }
    }

    // XORs the characters from the end backwards, alternating between two keys
    public static String decode(String encoded) {
        int seed = (3 ^ 5) << 4 ^ 1;
        int length = encoded.length();
        char[] chars = new char[length];
        int secondaryKey = 5 << 4 ^ 3;
        int primaryKey = (3 ^ 5) << 4 ^ (3 ^ 5) << 1;
        // As in Box.decodeString, the last character gets primaryKey and the keys alternate
        // towards the front; output length equals input length.
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (encoded.charAt(index) ^ primaryKey);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (encoded.charAt(index) ^ secondaryKey);
            index--;
        }
        return new String(chars);
    }

    /**
     * Every lookup takes get(0) of a name query, so each check depends on the earlier ones having
     * found their element.
     */
    public static void main(String[] args) throws SlickException {
        XMLParser parser = new XMLParser();
        XMLElement root = parser.parse(StringDecoder.decode(""));

        assertEquals(root.getName(), MessageText.decodeString(""));
        System.out.println(root);
        assertNotNull(root.getChildrenByName(StringDecoder.decode("")).get(0).getContent());
        System.out.println(root.getChildrenByName(MessageText.decodeString("")).get(0).getContent());

        XMLElement plmt = root.getChildrenByName(StringDecoder.decode("")).get(0);
        // Expects no children under the first name and exactly two under the second.
        assertIntEquals(plmt.getChildrenByName(MessageText.decodeString("")).size(), 0);
        assertIntEquals(plmt.getChildrenByName(StringDecoder.decode("")).size(), 2);
        assertIntEquals(plmt.getChildrenByName(MessageText.decodeString("")).get(0).getChildren().size(), 2);

        XMLElement vs = plmt.getChildrenByName(StringDecoder.decode("")).get(0).getChildren().get(0);
        String t = vs.getAttribute(MessageText.decodeString(""));
        // This overload takes a default returned when the attribute is absent.
        String f = vs.getAttribute(StringDecoder.decode(""), MessageText.decodeString(""));
        int i = vs.getIntAttribute(StringDecoder.decode(""));
        assertEquals(t, MessageText.decodeString(""));
        assertEquals(f, StringDecoder.decode(""));
        assertIntEquals(i, 1);

        XMLElement ideientity = root.getChildrenByName(MessageText.decodeString("")).get(0);
        float x = (float) ideientity.getDoubleAttribute(StringDecoder.decode(""));
        // The defaults 1.0 and 83.0 apply only to missing attributes; y must read 5.4, so its
        // attribute must be present, while w passes whether its attribute is absent or holds 83.
        float y = (float) ideientity.getDoubleAttribute(MessageText.decodeString(""), 1.0);
        float w = (float) ideientity.getDoubleAttribute(StringDecoder.decode(""), 83.0);
        assertFloatEquals(x, 5.3F);
        assertFloatEquals(y, 5.4F);
        assertFloatEquals(w, 83F);

        // getDoubleAttribute without a default must throw SlickException here; reaching fail means
        // it returned a value instead.
        try {
            float s = (float) ideientity.getDoubleAttribute(MessageText.decodeString(""));
            fail(StringDecoder.decode(""));
        } catch (SlickException e) {
            // pass
        }

    }

    private static void fail(String header) {
        throw new RuntimeException(header);
    }

    /**
     * Calls key.equals, so a null key throws NullPointerException rather than the assertion
     * message.
     */
    private static void assertEquals(Object key, Object kf) {
        if (!key.equals(kf)) {
            throw new RuntimeException(
                    MessageText.decodeString("") + key + StringDecoder.decode("") + kf);
        }
    }

    /**
     * Delegates to decode with no extra processing.
     */
    public static String decodeString(String s) {
        return decode(s);
    }
}

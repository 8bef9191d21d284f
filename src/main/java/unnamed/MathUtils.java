/*
 * Each method except the last two forwards to the MathCore method of the same name, passing
 * arguments and result through unchanged. decodeString stands alone and maps a string by XOR to
 * one of the same length, while decode returns its argument.
 */
package unnamed;

import java.util.Random;

public final class MathUtils {
    private static final String EMPTY = "";

    public static int floatToInt(float value) {
        return MathCore.floatToInt(value);
    }

    public static int intToInt(int x) {
        return MathCore.intToInt(x);
    }

    public static int doubleToInt(double t) {
        return MathCore.doubleToInt(t);
    }

    public static int ceilInt(int length) {
        return MathCore.ceilInt(length);
    }

    public static boolean isNumeric(String text) {
        return MathCore.isNumeric(text);
    }

    public static int doubleToIntFloor(double value) {
        return MathCore.doubleToIntFloor(value);
    }

    public static int parseIntOr(String text, int value) {
        return MathCore.parseIntOr(text, value);
    }

    public static int clampInt(int value, int min, int max) {
        return MathCore.clampInt(value, min, max);
    }

    public static float sqrtFloatValue(float x) {
        return MathCore.sqrtFloatValue(x);
    }

    public static int absInt(int flags) {
        return MathCore.absInt(flags);
    }

    public static int maxInt(int a, int b) {
        return MathCore.maxInt(a, b);
    }

    public static float floatFloor(float value) {
        return MathCore.floatFloor(value);
    }

    public static float absFloat(float x) {
        return MathCore.absFloat(x);
    }

    public static float roundFloat(float yOffset) {
        return MathCore.roundFloat(yOffset);
    }

    public static double lerp(double start, double end, double amount) {
        return MathCore.lerp(start, end, amount);
    }

    public static double average(long[] values) {
        return MathCore.average(values);
    }

    public static int minInt(int a, int b) {
        return MathCore.minInt(a, b);
    }

    public static int randomInt(Random random, int min, int max) {
        return MathCore.randomInt(random, min, max);
    }

    // XORs the characters pairwise from the end with two alternating keys.
    public static String decodeString(String find) {
        // Walks from the last index down, giving the first key to positions at an even distance
        // from the end and the second key to the rest. Each pass handles two characters, because i
        // drops once inside charAt(i--) and once in the loop update.
        int first = find.length();
        char[] replacement = new char[first];
        int xor = ((3 ^ 5) << 4);
        for (int i = first - 1; i >= 0; i--) {
            replacement[i] = (char) (find.charAt(i--) ^ xor);
            // Stops when the first character of an odd-length string was the last one handled. For
            // length 3, the first pass fills index 2 and then 1, and the next pass fills 0 and
            // breaks here.
            if (i < 0) {
                break;
            }
            replacement[i] = (char) (find.charAt(i) ^ (4 << 4 ^ (3 ^ 5) << 1));
        }
        // Each position's key depends only on its distance from the end, so calling the method on
        // its own output gives back the input. A null argument throws NullPointerException at
        // length().
        return new String(replacement);
    }

    public static double roundDouble(double z, double y) {
        return MathCore.roundDouble(z, y);
    }

    public static double clampDouble(double value, double min, double max) {
        return MathCore.clampDouble(value, min, max);
    }

    public static int doubleToIntCeil(double value) {
        return MathCore.doubleToIntCeil(value);
    }

    public static float doubleToFloat(double x) {
        return MathCore.doubleToFloat(x);
    }

    public static double doubleFloor(double d) {
        return MathCore.doubleFloor(d);
    }

    public static float clampFloat(float value, float min, float max) {
        return MathCore.clampFloat(value, min, max);
    }

    public static float floatMod(float value) {
        return MathCore.floatMod(value);
    }

    public static long doubleToLong(double value) {
        return MathCore.doubleToLong(value);
    }

    public static int floatToIntRound(float value) {
        return MathCore.floatToIntRound(value);
    }

    public static int doubleToIntRound(double value) {
        return MathCore.doubleToIntRound(value);
    }

    public static int parseRange(String text, int min, int max) {
        return MathCore.parseRange(text, min, max);
    }

    public static double randomDouble(Random random, double x, double y) {
        return MathCore.randomDouble(random, x, y);
    }

    public static double parseDoubleOr(String text, double value) {
        return MathCore.parseDoubleOr(text, value);
    }

    public static float randomFloat(Random random, float min, float max) {
        return MathCore.randomFloat(random, min, max);
    }

    public static double parseDoubleRange(String text, double min, double max) {
        return MathCore.parseDoubleRange(text, min, max);
    }

    // Hidden strings are not decoded here.
    public static String decode(String s) {
        return s;
    }
}

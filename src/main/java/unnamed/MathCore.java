/*
 * Static helpers that mostly forward to MathHelper for flooring, ceiling, clamping, parsing and
 * random ranges, with a few conversions done inline; the private constructor stops instances.
 * Several methods differ only in name, and intToInt and ceilInt return their input.
 */
package unnamed;

import java.util.Random;

public final class MathCore {

    private MathCore() {
    }

    public static int floatToInt(float value) {
        return MathHelper.floor(value);
    }

    public static int intToInt(int x) {
        return x;
    }

    public static int doubleToInt(double value) {
        return MathHelper.floor(value);
    }

    /**
     * An int has no fraction to round up, so the value comes back as is.
     */
    public static int ceilInt(int value) {
        return value;
    }

    public static boolean isNumeric(String text) {
        // Null or empty is rejected first, so parseDouble never sees null.
        if (MathHelper.isNullOrEmpty(text)) {
            return false;
        }

        try {
            // Accepts whatever Double.parseDouble does, such as "1e3", "NaN" or " 5 ".
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int doubleToIntFloor(double value) {
        return MathHelper.floor(value);
    }

    public static int parseIntOr(String text, int fallback) {
        // Integer.parseInt throws NumberFormatException on null too, so null also yields the
        // fallback.
        return MathHelper.parseIntOrDefault(text, fallback);
    }

    public static int clampInt(int value, int min, int max) {
        return MathHelper.clamp(value, min, max);
    }

    public static float sqrtFloatValue(float value) {
        return MathHelper.sqrt(value);
    }

    public static int absInt(int value) {
        return MathHelper.abs(value);
    }

    public static int maxInt(int a, int b) {
        return a > b ? a : b;
    }

    public static int minInt(int a, int b) {
        return a < b ? a : b;
    }

    public static float floatFloor(float value) {
        return (float)Math.floor((double)value);
    }

    public static float absFloat(float value) {
        return MathHelper.abs(value);
    }

    public static float roundFloat(float value) {
        return (float)Math.round(value);
    }

    public static double lerp(double start, double end, double amount) {
        return MathHelper.lerp(start, end, amount);
    }

    public static double average(long[] values) {
        // An empty array returns 0 instead of the NaN that 0 / 0 would give.
        if (values.length == 0) {
            return 0.0D;
        }

        long sum = 0L;

        for (int i = 0; i < values.length; ++i) {
            sum += values[i];
        }

        return (double)sum / (double)values.length;
    }

    public static int randomInt(Random random, int min, int max) {
        return MathHelper.nextInt(random, min, max);
    }

    public static double roundDouble(double value, double step) {
        // Step 0 returns the value unchanged rather than dividing by zero; e.g. 7.3 with step 0.5
        // gives round(14.6) = 15, so 7.5.
        return step == 0.0D ? value : (double)Math.round(value / step) * step;
    }

    public static double clampDouble(double value, double min, double max) {
        return MathHelper.clamp(value, min, max);
    }

    public static int doubleToIntCeil(double value) {
        return MathHelper.ceil(value);
    }

    public static float doubleToFloat(double value) {
        return (float)value;
    }

    public static double doubleFloor(double value) {
        return Math.floor(value);
    }

    public static float clampFloat(float value, float min, float max) {
        return MathHelper.clamp(value, min, max);
    }

    public static float floatMod(float value) {
        // The fraction is measured from the floor, so -1.25 gives 0.75.
        return value - (float)Math.floor((double)value);
    }

    public static long doubleToLong(double value) {
        return MathHelper.floorLong(value);
    }

    public static int floatToIntRound(float value) {
        // Math.round rounds halves up, so -2.5 gives -2 and 2.5 gives 3.
        return Math.round(value);
    }

    public static int doubleToIntRound(double value) {
        return (int)Math.round(value);
    }

    public static int parseRange(String text, int min, int max) {
        // Unparseable text falls back to min before clamping: "abc" with 1..10 gives 1, "50" gives
        // 10.
        return MathHelper.clamp(MathHelper.parseIntOrDefault(text, min), min, max);
    }

    public static double randomDouble(Random random, double min, double max) {
        return MathHelper.nextDoubleInRange(random, min, max);
    }

    public static double parseDoubleOr(String text, double fallback) {
        return MathHelper.parseDoubleOrDefault(text, fallback);
    }

    public static float randomFloat(Random random, float min, float max) {
        // Min wins when the range is empty or reversed; otherwise the result lies in [min, max).
        return min >= max ? min : random.nextFloat() * (max - min) + min;
    }

    public static double parseDoubleRange(String text, double min, double max) {
        // Null or unparseable text gives min, since parseDoubleOrDefault also catches
        // NullPointerException.
        return MathHelper.clamp(MathHelper.parseDoubleOrDefault(text, min), min, max);
    }
}

/*
 * Numeric helpers built around a 65536-entry sine table filled once in the static initializer; sin
 * and cos index it. The other methods cover floor, ceil, abs, clamp, angle wrapping, lerp, random
 * ranges, lenient parsing and powers of two, with many names forwarding to a single
 * implementation.
 */
package unnamed;

import java.util.Random;

public class MathHelper {
    private static final int TABLE_SIZE = 65536;
    /**
     * Table entries per radian, 65536 / 2π ≈ 10430.4.
     */
    private static final float TABLE_SCALE = (float)TABLE_SIZE / ((float)Math.PI * 2.0F);
    private static final float[] SIN_TABLE = new float[TABLE_SIZE];

    static {
        for (int i = 0; i < TABLE_SIZE; ++i) {
            // Entry i holds sin(2π i / 65536), so the table spans one full turn.
            SIN_TABLE[i] = (float)Math.sin((double)i * Math.PI * 2.0D / (double)TABLE_SIZE);
        }
    }

    protected MathHelper() {
    }

    public static float sinLookup(float angle) {
        // The size is a power of two, so & 65535 wraps any index, negatives included: -π/2 maps to
        // 49152, which holds sin(3π/2) = -1.
        return SIN_TABLE[(int)(angle * TABLE_SCALE) & (TABLE_SIZE - 1)];
    }

    public static float cosLookup(float angle) {
        // Adding a quarter table (16384) shifts the angle by π/2, using cos(x) = sin(x + π/2).
        return SIN_TABLE[(int)(angle * TABLE_SCALE + (float)(TABLE_SIZE / 4)) & (TABLE_SIZE - 1)];
    }

    public static float sin(float angle) {
        return sinLookup(angle);
    }

    public static float cos(float angle) {
        return cosLookup(angle);
    }

    public static float sqrt(float value) {
        return (float)Math.sqrt((double)value);
    }

    public static float sqrt(double value) {
        return (float)Math.sqrt(value);
    }

    public static float sqrtFloat(float value) {
        return sqrt(value);
    }

    public static float sqrtDouble(double value) {
        return sqrt(value);
    }

    public static int floor(float value) {
        // The cast truncates toward zero, so negatives with a fraction step down one: -2.5
        // truncates to -2 and returns -3, while -3.0 stays -3.
        int i = (int)value;
        return value < (float)i ? i - 1 : i;
    }

    public static int floor(double value) {
        int i = (int)value;
        return value < (double)i ? i - 1 : i;
    }

    public static int floorFloat(float value) {
        return floor(value);
    }

    public static int floorFloatToInt(float value) {
        return floor(value);
    }

    public static int floorDouble(double value) {
        return floor(value);
    }

    public static int floor_double(double value) {
        return floor(value);
    }

    public static int floorDoubleToInt(double value) {
        return floor(value);
    }

    public static int floorToInt(double value) {
        return floor(value);
    }

    public static int fastFloor(double value) {
        // Shifting by 1024 makes truncation act as floor, for values above -1024 only: -2.5
        // becomes 1021.5, then 1021, then -3.
        return (int)(value + 1024.0D) - 1024;
    }

    public static long floorLong(double value) {
        long i = (long)value;
        return value < (double)i ? i - 1L : i;
    }

    public static int ceil(float value) {
        int i = (int)value;
        // Positives with a fraction step up one: 2.1 gives 3; -2.5 truncates to -2, already its
        // ceiling.
        return value > (float)i ? i + 1 : i;
    }

    public static int ceil(double value) {
        int i = (int)value;
        return value > (double)i ? i + 1 : i;
    }

    public static int ceilFloat(float value) {
        return ceil(value);
    }

    public static int ceilFloatToInt(float value) {
        return ceil(value);
    }

    public static int ceilDouble(double value) {
        return ceil(value);
    }

    public static int ceilToInt(double value) {
        return ceil(value);
    }

    public static float abs(float value) {
        return value >= 0.0F ? value : -value;
    }

    public static int abs(int value) {
        // -Integer.MIN_VALUE overflows back to itself, so that input stays negative.
        return value >= 0 ? value : -value;
    }

    public static float absFloat(float value) {
        return abs(value);
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static double clampDouble(double value, double min, double max) {
        return clamp(value, min, max);
    }

    public static double lerp(double start, double end, double amount) {
        // The amount is clamped to 0..1: between 10 and 20, 0.25 gives 12.5 and 1.5 gives 20.
        return amount < 0.0D ? start : (amount > 1.0D ? end : start + (end - start) * amount);
    }

    public static float wrapDegrees(float angle) {
        // % keeps the angle's sign, and the two corrections bring the result into [-180, 180): 190
        // gives -170, -370 gives -10.
        angle %= 360.0F;

        if (angle >= 180.0F) {
            angle -= 360.0F;
        }

        if (angle < -180.0F) {
            angle += 360.0F;
        }

        return angle;
    }

    public static double wrapDegrees(double angle) {
        angle %= 360.0D;

        if (angle >= 180.0D) {
            angle -= 360.0D;
        }

        if (angle < -180.0D) {
            angle += 360.0D;
        }

        return angle;
    }

    public static float wrapDegreesFloat(float angle) {
        return wrapDegrees(angle);
    }

    public static int nextInt(Random random, int min, int max) {
        // Both bounds are inclusive, hence max - min + 1: 3..5 picks 3, 4 or 5; min >= max returns
        // min.
        return min >= max ? min : random.nextInt(max - min + 1) + min;
    }

    public static int nextIntInRange(Random random, int min, int max) {
        return nextInt(random, min, max);
    }

    public static double nextDoubleInRange(Random random, double min, double max) {
        // Max itself is never returned, since nextDouble stays below 1.
        return min >= max ? min : random.nextDouble() * (max - min) + min;
    }

    public static int parseIntOrDefault(String text, int fallback) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well, so one catch covers
            // it.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static double parseDoubleOrDefault(String text, double fallback) {
        try {
            // Double.parseDouble throws NullPointerException for null, hence the second catch.
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        } catch (NullPointerException e) {
            return fallback;
        }
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static int roundUpPowerOfTwo(int value) {
        // Copying the highest set bit of value - 1 into every lower bit and adding 1 gives the
        // next power of two: 5 becomes 4 (100), then 7 (111), then 8; 8 stays 8; 0 gives 0.
        int result = value - 1;
        result |= result >> 1;
        result |= result >> 2;
        result |= result >> 4;
        result |= result >> 8;
        result |= result >> 16;
        return result + 1;
    }

    private static boolean isPowerOfTwo(int value) {
        // value & value - 1 clears the lowest set bit, leaving zero only when exactly one bit was
        // set.
        return value != 0 && (value & value - 1) == 0;
    }

    public static int log2(int value) {
        // Non-powers are rounded up first, so this is the ceiling log: 5 becomes 8 and gives 3,
        // and 8 gives 3; 31 minus the leading zeros is the highest set bit's position.
        int power = isPowerOfTwo(value) ? value : roundUpPowerOfTwo(value);
        return 31 - Integer.numberOfLeadingZeros(power);
    }
}

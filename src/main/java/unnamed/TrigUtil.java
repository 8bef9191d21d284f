/*
 * Computes sine and cosine by reducing the angle with a modulo, a full-turn shift and a reflection
 * before calling Math. cos is sin shifted by a quarter turn. decryptString is a separate XOR
 * transform of a string.
 */
package unnamed;

public final class TrigUtil {

	private static double normalizeAngle(double angle) {
		angle = angle % 6.283185307179586D;

		if (Math.abs(angle) > 3.141592653589793D) {
			angle -= 6.283185307179586D;
		}

		if (Math.abs(angle) > 1.5707963267948966D) {
			// Reflects the angle about a quarter turn, keeping its sine: 2.0 becomes pi - 2.0 ≈
			// 1.1416, and both have sine ≈ 0.909.
			angle = 3.141592653589793D - angle;
		}

		return angle;
	}

	public static double cos(double angle) {
		return sin(angle + 1.5707963267948966D);
	}

	public static double sin(double angle) {

		angle = normalizeAngle(angle);

		// within a quarter turn of zero use sine directly, otherwise the equivalent cosine
		if (Math.abs(angle) <= 0.7853981633974483D) {
			return Math.sin(angle);
		} else {
			return Math.cos(1.5707963267948966D - angle);
		}
	}

	public static String decryptString(String text) {
		char[] chars = new char[text.length()];
		byte argWar = 4 << 4 ^ 1;

		int i = chars.length - 1;
		// Walks backward two characters per pass. The later character is XORed with the fixed key,
		// and the earlier one with argWar.
		for (i = chars.length - 1; i >= 0; i--) {
			int curChar = text.charAt(i);
			int xorKey = 2 ^ 5;
			xorKey <<= 4;
			xorKey ^= 2 ^ 5;

			// decrypt char 1
			chars[i] = (char) (curChar ^ xorKey);
			i--;

			if (i < 0) {
				break;
			}

			curChar = text.charAt(i);
			// decrypt char 2
			chars[i] ^= curChar ^ argWar;
		}

		return new String(chars);
	}

}

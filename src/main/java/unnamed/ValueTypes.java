/*
 * Type tests on values by their exact runtime class, plus a character XOR routine and a
 * pass-through decodeString.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class ValueTypes
{
	/**
	 * Every is* method calls getClass, so a null argument throws NullPointerException. Matching is
	 * by exact class, not instanceof.
	 */
	public static boolean isFloat(Object value)
	{
		return (value.getClass().equals(float.class) || value.getClass().equals(Float.class));
	}

	public static boolean isVoid(Object value)
	{
		return (value.getClass().equals(void.class) || value.getClass().equals(Void.class));
	}

	public static boolean isString(Object value)
	{
		return value.getClass().equals(String.class);
	}

	public static boolean isByte(Object value)
	{
		return (value.getClass().equals(byte.class) || value.getClass().equals(Byte.class));
	}

	/**
	 * The last character is XORed with k and the one before it with h, alternating toward the
	 * front; the output length equals the input length.
	 */
	public static String xorDecode(String value)
	{
		int h = 2;
		int k = (3 ^ 5) << 3;
		int l = 3 << 3 ^ (2 ^ 5);

		int length = value.length();
		char[] chars = new char[length];

		// walks backwards from the last character, alternating between the two keys
		int posA = length - 1;
		int posB = posA;
		for (; posB >= 0; posB = posA)
		{
			chars[posA] = (char) (value.charAt(posA) ^ k);
			if (-- posA < 0)
			{
				break;
			}

			chars[posA] = (char) (value.charAt(posA) ^ h);
			posA -= 1;
		}

		return (new String(chars));
	}

	public static boolean isDouble(Object value)
	{
		return (value.getClass().equals(double.class) || value.getClass().equals(Double.class));
	}

	public static boolean isShort(Object value)
	{
		return (value.getClass().equals(short.class) || value.getClass().equals(Short.class));
	}

	public static boolean isChar(Object value)
	{
		return (value.getClass().equals(char.class) || value.getClass().equals(Character.class));
	}

	public static boolean isInt(Object value)
	{
		return (value.getClass().equals(int.class) || value.getClass().equals(Integer.class));
	}

	public static boolean isBoolean(Object value)
	{
		return (value.getClass().equals(boolean.class) || value.getClass().equals(Boolean.class));
	}

	public static boolean isLong(Object value)
	{
		return (value.getClass().equals(long.class) || value.getClass().equals(Long.class));
	}

	/**
	 * Accepts the listed wrapper classes, Character included, plus BigInteger and BigDecimal by
	 * exact class. Subclasses of those, and other Number types such as AtomicInteger, return
	 * false.
	 */
	public static boolean isNumeric(Object value)
	{
		return (isInt(value) || isChar(value) || isByte(value) || isLong(value) || isShort(value) || isDouble(value) || isFloat(value) ||
				value.getClass().equals(BigInteger.class) || value.getClass().equals(BigDecimal.class)
				|| value.getClass().equals(Number.class));
	}

	// Hidden strings are not decoded here.
	public static String decodeString(String s) {
		return s;
	}
}

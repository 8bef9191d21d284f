/*
 * Sorts quad start indices so that the quad whose center is farthest from the reference point
 * comes first. Each quad is four vertices of eight ints each, with the position stored as float
 * bits in the first three ints of each vertex. The comparator reads positions from the shared
 * vertex array given to the constructor, so that array must not change while a sort is running.
 * decodeString is a separate static helper and uses none of this state.
 */
package unnamed;

import java.util.Comparator;

public final class VertexDistanceComparator implements Comparator {
	private float minX;
	private float minY;
	private float minZ;
	/**
	 * Held by reference, so a later write to the caller's array changes the results.
	 */
	private int[] vertices;
	private static final String emptyString = "";

	public int compareDistance(Integer i1, Integer i2) {
		int a = i1.intValue();
		int b = i2.intValue();
		// Offsets 0, 8, 16 and 24 are the four corners; adding 1 and 2 gives y and z.
		float a1x = Float.intBitsToFloat(this.vertices[a]) - this.minX;
		float a1y = Float.intBitsToFloat(this.vertices[a + 1]) - this.minY;
		float a1z = Float.intBitsToFloat(this.vertices[a + 2]) - this.minZ;
		float a2x = Float.intBitsToFloat(this.vertices[a + 8]) - this.minX;
		float a2y = Float.intBitsToFloat(this.vertices[a + 9]) - this.minY;
		float a2z = Float.intBitsToFloat(this.vertices[a + 10]) - this.minZ;
		float a3x = Float.intBitsToFloat(this.vertices[a + 16]) - this.minX;
		float a3y = Float.intBitsToFloat(this.vertices[a + 17]) - this.minY;
		float a3z = Float.intBitsToFloat(this.vertices[a + 18]) - this.minZ;
		float a4x = Float.intBitsToFloat(this.vertices[a + 24]) - this.minX;
		float a4y = Float.intBitsToFloat(this.vertices[a + 25]) - this.minY;
		float a4z = Float.intBitsToFloat(this.vertices[a + 26]) - this.minZ;
		float b1x = Float.intBitsToFloat(this.vertices[b]) - this.minX;
		float b1y = Float.intBitsToFloat(this.vertices[b + 1]) - this.minY;
		float b1z = Float.intBitsToFloat(this.vertices[b + 2]) - this.minZ;
		float b2x = Float.intBitsToFloat(this.vertices[b + 8]) - this.minX;
		float b2y = Float.intBitsToFloat(this.vertices[b + 9]) - this.minY;
		float b2z = Float.intBitsToFloat(this.vertices[b + 10]) - this.minZ;
		float b3x = Float.intBitsToFloat(this.vertices[b + 16]) - this.minX;
		float b3y = Float.intBitsToFloat(this.vertices[b + 17]) - this.minY;
		float b3z = Float.intBitsToFloat(this.vertices[b + 18]) - this.minZ;
		float b4x = Float.intBitsToFloat(this.vertices[b + 24]) - this.minX;
		float b4y = Float.intBitsToFloat(this.vertices[b + 25]) - this.minY;
		float b4z = Float.intBitsToFloat(this.vertices[b + 26]) - this.minZ;
		// The corner average is the quad's center relative to the reference point.
		float x1 = (a1x + a2x + a3x + a4x) * 0.25F;
		float y1 = (a1y + a2y + a3y + a4y) * 0.25F;
		float z1 = (a1z + a2z + a3z + a4z) * 0.25F;
		float x2 = (b1x + b2x + b3x + b4x) * 0.25F;
		float y2 = (b1y + b2y + b3y + b4y) * 0.25F;
		float z2 = (b1z + b2z + b3z + b4z) * 0.25F;
		// Squared lengths keep the same order without a square root. The arguments are swapped to
		// sort in descending order: if A is 4 and B is 9, the result is 1, so A sorts after B.
		return Float.compare(x2 * x2 + y2 * y2 + z2 * z2, x1 * x1 + y1 * y1 + z1 * z1);
	}

	// Walks the string from its end, XOR-ing characters alternately with two keys.
	public static String decodeString(String code) {
		int index = 1 << 3 ^ 5;
		int len = code.length();
		char[] chars = new char[len];
		int key = 3 ^ 5;
		key <<= 3;
		key ^= 3 ^ 5;
		int keyo = 2 ^ 5;
		keyo <<= 1;
		keyo ^= 4 << 4;

		// The keys are tied to positions counted from the end. With length 4, indices 3 and 1 use
		// keyo and 2 and 0 use key; with length 3, indices 2 and 0 use keyo.
		for(int i = len - 1; i >= 0; ) {
			chars[i] = (char)(code.charAt(i) ^ keyo);
			i--;
			// The break stops a string with an odd length from reading index -1.
			if(i < 0) {
				break;
			}
			chars[i] = (char)(code.charAt(i) ^ key);
			i--;
		}

		return new String(chars);
	}

	public VertexDistanceComparator(int[] vi, float minx, float miny, float minz) {
		this.vertices = vi;
		this.minX = minx;
		this.minY = miny;
		this.minZ = minz;
	}

	@Override
	public int compare(Object p1, Object p2) {
		// The raw Comparator accepts any Object, but each element must be an Integer or the cast
		// throws.
		return this.compareDistance((Integer)p1, (Integer)p2);
	}
}

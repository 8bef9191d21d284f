/*
 * Represents one grid point for a path search: fixed integer coordinates plus mutable cost fields
 * g, h and f, a parent link, a dirty flag and a heap slot. Equality and hashing rest on the
 * coordinates, and the hash is packed once in the constructor. heapIndex starts at -1, and
 * isInHeap treats any value of zero or more as a stored position.
 */
package unnamed;

public final class PathNode {
	public final int coordX;
	public final int coordY;
	public final int coordZ;
	private final int hash;
	public float g;

	public float h;

	public float f;

	public PathNode parent;

	public boolean dirty;

	public int heapIndex;

	public PathNode(int x, int y, int z) {
		heapIndex = -1;
		coordX = x;
		coordY = y;
		coordZ = z;
		hash = packCoords(x, y, z);
	}

	public static int packCoords(int x, int y, int z) {
		// Puts y's low 8 bits at the bottom, x's low 15 bits from bit 8, and z shifted to bit 24,
		// plus sign flags at bits 31 and 15. Example: (1, 2, 3) gives 2 + 256 + 50331648 =
		// 50331906.
		return y & 0xff | (x & 32767) << 8 | (z & 32767) << 24 | (x < 0 ? 0x80000000 : 0) | (z < 0 ? 32768 : 0);
	}

	public float distance(PathNode pathpoint) {
		float f = pathpoint.coordX - coordX;
		float f1 = pathpoint.coordY - coordY;
		float f2 = pathpoint.coordZ - coordZ;
		return MathHelper.sqrtFloat(f * f + f1 * f1 + f2 * f2);
	}

	public float distanceTo(PathNode other) {
		return this.distance(other);
	}

	/**
	 * Leaves out the square root, so it is cheaper when only comparing distances.
	 */
	public float distanceSquared(PathNode other) {
		float f = other.coordX - coordX;
		float f1 = other.coordY - coordY;
		float f2 = other.coordZ - coordZ;
		return f * f + f1 * f1 + f2 * f2;
	}

	public boolean isInHeap() {
		return heapIndex >= 0;
	}

	@Override
	public String toString() {
		return coordX + SymbolDecoder.unscramble("") + coordY + TokenDecoder.unscramble("") + coordZ;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof PathNode)) {
			return false;
		} else {
			PathNode pathpoint = (PathNode) obj;
			// Checks the hash first as a cheap reject, then the coordinates, because points can
			// share a packed hash, for example y of 0 and y of 256.
			return hash == pathpoint.hash && coordX == pathpoint.coordX && coordY == pathpoint.coordY && coordZ == pathpoint.coordZ;
		}
	}

	@Override
	public int hashCode() {
		return hash;
	}

	private static final String EMPTY_STRING = "";

	/**
	 * Uses the same alternating XOR walk from the end as ActionDispatcher.unscramble, with its own
	 * key constants.
	 */
	public static String unscramble(String input) {
		int end = 5 << 4 ^ (2 << 2 ^ 3);
		int end2 = input.length();
		char[] encChars = new char[end2];
		int pos = end2 - 1;
		int key1 = (3 ^ 5) << 4 ^ 3 << 1;
		int end3 = 5 << 4 ^ 3;
		while (pos >= 0) {
			int i = pos--;
			encChars[i] = (char) (input.charAt(i) ^ end3);
			if (pos < 0)
				break;
			int p = pos--;
			encChars[p] = (char) (input.charAt(p) ^ key1);
		}
		return new String(encChars);
	}
}

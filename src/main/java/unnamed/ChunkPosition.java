package unnamed;

/**
 * Holds two ints; the second is -1 when only one was given.
 */
public final class ChunkPosition {
	private final int x, z;
	private final static String EMPTY = "";
	
	public ChunkPosition(int x) {
		this(x,-1);
	}
	
	public ChunkPosition(int x, int z) {
		this.x = x;
		this.z = z;
	}
	
	public int getX() {
		return x;
	}
	
	public int getZ() {
		return z;
	}
	
	public boolean isSentinel() {
		return z == -1;
	}
	
    /**
     * XORs the characters from the end backwards, alternating between two keys.
     */
    public static String decrypt(String input) {
        int unusedKey = 2 << 3 ^ 2;
        int length = input.length();
        char[] array = new char[length];
        int precedingKey = 4 << 3 ^ 5;
        int index = length - 1;
        int trailingKey = 5 << 3 ^ 1;

        while (index >= 0) {
            array[index] = (char) (input.charAt(index) ^ trailingKey);
            index--;
            if (index < 0) break;
            array[index] = (char) (input.charAt(index) ^ precedingKey);
            index--;
        }

        return new String(array);
    }
}

/*
 * Collects display-list IDs for one origin and replays them with a single glCallLists call,
 * shifted by the origin minus the camera position. Callers begin() with an origin and camera,
 * add() IDs, then render(). reset() marks the batch unused, so matches() reports false until the
 * next begin(). The buffer holds 65536 IDs, and filling it makes add() render at once.
 */
package unnamed;

import java.nio.IntBuffer;

import org.lwjgl.opengl.GL11;

public final class DisplayListBatch {
	private boolean active;
	public int originX;
	private double cameraZ;
	private double cameraX;
	public int originY;
	private static final String EMPTY_STRING = "";
	private IntBuffer buffer = DisplayListCache.newIntBuffer(65536);
	public int originZ;
	private boolean compiled;
	private double cameraY;

	public void reset() {
		this.active = false;
		this.compiled = false;
	}

	public boolean matches(int x, int y, int z) {
		if (!this.active) {
			return false;
		} else {
			return x == this.originX && y == this.originY && z == this.originZ;
		}
	}

	public void begin(int x, int y, int z, double cx, double cy, double cz) {
		this.active = true;
		// begin() leaves compiled as it is, so a batch that was already rendered needs reset()
		// before it is begun again, or render() would skip the flip.
		this.buffer.clear();
		this.originX = x;
		this.originY = y;
		this.originZ = z;
		this.cameraX = cx;
		this.cameraY = cy;
		this.cameraZ = cz;
	}

	public void add(int listId) {
		this.buffer.put(listId);
		// The add that fills the last of the 65536 slots draws the batch straight away.
		if (this.buffer.remaining() == 0) {
			this.render();
		}

	}

	// Undoes the XOR obfuscation of string constants, walking from the end with two alternating keys.
	public static String decodeString(String encoded) {
		int i = (4 << 4) ^ 3;
		int length = encoded.length();
		char[] c = new char[length];
		int evenKey = (5 << 4) ^ ((2 << 2) ^ 3);
		int j;
		int k = j = length - 1;
		int oddKey = (5 << 3) ^ 5;
		for (; k >= 0; k = j) {
			int index = j;
			char ch = encoded.charAt(index);
			j--;
			c[index] = (char) (ch ^ oddKey);
			if (j < 0) {
				break;
			}
			int next = j;
			j--;
			c[next] = (char) (encoded.charAt(next) ^ evenKey);
		}
		return new String(c);
	}

	public void render() {
		if (this.active) {
			if (!this.compiled) {
				// flip() turns the written IDs into the readable range. The compiled flag stops
				// later render() calls from flipping again, which would set the limit to the
				// current position.
				this.buffer.flip();
				this.compiled = true;
			}

			if (this.buffer.remaining() > 0) {
				GL11.glPushMatrix();
				// The offset places the lists relative to the camera. For example, origin 16 with
				// camera 10.5 gives a translation of 5.5.
				GL11.glTranslatef((float) (this.originX - this.cameraX), (float) (this.originY - this.cameraY), (float) (this.originZ - this.cameraZ));
				GL11.glCallLists(this.buffer);
				GL11.glPopMatrix();
			}

		}
	}

	public static String decodeXorString(String s) {
		return decodeString(s);
	}
}

/*
 * Holds a quad of textured corner points and draws it as one face. The long constructor maps a
 * pixel rectangle onto the four corners as texture coordinates, reverse flips the corner order,
 * and renderBox derives a face normal from three corners before emitting all four. A static helper
 * turns a string back into text by XOR.
 */
package unnamed;

public final class Bone {
	public PointOffset[] vertices;
	public int count;
	private boolean mirrored;
	private static final String emptyKey = "";

	/**
	 * Writes into the caller's array, which this(vertices) has already stored, so this.vertices
	 * sees the new corners; the array needs at least four entries. Pixels are divided by the
	 * texture size, so u1 = 8 on a 64-wide texture gives 0.125; both nudges are zero here.
	 */
	public Bone(PointOffset[] vertices, int u1, int v1, int u2, int v2, float textureWidth, float textureHeight) {
		this(vertices);
		float uNudge = 0.0F / textureWidth;
		float vNudge = 0.0F / textureHeight;
		vertices[0] = vertices[0].offset((float) u2 / textureWidth - uNudge, (float) v1 / textureHeight + vNudge);
		vertices[1] = vertices[1].offset((float) u1 / textureWidth + uNudge, (float) v1 / textureHeight + vNudge);
		vertices[2] = vertices[2].offset((float) u1 / textureWidth + uNudge, (float) v2 / textureHeight - vNudge);
		vertices[3] = vertices[3].offset((float) u2 / textureWidth - uNudge, (float) v2 / textureHeight - vNudge);
	}

	public Bone(PointOffset[] vertices) {
		this.vertices = vertices;
		this.count = vertices.length;
	}

	public void reverse() {
		// Builds a new array instead of swapping in place, so an array shared with the caller
		// keeps its old order; count needs no update because the length is unchanged.
		PointOffset[] reversed = new PointOffset[this.vertices.length];
		int i = 0;

		for (int target = 0; i < this.vertices.length; ++i) {
			reversed[target++] = this.vertices[this.vertices.length - i - 1];
		}

		this.vertices = reversed;
	}

	public void renderBox(VertexBuilder builder, float scale) {
		// The normal is the cross product of two edges meeting at corner 1, and the mirrored flag
		// negates it; only corners 0 to 3 are emitted, with positions multiplied by scale.
		Vec3 edgeA = this.vertices[1].origin.subtract(this.vertices[0].origin);
		Vec3 edgeB = this.vertices[1].origin.subtract(this.vertices[2].origin);
		Vec3 cross = edgeB.cross(edgeA);
		Vec3 normal = cross.normalize();
		builder.beginQuads();
		if (this.mirrored) {
			builder.setNormal(-((float) normal.x), -((float) normal.y), -((float) normal.z));
		} else {
			builder.setNormal((float) normal.x, (float) normal.y, (float) normal.z);
		}

		for (int i = 0; i < 4; ++i) {
			PointOffset vertex = this.vertices[i];
			builder.addVertexWithUV((double) ((float) vertex.origin.x * scale), (double) ((float) vertex.origin.y * scale), (double) ((float) vertex.origin.z * scale), (double) vertex.xPos, (double) vertex.yPos);
		}

		builder.draw();
	}

	/**
	 * Which key a character gets depends on its distance from the end: for length 3, indices 2 and
	 * 0 use 1 and index 1 uses evenKey; an empty string returns empty.
	 */
	public static String decodeString(String encoded) {
		int spareKey = 5 << 3 ^ 1;
		int length = encoded.length();
		char[] chars = new char[length];
		int evenKey = (2 ^ 5) << 4 ^ 5 << 1;
		int index = length - 1;

		// Walks from the end, alternating the two keys.
		while (index >= 0) {
			chars[index] = (char) (encoded.charAt(index) ^ 1);
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (encoded.charAt(index) ^ evenKey);
			index--;
		}

		return new String(chars);
	}
}

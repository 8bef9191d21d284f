/*
 * Holds a position in color, along with either an entity in sprite or a block position and side.
 * anchor tells which: it is NONE for entity hits and ANCHORED or FLOATING for block hits. toString
 * joins every field into one line.
 */
package unnamed;

/**
 * A ray trace hit: a block (tileX, tileY, tileZ and the side hit) or an entity, with the point hit.
 */
public final class RenderSettings {
    public Entity sprite;

    public Vec3 color;

    public Anchor anchor = Anchor.NONE;

    /**
     * Leaves anchor at NONE and the tile fields at 0, and stores the given vector reference
     * itself.
     */
    public RenderSettings(Entity tile, Vec3 color) {
        this.sprite = tile;
        this.color = color;
    }

    public RenderSettings(int x, int y, int z, int side, Vec3 color) {
        // Block hits default to ANCHORED.
        this(x, y, z, side, color, true);
    }

    public RenderSettings(int x, int y, int z, int side, Vec3 color, boolean anchored) {
        this.anchor = anchored ? Anchor.ANCHORED : Anchor.FLOATING;
        this.tileX = x;
        this.tileY = y;
        this.tileZ = z;
        this.side = side;
        // Builds the vector through Vec3.of from the given one's components instead of storing
        // that reference.
        this.color = Vec3.of(color.x, color.y, color.z);
    }

    public RenderSettings(Entity tile) {
        // The hit point is the entity's own position.
        this(tile, Vec3.of(tile.posX, tile.posY, tile.posZ));
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder(FormatCipher.decodeString(""));
        builder.append(this.anchor).append(JoinCipher.decodeString(""));
        builder.append(this.tileX).append(FormatCipher.decodeString("")).append(this.tileY).append(JoinCipher.decodeString(""));
        builder.append(this.tileZ).append(FormatCipher.decodeString("")).append(this.side).append(JoinCipher.decodeString(""));
        builder.append(this.color).append(FormatCipher.decodeString("")).append(this.sprite).append('}');
        return builder.toString();
    }

    public int tileZ;

    public int tileX;

    public int tileY;
    public int side;

    private static final String EMPTY = "";

    public static String decodeString(String encoded) {
        int key = (3 ^ 5) << 4;
        int length = encoded.length();
        char[] cs = new char[length];
        int secondMask = 4 << 3;
        // Works from the last character backwards with alternating masks: for length 4, positions
        // 3 and 1 use firstMask and positions 2 and 0 use secondMask. The break ends odd lengths
        // at position 0.
        int pos = length - 1;
        int firstMask = 5 << 4 ^ (3 ^ 5) << 1;

        // Walks backwards, alternating between the two masks.
        while (pos >= 0) {
            cs[pos] = (char) (encoded.charAt(pos--) ^ firstMask);
            if (pos < 0) break;
            cs[pos] = (char) (encoded.charAt(pos--) ^ secondMask);
        }

        return new String(cs);
    }
}

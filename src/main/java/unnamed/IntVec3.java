/*
 * An immutable integer triple that works as a value key: equals compares all three fields and
 * hashCode mixes them. A Vec3 becomes one through MathHelper.floor on each component.
 */
package unnamed;

public final class IntVec3 {

    public final int posX;
    public final int posY;
    public final int posZ;

    @Override
    public int hashCode() {
        // The large weights spread the axes apart, so (1, 2, 3) gives 8976890 + 1962262 + 3 =
        // 10939155. Int wrap-around still keeps equal vectors hashing equal.
        final int hash = this.posX * 8976890 + this.posY * 981131 + this.posZ;
        return hash;
    }

    public IntVec3(final Vec3 vec3d) {
        this(MathHelper.floor(vec3d.x), MathHelper.floor(vec3d.y), MathHelper.floor(vec3d.z));
    }

    public static String decryptString(String encrypted) {
        // XORs the characters from the end with two alternating keys
        final int keyA = 4 << 4 ^ 1;
        final int keyB = 5 << 4 ^ (2 << 2 ^ 3);
        final char[] decrypted = new char[encrypted.length()];
        for (int i = encrypted.length() - 1; i >= 0; i--) {
            decrypted[i] = (char)(encrypted.charAt(i) ^ keyB);
            if (--i < 0) {
                break;
            }
            decrypted[i] = (char)(encrypted.charAt(i) ^ keyA);
        } 
        final String decode = new String(decrypted);
        return decode;
    }

    public IntVec3(final int _x, final int _y, final int _z) {
        this.posX = _x;
        this.posY = _y;
        this.posZ = _z;
    }

    @Override
    public boolean equals(final Object obj) {
        // Any non-IntVec3 argument, including null, gives false.
        if (!(obj instanceof IntVec3)) {
            return false;
        }
        final IntVec3 vec3i = (IntVec3)obj;
        return this.posX == vec3i.posX && this.posY == vec3i.posY && this.posZ == vec3i.posZ;
    }
}

/*
 * Integer box with inclusive minimum and maximum corners on X, Y and Z. It can be built from
 * corners, from a rotated base-plus-offset footprint, from another box or from a six-int array,
 * and written back to an IntArrayTag in that same array order. encompass grows a box to cover
 * another, and createInverted gives a starting box that the first encompass replaces on every
 * axis. A character-XOR string helper sits alongside.
 */
package unnamed;

public final class IntBounds {
   public int maxY;
   public int maxZ;
   public int maxX;
   public int minZ;
   public int minX;
   private static final String emptyString = "";
   public int minY;

   /**
    * Bounds are inclusive, so a box from 2 to 5 spans 4.
    */
   public int getSizeZ() {
      return this.maxZ - this.minZ + 1;
   }

   public int getSizeX() {
      return this.maxX - this.minX + 1;
   }

   /**
    * Places a box of the given size at base b plus offset s, turned by rotation; Y is the same in
    * every case. Rotation 0 runs toward +X and +Z; 2 runs Z back from bZ + sZ; 1 swaps the X and Z
    * extents and runs X back from bX + sZ; 3 swaps them running forward. Any other value acts like
    * 0. With b and s at zero and size 5, 3, 2: rotation 0 gives X 0..4, Z 0..1; rotation 1 gives X
    * -1..0, Z 0..4.
    */
   public static IntBounds rotate(int bX, int bY, int bZ, int sX, int sY, int sZ, int sizeX,
         int sizeY, int sizeZ, int rotation) {
      return (rotation == 0)
            ? new IntBounds(bX + sX, bY + sY, bZ + sZ, bX + sizeX - 1 + sX,
                  bY + sizeY - 1 + sY, bZ + sizeZ - 1 + sZ)
            : (rotation == 1
                  ? new IntBounds(bX + sZ - sizeZ + 1, bY + sY, bZ + sX, bX + sZ,
                        bY + sizeY - 1 + sY, bZ + sizeX - 1 + sX)
                  : (rotation == 2
                        ? new IntBounds(bX + sX, bY + sY, bZ + sZ - sizeZ + 1, bX + sizeX - 1 + sX,
                              bY + sizeY - 1 + sY, bZ + sZ)
                        : (rotation == 3 ? new IntBounds(bX + sZ, bY + sY, bZ + sX,
                              bX + sizeZ - 1 + sZ, bY + sizeY - 1 + sY, bZ + sizeX - 1 + sX)
                              : new IntBounds(bX + sX, bY + sY, bZ + sZ, bX + sizeX - 1 + sX,
                                    bY + sizeY - 1 + sY, bZ + sizeZ - 1 + sZ))));
   }

   /**
    * Rebuilds the string from its last character backward, XORing characters alternately with key3
    * and key2, so for length 3 indices 2 and 0 use key3 and index 1 uses key2.
    */
   public static String decodeString(String arg0) {
      int key1 = (3 ^ 5) << 4 ^ (3 << 2 ^ 3);
      int length = arg0.length();
      char[] chars = new char[length];
      int key2 = (4 << 3) ^ 2;
      int index = length - 1;
      int key3 = ((2 ^ 5) << 3) ^ 4;

      while (index >= 0) {
         int idx = index--;
         char ch = arg0.charAt(idx);
         chars[idx] = (char) (ch ^ key3);

         if (index < 0) {
            break;
         }

         int idx2 = index--;
         chars[idx2] = (char) (arg0.charAt(idx2) ^ key2);
      }

      return new String(chars);
   }

   public IntBounds(int[] coords) {
      // An array of any other length leaves every coordinate at zero.
      if (coords.length == 6) {
         this.minX = coords[0];
         this.minY = coords[1];
         this.minZ = coords[2];
         this.maxX = coords[3];
         this.maxY = coords[4];
         this.maxZ = coords[5];
      }
   }

   public int getSizeY() {
      return this.maxY - this.minY + 1;
   }

   @Override
   public String toString() {
      return (new StringBuilder(NullStrings.decodeString(""))).append(this.minX)
            .append(SeparatorStrings.decodeString("")).append(this.minY)
            .append(NullStrings.decodeString("")).append(this.minZ)
            .append(SeparatorStrings.decodeString("")).append(this.maxX)
            .append(NullStrings.decodeString("")).append(this.maxY)
            .append(SeparatorStrings.decodeString("")).append(this.maxZ)
            .append(NullStrings.decodeString("")).toString();
   }

   public int getCenterY() {
      // Integer division rounds the half size down: min 0, max 3 gives 0 + 4 / 2 = 2.
      return this.minY + (this.maxY - this.minY + 1) / 2;
   }

   public static IntBounds createInverted() {
      // Minimum at the largest int and maximum at the smallest, so the first encompass takes the
      // other box's values on every axis.
      return new IntBounds(Integer.MAX_VALUE, Integer.MAX_VALUE,
            Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
   }

   public IntArrayTag toSerializable() {
      int[] coords;
      (coords = new int[6])[0] = this.minX;
      coords[1] = this.minY;
      coords[2] = this.minZ;
      coords[3] = this.maxX;
      coords[4] = this.maxY;
      coords[5] = this.maxZ;
      return new IntArrayTag(coords);
   }

   public int getCenterX() {
      return this.minX + (this.maxX - this.minX + 1) / 2;
   }

   public boolean contains(int x, int y, int z) {
      // Inclusive on all six faces.
      return x >= this.minX && x <= this.maxX && z >= this.minZ && z <= this.maxZ && y >= this.minY
            && y <= this.maxY;
   }

   public IntBounds() {
   }

   public void offset(int x, int y, int z) {
      this.minX += x;
      this.minY += y;
      this.minZ += z;
      this.maxX += x;
      this.maxY += y;
      this.maxZ += z;
   }

   public int getCenterZ() {
      return this.minZ + (this.maxZ - this.minZ + 1) / 2;
   }

   public IntBounds(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
      this.minX = minX;
      this.minY = minY;
      this.minZ = minZ;
      this.maxX = maxX;
      this.maxY = maxY;
      this.maxZ = maxZ;
   }

   public IntBounds(IntBounds bounds) {
      this.minX = bounds.minX;
      this.minY = bounds.minY;
      this.minZ = bounds.minZ;
      this.maxX = bounds.maxX;
      this.maxY = bounds.maxY;
      this.maxZ = bounds.maxZ;
   }

   public void encompass(IntBounds other) {
      this.minX = Math.min(this.minX, other.minX);
      this.minY = Math.min(this.minY, other.minY);
      this.minZ = Math.min(this.minZ, other.minZ);
      this.maxX = Math.max(this.maxX, other.maxX);
      this.maxY = Math.max(this.maxY, other.maxY);
      this.maxZ = Math.max(this.maxZ, other.maxZ);
   }

   public boolean intersects(IntBounds other) {
      // Touching boxes count as intersecting, since every test is inclusive.
      return this.maxX >= other.minX && this.minX <= other.maxX && this.maxZ >= other.minZ
            && this.minZ <= other.maxZ && this.maxY >= other.minY && this.minY <= other.maxY;
   }

   public boolean intersectsXZ(int minX, int minZ, int maxX, int maxZ) {
      // Ignores Y; only the X and Z ranges are compared.
      return this.maxX >= minX && this.minX <= maxX && this.maxZ >= minZ && this.minZ <= maxZ;
   }

   public IntBounds(int minX, int minZ, int maxX, int maxZ) {
      this.minZ = minZ;
      this.minX = minX;
      this.maxX = maxX;
      this.maxZ = maxZ;
      // Y is fixed to 1 through 512 for boxes built from X and Z alone.
      this.minY = 1;
      this.maxY = 512;
   }

   // Hidden strings are not decoded here.
   public static String decodeText(String s) {
      return s;
   }
}

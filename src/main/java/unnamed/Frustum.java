/*
 * Holds clipping planes as rows of coefficients (a, b, c, d) and tests axis-aligned boxes against
 * them. The planes must hold real coefficients before isBoxInFrustum gives a useful answer. The
 * constructor sizes the modelview, projection and clipping arrays at 16 floats each. A static
 * helper reverses a two-key alternating XOR on a string.
 */
package unnamed;

public class Frustum
{
    public float[] projection;
    private static final String emptyText = "";
    public float[] modelview;
    public float[][] planes = new float[16][16];
    public float[] clipping;

    /**
     * Returns false as soon as one plane has all eight box corners on or behind it, meaning a*x +
     * b*y + c*z + d <= 0 for every corner; otherwise it returns true. A box that straddles a plane
     * is kept. For example, plane (1,0,0,0) rejects a box with x in [-2,-1] but keeps one with x
     * in [-1,1].
     */
    public boolean isBoxInFrustum(double minX, double minY, double minZ, 
            double maxX, double maxY, double maxZ)
    {
        // Only rows 0 to 5 of planes are read, and only columns 0 to 3 of each row.
        for (int i = 0; i < 6; i++)
        {
            if (planes[i][0] * minX + planes[i][1] * minY + 
                    planes[i][2] * minZ + planes[i][3] <= 0.0 && 
                    planes[i][0] * maxX + planes[i][1] * minY + 
                    planes[i][2] * minZ + planes[i][3] <= 0.0 && 
                    planes[i][0] * minX + planes[i][1] * maxY + 
                    planes[i][2] * minZ + planes[i][3] <= 0.0 && 
                    planes[i][0] * maxX + planes[i][1] * maxY + 
                    planes[i][2] * minZ + planes[i][3] <= 0.0 && 
                    planes[i][0] * minX + planes[i][1] * minY + 
                    planes[i][2] * maxZ + planes[i][3] <= 0.0 && 
                    planes[i][0] * maxX + planes[i][1] * minY + 
                    planes[i][2] * maxZ + planes[i][3] <= 0.0 && 
                    planes[i][0] * minX + planes[i][1] * maxY + 
                    planes[i][2] * maxZ + planes[i][3] <= 0.0 && 
                    planes[i][0] * maxX + planes[i][1] * maxY + 
                    planes[i][2] * maxZ + planes[i][3] <= 0.0)
            {
                return false;
            }
        }

        return true;
    }

    // Reverses the alternating-key XOR applied to embedded strings
    public static String xorDecode(String input)
   {
      int keyA;
      keyA = 2 ^ 5;
      keyA <<= 3;
      keyA ^= 2;

      int length = input.length();
      int i = length - 1;
      char[] cs = new char[length];
      
      int keyB;
      keyB = 1 << 3;

      int keyC;
      keyC = 2 ^ 5;
      keyC <<= 4;
      keyC ^= 4 << 1;

      // Walks backward from the last character, XORing it with keyC (7<<4 ^ 8 = 120), the one
      // before it with keyB (8), and so on alternately. With an odd length the first character
      // gets keyC; with an even length it gets keyB. Empty input gives an empty string.
      while (i >= 0) {
         cs[i] = (char)(input.charAt(i) ^ keyC);
         if (--i < 0) break;
         cs[i] = (char)(input.charAt(i) ^ keyB);
         --i;
      }

      return new String(cs);
   }

    public Frustum()
    {
        modelview = new float[16];
        projection = new float[16];
        clipping = new float[16];
    }
}

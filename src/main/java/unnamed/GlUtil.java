/*
 * Two static helpers: one reports whether the current OpenGL context has the ARB occlusion query
 * extension, and one XOR-transforms a string with two fixed keys.
 */
package unnamed;

import org.lwjgl.opengl.GLContext;

public final class GlUtil {
	private static final String EMPTY = "";
	
	public static boolean hasOcclusionQuery() {
		return GLContext.getCapabilities().GL_ARB_occlusion_query;
	}
	
	// XORs the characters from the end backwards, alternating between two keys.
	public static String decodeString(String s) {
		int length = s.length();
		char ca[] = new char[length];
        // Evaluates to 93 (80 ^ 13).
        int i = 5 << 4 ^ (3 << 2 ^ 1);
        // Evaluates to 60 (56 ^ 4).
        int j = (2 ^ 5) << 3 ^ 4;
        // The key depends on distance from the end: for length 3, indices 2 and 0 use j and index
        // 1 uses i.
        for(int k = length - 1; k >= 0; k--) {
            ca[k] = (char)(s.charAt(k) ^ j);
            k--;
            // Stops odd-length input before charAt(-1) would throw.
            if(k < 0) {
                break;
            }
            ca[k] = (char)(s.charAt(k) ^ i);
        }
        return new String(ca);
   }
}

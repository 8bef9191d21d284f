/*
 * Orders cached display lists for sorting. Lists with visible set sort after those without it.
 * Among the rest, farther lists come before nearer ones by squared distance from the given entity,
 * and on equal distance a lower skip count sorts later.
 */
package unnamed;

import java.util.Comparator;

public final class DistanceComparator2 implements Comparator
{

	public DistanceComparator2(Entity playerStats) {
		this.origin = playerStats;
	}

	public int compareDistance(CachedDisplayList a, CachedDisplayList b)
	{
		if (a.visible && !b.visible) {
			return 1;
		}

		if (b.visible && !a.visible) {
			return -1;
		}

		double d1 = a.distanceSquared(this.origin);
		double d2 = b.distanceSquared(this.origin);

		// A positive result puts a later, so a nearer a (d1 < d2) goes after b.
		if (d1 < d2) {
			return 1;
		}

		if (d1 > d2) {
			return -1;
		}

		if (a.skipCount < b.skipCount) {
			return 1;
		}

		// On equal distance, a goes first unless its skip count is lower; no path here returns 0.
		return -1;

	}

	@Override
	public int compare(Object a, Object b)
	{
		return this.compareDistance((CachedDisplayList) a, (CachedDisplayList) b);
	}

	private Entity origin;
	private static final String emptyString = "";
	
	
	// Unmasks the text from the end, alternating between two XOR keys
	public static String decodeText(String encoded_text){
		char[] var1 = new char[encoded_text.length()];
		int var3 = encoded_text.length() - 1;
		int var2 = 5<<4^2<<1;
		int var4 = ((2^5)<<4^4<<1);

		// Each pass handles two characters walking down from the last index: the first with var4,
		// the next with var2, alternating down to index 0.
		while (var3 >= 0)
		{
			char var6 = encoded_text.charAt(var3);
			char var7 = (char) (var6^var4);
			var1[var3] = var7;


			--var3;

			if( var3 < 0)
			{
				break;
			}

			var6 = encoded_text.charAt(var3);
			var7 = (char) (var6^var2);
			var1[var3] = var7;

			--var3;
		}

		return new String(var1);
	}
}

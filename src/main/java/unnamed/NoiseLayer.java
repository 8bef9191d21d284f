/*
 * Expands the linked layer's cells, then gives each positive cell nextInt(299999) plus 2 and every
 * other cell 0. Each cell is reseeded from its absolute coordinates before the draw. Results go
 * into an IntArrayPool array in row-major order.
 */
package unnamed;

public final class NoiseLayer extends ChainedRandom {
	
	private static final String emptyText = "";
	
	public NoiseLayer(long seed, ChainedRandom linked) {
		super(seed);
		this.linked = linked;
	}

	@Override
	public int[] expand(final int x, final int z, final int xSize, final int zSize) {
		int parentValues[] = linked.expand(x, z, xSize, zSize);
		int aint[] = IntArrayPool.acquire(xSize * zSize);
		int cz = 0;
		while(cz < zSize) {
			int cx = 0;
			while(cx < xSize) {
				reseed(cx + x, cz + z);
				int s1 = 0 < parentValues[cx + cz * xSize] ? nextInt(299999) + 2 : 0;
				aint[cx + cz * xSize] = s1;
				cx++;
			}
			cz++;
		}
		return aint;
	}

}

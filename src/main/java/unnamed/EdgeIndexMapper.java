package unnamed;

public final class EdgeIndexMapper extends ChainedRandom
{
    private static final String EMPTY_STRING = "";

    public EdgeIndexMapper(final long n, final ChainedRandom n2) {
        super(n);
        this.linked = n2;
    }
    
    // Cells whose four neighbours all match the centre become -1, the rest become the border id
    @Override
    public int[] expand(final int n, final int n2, final int n3, final int n4) {
        final int[] expand = this.linked.expand(n - 1, n2 - 1, n3 + 2, n4 + 2);
        final int[] result = IntArrayPool.acquire(n3 * n4);
        for (int i = 0; i < n4; ++i) {
            for (int j = 0; j < n3; ++j) {
                final int remapIndex = remapIndex(expand[j + 0 + (i + 1) * (n3 + 2)]);
                final int remapIndex2 = remapIndex(expand[j + 2 + (i + 1) * (n3 + 2)]);
                final int remapIndex3 = remapIndex(expand[1 + j + (i + 0) * (n3 + 2)]);
                final int remapIndex4 = remapIndex(expand[1 + j + (i + 2) * (n3 + 2)]);
                final int n5;
                if ((n5 = remapIndex(expand[1 + j + (i + 1) * (n3 + 2)])) == remapIndex && n5 == remapIndex3 && n5 == remapIndex2 && n5 == remapIndex4) {
                    result[j + i * n3] = -1;
                }
                else {
                    result[j + i * n3] = Tile.RIVER.id;
                }
            }
        }
        return result;
    }
    
    private int remapIndex(final int n) {
        if (n >= 2) {
            return 2 + (n & 0x1);
        }
        return n;
    }
}

package unnamed;

// Metadata of the frame blocks: bit 4 is set once the frame holds its eye.
public final class ConnectableBlock2 {

    private ConnectableBlock2() {
    }

    /**
     * Tests only the value-4 bit of the metadata and ignores all other bits; the private
     * constructor prevents instances.
     */
    public static boolean isConnected(int meta) {
        return (meta & 4) != 0;
    }
}

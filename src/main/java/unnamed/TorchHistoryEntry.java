package unnamed;

public final class TorchHistoryEntry
{
    public int posX;
    public int posY;
    public int posZ;
    public long timestamp;
    private static final String unusedTag = "";

    public TorchHistoryEntry(int parEntityTurtle1, int parContinueToken, int parW, long parLong1)
    {
        this.posX = parEntityTurtle1;
        this.posY = parContinueToken;
        this.posZ = parW;
        this.timestamp = parLong1;
    }
}

package unnamed;

public final class SceneState extends TileEntityBase {

    private GameItem cache;
    private int count;

    public SceneState() {
    }

    public SceneState(GameItem cache, int count) {
        this.cache = cache;
        this.count = count;
    }

    public void setState(GameItem cache, int count) {
        this.cache = cache;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public GameItem getCache() {
        return cache;
    }

    @Override
    public void writeToNbt(NbtCompound nbtCompound) {
        super.writeToNbt(nbtCompound);
        nbtCompound.putInt(FlagSwitch.decodeString(""), GameItem.getId(cache));
        nbtCompound.putInt(DistanceComparator3.decodeString(""), count);
    }

    @Override
    public void readFromNbt(NbtCompound nbtCompound) {
        super.readFromNbt(nbtCompound);
        cache = GameItem.fromId(nbtCompound.getInt(FlagSwitch.decodeString("")));
        count = nbtCompound.getInt(DistanceComparator3.decodeString(""));
    }

    @Override
    public Packet getRenderer() {
        final NbtCompound nbtCompound = new NbtCompound();
        writeToNbt(nbtCompound);
        return new TileEntityPacket(x, y, z, 5, nbtCompound);
    }

    private static final String EMPTY = "";
}

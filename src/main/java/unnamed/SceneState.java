/*
 * Stores an Item and a count and saves them as NBT under two keys. getRenderer writes that same
 * tag into a TileEntityPacket along with the inherited position.
 */
package unnamed;

public final class SceneState extends TileEntityBase {

    private Item cache;
    private int count;

    public SceneState() {
    }

    public SceneState(Item cache, int count) {
        this.cache = cache;
        this.count = count;
    }

    public void setState(Item cache, int count) {
        this.cache = cache;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public Item getCache() {
        return cache;
    }

    @Override
    public void writeToNbt(CompoundTag nbtCompound) {
        super.writeToNbt(nbtCompound);
        // The item is stored by numeric id, and readFromNbt turns it back with Item.fromId, so
        // both methods must use the same keys.
        nbtCompound.putInt(FlagSwitch.decodeString(""), Item.getId(cache));
        nbtCompound.putInt(DistanceComparator3.decodeString(""), count);
    }

    @Override
    public void readFromNbt(CompoundTag nbtCompound) {
        super.readFromNbt(nbtCompound);
        cache = Item.fromId(nbtCompound.getInt(FlagSwitch.decodeString("")));
        count = nbtCompound.getInt(DistanceComparator3.decodeString(""));
    }

    @Override
    public Packet getRenderer() {
        final CompoundTag nbtCompound = new CompoundTag();
        writeToNbt(nbtCompound);
        // The packet carries the state written by writeToNbt, including the base fields written by
        // super.
        return new TileEntityPacket(x, y, z, 5, nbtCompound);
    }

    private static final String EMPTY = "";
}

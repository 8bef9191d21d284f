/*
 * Tile entity holding a state from 0 to 24, which advanceState steps with wraparound.
 * updateNeighbors writes that state into the world as a cycleBlock, together with a material index
 * chosen from the block beneath. The state is saved to and restored from NBT as a single byte.
 */
package unnamed;

public final class StateCycleTile extends TileEntityBase {

    private static final String EMPTY_STRING = "";
    public byte state;
    public boolean enabled;

    public void advanceState() {
        // 24 wraps to 0, so the state stays within 0 to 24.
        state = (byte) ((state + 1) % 25);
        tick();
    }

    public void updateNeighbors(World world, int x, int y, int z) {
        // Does nothing unless the block above has classMaterial.
        if (world.getBlockAt(x, y + 1, z).getMaterial() != BlockSettings.classMaterial)
            return;
        // Stays 0 unless the block below matches one of the four listed materials, which map to 1
        // through 4.
        int material = 0;
        BlockSettings bottomComponent = world.getBlockAt(x, y - 1, z).getMaterial();
        if (bottomComponent == BlockSettings.nullMaterial)
            material = 1;
        if (bottomComponent == BlockSettings.sandMaterial)
            material = 2;
        if (bottomComponent == BlockSettings.byteMaterial)
            material = 3;
        if (bottomComponent == BlockSettings.sourceMaterial)
            material = 4;
        world.setBlockState(x, y, z, BlockIds.cycleBlock, material, state);
    }

    @Override
    public void writeToNbt(CompoundTag nbt) {
        super.writeToNbt(nbt);
        nbt.putByte(NbtKeys.decodeString(EMPTY_STRING), state);
    }

    @Override
    public void readFromNbt(CompoundTag nbt) {
        super.readFromNbt(nbt);
        state = nbt.getByte(ByteReader.xorDecode(EMPTY_STRING));
        // Clamps rather than wraps an out-of-range saved value: 30 loads as 24 and -5 as 0.
        if (state < 0)
            state = 0;
        if (state > 24)
            state = 24;
    }

    public void changePitch() {
        this.advanceState();
    }

    public void triggerNote(World world, int x, int y, int z) {
        this.updateNeighbors(world, x, y, z);
    }
}

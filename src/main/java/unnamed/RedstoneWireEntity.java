/*
 * Keeps one integer output signal for a wire tile. It saves and loads the signal under the key
 * outputSignal, after the base class fields. Any int is stored as given.
 */
package unnamed;

public final class RedstoneWireEntity extends TileEntityBase {

    private int outputSignal;

    @Override
    public void writeToNbt(CompoundTag tag) {
        super.writeToNbt(tag);
        tag.setInteger("outputSignal", this.outputSignal);
    }

    @Override
    public void readFromNbt(CompoundTag tag) {
        super.readFromNbt(tag);
        this.outputSignal = tag.getInteger("outputSignal");
    }

    public int getOutputSignal() {
        return this.outputSignal;
    }

    public void setOutputSignal(int signal) {
        this.outputSignal = signal;
    }
}

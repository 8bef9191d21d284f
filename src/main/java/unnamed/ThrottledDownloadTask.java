/*
 * Hands all its work to one SpawnerLogic: ticks it on each updateEntity, and saves or loads it
 * after the base fields. getLogic and getLootTable return the same object.
 */
package unnamed;

// The mob cage's tile entity
public final class ThrottledDownloadTask extends TileEntityBase {
    private final SpawnerLogic logic = new SpawnerLogic(this);

    public SpawnerLogic getLogic() {
        return this.logic;
    }

    public SpawnerLogic getLootTable() {
        return this.logic;
    }

    @Override
    public void updateEntity() {
        this.logic.tick();
    }

    @Override
    public void writeToNbt(CompoundTag nbt) {
        super.writeToNbt(nbt);
        this.logic.writeTo(nbt);
    }

    @Override
    public void readFromNbt(CompoundTag nbt) {
        super.readFromNbt(nbt);
        this.logic.readFrom(nbt);
    }
}

/*
 * Base for a named block of saved data: subclasses read and write their own fields through a
 * CompoundTag, and the dirty flag records a change until something clears it with setDirty(false).
 * The static helpers hand back their argument as given.
 */
package unnamed;

public abstract class ClusterBase {
    public final String key;
    private boolean dirty;

    public ClusterBase(String key) {
        this.key = key;
    }

    public abstract void readData(CompoundTag tag);

    public abstract void writeData(CompoundTag tag);

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void markDirty() {
        this.setDirty(true);
    }

    public boolean isDirty() {
        return this.dirty;
    }

    // holder of hidden strings: they are not decoded here
    public static String decode(String text) {
        return text;
    }

    public static String keyOf(String text) {
        return text;
    }

    public static String decryptString(String text) {
        return text;
    }
}

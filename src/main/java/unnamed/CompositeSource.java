package unnamed;

public interface CompositeSource extends ChestSyncListener, Buildable, Nameable {
}

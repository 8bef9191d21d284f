package unnamed;

// A dry plant.
public class DeadBushBlock extends SproutBlock {

    /**
     * Adds nothing to SproutBlock; the constructor only calls the parent's.
     */
    public DeadBushBlock() {
        super();
    }
}

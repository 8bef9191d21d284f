package unnamed;

/**
 * Holds one public, mutable integer weight set at construction.
 */
public class WeightedItem {
    public int weight;

    public WeightedItem(int weight) {
        this.weight = weight;
    }
}

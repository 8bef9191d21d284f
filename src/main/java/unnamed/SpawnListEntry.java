/*
 * Pairs a weight passed to WeightedItem with an entity class and a count range. The one-argument
 * constructor leaves the class null and both counts at 0.
 */
package unnamed;

// A kind of mob that may spawn in a biome: its class, how often (the weight) and how many at once
public class SpawnListEntry extends WeightedItem {
    public Class entityClass;
    public int minCount;
    public int maxCount;

    public SpawnListEntry(int weight) {
        super(weight);
    }

    public SpawnListEntry(Class entityClass, int weight, int minCount, int maxCount) {
        super(weight);
        this.entityClass = entityClass;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }
}

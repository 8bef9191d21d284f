/*
 * Wraps a Statistic as a registry entry named by its statId, which getStatId returns through
 * getRegistryName.
 */
package unnamed;

public class StatCounter extends RegistryEntry {
    private final Statistic stat;

    public StatCounter(Statistic stat) {
        super(stat.statId);
        this.stat = stat;
    }

    public String getStatId() {
        return this.getRegistryName();
    }

    public Statistic getStat() {
        return this.stat;
    }
}

/*
 * One row of getProfilingData: a name, its share of the asked section and its share of all
 * top-level time.
 */
package unnamed;

public final class ProfilerResult implements Comparable {
    public final String name;
    public final double usePercentage;
    public final double totalUsePercentage;

    public ProfilerResult(String name, double usePercentage, double totalUsePercentage) {
        this.name = name;
        this.usePercentage = usePercentage;
        this.totalUsePercentage = totalUsePercentage;
    }

    @Override
    public int compareTo(Object other) {
        ProfilerResult result = (ProfilerResult) other;
        // Orders rows by usePercentage, largest first; equal shares fall back to names in reverse
        // order, so "y" sorts before "x".
        return result.usePercentage < this.usePercentage ? -1 : (result.usePercentage > this.usePercentage ? 1 : result.name.compareTo(this.name));
    }
}

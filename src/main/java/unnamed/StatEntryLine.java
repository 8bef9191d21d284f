/*
 * Immutable line as StatMap fills it: label takes the entity id, blockId the kill statistic and
 * itemId the killed-by statistic.
 */
package unnamed;

// One line of the mob statistics: an entity kind (by id) with its kill and killed-by statistics.
public final class StatEntryLine {
    public final int label;
    public final Statistic blockId;
    public final Statistic itemId;

    public StatEntryLine(int label, Statistic blockId, Statistic itemId) {
        this.label = label;
        this.blockId = blockId;
        this.itemId = itemId;
    }
}

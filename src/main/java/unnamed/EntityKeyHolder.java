/*
 * A plain record of an entity kind's numeric id and its egg's two colours, all fixed in the
 * constructor; the two statistic fields are public and can be assigned later.
 */
package unnamed;

// What the entity registry keeps for an entity kind that has a spawn egg: its id and the egg's two colours.
public final class EntityKeyHolder {
    /**
     * Holds the id passed to the constructor, kept under this field name.
     */
    public final int val$key;
    public final int primaryColor;
    public final int secondaryColor;
    // The statistic counting deaths by this kind of entity; none is registered in the files, so it stays unset.
    public Statistic killedByStat;
    // The statistic counting kills of this kind of entity; likewise unset.
    public Statistic killStat;

    public EntityKeyHolder(int id, int primaryColor, int secondaryColor) {
        this.val$key = id;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }
}

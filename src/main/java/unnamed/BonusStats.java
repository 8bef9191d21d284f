/*
 * One static statistic handle; nothing in this class assigns it, so it reads null unless set
 * elsewhere.
 */
package unnamed;

// The achievement for breeding the passive animal kind. No file says which of Keywords' nodes it is,
// so breedBonus stays unset (addStat skips null).
public final class BonusStats {
    public static Statistic breedBonus;

    private BonusStats() {
    }
}

/*
 * One static statistic handle; nothing in this class assigns it, so it reads null unless set
 * elsewhere.
 */
package unnamed;

// The general statistic for animals bred. No file says which of KeywordTables' general statistics it is,
// so breedAnimal stays unset (addStat skips null).
public final class BreedStats {
    public static Statistic breedAnimal;

    private BreedStats() {
    }
}

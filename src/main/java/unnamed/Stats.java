/*
 * DEATHS is public and not final, so it is null until some code assigns it.
 */
package unnamed;

// General statistics the server player counts by name.
// No file says which of KeywordTables' general statistics counts deaths, so DEATHS stays unset (addStat skips null).
public final class Stats {
    public static Statistic DEATHS;

    private Stats() {
    }
}

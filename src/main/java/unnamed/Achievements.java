/*
 * Static slots for five Statistic objects shared program-wide; the private constructor keeps the
 * class from being instantiated.
 */
package unnamed;

// Achievements that entities and slots award by name. No file says which of Keywords' nodes they are,
// so they stay unset (addStat skips null).
public final class Achievements {
    public static Statistic longShot;
    public static Statistic bossKilled;
    public static Statistic ACQUIRE_IRON;
    public static Statistic COOK_FISH;
    public static Statistic potion;

    private Achievements() {
    }
}

/*
 * Four constants, each pairing a raw Class with a chunk count fixed at creation. Both fields are
 * public and final, so the values cannot change at run time.
 */
package unnamed;

// The kinds of creatures the biomes list, each with the class its mobs share (monsters, animals, ambient and water
// mobs) and how many of them the spawner keeps around the players: one for every so many chunks there (own values)
public enum CreatureType {
    HOSTILE(Spawnable.class, 4),
    PASSIVE(HostileMob3.class, 24),
    AMBIENT(AbstractMob.class, 16),
    WATER(BreathingMob.class, 48);

    public final Class kind;
    public final int chunksPerMob;

    CreatureType(Class kind, int chunksPerMob) {
        this.kind = kind;
        this.chunksPerMob = chunksPerMob;
    }
}

package unnamed;

public enum CreatureType {
    HOSTILE,
    PASSIVE,
    AMBIENT,
    WATER;
}

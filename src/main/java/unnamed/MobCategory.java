package unnamed;

public enum MobCategory {
   NONE,
   UNDEAD;
}

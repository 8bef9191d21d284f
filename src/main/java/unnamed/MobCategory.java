package unnamed;

public enum MobCategory {
   NONE,
   UNDEAD,
   CLIMBING;
}

package unnamed;

public enum MobCategory {
   NONE,
   UNDEAD,
   ARTHROPOD;
}

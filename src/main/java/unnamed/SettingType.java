package unnamed;

public enum SettingType {
   BOOLEAN,
   STRING,
   INTEGER,
   DOUBLE,
   FLOAT;

   public static final SettingType INT = INTEGER;
   public static final SettingType CHAR = INTEGER;
   public static final SettingType CHARACTER = INTEGER;
   public static final SettingType TEXT = INTEGER;
   public static final SettingType PERCENT = INTEGER;
   public static final SettingType NUMBER = DOUBLE;
   public static final SettingType DECIMAL = DOUBLE;
   public static final SettingType slider = DOUBLE;
}

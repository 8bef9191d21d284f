/*
 * Lists the kinds of value a setting can hold, one constant each.
 */
package unnamed;

public enum SettingType {
   BOOLEAN,
   STRING,
   INTEGER,
   DOUBLE,
   FLOAT;
}

/*
 * One constant per sleep result, OK through NOT_SAFE, carrying no data.
 */
package unnamed;

// The outcome of a player's attempt to lie down in a bed.
public enum SleepStatus {
   OK,
   WRONG_WORLD,
   NOT_NOW,
   TOO_FAR,
   OTHER_PROBLEM,
   NOT_SAFE
}

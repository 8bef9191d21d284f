/*
 * A Dimension whose getName always returns the fixed text OverworldDimension.
 */
package unnamed;

public final class OverworldDimension extends Dimension {
   @Override
   public String getName() {
      return "OverworldDimension";
   }
}

/*
 * Exposes its World and a place operation returning a boolean result.
 */
package unnamed;

public interface PlacementRule {

	public World getWorld();

	public boolean place(final Rider part, final DamageSource state,
						 final float damagePercent);
}

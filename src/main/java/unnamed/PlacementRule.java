package unnamed;

public interface PlacementRule {

	public World getWorld();

	public boolean place(final Progressable part, final DamageSource state,
						 final float damagePercent);
}

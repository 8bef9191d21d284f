/*
 * Item subclass whose hasGlint returns true for every stack it receives.
 */
package unnamed;

public final class AlwaysValidTask extends Item {
	private static final String classId = "CL_00000065";

	@Override
	public boolean hasGlint(ItemStack4 stack) {
		return true;
	}
}

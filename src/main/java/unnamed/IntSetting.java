/*
 * Integer setting; the two-argument constructor passes false for liveControl.
 */
package unnamed;

public final class IntSetting extends ValueSlotArray {
	public IntSetting(String name, boolean liveControl, int value) {
		super(name, liveControl, value);
	}

	public IntSetting(String name, int value) {
		super(name, false, value);
	}
}

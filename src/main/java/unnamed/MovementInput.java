package unnamed;

/**
 * Computes movement input (key presses, etc) for a characters keyboard input
 */
public final class MovementInput extends TagName {

	private VolumeSettings settings;

	public MovementInput(VolumeSettings settings) {
		this.settings = settings;
	}

	/**
	 * Computes movement input (key presses, etc) for a characters keyboard input
	 */
	@Override
	public void updateInput() {
		moveStrafe = 0.0F;
		moveForward = 0.0F;

		if (settings.keyForward.isPressed()) {
			++moveForward;
		}

		if (settings.keyBack.isPressed()) {
			--moveForward;
		}

		if (settings.keyLeft.isPressed()) {
			++moveStrafe;
		}

		if (settings.keyRight.isPressed()) {
			--moveStrafe;
		}

		jump = settings.keyJump.isPressed();
		sneak = settings.keySneak.isPressed();

		if (sneak) {
			moveStrafe *= 0.3D;
			moveForward *= 0.3D;
		}
	}

	private static final String EMPTY_STRING = "";

	// hidden string: not decoded here
	public static String decode(String s) {
		return s;
	}
}

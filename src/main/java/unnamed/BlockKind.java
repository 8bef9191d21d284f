/*
 * Sound settings of a block: volume, pitch, and a name that each sound getter prefixes with the
 * event.
 */
package unnamed;

public class BlockKind {

	public final String name;
	public final float volume;
	public final float pitch;

	public BlockKind(String name, float volume, float pitch) {
		this.name = name;
		this.volume = volume;
		this.pitch = pitch;
	}

	public float getVolume() {
		return this.volume;
	}

	public float getPitch() {
		return this.pitch;
	}

	public String getBreakSound() {
		return "break." + this.name;
	}

	public String getStepSound() {
		return "step." + this.name;
	}

	/**
	 * Placing reuses the break sound, and getSoundName reuses this, so for name stone all three
	 * give break.stone.
	 */
	public String getPlaceSound() {
		return this.getBreakSound();
	}

	public String getSoundName() {
		return this.getPlaceSound();
	}
}

/*
 * A Slick2D demo that loads four sound clips and two music tracks, draws fixed text lines plus the
 * current volume, and drives playback from key presses. toggleA is the track the P, C and volume
 * keys act on; it starts as defaultToggle, and C swaps it with toggleB. Volume is kept as an
 * integer in tenths and is applied to toggleA only when + or - is typed.
 */
package unnamed;

import org.lwjgl.input.Keyboard;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;

public final class DemoGame3 extends BasicGame {

	private Music toggleB;
	private Music defaultToggle;
	private AudioClip xSlider;
	private AudioClip sliderC;
	/**
	 * After init this always refers to either defaultToggle or toggleB.
	 */
	private Music toggleA;
	private AudioClip ySlider;
	/**
	 * Volume in tenths, clamped to 0..10 by updateValue; the starting 1 means 0.1, but it is not
	 * applied until the first + or -.
	 */
	private int value = 1;
	private AudioClip zSlider;

	public DemoGame3() {
		super(SeparatorStrings.decodeString(""));
	}

	public static void main(final String[] args) {
		try {
			AppGameContainer launcher = new AppGameContainer(new DemoGame3());
			// An 800 by 600 window, not fullscreen.
			launcher.setDisplayMode(800, 600, false);
			launcher.start();
		} catch (SlickException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init(final GameContainer container) throws SlickException {
		xSlider = new AudioClip(ResourceLocator3.findUrl(LabelStrings.decodeString("")));
		ySlider = new AudioClip(ResourceLocator3.findUrl(SeparatorStrings.decodeString("")));
		zSlider = new AudioClip(ResourceLocator3.findUrl(LabelStrings.decodeString("")));
		// The current and the default track start as the same Music object.
		toggleA = defaultToggle = new Music(
				ResourceLocator3.findUrl(SeparatorStrings.decodeString("")), false);
		toggleB = new Music(ResourceLocator3.findUrl(LabelStrings.decodeString("")),
				false);
		sliderC = new AudioClip(
				ResourceLocator3.findUrl(SeparatorStrings.decodeString("")));
	}

	/**
	 * Nothing runs per frame; all playback changes happen in keyPressed.
	 */
	@Override
	public void update(final GameContainer container, final int amount) {
	}

	@Override
	public void render(final GameContainer container, final Graphics g) {
		g.setColor(Color.white);

		g.drawString(LabelStrings.decodeString(""),
				100, 60);
		g.drawString(SeparatorStrings.decodeString(""), 100, 100);

		g.drawString(LabelStrings.decodeString(""),
				100, 130);
		g.drawString(SeparatorStrings.decodeString(""), 100, 190);

		g.drawString(LabelStrings.decodeString(""),
				100, 160);
		g.drawString(SeparatorStrings.decodeString(""), 100, 210);

		g.drawString(LabelStrings.decodeString(""),
				100, 240);
		g.drawString(SeparatorStrings.decodeString(""), 100, 270);

		g.setColor(Color.blue);
		// Shows value / 10, e.g. 7 is drawn as 0.7.
		g.drawString(
				new StringBuilder().append(LabelStrings.decodeString("")).append(value / 10.0f)
						.toString(), 150, 300);
	}

	/**
	 * Clamps, then applies: pressing + at 10 gives 11, clamped back to 10, which sets volume 1.0.
	 */
	private void updateValue() {
		if (value > 10) {
			value = 10;
		} else if (value < 0) {
			value = 0;
		}
		toggleA.setVolume(value / 10.0f);
	}

	@Override
	public void keyPressed(final int key, final char c) {
		// Escape ends the process at once, skipping the checks below.
		if (key == Keyboard.KEY_ESCAPE)
			System.exit(0);

		if (key == Keyboard.KEY_SPACE)
			xSlider.playOnce();
		if (key == Keyboard.KEY_B)
			sliderC.playOnce();
		// A and L play the same clip with x = -1 and x = 1 and the other two coordinates at 0.
		if (key == Keyboard.KEY_A)
			xSlider.playAt(-1.0f, 0, 0);
		if (key == Keyboard.KEY_L)
			xSlider.playAt(1.0f, 0, 0);
		if (key == Keyboard.KEY_RETURN)
			ySlider.playOnce(1.0f, 1.0f);
		if (key == Keyboard.KEY_P) {
			// Pauses or resumes depending on whether the track is playing right now.
			if (toggleA.playing()) {
				toggleA.pause();
			} else {
				toggleA.resume();
			}
		}
		// switch between the two toggles
		if (key == Keyboard.KEY_C) {
			// Stopping before the swap ensures the previous track does not keep sounding, and the
			// newly chosen track then starts looping.
			toggleA.stop();
			toggleA = toggleA == defaultToggle ? toggleB : defaultToggle;
			toggleA.loop();
		}

		if (key == Keyboard.KEY_E) {
			// E toggles between stopping the clip and starting it looping.
			if (zSlider.isPlaying()) {
				zSlider.stop();
			} else {
				zSlider.playLooping();
			}
		}

		// Matched on the typed character rather than the key code, so any key that produces '+' or
		// '-' changes the volume.
		if (c == '+') {
			value++;
			updateValue();
		}

		if (c == '-') {
			value--;
			updateValue();
		}
	}
}

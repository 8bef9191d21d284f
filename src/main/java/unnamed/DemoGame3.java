package unnamed;

import org.lwjgl.input.Keyboard;

public final class DemoGame3 extends Screen {

	private TagKeys toggleB;
	private TagKeys defaultToggle;
	private AudioClip xSlider;
	private AudioClip sliderC;
	private TagKeys toggleA;
	private AudioClip ySlider;
	private int value = 1;
	private AudioClip zSlider;

	public DemoGame3() {
		super(SeparatorStrings.decodeString(""));
	}

	public static void main(final String[] args) {
		try {
			GameLauncher launcher = new GameLauncher(new DemoGame3());
			launcher.setDisplay(800, 600, false);
			launcher.start();
		} catch (LaunchException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init(final GameContext container) throws LaunchException {
		xSlider = new AudioClip(ResourceLocator3.findUrl(LabelStrings.decodeString("")));
		ySlider = new AudioClip(ResourceLocator3.findUrl(SeparatorStrings.decodeString("")));
		zSlider = new AudioClip(ResourceLocator3.findUrl(LabelStrings.decodeString("")));
		toggleA = defaultToggle = new TagKeys(
				ResourceLocator3.findUrl(SeparatorStrings.decodeString("")), false);
		toggleB = new TagKeys(ResourceLocator3.findUrl(LabelStrings.decodeString("")),
				false);
		sliderC = new AudioClip(
				ResourceLocator3.findUrl(SeparatorStrings.decodeString("")));
	}

	@Override
	public void onScrolled(final GameContext container, final int amount) {
	}

	@Override
	public void drawScene(final GameContext container, final RenderContext g) {
		g.setAlign(Game.CENTER);

		g.drawText(LabelStrings.decodeString(""),
				100, 60);
		g.drawText(SeparatorStrings.decodeString(""), 100, 100);

		g.drawText(LabelStrings.decodeString(""),
				100, 130);
		g.drawText(SeparatorStrings.decodeString(""), 100, 190);

		g.drawText(LabelStrings.decodeString(""),
				100, 160);
		g.drawText(SeparatorStrings.decodeString(""), 100, 210);

		g.drawText(LabelStrings.decodeString(""),
				100, 240);
		g.drawText(SeparatorStrings.decodeString(""), 100, 270);

		g.setAlign(Game.LEFT);
		g.drawText(
				new StringBuilder().append(LabelStrings.decodeString("")).append(value / 10.0f)
						.toString(), 150, 300);
	}

	private void updateValue() {
		if (value > 10) {
			value = 10;
		} else if (value < 0) {
			value = 0;
		}
		toggleA.setLevel(value / 10.0f);
	}

	@Override
	public void onKeyPressed(final int key, final char c) {
		if (key == Keyboard.KEY_ESCAPE)
			System.exit(0);

		if (key == Keyboard.KEY_SPACE)
			xSlider.playOnce();
		if (key == Keyboard.KEY_B)
			sliderC.playOnce();
		if (key == Keyboard.KEY_A)
			xSlider.playAt(-1.0f, 0, 0);
		if (key == Keyboard.KEY_L)
			xSlider.playAt(1.0f, 0, 0);
		if (key == Keyboard.KEY_RETURN)
			ySlider.playOnce(1.0f, 1.0f);
		if (key == Keyboard.KEY_P) {
			if (toggleA.isOn()) {
				toggleA.turnOff();
			} else {
				toggleA.turnOn();
			}
		}
		// switch between the two toggles
		if (key == Keyboard.KEY_C) {
			toggleA.release();
			toggleA = toggleA == defaultToggle ? toggleB : defaultToggle;
			toggleA.select();
		}

		if (key == Keyboard.KEY_E) {
			if (zSlider.isPlaying()) {
				zSlider.stop();
			} else {
				zSlider.playLooping();
			}
		}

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

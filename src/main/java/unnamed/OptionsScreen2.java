/*
 * Offers a settings screen where one button steps currentMode and another flips enabled, and both
 * labels are rebuilt from translated text plus the current state. The confirm button (id 101)
 * passes the mode, looked up through RenderMode.fromName, and the flag to the world options, then
 * posts a chat message. That message is a formatted one carrying the returned string when it is
 * not null, and another one otherwise. Button 102 goes back to the screen given to the
 * constructor.
 */
package unnamed;

public final class OptionsScreen2 extends GuiOverlayScreen {
	private final GuiOverlayScreen parentScreen;
	private String currentMode = "";
	private boolean enabled;
	private TextButton difficultyButton;
	private TextButton toggleButton;
	private static final String EMPTY_STRING = "";

	public OptionsScreen2(final GuiOverlayScreen parentScreen) {
		super();
		this.parentScreen = parentScreen;
	}

	/**
	 * Must run only after initGui has assigned difficultyButton and toggleButton, since both are
	 * dereferenced here; the mode label is looked up under a key ending in currentMode.
	 */
	private void updateButtonLabels() {
		difficultyButton.label = Translator.format(OptionsText.decode("")) + OptionsLabels.decode("") + Translator.format(OptionsText.decode("") + currentMode);
		toggleButton.label = Translator.format(OptionsLabels.decode("")) + OptionsText.decode("");
		if (enabled) {
			toggleButton.label += Translator.format(OptionsLabels.decode(""));
		} else {
			toggleButton.label += Translator.format(OptionsText.decode(""));
		}
	}

	@Override
	public void initGui() {
		// Clearing first keeps widgets from doubling when initGui runs again; the initial labels
		// of buttons 104 and 103 are replaced by updateButtonLabels right after.
		widgets.clear();
		widgets.add(new TextButton(101, this.width / 2 - 155, this.height2 - 28, 150, 20, Translator.format(OptionsLabels.decode(""))));
		widgets.add(new TextButton(102, this.width / 2 + 5, this.height2 - 28, 150, 20, Translator.format(OptionsText.decode(""))));
		widgets.add(difficultyButton = new TextButton(104, this.width / 2 - 155, 100, 150, 20, Translator.format(OptionsLabels.decode(""))));
		widgets.add(toggleButton = new TextButton(103, this.width / 2 + 5, 100, 150, 20, Translator.format(OptionsText.decode(""))));
		updateButtonLabels();
	}

	@Override
	public void actionPerformed(TextButton button) {
		if (button.buttonId == 102) {
			game.displayGuiScreen(parentScreen);
		} else if (button.buttonId == 104) {
			if (currentMode.equals("")) {
				currentMode = "";
			} else if (currentMode.equals("")) {
				currentMode = "";
			} else {
				currentMode = "";
			}
			updateButtonLabels();
		} else if (button.buttonId == 103) {
			enabled = !enabled;
			updateButtonLabels();
		} else if (button.buttonId == 101) {
			game.displayGuiScreen(null);
			String password;
			TextComponent displayAction;
			// A null result selects the fallback message, which carries no argument.
			if ((password = game.getWorldOptions().getOption(RenderMode.fromName(currentMode), enabled)) != null) {
				displayAction = new FormattedText(OptionsLabels.decode(""), password);
			} else {
				displayAction = new NamedNode(OptionsText.decode(""));
			}
			game.overlay.getChatGui().addMessage(displayAction);
		}
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		drawDefaultBackground();
		drawCenteredString(fontRenderer, Translator.format(OptionsLabels.decode("")), width / 2, 50, 0xFFFFFF);
		drawCenteredString(fontRenderer, Translator.format(OptionsText.decode("")), width / 2, 82, 0xFFFFFF);
		// Background and titles come before super.drawScreen, so whatever it draws lands on top.
		super.drawScreen(mouseX, mouseY, partialTicks);
	}
}

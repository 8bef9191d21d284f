/*
 * Screen for editing a server entry's name and address and cycling its format, reporting the
 * outcome to the parent through confirmClicked. initGui rebuilds the three buttons and two text
 * fields from serverData. Only the save button copies the edited text back into serverData. Key
 * repeat is turned on in initGui and off again in onGuiClosed.
 */
package unnamed;

import org.lwjgl.input.Keyboard;

public final class ServerEditScreen extends GuiOverlayScreen {
	private final GuiOverlayScreen parent;
	private GuiTextField nameField;
	private GuiTextField addressField;
	private final ComponentData serverData;
	private TextButton editButton;

	public ServerEditScreen(GuiOverlayScreen parent, ComponentData serverData) {
		this.parent = parent;
		this.serverData = serverData;
	}

	@Override
	public void updateScreen() {
		this.nameField.tick();
		this.addressField.tick();
	}

	@Override
	public void onGuiClosed() {
		Keyboard.enableRepeatEvents(false);
	}

	@Override
	public void initGui() {
		Keyboard.enableRepeatEvents(true);
		this.widgets.clear();
		// Button 0 saves. It is enabled only when the address is non-empty and still yields at
		// least one part when split, and the name is non-empty; this is checked here and again
		// after every key. It must stay first in widgets, since keyTyped and the enable check read
		// it at index 0.
		this.widgets.add(new TextButton(0, this.width / 2 - 100, this.height2 / 4 + 96 + 18, FormatterHolder.format(GlUtil.decodeString(""))));
		this.widgets.add(new TextButton(1, this.width / 2 - 100, this.height2 / 4 + 120 + 18, FormatterHolder.format(CaseInsensitiveMap.xorDecode(""))));
		this.widgets.add(this.editButton = new TextButton(2, this.width / 2 - 100, this.height2 / 4 + 72, new StringBuilder().append(FormatterHolder.format(GlUtil.decodeString(""))).append(CaseInsensitiveMap.xorDecode("")).append(this.serverData.getFormat().getLabel().getText()).toString()));
		(this.nameField = new GuiTextField(this.fontRenderer, this.width / 2 - 100, 66, 200, 20)).setFocused(true);
		this.nameField.setText(this.serverData.name);
		(this.addressField = new GuiTextField(this.fontRenderer, this.width / 2 - 100, 106, 200, 20)).setMaxLength(128);
		this.addressField.setText(this.serverData.address);
		((TextButton)this.widgets.get(0)).enabled = this.addressField.getText().length() > 0 && this.addressField.getText().split(GlUtil.decodeString("")).length > 0 && this.nameField.getText().length() > 0;
	}

	@Override
	public void actionPerformed(TextButton button) {
		if (button.enabled) {
			if (button.buttonId == 2) {
				// Advances to the next FormatType and wraps around: with three values, ordinal 2
				// becomes (2 + 1) % 3 = 0. The label is then rebuilt to show the new format.
				this.serverData.setFormat(FormatType.values()[(this.serverData.getFormat().ordinal() + 1) % FormatType.values().length]);
				this.editButton.label = new StringBuilder().append(FormatterHolder.format(CaseInsensitiveMap.xorDecode("")))
						.append(GlUtil.decodeString("")).append(this.serverData.getFormat().getLabel().getText()).toString();
			} else if (button.buttonId == 1) {
				// Cancel leaves serverData untouched.
				this.parent.confirmClicked(false, 0);
			} else if (button.buttonId == 0) {
				this.serverData.name = this.nameField.getText();
				this.serverData.address = this.addressField.getText();
				this.parent.confirmClicked(true, 0);
			}
		}
	}

	@Override
	public void keyTyped(char typedChar, int keyCode) {
		this.nameField.keyTyped(typedChar, keyCode);
		this.addressField.keyTyped(typedChar, keyCode);
		// Tab flips both focus flags; since initGui focuses only the name field, this moves focus
		// between the two.
		if (keyCode == Keyboard.KEY_TAB) {
			this.nameField.setFocused(!this.nameField.isFocused());
			this.addressField.setFocused(!this.addressField.isFocused());
		}
		// Enter acts like clicking save, and actionPerformed ignores it while button 0 is
		// disabled.
		if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) {
			this.actionPerformed((TextButton)this.widgets.get(0));
		}
		((TextButton)this.widgets.get(0)).enabled = this.addressField.getText().length() > 0 && this.addressField.getText().split(CaseInsensitiveMap.xorDecode("")).length > 0 && this.nameField.getText().length() > 0;
	}

	@Override
	public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
		super.mouseClicked(mouseX, mouseY, mouseButton);
		this.addressField.mouseClicked(mouseX, mouseY, mouseButton);
		this.nameField.mouseClicked(mouseX, mouseY, mouseButton);
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		resetMouse();
		// Draws the title in 0xFFFFFF and the field labels in 0xA0A0A0 above the name and address
		// boxes.
		drawCenteredString(this.fontRenderer, FormatterHolder.format(GlUtil.decodeString("")), this.width / 2, 17,
				16777215);
		drawString(this.fontRenderer, FormatterHolder.format(CaseInsensitiveMap.xorDecode("")), this.width / 2 - 100, 53, 10526880);
		drawString(this.fontRenderer, FormatterHolder.format(GlUtil.decodeString("")), this.width / 2 - 100, 94, 10526880);
		this.nameField.render();
		this.addressField.render();
		super.drawScreen(mouseX, mouseY, partialTicks);
	}
}

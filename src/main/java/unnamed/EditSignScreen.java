/*
 * Shows a renaming screen over a ContainerCrafting. A text field follows the item in slot 0, and
 * each edit is stored on the container and sent over the player's connection as a named message
 * carrying the UTF-8 text. The screen registers itself as a container listener in initGui and
 * removes itself in onGuiClosed, so slot 0 changes arrive through sendSlotContents and refill the
 * field. The background and foreground layers read slots 0 to 2 and the container's levelCost to
 * choose which bar, marker and cost text to draw.
 */
package unnamed;

import java.util.List;

import org.apache.commons.io.Charsets;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public final class EditSignScreen extends ContainerScreen implements IContainerListener {
	private static final String EMPTY_STRING = "";
	private static final ResourceLocation titleText = new ResourceLocation(EditSignText.decode(""));
	private PlayerInventory owner;
	private ContainerCrafting container2;
	private GuiTextField textField;

	public EditSignScreen(PlayerInventory owner, World sign, int t, int t2, int t3) {
		// The player is taken from the DrawContext singleton rather than from owner; the cast
		// below relies on the container field holding the ContainerCrafting passed to super.
		super(new ContainerCrafting(owner, sign, t, t2, t3, DrawContext.getInstance().player));
		this.owner = owner;
		container2 = (ContainerCrafting) container;
	}

	@Override
	public void initGui() {
		super.initGui();
		// Key repeat stays on only while the screen is open; onGuiClosed switches it off again.
		Keyboard.enableRepeatEvents(true);
		// Centres the panel, so for width 400 and xSize 176, x is (400 - 176) / 2 = 112.
		int x = (width - xSize) / 2;
		int y = (height2 - ySize) / 2;
		textField = new GuiTextField(fontRenderer, x + 62, y + 24, 103, 12);
		textField.setTextColor(-1);
		textField.setDisabledTextColor(-1);
		textField.setDrawBackground(false);
		textField.setMaxStringLength(40);
		// Removing before adding keeps a single registration when initGui runs again on the same
		// container.
		container.removeListener(this);
		container.addListener(this);
	}

	@Override
	public void drawBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
		GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		game.getTextureManager().bindTexture(titleText);
		int x = (width - xSize) / 2;
		int y = (height2 - ySize) / 2;
		int textEditorUV = 0;
		drawTexturedRect(x, y, 0, textEditorUV, xSize, ySize);
		// The bar's texture row depends on slot 0: with an item it is read at v = ySize, and
		// without one it is read 16 pixels lower, at ySize + 16.
		drawTexturedRect(x + 59, y + 20, 0, ySize + (container2.getSlot(0).hasEntry() ? 0 : 16), 110, 16);
		// The 28 by 21 overlay marks input in slot 0 or 1 with no result in slot 2.
		if ((container2.getSlot(0).hasEntry() || container2.getSlot(1).hasEntry()) && !container2.getSlot(2).hasEntry()) {
			drawTexturedRect(x + 99, y + 45, xSize, 0, 28, 21);
		}
	}

	@Override
	public void keyTyped(char c, int keyCode) {
		// Keys the field consumes update the name; all others go to the superclass.
		if (textField.keyTyped(c, keyCode)) {
			updateItemName();
		}
		else {
			super.keyTyped(c, keyCode);
		}
	}

	private void updateItemName() {
		String s = textField.getText();
		SlotHolder slot = container2.getSlot(0);
		// An unchanged name is sent as empty
		if (slot != null && slot.hasEntry() && !slot.getEntry().hasCustomName() && s.equals(slot.getEntry().getDisplayName())) {
			s = "";
		}
		// The container is updated before the packet is sent, so both hold the same text,
		// including the empty case.
		container2.setItemName(s);
		game.player.connection.sendPacket(new NamedDataMessage(EditSignMessages.decode(""), s.getBytes(Charsets.UTF_8)));
	}

	@Override
	public void sendSlotContents(Container slot, int par2, ItemStack4 itemStack) {
		// Only slot index 0 drives the field; changes to other slots are ignored here.
		if (par2 == 0) {
			// An empty slot clears and unfocuses the field. A new item fills the field with its
			// display name and sends it at once, which updateItemName turns into an empty name for
			// an item without a custom name.
			textField.setText((itemStack == null) ? "" : itemStack.getDisplayName());
			textField.setFocused(itemStack != null);
			if (itemStack != null) {
				updateItemName();
			}
		}
	}

	@Override
	public void onGuiClosed() {
		super.onGuiClosed();
		Keyboard.enableRepeatEvents(false);
		container.removeListener(this);
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		// The text box is drawn after super so it lands over the rest of the screen.
		super.drawScreen(mouseX, mouseY, partialTicks);
		GL11.glDisable(2896);
		GL11.glDisable(3042);
		textField.drawTextBox();
	}

	@Override
	public void drawForegroundLayer(int x, int y) {
		GL11.glDisable(2896);
		GL11.glDisable(3042);
		fontRenderer.drawString(Translator.format(EditSignText.decode("")), 60, 6, 4210752);
		// Cost text appears only for a positive levelCost. At 40 or more without allowEdit, it is
		// replaced by another message in the second colour. With slot 2 empty, nothing is drawn.
		// If the owner's player cannot take slot 2, the text is kept but takes the second colour.
		if (container2.levelCost > 0) {
			int color = 8453920;
			boolean flag = true;
			String s = Translator.format(EditSignMessages.decode(""), container2.levelCost);
			if (container2.levelCost >= 40 && !game.player.abilities.allowEdit) {
				s = Translator.format(EditSignText.decode(""));
				color = 16736352;
			}
			else if (!container2.getSlot(2).hasEntry()) {
				flag = false;
			}
			else if (!container2.getSlot(2).canTakeStack(owner.player)) {
				color = 16736352;
			}
			if (flag) {
				// Shadow colour: the text colour darkened to a quarter
				int l1 = 0xFF000000 | (color & 16579836) >> 2 | (color & - 16777216);
				// Right-aligns the text 8 pixels inside the panel's right edge.
				int i2 = xSize - 8 - fontRenderer.getStringWidth(s);
				int j2 = 67;
				// With the unicode font, the three offset shadow copies give way to a framed box:
				// an outer rectangle and an inner one inset by a pixel.
				if (fontRenderer.getUnicodeFlag()) {
					drawRect(i2 - 3, j2 - 2, xSize - 7, j2 + 10, - 16777216);
					drawRect(i2 - 2, j2 - 1, xSize - 8, j2 + 9, - 12895429);
				}
				else {
					fontRenderer.drawString(s, i2, j2 + 1, l1);
					fontRenderer.drawString(s, i2 + 1, j2, l1);
					fontRenderer.drawString(s, i2 + 1, j2 + 1, l1);
				}
				fontRenderer.drawString(s, i2, j2, color);
			}
		}
		GL11.glEnable(2896);
	}

	@Override
	public void sendAllContents(Container container, List list) {
		// Only the current stack of slot 0 is forwarded; the list is not read.
		sendSlotContents(container, 0, container.getSlot(0).getEntry());
	}

	@Override
	public void sendWindowProperty(Container slot, int par2, int value) {
	}

	@Override
	public void mouseClicked(int x, int y, int button) {
		super.mouseClicked(x, y, button);
		// The field sees every click after super, so a click on it can focus it.
		textField.mouseClicked(x, y, button);
	}
}

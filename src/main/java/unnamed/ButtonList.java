/*
 * Shows the shared preset list of OptionsGui as scrolling rows, each an item icon in an 18-pixel
 * frame followed by its label. Clicking a row stores its index, refreshes the GUI's done button
 * and copies that entry's value into the GUI's text field. The slot count and each row's contents
 * are read from OptionsGui's static entry list, so the rows follow whatever order the entries were
 * added in.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class ButtonList extends ScrollList {
    private static final String EMPTY = "";
	public ButtonList(OptionsGui gui) {
		super(gui.game,gui.width,gui.height2,80,gui.height2-37, 24);
		this.optionsGui = gui;
	}
	/**
	 * -1 means no row is chosen; OptionsGui.isValidInput counts only values from 0 to
	 * entries.size()-1 as a selection.
	 */
	public int selectedIndex3 = -1;

    @Override
    public void onSlotClicked(int i, boolean flag, int mousex, int mousey) {
        selectedIndex3=i;
        // The index is stored before this call so the done button's enabled state sees the new
        // selection.
        optionsGui.updateTryButton();
        // Reads the selection back through the GUI, which holds this list, and overwrites any
        // typed text with the chosen entry's value.
        OptionsGui.getInput(optionsGui).setText(((OptionEntry)OptionsGui.getEntries().get(OptionsGui.getListSlots(optionsGui).selectedIndex3)).value);
  }

	private void drawSlotFrame(int x, int y) {
		drawQuad(x,y,0,0);
	}
    @Override
    public void drawSlot(int i, int l, int j, int k, VertexBuilder mp, int mouseX, int mouseY) {
    	OptionEntry ent = (OptionEntry)OptionsGui.getEntries().get(i);
    	this.drawOption(l,j,ent.option);
    	// The label starts at l+23, past the 18-pixel icon and a 5-pixel gap.
    	optionsGui.fontRenderer.drawString(ent.label, l + 18 + 5, j + 6, 0xffffff);
    }
    @Override
    public boolean isSlotSelected(int i) {
        if (i==selectedIndex3) return true;
        return false;
    }
	private void drawQuad(int x, int y, int xt, int yt) {
		GL11.glColor4f(1.0F,1.0F,1.0F,1.0F);
		optionsGui.game.getTextureManager().bindTexture(GuiRenderer.fontChar);
		// Texture coordinates are pixel offsets times 1/128, so the 18-pixel edge maps to
		// 18*0.0078125 = 0.140625 of the texture.
		float xs=0.0078125f;
		float ys=0.0078125f;
		int xo=1;
		int yo=1;
        VertexBuilder canv = VertexBuilder.defaultBuilder;
        canv.beginQuads();
        // Corners run bottom-left, bottom-right, top-right, top-left, and each one samples the
        // same offset in the texture.
        canv.addVertexWithUV(x+0, y+18, optionsGui.zLevel, (float)(xt+0)*xs, (float)(yt+18)*ys);
        canv.addVertexWithUV(x+18, y+18, optionsGui.zLevel, (float)(xt+18)*xs, (float)(yt+18)*ys);
        canv.addVertexWithUV(x+18, y+0, optionsGui.zLevel, (float)(xt+18)*xs, (float)(yt+0)*ys);
        canv.addVertexWithUV(x+0, y+0, optionsGui.zLevel, (float)(xt+0)*xs, (float)(yt+0)*ys);
        canv.draw();
	}
    public final OptionsGui optionsGui;

	private void drawOption(int x, int y, Item p) {
    	// The frame sits one pixel in and the item one more pixel in, so the item lies inside the
    	// frame.
    	this.drawSlotFrame(x+1,y+1);
		GL11.glEnable(32826);
		// Lighting is switched on only around the item render and off again before the label text
		// is drawn.
		LightingHelper.enableRotatedLighting();

        OptionsGui.getTooltips().renderItem(optionsGui.fontRenderer, optionsGui.game.getTextureManager(), new ItemStack4(p,1,0), x+2,y+2);
		LightingHelper.disableLighting();
		GL11.glDisable(32826);
	}
	@Override
	public int getSlotCount() {
		return OptionsGui.getEntries().size();
	}

	@Override
	public void refreshContents() {
		;
	}

}

/*
 * Runs the creative-mode inventory screen: a row of tabs, a 9×5 grid fed from a scrollable item
 * list, a hotbar, a search field and, on the inventory tab, the player's own slots. The static
 * selectedTab decides what the container holds. setSelectedTab fills CreativeContainer.items from
 * the tab, and scrollTo copies a 45-entry window of that list into the shared SEARCH_TAB inventory
 * that the grid slots read. handleMouseClick either makes copies of grid items, forwards the click
 * to the player's container, or forwards it to the creative container and reports the hotbar to
 * the controller. initGui creates the search field and listener, and onGuiClosed removes that
 * listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public final class CreativeInventoryScreen extends ItemListGui {
    /**
     * Static, so the chosen tab survives closing and reopening the screen; initGui selects it
     * again.
     */
    private static int selectedTab;
    private static final String emptyString;
    /**
     * Holds the creative container's own slot list while the inventory tab replaces it with
     * wrappers; it is put back when another tab is chosen.
     */
    private List savedItems;
    private SlotHolder trashSlot;
    private ChatCodeListener listener;
    /**
     * Mouse button state from the previous frame, used to catch the moment of pressing on the
     * scrollbar.
     */
    private boolean wasButtonDown;
    /**
     * Set by every click; the next key typed on the search tab clears the field before it is
     * handled.
     */
    private boolean searchChanged;
    private boolean isDraggingScrollbar;
    private GuiTextField searchField;
    /**
     * Scroll position from 0 (top) to 1 (bottom), passed to CreativeContainer.scrollTo.
     */
    private float scrollOffset;
    private static final ResourceLocation SCROLLER_TEXTURE;
    /**
     * One 45-entry inventory shared by all instances; the grid slots display whatever scrollTo
     * writes into it.
     */
    private static ValueSlotArray SEARCH_TAB;

    /**
     * The player's current container is pointed at the creative container, so container logic
     * elsewhere works on it.
     */
    public CreativeInventoryScreen(PlayerEntity3 player) {
        super(new CreativeContainer(player));
        player.currentContainer = this.container;
        this.allowUserInput = true;
        this.ySize = 136;
        this.xSize = 195;
    }

    /**
     * Slots 0–44 are the grid over SEARCH_TAB, and slots 45–53 are the player's hotbar.
     */
    private static final class CreativeContainer extends Container {
        public List items = new ArrayList();
        private static final String emptyLabel;

        static {
            emptyLabel = "";
        }

        CreativeContainer(PlayerEntity3 player) {
            PlayerInventory inventory = player.inventory;

            int row;
            for (row = 0; row < 5; ++row) {
                for (int column = 0; column < 9; ++column) {
                    // Grid slot for row 2, column 3 gets number 21 and position x = 63, y = 54.
                    this.addSlotToContainer(new SlotHolder(CreativeInventoryScreen.getSearchTab(), row * 9 + column, 9 + column * 18, 18 + row * 18));
                }
            }

            for (int slot = 0; slot < 9; ++slot) {
                // The hotbar row sits at y = 112, below the five grid rows, whose last one is at y
                // = 90.
                this.addSlotToContainer(new SlotHolder(inventory, slot, 9 + slot * 18, 112));
            }

            // Fills the grid from the still empty list, so every grid entry starts as null.
            this.scrollTo(0.0F);
        }

        @Override
        public boolean canInteractWith(PlayerEntity3 player) {
            return true;
        }

        public void scrollTo(float position) {
            // Scrollable rows are the full rows minus the five visible plus one. With 100 items,
            // that is 100/9 − 5 + 1 = 7, and position 0.5 gives (int)(3.5 + 0.5) = row 4. With
            // fewer than five rows, the result would be negative, so it is clamped to 0.
            int firstRow = (int) (position * (this.items.size() / 9 - 5 + 1) + 0.5D);
            if (firstRow < 0) {
                firstRow = 0;
            }

            int row;
            int column;

            for (row = 0; row < 5; ++row) {
                for (column = 0; column < 9; ++column) {
                    int index = column + (row + firstRow) * 9;
                    // Indexes past the end of the list write null, so no stack stays behind from
                    // an earlier, longer list.
                    if (index >= 0 && index < this.items.size()) {
                        CreativeInventoryScreen.getSearchTab().setInventorySlotContents(column + row * 9, (ItemStack4) this.items.get(index));
                    } else {
                        CreativeInventoryScreen.getSearchTab().setInventorySlotContents(column + row * 9, null);
                    }
                }
            }

        }

        public boolean canScroll() {
            // More than 45 items means more than the five visible rows of nine.
            return this.items.size() > 45;
        }

        @Override
        public void quickMove(int slotId, int button, boolean flag, PlayerEntity3 player) {
        }

        @Override
        public ItemStack4 getSlotStackShift(PlayerEntity3 player, int index) {
            // Only the last nine slots, the hotbar, react: a shift-click there empties the slot.
            // Returning null stops any further transfer.
            if (index >= this.inventorySlots.size() - 9 && index < this.inventorySlots.size()) {
                SlotHolder slot = (SlotHolder) this.inventorySlots.get(index);
                if (slot != null && slot.hasEntry()) {
                    slot.putStack(null);
                }
            }

            return null;
        }

        @Override
        public boolean canMergeStack(ItemStack4 stack, SlotHolder slot) {
            // The field named index holds the slot's vertical position, as setSelectedTab sets it.
            // Only positions below 90, the y of the last grid row, qualify, which means the hotbar
            // row at 112.
            return slot.index > 90;
        }

        @Override
        public boolean canDragIntoSlot(SlotHolder slot) {
            // Allows the player's inventory slots and slots in the hotbar row up to x = 162; the
            // hotbar ends at x = 153, and the trash slot at x = 173 is excluded.
            return slot.container instanceof PlayerInventory || slot.index > 90 && slot.size <= 162;
        }
    }

    /**
     * Uses the same tab position as isTabClicked, but takes absolute mouse coordinates and a 23×27
     * box inset by 3 pixels. It draws the tab's tooltip when hit. Column 5 is right-aligned at
     * xSize − 26 = 169, and columns 1–4 gain one pixel each, so column 2 starts at 58. Tabs with
     * isLowRank sit 32 pixels above the panel, and the others sit at its bottom edge.
     */
    public boolean isPointInTab(KeywordToken tab, int mouseX, int mouseY) {
        int column = tab.rank();
        int x = 28 * column;
        int y = 0;
        if (column == 5) {
            x = this.xSize - 28 + 2;
        } else if (column > 0) {
            x += column;
        }

        if (tab.isLowRank()) {
            y -= 32;
        } else {
            y += this.ySize;
        }

        if (this.isPointInRegion(x + 3, y + 3, 23, 27, mouseX, mouseY)) {
            this.drawHoveringTextSingle(Translator.translate(tab.toDisplayString()), mouseX, mouseY);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void updateScreen() {
        // Leaving creative mode while open swaps in the non-creative screen, as initGui also does.
        if (!this.game.playerController.isCreativeMode()) {
            this.game.displayGuiScreen(new EntityPreviewPanel(this.game.player));
        }

    }

    @Override
    public void handleMouseClick(SlotHolder slot, int slotId, int button, int mode) {
        this.searchChanged = true;
        // Mode 1 is the shift-click; it is remembered before mode may be rewritten below.
        boolean quickMove = mode == 1;
        // A mode-0 click at slot id −999, outside the window, is treated as mode 4, the drop
        // action.
        mode = slotId == -999 && mode == 0 ? 4 : mode;
        // A click outside any slot on a tab other than the inventory tab drops from the cursor:
        // left button drops the whole stack, right button drops one item. Each drop is also sent
        // to the controller.
        if (slot == null && selectedTab != KeywordToken.inventoryTab.getIndex() && mode != 5) {
            PlayerInventory inventory = this.game.player.inventory;
            if (inventory.getCursorStack() != null) {
                if (button == 0) {
                    this.game.player.dropItem(inventory.getCursorStack(), true);
                    this.game.playerController.sendItem(inventory.getCursorStack());
                    inventory.setCursorStack(null);
                }

                if (button == 1) {
                    ItemStack4 dropped = inventory.getCursorStack().splitStack(1);
                    this.game.player.dropItem(dropped, true);
                    this.game.playerController.sendItem(dropped);
                    // splitStack reduced the cursor stack, so it is cleared once nothing is left.
                    if (inventory.getCursorStack().stackSize == 0) {
                        inventory.setCursorStack(null);
                    }
                }
            }
        } else if (slot == this.trashSlot && quickMove) {
            // Shift-clicking the trash sends an empty stack for every slot of the player's
            // container, wiping it.
            for (int index = 0; index < this.game.player.playerContainer.getItemStacks().size(); ++index) {
                this.game.playerController.sendSlotPacket(null, index);
            }
        } else {
            ItemStack4 copy;
            if (selectedTab == KeywordToken.inventoryTab.getIndex()) {
                if (slot == this.trashSlot) {
                    this.game.player.inventory.setCursorStack(null);
                } else if (mode == 4 && slot != null && slot.hasEntry()) {
                    // Left button takes one item, and any other button takes up to a full stack.
                    copy = slot.takeStack(button == 0 ? 1 : slot.getStack().getMaxStackSize());
                    this.game.player.dropItem(copy, true);
                    this.game.playerController.sendItem(copy);
                } else if (mode == 4 && this.game.player.inventory.getCursorStack() != null) {
                    this.game.player.dropItem(this.game.player.inventory.getCursorStack(), true);
                    this.game.playerController.sendItem(this.game.player.inventory.getCursorStack());
                    this.game.player.inventory.setCursorStack(null);
                } else {
                    // A wrapper is mapped back to the slot it wraps, so the player's container
                    // sees its own slot number.
                    this.game.player.playerContainer.handleClick(slot == null ? slotId : CreativeSlotWrapper.getWrappedSlot((CreativeSlotWrapper) slot).count, button, mode, this.game.player);
                    this.game.player.playerContainer.detectAndSendChanges();
                }
            } else if (mode != 5 && slot.container == SEARCH_TAB) {
                PlayerInventory inventory = this.game.player.inventory;
                ItemStack4 cursor = inventory.getCursorStack();
                ItemStack4 slotStack = slot.getStack();
                if (mode == 2) {
                    // For mode 2, the button carries a hotbar number 0–8, and a full-size copy is
                    // placed there.
                    if (slotStack != null && button >= 0 && button < 9) {
                        copy = slotStack.copy();
                        copy.stackSize = copy.getMaxStackSize();
                        this.game.player.inventory.setInventorySlotContents(button, copy);
                        this.game.player.playerContainer.detectAndSendChanges();
                    }

                    return;
                }

                if (mode == 3) {
                    // Mode 3 puts a full-size copy on an empty cursor.
                    if (inventory.getCursorStack() == null && slot.hasEntry()) {
                        copy = slot.getStack().copy();
                        copy.stackSize = copy.getMaxStackSize();
                        inventory.setCursorStack(copy);
                    }

                    return;
                }

                if (mode == 4) {
                    if (slotStack != null) {
                        copy = slotStack.copy();
                        copy.stackSize = button == 0 ? 1 : copy.getMaxStackSize();
                        this.game.player.dropItem(copy, true);
                        this.game.playerController.sendItem(copy);
                    }

                    return;
                }

                // When the cursor and the slot hold different items, an empty cursor picks up a
                // copy (full size on shift-click), and otherwise the cursor is cleared. This also
                // clears it when the clicked grid slot is empty.
                if (cursor == null || slotStack == null || !cursor.isItemEqual(slotStack)) {
                    if (slotStack != null && cursor == null) {
                        inventory.setCursorStack(ItemStack4.copyItemStack(slotStack));
                        cursor = inventory.getCursorStack();
                        if (quickMove) {
                            cursor.stackSize = cursor.getMaxStackSize();
                        }
                    } else {
                        inventory.setCursorStack(null);
                    }
                } else if (button == 0) {
                    if (quickMove) {
                        cursor.stackSize = cursor.getMaxStackSize();
                    } else if (cursor.stackSize < cursor.getMaxStackSize()) {
                        ++cursor.stackSize;
                    }
                } else if (cursor.stackSize <= 1) {
                    inventory.setCursorStack(null);
                } else {
                    --cursor.stackSize;
                }
            } else {
                // Hotbar slots on these tabs go through the normal container logic.
                this.container.handleClick(slot == null ? slotId : slot.count, button, mode, this.game.player);
                // Drag stage 2 ends a drag over several slots, so all nine hotbar slots are sent:
                // container slot 45 + i maps to player slot 36 + i.
                if (Container.getDragStage(button) == 2) {
                    for (int index = 0; index < 9; ++index) {
                        this.game.playerController.sendSlotPacket(this.container.getSlot(45 + index).getStack(), 36 + index);
                    }
                } else if (slot != null) {
                    ItemStack4 stack = this.container.getSlot(slot.count).getStack();
                    // Maps the container slot number to the player's slot number. With 54 slots,
                    // slot 47 becomes 47 − 54 + 9 + 36 = 38.
                    this.game.playerController.sendSlotPacket(stack, slot.count - this.container.inventorySlots.size() + 9 + 36);
                }
            }
        }

    }

    @Override
    public void onGuiClosed() {
        // The listener was added in initGui; key repeat is turned back off to undo initGui.
        super.onGuiClosed();
        if (this.game.player != null && this.game.player.inventory != null) {
            this.game.player.playerContainer.removeListener(this.listener);
        }

        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void initGui() {
        if (this.game.playerController.isCreativeMode()) {
            super.initGui();
            // The screen keeps no widgets from super.initGui.
            this.widgets.clear();
            Keyboard.enableRepeatEvents(true);
            this.searchField = new GuiTextField(this.fontRenderer, this.guiLeft + 82, this.guiTop + 6, 89, this.fontRenderer.lineHeight);
            this.searchField.setMaxStringLength(15);
            this.searchField.setEnableBackgroundDrawing(false);
            this.searchField.setVisible(false);
            this.searchField.setTextColor(16777215);
            int tabIndex = selectedTab;
            // force setSelectedTab to treat the tab as newly selected
            selectedTab = -1;
            // Selecting the tab again rebuilds the item list and slot layout for the newly opened
            // screen.
            this.setSelectedTab(KeywordToken.tabArray[tabIndex]);
            this.listener = new ChatCodeListener(this.game);
            // Reports changes in the player's container; onGuiClosed removes it again.
            this.game.player.playerContainer.addListener(this.listener);
        } else {
            this.game.displayGuiScreen(new EntityPreviewPanel(this.game.player));
        }
    }

    @Override
    public void actionPerformed(TextButton button) {
        if (button.buttonId == 0) {
            this.game.displayGuiScreen(new WorldMapScreen(this, this.game.player.getStats()));
        }

        if (button.buttonId == 1) {
            this.game.displayGuiScreen(new StatsScreen(this, this.game.player.getStats()));
        }

    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // A left press on a tab is swallowed here so the panel ignores it; the tab is selected on
        // release in mouseReleased.
        if (mouseButton == 0) {
            int relativeX = mouseX - this.guiLeft;
            int relativeY = mouseY - this.guiTop;
            KeywordToken[] tabs;
            int count = (tabs = KeywordToken.tabArray).length;

            for (int index = 0; index < count; ++index) {
                KeywordToken tab = tabs[index];
                if (this.isTabClicked(tab, relativeX, relativeY)) {
                    return;
                }
            }
        }

        super.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        boolean buttonDown = Mouse.isButtonDown(0);
        int left = this.guiLeft;
        int top = this.guiTop;
        int scrollLeft = left + 175;
        int scrollTop = top + 18;
        int scrollRight = scrollLeft + 14;
        int scrollBottom = scrollTop + 112;
        // Dragging starts only on the press inside the 14×112 track at (175, 18), and only when
        // isScrollbarActive allows it.
        if (!this.wasButtonDown && buttonDown && mouseX >= scrollLeft && mouseY >= scrollTop && mouseX < scrollRight && mouseY < scrollBottom) {
            this.isDraggingScrollbar = this.isScrollbarActive();
        }

        if (!buttonDown) {
            this.isDraggingScrollbar = false;
        }

        this.wasButtonDown = buttonDown;
        if (this.isDraggingScrollbar) {
            // The 7.5 is half the 15-pixel knob, so the knob centre follows the mouse. With a
            // 112-pixel track, the usable range is 97; a mouse 56 pixels below the track top gives
            // (56 − 7.5) / 97 = 0.5.
            this.scrollOffset = ((float) mouseY - (float) scrollTop - 7.5F) / ((float) (scrollBottom - scrollTop) - 15.0F);
            if (this.scrollOffset < 0.0F) {
                this.scrollOffset = 0.0F;
            }

            if (this.scrollOffset > 1.0F) {
                this.scrollOffset = 1.0F;
            }

            ((CreativeContainer) this.container).scrollTo(this.scrollOffset);
        }

        super.drawScreen(mouseX, mouseY, partialTicks);
        KeywordToken[] tabs;
        int count = (tabs = KeywordToken.tabArray).length;

        // Draws the tooltip of the first tab under the mouse, then stops.
        for (int index = 0; index < count; ++index) {
            KeywordToken tab = tabs[index];
            if (this.isPointInTab(tab, mouseX, mouseY)) {
                break;
            }
        }

        // The trash slot tooltip shows only on the inventory tab, over the slot's 16×16 area.
        if (this.trashSlot != null && selectedTab == KeywordToken.inventoryTab.getIndex() && this.isPointInRegion(this.trashSlot.size, this.trashSlot.index, 16, 16, mouseX, mouseY)) {
            this.drawHoveringTextSingle(Translator.translate(FormatterHolder.xorDecode("")), mouseX, mouseY);
        }

        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // 2896 is GL_LIGHTING, left off after the screen is drawn.
        GL11.glDisable(2896);
    }

    /**
     * Rebuilds the search list from scratch: every registry item that has a tab adds its variants,
     * and each enchantment with a kind adds its enchanted books. Stacks where no tooltip line
     * contains the lowercased query are removed. Scrolling then returns to the top.
     */
    private void refreshSearchResults() {
        CreativeContainer creativeContainer = (CreativeContainer) this.container;
        creativeContainer.items.clear();
        Iterator itemIterator = Item.REGISTRY.iterator();

        Item item;
        while (itemIterator.hasNext()) {
            item = (Item) itemIterator.next();
            if (item != null && item.getTab() != null) {
                item.getSubItems(item, null, creativeContainer.items);
            }
        }

        Token[] enchantments;
        int count = (enchantments = Token.registry).length;

        for (int index = 0; index < count; ++index) {
            Token enchantment = enchantments[index];
            if (enchantment != null && enchantment.kind != null) {
                ((StructureGenerator) Items.enchantedBook).addAllLevels(enchantment, creativeContainer.items);
            }
        }

        Iterator stackIterator = creativeContainer.items.iterator();
        String query = this.searchField.getText().toLowerCase();

        while (stackIterator.hasNext()) {
            ItemStack4 stack = (ItemStack4) stackIterator.next();
            boolean matches = false;
            // Tooltips follow the advanced tooltips setting, so with it on, the extra lines are
            // searched too.
            Iterator lineIterator = stack.getTooltip(this.game.player, this.game.gameSettings.advancedTooltips).iterator();

            while (lineIterator.hasNext()) {
                String line = (String) lineIterator.next();
                if (line.toLowerCase().contains(query)) {
                    matches = true;
                    break;
                }
            }

            if (!matches) {
                stackIterator.remove();
            }
        }

        this.scrollOffset = 0.0F;
        creativeContainer.scrollTo(0.0F);
    }

    @Override
    public void drawForegroundLayer(int mouseX, int mouseY) {
        KeywordToken tab = KeywordToken.tabArray[selectedTab];
        if (tab.hasLabel()) {
            // 3042 is GL_BLEND; the label is drawn at (8, 6) in colour 0x404040.
            GL11.glDisable(3042);
            this.fontRenderer.drawString(Translator.translate(tab.toDisplayString()), 8, 6, 4210752);
        }

    }

    @Override
    public void mouseReleased(int mouseX, int mouseY, int mouseButton) {
        if (mouseButton == 0) {
            int relativeX = mouseX - this.guiLeft;
            int relativeY = mouseY - this.guiTop;
            KeywordToken[] tabs;
            int count = (tabs = KeywordToken.tabArray).length;

            for (int index = 0; index < count; ++index) {
                KeywordToken tab = tabs[index];
                // A left button release over a tab selects it, pairing with the swallowed press in
                // mouseClicked.
                if (this.isTabClicked(tab, relativeX, relativeY)) {
                    this.setSelectedTab(tab);
                    return;
                }
            }
        }

        super.mouseReleased(mouseX, mouseY, mouseButton);
    }

    @Override
    public void handleMouseInput() {
        super.handleMouseInput();
        int wheel = Mouse.getEventDWheel();
        if (wheel != 0 && this.isScrollbarActive()) {
            // Same row count as scrollTo. isScrollbarActive requires more than 45 items, so rows
            // is at least 46/9 − 5 + 1 = 1 and never zero.
            int rows = ((CreativeContainer) this.container).items.size() / 9 - 5 + 1;
            if (wheel > 0) {
                wheel = 1;
            }

            if (wheel < 0) {
                wheel = -1;
            }

            // Each wheel notch moves one row: with 7 rows, the offset changes by 1/7. Turning the
            // wheel up lowers the offset.
            this.scrollOffset = (float) ((double) this.scrollOffset - (double) wheel / rows);
            if (this.scrollOffset < 0.0F) {
                this.scrollOffset = 0.0F;
            }

            if (this.scrollOffset > 1.0F) {
                this.scrollOffset = 1.0F;
            }

            ((CreativeContainer) this.container).scrollTo(this.scrollOffset);
        }

    }

    @Override
    public void drawHoveringTextWithPrefix(ItemStack4 stack, int mouseX, int mouseY) {
        // Only the search tab changes the tooltip: the item's tab name is inserted as the second
        // line, the first line is coloured by rarity, and the rest are grey.
        if (selectedTab == KeywordToken.searchTab.getIndex()) {
            List lines = stack.getTooltip(this.game.player, this.game.gameSettings.advancedTooltips);
            KeywordToken tab = stack.getItem().getTab();
            Map levels;
            // an enchanted book with a single enchantment is shown under the tab of that enchantment's kind
            if (tab == null && stack.getItem() == Items.enchantedBook && (levels = EnchantmentHelper.getEnchantmentLevels(stack)).size() == 1) {
                // The map key is the enchantment's index into Token.registry.
                Token enchantment = Token.registry[((Integer) levels.keySet().iterator().next()).intValue()];
                KeywordToken[] tabs;
                int count = (tabs = KeywordToken.tabArray).length;

                for (int index = 0; index < count; ++index) {
                    KeywordToken candidate = tabs[index];
                    if (candidate.matches(enchantment.kind)) {
                        tab = candidate;
                        break;
                    }
                }
            }

            if (tab != null) {
                lines.add(1, "" + ChatConstants.ITALIC + ChatConstants.DARK_AQUA + Translator.translate(tab.toDisplayString()));
            }

            for (int index = 0; index < lines.size(); ++index) {
                if (index == 0) {
                    lines.set(index, stack.getRarity().color + (String) lines.get(index));
                } else {
                    lines.set(index, ChatConstants.GRAY + (String) lines.get(index));
                }
            }

            this.drawHoveringText(lines, mouseX, mouseY);
        } else {
            super.drawHoveringTextWithPrefix(stack, mouseX, mouseY);
        }

    }

    /**
     * Works in coordinates relative to the panel, as mouseClicked and mouseReleased pass them. The
     * box is the full 28×32 tab, with both edges included.
     */
    public boolean isTabClicked(KeywordToken tab, int x, int y) {
        int column = tab.rank();
        int left = 28 * column;
        int top = 0;
        if (column == 5) {
            left = this.xSize - 28 + 2;
        } else if (column > 0) {
            left += column;
        }

        if (tab.isLowRank()) {
            top -= 32;
        } else {
            top += this.ySize;
        }

        return x >= left && x <= left + 28 && y >= top && y <= top + 32;
    }

    @Override
    public void drawBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        LightingHelper.enableRotatedLighting();
        // Unselected tabs are drawn first, the panel texture for the current tab goes over them,
        // and the selected tab is drawn last so it sits on top.
        KeywordToken current = KeywordToken.tabArray[selectedTab];
        KeywordToken[] tabs;
        int count = (tabs = KeywordToken.tabArray).length;

        for (int index = 0; index < count; ++index) {
            KeywordToken tab = tabs[index];
            this.game.getTextureManager().bindTexture(SCROLLER_TEXTURE);
            if (tab.getIndex() != selectedTab) {
                this.drawTab(tab);
            }
        }

        this.game.getTextureManager().bindTexture(new ResourceLocation(new StringBuilder(SoundBuffer.decodeString("")).append(current.getTabLabel()).toString()));
        this.drawTexturedRect(this.guiLeft, this.guiTop, 0, 0, this.xSize, this.ySize);
        this.searchField.drawTextBox();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        int scrollLeft = this.guiLeft + 175;
        int scrollTop = this.guiTop + 18;
        int scrollBottom = scrollTop + 112;
        this.game.getTextureManager().bindTexture(SCROLLER_TEXTURE);
        if (current.hasScrollbar()) {
            // The knob moves within 112 − 17 = 95 pixels. The sprite at u 232 is used while
            // scrolling is possible, and the one at 244 when it is not.
            this.drawTexturedRect(scrollLeft, scrollTop + (int) ((float) (scrollBottom - scrollTop - 17) * this.scrollOffset), 232 + (this.isScrollbarActive() ? 0 : 12), 0, 12, 15);
        }

        this.drawTab(current);
        if (current == KeywordToken.inventoryTab) {
            // Draws the player model at (43, 45) in the panel, turned by the mouse position.
            EntityPreviewPanel.drawEntity(this.guiLeft + 43, this.guiTop + 45, 20, this.guiLeft + 43 - mouseX, this.guiTop + 45 - 30 - mouseY, this.game.player);
        }

    }

    /**
     * Sprite u comes from the column, and v gains 32 when the tab is selected and 64 for bottom
     * tabs. Top tabs start 28 pixels above the panel, and bottom tabs start 4 pixels inside it.
     * zLevel and renderZ are raised to 100 so the icon draws over the tab, then reset to 0.
     */
    public void drawTab(KeywordToken tab) {
        boolean selected = tab.getIndex() == selectedTab;
        boolean lowRank = tab.isLowRank();
        int column = tab.rank();
        int u = column * 28;
        int v = 0;
        int x = this.guiLeft + 28 * column;
        int y = this.guiTop;
        int height = 32;
        if (selected) {
            v += 32;
        }

        if (column == 5) {
            x = this.guiLeft + this.xSize - 28;
        } else if (column > 0) {
            x += column;
        }

        if (lowRank) {
            y -= 28;
        } else {
            v += 64;
            y += this.ySize - 4;
        }

        GL11.glDisable(2896);
        this.drawTexturedRect(x, y, u, v, 28, height);
        this.zLevel = 100.0F;
        x += 6;
        renderState.renderZ = 100.0F;
        y += 8 + (lowRank ? 1 : -1);
        GL11.glEnable(2896);
        // 32826 is GL_RESCALE_NORMAL, enabled with lighting for the item icon.
        GL11.glEnable(32826);
        ItemStack4 icon = tab.getIcon();
        renderState.renderItemAndEffectIntoGUI(this.fontRenderer, this.game.getTextureManager(), icon, x, y);
        renderState.renderItemOverlayIntoGUI(this.fontRenderer, this.game.getTextureManager(), icon, x, y);
        GL11.glDisable(2896);
        renderState.renderZ = 0.0F;
        this.zLevel = 0.0F;
    }

    private boolean isScrollbarActive() {
        // The inventory tab never scrolls; other tabs need a scrollbar and more than 45 items.
        return selectedTab != KeywordToken.inventoryTab.getIndex() && KeywordToken.tabArray[selectedTab].hasScrollbar() && ((CreativeContainer) this.container).canScroll();
    }

    public static ValueSlotArray getSearchTab() {
        return SEARCH_TAB;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * Refills the item list for the tab. On the inventory tab, it also replaces the container's
     * slots with wrappers around every slot of the player's container, laid out for this panel,
     * plus the trash slot. Leaving the inventory tab restores the saved list.
     */
    private void setSelectedTab(KeywordToken tab) {
        int previousTab = selectedTab;
        selectedTab = tab.getIndex();
        CreativeContainer creativeContainer = (CreativeContainer) this.container;
        this.dragSlots.clear();
        creativeContainer.items.clear();
        tab.fillItems(creativeContainer.items);
        if (tab == KeywordToken.inventoryTab) {
            Container playerContainer = this.game.player.playerContainer;
            // Saved only when empty, so going from the inventory tab to the inventory tab does not
            // overwrite the original list with wrappers.
            if (this.savedItems == null) {
                this.savedItems = creativeContainer.inventorySlots;
            }

            creativeContainer.inventorySlots = new ArrayList();

            for (int index = 0; index < playerContainer.inventorySlots.size(); ++index) {
                CreativeSlotWrapper wrapper
                        = new CreativeSlotWrapper(this, (SlotHolder) playerContainer.inventorySlots.get(index), index);
                creativeContainer.inventorySlots.add(wrapper);
                if (index >= 5 && index < 9) {
                    // armor slots in two columns
                    int offset = index - 5;
                    // Armor offsets 0–3 form a 2×2 block. Index 7 gives offset 2, pair 1, side 0,
                    // which places it at x = 63, y = 6.
                    int pair = offset / 2;
                    int side = offset % 2;
                    wrapper.size = 9 + pair * 54;
                    wrapper.index = 6 + side * 27;
                } else if (index >= 0 && index < 5) {
                    // crafting slots are moved off screen
                    wrapper.index = -2000;
                    wrapper.size = -2000;
                } else if (index < playerContainer.inventorySlots.size()) {
                    // Index 20 gives offset 11, column 2, row 1, so x = 45 and y = 72. Indexes 36
                    // and up form the hotbar row at y = 112.
                    int offset = index - 9;
                    int slotColumn = offset % 9;
                    int slotRow = offset / 9;
                    wrapper.size = 9 + slotColumn * 18;
                    if (index >= 36) {
                        wrapper.index = 112;
                    } else {
                        wrapper.index = 54 + slotRow * 18;
                    }
                }
            }

            // Backed by SEARCH_TAB entry 0, at (173, 112) beside the hotbar.
            this.trashSlot = new SlotHolder(SEARCH_TAB, 0, 173, 112);
            creativeContainer.inventorySlots.add(this.trashSlot);
        } else if (previousTab == KeywordToken.inventoryTab.getIndex()) {
            creativeContainer.inventorySlots = this.savedItems;
            this.savedItems = null;
        }

        // The field is null before initGui has created it.
        if (this.searchField != null) {
            if (tab == KeywordToken.searchTab) {
                this.searchField.setVisible(true);
                this.searchField.setCanLoseFocus(false);
                this.searchField.setFocused(true);
                this.searchField.setText(emptyString);
                this.refreshSearchResults();
            } else {
                this.searchField.setVisible(false);
                this.searchField.setCanLoseFocus(true);
                this.searchField.setFocused(false);
            }
        }

        // Every tab switch scrolls back to the top.
        this.scrollOffset = 0.0F;
        creativeContainer.scrollTo(0.0F);
    }

    @Override
    public void keyTyped(char typedChar, int keyCode) {
        // Off the search tab, the search key jumps to the search tab instead of being typed.
        if (selectedTab != KeywordToken.searchTab.getIndex()) {
            if (KeyBindingHelper.isPressed(this.game.gameSettings.searchKey)) {
                this.setSelectedTab(KeywordToken.searchTab);
            } else {
                super.keyTyped(typedChar, keyCode);
            }

        } else {
            // The first key after a click starts a new query.
            if (this.searchChanged) {
                this.searchChanged = false;
                this.searchField.setText(emptyString);
            }

            // Hotbar number keys take precedence over the field. Keys the field uses refresh the
            // results, and any others go to super.
            if (!this.checkHotbarKeys(keyCode)) {
                if (this.searchField.textboxKeyTyped(typedChar, keyCode)) {
                    this.refreshSearchResults();
                    return;
                }

                super.keyTyped(typedChar, keyCode);
            }

        }
    }

    static {
        emptyString = "";
        SCROLLER_TEXTURE = new ResourceLocation(SoundBuffer.decodeString(""));
        // Holds 45 entries, one for each grid slot.
        SEARCH_TAB = new ValueSlotArray(FormatterHolder.xorDecode(""), true, 45);
        selectedTab = KeywordToken.emptyLabel.getIndex();
    }

}

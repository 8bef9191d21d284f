/*
 * Draws an inventory-style container window and turns mouse and key input into window-click
 * requests sent through the player controller. initGui centres the window and binds the container
 * to the player. drawScreen renders the subclass background, each slot with a hover highlight, the
 * stack on the cursor, any stack animating back to its slot, and finally the hover tooltip. Press,
 * move and release share state: a press records double-click timing and either sends a click at
 * once or opens a drag, a move collects drag slots or repeats copies in creative mode, and the
 * release finishes whichever gesture is open.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public abstract class ContainerScreen extends GuiOverlayScreen
{
    /**
     * Window size in pixels; guiLeft and guiTop hold its top-left corner on screen once initGui
     * has run.
     */
    public int xSize;
    public int ySize;
    public int guiTop;
    public int guiLeft;
    /**
     * Slot picked on a creative-mode press. clickedStack is the stack carried from it and stays
     * null until the pointer leaves that slot.
     */
    private SlotHolder clickedSlot;
    /**
     * Slot under the pointer as found by the last drawScreen; key handling and the tooltip read
     * it, so it lags input by up to one frame.
     */
    private SlotHolder defaultSlot;
    /**
     * Slot, button and time of the previous press, compared on the next press to detect a double
     * click.
     */
    private SlotHolder lastClickSlot;
    /**
     * Slot being hovered during a creative carry; with holdStartTime it times the repeated
     * placement in mouseClickMove.
     */
    private SlotHolder lastPressedSlot;
    public Container container;
    private int lastClickButton;
    private long lastClickTime2;
    /**
     * Set when a press has already sent its click, so the matching release is ignored. It starts
     * true, so a release that arrives before any press is dropped.
     */
    private boolean skipNextRelease;
    /**
     * True when the creative carry began with the right button; half the stack is then shown as
     * carried and half as left behind.
     */
    private boolean splitMode;
    private ItemStack4 clickedStack;
    private boolean isDoubleClick;
    /**
     * Stack that was in the slot at a shift press; a shift double click sends shift clicks to
     * every slot whose contents can join it.
     */
    private ItemStack4 shiftClickStack;
    private long holdStartTime;
    /**
     * 0 for a left-button drag, 1 for a right-button drag; passed to distributeDraggedStack and
     * makeDragState.
     */
    private int dragMode;
    public boolean isDragging;
    private int dragButton;
    /**
     * Cursor count left over after the planned drag distribution, shown on the cursor while
     * dragging.
     */
    private int dragRemaining;
    /**
     * Start time, source slot, stack and window-relative start point of the animation that slides
     * an unplaced creative stack back to its slot.
     */
    private long animStartTime;
    private SlotHolder returnSourceSlot;
    private ItemStack4 returningStack;
    private int animOffsetX;
    private int animOffsetY;
    /**
     * Slots collected during a drag. Being a set, a slot entered twice counts once; iteration
     * order is unspecified.
     */
    public final Set dragSlots;
	private static final String EMPTY_STRING = "";
    public static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation(StringCodec.decode(""));

    public ContainerScreen(Container container)
    {
        // Default window size; subclasses can change xSize and ySize before initGui centres the
        // window.
        this.xSize = 176;
        this.ySize = 166;
        this.dragSlots = new HashSet();
        this.container = container;
        this.skipNextRelease = true;
    }

    @Override
    public void initGui()
    {
        super.initGui();
        this.game.player.currentContainer = this.container;
		// Integer centring, e.g. a width of 427 with xSize 176 gives (427 - 176) / 2 = 125.
		this.guiLeft = (this.width - this.xSize) / 2;
		this.guiTop = (this.height2 - this.ySize) / 2;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        this.drawDefaultBackground();
        int left = this.guiLeft;
        int top = this.guiTop;
        // The background is drawn in screen coordinates before the translation below.
        this.drawBackgroundLayer(partialTicks, mouseX, mouseY);
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        LightingHelper.disableLighting();
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        // Buttons and other widgets are drawn with lighting and depth testing off.
        super.drawScreen(mouseX, mouseY, partialTicks);
        LightingHelper.enableRotatedLighting();
        GL11.glPushMatrix();
        // From here slot and item positions are relative to the window's top-left corner.
        GL11.glTranslatef((float)left, (float)top, 0.0F);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        // Cleared each frame so the hovered slot is found afresh; if slots overlap, the last one
        // in list order wins.
        this.defaultSlot = null;
        // full-bright lightmap coordinates for the slot items
        RenderHelper.multiTexCoord2f(RenderHelper.texture1Unit, 240 / 1.0F, 240 / 1.0F);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        for (int index = 0; index < this.container.inventorySlots.size(); ++index)
        {
            SlotHolder slot = (SlotHolder)this.container.inventorySlots.get(index);
            this.drawSlot(slot);

            if (this.isOverSlot(slot, mouseX, mouseY) && slot.isEnabled())
            {
                this.defaultSlot = slot;
                GL11.glDisable(GL11.GL_LIGHTING);
                GL11.glDisable(GL11.GL_DEPTH_TEST);
                int slotX = slot.size;
                int slotY = slot.index;
                // Alpha writes are masked off so the highlight leaves the destination alpha
                // unchanged.
                GL11.glColorMask(true, true, true, false);
                this.drawGradientRect(slotX, slotY, slotX + 16, slotY + 16, -2130706433, -2130706433);
                GL11.glColorMask(true, true, true, true);
                GL11.glEnable(GL11.GL_LIGHTING);
                GL11.glEnable(GL11.GL_DEPTH_TEST);
            }
        }

        this.drawForegroundLayer(mouseX, mouseY);
        PlayerInventory inventory = this.game.player.inventory;
        // A creative carried stack takes priority over the real cursor stack.
        ItemStack4 heldStack = clickedStack == null ? inventory.getCursorStack() : clickedStack;

        if (heldStack != null)
        {
            byte offsetX = 8;
            // A creative carry is drawn 16 pixels above the pointer instead of 8; drawItemStack4
            // also raises its count overlay by 8 in that case.
            int offsetY = clickedStack == null ? 8 : 16;
            String countText = null;

            if (clickedStack != null && this.splitMode)
            {
                heldStack = heldStack.copy();
                // Right-button creative carry shows the rounded-up half on the cursor: a stack of
                // 5 shows 3 here while drawSlot shows 5 / 2 = 2 in the slot.
                heldStack.stackSize = MathUtil.ceil(heldStack.stackSize / 2.0F);
            }
            else if (this.isDragging && this.dragSlots.size() > 1)
            {
                heldStack = heldStack.copy();
                // With more than one drag slot the cursor shows only what would remain after
                // distribution.
                heldStack.stackSize = this.dragRemaining;

                if (heldStack.stackSize == 0)
                {
                    // A fully distributed cursor gets the yellow prefix as its count text instead
                    // of a number.
                    countText = ChatConstants.YELLOW + EMPTY_STRING;
                }
            }

            drawItemStack4(heldStack, mouseX - left - offsetX, mouseY - top - offsetY, countText);
        }

        if (this.returningStack != null)
        {
            // The return animation lasts 100 ms; after 50 ms progress is 0.5 and the stack is
            // drawn halfway between the release point and the slot.
            float progress = (float)(DrawContext.getSystemTime() - this.animStartTime) / 100.0F;

            if (progress >= 1.0F)
            {
                progress = 1.0F;
                // Clearing the stack ends the animation, so later frames skip this block.
                this.returningStack = null;
            }

            int distanceX = this.returnSourceSlot.size - this.animOffsetX;
            int distanceY = this.returnSourceSlot.index - this.animOffsetY;
            int drawX = this.animOffsetX + (int)((float)distanceX * progress);
            int drawY = this.animOffsetY + (int)((float)distanceY * progress);
            this.drawItemStack4(this.returningStack, drawX, drawY, null);
        }

        GL11.glPopMatrix();

        // The tooltip appears only with an empty cursor, and is drawn after the pop, in screen
        // coordinates.
        if (inventory.getCursorStack() == null && this.defaultSlot != null && this.defaultSlot.hasEntry())
        {
            this.drawHoveringTextWithPrefix(this.defaultSlot.getEntry(), mouseX, mouseY);
        }

        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        LightingHelper.enableStandardLighting();
    }

    public abstract void drawBackgroundLayer(float partialTicks, int mouseX, int mouseY);

    public void drawForegroundLayer(int mouseX, int mouseY) {}

    private void drawSlot(SlotHolder slot)
    {
        int slotX = slot.size;
        int slotY = slot.index;
        ItemStack4 stack = slot.getEntry();
        boolean highlight = false;
        // The source slot of a whole-stack creative carry is drawn empty, since its stack is on
        // the cursor.
        boolean skipItem = (slot == this.clickedSlot && this.clickedStack != null && !this.splitMode);
        ItemStack4 cursorStack = this.game.player.inventory.getCursorStack();
        String countText = null;

        if (slot == this.clickedSlot && this.clickedStack != null && this.splitMode && stack != null)
        {
            stack = stack.copy();
            // Integer halving, the complement of the rounded-up half on the cursor: 5 becomes 2.
            stack.stackSize /= 2;
        }
        else if (this.isDragging && this.dragSlots.contains(slot) && cursorStack != null)
        {
            // With one drag slot nothing is drawn for that slot here; the cursor stack stands for
            // it.
            if (this.dragSlots.size() == 1)
            {
                return;
            }

            if (Container.canAddItemToSlot(slot, cursorStack, true) && this.container.canDragIntoSlot(slot))
            {
                stack = cursorStack.copy();
                highlight = true;
                // The cursor copy's count is adjusted for this slot from the drag set, the mode
                // and the slot's current count to preview the result.
                Container.distributeDraggedStack(this.dragSlots, this.dragMode, stack, slot.getEntry() == null ? 0 : slot.getEntry().stackSize);

                // The preview is clamped first to the item's stack limit and then to the slot's
                // limit, and the count text then shows the limit in yellow.
                if (stack.stackSize > stack.getMaxStackSize())
                {
                    countText = ChatConstants.YELLOW + EMPTY_STRING + stack.getMaxStackSize();
                    stack.stackSize = stack.getMaxStackSize();
                }

                if (stack.stackSize > slot.getMaxItemStackSize())
                {
                    countText = ChatConstants.YELLOW + EMPTY_STRING + slot.getMaxItemStackSize();
                    stack.stackSize = slot.getMaxItemStackSize();
                }
            }
            else
            {
                // A slot that no longer accepts the stack leaves the drag and the remainder is
                // recomputed; this removes from dragSlots, not from the list being looped over in
                // drawScreen.
                this.dragSlots.remove(slot);
                this.updateDragDistribution();
            }
        }

        // Slot items are drawn at depth 100, below the cursor stack at 200.
        this.zLevel = 100.0F;
        renderState.renderZ = 100.0F;
        Icon backgroundIcon;

        // An empty slot with a background icon shows the icon and skips item drawing.
        if (stack == null && (backgroundIcon = slot.getTrigger()) != null)
        {
            GL11.glDisable(GL11.GL_LIGHTING);
            this.game.getTextureManager().bindTexture(AnimatedSprite.MISSING_LOCATION);
            this.drawSprite(slotX, slotY, backgroundIcon, 16, 16);
            GL11.glEnable(GL11.GL_LIGHTING);
            skipItem = true;
        }

        if (!skipItem)
        {
            if (highlight)
            {
                this.drawRect(slotX, slotY, slotX + 16, slotY + 16, -2130706433);
            }

            GL11.glEnable(GL11.GL_DEPTH_TEST);
            renderState.renderItemIntoGUI(this.fontRenderer, this.game.getTextureManager(), stack, slotX, slotY);
            renderState.renderItemOverlayIntoGUI(this.fontRenderer, this.game.getTextureManager(), stack, slotX, slotY, countText);
        }

        renderState.renderZ = 0.0F;
        this.zLevel = 0.0F;
    }

    private void updateDragDistribution()
    {
        ItemStack4 cursorStack = this.game.player.inventory.getCursorStack();

        if (cursorStack != null && this.isDragging)
        {
            // Starts from the full cursor count and subtracts what each slot would gain, e.g. a
            // share clamped from 70 to a limit of 64 in a slot already holding 10 subtracts 54.
            this.dragRemaining = cursorStack.stackSize;
            Iterator iterator = this.dragSlots.iterator();

            while (iterator.hasNext())
            {
                SlotHolder slot = (SlotHolder)iterator.next();
                ItemStack4 share = cursorStack.copy();
                int existing = slot.getEntry() == null ? 0 : slot.getEntry().stackSize;
                // The same distribution call as the preview in drawSlot, so the cursor count
                // matches the numbers drawn in the slots.
                Container.distributeDraggedStack(this.dragSlots, this.dragMode, share, existing);

                if (share.stackSize > share.getMaxStackSize())
                {
                    share.stackSize = share.getMaxStackSize();
                }

                if (share.stackSize > slot.getMaxItemStackSize())
                {
                    share.stackSize = slot.getMaxItemStackSize();
                }

                this.dragRemaining -= share.stackSize - existing;
            }
        }
    }

    private SlotHolder getSlotAtPosition(int mouseX, int mouseY)
    {
        // Returns the first slot in list order under the point, whereas the hover loop in
        // drawScreen keeps the last one.
        for (int index = 0; index < this.container.inventorySlots.size(); ++index)
        {
            SlotHolder slot = (SlotHolder)this.container.inventorySlots.get(index);

            if (this.isOverSlot(slot, mouseX, mouseY))
            {
                return slot;
            }
        }

        return null;
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton)
    {
        super.mouseClicked(mouseX, mouseY, mouseButton);
        // The pick-block binding is compared with mouseButton plus an offset of 100, so a binding
        // on a mouse button matches here.
        boolean pickBlock = mouseButton == this.game.settings.keyBindPickBlock.getKeyCode() + 100;
        SlotHolder slot = this.getSlotAtPosition(mouseX, mouseY);
        long now = DrawContext.getSystemTime();
        // A double click needs the same slot, the same button and less than 250 ms since the
        // previous press.
        this.isDoubleClick = this.lastClickSlot == slot && now - this.lastClickTime2 < 250L && this.lastClickButton == mouseButton;
        this.skipNextRelease = false;

        if (mouseButton == 0 || mouseButton == 1 || pickBlock)
        {
            int left = this.guiLeft;
            int top = this.guiTop;
            // Half-open bounds: a pointer at guiLeft + xSize already counts as outside.
            boolean outside = mouseX < left || mouseY < top || mouseX >= left + this.xSize || mouseY >= top + this.ySize;
            int slotId = -1;

            if (slot != null)
            {
                slotId = slot.count;
            }

            // -999 marks a click outside the window
            if (outside)
            {
                slotId = -999;
            }

            // In creative mode a press outside the window with an empty cursor closes the screen
            // and sends nothing.
            if (this.game.player.abilities.creativeMode && outside && this.game.player.inventory.getCursorStack() == null)
            {
                this.game.displayGuiScreen(null);
                return;
            }

            // -1 means inside the window but over no slot; such a press sends nothing and only
            // updates the double-click record.
            if (slotId != -1)
            {
                if (this.game.player.abilities.creativeMode)
                {
                    // Creative mode only remembers the slot here; the stack is taken on the first
                    // move off the slot or on release.
                    if (slot != null && slot.hasEntry())
                    {
                        this.clickedSlot = slot;
                        this.clickedStack = null;
                        this.splitMode = mouseButton == 1;
                    }
                    else
                    {
                        this.clickedSlot = null;
                    }
                }
                else if (!this.isDragging)
                {
                    // With an empty cursor the click is sent on press and the release is marked to
                    // be skipped.
                    if (this.game.player.inventory.getCursorStack() == null)
                    {
                        if (mouseButton == this.game.settings.keyBindPickBlock.getKeyCode() + 100)
                        {
                            this.handleMouseClick(slot, slotId, mouseButton, 3);
                        }
                        else
                        {
                            // Shift is honoured only for presses inside the window.
                            boolean shiftDown = slotId != -999 && (Keyboard.isKeyDown(42) || Keyboard.isKeyDown(54));
                            byte clickType = 0;

                            if (shiftDown)
                            {
                                // Kept for the shift double-click branch of mouseReleased.
                                this.shiftClickStack = slot != null && slot.hasEntry() ? slot.getEntry() : null;
                                clickType = 1;
                            }
                            else if (slotId == -999)
                            {
                                clickType = 4;
                            }

                            this.handleMouseClick(slot, slotId, mouseButton, clickType);
                        }

                        this.skipNextRelease = true;
                    }
                    else
                    {
                        // With a stack on the cursor the press only opens a drag; nothing is sent
                        // until the release. A pick-block press leaves dragMode as it was.
                        this.isDragging = true;
                        this.dragButton = mouseButton;
                        this.dragSlots.clear();

                        if (mouseButton == 0)
                        {
                            this.dragMode = 0;
                        }
                        else if (mouseButton == 1)
                        {
                            this.dragMode = 1;
                        }
                    }
                }
            }
        }

        // Recorded for every press, including ones that sent nothing.
        this.lastClickSlot = slot;
        this.lastClickTime2 = now;
        this.lastClickButton = mouseButton;
    }

    @Override
    public void mouseClickMove(int mouseX, int mouseY, int clickedButton, long timeSinceLastClick)
    {
        SlotHolder slot = this.getSlotAtPosition(mouseX, mouseY);
        ItemStack4 cursorStack = this.game.player.inventory.getCursorStack();

        if (this.clickedSlot != null && this.game.player.abilities.creativeMode)
        {
            if (clickedButton == 0 || clickedButton == 1)
            {
                if (this.clickedStack == null)
                {
                    // The carried copy is taken the first time the pointer leaves the source slot.
                    if (slot != this.clickedSlot)
                    {
                        this.clickedStack = this.clickedSlot.getEntry().copy();
                    }
                }
                else if (this.clickedStack.stackSize > 1 && slot != null && Container.canAddItemToSlot(slot, this.clickedStack, false))
                {
                    long now = DrawContext.getSystemTime();

                    // Entering a new slot restarts the hold timer.
                    if (this.lastPressedSlot != slot)
                    {
                        this.lastPressedSlot = slot;
                        this.holdStartTime = now;
                    }
                    else if (now - this.holdStartTime > 500L)
                    {
                        this.handleMouseClick(this.clickedSlot, this.clickedSlot.count, 0, 0);
                        this.handleMouseClick(slot, slot.count, 1, 0);
                        this.handleMouseClick(this.clickedSlot, this.clickedSlot.count, 0, 0);
                        // The timer is pushed 750 ms ahead, so later repeats come every 1250 ms;
                        // the decrement stops them once one item is left.
                        this.holdStartTime = now + 750L;
                        --this.clickedStack.stackSize;
                    }
                }
            }
        }
        else if (this.isDragging && slot != null && cursorStack != null && cursorStack.stackSize > this.dragSlots.size() && Container.canAddItemToSlot(slot, cursorStack, true) && slot.isItemValid(cursorStack) && this.container.canDragIntoSlot(slot))
        {
            this.dragSlots.add(slot);
            this.updateDragDistribution();
        }
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY, int mouseButton)
    {
        SlotHolder slot = this.getSlotAtPosition(mouseX, mouseY);
        int left = this.guiLeft;
        int top = this.guiTop;
        boolean outside = mouseX < left || mouseY < top || mouseX >= left + this.xSize || mouseY >= top + this.ySize;
        int slotId = -1;

        if (slot != null)
        {
            slotId = slot.count;
        }

        if (outside)
        {
            slotId = -999;
        }

        // A double click is handled on the second release and only where the container allows
        // merging into the slot.
        if (this.isDoubleClick && slot != null && mouseButton == 0 && this.container.canMergeSlot(null, slot))
        {
            if (this.isShiftKeyDown())
            {
                if (slot != null && slot.container != null && this.shiftClickStack != null)
                {
                    Iterator iterator = this.container.inventorySlots.iterator();

                    while (iterator.hasNext())
                    {
                        SlotHolder other = (SlotHolder)iterator.next();

                        // Shift double click sends a shift click to every takeable, non-empty slot
                        // of the same inventory whose contents can join the recorded stack.
                        if (other != null && other.canTakeStack(this.game.player) && other.hasEntry() && other.container == slot.container && Container.canAddItemToSlot(other, this.shiftClickStack, true))
                        {
                            this.handleMouseClick(other, other.count, mouseButton, 1);
                        }
                    }
                }
            }
            else
            {
                this.handleMouseClick(slot, slotId, mouseButton, 6);
            }

            this.isDoubleClick = false;
            // Zeroing the time stops a third press from counting as another double click.
            this.lastClickTime2 = 0L;
        }
        else
        {
            // Releasing a button other than the one that started the drag cancels it, and the
            // release of the starting button is then skipped.
            if (this.isDragging && this.dragButton != mouseButton)
            {
                this.isDragging = false;
                this.dragSlots.clear();
                this.skipNextRelease = true;
                return;
            }

            if (this.skipNextRelease)
            {
                this.skipNextRelease = false;
                return;
            }

            if (this.clickedSlot != null && this.game.player.abilities.creativeMode)
            {
                if (mouseButton == 0 || mouseButton == 1)
                {
                    // A release on another slot with no move event in between takes the slot's
                    // stack itself, not a copy as in mouseClickMove.
                    if (this.clickedStack == null && slot != this.clickedSlot)
                    {
                        this.clickedStack = this.clickedSlot.getEntry();
                    }

                    boolean canPlace = Container.canAddItemToSlot(slot, this.clickedStack, false);

                    // Placing sends three clicks: pick up from the source with the same button,
                    // left-click into the target, and, if anything is left on the cursor, click it
                    // back into the source and animate the return.
                    if (slotId != -1 && this.clickedStack != null && canPlace)
                    {
                        this.handleMouseClick(this.clickedSlot, this.clickedSlot.count, mouseButton, 0);
                        this.handleMouseClick(slot, slotId, 0, 0);

                        if (this.game.player.inventory.getCursorStack() != null)
                        {
                            this.handleMouseClick(this.clickedSlot, this.clickedSlot.count, mouseButton, 0);
                            this.animOffsetX = mouseX - left;
                            this.animOffsetY = mouseY - top;
                            this.returnSourceSlot = this.clickedSlot;
                            this.returningStack = this.clickedStack;
                            this.animStartTime = DrawContext.getSystemTime();
                        }
                        else
                        {
                            this.returningStack = null;
                        }
                    }
                    else if (this.clickedStack != null)
                    {
                        this.animOffsetX = mouseX - left;
                        this.animOffsetY = mouseY - top;
                        this.returnSourceSlot = this.clickedSlot;
                        this.returningStack = this.clickedStack;
                        this.animStartTime = DrawContext.getSystemTime();
                    }

                    this.clickedStack = null;
                    this.clickedSlot = null;
                }
            }
            else if (this.isDragging && !this.dragSlots.isEmpty())
            {
                // A finished drag is sent as a start click, one click for each slot and an end
                // click, with makeDragState stages 0, 1 and 2.
                this.handleMouseClick(null, -999, Container.makeDragState(0, this.dragMode), 5);

                Iterator iterator = this.dragSlots.iterator();
                while (iterator.hasNext())
                {
                    SlotHolder dragSlot = (SlotHolder)iterator.next();
                    this.handleMouseClick(dragSlot, dragSlot.count, Container.makeDragState(1, this.dragMode), 5);
                }

                this.handleMouseClick(null, -999, Container.makeDragState(2, this.dragMode), 5);
            }
            else if (this.game.player.inventory.getCursorStack() != null)
            {
                if (mouseButton == this.game.settings.keyBindPickBlock.getKeyCode() + 100)
                {
                    this.handleMouseClick(slot, slotId, mouseButton, 3);
                }
                else
                {
                    boolean shiftDown = slotId != -999 && (Keyboard.isKeyDown(42) || Keyboard.isKeyDown(54));

                    if (shiftDown)
                    {
                        this.shiftClickStack = slot != null && slot.hasEntry() ? slot.getEntry() : null;
                    }

                    this.handleMouseClick(slot, slotId, mouseButton, shiftDown ? 1 : 0);
                }
            }
        }

        // With an empty cursor the next press cannot count as a double click.
        if (this.game.player.inventory.getCursorStack() == null)
        {
            this.lastClickTime2 = 0L;
        }

        // Every release ends a drag.
        this.isDragging = false;
    }

    @Override
    public void keyTyped(char typedChar, int keyCode)
    {
        // Closing does not stop processing, so hotbar, pick-block and drop keys below still run
        // for this key.
        if (keyCode == 1 || keyCode == this.game.settings.keyBindInventory.getKeyCode())
        {
            this.game.player.closeScreen();
        }

        this.checkHotbarKeys(keyCode);

        if (this.defaultSlot != null && this.defaultSlot.hasEntry())
        {
            if (keyCode == this.game.settings.keyBindPickBlock.getKeyCode())
            {
                // Pick-block and drop keys act on the hovered slot only if it holds an item; the
                // drop key uses button 1 while Ctrl is held.
                this.handleMouseClick(this.defaultSlot, this.defaultSlot.count, 0, 3);
            }
            else if (keyCode == this.game.settings.keyBindDrop.getKeyCode())
            {
                this.handleMouseClick(this.defaultSlot, this.defaultSlot.count, this.isCtrlKeyDown() ? 1 : 0, 4);
            }
        }
    }

    /**
     * Sends the hotbar index 0 to 8 as the button with click type 2, for the first matching
     * binding; needs an empty cursor and a hovered slot.
     */
    public boolean checkHotbarKeys(int keyCode)
    {
        if (this.game.player.inventory.getCursorStack() == null && this.defaultSlot != null)
        {
            for (int hotbarIndex = 0; hotbarIndex < 9; ++hotbarIndex)
            {
                if (keyCode == this.game.settings.keyBindsHotbar[hotbarIndex].getKeyCode())
                {
                    this.handleMouseClick(this.defaultSlot, this.defaultSlot.count, hotbarIndex, 2);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onGuiClosed()
    {
        // The held item is cleared only while a player exists.
        if (this.game.player != null)
        {
            this.container.clearHeldItem(this.game.player);
        }
    }

    @Override
    public boolean doesPauseGame()
    {
        // The screen does not pause the game.
        return false;
    }

    @Override
    public void updateScreen()
    {
        super.updateScreen();

        // The screen closes itself once the player is no longer alive.
        if (!this.game.player.isAlive() || this.game.player.isDead)
        {
            this.game.player.closeScreen();
        }
    }

    /**
     * A slot's own id replaces the given slotId; with a null slot the given id, such as -999, is
     * sent unchanged.
     */
    public void handleMouseClick(SlotHolder slot, int slotId, int mouseButton, int clickType)
    {
        if (slot != null)
        {
            slotId = slot.count;
        }

        this.game.playerController.windowClick(this.container.windowId, slotId, mouseButton, clickType, this.game.player);
    }

    private void drawItemStack4(ItemStack4 stack, int x, int y, String countText)
    {
        // The translation adds up within the pushed matrix, so a second stack drawn in the same
        // frame sits a further 32 units forward.
        GL11.glTranslatef(0.0F, 0.0F, 32.0F);
        // Depth 200 puts cursor stacks above slot items at 100.
        this.zLevel = 200.0F;
        renderState.renderZ = 200.0F;
        renderState.renderItemIntoGUI(this.fontRenderer, this.game.getTextureManager(), stack, x, y);
        renderState.renderItemOverlayIntoGUI(this.fontRenderer, this.game.getTextureManager(), stack, x, y - (this.clickedStack == null ? 0 : 8), countText);
        this.zLevel = 0.0F;
        renderState.renderZ = 0.0F;
    }

    /**
     * Slots are treated as 16 by 16 squares at slot.size and slot.index, in window coordinates.
     */
    private boolean isOverSlot(SlotHolder slot, int mouseX, int mouseY)
    {
        return this.isPointInRegion(slot.size, slot.index, 16, 16, mouseX, mouseY);
    }

    /**
     * The point is converted to window coordinates and the rectangle grows by one pixel on each
     * side: a 16-wide slot at x = 8 matches window x from 7 to 24.
     */
    public boolean isPointInRegion(int rectX, int rectY, int rectWidth, int rectHeight, int pointX, int pointY)
    {
        int left = this.guiLeft;
        int top = this.guiTop;
        pointX -= left;
        pointY -= top;
        return pointX >= rectX - 1 && pointX < rectX + rectWidth + 1 && pointY >= rectY - 1 && pointY < rectY + rectHeight + 1;
    }

}

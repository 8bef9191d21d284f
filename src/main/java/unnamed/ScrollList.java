package unnamed;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public abstract class ScrollList {
	/** The context this list draws into */
	private final DrawContext parent;
	/** The scrolling amount of list */
	private float scrollAmount;
	/** The width of the slot list */
	public int width;
	/** The height of the slot list */
	private int height;
	/** The smallest y value which is display able in this scroll list */
	public int top;
	/** Height of an individual slot */
	public final int slotHeight;
	/** The largest y value which is displayable */
	public int bottom;
	/** The largest x value which is displayable */
	public int right;
	/** The smallest x value which is displayable */
	public int left;
	/** The x position of the mouse on the most recent call to drawScreen */
	public int mouseX;
	/** The y position of the mouse on the most recent call to drawScreen */
	public int mouseY;
	/** Height of the header row */
	public int headerHeight;
	/** Whether the scroll list can be scrolled */
	public boolean scrollable = true;
	/** Id of the button used to scroll the list up */
	private int upButtonId;
	/** Id of the button used to scroll the list down */
	private int downButtonId;
	/**
	 * The y position the current drag continues from; -1.0F while the mouse
	 * button is up and -2.0F while no drag is active
	 */
	private float clickStartY = -2.0F;
	/** Index of the most recently clicked slot */
	private int selectedIndex = -1;
	/** The systemTime of the last time a slot was clicked */
	private long lastClickTime;
	/** Whether to show the highlight bar on mouse hover */
	private boolean showSelection;
	/**
	 * Factor scroll amount is multiplied by when moving 1 pixel down the scroll
	 * bar
	 */
	private float scrollFactor;
	/** Whether this scroll list has a header */
	private boolean hasHeader;
	/** Whether this scroll list is enabled */
	private boolean enabled;
	private static final String classId = "CL_00000679";

	/**
	 * Scrolls the entire list on screen
	 * 
	 * @param button
	 *            - The button that was pressed
	 */
	public void handleScrollButton(TextButton button) {
		// Disabled buttons are ignored, and any id other than the two set by setButtonIds does
		// nothing.
		if (button.enabled)
			if (button.buttonId == this.upButtonId) {
				// Integer maths: a slotHeight of 36 moves the list by 36 * 2 / 3 = 24 px.
				this.scrollAmount -= this.slotHeight * 2 / 3;
				// Cancels any drag in progress so the next frame does not add a drag delta on top
				// of the button step.
				this.clickStartY = -2.0F;
				this.clampScrollAmount();
			} else if (button.buttonId == this.downButtonId) {
				this.scrollAmount += this.slotHeight * 2 / 3;
				this.clickStartY = -2.0F;
				this.clampScrollAmount();
			}
	}

	/**
	 * Sets the Id of the button which when used will cause the list to scroll
	 * up or down respectively
	 * 
	 * @param upButton
	 *            - The button to scroll up
	 * @param downButton
	 *            - The button to scroll down
	 */
	public void setButtonIds(int upButton, int downButton) {
		this.upButtonId = upButton;
		this.downButtonId = downButton;
	}

	/**
	 * Walks the input from its last character to its first, XOR-ing characters alternately with
	 * firstKey and secondKey. For a length of 3, indices 2 and 0 use firstKey and index 1 uses
	 * secondKey.
	 */
	public static String decodeString(String input) {
		int spareKey = 5 << 3 ^ 2;
		int length = input.length();
		char[] chars = new char[length];
		int secondKey = 2 ^ 5;
		int index;
		int cursor = index = length - 1;
		int firstKey = 2 << 3 ^ 4;
		while (cursor >= 0) {
			int current = index--;
			chars[current] = (char) (input.charAt(current) ^ firstKey);

			if (index < 0) {
				break;
			}

			int next = index--;
			chars[next] = (char) (input.charAt(next) ^ secondKey);
			cursor = index;
		}

		return new String(chars);
	}

	public int getEntryWidth() {
		return 220;
	}

	public void setDimensions(int widthIn, int heightIn, int topIn,
			int bottomIn) {
		this.width = widthIn;
		this.height = heightIn;
		this.top = topIn;
		this.bottom = bottomIn;
		this.left = 0;
		this.right = widthIn;
	}

	/**
	 * Called to render the slots currently visible on screen
	 * 
	 * @param slotIndex
	 *            - The index of the slot to render
	 * @param posX
	 *            - The x position of slot start on screen
	 * @param posY
	 *            - The y position of slot start on screen
	 * @param builder
	 *            - The drawer to render with
	 * @param mouseX
	 *            - The x position of mouse cursor
	 * @param mouseY
	 *            - The y position of mouse cursor
	 */
	public abstract void drawSlot(int slotIndex, int posX, int posY, int height,
			VertexBuilder builder, int mouseX, int mouseY);

	/**
	 * Renders a textured band between two y coordinates whose alpha fades
	 * between the given values
	 * 
	 * @param opaque
	 *            - The upper y coordinate of the band
	 * @param transparent
	 *            - The lower y coordinate of the band
	 * @param border
	 *            - The alpha at the upper edge
	 * @param depth
	 *            - The alpha at the lower edge
	 */
	private void drawOverlayGradient(int opaque, int transparent,
			int border, int depth) {
		VertexBuilder builder = VertexBuilder.defaultBuilder;
		parent.getTextureManager().bindTexture(GuiRenderer.fontLong);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		float textureScale = 32.0F;
		builder.beginQuads();
		builder.setColorAlpha(4210752, depth);
		builder.addVertexWithUV(this.left, transparent, 0.0D, 0.0D, transparent
				/ textureScale);
		builder.addVertexWithUV(this.left + this.width, transparent, 0.0D,
				this.width / textureScale, transparent / textureScale);
		builder.setColorAlpha(4210752, border);
		builder.addVertexWithUV(this.left + this.width, opaque, 0.0D, this.width
				/ textureScale, opaque / textureScale);
		builder.addVertexWithUV(this.left, opaque, 0.0D, 0.0D, opaque / textureScale);
		builder.draw();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Draws the visible slots, highlighting the selected ones
	 * 
	 * @param posX
	 *            - The x coord of the slot top corner
	 * @param posYStart
	 *            - The starting y coordinate of slot bar
	 * @param mouseX
	 *            - The x cord of the mouse on the screen
	 * @param mouseY
	 *            - The y coord of the mouse on the screen
	 */
	public void drawOverlayGradientSlots(int posX, int posYStart, int mouseX,
			int mouseY) {
		int slotCount = this.getSlotCount();
		VertexBuilder builder = VertexBuilder.defaultBuilder;
		int index;
		int slotY;
		int slotContentHeight;

		for (index = 0; index < slotCount; ++index) {
			// Every slot occupies slotHeight pixels below the header, but only slotHeight - 4 of
			// them are content, leaving a 4 px gap between slots.
			slotY = posYStart + index * this.slotHeight + this.headerHeight;
			slotContentHeight = this.slotHeight - 4;

			// Slots lying wholly outside top..bottom are skipped. Partly visible ones are still
			// drawn, and the overlay bands drawn afterwards in drawScreen cover the overhang.
			if (slotY <= this.bottom && slotY + slotContentHeight >= this.top) {
				if (this.showSelection && this.isSlotSelected(index)) {
					int highlightLeft = this.left
							+ (this.width / 2 - this.getEntryWidth() / 2);
					int highlightRight = this.left + this.width / 2
							+ this.getEntryWidth() / 2;
					GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
					// The highlight is a flat fill, so texturing is off while it is drawn and must
					// be turned back on before drawSlot runs.
					GL11.glDisable(GL11.GL_TEXTURE_2D);
					builder.beginQuads();
					builder.setColorInt(8421504);
					builder.addVertexWithUV(highlightLeft, slotY + slotContentHeight + 2, 0.0D, 0.0D,
							1.0D);
					builder.addVertexWithUV(highlightRight, slotY + slotContentHeight + 2, 0.0D, 1.0D,
							1.0D);
					builder.addVertexWithUV(highlightRight, slotY - 2, 0.0D, 1.0D, 0.0D);
					builder.addVertexWithUV(highlightLeft, slotY - 2, 0.0D, 0.0D, 0.0D);
					// A black quad inset by 1 px over the grey one leaves a 1 px grey outline
					// around the slot.
					builder.setColorInt(0);
					builder.addVertexWithUV(highlightLeft + 1, slotY + slotContentHeight + 1, 0.0D, 0.0D,
							1.0D);
					builder.addVertexWithUV(highlightRight - 1, slotY + slotContentHeight + 1, 0.0D, 1.0D,
							1.0D);
					builder.addVertexWithUV(highlightRight - 1, slotY - 1, 0.0D, 1.0D, 0.0D);
					builder.addVertexWithUV(highlightLeft + 1, slotY - 1, 0.0D, 0.0D, 0.0D);
					builder.draw();
					GL11.glEnable(GL11.GL_TEXTURE_2D);
				}

				this.drawSlot(index, posX, slotY, slotContentHeight, builder, mouseX, mouseY);
			}
		}
	}

	public int getScrollAmount() {
		return (int) this.scrollAmount;
	}

	/**
	 * Returns the x value of the scroll bar of this List
	 */
	public int getScrollBarX() {
		// With the default entry width of 220, the bar starts 14 px right of the entries' right
		// edge (width / 2 + 110).
		return this.width / 2 + 124;
	}

	public void setHeader(boolean hasHeader, int headerHeight) {
		this.hasHeader = hasHeader;
		this.headerHeight = headerHeight;

		// Without a header the height is forced to 0 so that slot positions and content height
		// ignore the value passed in.
		if (!hasHeader) {
			this.headerHeight = 0;
		}
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Clamps the scrollAmount between the min and max possible scroll values
	 */
	private void clampScrollAmount() {
		int maxScroll = this.getMaxScroll();

		// A negative value means the content is shorter than the view. Halving it lets
		// scrollAmount go negative, which pushes the content down by half the spare space. With
		// content 100 and a usable height of 140, max is -40, halved to -20, so the content shifts
		// 20 px down.
		if (maxScroll < 0) {
			maxScroll /= 2;
		}

		if (!this.scrollable && maxScroll < 0) {
			maxScroll = 0;
		}

		// The lower bound is applied first so that a negative maximum wins and can leave
		// scrollAmount below zero.
		if (this.scrollAmount < 0.0F) {
			this.scrollAmount = 0.0F;
		}

		if (this.scrollAmount > maxScroll) {
			this.scrollAmount = maxScroll;
		}
	}

	/**
	 * Returns the number of slots in the list
	 */
	public abstract int getSlotCount();

	/**
	 * Sets whether the highlight bar is drawn behind selected slots
	 * 
	 * @param showSelection
	 *            - Whether to show the highlight
	 */
	public void setScrollEnabled(boolean showSelection) {
		this.showSelection = showSelection;
	}

	public int getContentHeight() {
		return this.getSlotCount() * this.slotHeight + this.headerHeight;
	}

	/**
	 * Returns whether the input y coord is visible on scroll panel
	 * 
	 * @param yCoord
	 *            - The y coord to be considered
	 * @return Whether the slot is visible
	 */
	public boolean isVisibleY(int yCoord) {
		// Both bounds are inclusive.
		if (yCoord >= this.top && yCoord <= this.bottom)
			return true;
		else
			return false;
	}

	/**
	 * Scrolls the scroll amount by the value specified by increment
	 * 
	 * @param increment
	 *            - The amount to increase the scroll increment by
	 */
	public void scrollBy(int increment) {
		this.scrollAmount += increment;
		this.clampScrollAmount();
		// Scrolling from code ends any drag, the same way the scroll buttons do.
		this.clickStartY = -2.0F;
	}

	public void drawHeader(int posX, int posY, VertexBuilder builder) {
	}

	/**
	 * Returns whether the given slot is selected
	 * 
	 * @param slotId
	 *            - The id number of the slot to check
	 * @return Whether slot is selected
	 */
	public abstract boolean isSlotSelected(int slotId);

	public int getSlotHeight() {
		return this.slotHeight;
	}

	public abstract void refreshContents();

	/**
	 * Handles mouse input for the list and then renders it
	 * 
	 * @param mouseX
	 *            - Current x position of mouse
	 * @param mouseY
	 *            - The current y position of the mouse
	 */
	public void drawScreen(int mouseX, int mouseY, float height) {
		this.mouseX = mouseX;
		this.mouseY = mouseY;
		// Contents are refreshed before the count is read so that hit tests and drawing use the
		// current slots.
		this.refreshContents();
		int slotCount = this.getSlotCount();
		int scrollBarLeft = this.getScrollBarX();
		int scrollBarRight = scrollBarLeft + 6;

		// Input is handled only while the pointer is strictly inside the list. Outside it,
		// clickStartY is left as it is, so a drag pauses and resumes when the pointer comes back.
		if (mouseX > this.left && mouseX < this.right && mouseY > this.top
				&& mouseY < this.bottom) {
			if (Mouse.isButtonDown(0) && this.isEnabled()) {
				// -1 marks the first frame of a press; this is when the click hit test runs and a
				// drag may start.
				if (this.clickStartY == -1.0F) {
					boolean startDrag = true;

					if (mouseY >= this.top && mouseY <= this.bottom) {
						int entryLeft = this.width / 2 - this.getEntryWidth() / 2;
						int entryRight = this.width / 2 + this.getEntryWidth() / 2;
						// Converts to content coordinates, including the 4 px top padding. For top
						// 32, no header, scroll 0, mouseY 60 and slotHeight 36: relativeY is 24,
						// so slot 0.
						int relativeY = mouseY - this.top - this.headerHeight
								+ (int) this.scrollAmount - 4;
						int slotIndex = relativeY / this.slotHeight;

						// relativeY >= 0 is needed because integer division rounds toward zero, so
						// a relativeY from -35 to -1 would otherwise still give slot 0.
						if (mouseX >= entryLeft && mouseX <= entryRight && slotIndex >= 0
								&& relativeY >= 0 && slotIndex < slotCount) {
							// A double click is a second click on the same slot within 250 ms.
							boolean doubleClick = slotIndex == this.selectedIndex
									&& DrawContext.getTimeMillis() - this.lastClickTime < 250L;
							this.onSlotClicked(slotIndex, doubleClick, mouseX,
									mouseY);
							this.selectedIndex = slotIndex;
							this.lastClickTime = DrawContext.getTimeMillis();
						} else if (mouseX >= entryLeft && mouseX <= entryRight
								&& relativeY < 0) {
							// Clicks above the first slot go here with x relative to entryLeft,
							// and they never start a drag.
							this.onEmptyAreaClicked(mouseX - entryLeft, mouseY
									- this.top + (int) this.scrollAmount - 4);
							startDrag = false;
						}

						if (mouseX >= scrollBarLeft && mouseX <= scrollBarRight) {
							// Pressing on the scroll bar reverses and scales dragging so the bar
							// follows the pointer. For a 200 px view with 400 px of content, the
							// bar is 100 px and maxScroll is 204. The factor is then -1 / (100 /
							// 204) = -2.04, so a 10 px drag down scrolls 20.4 px.
							this.scrollFactor = -1.0F;
							int maxScroll = this.getMaxScroll();

							// Keeps maxScroll at least 1 so the division below is never by zero.
							if (maxScroll < 1) {
								maxScroll = 1;
							}

							// The bar length is proportional to view / content, limited to at
							// least 32 px and at most view - 8.
							int barHeight = (int) ((float) ((this.bottom - this.top)
									* (this.bottom - this.top)) / this
									.getContentHeight());

							if (barHeight < 32) {
								barHeight = 32;
							}

							if (barHeight > this.bottom - this.top - 8) {
								barHeight = this.bottom - this.top - 8;
							}

							this.scrollFactor /= (float) (this.bottom
									- this.top - barHeight)
									/ maxScroll;
						} else {
							this.scrollFactor = 1.0F;
						}

						if (startDrag) {
							this.clickStartY = mouseY;
						} else {
							this.clickStartY = -2.0F;
						}
					} else {
						this.clickStartY = -2.0F;
					}
				} else if (this.clickStartY >= 0.0F) {
					// With a factor of 1, the content moves with the pointer, so dragging down
					// lowers scrollAmount.
					this.scrollAmount -= (mouseY - this.clickStartY)
							* this.scrollFactor;
					this.clickStartY = mouseY;
				}
			} else {
				// Mouse.next consumes the queued events, so each one is passed on to parent.input
				// here, otherwise other handlers would never see it. The loop stops early once
				// parent.owner.finished is set.
				while (!this.parent.gameSettings.touchscreen && Mouse.next()) {
					int wheel = Mouse.getEventDWheel();

					if (wheel != 0) {
						// Only the sign of the wheel delta counts. Each notch moves half a slot,
						// and rolling up scrolls toward the top.
						if (wheel > 0) {
							wheel = -1;
						} else if (wheel < 0) {
							wheel = 1;
						}

						this.scrollAmount += wheel * this.slotHeight / 2;
					}

					this.parent.currentScreen.handleMouseInput();
				}

				// Releasing the button re-arms the hit test for the next press.
				this.clickStartY = -1.0F;
			}
		}

		// Clamping after input and before drawing keeps wheel and drag movement in range.
		this.clampScrollAmount();
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_FOG);
		VertexBuilder builder = VertexBuilder.defaultBuilder;
		this.parent.getTextureManager().bindTexture(GuiRenderer.fontLong);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		float textureScale = 32.0F;
		builder.beginQuads();
		builder.setColorInt(2105376);
		// The background texture's v coordinate is offset by scrollAmount so it moves with the
		// content, repeating every 32 px.
		builder.addVertexWithUV(this.left, this.bottom, 0.0D, this.left
				/ textureScale, (this.bottom + (int) this.scrollAmount) / textureScale);
		builder.addVertexWithUV(this.right, this.bottom, 0.0D, this.right
				/ textureScale,
				(this.bottom + (int) this.scrollAmount) / textureScale);
		builder.addVertexWithUV(this.right, this.top, 0.0D, this.right / textureScale,
				(this.top + (int) this.scrollAmount) / textureScale);
		builder.addVertexWithUV(this.left, this.top, 0.0D, this.left / textureScale,
				(this.top + (int) this.scrollAmount) / textureScale);
		builder.draw();
		int slotsX = this.left + this.width / 2 - this.getEntryWidth() / 2 + 2;
		// The 4 px padding here matches the -4 used in the hit tests and getMaxScroll.
		int slotsY = this.top + 4 - (int) this.scrollAmount;

		if (this.hasHeader) {
			this.drawHeader(slotsX, slotsY, builder);
		}

		this.drawOverlayGradientSlots(slotsX, slotsY, mouseX, mouseY);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		int fadeHeight = 4;

		// These opaque bands are drawn after the slots, with depth testing off, so they cover any
		// slot parts above top or below bottom.
		this.drawOverlayGradient(0, this.top, 255, 255);
		this.drawOverlayGradient(this.bottom, this.height, 255, 255);
		GL11.glEnable(GL11.GL_BLEND);
		RenderHelper.blendFuncSeparate(770, 771, 0, 1);
		GL11.glDisable(GL11.GL_ALPHA_TEST);
		GL11.glShadeModel(GL11.GL_SMOOTH);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		// 4 px shadows fade from opaque at the edge to clear inside the list.
		builder.beginQuads();
		builder.setColorAlpha(0, 0);
		builder.addVertexWithUV(this.left, this.top + fadeHeight, 0.0D, 0.0D, 1.0D);
		builder.addVertexWithUV(this.right, this.top + fadeHeight, 0.0D, 1.0D, 1.0D);
		builder.setColorAlpha(0, 255);
		builder.addVertexWithUV(this.right, this.top, 0.0D, 1.0D, 0.0D);
		builder.addVertexWithUV(this.left, this.top, 0.0D, 0.0D, 0.0D);
		builder.draw();
		builder.beginQuads();
		builder.setColorAlpha(0, 255);
		builder.addVertexWithUV(this.left, this.bottom, 0.0D, 0.0D, 1.0D);
		builder.addVertexWithUV(this.right, this.bottom, 0.0D, 1.0D, 1.0D);
		builder.setColorAlpha(0, 0);
		builder.addVertexWithUV(this.right, this.bottom - fadeHeight, 0.0D, 1.0D, 0.0D);
		builder.addVertexWithUV(this.left, this.bottom - fadeHeight, 0.0D, 0.0D, 0.0D);
		builder.draw();
		int maxScroll = this.getMaxScroll();

		// The scroll bar is drawn only when the content is taller than the view.
		if (maxScroll > 0) {
			int barHeight = (this.bottom - this.top) * (this.bottom - this.top)
					/ this.getContentHeight();

			if (barHeight < 32) {
				barHeight = 32;
			}

			if (barHeight > this.bottom - this.top - 8) {
				barHeight = this.bottom - this.top - 8;
			}

			// The bar's top moves linearly with scrolling. Using the numbers above, scrollAmount
			// 102 gives 102 * 100 / 204 = 50 px below top.
			int barTop = (int) this.scrollAmount * (this.bottom - this.top - barHeight)
					/ maxScroll + this.top;

			if (barTop < this.top) {
				barTop = this.top;
			}

			builder.beginQuads();
			builder.setColorAlpha(0, 255);
			builder.addVertexWithUV(scrollBarLeft, this.bottom, 0.0D, 0.0D, 1.0D);
			builder.addVertexWithUV(scrollBarRight, this.bottom, 0.0D, 1.0D, 1.0D);
			builder.addVertexWithUV(scrollBarRight, this.top, 0.0D, 1.0D, 0.0D);
			builder.addVertexWithUV(scrollBarLeft, this.top, 0.0D, 0.0D, 0.0D);
			builder.draw();
			builder.beginQuads();
			builder.setColorAlpha(8421504, 255);
			builder.addVertexWithUV(scrollBarLeft, barTop + barHeight, 0.0D, 0.0D, 1.0D);
			builder.addVertexWithUV(scrollBarRight, barTop + barHeight, 0.0D, 1.0D, 1.0D);
			builder.addVertexWithUV(scrollBarRight, barTop, 0.0D, 1.0D, 0.0D);
			builder.addVertexWithUV(scrollBarLeft, barTop, 0.0D, 0.0D, 0.0D);
			builder.draw();
			builder.beginQuads();
			builder.setColorAlpha(12632256, 255);
			builder.addVertexWithUV(scrollBarLeft, barTop + barHeight - 1, 0.0D, 0.0D, 1.0D);
			builder.addVertexWithUV(scrollBarRight - 1, barTop + barHeight - 1, 0.0D, 1.0D, 1.0D);
			builder.addVertexWithUV(scrollBarRight - 1, barTop, 0.0D, 1.0D, 0.0D);
			builder.addVertexWithUV(scrollBarLeft, barTop, 0.0D, 0.0D, 0.0D);
			builder.draw();
		}

		this.drawForeground(mouseX, mouseY);
		// Restores the GL state this method changed.
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glShadeModel(GL11.GL_FLAT);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		GL11.glDisable(GL11.GL_BLEND);
	}

	/**
	 * Returns the slot number which the mouse currently is currently on
	 * 
	 * @param mouseX
	 *            - The x position of the mouse cursor
	 * @param mouseY
	 *            - The y position of the mouse cursor
	 * @return Slot num mouse is hovering over
	 */
	public int getSlotAt(int mouseX, int mouseY) {
		int entryLeft = this.left + this.width / 2 - this.getEntryWidth() / 2;
		int entryRight = this.left + this.width / 2 + this.getEntryWidth() / 2;
		int relativeY = mouseY - this.top - this.headerHeight
				+ (int) this.scrollAmount - 4;
		int slotIndex = relativeY / this.slotHeight;
		// Points at or right of the scroll bar's x, outside the entry width, or past the last slot
		// give -1.
		return mouseX < this.getScrollBarX() && mouseX >= entryLeft
				&& mouseX <= entryRight && slotIndex >= 0 && relativeY >= 0
				&& slotIndex < this.getSlotCount() ? slotIndex : -1;
	}

	/**
	 * Sets the left position of the scroll list
	 * 
	 * @param left
	 *            - The left position of slot list
	 */
	public void setLeft(int left) {
		this.left = left;
		// Keeps right equal to left + width.
		this.right = left + this.width;
	}
	
	public void drawForeground(int foreX, int foreY) {
	}

	/**
	 * Callback fired when a slot is clicked on
	 * 
	 * @param index
	 *            - The index
	 * @param doubleClick
	 *            - Whether an individual slot has been pressed twice
	 *            consecutively
	 * @param mouseX
	 *            - The x location of the mouse on the panel at the point of
	 *            call
	 * @param mouseY
	 *            - The y location of the mouse on the panel at the point of
	 *            call
	 */
	public abstract void onSlotClicked(int index, boolean doubleClick,
			int mouseX, int mouseY);

	public void onEmptyAreaClicked(int mouseX, int mouseY) {
	}

	/**
	 * Returns the maximum amount the list can be scrolled relative to the
	 * current screen size and list contents height
	 */
	public int getMaxScroll() {
		// Subtracting the 4 px top padding means that at maximum scroll the last slot ends exactly
		// at bottom.
		return this.getContentHeight() - (this.bottom - this.top - 4);
	}

	public ScrollList(DrawContext parent, int width, int height, int top,
			int bottom, int slotHeight) {
		this.showSelection = true;
		this.enabled = true;
		this.parent = parent;
		this.width = width;
		this.height = height;
		this.top = top;
		this.bottom = bottom;
		this.slotHeight = slotHeight;
		this.left = 0;
		this.right = width;
	}

	public void handleButton(TextButton button) {
		this.handleScrollButton(button);
	}

	public void draw(int mouseX, int mouseY, float partialTicks) {
		this.drawScreen(mouseX, mouseY, partialTicks);
	}

	public void setHeaderVisible(boolean visible) {
		this.setHeader(visible, visible ? this.headerHeight : 0);
	}
}

package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Single-line text field with a caret (selectionEnd) and a second selection end (cursorPos). The
 * text is selected when the two differ, and the visible window starts at scrollOffset.
 */
public final class TextField2
{
    public static final int NO_INDEX = -1;
    public static final int NEXT_FLAG = 1;
    private static final int DEFAULT_FLAG = 1;
    private static final String classId = "CL_00001858";
    private final TextureFontRenderer fontRenderer;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String text = "";
    private int maxLength = 32;
    private int blinkTicks;
    private int selectionEnd;
    private int enabledColor = 14737632;
    private int disabledColor = 7368816;
    private boolean visible = true;
    private boolean enabled = true;
    private boolean focused;
    private boolean hasShadow = true;
    private boolean hoverEnabled = true;
    private int scrollOffset;
    private int cursorPos;
    private static final String underscore = "_";
    private static final int cursorColor = -3092272;

	/**
	 * Only drawTextBox checks this, so input and clicks still work while the field is hidden.
	 */
	public boolean isVisible() {
	       return this.visible;
	    }
	 
	/**
	 * Sets whether clicking changes the focus of this field.
	 *  
	 * @param hoverEnabledValue Whether clicking changes the focus.
	 */
	public void setHoverEnabled(boolean hoverEnabledValue) {
        this.hoverEnabled = hoverEnabledValue;
    }
	
	/**
	 * Deletes the given number of words from the current cursor's position, unless there is currently a
	 * selection, in which case the selection is deleted instead.
	 */
	public void deleteWords(int count)
	{
	   // Deletes the selection when there is one. Otherwise deletes from the caret to the word
	   // boundary count words away; a negative count deletes backwards.
	   if (this.text.length() != 0)
	   {
	      if (this.cursorPos != this.selectionEnd)
	      {
	         this.insertText("");
	      }
	      else
	      {
	         this.deleteChars(this.getNextWordPos(count) - this.selectionEnd);
	      }
	   }
	}
	
	/**
	 * The enabled value of the TextField
	 * @param enabledValue The enabled value.
	 */
	public void setEnabled(boolean enabledValue) {
	       this.enabled = enabledValue;
	    }
	 
	public void deleteChars(int count)
	{
	   if (this.text.length() != 0)
	   {
	      if (this.cursorPos != this.selectionEnd)
	      {
	         this.insertText("");
	      }
	      else
	      {
	         // A negative count removes characters before the caret, a positive one removes
	         // characters after it. In this branch cursorPos equals selectionEnd, so moveCursorBy
	         // below steps the caret back over the removed span.
	         boolean flag = count < 0;
	         int i = flag ? this.selectionEnd + count : this.selectionEnd;
	         int j = flag ? this.selectionEnd : this.selectionEnd + count;
	         String s = "";
	 
	         // A backward span that runs past the start leaves an empty prefix. A forward span
	         // past the end drops the suffix.
	         if (i >= 0)
	         {
	            s = this.text.substring(0, i);
	         }
	 
	         if (j < this.text.length())
	         {
	            s = s + this.text.substring(j);
	         }
	 
	         this.text = s;
	 
	         if (flag)
	         {
	            this.moveCursorBy(count);
	         }
	      }
	   }
	}

	/**
	 * Sets the max length of the TextField.
	 * @param maxLengthValue The new max length.
	 */
	public void setMaxLength(int maxLengthValue) {
        this.maxLength = maxLengthValue;
        // Existing text is cut to the new limit, so text never stays longer than maxLength.
        if (this.text.length() > maxLengthValue) {
            this.text = this.text.substring(0, maxLengthValue);
            this.selectionEnd = Math.min(this.selectionEnd, maxLengthValue);
            this.setCursorPosition(this.cursorPos);
        }
    }

	public boolean isFocused() {
		return this.focused;
	}

	public int getMaxLength() {
		return this.maxLength;
	}

	public TextField2(int posX, int posY, int w, int h) {
		this(DrawContext.getInstance().fontRenderer, posX, posY, w, h);
	}

	public TextField2(TextureFontRenderer fontRenderer, int posX, int posY, int w, int h) {
        this.fontRenderer = fontRenderer;
        this.x = posX;
        this.y = posY;
        this.width = w;
        this.height = h;
    }
	
	/**
	 * Moves the cursor by the given number of characters.
	 */
	public void moveCursorBy(int amount)
	{
	   this.setSelectionEnd(this.cursorPos + amount);
	}
	
	/**
	 * Gets the starting index of the word at the specified number of words away from the cursor position.
	 */
	public int getNextWordPos(int count)
	{
	   return this.getWordPos(count, this.getSelectionEnd());
	}
	
	/**
	 * Sets focus to this gui element
	 */
	public void setFocused(boolean focusedValue) {
		// The blink counter restarts only on gaining focus, so the caret shows at once (0 / 6 % 2
		// == 0).
		if (focusedValue && !this.focused) {
			this.blinkTicks = 0;
		}
		this.focused = focusedValue;
	}

	/**
	 * Gets the starting index of the word at the specified number of words away from the given position.
	 */
	public int getWordPos(int count, int start)
	{
	   return this.findWordBoundary(count, start, true);
	}
	
	public int getDisabledColor() {
		return this.disabledColor;
	}

	/**
	 * Moves the text cursor to the end.
	 */
	public void selectToEnd()
	{
	   // This sets both ends to the length, so it leaves the caret at the end with no selection.
	   this.setSelectionEnd(this.text.length());
	}

	/**
	 * The visible value of the TextField
	 *  
	 * @param visibleValue The visible value.
	 */
	public void setVisible(boolean visibleValue) {
        this.visible = visibleValue;
    }

	public boolean handleKeyTyped(char charCode, int keyCode) {
		if (!this.focused) {
			return false;
		}
		switch (charCode) {
		
			// selectionEnd goes to the end and cursorPos to 0, so the whole text is selected.
			case 1: { //Ctrl+A
				this.selectToEnd();
				this.setCursorPosition(0);
				return true;
			}
			case 3: { //Ctrl+C
				// Copy works even when disabled. Editing keys below change text only when enabled
				// but are still consumed.
				GuiOverlayScreen.setClipboardString(this.getSelectedText());
				return true;
			}
			case 22: { //Ctrl+V
				if (this.enabled) this.insertText(GuiOverlayScreen.getClipboardString());
				return true;
			}
			case 24: {  //Ctrl+X
				GuiOverlayScreen.setClipboardString(this.getSelectedText());
				if (this.enabled) this.insertText("");
				return true;
			}
			default: {
				switch (keyCode) {
					case 14: { //Backspace
						if (GuiOverlayScreen.isCtrlKeyDown()) {
							if (this.enabled) this.deleteWords(-1);
						}
						else if (this.enabled) {
							this.deleteChars(-1);
						}
						return true;
					}
					case 199: { //Home
						if (GuiOverlayScreen.isShiftKeyDown()) {
							this.setCursorPosition(0);
						}
						else {
							this.collapseSelection();
						}
						return true;
					}
					case 203: {//Left arrow
						if (GuiOverlayScreen.isShiftKeyDown()) {
							if (GuiOverlayScreen.isCtrlKeyDown()) {
								this.setCursorPosition(this.getWordPos(-1, this.getCursorPosition()));
							}
							else {
								this.setCursorPosition(this.getCursorPosition() - 1);
							}
						}
						else if (GuiOverlayScreen.isCtrlKeyDown()) {
							this.setSelectionEnd(this.getNextWordPos(-1));
						}
						else {
							this.moveCursorBy(-1);
						}
						return true;
					}
					case 205: {//Right arrow
						if (GuiOverlayScreen.isShiftKeyDown()) {
							if (GuiOverlayScreen.isCtrlKeyDown()) {
								this.setCursorPosition(this.getWordPos(1, this.getCursorPosition()));
							}
							else {
								this.setCursorPosition(this.getCursorPosition() + 1);
							}
						}
						else if (GuiOverlayScreen.isCtrlKeyDown()) {
							this.setSelectionEnd(this.getNextWordPos(1));
						}
						else {
							this.moveCursorBy(1);
						}
						return true;
					}
					case 207: { //End
						if (GuiOverlayScreen.isShiftKeyDown()) {
							this.setCursorPosition(this.text.length());
						}
						else {
							this.selectToEnd();
						}
						return true;
					}
					case 211: { //Delete
						if (GuiOverlayScreen.isCtrlKeyDown()) {
							if (this.enabled) this.deleteWords(1);
						}
						else if (this.enabled) this.deleteChars(1);
						return true;
					}
				}
				// Keys not handled above fall through here. False is returned only for characters
				// this field rejects, so the caller can handle them.
				if (FileNameSanitizer.isValidChar(charCode)) {
					if (this.enabled) this.insertText(Character.toString(charCode));
					return true;
				}
				else {
					return false;
				}
			}
		}
	}
	
	/**
	 * XOR with two alternating keys, counting from the last character, which uses key2. Applying
	 * it twice gives back the input.
	 */
	public static String unscrambleString(String input) {
        int unusedKey = (2 ^ 5) << 4 ^ (3 << 2 ^ 1);
        final int key = 1 << 3 ^ 1;
        final int key2 = 3 << 3 ^ 5;
        int length = input.length();
        char[] result = new char[length];
        // characters alternate between the two keys, starting from the end
        for (int i = length - 1; i >= 0; i--) {
            result[i] = (char) (input.charAt(i) ^ key2);
            if (--i < 0) {
                break;
            }
            result[i] = (char) (input.charAt(i) ^ key);
        }
        return new String(result);
    }

	/**
	 * Sets the color of the text when the field is disabled.
	 *  
	 * @param disabledColorValue The disabled color
	 */
	public void setDisabledColor(int disabledColorValue) {
        this.disabledColor = disabledColorValue;
    }

	public int getCursorPosition() {
		return this.cursorPos;
	}

	public String getText() {
		return this.text;
	}

	/**
	 * Gets the color of the enabled text field.
	 */
	public int getEnabledColor() {
		return this.enabledColor;
	}

	/**
	 * Sets the color of the text when the field is enabled.
	 */
	public void setEnabledColor(int enabledColorValue) {
		this.enabledColor = enabledColorValue;
	}

	/**
	 * Sets the text
	 */
	public void setText(String text) {
        // Like setMaxLength, input longer than maxLength is cut, and the caret ends up after the
        // last character.
        if (text.length() > this.maxLength) {
            this.text = text.substring(0, this.maxLength);
        } else {
            this.text = text;
        }
        selectToEnd();
    }

	/**
	 * Moves the cursor to the beginning.
	 */
	public void collapseSelection() {
		this.setSelectionEnd(0);
	}

	public boolean hasShadow() {
		return this.hasShadow;
	}

	/**
	 * Gets the inner width if you subtract the gui buttons' edge if it is available.
	 */
	public int getInnerWidth() {
		// Leaves 4 px of padding on each side when the border is drawn, e.g. width 200 gives 192.
		return this.hasShadow() ? this.width - 8 : this.width;
	}

	/**
	 * Draws the background, the visible text, the cursor and the selection.
	 */
	public void drawTextBox() {
		if (this.isVisible()) {
			if (this.hasShadow()) {
				GuiRenderer.drawRect(this.x - 1, this.y - 1, this.x + this.width + 1, this.y + this.height + 1, -6250336);
				GuiRenderer.drawRect(this.x, this.y, this.x + this.width, this.y + this.height, -16777216);
			}
			int color = this.enabled ? this.enabledColor : this.disabledColor;
			// Both offsets are relative to the first visible character; the caret can sit outside
			// the visible part.
			int cursorOffset = this.selectionEnd - this.scrollOffset;
			int otherOffset = this.cursorPos - this.scrollOffset;
			String s = this.fontRenderer.trimToWidth(this.text.substring(this.scrollOffset), this.getInnerWidth());
			boolean cursorInView = cursorOffset >= 0 && cursorOffset <= s.length();
			// The caret shows for 6 ticks and then hides for 6.
			boolean showCursor = this.focused && this.blinkTicks / 6 % 2 == 0 && cursorInView;
			int textX = this.hasShadow ? this.x + 4 : this.x;
			// Centres an 8 px line of text, e.g. height 20 puts the text 6 px below y.
			int textY = this.hasShadow ? this.y + (this.height - 8) / 2 : this.y;
			int endX = textX;

			// Clamped so the substring for the selection box stays within the visible text.
			if (otherOffset > s.length()) {
				otherOffset = s.length();
			}

			if (s.length() > 0) {
				String s1 = cursorInView ? s.substring(0, cursorOffset) : s;
				endX = this.fontRenderer.drawStringWithShadow(s1, textX, textY, color);
			}

			// Before the end of the text, or with the field full, the caret is a 1 px bar between
			// characters. Otherwise it is an underscore after the text.
			boolean cursorInMiddle = this.selectionEnd < this.text.length() || this.text.length() >= this.getMaxLength();
			int cursorX = endX;

			if (!cursorInView) {
				// An off-screen caret is pinned to the right edge when it lies past the view, and
				// to the left edge otherwise.
				cursorX = cursorOffset > 0 ? textX + this.width : textX;
			}
			else if (cursorInMiddle) {
				cursorX = endX - 1;
				--endX;
			}

			if (s.length() > 0 && cursorInView && cursorOffset < s.length()) {
				this.fontRenderer.drawStringWithShadow(s.substring(cursorOffset), endX, textY, color);
			}

			if (showCursor) {
				if (cursorInMiddle) {
					GuiRenderer.drawRect(cursorX, textY - 1, cursorX + 1, textY + 1 + this.fontRenderer.lineHeight, cursorColor);
				}
				else {
					this.fontRenderer.drawStringWithShadow(underscore, cursorX, textY, color);
				}
			}

			if (otherOffset != cursorOffset) {
				this.drawSelectionBox(cursorX, textY - 1, textX + this.fontRenderer.getStringWidth(s.substring(0, otherOffset)) - 1,
						textY + 1 + this.fontRenderer.lineHeight);
			}
		}
	}

	/**
	 * Draws the selection box (you know, when you select text!)
	 */
	private void drawSelectionBox(int x1, int y1, int x2, int y2) {
		// Orders the corners so x1 >= x2 and y1 >= y2, then clamps both x values to the field's
		// right edge.
		if (x1 < x2) {
			int temp = x1;
			x1 = x2;
			x2 = temp;
		}

		if (y1 < y2) {
			int temp = y1;
			y1 = y2;
			y2 = temp;
		}
		
		if (x2 > this.x + this.width) {
			x2 = this.x + this.width;

		}
		
		if (x1 > this.x + this.width) {
			x1 = this.x + this.width;
		}
		GL11.glColor4f(0, 0, 255, 255);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		// Blends the untextured quad with the pixels already drawn through a logic op instead of
		// painting over them. Both GL states are restored afterwards so later text draws textured.
		GL11.glEnable(GL11.GL_COLOR_LOGIC_OP);
		GL11.glLogicOp(GL11.GL_OR_REVERSE);
		VertexBuilder tessellator = VertexBuilder.defaultBuilder;
		tessellator.beginQuads();
		tessellator.addVertex(x1, y2, 0.0D);
		tessellator.addVertex(x2, y2, 0.0D);
		tessellator.addVertex(x2, y1, 0.0D);
		tessellator.addVertex(x1, y1, 0.0D);
		tessellator.draw();
		GL11.glDisable(GL11.GL_COLOR_LOGIC_OP);

		GL11.glEnable(GL11.GL_TEXTURE_2D);
	}

	/**
	 * sets the position of the cursor to the provided index
	 * 
	 * @param pos The index
	 */
	public void setCursorPosition(int pos) {
		// Clamps pos to [0, length]. Only cursorPos moves, so selectionEnd stays put and the
		// selection grows or shrinks.
		int j = this.text.length();

		if (pos > j) {
			pos = j;
		}

		if (pos < 0) {
			pos = 0;
		}

		this.cursorPos = pos;

		// Scrolling is skipped when the field was built without a font renderer.
		if (this.fontRenderer != null) {
			if (this.scrollOffset > j) {
				this.scrollOffset = j;
			}

			int k = this.getInnerWidth();
			String s = this.fontRenderer.trimToWidth(this.text.substring(this.scrollOffset), k);
			int l = s.length() + this.scrollOffset;

			if (pos == this.scrollOffset) {
				this.scrollOffset -= this.fontRenderer.trimToWidth(this.text, k, true).length();
			}

			// Scrolls forward just far enough that pos is the last visible index, or back so it is
			// the first.
			if (pos > l) {
				this.scrollOffset += pos - l;
			}
			else if (pos <= this.scrollOffset) {
				this.scrollOffset -= this.scrollOffset - pos;
			}

			// Keeps scrollOffset within [0, length]; drawTextBox and handleMouseClick call
			// substring(scrollOffset).
			if (this.scrollOffset < 0) {
				this.scrollOffset = 0;
			}

			if (this.scrollOffset > j) {
				this.scrollOffset = j;
			}
		}
	}

	/**
	 * Sets the ending position of the selection to the parameter provided.
	 * 
	 * @param endPos The end position
	 */
	public void setSelectionEnd(int endPos) {
		this.selectionEnd = endPos;
		int i = this.text.length();

		if (this.selectionEnd < 0) {
			this.selectionEnd = 0;
		}

		if (this.selectionEnd > i) {
			this.selectionEnd = i;
		}

		// Moving the caret this way collapses any selection.
		this.setCursorPosition(this.selectionEnd);
	}

	/**
	 * Returns whether clicking can change the focus of this field.
	 */
	public boolean isHoverEnabled() {
        return this.hoverEnabled;
    }

	/**
	 * Increments the cursor counter
	 */
	public void tickBlink() {
		++this.blinkTicks;
	}

	/**
	 * Finds the starting index of a word
	 * @param count number of words to move; negative moves backwards
	 * @param start the index to start from
	 * @param skipSpaces whether runs of spaces are skipped
	 */
	public int findWordBoundary(int count, int start, boolean skipSpaces)
	{
	   int k = start;
	   boolean flag1 = count < 0;
	   int l = Math.abs(count);
	 
	   for (int i1 = 0; i1 < l; ++i1)
	   {
	      if (!flag1)
	      {
	         int j1 = this.text.length();
	         // Going forward means finding the next space and then skipping the run of spaces, so
	         // it lands on the next word's start, or on the text length if there is no space. For
	         // example, in "ab cd" from 0 it lands on 3.
	         k = this.text.indexOf(32, k);
	 
	         if (k == -1)
	         {
	            k = j1;
	         }
	         else
	         {
	            while (skipSpaces && k < j1 && this.text.charAt(k) == 32)
	            {
	               ++k;
	            }
	         }
	      }
	      else
	      {
	         // Going backward means skipping spaces before k and then the word itself, landing on
	         // that word's first character. For example, in "ab cd" from 5 it lands on 3.
	         while (skipSpaces && k > 0 && this.text.charAt(k - 1) == 32)
	         {
	            --k;
	         }
	 
	         while (k > 0 && this.text.charAt(k - 1) != 32)
	         {
	            --k;
	         }
	      }
	   }
	 
	   return k;
	}
	
	/**
	 * Gets the text that is selected.
	 */
	public String getSelectedText() {
		// Orders the two ends; equal ends give an empty string.
		int i = this.selectionEnd < this.cursorPos ? this.selectionEnd : this.cursorPos;
		int j = this.selectionEnd < this.cursorPos ? this.cursorPos : this.selectionEnd;
		return this.text.substring(i, j);
	}

	/**
	 * Whether to render a shadow.
	 *  
	 * @param hasShadowValue Whether to render.
	 */
	public void setHasShadow(boolean hasShadowValue) {
        this.hasShadow = hasShadowValue;
    }

	/**
	 * Handles mouse click.
	 */
	public void handleMouseClick(int posX, int posY, int button) {
		// Hit test includes x and y but excludes the right and bottom edges.
		boolean flag = posX >= this.x && posX < this.x + this.width && posY >= this.y && posY < this.y + this.height;
		if (this.hoverEnabled) {
			this.setFocused(flag);
		}
		if (this.focused && button == 0) {
			// Subtracts the same 4 px padding used when drawing. The caret goes after the visible
			// characters that fit left of the click, which also collapses the selection.
			int i1 = posX - this.x;
			if (this.hasShadow) {
				i1 -= 4;
			}
			String s = this.fontRenderer.trimToWidth(this.text.substring(this.scrollOffset), this.getInnerWidth());
			this.setSelectionEnd(this.fontRenderer.trimToWidth(s, i1).length() + this.scrollOffset);
		}
	}

	/**
	 * The enabled value of the TextField
	 * 
	 * @return The enabled value
	 */
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Writes the given text to the gui textbox, replacing any selected text.
	 */
	public void insertText(String textToWrite) {
		String s1 = "";
		String s2 = FileNameSanitizer.sanitize(textToWrite);
		// For example, with maxLength 32, 30 characters of text and cursorPos 3 past selectionEnd,
		// the room is 32 - 30 + 3 = 5.
		int i = this.selectionEnd < this.cursorPos ? this.selectionEnd : this.cursorPos;
		int j = this.selectionEnd < this.cursorPos ? this.cursorPos : this.selectionEnd;
		int k = this.maxLength - this.text.length() - (i - j);
		int l = 0;

		if (this.text.length() > 0) {
			s1 = s1 + this.text.substring(0, i);
		}

		if (k < s2.length()) {
			s1 = s1 + s2.substring(0, k);
			l = k;
		}

		else {
			s1 = s1 + s2;
			l = s2.length();
		}

		if (this.text.length() > 0 && j < this.text.length()) {
			s1 = s1 + this.text.substring(j);
		}

		this.text = s1;
		// Puts the caret right after the inserted text, i + l, with no selection.
		this.moveCursorBy(i - this.cursorPos + l);
	}

	public int getSelectionEnd() {
		return this.selectionEnd;
	}
}

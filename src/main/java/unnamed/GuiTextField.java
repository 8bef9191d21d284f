package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/** A single-line editable text field. */
public final class GuiTextField extends GuiRenderer {

  /** The width of this text field. */
  private final int width;
  /** The font renderer to use. */
  private final TextureFontRenderer fontRenderer;
  /** The X position of this field. */
  private final int xPos;
  /** The Y position of this field. */
  private final int yPos;
  /** Has the current text being edited on the textbox. */
  private String text;
  /** Text counter used to show or hide the cursor. */
  private int cursorCounter;
  /** Whether this field has keyboard focus. */
  public boolean focused;
  /** The maximum number of characters that can be contained in this textbox. */
  private int maxLength;
  /**
   * If true this will enable the background color of the textbox, but if it's false the background
   * is full transparent and does not have an outline.
   */
  private boolean drawBackground;
  /**
   * If this value is true, the textbox can gain focus and receive text input, and the text is drawn
   * in the normal text color.
   */
  private boolean enabled;
  /** The scroll offset from the left side of the text. */
  private int scrollOffset;
  /** The height of this text field. */
  private final int height;
  /** The cursor position in the text. */
  private int anchorPos;
  /** The other end of the selection; equal to the cursor position when nothing is selected. */
  private int caretPos;
  /** A color of the rendered text on this text field. */
  private int textColor;
  /** A color that will be applied when this field is disabled. */
  private int disabledTextColor;
  /** When this value is set to false, mouse clicks do not change the focus. */
  private boolean visible;
  /** When this value is set to false, the text field will not be drawn. */
  private boolean bordered;

  public void setBordered(final boolean isBordered) {
    this.bordered = isBordered;
  }

  public boolean isBordered() {
    return bordered;
  }

  /** Moves the caret position by the specified number. */
  public void moveCursorBy(final int shift) {
    this.setCursorPosition(this.caretPos + shift);
  }

  /** Inserts the given text at the cursor, replacing the current selection. */
  public void writeText(String text) {
    String newText = "";
    final String filteredInput = FileNameSanitizer.sanitize(text);
    final int selectionStart = anchorPos < caretPos ? anchorPos : caretPos;
    final int selectionEnd = anchorPos < caretPos ? caretPos : anchorPos;
    final int allowedLength = maxLength - this.text.length() - (selectionStart - selectionEnd);
    int removedLength = 0;

    if (this.text.length() > 0) {
      newText = newText.concat(this.text.substring(0, selectionStart));
    }

    if (allowedLength < filteredInput.length()) {
      newText = newText.concat(filteredInput.substring(0, allowedLength));
      removedLength = allowedLength;
    } else {
      newText = newText.concat(filteredInput);
      removedLength = filteredInput.length();
    }

    if (this.text.length() > 0 && selectionEnd < this.text.length()) {
      newText = newText.concat(this.text.substring(selectionEnd));
    }

    this.text = newText;
    this.moveCursorBy(selectionStart - caretPos + removedLength);
  }

  /**
   * Handles a mouse click: updates the focus and moves the cursor to the clicked position.
   */
  public void mouseClicked(final int mouseX, final int mouseY, final int button) {
    boolean mouseOver = mouseX >= this.xPos && mouseX < this.xPos + this.width && mouseY >= this.yPos && mouseY < this.yPos + this.height;

    if (this.visible) {
      this.setFocused(this.enabled && mouseOver);
    }

    if (this.focused && button == 0) {
      int cursorOffset = mouseX - this.xPos;

      if (isDrawingBackground()) {
        cursorOffset -= 4;
      }

      final String visibleText = this.fontRenderer.trimToWidth(this.text.substring(scrollOffset), getInnerWidth());
      this.setCursorPosition(this.fontRenderer.trimToWidth(visibleText, cursorOffset).length() + this.scrollOffset);
    }
  }

  public boolean keyTyped(final char character, final int keyCode) {
    boolean remove;

    if (!this.enabled || !this.focused) {
      return false;
    }
    switch (character) {
      case 1:
        this.moveCursorToEnd();
        this.setCaretPosition(0);
        return true;

      case 3:
        GuiOverlayScreen.setClipboardString(this.getSelectedText());
        return true;

      case 22:
        this.writeText(GuiOverlayScreen.getClipboardString());
        return true;

      case 24:
        GuiOverlayScreen.setClipboardString(this.getSelectedText());
        this.writeText("");
        return true;

      default:
        switch (keyCode) {
          case Keyboard.KEY_BACK:
            remove = GuiOverlayScreen.isCtrlKeyDown();

            if (remove) {
              this.deleteWords(-1);
            } else {
              this.deleteChars(-1);
            }

            return true;

          case Keyboard.KEY_LEFT:
            if (GuiOverlayScreen.isShiftKeyDown()) {
              if (GuiOverlayScreen.isCtrlKeyDown()) {
                this.setCaretPosition(this.getNthWordPosition(-1, getCaretPosition()));
              } else {
                this.setCaretPosition(this.getCaretPosition() - 1);
              }
            } else if (GuiOverlayScreen.isCtrlKeyDown()) {
              this.setCursorPosition(this.getWordPosFromCursor(-1));
            } else {
              this.moveCursorBy(-1);
            }
            return true;

          case Keyboard.KEY_RIGHT:
            if (GuiOverlayScreen.isShiftKeyDown()) {
              if (GuiOverlayScreen.isCtrlKeyDown()) {
                this.setCaretPosition(this.getNthWordPosition(1, getCaretPosition()));
              } else {
                this.setCaretPosition(this.getCaretPosition() + 1);
              }
            } else if (GuiOverlayScreen.isCtrlKeyDown()) {
              this.setCursorPosition(this.getWordPosFromCursor(1));
            } else {
              this.moveCursorBy(1);
            }
            return true;

          case Keyboard.KEY_HOME:
            if (GuiOverlayScreen.isShiftKeyDown()) {
              this.setCaretPosition(0);
            } else {
              this.moveCursorToStart();
            }
            return true;

          case Keyboard.KEY_END:
            if (GuiOverlayScreen.isShiftKeyDown()) {
              this.setCaretPosition(this.text.length());
            } else {
              this.moveCursorToEnd();
            }
            return true;

          case Keyboard.KEY_DELETE:
            if (GuiOverlayScreen.isCtrlKeyDown()) {
              this.deleteWords(1);
            } else {
              this.deleteChars(1);
            }
            return true;

          default:
            if (FileNameSanitizer.isValidChar(character)) {
              this.writeText(Character.toString(character));
              return true;
            }
            return false;
        }
    }
  }

  public String getSelectedText() {
    final int start = this.anchorPos < caretPos ? this.anchorPos : this.caretPos;
    final int end = this.anchorPos < caretPos ? this.caretPos : this.anchorPos;

    return this.text.substring(start, end);
  }

  public boolean isFocused() {
    return focused;
  }

  public boolean isDrawingBackground() {
    return drawBackground;
  }

  /** Sets the cursor position to the text length. */
  public void moveCursorToEnd() {
    this.setCursorPosition(this.text.length());
  }

  /** Sets the visibility state of this textField. */
  public void setVisible(final boolean visible) {
    this.visible = visible;
  }

  /** Increments the cursor counter */
  public void updateCursorCounter() {
    this.cursorCounter++;
  }

  public int getInnerWidth() {
    return isDrawingBackground() ? this.width - 8 : this.width;
  }

  /** returns the position of the selection end */
  public int getCaretPosition() {
    return caretPos;
  }

  public int getMaxStringLength() {
    return maxLength;
  }

  /** This method is called when the GUI should render itself. */
  public void drawTextBox() {

    if (!this.isBordered()) {
      return;
    }

    if (this.isDrawingBackground()) {
      // Draws a gray outline around the field
      drawRect(xPos - 1, yPos - 1, xPos + width + 1, yPos + height + 1, -6250336);
      // Fills the inside of the field with black
      drawRect(xPos, yPos, xPos + width, yPos + height, -16777216);
    }

    final int color = this.enabled ? this.textColor : this.disabledTextColor;
    final int selectionStart = this.anchorPos - this.scrollOffset;
    int selectionEnd = this.caretPos - this.scrollOffset;
    final String visibleText = this.fontRenderer.trimToWidth(this.text.substring(this.scrollOffset), this.getInnerWidth());
    final boolean selectionExists = selectionStart >= 0 && selectionStart <= visibleText.length();
    // the cursor blinks every 6 updates
    final boolean isCursorActive = this.focused && (this.cursorCounter / 6) % 2 == 0 && selectionExists;
    final int x = this.drawBackground ? this.xPos + 4 : this.xPos;
    final int y = this.drawBackground ? this.yPos + (this.height - 8) / 2 : this.yPos;
    int selectionOffsetX = x;

    // Clamps the selection end to the visible text
    if (selectionEnd > visibleText.length()) {
      selectionEnd = visibleText.length();
    }

    if (visibleText.length() > 0) {
      final String unselectedText = selectionExists ? visibleText.substring(0, selectionStart) : visibleText;
      selectionOffsetX = this.fontRenderer.drawStringWithShadow(
          this.text.replaceAll(PatternUtil.decode(""), ReplacementUtil.decode("")), x, y, color);
    }

    final boolean isActiveAtEnd = this.anchorPos < this.text.length() || this.text.length() >= this.getMaxStringLength();

    int cursorX = selectionOffsetX;

    if (!selectionExists) {
      cursorX = selectionStart > 0 ? x + this.width : x;
    } else if (isActiveAtEnd) {
      cursorX = selectionOffsetX - 1;
      selectionOffsetX--;
    }

    if (visibleText.length() > 0 && selectionExists && selectionStart < visibleText.length()) {
      this.fontRenderer.drawStringWithShadow(visibleText.substring(selectionStart), selectionOffsetX, y, color);
    }

    if (isCursorActive) {
      if (isActiveAtEnd) {
        drawRect(cursorX, y - 1, cursorX + 1, y + 1 + this.fontRenderer.lineHeight, -3092272);
      } else {
        this.fontRenderer.drawStringWithShadow("", cursorX, y, color);
      }
    }

    if (selectionEnd != selectionStart) {
      final int selectionWidth = x + this.fontRenderer.getStringWidth(visibleText.substring(0, selectionEnd)) - 1;
      this.drawSelectionBox(cursorX, y - 1, selectionWidth, y + 1 + this.fontRenderer.lineHeight);
    }
  }

  public int getWordPosFromCursor(final int shift) {
    return this.getNthWordPosition(shift, this.getAnchorPosition());
  }

  /** returns the contents of the textbox */
  public String getText() {
    return text;
  }

  public void setTextColor(final int color) {
    textColor = color;
  }

  public GuiTextField(final TextureFontRenderer fontRenderer, final int xPos, final int yPos, final int width,
      final int height) {
    this.text = "";
    this.maxLength = 32;
    this.drawBackground = true;
    this.visible = true;
    this.focused = false;
    this.enabled = true;
    this.scrollOffset = 0;
    this.anchorPos = 0;
    this.caretPos = 0;
    this.textColor = 14737632;
    this.disabledTextColor = 7368816;
    this.bordered = true;
    this.fontRenderer = fontRenderer;
    this.xPos = xPos;
    this.yPos = yPos;
    this.width = width;
    this.height = height;
  }

  public int getAnchorPosition() {
    return this.anchorPos;
  }

  public void setMaxStringLength(final int length) {
    this.maxLength = length;

    if (this.text.length() > length) {
      this.text = this.text.substring(0, length);
      this.anchorPos = Math.min(this.anchorPos, length);
      this.setCaretPosition(this.caretPos);
    }
  }

  /** Sets the selection end to the provided index and adjusts the scroll offset. */
  public void setCaretPosition(int index) {
    final int textLength = this.text.length();

    if (index > textLength) {
      index = textLength;
    }

    if (index < 0) {
      index = 0;
    }

    this.caretPos = index;

    if (this.fontRenderer != null) {
      if (this.scrollOffset > textLength) {
        this.scrollOffset = textLength;
      }

      final int innerWidth = this.getInnerWidth();
      final String visibleText = this.fontRenderer.trimToWidth(this.text.substring(this.scrollOffset), innerWidth);
      final int validOffset = visibleText.length() + this.scrollOffset;

      if (index == this.scrollOffset) {
        this.scrollOffset -= this.fontRenderer.trimToWidth(this.text, innerWidth, true).length();
      }

      if (index > validOffset) {
        this.scrollOffset += index - validOffset;
      } else if (index <= this.scrollOffset) {
        this.scrollOffset -= (this.scrollOffset - index);
      }

      if (this.scrollOffset < 0) {
        this.scrollOffset = 0;
      }

      if (this.scrollOffset > textLength) {
        this.scrollOffset = textLength;
      }
    }
  }

  public int getNthWordPosition(final int shift, final int index) {
    return this.findWordPosition(shift, index, true);
  }

  /** Sets the position of the cursor to zero. */
  public void moveCursorToStart() {
    this.setCursorPosition(0);
  }

  public int findWordPosition(final int shift, int index, final boolean skipSpacess) {
    int finalIndex = index;
    boolean isPrevious = shift < 0;
    final int positionsFound = Math.abs(shift);

    for (int x = 0; x < positionsFound; x++) {
      if (!isPrevious) {
        final int stringLength = this.text.length();
        finalIndex = this.text.indexOf(' ', finalIndex);

        if (finalIndex == -1) {
          finalIndex = stringLength;
        } else {
          while (skipSpacess && finalIndex < stringLength && this.text.charAt(finalIndex) == ' ') {
            ++finalIndex;
          }
        }
      } else {
        while (skipSpacess && finalIndex > 0 && this.text.charAt(finalIndex - 1) == ' ') {
          --finalIndex;
        }

        while (finalIndex > 0 && this.text.charAt(finalIndex - 1) != ' ') {
          --finalIndex;
        }
      }
    }

    return finalIndex;
  }

  /** Sets the position of the cursor to the provided index. */
  public void setCursorPosition(final int pos) {
    this.anchorPos = pos;
    final int textLength = this.text.length();

    if (this.anchorPos < 0) {
      this.anchorPos = 0;
    }

    if (this.anchorPos > textLength) {
      this.anchorPos = textLength;
    }

    this.setCaretPosition(this.anchorPos);
  }

  /**
   * Deletes the given number of words from the current cursor's position, unless there is currently
   * a selection, in which case the selection is deleted instead.
   */
  public void deleteWords(final int shift) {
    if (this.text.length() == 0) {
      return;
    }
    if (this.caretPos != this.anchorPos) {
      this.writeText("");
    } else {
      this.deleteChars(this.getWordPosFromCursor(shift) - this.anchorPos);
    }
  }

  public void setText(final String textToWrite) {
    if (textToWrite.length() > this.maxLength) {
      this.text = textToWrite.substring(0, this.maxLength);
    } else {
      this.text = textToWrite;
    }
    this.moveCursorToEnd();
  }

  /** Sets whether or not the background and outline of this textbox are drawn. */
  public void setDrawBackground(final boolean drawBackground) {
    this.drawBackground = drawBackground;
  }

  /**
   * Deletes a given number of characters from the current cursor's position, unless there is
   * currently a selection, in which case the selection is deleted instead.
   */
  public void deleteChars(final int count) {
    if (this.text.length() == 0) {
      return;
    }

    if (this.caretPos != this.anchorPos) {
      this.writeText("");
    } else {
      final boolean reverse = count < 0;
      final int selectionStart = reverse ? this.anchorPos + count : this.anchorPos;
      final int selectionEnd = reverse ? this.anchorPos : this.anchorPos + count;
      String newText = "";

      if (selectionStart >= 0) {
        newText = this.text.substring(0, selectionStart);
      }

      if (selectionEnd < this.text.length()) {
        newText += this.text.substring(selectionEnd);
      }

      this.text = newText;

      if (reverse) {
        this.moveCursorBy(count);
      }
    }
  }

  /**
   * Sets focus to this gui element
   */
  public void setFocused(final boolean focused) {
    if (focused && !this.focused) {
      this.cursorCounter = 0;
    }

    this.focused = focused;
  }

  /** Draws the blue selection box. */
  private void drawSelectionBox(int leftX, int bottomY, int rightX, int topY) {
    if (leftX < rightX) {
      int i = leftX;
      leftX = rightX;
      rightX = i;
    }

    if (bottomY < topY) {
      int j = bottomY;
      bottomY = topY;
      topY = j;
    }

    final VertexBuilder builder = VertexBuilder.defaultBuilder;
    GL11.glColor4f(0.0F, 0.0F, 255.0F, 255.0F);
    GL11.glDisable(GL11.GL_TEXTURE_2D);
    GL11.glEnable(GL11.GL_COLOR_LOGIC_OP);
    GL11.glLogicOp(GL11.GL_OR_REVERSE);
    builder.beginQuads();
    builder.addVertex(leftX, topY, 0.0D);
    builder.addVertex(rightX, topY, 0.0D);
    builder.addVertex(rightX, bottomY, 0.0D);
    builder.addVertex(leftX, bottomY, 0.0D);
    builder.draw();
    GL11.glDisable(GL11.GL_COLOR_LOGIC_OP);
    GL11.glEnable(GL11.GL_TEXTURE_2D);
  }

  public int getSelectionEnd() {
    return this.caretPos;
  }

  public int getCursorPosition(final int shift, final int index, final boolean skipSpaces) {
    return this.findWordPosition(shift, index, skipSpaces);
  }

  public void setMaxLength(final int length) {
    this.setMaxStringLength(length);
  }

  public void tick() {
    this.updateCursorCounter();
  }

  public void setCanLoseFocus(final boolean canLoseFocus) {
    this.visible = canLoseFocus;
  }

  public void setEnableBackgroundDrawing(final boolean drawBackground) {
    this.setDrawBackground(drawBackground);
  }

  public void setEnabled(final boolean enabled) {
    this.enabled = enabled;
  }

  public void setEditable(final boolean editable) {
    this.enabled = editable;
  }

  public void setDisabledTextColor(final int color) {
    this.disabledTextColor = color;
  }

  public boolean textboxKeyTyped(final char character, final int keyCode) {
    return this.keyTyped(character, keyCode);
  }

  public void render() {
    this.drawTextBox();
  }
}

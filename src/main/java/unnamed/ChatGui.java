package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

public final class ChatGui extends GuiRenderer {
	private DrawContext cachedGame = DrawContext.getInstance();
	private final DrawContext game;
	private static final Logger logger = LogManager.getLogger();

	// Returns the number of lines of chat that can be displayed in the chat window.
	public int getVisibleLineCount() {
		return this.getChatHeight() / 9;
	}

	public static int scaleToWidth(float percentage) {
		// Define min and max width
		final int maxWidth = 320;
		final int minWidth = 40;

		// Map the percentage onto the range between min and max width
		return MathHelper.floorFloatToInt(percentage * (float) (maxWidth - minWidth) + (float) minWidth);
	}

	public static int scaleToHeight(float percentage) {
		// Define min and max height
		final int maxHeight = 180;
		final int minHeight = 20;

		// Map the percentage onto the range between min and max height
		return MathHelper.floorFloatToInt(percentage * (float) (maxHeight - minHeight) + (float) minHeight);
	}

	private int currentLineY;


	public void scrollBy(final int direction) {
		// Increment the scroll offset by the direction
		this.scrollOffset += direction;

		// Get the size of the visible lines list
		int visibleLinesSize = this.visibleLines.size();

		// Clamp the scroll offset to avoid over-scrolling at the bottom
		if (this.scrollOffset > visibleLinesSize - this.getVisibleLineCount()) {
			this.scrollOffset = visibleLinesSize - this.getVisibleLineCount();
		}

		// Reset the scroll lock and ensure the offset is not negative
		if (this.scrollOffset <= 0) {
			this.scrollOffset = 0;
			this.scrollLocked = false;
		}
	}

	public void resetScroll() {
		// Reset the scroll offset to 0 and disable scroll lock
		this.scrollOffset = 0;
		this.scrollLocked = false;
	}

	private final List visibleLines;

	public void renderChat(final int currentTicks) {
		// Return immediately if the chat is hidden
		if (this.game.settings.chatVisibility == ChatGuiConstants.HIDDEN_VISIBILITY) {
			return;
		}

		// Get the maximum number of visible lines and initialize variables
		int maxVisibleLines = this.getVisibleLineCount();
		int chatOpenVal = 0; // 0 if chat is not open, 1 if open
		int lineCounter = 0;
		int visibleLinesCount = this.visibleLines.size();
		float chatOpacity = this.game.settings.chatOpacity * 0.9F + 0.1F;

		// Return immediately if there are no visible lines
		if (visibleLinesCount <= 0) {
			return;
		}

		// Check if the chat is open
		if (this.isServerConnected()) {
			chatOpenVal = 1;  // Set chat open value to 1 if chat is open

		}

		// Adjust the scale and transformation matrices for rendering
		float chatScale = this.getChatScale();
		int scaledChatScale = MathHelper.ceilFloatToInt((float)this.getChatWidth() / chatScale);

		// Push the current matrix and apply transformations for chat rendering
		GL11.glPushMatrix();
		GL11.glTranslatef(2.0F, 20.0F, 0.0F);
		GL11.glScalef(chatScale, chatScale, 1.0F);

		// Initialize a flag to track if chat background should be rendered
		boolean shouldRenderBackground = false;

		// Get screen scaling factor for resizing fonts or elements
		ScaledResolution scaledRes = new ScaledResolution(this.cachedGame, cachedGame.displayWidth, cachedGame.displayHeight);
		float scaleFactor = 1.0F;

		// Adjust scale factor based on whether config-based scaling is enabled
		if (ModuleRegistry2.getInstance().getItemOfClass(ConfigurableItem.class).isActive()) {
			scaleFactor = 2.0F / (float) scaledRes.getScaleFactor();
		}

		// Apply the scaling factor to the transformation matrix
		GL11.glScalef(scaleFactor, scaleFactor, scaleFactor);

		// If config-based scaling is enabled, check if the chat background should be rendered
		if (ModuleRegistry2.getInstance().getItemOfClass(ConfigurableItem.class).isActive()) {
			int lineCounterTest = 0;

			// Iterate over visible lines and check their alpha (visibility)
			for (lineCounterTest = 0; lineCounterTest + this.scrollOffset < this.visibleLines.size() && lineCounterTest < maxVisibleLines; ++lineCounterTest) {
				ChatMessage2 chatLine = (ChatMessage2)this.visibleLines.get(lineCounterTest + this.scrollOffset);
				if (chatLine != null) {
					int lineAge = currentTicks - chatLine.getCreatedTime();
					if (lineAge < 200 || chatOpenVal != 0) {
						shouldRenderBackground = true; // Set background rendering flag
					}
				}
			}

			// If chat background should be rendered, draw the background elements
			if (shouldRenderBackground) {
				// Draw the status background while the chat is open
				if (this.isServerConnected()) {
					RenderUtil.drawRectOutline(1.0D, (double)(this.currentLineY - 18.5F - (float)(DrawContext.getInstance().overlay.isVisible() ? 14 : 0)), (double)((float)(scaledChatScale) * chatScale + 4.0F), (double)(this.currentLineY - 5.5F - 0.5F - (float)(DrawContext.getInstance().overlay.isVisible() ? 14 : 0)), -1358954496, 1593835520);
					ConfigurableItem.font.drawString(MessageStrings.decryptString(""), 3.0F, this.currentLineY - 17F - (float)(DrawContext.getInstance().overlay.isVisible() ? 14 : 0), 16777215);
				}

				// Draw background for the chat area
				RenderUtil.drawRectOutline(1.0D, (double)(this.currentLineY - 2.5F - 2.0F - (float)(DrawContext.getInstance().overlay.isVisible() ? 14 : 0)), (double)((float)(scaledChatScale) * chatScale + 4.0F), (double)(1 - (DrawContext.getInstance().overlay.isVisible() ? 14 : 0)), -1358954496, 1593835520);
			}
		}

		// Initialize a new counter for visible lines
		int lineCounterTestAgain = 0;

		// Loop through visible lines to render each message with appropriate alpha
		for (lineCounterTestAgain = 0; lineCounterTestAgain + this.scrollOffset < visibleLinesCount && lineCounterTestAgain < maxVisibleLines; ++lineCounterTestAgain) {
			ChatMessage2 chatMessage = (ChatMessage2)this.visibleLines.get(lineCounterTestAgain + this.scrollOffset);
			if (chatMessage != null) {
				int timeSinceCreated = currentTicks - chatMessage.getCreatedTime();
				if (timeSinceCreated < 200 || chatOpenVal != 0) {
					double fadeFactor = 1.0D - (double)timeSinceCreated / 200.0D;
					fadeFactor *= 10.0D;  // Scale fade factor

					// Clamp fade factor between 0 and 1
					if (fadeFactor < 0.0D) {
						fadeFactor = 0.0D;
					}

					if (fadeFactor > 1.0D) {
						fadeFactor = 1.0D;
					}

					// Apply fading effect to alpha
					fadeFactor *= fadeFactor;
					int alpha = (int)(255.0D * fadeFactor);

					// If chat is open, set alpha to full
					if (chatOpenVal != 0) {
						alpha = 255;
					}

					++lineCounter;

					// Apply chat opacity to the alpha
					int finalAlpha = (int)((float)alpha * chatOpacity);
					if (finalAlpha > 3) {
						int offsetX = 0;
						int offsetY = -lineCounterTestAgain * (ModuleRegistry2.getInstance().getItemOfClass(ConfigurableItem.class).isActive() ? 10 : 9);
						this.currentLineY = offsetY - 8;

						// Get the text for the current chat message
						String chatText = chatMessage.getComponent().getText();

						// Render the text either using custom fonts or standard font rendering
						if (ModuleRegistry2.getInstance().getItemOfClass(ConfigurableItem.class).isActive()) {
							// Render chat text using custom font with shadow
							ConfigurableItem.charConfig.drawStringWithShadow(chatText, offsetX + 4, offsetY - 12.5F - (float)(DrawContext.getInstance().overlay.isVisible() ? 14 : 0), 16777215 + (finalAlpha << 24), 1.0F);
						} else {
							// Draw the chat background rectangle and text using default rendering
							drawRect(offsetX, offsetY - 9, offsetX + scaledChatScale + 4, offsetY, finalAlpha / 2 << 24);
							cachedGame.fontRenderer.drawString(chatText, offsetX, offsetY - 8, 16777215 + (finalAlpha << 24));
						}

						GL11.glDisable(GL11.GL_ALPHA_TEST);
					}
				}
			}
		}

		// If chat is open, draw the scrollbar for chat
		if (chatOpenVal != 0) {
			int fontHeight = this.game.fontRenderer.lineHeight;

			// Shift the matrix to position the scrollbar
			GL11.glTranslatef(-3.0F, 0.0F, 0.0F);

			// Calculate the total and visible chat height
			int totalHeight = visibleLinesCount * fontHeight + visibleLinesCount;
			int visibleHeight = lineCounter * fontHeight + lineCounter;

			// Calculate the position of the scroll bar
			int scrollBarStart = this.scrollOffset * visibleHeight / visibleLinesCount;
			int scrollBarHeight = visibleHeight * visibleHeight / totalHeight;

			// If there is content to scroll, draw the scrollbar
			if (totalHeight != visibleHeight) {
				int startAlpha = scrollBarStart > 0 ? 170 : 96;
				int color = this.scrollLocked ? 13382451 : 3355562;
				drawRect(0, -scrollBarStart, 2, -scrollBarStart - scrollBarHeight, color + (startAlpha << 24));
				drawRect(2, -scrollBarStart, 1, -scrollBarStart - scrollBarHeight, 13421772 + (startAlpha << 24));
			}
		}

		// Reset transformation matrix
		GL11.glPopMatrix();
	}

	// Method to add a line to the visible chat lines, formatted to fit the chat window width
	private void addWrappedLine(TextComponent chatMessage, int lineId, int createdTicks, boolean isReplaying) {
		// Remove any preexisting line with the same ID if applicable
		if (lineId != 0) {
			this.removeMessage(lineId);
		}

		int maxLineWidth = MathHelper.floorFloatToInt((float)this.getChatWidth() / this.getChatScale());
		int currentLineWidth = 0;
		TextComponent wrappedLine = new NamedNode("");
		List wrappedLines = Lists.newArrayList();
		List components = Lists.newArrayList(chatMessage);

		// Process each component in the message
		for (int index = 0; index < components.size(); ++index) {
			TextComponent component = (TextComponent) components.get(index);
			String formattedText = this.replaceFormatCodes(String.valueOf(component.getStyle().getFormattingCode()) + component.getUnformattedText());
			int textWidth = this.game.fontRenderer.getStringWidth(formattedText);
			TextComponent wrappedComponent = new NamedNode(formattedText);
			wrappedComponent.setStyle(component.getStyle().copy());
			boolean exceedsWidth = false;

			// If text exceeds the line width, wrap it accordingly
			if (currentLineWidth + textWidth > maxLineWidth) {
				String trimmedText = this.game.fontRenderer.trimToWidth(formattedText, maxLineWidth - currentLineWidth, false);
				String remainingText = trimmedText.length() < formattedText.length() ? formattedText.substring(trimmedText.length()) : null;
				if (remainingText != null && remainingText.length() > 0) {
					int lastSpaceIndex = trimmedText.lastIndexOf(MessageStrings.decryptString(""));
					if (lastSpaceIndex >= 0 && this.game.fontRenderer.getStringWidth(formattedText.substring(0, lastSpaceIndex)) > 0) {
						trimmedText = formattedText.substring(0, lastSpaceIndex);
						remainingText = formattedText.substring(lastSpaceIndex);
					}

					TextComponent wrappedRemainingComponent = new NamedNode(remainingText);
					wrappedRemainingComponent.setStyle(component.getStyle().copy());
					components.add(index + 1, wrappedRemainingComponent);
				}

				textWidth = this.game.fontRenderer.getStringWidth(trimmedText);
				wrappedComponent = new NamedNode(trimmedText);
				wrappedComponent.setStyle(component.getStyle().copy());
				exceedsWidth = true;
			}

			// Add the wrapped text component to the line
			if (currentLineWidth + textWidth <= maxLineWidth) {
				currentLineWidth += textWidth;
				wrappedLine.addSibling(wrappedComponent);
			} else {
				exceedsWidth = true;
			}

			// If the line exceeds the maximum width, add the wrapped line to the list
			if (exceedsWidth) {
				wrappedLines.add(wrappedLine);
				currentLineWidth = 0;
				wrappedLine = new NamedNode("");
			}
		}

		// Add the last wrapped line to the list
		wrappedLines.add(wrappedLine);

		// If the chat is open, handle scroll locking logic
		boolean isServerConnected = this.isServerConnected();
		Iterator lineIterator = wrappedLines.iterator();

		while (lineIterator.hasNext()) {
			TextComponent lineComponent = (TextComponent)lineIterator.next();
			if (isServerConnected && this.scrollOffset > 0) {
				this.scrollLocked = true;
				this.scrollBy(1);
			}

			// Add the line to the visible lines list
			this.visibleLines.add(0, new ChatMessage2(createdTicks, lineComponent, lineId));
		}

		// Trim excess visible lines
		while (this.visibleLines.size() > 100) {
			this.visibleLines.remove(this.visibleLines.size() - 1);
		}

		// Add the message to chat history if it's not a replay
		if (!isReplaying) {
			this.chatHistory.add(0, new ChatMessage2(createdTicks, chatMessage, lineId));

			// Trim excess history
			while (this.chatHistory.size() > 100) {
				this.chatHistory.remove(this.chatHistory.size() - 1);
			}
		}
	}

	public void refresh() {
		// Clear all visible lines before refreshing
		this.visibleLines.clear();

		// Reset scroll offset before adding new lines
		this.resetScroll();

		// Iterate over the chat history in reverse order to maintain correct message order
		for (int i = this.chatHistory.size() - 1; i >= 0; --i) {
			ChatMessage2 chatMessage = (ChatMessage2) this.chatHistory.get(i);

			// Add each message to the wrapped lines again
			this.addWrappedLine(chatMessage.getComponent(), chatMessage.getLineId(), chatMessage.getCreatedTime(), true);
		}
	}

	/**
	 * Prints the chat message with an optional ID.
	 * @param message The chat message to print.
	 * @param id Optional message ID to manage update or deletion.
	 */
	public void printMessageWithId(TextComponent message, int id) {
		// Add the wrapped message to the chat interface
		this.addWrappedLine(message, id, this.game.overlay.getTicks(), false);

		// Log the chat message information to the logger
		logger.info(BlockBreaker.unscrambleString("") + message.getComponentType());
	}

	/**
	 * Removes a message from the visible and history chat lists by its ID.
	 * @param id The unique ID of the message to remove.
	 */
	public void removeMessage(int id) {
		// Remove the message from the visible lines by matching the line ID
		Iterator visibleLineIterator = this.visibleLines.iterator();
		while (visibleLineIterator.hasNext()) {
			if (((ChatMessage2) visibleLineIterator.next()).getLineId() == id) {
				visibleLineIterator.remove();
			}
		}

		// Remove the message from the history by matching the line ID
		Iterator historyIterator = this.chatHistory.iterator();
		while (historyIterator.hasNext()) {
			if (((ChatMessage2) historyIterator.next()).getLineId() == id) {
				historyIterator.remove();
				break;
			}
		}
	}

	public TextComponent getComponentAt(final int mouseX, final int mouseY) {
		// Lines can only be hit while the chat is open
		if (!this.isServerConnected()) {
			return null;
		}

		final ScaledResolution res = new ScaledResolution(this.game, this.game.displayWidth, this.game.displayHeight);
		final int scaleFactor = res.getScaleFactor();
		final float chatScale = this.getChatScale();
		final int offsetX = mouseX / scaleFactor - 3;
		final int offsetY = mouseY / scaleFactor - 27;

		// Convert coordinates to scaled chat window coordinates
		final int scaledX = MathHelper.floorFloatToInt(offsetX / chatScale);
		final int scaledY = MathHelper.floorFloatToInt(offsetY / chatScale);

		// Check if coordinates are valid for interaction
		if (scaledX < 0 || scaledY < 0) {
			return null;
		}

		// Determine number of visible lines in the chat
		final int visibleLineCount = Math.min(this.getVisibleLineCount(), this.visibleLines.size());

		// Check if the mouse is outside of the chat bounds
		if (scaledX > MathHelper.floorFloatToInt(this.getChatWidth() / this.getChatScale())
				|| scaledY >= this.game.fontRenderer.lineHeight * visibleLineCount + visibleLineCount) {
			return null;
		}

		// Calculate the line index based on the Y coordinate (scrolling included)
		final int lineIndex = scaledY / this.game.fontRenderer.lineHeight + this.scrollOffset;

		// Check if the calculated line index is within the bounds of the visible chat lines
		if (lineIndex >= 0 && lineIndex < this.visibleLines.size()) {
			final ChatMessage2 chatMessage = (ChatMessage2) this.visibleLines.get(lineIndex);
			int cumulativeWidth = 0;

			// Loop through each component in the chat message to find the intersected text
			for (Object sibling : chatMessage.getComponent()) {
				if (sibling instanceof TextComponent) {
					final int componentWidth = this.game.fontRenderer.getStringWidth(this.replaceFormatCodes(((TextComponent) sibling).getName()));
					cumulativeWidth += componentWidth;

					// If the mouse X is within this component's width, return the component
					if (cumulativeWidth > scaledX) {
						return (TextComponent) sibling;
					}
				}
			}
		}

		return null; // If no valid match is found, return null
	}

	private boolean scrollLocked;

	private String replaceFormatCodes(String originalText) {
		// Iterate over all entries and replace formatting codes
		for (KeyValue pair : EntryRegistry.getEntries()) {
			String code = pair.getFirst();
			final String color = pair.getSecond();
			final String newColor = MessageStrings.decryptString("") + color + BlockBreaker.unscrambleString("");
			originalText = originalText.replace(code, newColor);
		}

		// Return as is when the plain text setting is on, otherwise translate color codes
		if (DrawContext.getInstance().settings.plainText) {
			return originalText;
		} else {
			return ChatConstants.translateColorCodes(originalText);
		}
	}

	private int scrollOffset;
	private final List chatHistory;
	private final List sentHistory = new ArrayList();

	public ChatGui(DrawContext game) {
		this.chatHistory = new ArrayList<>();
		this.visibleLines = new ArrayList<>();
		this.game = game;
	}

	public void addToSentMessages(final String message) {
		if (this.sentHistory.isEmpty()) {
			this.sentHistory.add(message);
		} else if (!this.sentHistory.get(this.sentHistory.size() - 1).equals(message)) {
			this.sentHistory.add(message);
		}
	}

	public List getSentMessages() {
		return this.sentHistory;
	}

	public boolean isServerConnected() {
		return this.game.currentScreen instanceof ChatInputScreen;
	}

	public void clear() {
		this.visibleLines.clear();
		this.chatHistory.clear();
		this.sentHistory.clear();
	}

	/**
	 * Prints the chat message unless its parsed text is empty.
	 *
	 * @param message The chat message to print.
	 */
	public void addMessage(TextComponent message) {
		// Create a parser for the message text
		MessageParser parser = new MessageParser(message.getText());

		// Parse the message text
		parser.parse();

		// If the message is empty, return without printing
		if (parser.isEmpty()) {
			return;
		}

		// Otherwise, print the message without a line ID
		this.printMessageWithId(message, 0);
	}


	public float getChatScale() {
		return this.game.settings.chatScale;
	}

	public int getChatWidth() {
		return scaleToWidth(this.game.settings.chatWidth);
	}

	public int getChatHeight() {
		return isServerConnected() ? scaleToHeight(this.game.settings.chatHeightFocused) : scaleToHeight(this.game.settings.chatHeightUnfocused);
	}

	private static final String emptyString2 = "";
}

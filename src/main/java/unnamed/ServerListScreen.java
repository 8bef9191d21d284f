/*
 * Lists the stream manager's ingest servers in a scroll list and lets the player pick one, storing
 * the picked server's URL in the game settings and saving them at once. A row counts as selected
 * whenever its URL equals the stored setting, so the highlight follows the settings rather than
 * any state of the list. Each row shows the server's name and URL, plus a status text taken from
 * its bitrate or from the manager's current selection progress. Opening the screen loads the
 * stream manager if it is not yet loaded, and closing it cancels the selection.
 */
package unnamed;

import tv.twitch.broadcast.IngestServer;

public final class ServerListScreen extends GuiOverlayScreen {

	private String titleText;

	/**
	 * Kept so that button 1 can return to the screen that opened this one.
	 */
	private final GuiOverlayScreen parentScreen;

	private static final String blankText = "";

	private ScrollList scrollList;

	public ServerListScreen(GuiOverlayScreen parent) {
		this.parentScreen = parent;
	}

	@Override
	public final void initGui() {

		this.titleText = FormatterHolder.format(ChainedRandom.unscramble(""));
		// The list runs from y 32 down to 35 pixels above the bottom, and each slot is 3.5 font
		// lines tall, truncated: a line height of 9 gives (int)31.5 = 31.
		this.scrollList = new ScrollList(this.game, this.width, this.height2, 32,
				this.height2 - 35,
				(int)((double)this.game.fontRenderer.lineHeight * 3.5D)) {
			{
				setHeaderVisible(false);
			}

			@Override
			public final void refreshContents() {}

			@Override
			public final int getSlotCount() {
				// Read from the manager on every call, so the row count follows the server array
				// as it fills.
				return ServerListScreen.this.game.getStreamManager().getServers().length;
			}

			@Override
			public final void onSlotClicked(int slotIndex, boolean doubleClick, int mouseX, int mouseY) {
				// The double-click flag is ignored, and a single click both stores the URL and
				// writes the options to disk.
				ServerListScreen.this.game.gameSettings.streamIngestUrl = ServerListScreen.this.game
						.getStreamManager().getServers()[slotIndex].serverUrl;
				ServerListScreen.this.game.gameSettings.saveOptions();
			}

			@Override
			public final int getScrollBarX() {
				// Moves the scroll bar 15 pixels right, and drawSlot shifts its x 15 pixels left
				// to match.
				return super.getScrollBarX() + 15;
			}

			@Override
			public final boolean isSlotSelected(int slotIndex) {
				// Compares by URL, so every server sharing the stored URL shows as selected.
				return (ServerListScreen.this.game.getStreamManager().getServers()[slotIndex].serverUrl)
						.equals(ServerListScreen.this.game.gameSettings.streamIngestUrl);
			}

			@Override
			public final void drawSlot(int slotIndex, int x, int y, int slotHeight,
					VertexBuilder vertexBuilder, int mouseX, int mouseY) {
				IngestServer server;
				// With an active selection, the selection's own server gets a green URL and a
				// percentage such as progress 0.42 giving 42. Servers before its first index are
				// marked red only when their bitrate is zero, and all later servers get the gray
				// text. Without a selection, only zero-bitrate servers change their status text.
				String urlText = (server = ServerListScreen.this.game.getStreamManager()
						.getServers()[slotIndex]).serverUrl
								.replaceAll(SeparatorStrings.decodeString(""), "");
				String statusText = (int)server.bitrateKbps + RenderException.decrypt("");
				String tagText = null;
				ServerSelection selection;
				if ((selection = ServerListScreen.this.game.getStreamManager().getSelected()) != null) {
					if (server == selection.getServer()) {
						urlText = ChatConstants.GREEN + urlText;
						statusText = (int)(selection.getProgress() * 100.0F)
								+ SeparatorStrings.decodeString("");
					} else if (slotIndex < selection.getFirstIndex()) {
						if (server.bitrateKbps == 0.0F) {
							statusText = ChatConstants.RED + RenderException.decrypt("");
						}
					} else {
						statusText = ChatConstants.GRAY + SeparatorStrings.decodeString("")
								+ ChatConstants.RESET + RenderException.decrypt("");
					}
				} else if (server.bitrateKbps == 0.0F) {
					statusText = ChatConstants.RED + SeparatorStrings.decodeString("");
				}

				x -= 15;
				// A selected row shows the aqua tag even if it is also the default server.
				if (this.isSlotSelected(slotIndex)) {
					tagText = ChatConstants.AQUA + RenderException.decrypt("");
				} else if (server.defaultServer) {
					tagText = ChatConstants.GREEN + SeparatorStrings.decodeString("");
				}

				ServerListScreen.this.drawString(ServerListScreen.this.fontRenderer,
						server.serverName, x + 2, y + 5, 16777215);
				ServerListScreen.this.drawString(ServerListScreen.this.fontRenderer, urlText,
						x + 2,
						y + ServerListScreen.this.fontRenderer.lineHeight + 5 + 3,
						3158064);
				// Right-aligns the status 5 pixels left of the scroll bar: a bar at 300 and a text
				// width of 40 give x 255.
				ServerListScreen.this.drawString(ServerListScreen.this.fontRenderer, statusText,
						this.getScrollBarX()
								- 5
								- ServerListScreen.this.fontRenderer.getStringWidth(statusText),
						y + 5, 8421504);
				if (tagText != null) {
					ServerListScreen.this.drawString(ServerListScreen.this.fontRenderer, tagText,
							this.getScrollBarX() - 5
									- ServerListScreen.this.fontRenderer.getStringWidth(tagText),
							y + 5 + 3 + ServerListScreen.this.fontRenderer.lineHeight, 8421504);
				}
			}
		};
		// Loads only when not yet loaded, so reopening the screen keeps the servers already
		// fetched.
		if (!this.game.getStreamManager().isLoaded()) {
			this.game.getStreamManager().load();
		}

		this.widgets.add(new TextButton(1, this.width / 2 - 155,
				this.height2 - 24 - 6, 150, 20,
				FormatterHolder.format(NibbleArray2.decodeString(""))));
		this.widgets.add(new TextButton(2, this.width / 2 + 5,
				this.height2 - 24 - 6, 150, 20,
				FormatterHolder.format(ChainedRandom.unscramble(""))));
	}

	@Override
	public final void actionPerformed(TextButton button) {
		// Disabled buttons do nothing; any enabled button other than 1 clears the stored URL and
		// saves.
		if (button.enabled) {
			if (button.buttonId == 1) {
				this.game.displayScreen(this.parentScreen);
				return;
			}

			this.game.gameSettings.streamIngestUrl = "";
			this.game.gameSettings.saveOptions();
		}

	}

	@Override
	public final void onGuiClosed() {
		if (this.game.getStreamManager().isLoaded()) {
			this.game.getStreamManager().getSelected().cancel();
		}
	}

	@Override
	public final void drawScreen(int mouseX, int mouseY, float partialTicks) {
		// The list is drawn first, then the title, and the superclass last, so its widgets sit on
		// top.
		this.resetMouse();
		this.scrollList.drawScreen(mouseX, mouseY, partialTicks);
		this.drawCenteredString(this.fontRenderer, this.titleText, this.width / 2,
				20, 16777215);
		super.drawScreen(mouseX, mouseY, partialTicks);
	}
}

/*
 * Shows a stream error screen: a title, the chosen action's description wrapped to width, optional
 * detail lines, and one or two buttons. showFor checks rendering support and the current stream
 * control in a fixed order and opens the screen for the first condition that matches. initGui
 * builds the text lines once and adds the buttons, and drawScreen centres that text vertically.
 * actionPerformed may open a help link when button 1 is pressed, then returns to the parent
 * screen.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;

import tv.twitch.ErrorCode;

public final class TwitchErrorScreen extends GuiOverlayScreen {
    private final GuiOverlayScreen parent;
    private final ErrorAction result;
    private final TextComponent titleLabel = new FormattedText(TagKeys.xorDecode(""));
    private final List<String> lines = Lists.newArrayList();
    private final List details;
    private static final String unusedText4 = "";
    private static final Logger logger = LogManager.getLogger();

    // Resolves the opener class and its methods by reflection, then passes the URL on
    private void openUrl(String url) {
    	try {
    		Object newInstance;
			Class formMap = Class.forName(TagKeys.xorDecode(""));
			// A static no-argument method on the resolved class gives the instance on which the
			// URI method is called.
			newInstance = formMap.getMethod(Vec3.xorString("")).invoke(null);
			formMap.getMethod(TagKeys.xorDecode(""), URI.class).invoke(newInstance, new URI(url));
    	} catch (Throwable exception) {
    		// Any failure, such as a missing class, a missing method or bad URI syntax, is only
    		// logged, so the screen stays usable.
    		this.logger.error(Vec3.xorString(""), exception);
    	}
      }

    public TwitchErrorScreen(final GuiOverlayScreen parent, final ErrorAction result) {
        this(parent, result, null);
    }
    
    public TwitchErrorScreen(final GuiOverlayScreen parent, final ErrorAction result, final List<FormattedText> details) {
        this.parent = parent;
        this.result = result;
        this.details = details;
    }

    @Override
    @SuppressWarnings("unchecked")
	public void initGui() {
        // Lines are filled only on the first call, so later calls do not append the text twice;
        // the wrap width is that of the first call.
        if (this.lines.isEmpty()) {
            // The description wraps to three quarters of the screen width, e.g. 320 pixels on a
            // screen 427 wide.
            this.lines.addAll(this.fontRenderer.listFormattedStringToWidth(this.result.getDescription().getText(), (int)(this.width * 0.75f)));
            if (this.details != null) {
                // A blank line separates the description from the detail entries.
                this.lines.add("");
                final Iterator<FormattedText> iterator4;
                final Iterator<FormattedText> iterator3 = iterator4 = (Iterator<FormattedText>)this.details.iterator();
                while (iterator4.hasNext()) {
                    final FormattedText formattedText = iterator3.next();
                    this.lines.add(formattedText.getUnformattedText());
                }
            }
        }
        // With an alternate action, two 150-wide buttons (ids 0 and 1) sit side by side, 10 pixels
        // apart. Otherwise a single centred button with id 0 is added.
        if (this.result.getAlternate() != null) {
            this.widgets.add(new TextButton(0, this.width / 2 - 155, this.height2 - 50, 150, 20, FormatterHolder.format(TagKeys.xorDecode(""))));
            this.widgets.add(new TextButton(1, this.width / 2 - 155 + 160, this.height2 - 50, 150, 20, FormatterHolder.format(this.result.getAlternate().getText())));
        }
        else {
            this.widgets.add(new TextButton(0, this.width / 2 - 75, this.height2 - 50, 150, 20, FormatterHolder.format(Vec3.xorString(""))));
        }
    }
    
    @Override
    @SuppressWarnings("unchecked")
	public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
        this.resetMouse();
        // The text block is centred within the upper 85% of the height, but never starts above y =
        // 50; e.g. a height of 240 with 4 lines of 9 pixels gives 102 - 18 = 84.
        int n = Math.max((int)(this.height2 * 0.85 / 2.0 - this.lines.size() * this.fontRenderer.lineHeight / 2.0f), 50);
        // The title sits two line heights above the first text line.
        this.drawCenteredString(this.fontRenderer, this.titleLabel.getText(), this.width / 2, n - this.fontRenderer.lineHeight * 2, 16777215);
        final Iterator<String> iterator3;
        final Iterator<String> iterator2 = iterator3 = this.lines.iterator();
        while (iterator3.hasNext()) {
            final String s = iterator2.next();
            this.drawCenteredString(this.fontRenderer, s, this.width / 2, n, 10526880);
            n += this.fontRenderer.lineHeight;
        }
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
    
    @Override
    public void onGuiClosed() {
    }
    
    @Override
    public void actionPerformed(final TextButton button) {
        if (button.enabled) {
            // Only button 1 opens a link, and actions not listed in the switch open none. Every
            // enabled button then returns to the parent screen.
            if (button.buttonId == 1) {
                switch (this.result) {
                    case NONE:
                    case GENERIC_FAILURE:
                    case REPORT_MESSAGE: {
                        this.openUrl(Vec3.xorString(""));
                        break;
                    }
                    case MANUAL_UPDATE: {
                        this.openUrl(TagKeys.xorDecode(""));
                        break;
                    }
                    case RESTART: {
                        this.openUrl(Vec3.xorString(""));
                        break;
                    }
                    case CHECK_NETWORK:
                    case CHECK_SETTINGS: {
                        this.openUrl(TagKeys.xorDecode(""));
                        break;
                    }
                }
            }
            this.game.displayScreen(this.parent);
        }
    }
    
    /**
     * Checks run in priority order and only the first match opens a screen: missing framebuffer
     * support, a failed callback setup, an OS too old for streaming, a missing entry in the
     * context's values, a stream control that is not ready, a stored error code, and finally the
     * NONE action.
     */
    public static void showFor(final GuiOverlayScreen parent) {
        final DrawContext current = DrawContext.getCurrent();
        final StreamControl streamControl = current.getStreamControl();
        if (!RenderHelper.hasFramebufferObjects) {
            final ArrayList<FormattedText> list = Lists.newArrayList();
            // The detail lines report the GL_VERSION string (id 7938) and whether the driver
            // offers the separate-blend and framebuffer extensions.
            list.add(new FormattedText(Vec3.xorString(""), GL11.glGetString(7938)));
            list.add(new FormattedText(TagKeys.xorDecode(""), GLContext.getCapabilities().GL_EXT_blend_func_separate));
            list.add(new FormattedText(Vec3.xorString(""), GLContext.getCapabilities().GL_ARB_framebuffer_object));
            list.add(new FormattedText(TagKeys.xorDecode(""), GLContext.getCapabilities().GL_EXT_framebuffer_object));
            current.displayScreen(new TwitchErrorScreen(parent, ErrorAction.DIAGNOSTICS, (List<FormattedText>)list));
        }
        else if (streamControl instanceof FailedCallbacks) {
            // The failure's message text decides between a connection hint and a generic failure.
            if (((FailedCallbacks) streamControl).getCause().getMessage().contains(Vec3.xorString(""))) {
                current.displayScreen(new TwitchErrorScreen(parent, ErrorAction.CONNECTION_HINT));
            }
            else {
                current.displayScreen(new TwitchErrorScreen(parent, ErrorAction.GENERIC_FAILURE));
            }
        }
        else if (!streamControl.isSuccess() && streamControl.getErrorCode() == ErrorCode.TTV_EC_OS_TOO_OLD) {
            // When the OS is too old, Windows and macOS each get an update action and any other
            // platform gets a retry-later action.
            switch (PlatformType.getPlatformType()) {
                case WINDOWS: {
                    current.displayScreen(new TwitchErrorScreen(parent, ErrorAction.UPDATE_REQUIRED));
                    break;
                }
                case MACOS: {
                    current.displayScreen(new TwitchErrorScreen(parent, ErrorAction.MANUAL_UPDATE));
                    break;
                }
                default: {
                    current.displayScreen(new TwitchErrorScreen(parent, ErrorAction.RETRY_LATER));
                    break;
                }
            }
        }
        else if (!current.getValues().containsKey(TagKeys.xorDecode(""))) {
            // With that entry missing, a live session points to a restart; any other state points
            // to checking the network.
            if (current.getSession().getState() == SessionState.LIVE) {
                current.displayScreen(new TwitchErrorScreen(parent, ErrorAction.RESTART));
            }
            else {
                current.displayScreen(new TwitchErrorScreen(parent, ErrorAction.CHECK_NETWORK));
            }
        }
        else if (!streamControl.isReady()) {
            // A stream that is not ready while ingest is active suggests checking settings; any
            // other ingest state gives the unknown action.
            switch (streamControl.getIngestState()) {
                case ACTIVE: {
                    current.displayScreen(new TwitchErrorScreen(parent, ErrorAction.CHECK_SETTINGS));
                    break;
                }
                default: {
                    current.displayScreen(new TwitchErrorScreen(parent, ErrorAction.UNKNOWN));
                    break;
                }
            }
        }
        else if (streamControl.getErrorCode() != null) {
            // The error code's string form becomes the single detail line.
            current.displayScreen(new TwitchErrorScreen(parent, ErrorAction.REPORT_MESSAGE, Arrays.asList(new FormattedText(Vec3.xorString(""), ErrorCode.getString(streamControl.getErrorCode())))));
        }
        else {
            current.displayScreen(new TwitchErrorScreen(parent, ErrorAction.NONE));
        }
    }
}

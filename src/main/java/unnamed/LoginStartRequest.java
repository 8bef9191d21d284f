/*
 * Holds the screen to return to, a title and a reason, all fixed at construction; run first logs
 * the title and reason and then shows the held screen again, in that order.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Run on the client thread when a login connection is closed: the reason is logged and the
 * screen the player came from is shown again (the disconnected-reason screen is no GuiOverlayScreen).
 */
public final class LoginStartRequest implements Runnable
{
	private static final Logger LOGGER = LogManager.getLogger();
	private final GuiOverlayScreen previous;
	private final String title;
	private final TextComponent reason;

	public LoginStartRequest(final GuiOverlayScreen previous, final String title, final TextComponent reason)
	{
		this.previous = previous;
		this.title = title;
		this.reason = reason;
	}

	@Override
	public void run()
	{
		// A null reason is logged as null instead of being dereferenced.
		LOGGER.info("Login connection closed: {} {}", this.title, this.reason == null ? null : this.reason.getUnformattedText());
		DrawContext.getInstance().displayGuiScreen(this.previous);
	}
}

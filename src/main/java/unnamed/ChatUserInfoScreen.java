/*
 * Shows one chat user: the display name at the top in the user's name colour, then one line per
 * mode and per subscription, above a close button. initGui rebuilds the button and the lines from
 * the user each time it runs, and drawScreen draws those stored lines. The button with id 0 closes
 * the screen by displaying no screen.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.twitch.chat.ChatUserInfo;
import tv.twitch.chat.ChatUserMode;
import tv.twitch.chat.ChatUserSubscription;

// What is known of a user of the broadcast's chat: name, modes and subscriptions.
public final class ChatUserInfoScreen extends GuiOverlayScreen {
    private final StreamControl streamControl;
    private final ChatUserInfo user;
    private final List lines = new ArrayList();

    public ChatUserInfoScreen(StreamControl streamControl, ChatUserInfo user) {
        this.streamControl = streamControl;
        this.user = user;
    }

    @Override
    public void initGui() {
        // Clearing first means a repeated initGui replaces the button and lines instead of adding
        // duplicates.
        this.widgets.clear();
        this.widgets.add(new TextButton(0, this.width / 2 - 100, this.height2 / 4 + 120, Translator.format("chatUserInfoScreen.close")));
        this.lines.clear();
        for (Iterator it = this.user.modes.iterator(); it.hasNext();) {
            this.lines.add(describe(((ChatUserMode) it.next()).name()));
        }
        for (Iterator it = this.user.subscriptions.iterator(); it.hasNext();) {
            this.lines.add(describe(((ChatUserSubscription) it.next()).name()));
        }
    }

    // the last word of a constant's name, e.g. MODERATOR
    private static String describe(String constant) {
        // lastIndexOf gives -1 when there is no underscore, so the whole name is kept; for example
        // "USER_MODE_ADMIN" gives "admin" and "STAFF" gives "staff".
        return constant.substring(constant.lastIndexOf('_') + 1).toLowerCase();
    }

    @Override
    public void actionPerformed(TextButton button) {
        if (button.buttonId == 0) {
            this.game.displayScreen(null);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        // A colour of 0 falls back to white; otherwise the alpha byte is masked off, so 0xFF00FF00
        // becomes 0x00FF00.
        int color = this.user.nameColorARGB == 0 ? 0xFFFFFF : this.user.nameColorARGB & 0xFFFFFF;
        this.drawCenteredString(this.fontRenderer, this.user.displayName, this.width / 2, 20, color);
        int y = 50;
        // Lines start at y = 50, and each sits lineHeight + 2 pixels below the one before it.
        for (Iterator it = this.lines.iterator(); it.hasNext(); y += this.fontRenderer.lineHeight + 2) {
            this.drawCenteredString(this.fontRenderer, (String) it.next(), this.width / 2, y, 0xA0A0A0);
        }
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}

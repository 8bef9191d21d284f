/*
 * Reduces text to plain words: parse strips formatting and trims, turning null into an empty
 * string. isEmpty is also true before parse has run.
 */
package unnamed;

public final class MessageParser {
    private final String text;
    private String plainText;

    public MessageParser(final String text) {
        this.text = text;
    }

    public void parse() {
        final String stripped = this.text == null ? null : ChatConstants.stripFormatting(this.text);
        this.plainText = stripped == null ? "" : stripped.trim();
    }

    public boolean isEmpty() {
        return this.plainText == null || this.plainText.length() == 0;
    }
}

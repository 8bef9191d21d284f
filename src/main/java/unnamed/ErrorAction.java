/*
 * Each constant passes one flag to the constructor. True gives it an alternate text; false leaves
 * getAlternate returning null, so callers must check for null before offering a help button. Both
 * texts are built once per constant when the enum loads.
 */
package unnamed;

/**
 * Why broadcasting cannot start, as the broadcast error screen explains it: a description and,
 * where a help page exists, the label of the button that opens it.
 */
public enum ErrorAction
{
    NONE(true),
    DIAGNOSTICS(false),
    CONNECTION_HINT(false),
    GENERIC_FAILURE(true),
    UPDATE_REQUIRED(false),
    MANUAL_UPDATE(true),
    RETRY_LATER(false),
    RESTART(true),
    CHECK_NETWORK(true),
    CHECK_SETTINGS(true),
    UNKNOWN(false),
    REPORT_MESSAGE(true);

    private final TextComponent description;
    private final TextComponent alternate;

    private ErrorAction(boolean hasHelpPage)
    {
        this.description = new FormattedText(TagKeys.xorDecode(""));
        this.alternate = hasHelpPage ? new FormattedText(TagKeys.xorDecode("")) : null;
    }

    public TextComponent getDescription()
    {
        return this.description;
    }

    public TextComponent getAlternate()
    {
        return this.alternate;
    }
}

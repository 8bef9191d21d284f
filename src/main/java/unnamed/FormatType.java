/*
 * Three states whose label is the lower-cased constant name, e.g. "disabled".
 */
package unnamed;

public enum FormatType
{
    ENABLED,
    DISABLED,
    NONE;

    public TextComponent getLabel()
    {
        return new FormattedText(this.name().toLowerCase());
    }
}

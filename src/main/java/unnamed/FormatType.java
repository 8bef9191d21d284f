package unnamed;

public enum FormatType
{
    ENABLED,
    DISABLED,
    NONE;
}

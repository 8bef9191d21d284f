/*
 * An error type whose no-argument constructor uses PieceGroup.xorDecode's result as its message.
 */
package unnamed;

public class FormattedError extends FormattedException {
    private static final String EMPTY_STRING = "";
    public FormattedError() { this(PieceGroup.xorDecode(EMPTY_STRING)); }
    public FormattedError(String msg, Object ... args) { super(msg, args); }
}

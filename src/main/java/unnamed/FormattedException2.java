/*
 * Final FormattedError subtype that passes its message key and arguments unchanged to the parent.
 */
package unnamed;

public final class FormattedException2 extends FormattedError {

    private static final String EMPTY = "";

    public FormattedException2(String msgKey, Object... msgArgs) {
        super(msgKey, msgArgs);
    }
}

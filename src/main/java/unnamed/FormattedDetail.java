/*
 * Formatted exception whose no-argument constructor uses a message from ConfigFacade.xorDecode and
 * no format arguments.
 */
package unnamed;

public final class FormattedDetail extends FormattedException {
    public FormattedDetail() {
        this(ConfigFacade.xorDecode(""));
    }

    public FormattedDetail(String string, Object... args) {
        super(string, args);
    }
}

/*
 * Module that only carries a fixed text, set once and read through getText.
 */
package unnamed;

public final class StringValue extends Module {

    private final String text;

    public StringValue(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}

/*
 * Turns an int into display text; each implementation picks the form.
 */
package unnamed;

public interface ValueFormatter {

    String format(int value);
}

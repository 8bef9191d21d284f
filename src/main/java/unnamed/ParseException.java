/*
 * A checked exception that carries only a message string.
 */
package unnamed;

public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}

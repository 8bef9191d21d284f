/*
 * Adds an enabled check to both StatusProvider and Callback.
 */
package unnamed;

public interface Selectable extends StatusProvider, Callback {
	boolean isEnabled();
}

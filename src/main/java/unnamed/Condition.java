/*
 * Declares a single boolean query, writeNext, for implementers to answer.
 */
package unnamed;

public interface Condition {

	boolean writeNext();
}

/*
 * Lists stored entry names and loads one by name, possibly throwing StringDecoder3.
 */
package unnamed;

public interface SaveSource {
	String[] listNames();

	Object load(String name) throws StringDecoder3;
}

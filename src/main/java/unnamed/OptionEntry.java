/*
 * Holds one preset row: the item shown as its icon, the label drawn beside it, and the value
 * copied into the text field when the row is clicked.
 */
package unnamed;

public final class OptionEntry {
    public String label;
    public String value;
    public Item option;
    private static final String EMPTY = "";

	public OptionEntry(Item p, String name, String itemString) {
        option = p;
        label = name;
        value = itemString;
	}
}

package unnamed;

public final class OptionEntry {
    public String label;
    public String value;
    public GameItem option;
    private static final String EMPTY = "";

	public OptionEntry(GameItem p, String name, String itemString) {
        option = p;
        label = name;
        value = itemString;
	}
}

package unnamed;

/**
 * Abstract class which represents a single Tag at "parse-time." Resolving a
 * ParsedNode creates its respective NbtTag counterpart.
 * 
 */
public abstract class ParsedNode
{

    private static final String EMPTY_STRING = "";

    public String name;

    public abstract NbtTag resolve();

}

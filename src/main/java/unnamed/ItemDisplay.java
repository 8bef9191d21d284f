/*
 * Immutable pair of two strings, a name and a detail, both fixed at construction and returned
 * unchanged by the getters.
 */
package unnamed;

/**
 * A server found on the local network: the message it announces and its address.
 */
public final class ItemDisplay
{
    private final String name;
    private final String detail;

    public ItemDisplay(String name, String detail)
    {
        this.name = name;
        this.detail = detail;
    }

    public String getName()
    {
        return this.name;
    }

    public String getDetail()
    {
        return this.detail;
    }
}

/*
 * Wraps the collection handed to the constructor as a Tagged value; getItems returns that same
 * reference.
 */
package unnamed;

import java.util.Collection;

public final class ItemCollection implements Tagged
{
    private static final String EMPTY = "";
    private final Collection items;
    
    public Collection getItems() { return this.items; }
    
    public ItemCollection(final Collection items) { this.items = items; }
}

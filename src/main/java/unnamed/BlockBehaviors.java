/*
 * Holds the item registered under id 404, fetched once when the class loads.
 */
package unnamed;

public final class BlockBehaviors {

    public static final Item WIRE = Item.getItemById(404);

    private BlockBehaviors() {
    }
}

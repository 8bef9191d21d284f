/*
 * Item constants fetched from the registry when the class first loads; the private constructor
 * prevents instances.
 */
package unnamed;

// Items that block code drops, looked up by their registered ids (Item.registerAll): 372 is the wart seed item.
public final class BlockGetEntity {

    public static final Item textToken3 = Item.getItemById(372);

    // 287: the string item (it places the trip wire).
    public static final Item textToken2 = Item.getItemById(287);

    private BlockGetEntity() {
    }
}

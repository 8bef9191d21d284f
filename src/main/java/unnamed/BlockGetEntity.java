package unnamed;

// Items that block code drops, looked up by their registered ids (Item.registerAll): 372 is the wart seed item.
public final class BlockGetEntity {

    public static final Item textToken3 = Item.getItemById(372);

    private BlockGetEntity() {
    }
}

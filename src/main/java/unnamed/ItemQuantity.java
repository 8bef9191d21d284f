/*
 * Adds no state or behaviour of its own; each constructor forwards its arguments straight to the
 * matching ItemStack4 constructor.
 */
package unnamed;

// A recipe's result or ingredient: a stack of an item with a count and a damage value.
public class ItemQuantity extends ItemStack4 {

    public ItemQuantity(final Item item) {
        super(item);
    }

    public ItemQuantity(final Item item, final int count) {
        super(item, count);
    }

    public ItemQuantity(final Item item, final int count, final int damage) {
        super(item, count, damage);
    }
}

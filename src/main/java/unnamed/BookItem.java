/*
 * An Item subclass whose constructor adds nothing, so it behaves as a plain Item.
 */
package unnamed;

public class BookItem extends Item {

    public BookItem() {
    }
}

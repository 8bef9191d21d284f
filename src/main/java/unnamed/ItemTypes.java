/*
 * Looks both items up once, when the class loads, through Item.getItemById.
 */
package unnamed;

// Book items the book-copying recipe (ChatCodeValidator) looks for, by their ids in Item's registration.
public final class ItemTypes {
    public static final Item ORIGINAL = Item.getItemById(387);
    public static final Item BLANK = Item.getItemById(386);
}

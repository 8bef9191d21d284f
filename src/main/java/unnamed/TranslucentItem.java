package unnamed;

/**
 * Marks an item whose texture has see-through parts: ItemInHandRenderer draws it in the first-person hand with
 * alpha blending on.
 */
public interface TranslucentItem {
}

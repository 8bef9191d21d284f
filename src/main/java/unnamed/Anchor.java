/*
 * Three placement modes with no data or behaviour of their own.
 */
package unnamed;

public enum Anchor {
    NONE,
    ANCHORED,
    FLOATING;
}

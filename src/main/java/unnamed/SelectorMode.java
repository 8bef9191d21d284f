/*
 * Three modes, with no data or behaviour of their own; callers decide what each one selects.
 */
package unnamed;

// Which entities standing on a pressure plate power it.
public enum SelectorMode {
    ALL,
    MOB,
    PLAYER
}

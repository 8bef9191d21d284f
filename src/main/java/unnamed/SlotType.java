/*
 * Two slot kinds, INTERACT and ATTACK, with no data attached.
 */
package unnamed;

public enum SlotType {
    INTERACT,
    ATTACK;
}

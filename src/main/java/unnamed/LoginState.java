/*
 * Names five login stages as plain constants with no fields or behaviour.
 */
package unnamed;

public enum LoginState {
    INITIAL,
    AWAITING_KEY,
    ENCRYPTED,
    READY,
    HANDSHAKE;
}

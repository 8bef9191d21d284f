/*
 * Four constants declared IDLE, ACTIVE, INVALID_TOKEN and ERROR, so their ordinals run from 0 to
 * 3.
 */
package unnamed;

public enum IngestState
{
    IDLE,
    ACTIVE,
    INVALID_TOKEN,
    ERROR;
}

/*
 * Two states; AUTHENTICATED is declared first, so its ordinal is 0 and READY's is 1.
 */
package unnamed;

public enum EncoderState
{
    AUTHENTICATED,
    READY;
}

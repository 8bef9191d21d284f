/*
 * Four constants that alias blocks defined in KeywordTokens and BlockIds, so that features can
 * reach them through one class.
 */
package unnamed;

// Blocks the world-generation features place, under the names those features use
public final class Register {
    // The nether's ground, under which the glowing clusters hang
    public static final BlockBase privateKeyword = KeywordTokens.throwsKeyword;
    // The glowing cluster block
    public static final BlockBase shiftToken = KeywordTokens.tokEd;
    // Still water, on the surface of a marsh
    public static final BlockBase abstractKeyword = BlockIds.WATER;
    // The floating leaf on marsh water
    public static final BlockBase throwingKeyword2 = BlockIds.waterlily;

    /**
     * Private, so the class is never instantiated and only holds constants.
     */
    private Register() {
    }
}

/*
 * Re-exposes KeywordToken.TRY_KEYWORD as a constant; the private constructor prevents instances.
 */
package unnamed;

// The creative tab of the redstone blocks under the name AbstractRedstoneBlock uses for it.
public final class BlockCategory {

    public static final KeywordToken TRY_KEYWORD = KeywordToken.TRY_KEYWORD;

    private BlockCategory() {
    }
}

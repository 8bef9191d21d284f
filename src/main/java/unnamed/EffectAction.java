/*
 * An interface with no members of its own except a static helper that returns its argument
 * unchanged.
 */
package unnamed;

// The block a dispense behaviour acts from (see ValueMapper).
public interface EffectAction extends TerrainSampler2 {

    // Holder of hidden strings as well: they are not decoded here.
    static String decodeString(String text) {
        return text;
    }
}

/*
 * Declares no abstract methods; its only member is a static helper that returns the given text
 * unchanged.
 */
package unnamed;

// A kind of entity the server's EntityTracker follows (range 80, every 3 ticks, with velocity) and
// ModeGatedRenderer draws; no entity class has been found for it yet.
public interface ParticleEffect {

    // Holder of hidden strings as well: they are not decoded here.
    static String decodeString(String text) {
        return text;
    }
}

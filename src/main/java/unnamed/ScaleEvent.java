/*
 * Carries two scale factors, both starting at 1.0, as public fields that handlers of the event can
 * read or change.
 */
package unnamed;

public final class ScaleEvent extends Module {

    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
}

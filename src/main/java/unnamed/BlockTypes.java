/*
 * Alias names for LightType constants: blockLight and lightChannel are both BLOCK, and charType is
 * SKY.
 */
package unnamed;

// The light kinds under the names block code reads them by: block light (melting) and sky light (daylight).
public final class BlockTypes {

    public static final LightType blockLight = LightType.BLOCK;
    public static final LightType lightChannel = LightType.BLOCK;
    public static final LightType charType = LightType.SKY;

    private BlockTypes() {
    }
}

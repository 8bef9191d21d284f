/*
 * Aliases six MapColor constants under other names; each field is the very object it is set from,
 * so == against MapColor works.
 */
package unnamed;

// Map colours handed to the storage blocks, each the colour its name points at.
public final class StorageKind {

    public static final MapColor leafMaterial = MapColor.FOLIAGE;
    public static final MapColor gotoMaterial = MapColor.GRASS;
    public static final MapColor wideFlag = MapColor.CLOTH;
    public static final MapColor baseMaterial = MapColor.STONE;
    public static final MapColor packageMaterial = MapColor.WOOD;
    public static final MapColor charMaterial = MapColor.TNT;

    private StorageKind() {
    }
}

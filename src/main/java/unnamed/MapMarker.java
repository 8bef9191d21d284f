/*
 * Plain mutable holder of four bytes, filled by MapData.addMarker and packed into three bytes per
 * marker by MapPlayerEntry.
 */
package unnamed;

// One marker drawn on a map: icon index, position on the map (-128..127, two units a pixel) and rotation (0..15).
public class MapMarker {
    public byte icon;
    public byte x;
    public byte y;
    public byte rotation;

    public MapMarker(byte icon, byte x, byte y, byte rotation) {
        this.icon = icon;
        this.x = x;
        this.y = y;
        this.rotation = rotation;
    }
}

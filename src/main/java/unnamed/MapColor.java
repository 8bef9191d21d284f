/*
 * Each entry registers itself in the shared 64-slot array under its id as it is built, and
 * getColor turns its RGB into an opaque ARGB int darkened by one of four shade factors; the two
 * static helpers return shades 0 and 1 of FOLIAGE without alpha.
 */
package unnamed;

public class MapColor {

	/**
	 * Declared before the constants so the array already exists when their constructors store into
	 * it.
	 */
	public static final MapColor[] materials = new MapColor[64];
	private static final int[] SHADES = new int[] {200, 228, 255, 150};

	public static final MapColor AIR = new MapColor(0, 0);
	public static final MapColor GRASS = new MapColor(1, 0x58A030);
	public static final MapColor SAND = new MapColor(2, 0xE8DCA0);
	public static final MapColor CLOTH = new MapColor(3, 0xC8C8C8);
	public static final MapColor TNT = new MapColor(4, 0xE02020);
	public static final MapColor ICE = new MapColor(5, 0x9CB8F0);
	public static final MapColor IRON = new MapColor(6, 0xB4B4B4);
	public static final MapColor FOLIAGE = new MapColor(7, 0x2E8B2E);
	public static final MapColor SNOW = new MapColor(8, 0xF8F8F8);
	public static final MapColor CLAY = new MapColor(9, 0xA0A4B0);
	public static final MapColor DIRT = new MapColor(10, 0x8B6040);
	public static final MapColor STONE = new MapColor(11, 0x808080);
	public static final MapColor WATER = new MapColor(12, 0x3050E0);
	public static final MapColor WOOD = new MapColor(13, 0x9A7A48);

	public final int id;
	public final int color;

	public MapColor(int id, int color) {
		this.id = id;
		this.color = color;
		// Ids must lie in 0..63 or the store throws; a repeated id replaces the earlier entry.
		materials[id] = this;
	}

	public int getColor(int shade) {
		// shade & 3 picks factor 200, 228, 255 or 150 for any int; e.g. GRASS red 88 at shade 0
		// gives 88 * 200 / 255 = 69.
		int scale = SHADES[shade & 3];
		int red = (this.color >> 16 & 255) * scale / 255;
		int green = (this.color >> 8 & 255) * scale / 255;
		int blue = (this.color & 255) * scale / 255;
		return -16777216 | red << 16 | green << 8 | blue;
	}

	public static int getPrimaryColor() {
		return FOLIAGE.getColor(0) & 0xFFFFFF;
	}

	public static int getSecondaryColor() {
		return FOLIAGE.getColor(1) & 0xFFFFFF;
	}
}

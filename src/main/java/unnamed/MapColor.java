package unnamed;

public class MapColor {

	public static final MapColor[] materials = new MapColor[64];
	private static final int[] SHADES = new int[] {180, 220, 255, 135};

	public static final MapColor AIR = new MapColor(0, 0);
	public static final MapColor GRASS = new MapColor(1, 0x7FB238);
	public static final MapColor SAND = new MapColor(2, 0xF7E9A3);
	public static final MapColor CLOTH = new MapColor(3, 0xA7A7A7);
	public static final MapColor TNT = new MapColor(4, 0xFF0000);
	public static final MapColor ICE = new MapColor(5, 0xA0A0FF);
	public static final MapColor IRON = new MapColor(6, 0xA7A7A7);
	public static final MapColor FOLIAGE = new MapColor(7, 0x007C00);
	public static final MapColor SNOW = new MapColor(8, 0xFFFFFF);
	public static final MapColor CLAY = new MapColor(9, 0xA4A8B8);
	public static final MapColor DIRT = new MapColor(10, 0x976D4D);
	public static final MapColor STONE = new MapColor(11, 0x707070);
	public static final MapColor WATER = new MapColor(12, 0x4040FF);
	public static final MapColor WOOD = new MapColor(13, 0x8F7748);

	public final int id;
	public final int color;

	public MapColor(int id, int color) {
		this.id = id;
		this.color = color;
		materials[id] = this;
	}

	public int getColor(int shade) {
		int scale = SHADES[shade & 3];
		int red = (this.color >> 16 & 255) * scale / 255;
		int green = (this.color >> 8 & 255) * scale / 255;
		int blue = (this.color & 255) * scale / 255;
		return -16777216 | red << 16 | green << 8 | blue;
	}
}

/*
 * Terrain sampler that gives the same tile and the same weight at every position, ignoring
 * offsets. The fill methods reuse out when it holds at least length*width entries, otherwise
 * allocate one, and set only that prefix. pickPosition and isAreaAllowed both depend only on
 * whether possible contains the tile.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class UniformTileProvider extends TerrainSampler {

	private Tile tile;

	private float chance;
	
	private static final String EMPTY = "";

	@Override
	public Tile[] fillTilesDirect(Tile[] out, int offsetX, int offsetY, int length, int width) {
		// Reuses the caller's array when it is big enough; entries beyond length*width are left
		// untouched.
		if(out == null || out.length < length * width) {
			out = new Tile[length * width];
		}
		Arrays.fill(out, 0, length * width, tile);
		return out;
	}

	@Override
	public Tile getBlock(int offsetX, int offsetY) {
		return tile;
	}

	@Override
	public Tile[] fillTilesAligned(Tile[] out, int offsetX, int offsetY, int length, int width) {
		if(out == null || out.length < length * width) {
			out = new Tile[length * width];
		}
		Arrays.fill(out, 0, length * width, tile);
		return out;
	}

	@Override
	public float[] getWeights(float[] out, int offsetX, int offsetY, int length, int width) {
		if(out == null || out.length < length * width) {
			out = new float[length * width];
		}
		Arrays.fill(out, 0, length * width, chance);
		return out;
	}

	@Override
	public IntVec3 pickPosition(int x, int y, int range, List possible, Random random) {
		if(possible.contains(tile)) {
			// The result is uniform in a square of side 2*range+1 around (x, y), and y goes into
			// the third component. With range 2, each offset is from -2 to 2.
			return new IntVec3(x - range + random.nextInt(range * 2 + 1),
					0, y - range + random.nextInt(range * 2 + 1));
		}
		// The caller gets null when the tile is not among the possible ones.
		return null;
	}

	public UniformTileProvider(Tile tile, float chance) {
		super();
		this.tile = tile;
		this.chance = chance;
	}
	
	@Override
	public Tile[] fillTiles(Tile[] out, int offsetX, int offsetY, int length, int width, boolean flag) {
		// flag is ignored, and the result is the same as fillTilesAligned.
		return fillTilesAligned(out, offsetX, offsetY, length, width);
	}
    
	@Override
	public boolean isAreaAllowed(int x, int y, int z, List possible) {
		return possible.contains(tile);
	}
}

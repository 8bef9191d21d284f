/*
 * Maps world coordinates to Tile values by expanding integer ids from two ChainedRandom chains and
 * converting each id with Tile.fromId. The primary chain feeds isAreaAllowed, pickPosition and
 * fillTilesDirect, while the secondary chain feeds fillTiles and getWeights. isAreaAllowed and
 * pickPosition shift block coordinates right by 2 and so work in cells of 4x4 blocks. RegionCache2
 * answers single-block lookups and 16x16 aligned fills. Each method that calls expand first calls
 * IntArrayPool.recycle().
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TerrainSampler {
	/**
	 * Filled by the no-argument constructor with seven tiles and handed out by getTiles as the
	 * same list object, not a copy.
	 */
	private List tiles;
	private ChainedRandom secondary;
	private static final String EMPTY_TEXT = "";
	private RegionCache2 regionCache;
	private ChainedRandom primary;

	public TerrainSampler(long seed, PlayerState state) {
		// this() runs first, so regionCache and tiles exist before the chains are stored: index 0
		// of createPair becomes primary and index 1 becomes secondary.
		this();
		ChainedRandom[] chains = ChainedRandom.createPair(seed, state);
		this.primary = chains[0];
		this.secondary = chains[1];
	}

	public Tile[] fillTiles(Tile[] buffer, int originX, int originZ, int width, int height, boolean cacheAdvance) {
		IntArrayPool.recycle();
		Tile[] sectors = null;
		// A caller buffer is reused when it holds at least width*height entries. Otherwise a fresh
		// array of exactly that size is returned, so callers must use the return value.
		if (buffer == null) {
			buffer = new Tile[width * height];
			sectors = buffer;
		} else if (buffer.length < width * height) {
			buffer = new Tile[width * height];
			sectors = buffer;
		} else {
			sectors = buffer;
		}

		// Whole 16x16 aligned areas are served from the region cache
		if (cacheAdvance && width == 16 && height == 16 && (originX & 15) == 0 && (originZ & 15) == 0) {
			Tile[] cached = this.regionCache.getBlocks(originX, originZ);
			// Copies the cached 256 tiles into the caller's array rather than returning the
			// cache's own array.
			System.arraycopy(cached, 0,
					sectors, 0, width * height);
			return sectors;
		} else {
			int[] indices = this.secondary.expand(originX, originZ, width, height);
			int idx = 0;

			for (int i = idx; i < width * height; i = idx) {
				int current = idx++;
				int tileId = indices[current];
				Tile found = Tile.fromId(tileId);
				sectors[current] = found;
			}

			return sectors;
		}
	}

	public boolean isAreaAllowed(int cx, int cz, int radius, List allowed) {
		IntArrayPool.recycle();
		// Subtraction binds tighter than the shift, so this is (cx - radius) >> 2, which rounds
		// toward negative infinity. With cx=10 and radius=5, the cells run from 1 to 3, so aW is
		// 3. With cx=-3 and radius=0, the cell is -1.
		int minAX = cx - radius >> 2;
		int minAZ = cz - radius >> 2;
		int maxAX = cx + radius >> 2;
		int maxAZ = cz + radius >> 2;
		int aW = maxAX - minAX + 1;
		int areaH = maxAZ - minAZ + 1;
		int size = aW * areaH;
		int[] indices = this.primary.expand(minAX, minAZ, aW, areaH);

		try {
			int idx = 0;

			for (int i = idx; i < size; i = idx) {
				idx++;
				int tileId = indices[i];
				Tile found = Tile.fromId(tileId);
				// Returns false at the first cell whose tile is not in allowed. An empty area
				// cannot occur, because aW and areaH are at least 1 when radius is not negative.
				if (!allowed.contains(found)) {
					return false;
				}
			}

			return true;
		} catch (Throwable error) {
			CrashReport report = CrashReport.wrap(error, CrashKeys.decodeText(""));
			StackTraceReport section = report.addSection(TextEntry2.unscramble(""));
			section.addEntry(CrashKeys.decodeText(""), this.primary.toString());
			section.addEntry(TextEntry2.unscramble(""), cx);
			section.addEntry(CrashKeys.decodeText(""), cz);
			section.addEntry(TextEntry2.unscramble(""), radius);
			section.addEntry(CrashKeys.decodeText(""), allowed);
			throw new WrappedException(report);
		}
	}

	public void evictStale() {
		this.regionCache.evictStale();
	}

	// Picks one of the matching positions at random; null if none matches
	public IntVec3 pickPosition(int spawnX, int spawnZ, int radius, List allowed, Random random) {
		IntArrayPool.recycle();
		int minAX = spawnX - radius >> 2;
		int minAZ = spawnZ - radius >> 2;
		int maxAX = spawnX + radius >> 2;
		int maxAZ = spawnZ + radius >> 2;
		int aW = maxAX - minAX + 1;
		int areaH = maxAZ - minAZ + 1;
		int totalTiles = aW * areaH;
		int[] indices = this.primary.expand(minAX, minAZ, aW, areaH);
		IntVec3 bestPos = null;
		int found = 0;
		int idx = 0;

		for (int i = idx; i < totalTiles; i = idx) {
			int current = idx++;
			// Addition binds before the shift, so this is (minAX + column) << 2, the block corner
			// of the cell. With aW=3 and current=4, the cell is column 1, row 1.
			int tx = minAX + current % aW << 2;
			int tz = minAZ + current / aW << 2;
			int tileId = indices[current];
			Tile tile = Tile.fromId(tileId);
			// Each match is kept with chance 1/(matches so far). The first match is always taken,
			// and the second replaces it when nextInt(2) returns 0. Every matching cell therefore
			// ends up equally likely.
			if (allowed.contains(tile) && (bestPos == null || random.nextInt(found + 1) == 0)) {
				++found;
				bestPos = new IntVec3(tx, 0, tz);
			}
		}

		return bestPos;
	}

	public Tile[] fillTilesAligned(Tile[] tiles, int x, int z, int w, int h) {
		return this.fillTiles(tiles, x, z, w, h, true);
	}

	public List getTiles() {
		return this.tiles;
	}

	public float[] getWeights(float[] dest, int x, int z, int w, int h) {
		IntArrayPool.recycle();
		if (dest == null) {
			dest = new float[w * h];
		} else if (dest.length < w * h) {
			dest = new float[w * h];
		}

		int[] typeIds = this.secondary.expand(x, z, w, h);
		int idx = 0;

		for (int i = idx; i < w * h; i = idx) {
			try {
				int tileId = typeIds[idx];
				Tile tile = Tile.fromId(tileId);
				// The raw weight is divided by 65536 and capped at 1: 32768 gives 0.5, and 98304
				// gives 1.5, which is clamped to 1.0. Values below zero are not raised.
				float weight = tile.getWeight() / 65536.0F;
				if (weight > 1.0F) {
					weight = 1.0F;
				}

				dest[idx] = weight;
				// The index advances only after a successful store, so a failure reports the index
				// that failed.
				i = ++idx;
			} catch (Throwable error) {
				CrashReport report = CrashReport.wrap(error, TextEntry2.unscramble(""));
				StackTraceReport section = report.addSection(CrashKeys.decodeText(""));
				section.addEntry(TextEntry2.unscramble(""), idx);
				section.addEntry(CrashKeys.decodeText(""), dest.length);
				section.addEntry(TextEntry2.unscramble(""), x);
				section.addEntry(CrashKeys.decodeText(""), z);
				section.addEntry(TextEntry2.unscramble(""), w);
				section.addEntry(CrashKeys.decodeText(""), h);
				throw new WrappedException(report);
			}
		}

		return dest;
	}

	public TerrainSampler() {
		this.regionCache = new RegionCache2(this);
		this.tiles = new ArrayList();
		this.tiles.add(Tile.FOREST);
		this.tiles.add(Tile.PLAINS);
		this.tiles.add(Tile.TAIGA);
		this.tiles.add(Tile.TAIGA_HILLS);
		this.tiles.add(Tile.FOREST_HILLS);
		this.tiles.add(Tile.JUNGLE);
		this.tiles.add(Tile.JUNGLE_HILLS);
	}

	public Tile[] fillTilesDirect(Tile[] target, int originX, int originZ, int width, int height) {
		IntArrayPool.recycle();
		Tile[] result = null;
		if (target == null) {
			target = new Tile[width * height];
			result = target;
		} else if (target.length < width * height) {
			target = new Tile[width * height];
			result = target;
		} else {
			result = target;
		}

		// Unlike fillTiles, this path has no cache shortcut and passes the coordinates to the
		// primary chain unchanged.
		int[] ids = this.primary.expand(originX, originZ, width, height);

		try {
			int idx = 0;

			for (int i = idx; i < width * height; i = idx) {
				int current = idx++;
				int tileId = ids[current];
				Tile found = Tile.fromId(tileId);
				result[current] = found;
			}

			return result;
		} catch (Throwable error) {
			CrashReport report = CrashReport.wrap(error, TextEntry2.unscramble(""));
			StackTraceReport section = report.addSection(CrashKeys.decodeText(""));
			section.addEntry(TextEntry2.unscramble(""), result.length);
			section.addEntry(CrashKeys.decodeText(""), originX);
			section.addEntry(TextEntry2.unscramble(""), originZ);
			section.addEntry(CrashKeys.decodeText(""), width);
			section.addEntry(TextEntry2.unscramble(""), height);
			throw new WrappedException(report);
		}
	}

	public TerrainSampler(World world) {
		this(world.getSeed(), world.getSettings().getState());
	}

	/**
	 * Served entirely by the region cache, without calling recycle or expand.
	 */
	public Tile getBlock(int x, int z) {
		return this.regionCache.getBlock(x, z);
	}

	// XOR-decodes the text from the end, alternating between two keys
	public static String decodeText(String encoded) {
		int xorKey = (2 ^ 5) << 4 ^ 2 << 1;
		int encodedLength = encoded.length();
		char[] dataChars = new char[encodedLength];
		int oddKey = 3 ^ 5;
		int index;
		int cursor = index = encodedLength - 1;
		int evenKey = 3 << 3 ^ 5;
		// Walks from the last character toward the first, two per pass: the last character is
		// XORed with evenKey and the one before it with oddKey, alternating. For an odd length,
		// the first character takes evenKey and the loop breaks.
		for (; cursor >= 0; cursor = index) {
			int position = index;
			char currentChar = encoded.charAt(position);
			index--;
			dataChars[position] = (char) (currentChar ^ evenKey);
			if (index < 0) {
				break;
			}

			int nextPosition = index;
			index--;
			dataChars[nextPosition] = (char) (encoded.charAt(nextPosition) ^ oddKey);
		}

		return new String(dataChars);
	}

	// The tiles at one per 4x4 blocks, for the terrain shape
	public Tile[] generateBiomes(Tile[] tiles, int x, int z, int w, int h) {
		return this.fillTilesDirect(tiles, x, z, w, h);
	}

	// The tiles of single blocks (cached for whole chunks)
	public Tile[] getBiomesForGeneration(Tile[] tiles, int x, int z, int w, int h) {
		return this.fillTilesAligned(tiles, x, z, w, h);
	}

	public float adjust(float value, int index) {
		return value;
	}

	public static String decodeString(String s) {
		return decodeText(s);
	}

	public static String decryptString(String s) {
		return decodeText(s);
	}

	/**
	 * Because adjust returns its input, the temperature comes back unchanged for every y.
	 */
	public float getTemperatureAtHeight(float temperature, int y) {
		return this.adjust(temperature, y);
	}
}

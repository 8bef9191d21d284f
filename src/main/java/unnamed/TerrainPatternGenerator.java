/*
 * A terrain tile that fills each chunk column from the top down, choosing surface, filler and
 * banded layered blocks by height and by a per-column surface noise value. The band table is a
 * 64-entry pattern built by generatePattern and read through sampleDetailNoise, which shifts the
 * height lookup by a noise value taken from x. fillBlocks rebuilds the pattern and its two noise
 * generators whenever the world seed differs from the stored seed, and only then saves the new
 * seed. With caveEnabled it also raises ground up to a noise-limited height; with hardMode it
 * places other blocks on high terrain. createVariant makes a sibling tile with id level + 128.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class TerrainPatternGenerator extends Tile {

	private long seed;
	private boolean hardMode;
	private boolean caveEnabled;
	
	private PerlinNoise detailNoise;
	private byte[] pattern;
	private PerlinNoise coarseNoise;
	private PerlinNoise baseNoise;
	// The trees of this tile (only its hard-mode tiles grow any)
	private final FeatureGenerator surfaceState = new OakTreeFeature(false);
	
	private static final String EMPTY_TEXT = "";
	
	// Builds the 64-entry layer pattern from the given seed
	private void generatePattern(long patternSeed) {
		pattern = new byte[64];
		// Entry 16 means "no band": callers treat any value below 16 as a band and 16 as unbanded.
		Arrays.fill(pattern, (byte)16);
		Random seedRandomObj = new Random(patternSeed);
		baseNoise = new PerlinNoise(seedRandomObj, 1);
		for(int pos = 0; pos < 64; ++pos) {
			// Together with the loop's own increment, each step moves pos forward by 2 to 6; for
			// example, from pos 0 with a draw of 2 it marks index 3, and the next step starts at
			// 4.
			pos += seedRandomObj.nextInt(5) + 1;
			if(pos < 64) {
				pattern[pos] = 1;
			}
		}
		
		// Each of the three run passes writes 2 to 5 runs at random starts, clipped at index 63;
		// later passes overwrite earlier values where runs overlap.
		int count = seedRandomObj.nextInt(4) + 2;
		
		int span;
		for(int run = 0; run < count; ++run) {
			span = seedRandomObj.nextInt(3) + 1;
			int start = seedRandomObj.nextInt(64);
			
			for(int offset = 0; start + offset < 64 && offset < span; ++offset) {
				pattern[start + offset] = 4;
			}
		}

		count = seedRandomObj.nextInt(4) + 2;
		
		for(int run = 0; run < count; ++run) {
			span = seedRandomObj.nextInt(3) + 2;
			int start = seedRandomObj.nextInt(64);

			for(int offset = 0; start + offset < 64 && offset < span; ++offset) {
				pattern[start + offset] = 12;
			}
		}

		count = seedRandomObj.nextInt(4) + 2;

		for(int run = 0; run < count; ++run) {
			span = seedRandomObj.nextInt(3) + 1;
			int start = seedRandomObj.nextInt(64);

			for(int offset = 0; start + offset < 64 && offset < span; ++offset) {
				pattern[start + offset] = 14;
			}
		}

		// The last pass places 3 to 5 single-width zero entries at positions that advance by 4 to
		// 19, so it stops writing once the running total reaches 64; each neighbour may become 8,
		// with bounds checks keeping index - 1 at 1 or above and index + 1 at 63 or below.
		count = seedRandomObj.nextInt(3) + 3;
		span = 0;

		for(int run = 0; run < count; ++run) {
			byte width = 1;
			span += seedRandomObj.nextInt(16) + 4;

			for(int offset = 0; span + offset < 64 && offset < width; ++offset) {
				pattern[span + offset] = 0;
				if(span + offset > 1 && seedRandomObj.nextBoolean()) {
					pattern[span + offset - 1] = 8;
				}

				if(span + offset < 63 && seedRandomObj.nextBoolean()) {
					pattern[span + offset + 1] = 8;
				}
			}
		}

	}

	@Override
	public int getGrassColor(int x, int y, int z) {
		return 9470285;
	}

	@Override
	public Tile createVariant() {
		// A tile whose level equals the base level yields a variant built with caveEnabled true
		// and a name suffix; any other tile instead copies its height settings to the variant.
		boolean isBase = level == Tile.MESA.level + 0;
		TerrainPatternGenerator variant = new TerrainPatternGenerator(level + 128, isBase, hardMode);
		
		if(isBase) {
			variant.setName(baseName + MarkerLookupB.decryptString(""));
		} else {
			variant.setHeight(baseHeight, heightVariation);
			variant.setName(baseName + BlockIds.decryptString(""));
		}
		
		variant.setColor(color);
		return variant;
	}

	private byte sampleDetailNoise(int x, int y, int z) {
		// Both noise coordinates use x, so the shift changes only along x; y selects the entry and
		// z is unused.
		double offset = baseNoise.noise((double)x * 1.0D / 512.0D, (double)x * 1.0D / 512.0D) * 2.0D;
		int shift = (int)Math.round(offset);
		// Adding 64 before the modulo keeps the index in 0..63 for small negative shifts: y 70
		// with shift -1 gives 133 % 64 = 5.
		return pattern[(y + shift + 64) % 64];
	}
	
	@Override
	public FeatureGenerator getRandomTree(Random random) {
		return surfaceState;
	}

	@Override
	public void fillBlocks(World world, Random random, BlockBase[] blocks, byte[] data, int x, int z, double surfaceNoise) {
		resolveSurface();
		if(pattern == null || seed != world.getSeed()) {
			generatePattern(world.getSeed());
		}

		// The noise generators are built from a Random over the seed field as it stands at this
		// point, before that field is updated below.
		if(coarseNoise == null || detailNoise == null || seed != world.getSeed()) {
			Random noiseRandom = new Random(seed);
			coarseNoise = new PerlinNoise(noiseRandom, 4);
			detailNoise = new PerlinNoise(noiseRandom, 1);
		}

		seed = world.getSeed();
		double fillHeight = 0.0D;
		if(caveEnabled) {
			// The low four bits of x and z are swapped inside the chunk: x 18, z 35 gives noiseX
			// 19 and noiseZ 34.
			int noiseX = (x & -16) + (z & 15);
			int noiseZ = (z & -16) + (x & 15);
			double strength = Math.abs(surfaceNoise);
			double coarse = coarseNoise.noise((double)noiseX * 0.25D, (double)noiseZ * 0.25D);
			strength = Math.min(strength, coarse);
			if(strength > 0.0D) {
				double scale = 0.001953125D;
				double detail = Math.abs(detailNoise.noise((double)noiseX * scale, (double)noiseZ * scale));
				// The raised height grows with the square of the noise strength and is capped by
				// the detail noise: strength 3 gives 22.5, a detail of 0.1 caps it at 19, so
				// ground fills up to y 83.
				double height = strength * strength * 2.5D;
				double maxHeight = Math.ceil(detail * 50.0D) + 14.0D;
				if(height > maxHeight) {
					height = maxHeight;
				}

				fillHeight = height + 64.0D;
			}
		}

		int localX = x & 15;
		int localZ = z & 15;
		int stride = 1;
		BlockBase shoreBlock = KeywordTokens.layeredBlock;
		BlockBase layerFill = fillBlock;
		// The cast truncates toward zero: a noise of 3 gives a depth of about 4, and only noise
		// near -9.75 or below gives a depth of 0 or less.
		int surfaceDepth = (int)(surfaceNoise / 3.0D + 3.0D + random.nextDouble() * 0.25D);
		boolean smoothTop = Math.cos(surfaceNoise / 3.0D * 3.141592653589793D) > 0.0D;
		int remaining = -1;
		boolean placedTopBlock = false;
		// Each column occupies columnHeight consecutive entries and y starts at 255, so blocks
		// must hold at least 256 × 256 entries.
		int columnHeight = blocks.length / 256;

		for(int y = 255; y >= 0; --y) {
			int index = (localZ * 16 + localX) * columnHeight + y;
			if((blocks[index] == null || blocks[index].getWorld() == BlockSettings.classMaterial) && y < (int)fillHeight) {
				blocks[index] = KeywordTokens.groundBlock;
			}

			// Heights from 0 up to a random 0..4, drawn again for each y, always become the bottom
			// block, overriding anything placed above.
			if(y <= 0 + random.nextInt(5)) {
				blocks[index] = KeywordTokens.elseKeyword;
			} else {
				BlockBase block = blocks[index];
				if(block == null || block.getWorld() == BlockSettings.classMaterial) {
					// Resetting to -1 makes the next solid block below start a new surface run.
					remaining = -1;
				} else if(block == KeywordTokens.groundBlock) {
					if(remaining == -1) {
						placedTopBlock = false;
						if(surfaceDepth <= 0) {
							shoreBlock = null;
							layerFill = KeywordTokens.groundBlock;
						} else if(y >= 59 && y <= 64) {
							shoreBlock = KeywordTokens.layeredBlock;
							layerFill = fillBlock;
						}

						if(y < 63 && (shoreBlock == null || shoreBlock.getWorld() == BlockSettings.classMaterial)) {
							shoreBlock = KeywordTokens.abstractKeyword;
						}

						// Higher surfaces get deeper layering: y 70 with a depth of 3 gives 10
						// blocks of layers below.
						remaining = surfaceDepth + Math.max(0, y - 63);
						if(y >= 62) {
							if(hardMode && y > 86 + surfaceDepth * 2) {
								if(smoothTop) {
									blocks[index] = KeywordTokens.highlandBlock;
									data[index] = 1;
								} else {
									blocks[index] = KeywordTokens.newKeyword;
								}
							} else if(y > 66 + surfaceDepth) {
								// With smoothTop the band stays 16 (unbanded) between y 64 and
								// 127; outside that range band 1 is always used.
								byte band = 16;
								if(y >= 64 && y <= 127) {
									if(!smoothTop) {
										band = sampleDetailNoise(x, y, z);
									}
								} else {
									band = 1;
								}

								if(band < 16) {
									blocks[index] = KeywordTokens.layeredBlock;
									data[index] = band;
								} else {
									blocks[index] = KeywordTokens.unbandedBlock;
								}
							} else {
								blocks[index] = topBlock;
								data[index] = (byte)topData;
								placedTopBlock = true;
							}
						} else {
							blocks[index] = layerFill;
							if(layerFill == KeywordTokens.layeredBlock) {
								data[index] = 1;
							}
						}
					} else if(remaining > 0) {
						--remaining;
						// Below a placed top block the layers always use band 1 rather than the
						// sampled pattern.
						if(placedTopBlock) {
							blocks[index] = KeywordTokens.layeredBlock;
							data[index] = 1;
						} else {
							byte layerBand = sampleDetailNoise(x, y, z);
							if(layerBand < 16) {
								blocks[index] = KeywordTokens.layeredBlock;
								data[index] = layerBand;
							} else {
								blocks[index] = KeywordTokens.unbandedBlock;
							}
						}
					}
				}
			}
		}

		return;
	}
	
	@Override
	public void populate(World world, Random random, int x, int z) {
		super.populate(world, random, x, z);
	}

	/**
	 * Sets the tile's surface and filler sources, its top data value and fixed settings numbers,
	 * and clears its spawn list; hardMode changes one setting from -999 to 5.
	 */
	public TerrainPatternGenerator(int id, boolean caveEnabled, boolean hardMode) {
		super(id);
		this.caveEnabled = caveEnabled;
		this.hardMode = hardMode;
		setDry();
		setNoiseScale(2.0F, 0.0F);
		creatureSpawns.clear();
		topSource = () -> KeywordTokens.surfaceBlock;
		topData = 1;
		fillSource = () -> KeywordTokens.layeredBlock;
		settings.newMaterial = -999;
		settings.fireMaterial = 20;
		settings.floatMaterial = 3;
		settings.thisMaterial = 5;
		settings.leafMaterial = 0;
		creatureSpawns.clear();
		if(hardMode) {
			settings.newMaterial = 5;
		} 
	}
	
	@Override
	public int getFoliageColor(int x, int y, int z) {
		return 10387789;
	}
}

/*
 * Builds chunk terrain from layered octave noise. findSlot reseeds the shared Random from the
 * chunk coordinates and fetches biome tiles, then generateTerrain fills a 16x16x128 block array by
 * interpolating a coarse density grid from generateNoiseArray, and carveCaves rewrites the top
 * replaceable blocks of each column. The resulting Chunk receives biome ids copied from the tiles
 * and a computed height map. Noise arrays and the tile array live in fields that are reused
 * between calls, so calls on one instance must not overlap. copyFrom runs biome population with
 * vine spreading switched on around it.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class TerrainChunkProvider implements ChunkProvider {
	private static final String EMPTY = "";
	private Random random;
	private OctaveNoiseGenerator minNoise;
	private OctaveNoiseGenerator maxNoise;
	private OctaveNoiseGenerator mainNoise;
	public OctaveNoiseGenerator surfaceNoise;
	public OctaveNoiseGenerator depthNoise;
	private World world;
	public double[] temperature;
	public double[] heightNoise;
	public double[] selector;
	public double[] lowerHeight;
	public double[] maxHeight;
	public int[][] biomeMap = new int[32][32];
	/**
	 * Tile array reused by each findSlot call, which passes it back to the biome generator for
	 * refilling.
	 */
	private Tile[] blockStates;
	/**
	 * Density grid of 3*33*3 = 297 values, allocated on first use and then reused.
	 */
	private double[] densityBuffer;

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public void resize(int width, int height) {

	}

	/**
	 * All five generators draw from one Random seeded with the world seed, so their construction
	 * order decides every generated chunk for that seed.
	 */
	public TerrainChunkProvider(World world, long seed) {
		this.world = world;

		random = new Random(seed);

		minNoise = new OctaveNoiseGenerator(random, 16);
		maxNoise = new OctaveNoiseGenerator(random, 16);
		mainNoise = new OctaveNoiseGenerator(random, 8);

		depthNoise = new OctaveNoiseGenerator(random, 10);

		surfaceNoise = new OctaveNoiseGenerator(random, 16);
	}

	@Override
	public String getLabel() {
		return TextRenderer.decodeText("");
	}

	@Override
	public int getSize() {
		return 0;
	}

	@Override
	public boolean tryInsert(boolean flag, Listener listener) {
		return true;
	}

	@Override
	public boolean canPlace(int x, int z) {
		return true;
	}

	/**
	 * With i fixed at 1, a null block or one whose getWorld() is Blocks.classMaterial resets j to
	 * -1. The next replaceable block gets id1 and sets j to 1, and the one below it gets id2 and
	 * drops j to 0. Deeper replaceable blocks keep their value, so the first two replaceable
	 * blocks below each gap become terrainBlock.
	 */
	public void carveCaves(int chunkX, int chunkZ, BlockBase[] blocks, Tile[] chunks) {
		for (int x = 0; x < 16; x++) {
			for (int z = 0; z < 16; z++) {
				int i = 1;
				int j = -1;

				BlockBase id1 = BlockIds.terrainBlock;
				BlockBase id2 = BlockIds.terrainBlock;

				for (int y = 127; y >= 0; y--) {
					// Column z*16+x times the 128-block height plus y; x=1, z=0, y=5 gives 133.
					int index = (z * 16 + x) * 128 + y;

					BlockBase id = blocks[index];

					if ((id == null) || (id.getWorld() == Blocks.classMaterial)) {
						j = -1;
					} else if (id == BlockIds.replaceableBlock) {
						if (j == -1) {
							if (i <= 0) {
								id1 = null;
								id2 = BlockIds.terrainBlock;
							}

							j = i;
							if (y >= 0)
								blocks[index] = id1;
							else {
								blocks[index] = id2;
							}
						} else if (j > 0) {
							j--;
							blocks[index] = id2;
						}
					}
				}
			}
		}
	}

	@Override
	public IntVec3 spawn(World world, String name, int x, int y, int z) {
		return null;
	}

	/**
	 * Output is ordered x, then z, with y innermost, which is the indexing generateTerrain reads.
	 * A new array is allocated only when null is passed. The five public noise arrays are refilled
	 * in place on every call.
	 */
	private double[] generateNoiseArray(double[] noise, int originX, int originY, int originZ, int sizeX, int sizeY,
			int sizeZ) {
		if (noise == null) {
			noise = new double[sizeX * sizeY * sizeZ];
		}

		double noiseScale = 684.412;
		double heightScale = 684.412;

		temperature = depthNoise.generateOctaves2D(temperature, originX, originZ, sizeX, sizeZ, 1.121, 1.121, 0.5);
		heightNoise = surfaceNoise.generateOctaves2D(heightNoise, originX, originZ, sizeX, sizeZ, 200.0, 200.0, 0.5);

		noiseScale *= 2.0;

		selector = mainNoise.generateOctaves(selector, originX, originY, originZ,
				sizeX, sizeY, sizeZ, noiseScale / 80.0, heightScale / 160.0, noiseScale / 80.0);
		lowerHeight = minNoise.generateOctaves(lowerHeight, originX, originY, originZ,
				sizeX, sizeY, sizeZ, noiseScale, heightScale, noiseScale);
		maxHeight = maxNoise.generateOctaves(maxHeight, originX, originY, originZ,
				sizeX, sizeY, sizeZ, noiseScale, heightScale, noiseScale);

		int index = 0;

		int index2d = 0;
		for (int x = 0; x < sizeX; x++) {
			for (int z = 0; z < sizeZ; z++) {
				// Maps temperature noise from about -256..256 onto 0..1. It is capped here,
				// floored at zero below, then raised by 0.5, so the divisor at the vertical
				// falloff lies in 0.5..1.5.
				double temp = (temperature[index2d] + 256.0) / 512.0;
				if (temp > 1.0) {
					temp = 1.0;
				}

				double height = heightNoise[index2d] / 8000.0;
				if (height < 0.0) {
					height = -height * 0.3;
				}

				height = height * 3.0 - 2.0;

				// falls off with the distance from the world origin
				float centerDist = (x + originX - 0) / 1.0F;
				float centerDist2 = (z + originZ - 0) / 1.0F;
				// Bias is 100 minus eight times the grid distance from the origin, clamped to
				// -100..80. With two grid steps per chunk, a distance of 25 units (200 blocks)
				// already gives the -100 floor.
				float centerDist3 = 100.0F - MathHelper.sqrtFloat(centerDist * centerDist + centerDist2 * centerDist2) * 8.0F;
				if (centerDist3 > 80.0F) centerDist3 = 80.0F;
				if (centerDist3 < -100.0F) centerDist3 = -100.0F;

				if (height > 1.0) {
					height = 1.0;
				}
				height /= 8.0;

				double depth = 0.0;

				if (temp < 0.0) {
					temp = 0.0;
				}

				temp += 0.5;
				index2d++;
				double offset = depth * sizeY / 16.0;
				double offset2 = sizeY / 2.0;

				for (int y = 0; y < sizeY; y++) {
					double d10 = 0.0;

					double height2 = (y - offset2) * 8.0 / temp;
					if (height2 < 0.0) {
						height2 *= -1.0;
					}

					double lower = lowerHeight[index] / 512.0;
					double upper = maxHeight[index] / 512.0;

					// Blend factor between the two height noises, using the lower value below 0
					// and the upper value above 1.
					double selectorValue = (selector[index] / 10.0 + 1.0) / 2.0;
					double value;
					if (selectorValue < 0.0) {
						value = lower;
					} else if (selectorValue > 1.0) {
						value = upper;
					} else {
						value = lower + (upper - lower) * selectorValue;
					}

					value -= 8.0;
					value += centerDist3;

					int bottomStart = 2;
					// sizeY/2 is 16, so points above y=14 slide toward -3000. At y=32 the weight
					// is (32-14)/64 = 0.28.
					if (y > sizeY / 2 - bottomStart) {
						double slideAmount = (y - (sizeY / 2 - bottomStart)) / 64.0F;
						if (slideAmount < 0.0) {
							slideAmount = 0.0;
						}
						if (slideAmount > 1.0) {
							slideAmount = 1.0;
						}
						value = value * (1.0 - slideAmount) + -3000.0 * slideAmount;
					}

					bottomStart = 8;
					// Points below y=8 slide toward -30 with weight (8-y)/7; y=4 gives 0.57 and
					// y=1 gives exactly -30.
					if (y < bottomStart) {
						double slideAmount = (bottomStart - y) / (bottomStart - 1.0F);
						value = value * (1.0 - slideAmount) + -30.0 * slideAmount;
					}

					noise[index++] = value;
				}
			}
		}

		return noise;
	}

	@Override
	public List findAll(CreatureType creatureType, int x, int y, int z) {
		// Spawn lists come from the biome at the block's x and z, with y ignored.
		return world.getBiome(x, z).getSpawnList(creatureType);
	}

	@Override
	public void copyFrom(ChunkProvider source, int chunkX, int chunkZ) {
		// The vine flag is static and is set only while population runs. The biome is sampled 16
		// blocks past the chunk origin on both axes.
		VineBlock.spreadEnabled = true;
		int x = chunkX * 16;
		int z = chunkZ * 16;
		this.world.getBiome(
				x + 16,
				z + 16).populate(
						this.world,
						this.world.random,
						x, z);

		VineBlock.spreadEnabled = false;
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	/**
	 * A 3x33x3 grid of corners covers 2 cells in x and z of 8 blocks each, and 32 cells in y of 4
	 * blocks each, giving 16x128x16. The grid origin is chunkX*2, so neighbouring chunks share
	 * their edge corners.
	 */
	public void generateTerrain(int chunkX, int chunkZ, BlockBase[] blocks, Tile[] chunks) {
		int cells = 2;
		int sizeX = cells + 1;

		int sizeY = 33;
		int sizeZ = cells + 1;
		this.densityBuffer = generateNoiseArray(this.densityBuffer, chunkX * cells, 0, chunkZ * cells, sizeX,
				sizeY, sizeZ);

		for (int cellX = 0; cellX < cells; cellX++) {
			for (int cellZ = 0; cellZ < cells; cellZ++) {
				for (int cellY = 0; cellY < 32; cellY++) {
					// Each sub-step in y advances the four corner values by a quarter of the gap
					// to the next layer.
					double step = 0.25;
					double noise000 = this.densityBuffer[((cellX + 0) * sizeZ + cellZ + 0) * sizeY
							+ cellY + 0];
					double noise001 = this.densityBuffer[((cellX + 0) * sizeZ + cellZ + 1) * sizeY
							+ cellY + 0];
					double noise100 = this.densityBuffer[((cellX + 1) * sizeZ + cellZ + 0) * sizeY
							+ cellY + 0];
					double noise101 = this.densityBuffer[((cellX + 1) * sizeZ + cellZ + 1) * sizeY
							+ cellY + 0];
					double h000 = (this.densityBuffer[((cellX + 0) * sizeZ + cellZ + 0) * sizeY
							+ cellY + 1] - noise000) * step;
					double h001 = (this.densityBuffer[((cellX + 0) * sizeZ + cellZ + 1) * sizeY
							+ cellY + 1] - noise001) * step;
					double h100 = (this.densityBuffer[((cellX + 1) * sizeZ + cellZ + 0) * sizeY
							+ cellY + 1] - noise100) * step;
					double h101 = (this.densityBuffer[((cellX + 1) * sizeZ + cellZ + 1) * sizeY
							+ cellY + 1] - noise101) * step;
					for (int subY = 0; subY < 4; subY++) {
						// Eighth steps across the 8 blocks of a cell in x.
						double step2 = 0.125;
						double subNoise000 = noise000;
						double subNoise001 = noise001;
						double subH000 = (noise100 - noise000) * step2;
						double subH001 = (noise101 - noise001) * step2;
						for (int subX = 0; subX < 8; subX++) {
							// block index layout: x << 11 | z << 7 | y
							int worldX = subX + cellX * 8 << 11 | 0 + cellZ * 8 << 7 | cellY * 4 + subY;
							int slabDist = 128;
							double step3 = 0.125;
							double currentValue = subNoise000;
							double currentStep = (subNoise001 - subNoise000) * step3;
							for (int subZ = 0; subZ < 8; subZ++) {
								BlockBase id = null;
								// Positive density becomes solid terrain, and anything else is
								// left as null.
								if (currentValue > 0.0) {
									id = BlockIds.terrainBlock;
								}

								blocks[worldX] = id;
								worldX += slabDist;
								currentValue += currentStep;
							}

							subNoise000 += subH000;
							subNoise001 += subH001;
						}

						noise000 += h000;
						noise001 += h001;
						noise100 += h100;
						noise101 += h101;
					}
				}
			}
		}
	}

	@Override
	public Chunk getSlotAt(int x, int z) {
		return findSlot(x, z);
	}

	@Override
	public void flush() {
	}

	@Override
	public Chunk findSlot(int x, int z) {
		// Separate large multipliers for x and z give each chunk coordinate pair its own seed.
		this.random.setSeed(x * 341873128712L + z * 132897987541L);

		// 16 * 16 * 128 blocks.
		BlockBase[] blocks = new BlockBase[32768];

		this.blockStates = this.world.getBiomeGenerator().fillTilesAligned(this.blockStates, x * 16, z * 16, 16, 16);

		generateTerrain(x, z, blocks, this.blockStates);
		carveCaves(x, z, blocks, this.blockStates);

		Chunk chunkData = new Chunk(this.world, blocks, x, z);
		byte[] biomeIds = chunkData.getBiomeArray();

		for (int i = 0; i < biomeIds.length; i++) {
			// Assumes the tile array holds at least as many entries as the chunk's biome array.
			biomeIds[i] = ((byte) this.blockStates[i].biomeId);
		}

		chunkData.generateHeightMap();

		return chunkData;
	}

	static {
		// Runs once when the class loads, installing the decorator factory on Tile.
		Tile.decoratorFactory = ChunkPopulator::forTile;
	}
}

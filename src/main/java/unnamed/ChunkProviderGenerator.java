/*
 * Builds and decorates chunks of a 128-high world from layered noise. getSlotAt seeds the shared
 * Random from the chunk coordinates and fills a 32768-entry block array with
 * generateTerrainBlocks, which interpolates densities from generateHeights. It then reworks column
 * surfaces in replaceBlocksForBiome and hands the array to the cave carver and spawner before
 * wrapping it in a Chunk with biome ids. copyFrom is a separate pass that scatters features into
 * the world around a chunk. Every step shares the one Random and the reused noise buffers, so the
 * order of calls and of random draws decides the output.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class ChunkProviderGenerator
	implements ChunkProvider
{
	@Override
	public List findAll(CreatureType type, int x, int y, int z) {
		// For hostile creatures, two structure checks come before the biome list. Both matches
		// return spawner.getSwampHutCreatures(), and the second applies only when the block at y -
		// 1 is BlockIds.tokA. Any other type, or no match, falls through to the biome's list at x,
		// z.
		if (type == CreatureType.HOSTILE) {
			if (spawner.isSwampHut(x, y, z)) {
				return spawner.getSwampHutCreatures();
			}

			if (spawner.isOceanMonument(x, y, z) && this.world.getBlockAt(x, y - 1, z) == BlockIds.tokA) {
				return spawner.getSwampHutCreatures();
			}
		}
		return this.world.getBiome(x, z).getCreatures(type);
	}

	@Override
	public void resize(int chunkX, int chunkZ) {
		// Runs the spawner's carve with null in place of a block array, whereas getSlotAt passes
		// the freshly built array.
		this.spawner.carve(this, this.world, chunkX, chunkZ, null);
	}

	@Override
	public boolean canPlace(int chunkX, int chunkZ) {
		return true;
	}

	/**
	 * Walks each of the 256 columns top-down and tracks runDepth, where -1 means the previous
	 * block was open. The next BlockIds.throwsKeyword block met then becomes the top of a run and
	 * gets topBlock, and up to depthCount blocks below it get fillBlock.
	 */
	public void replaceBlocksForBiome(int chunkX, int chunkZ, BlockBase[] blocks) {
		int seaLevel = 64;
		double scale = 0.03125D;
		// The gravel map swaps the y and z arguments and fixes y at 109, so it differs from the
		// sand map although both come from surfaceNoise.
		this.sandNoise = this.surfaceNoise.generateOctaves(this.sandNoise, chunkX * 16, chunkZ * 16, 0, 16, 16, 1, scale, scale, 1.0D);
		this.gravelNoise = this.surfaceNoise.generateOctaves(this.gravelNoise, chunkX * 16, 109, chunkZ * 16, 16, 1, 16, scale, 1.0D, scale);
		this.stoneNoise = this.detailNoise.generateOctaves(this.stoneNoise, chunkX * 16, chunkZ * 16, 0, 16, 16, 1, scale * 2.0D, scale * 2.0D, scale * 2.0D);

		for (int x = 0; x < 16; x++) {
			for (int z = 0; z < 16; z++) {
				int sandFlag = this.sandNoise[x + z * 16] + this.random.nextDouble() * 0.2D > 0.0D ? 1 : 0;
				int gravelFlag = this.gravelNoise[x + z * 16] + this.random.nextDouble() * 0.2D > 0.0D ? 1 : 0;
				// Example: stone noise 0 gives 0 / 3 + 3 + under 0.25, which truncates to 3 fill
				// blocks. Noise at or below -9 makes depthCount 0 or less, which takes the no-top
				// branch.
				int depthCount = (int)(this.stoneNoise[x + z * 16] / 3.0D + 3.0D + this.random.nextDouble() * 0.25D);
				int runDepth = -1;
				// topBlock and fillBlock persist across runs in the column, so a run outside the
				// sea-level band reuses the previous run's choice.
				BlockBase topBlock = BlockIds.throwsKeyword;
				BlockBase fillBlock = BlockIds.throwsKeyword;

				for (int y = 127; y >= 0; y--) {
					int blockIndex = (z * 16 + x) * 128 + y;
					// Randomised floor and ceiling layers
					if ((y < 127 - this.random.nextInt(5)) && (y > 0 + this.random.nextInt(5))) {
						BlockBase existing = blocks[blockIndex];
						// A null block, or one whose getWorld() equals classMaterial, counts as
						// open and resets runDepth so the next solid block starts a new run. Other
						// solid blocks leave the run untouched.
						if ((existing != null) && (existing.getWorld() != BlockSettings.classMaterial)) {
							if (existing == BlockIds.throwsKeyword) {
								if (runDepth == -1) {
									int chosen;
									if (depthCount <= 0) {
										topBlock = null;
										fillBlock = BlockIds.throwsKeyword;
										chosen = y;
									} else {
										// Only runs whose top lies in 60..65 reroll their blocks.
										// Sand is tested after gravel, so when both flags are set
										// sand wins and the whole run uses BlockIds.tokM.
										if ((y >= seaLevel - 4) && (y <= seaLevel + 1)) {
											topBlock = BlockIds.throwsKeyword;
											fillBlock = BlockIds.throwsKeyword;
											if (gravelFlag != 0) {
												topBlock = BlockIds.tokPA;
												fillBlock = BlockIds.throwsKeyword;
											}
											if (sandFlag != 0) {
												topBlock = BlockIds.tokM;
												fillBlock = BlockIds.tokM;
											}
										}
										chosen = y;
									}
									// A run starting below 64 whose top is null or of material
									// classMaterial gets BlockIds.returnKeyword as its top.
									if ((chosen < seaLevel) && ((topBlock == null) || (topBlock.getWorld() == BlockSettings.classMaterial))) {
										topBlock = BlockIds.returnKeyword;
									}

									runDepth = depthCount;

									// The top block is written only at y 63 or above; a run
									// starting deeper gets fillBlock at its first block.
									if (y >= seaLevel - 1) {
										blocks[blockIndex] = topBlock;
									} else {
										blocks[blockIndex] = fillBlock;
									}
								} else if (runDepth > 0) {
									runDepth--;

									blocks[blockIndex] = fillBlock;
								}
							}
						} else {
							runDepth = -1;
						}
					} else {
						// The test y < 127 - nextInt(5) always fails at y = 127, and y >
						// nextInt(5) always fails at y = 0, so those layers always get
						// BlockIds.elseKeyword. Up to four more layers at each end get it by
						// chance. The second draw happens only when the first test passes, which
						// changes how many values a column consumes.
						blocks[blockIndex] = BlockIds.elseKeyword;
					}
				}
			}
		}
	}

	private OctaveNoiseGenerator lowNoise;
	private OctaveNoiseGenerator highNoise;
	private OctaveNoiseGenerator selectorNoise;
	/**
	 * These public noise generators and buffers are overwritten by every generateHeights call.
	 */
	public OctaveNoiseGenerator depthNoise;
	public OctaveNoiseGenerator temperatureNoise;
	private OctaveNoiseGenerator surfaceNoise;
	private OctaveNoiseGenerator detailNoise;
	private World world;
	private Random random;
	/**
	 * Each noise array is passed back into generateOctaves and replaced by its result.
	 */
	private double[] sandNoise = new double[256];
	private double[] gravelNoise;
	private double[] stoneNoise;
	public double[] depthBuffer;
	public double[] humidityNoise;
	public double[] highNoiseBuffer;
	public double[] lowNoiseBuffer;
	public double[] selectorBuffer;
	private double[] heightBuffer;
	private CaveCarver caves;

	public CreatureSpawner spawner = new CreatureSpawner();

	@Override
	public void copyFrom(ChunkProvider provider, int chunkX, int chunkZ) {
		// The flag stays true for the whole pass and is set false at the end, so every feature
		// placed in between sees it enabled.
		VineBlock.spreadEnabled = true;

		int x = chunkX * 16;
		int z = chunkZ * 16;

		this.spawner.populate(this.world, this.random, chunkX, chunkZ);

		for (int i = 0; i < 8; i++) {
			// The +8 offset places these features at x + 8..x + 23, reaching past the chunk's own
			// 16 blocks into neighbouring chunks.
			int px = x + this.random.nextInt(16) + 8;
			int py = this.random.nextInt(120) + 4;
			int pz = z + this.random.nextInt(16) + 8;

			new OreGenerator(BlockIds.tokQc, false).generate(this.world, this.random, px, py, pz);
		}

		// The nested bound gives 1 to 10 attempts, skewed low. For example, an inner draw of 0
		// makes the bound 1, which gives exactly one attempt.
		int count = this.random.nextInt(this.random.nextInt(10) + 1) + 1;

		for (int j = 0; j < count; j++) {
			int px = x + this.random.nextInt(16) + 8;
			int py = this.random.nextInt(120) + 4;
			int pz = z + this.random.nextInt(16) + 8;

			new ClayGenerator().generate(this.world, this.random, px, py, pz);
		}

		// Without the +1 this gives 0 to 9 attempts, so zero is possible.
		int count2 = this.random.nextInt(this.random.nextInt(10) + 1);

		for (int n = 0; n < count2; n++) {
			int px = x + this.random.nextInt(16) + 8;
			int py = this.random.nextInt(120) + 4;
			int pz = z + this.random.nextInt(16) + 8;

			new ClusterFeature3().generate(this.world, this.random, px, py, pz);
		}

		for (int p = 0; p < 10; p++) {
			int px = x + this.random.nextInt(16) + 8;
			int py = this.random.nextInt(128);
			int pz = z + this.random.nextInt(16) + 8;

			new ClusterSpreadFeature().generate(this.world, this.random, px, py, pz);
		}

		// nextInt(1) always returns 0, so this block always runs. The draw still advances random,
		// and dropping it would shift every later position.
		if (this.random.nextInt(1) == 0) {
			int px = x + this.random.nextInt(16) + 8;
			int py = this.random.nextInt(128);
			int pz = z + this.random.nextInt(16) + 8;

			new ClusterFeature4(BlockIds.breakKeyword).generate(this.world, this.random, px, py, pz);
		}

		if (this.random.nextInt(1) == 0) {
			int px = x + this.random.nextInt(16) + 8;
			int py = this.random.nextInt(128);
			int pz = z + this.random.nextInt(16) + 8;

			new ClusterFeature4(BlockIds.whileKeyword).generate(this.world, this.random, px, py, pz);
		}
		// One LakeFeature instance serves all 16 attempts, each at y 10..117 within the chunk's
		// own 16 x 16 area.
		LakeFeature gen = new LakeFeature(BlockIds.tokDB, 13, BlockIds.throwsKeyword);
		for (int q = 0; q < 16; q++) {
			int px = x + this.random.nextInt(16);
			int py = this.random.nextInt(108) + 10;
			int pz = z + this.random.nextInt(16);
			gen.generate(this.world, this.random, px, py, pz);
		}

		for (int r = 0; r < 16; r++) {
			int px = x + this.random.nextInt(16);
			int py = this.random.nextInt(108) + 10;
			int pz = z + this.random.nextInt(16);

			new OreGenerator(BlockIds.tokQc, true).generate(this.world, this.random, px, py, pz);
		}

		VineBlock.spreadEnabled = false;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public boolean tryInsert(boolean flag, Listener listener) {
		return true;
	}

	/**
	 * Samples density on a 5 x 17 x 5 lattice starting at chunkX * 4, chunkZ * 4, one sample per 4
	 * blocks across and 8 blocks up. Each 4 x 8 x 4 cell is then filled by trilinear
	 * interpolation. Positive density gives BlockIds.throwsKeyword; otherwise blocks below y 32
	 * get BlockIds.returnKeyword and the rest stay null.
	 */
	public void generateTerrainBlocks(int chunkX, int chunkZ, BlockBase[] blocks) {
		int sizeX = 4;
		int sizeY = 32;
		int stepX = sizeX + 1;
		int sizeY2 = 17;
		int stepZ = sizeX + 1;
		this.heightBuffer = generateHeights(this.heightBuffer, chunkX * sizeX, 0, chunkZ * sizeX, stepX, sizeY2, stepZ);

		for (int cx = 0; cx < sizeX; cx++) {
			for (int cz = 0; cz < sizeX; cz++) {
				for (int cy = 0; cy < 16; cy++) {
					double step = 0.125D;
					// n1..n4 are the cell's lower corners at (cx, cz), (cx, cz+1), (cx+1, cz) and
					// (cx+1, cz+1), read in generateHeights' x, z, y order. d5..d8 are each
					// corner's per-block vertical step, one eighth of the gap to the sample above.
					double n1 = this.heightBuffer[(((cx + 0) * stepZ + cz + 0) * sizeY2 + cy + 0)];
					double n2 = this.heightBuffer[(((cx + 0) * stepZ + cz + 1) * sizeY2 + cy + 0)];
					double n3 = this.heightBuffer[(((cx + 1) * stepZ + cz + 0) * sizeY2 + cy + 0)];
					double n4 = this.heightBuffer[(((cx + 1) * stepZ + cz + 1) * sizeY2 + cy + 0)];

					double d5 = (this.heightBuffer[(((cx + 0) * stepZ + cz + 0) * sizeY2 + cy + 1)] - n1) * step;
					double d6 = (this.heightBuffer[(((cx + 0) * stepZ + cz + 1) * sizeY2 + cy + 1)] - n2) * step;
					double d7 = (this.heightBuffer[(((cx + 1) * stepZ + cz + 0) * sizeY2 + cy + 1)] - n3) * step;
					double d8 = (this.heightBuffer[(((cx + 1) * stepZ + cz + 1) * sizeY2 + cy + 1)] - n4) * step;

					for (int sub = 0; sub < 8; sub++) {
						double frac = 0.25D;

						double a1 = n1;
						double a2 = n2;
						double da1 = (n3 - n1) * frac;
						double da2 = (n4 - n2) * frac;

						for (int xi = 0; xi < 4; xi++) {
							// Block index packed as x << 11 | z << 7 | y
							int index = xi + cx * 4 << 11 | 0 + cz * 4 << 7 | cy * 8 + sub;
							int stride = 128;

							double b1 = a1;
							// b1 moves from a1 to a2 in quarters as zi advances, and adding stride
							// 128 to index moves one block along z in the packed layout.
							double db = (a2 - a1) * 0.25D;

							for (int zi = 0; zi < 4; zi++) {
								BlockBase block = null;
								if (cy * 8 + sub < sizeY) {
									block = BlockIds.returnKeyword;
								}

								if (b1 > 0.0D) {
									block = BlockIds.throwsKeyword;
								}

								blocks[(index)] = block;
								index += stride;
								b1 += db;
							}
							a1 += da1;
							a2 += da2;
						}

						n1 += d5;
						n2 += d6;
						n3 += d7;
						n4 += d8;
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
	 * All seven noise generators draw from the one seeded Random in this order, so reordering them
	 * changes each generator's state and the terrain for a given seed.
	 */
	public ChunkProviderGenerator(World world, long seed) {
		this.gravelNoise = new double[256];
		this.stoneNoise = new double[256];
		this.caves = new CaveCarver();
		this.world = world;
		this.random = new Random(seed);
		this.lowNoise = new OctaveNoiseGenerator(random, 16);
		this.highNoise = new OctaveNoiseGenerator(random, 16);
		this.selectorNoise = new OctaveNoiseGenerator(random, 8);
		this.surfaceNoise = new OctaveNoiseGenerator(random, 4);
		this.detailNoise = new OctaveNoiseGenerator(random, 4);
		this.depthNoise = new OctaveNoiseGenerator(random, 10);
		this.temperatureNoise = new OctaveNoiseGenerator(random, 16);
	}

	private static final String EMPTY_STRING = "";
	/**
	 * Fills buffer with y fastest, then z, then x. Each lattice point gets a blend of lowNoise and
	 * highNoise chosen by selectorNoise, minus a vertical curve, with the top three samples faded
	 * toward -10. A null buffer is allocated at sizeX * sizeY * sizeZ.
	 */
	private double[] generateHeights(double[] buffer, int x, int y, int z, int sizeX, int sizeY, int sizeZ) {
		if (buffer == null)
		{
			buffer = new double[sizeX * sizeY * sizeZ];
		}

		double coordScale = 684.412D;
		double heightScale = 2053.236D;

		this.depthBuffer = this.depthNoise.generateOctaves(this.depthBuffer, x, y, z, sizeX, 1, sizeZ, 1.0D, 0.0D, 1.0D);
		this.humidityNoise = this.temperatureNoise.generateOctaves(this.humidityNoise, x, y, z, sizeX, 1, sizeZ, 100.0D, 0.0D, 100.0D);

		this.selectorBuffer = this.selectorNoise.generateOctaves(this.selectorBuffer, x, y, z, sizeX, sizeY, sizeZ, coordScale / 80.0D, heightScale / 60.0D, coordScale / 80.0D);
		this.lowNoiseBuffer = this.lowNoise.generateOctaves(this.lowNoiseBuffer, x, y, z, sizeX, sizeY, sizeZ, coordScale, heightScale, coordScale);
		this.highNoiseBuffer = this.highNoise.generateOctaves(this.highNoiseBuffer, x, y, z, sizeX, sizeY, sizeZ, coordScale, heightScale, coordScale);

		int biomeIndex = 0;
		int heightIndex = 0;

		// Vertical density offset: cosine wave, pushed down near the bottom and top
		double[] curve = new double[sizeY];

		// Example for sizeY 17: curve[0] is 2 - 4^3 * 10 = -638, and subtracting it makes the
		// bottom strongly positive, i.e. solid. c = 16 mirrors to dist 0 as well, but the top fade
		// overrides it.
		for (int c = 0; c < sizeY; c++) {
			curve[c] = Math.cos(c * 3.141592653589793D * 6.0D / sizeY) * 2.0D;
			double dist = c;

			if (c > sizeY / 2) {
				dist = sizeY - 1 - c;
			}

			if (dist < 4.0D) {
				double dd = 4.0D - dist;
				curve[c] -= dd * dd * dd * 10.0D;
			}
		}

		for (int xi = 0; xi < sizeX; xi++) {
			for (int zi = 0; zi < sizeZ; zi++) {
				double sel = (this.depthBuffer[biomeIndex] + 256.0D) / 512.0D;

				if (sel > 1.0D) {
					sel = 1.0D;
				}

				double bottom = 0.0D;

				double humid = this.humidityNoise[biomeIndex] / 8000.0D;
				if (humid < 0.0D) {
					humid = -humid;
				}

				humid = humid * 3.0D - 3.0D;
				double h1, h2;
				if (humid < 0.0D) {
					h1 = humid / 2.0D;
					if (h1 < -1.0D) {
						h1 = -1.0D;
					}
					h1 /= 1.4D;
					h1 /= 2.0D;

					h2 = 0.0D;
				} else {
					if (humid > 1.0D) {
						humid = 1.0D;
					}
					h1 = humid / 6.0D;
					h2 = sel;
				}

				double top = h2 + 0.5D;

				h1 = h1 * sizeY / 16.0D;

				biomeIndex++;

				for (int yStage = 0; yStage < sizeY; yStage++) {
					double h6 = 0.0D;

					double cv = curve[yStage];
					double lo = this.lowNoiseBuffer[heightIndex] / 512.0D;
					double hi = this.highNoiseBuffer[heightIndex] / 512.0D;

					// Example: selector 0 gives (0 + 1) / 2 = 0.5, an even blend. Selector -10 or
					// lower picks lo alone, and 10 or higher picks hi alone.
					double mix = (this.selectorBuffer[heightIndex] / 10.0D + 1.0D) / 2.0D;

					double val;
					if (mix < 0.0D) {
						val = lo;
					} else if (mix > 1.0D) {
						val = hi;
					} else {
						val = lo + (hi - lo) * mix;
					}
					double res = val - cv;

					// With sizeY 17 this covers yStage 14..16 with f = 1/3, 2/3 and 1. The highest
					// sample is therefore exactly -10 and always empty.
					if (yStage > sizeY - 4) {
						double f = (yStage - (sizeY - 4)) / 3.0F;
						res = res * (1.0D - f) + -10.0D * f;
					}

					if (yStage < bottom) {
						double f;
						f = (bottom - yStage) / 4.0D;

						if (f < 0.0D) f = 0.0D;
						if (f > 1.0D) f = 1.0D;

						res = res * (1.0D - f) + -10.0D * f;
					}

					buffer[heightIndex] = res;

					heightIndex++;
				}
			}
		}
		return buffer;
	}

	@Override
	public void flush() {
	}

	@Override
	public int getSize() {
		return 0;
	}

	@Override
	public String getLabel() {
		return StringCipher.decodeString("");
	}

	/**
	 * Builds a fresh chunk on every call through getSlotAt.
	 */
	@Override
	public Chunk findSlot(int x, int z) {
		return getSlotAt(x, z);
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public Chunk getSlotAt(int chunkX, int chunkZ) {
		// Reseeds the shared random from the chunk coordinates alone, in long arithmetic. For
		// example, chunk (1, 0) gives seed 341873128712, so a chunk's draws don't depend on which
		// chunks came before.
		this.random.setSeed(chunkX * 341873128712L + chunkZ * 132897987541L);
		BlockBase[] blocks = new BlockBase[32768];

		// replaceBlocksForBiome reads the terrain written here, and caves and spawner then carve
		// the finished surface.
		generateTerrainBlocks(chunkX, chunkZ, blocks);
		replaceBlocksForBiome(chunkX, chunkZ, blocks);

		this.caves.decorate(this, this.world, chunkX, chunkZ, blocks);
		this.spawner.carve(this, this.world, chunkX, chunkZ, blocks);

		Chunk chunk = new Chunk(this.world, blocks, chunkX, chunkZ);

		Tile[] tiles = this.world.getBiomeGenerator().fillTilesAligned(null, chunkX * 16, chunkZ * 16, 16, 16);
		byte[] bytes = chunk.getBiomeArray();
		// Copies one tile id per biome-array entry, cast to byte, so tiles needs at least as many
		// entries as the biome array.
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte)tiles[i].id;
		}

		chunk.resetLightUpdateCounter();

		return chunk;
	}
}

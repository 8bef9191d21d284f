/*
 * Generates chunks from seeded noise and populates them afterwards. getSlotAt builds a chunk in
 * stages: buildTerrain turns a coarse density grid from generateNoise into stone, water and null
 * blocks, and buildSurface hands each column to its biome. The cave and lake decorators, and the
 * structure generators when enabled, then work on the same block array before it becomes a Chunk.
 * copyFrom is the later pass that writes structures, lakes, features, decoration, spawns, ice and
 * snow straight into the world. All stages share one Random and several scratch arrays held in
 * fields.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class ChunkGenerator implements ChunkProvider
 {
    /**
     * Each stage reseeds this before drawing from it, so adding or reordering draws inside a stage
     * changes what that stage produces.
     */
    private final Random random;
    /**
     * Fixed 5x5 blend weights for generateNoise, indexed dx + 2 + (dz + 2) * 5.
     */
    private final float[] peaks;
    private final OctaveNoiseGenerator continentNoise, erosionNoise, detailNoise;
    /**
     * Reused buffer: buildTerrain fills it as a 10x10 quarter-resolution grid that generateNoise
     * reads, then getSlotAt overwrites it with 16x16 per-block biomes.
     */
    private Tile[] biomeArray;

    private PerlinNoise surfaceNoise;
    public OctaveNoiseGenerator forestNoise;
    public OctaveNoiseGenerator variationNoise;
    public OctaveNoiseGenerator cliffNoise;
    private double depthNoise[] = new double[256];


    public double humidity[];
    public double temperature[];
    public double elevation[];
    public double jitterNoise[];
    public int heightMap[][];



    private final WorldDecorator decorator = new CaveGenerator();
    private MineshaftGenerator mineshaftGenerator;
    private RavineGenerator ravineGenerator;
    private PlantDecorator    caveGenerator;
    private RandomSpawnRule  strongholdGenerator;
    private WorldDecorator lakeGenerator;


    private static final String EMPTY = "";
    private final World world;
    private final boolean generateStructures;
    private final PlayerState worldType;
    /**
     * 5 x 5 columns by 33 levels = 825 densities at (x * 5 + z) * 33 + y; positive density becomes
     * stone.
     */
    private final double noiseField[];



    public ChunkGenerator(final World world, final long seed, final boolean generateStructures)
     {
        this.ravineGenerator     = new      RavineGenerator();
        this.mineshaftGenerator  = new    MineshaftGenerator();
        this.strongholdGenerator = new RandomSpawnRule();
        this.caveGenerator       = new     PlantDecorator();
        this.lakeGenerator       = new   CaveGenerator2();
        this.heightMap           = new            int [32][32];

        this.world              = world;
        this.generateStructures = generateStructures;
        this.worldType          = world.getWorldInfo().getTerrainType();
        this.random             = new Random(seed);

        // Every noise generator takes the same Random in this order, so if they draw from it while
        // building, moving a line changes the terrain for a given seed.
        this.continentNoise     = new OctaveNoiseGenerator(this.random, 16);
        this.erosionNoise       = new OctaveNoiseGenerator(this.random, 16);
        this.detailNoise        = new OctaveNoiseGenerator(this.random,  8);


        this.surfaceNoise       = new PerlinNoise(this.random, 4);
        this.forestNoise        = new OctaveNoiseGenerator(this.random, 10);
        this.variationNoise     = new OctaveNoiseGenerator(this.random, 16);
        this.cliffNoise         = new OctaveNoiseGenerator(this.random,  8);

        this.noiseField         = new                   double[825];
        this.peaks              = new                    float[ 25];

        for(int spread = -2; spread <= 2; ++spread)
        for(int height = -2; height <= 2; ++height)
         {
            // Weight falls with distance: 10 / sqrt(0.2) is about 22.4 at the centre, 10 /
            // sqrt(1.2) about 9.1 one step away, and 10 / sqrt(8.2) about 3.5 at a corner.
            final float height2 = 10.0F / MathHelper.sqrtFloat(spread * spread + height * height + 0.2F);
            this.peaks[spread + 2 + (height + 2) * 5] = height2;
        }
    }



    @Override
    public void copyFrom(final ChunkProvider provider, final int chunkX, final int chunkY)
     {
        VineBlock.spreadEnabled = true;
        int blockX = chunkX * 16;
        int blockZ = chunkY * 16;
        // Biome is sampled 16 blocks into x and z, inside the area 8 to 23 blocks from the origin
        // where this pass places things.
        final Tile biome = this.world.getBiome(blockX + 16, blockZ + 16);
        this.random.setSeed(this.world.getSeed());
        // Each multiplier is forced odd: a draw of 10 gives 10 / 2 * 2 + 1 = 11, and -7 gives -3 *
        // 2 + 1 = -5 because division truncates toward zero.
        final long seedX = this.random.nextLong() / 2L * 2L + 1L;
        final long seedZ = this.random.nextLong() / 2L * 2L + 1L;
        // Addition binds tighter than XOR, so the two products are summed and the sum is XORed
        // with the world seed, giving a repeatable seed per chunk.
        this.random.setSeed(chunkX * seedX + chunkY * seedZ ^ this.world.getSeed());
        boolean hasMineshaft = false;

        if(this.generateStructures) {
            this.strongholdGenerator.placeStructures(this.world, this.random, chunkX, chunkY);
            hasMineshaft = this.mineshaftGenerator.placeStructures(this.world, this.random, chunkX, chunkY);
            this.ravineGenerator    .placeStructures(this.world, this.random, chunkX, chunkY);
            this.caveGenerator      .placeStructures(this.world, this.random, chunkX, chunkY);
        }

        // Water lakes: one chance in four, skipped in the two dry biomes and when the mineshaft
        // pass returned true.
        if(biome != Tile.DRY && biome != Tile.DRY_HILLS && !hasMineshaft && this.random.nextInt(4) == 0) {
            final int x = blockX + this.random.nextInt(16) + 8;
            final int y = this.random.nextInt(256);
            final int z = blockZ + this.random.nextInt(16) + 8;
            new LakeFeature2(BlockIds.WATER).generate(this.world, this.random, x, y, z);
        }

        if(!hasMineshaft && this.random.nextInt(8) == 0) {
            final int x = blockX + this.random.nextInt(16) + 8;
            // The bound is itself random in 8..255, so y spans 0..254 with low values most likely.
            final int y = this.random.nextInt(this.random.nextInt(248) + 8);
            final int z = blockZ + this.random.nextInt(16) + 8;
            // Below y 63 lava is always placed; higher up only one time in ten, and that extra
            // draw happens only when y is 63 or more.
            if(y < 63 || this.random.nextInt(10) == 0) {
                new LakeFeature2(BlockIds.LAVA).generate(this.world, this.random, x, y, z);
            }
        }

        for(int k = 0; k < 8; ++k) {
            final int x = blockX + this.random.nextInt(16) + 8;
            final int y = this.random.nextInt(256);
            final int z = blockZ + this.random.nextInt(16) + 8;
            new RandomFeature().generate(this.world, this.random, x, y, z);
        }

        biome.decorate(this.world, this.random, blockX, blockZ);
        // The offsets are applied at different points, so the spawner gets both and the loop below
        // covers the 16x16 area 8 blocks past the origin.
        blockX += 8;
        EntitySpawner.spawnInChunk(this.world, biome, blockX, blockZ + 8, 16, 16, this.random);
        blockZ += 8;

        // freeze exposed water and lay snow on the top surface
        for(int x = 0; x < 16; ++x) {
            for(int z = 0; z < 16; ++z) {
                // Ice is tested one block below the returned top height and snow at that height
                // itself.
                final int y = this.world.getTopHeight(blockX + x, blockZ + z);
                if(this.world.canFreeze(x + blockX, y - 1, z + blockZ)) {
                    this.world.setBlock(x + blockX, y - 1, z + blockZ, BlockIds.ICE, 0, 2);
                }
                if(this.world.canSnowAt(x + blockX, y, z + blockZ, true)) {
                    this.world.setBlock(x + blockX, y, z + blockZ, BlockIds.SNOW, 0, 2);
                }
            }
        }
        VineBlock.spreadEnabled = false;
    }



    public void buildTerrain(final int chunkX, final int chunkY, final BlockBase[] blocks)
     {
        final int seaLevel = 63;

        // A 10x10 quarter-resolution area starting two cells before the chunk gives the 2-cell
        // margin the 5x5 blend needs around each of its 5x5 columns.
        this.biomeArray = this.world
                              .getBiomeGenerator()
                              .generateBiomes
                              (
                                this.biomeArray,
                                chunkX * 4 - 2,
                                chunkY * 4 - 2,
                                10,
                                10
                              );

        // Grid coordinates are chunk * 4 because a grid cell spans 4 blocks horizontally; the
        // vertical origin is 0.
        this.generateNoise
        (
            chunkX * 4,
            0,
            chunkY * 4
        );

        // Trilinear interpolation: 4x4 horizontal cells of 4 blocks and 32 vertical cells of 8
        // blocks expand the 5x33x5 grid to 16x256x16 blocks.
        for(int cellX = 0; cellX < 4; ++cellX)
         {
            final int rowX  = cellX * 5;
            final int nextX = (cellX + 1) * 5;
            for(int cellZ = 0; cellZ < 4; ++cellZ)
             {
                // The cell's four corner columns in noiseField; B and D are one step further in z,
                // C and D one step further in x.
                final int offsetA = (rowX  + cellZ) * 33;
                final int offsetB = (rowX  + cellZ + 1) * 33;
                final int offsetC = (nextX + cellZ) * 33;
                final int offsetD = (nextX + cellZ + 1) * 33;
                for(int cellY = 0; cellY < 32; ++cellY)
                 {
                    // 0.125 and the 0.25 steps below split each cell difference over its 8 blocks
                    // of height or 4 blocks of width.
                    final double stepY = 0.125D;
                    double densityA = this.noiseField[offsetA + cellY];
                    double densityB = this.noiseField[offsetB + cellY];
                    double densityC = this.noiseField[offsetC + cellY];
                    double densityD = this.noiseField[offsetD + cellY];
                    final double slopeA = (this.noiseField[offsetA + cellY + 1] - densityA) * stepY;
                    final double slopeB = (this.noiseField[offsetB + cellY + 1] - densityB) * stepY;
                    final double slopeC = (this.noiseField[offsetC + cellY + 1] - densityC) * stepY;
                    final double slopeD = (this.noiseField[offsetD + cellY + 1] - densityD) * stepY;

                    for(int subY = 0; subY < 8; ++subY)
                     {
                        final double stepX = 0.25D;
                        double rowStart = densityA;
                        double rowEnd   = densityB;
                        final double rowStartStep = (densityC - densityA) * stepX;
                        final double rowEndStep   = (densityD - densityB) * stepX;

                        // Addition binds before shifting in the index, so subX 1, cellX 2, cellZ 3
                        // and y 70 give (9 << 12) | (12 << 8) | 70 = 40006.
                        for(int subX = 0; subX < 4; ++subX)
                         {
                            // blocks are laid out as x << 12 | z << 8 | y, so each z step adds 256
                            int index = subX + cellX * 4 << 12 | 0 + cellZ * 4 << 8 | cellY * 8 + subY;
                            final int stride = 256;
                            // Index and density start one step back so the pre-increments in the z
                            // loop land first on z = cellZ * 4 with density rowStart.
                            index -= stride;
                            final double stepZ = (rowEnd - rowStart) * 0.25D;
                            double density = rowStart - stepZ;
                            for(int subZ = 0; subZ < 4; ++subZ)
                             {
                                // Every slot gets written: stone for positive density, else water
                                // below sea level and null above it.
                                if((density += stepZ) > 0.0D)
                                 {
                                    blocks[index += stride] = BlockIds.STONE;
                                } else
                                if(cellY * 8 + subY < seaLevel)
                                 {
                                    blocks[index += stride] = BlockIds.WATER;
                                } else
                                 {
                                    blocks[index += stride] = null;
                                }
                             }

                            rowStart += rowStartStep;
                            rowEnd   += rowEndStep;
                        }

                        densityA += slopeA;
                        densityB += slopeB;
                        densityC += slopeC;
                        densityD += slopeD;
                    }
                }
            }
        }
    }

    public void buildSurface(final int chunkX, final int chunkY, final BlockBase[] blocks, final byte[] metadata, final Tile[] biome)
     {
        final double scale = 0.03125D;
        // Sampled once per block column at frequency 0.0625 in x and z.
        this.depthNoise = this.surfaceNoise.generateNoise(this.depthNoise, chunkX * 16, chunkY * 16, 16, 16, scale * 2.0D, scale * 2.0D, 1.0D);
        for(int x = 0; x < 16; ++x) {
            for(int y = 0; y < 16; ++y) {
                // Here y runs along z; biomes and depth share the index z + x * 16.
                final Tile biome2 = biome[y + x * 16];
                biome2.generateBlocks(this.world, this.random, blocks, metadata, chunkX * 16 + x, chunkY * 16 + y, this.depthNoise[y + x * 16]);
            }
        }
    }

    /**
     * This override and the five after it return fixed answers and touch no generator state.
     */
    @Override
    public boolean tryInsert(final boolean immediatelySave, final Listener progress)
     {
        return true;
    }

    @Override
    public boolean isDirty()
     {
        return false;
    }

    @Override
    public void flush()
     {
    }

    @Override
    public boolean isEmpty()
     {
        return true;
    }



    @Override
    public int getSize()
     {
        return 0;
    }

    @Override
    public boolean canPlace(final int x, final int y)
     {
        return true;
    }

    @Override
    public Chunk findSlot(final int chunkX, final int chunkY)
     {
        return this.getSlotAt(chunkX, chunkY);
    }

    @Override
    public Chunk getSlotAt(final int chunkX, final int chunkY)
     {
        // The Random is seeded from chunk coordinates alone for the terrain and surface steps.
        this.random.setSeed(chunkX * 341873128712L + chunkY * 132897987541L);

        final BlockBase[] blocks   = new BlockBase [65536];
        final byte[]    metadata = new  byte[65536];


        this.buildTerrain(chunkX, chunkY, blocks);
        // buildTerrain left the 10x10 grid in biomeArray, so per-block biomes must be fetched
        // before buildSurface and the biome copy below.
        this.biomeArray = this.world.getBiomeGenerator().getBiomesForGeneration(this.biomeArray, chunkX * 16, chunkY * 16, 16, 16);
        this.buildSurface(chunkX, chunkY, blocks, metadata, this.biomeArray);

        // The decorators share one block array in fixed order, so any change one makes is visible
        // to the next.
        this.decorator       .decorate(this, this.world, chunkX, chunkY, blocks);
        this.lakeGenerator   .decorate(this, this.world, chunkX, chunkY, blocks);



        if(this.generateStructures) {
            this.strongholdGenerator.decorate(this, this.world, chunkX, chunkY, blocks);
            this.mineshaftGenerator .decorate(this, this.world, chunkX, chunkY, blocks);
            this.ravineGenerator    .decorate(this, this.world, chunkX, chunkY, blocks);
            this.caveGenerator      .decorate(this, this.world, chunkX, chunkY, blocks);
        }

        final Chunk chunk = new Chunk(this.world, blocks, metadata, chunkX, chunkY);
        final byte[] biomes = chunk.getBiomeArray();
        // Needs biomeArray to have at least as many entries as the chunk's biome array.
        for(int k = 0; k < biomes.length; k++) {
            biomes[k] = (byte)this.biomeArray[k].biomeId;
        }
        chunk.generateHeightMap();
        return chunk;
    }

    @Override
    public void resize(final int chunkX, final int chunkY)
     {
        // The structure generators run in the same order as in getSlotAt but with a null block
        // array.
        if(this.generateStructures) {
            this.strongholdGenerator.decorate(this, this.world, chunkX, chunkY, null);
            this.mineshaftGenerator .decorate(this, this.world, chunkX, chunkY, null);
            this.ravineGenerator    .decorate(this, this.world, chunkX, chunkY, null);
            this.caveGenerator      .decorate(this, this.world, chunkX, chunkY, null);
        }
    }

    @Override
    public IntVec3 spawn(final World world, final String structureName, final int x, final int y, final int z)
     {
        // Only the one decoded structure name is answered, by the ravine generator; any other name
        // gives null.
        if(HonState.decode( "" ).equals(structureName) && this.ravineGenerator != null) {
            return this.ravineGenerator.findSpawnPoint(world, x, y, z);
        }
        return null;
    }

    private void generateNoise(final int chunkX, final int chunkY, final int chunkZ)
     {
        final double noiseScale0 = 684.412D;
        final double noiseScale1 = 684.412D;
        final double noiseScale2 = 512D;
        final double noiseScale3 = 512D;

        this.humidity    = this.variationNoise.generate2dNoise(this.humidity, chunkX, chunkZ, 5, 5, 200.0D, 200.0D, 0.5D);
        // Jitter uses 684.412 / 80 and 684.412 / 160 as scales, finer than the 684.412 of the two
        // main fields.
        this.jitterNoise = this.detailNoise   .generateNoise (this.jitterNoise, chunkX, chunkY, chunkZ, 5, 33, 5, 8.555150000000001D, 4.277575000000001D, 8.555150000000001D);
        this.temperature = this.continentNoise.generateNoise(this.temperature, chunkX, chunkY, chunkZ, 5, 33, 5, 684.412D, 684.412D, 684.412D);
        this.elevation   = this.erosionNoise  .generateNoise(this.elevation, chunkX, chunkY, chunkZ, 5, 33, 5, 684.412D, 684.412D, 684.412D);

        int field = 0;
        int field2 = 0;
        int field3 = 0;
        int field4 = 0;
        final double height = 8.5D;
        // spread walks x and height2 walks z, so field advances in the (x * 5 + z) * 33 + y order
        // buildTerrain reads.
        for(int spread = 0; spread < 5; ++spread)
        for(int height2 = 0; height2 < 5; ++height2)
         {
            float deviation = 0.0F;
            float deviationY = 0.0F;
            float totalSpread = 0.0F;
            final byte spread2 = 2;
            // +2 skips the margin, mapping column (spread, height2) to its own biome in the
            // 10-wide grid.
            final Tile biome = this.biomeArray[spread + 2 + (height2 + 2) * 10];
            for(int spread3 = -spread2; spread3 <= spread2; ++spread3) {
                for(int height3 = -spread2; height3 <= spread2; ++height3) {
                    final Tile biome2 = this.biomeArray[spread + spread3 + 2 + (height2 + height3 + 2) * 10];
                    float depth  = biome2.baseHeight;
                    float scale  = biome2.heightVariation;
                    // Positive values are amplified in this world type: depth 0.5 becomes 2.0 and
                    // variation 0.3 becomes 2.2.
                    if(this.worldType == PlayerState.STATE_3 && depth > 0.0F) {
                        depth = 1.0F + depth * 2.0F;
                        scale = 1.0F + scale * 4.0F;
                    }
                    // Weight is the distance weight over depth + 2, so lower neighbours count
                    // more; neighbours higher than the centre biome count half.
                    float spreadScale = this.peaks[spread3 + 2 + (height3 + 2) * 5] / (depth + 2.0F);
                    if(biome2.baseHeight > biome.baseHeight) {
                        spreadScale /= 2.0F;
                    }
                    deviation += scale * spreadScale;
                    deviationY += depth * spreadScale;
                    totalSpread += spreadScale;
                }
            }
            // Averages are remapped: variation 0.3 becomes 0.37, base height 0.5 becomes (2 - 1) /
            // 8 = 0.125.
            deviation /= totalSpread;
            deviationY /= totalSpread;
            deviation = deviation * 0.9F + 0.1F;
            deviationY = (deviationY * 4F - 1.0F) / 8F;
            // Humidity lands in about -0.357..0.125: 16000 gives 2, then 4, clamped to 1, over 8
            // is 0.125; 0 gives -2, halved to -1, then -1 / 1.4 / 2 = -0.357.
            double humidityFactor = this.humidity[field4] / 8000D;
            if(humidityFactor < 0.0D) {
                humidityFactor = -humidityFactor * 0.3D;
            }
            humidityFactor = humidityFactor * 3D - 2D;
            if(humidityFactor < 0.0D) {
                humidityFactor /= 2D;
                if(humidityFactor < -1.0D) {
                    humidityFactor = -1D;
                }
                humidityFactor /= 1.4D;
                humidityFactor /= 2D;
            } else {
                if(humidityFactor > 1.0D) {
                    humidityFactor = 1.0D;
                }
                humidityFactor /= 8D;
            }
            ++field4;
            double weirdness = deviationY;
            double slope     = deviation;
            weirdness += humidityFactor * 0.2D;
            weirdness = (weirdness * 8.5D) / 8D;
            // Terrain centre in vertical cells: height 0.125 with humidity factor 0 gives 0.125 *
            // 8.5 / 8 = 0.133, so 8.53 cells, about block 68.
            final double denistyFarY = 8.5D + weirdness * 4D;
            for(int height4 = 0; height4 < 33; ++height4) {
                // 12 * 128 / 256 = 6 per level from the centre, divided by the variation; below
                // the centre the negative value is quadrupled, so subtracting it raises density
                // there.
                double carveFactor = ((double)height4 - denistyFarY) * 12D * 128D / 256D / slope;
                if(carveFactor < 0.0D) {
                    carveFactor *= 4D;
                }
                // The jitter weight (n / 10 + 1) / 2 maps noise -10..10 onto 0..1 for blending the
                // two 512-scaled fields.
                double visitor = this.temperature[field] / 512D;
                double visitorFactor = this.elevation[field] / 512D;
                double jitterNoise = (this.jitterNoise[field] / 10D + 1.0D) / 2D;
                double slopeValue = MathHelper.lerp ( visitor, visitorFactor,  jitterNoise) - carveFactor;

                // Levels 30 and 31 keep 2/3 and 1/3 of their value, blended toward -10; level 32
                // is exactly -10.
                if(height4 > 29) {
                    final double denistyFarY2 = ((height4 - 29) / 3F);
                    slopeValue = slopeValue * (1.0D - denistyFarY2) + -10D * denistyFarY2;
                }
                this.noiseField[field] = slopeValue;
                field++;
            }
        }
    }

    @Override
    public List findAll(final CreatureType spawnType, final int x, final int y, final int z)
     {
        final     Tile chunk = this.world.getBiome(x, z);
        // Hostile spawns inside the cave generator's area use its list; all others use the biome
        // list for that column.
        if ((spawnType == CreatureType.HOSTILE) && (this.caveGenerator.isInCave(x, y, z)))
         {
            return     this.caveGenerator.getSpawnList();
        }
        return     chunk.getSpawnList(spawnType);
    }



	@Override
	public String getLabel() {
		return ScaledResolution.decode(EMPTY);
	}

    static {
        // Runs once on class load, setting Tile's decorator factory to ChunkPopulator::forTile.
        Tile.decoratorFactory = ChunkPopulator::forTile;
    }
}

/*
 * Biome-like tiles for terrain generation, each registering itself under its id in REGISTRY when
 * constructed. The static constants are built in declaration order through chained setters. These
 * map small climate and ground codes to temperature, rainfall and height, and later static fields
 * depend on that order. Generation calls pass through a chain that subclasses can override at any
 * step, ending in buildSurfaceDefault. populate resolves the surface blocks before running the
 * decorator, which is the tile's DecorationCounts unless replaced.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Supplier;

public class Tile {
    /**
     * Indexed by id. A later tile with the same id replaces the earlier one, and an id outside
     * 0..255 makes the constructor throw ArrayIndexOutOfBoundsException.
     */
    public static final Tile[] REGISTRY = new Tile[256];
    // Set by the terrain generators: makes each tile's decorator when it is first needed
    public static Function<Tile, TileDecorator> decoratorFactory;

    // Own scheme: ids in the order below (the ocean, shores, rivers, the other seas, lands by family, then the other
    // dimensions); the deep and frozen oceans stay clear of 1..4, the climate codes of the layer stack (TerrainLayer);
    // warmth and wetness in quarter steps from the name's climate word; ground from the name's landform word.
    private static final int DEEP = 0;
    private static final int SEA = 1;
    private static final int CHANNEL = 2;
    private static final int SHORE = 3;
    private static final int FLAT = 4;
    private static final int ROLLING = 5;
    private static final int HILLS = 6;
    private static final int HIGH = 7;
    private static final int TABLE = 8;
    /**
     * Indexed by the ground codes above: HILLS (6) gives base height 0.5 and variation 0.5, and
     * DEEP (0) gives -1.5 and 0.1. These arrays must stay declared before the tile constants.
     * Static fields initialise in order, so otherwise setGround would read null and throw during
     * class loading.
     */
    private static final float[] GROUND_BASE = {-1.5F, -1.0F, -0.5F, 0.0F, 0.125F, 0.25F, 0.5F, 1.0F, 1.5F};
    private static final float[] GROUND_VARIATION = {0.1F, 0.1F, 0.0F, 0.0F, 0.05F, 0.25F, 0.5F, 0.75F, 0.05F};

    /**
     * Each constructor registers its tile before the chained setters run. For OCEAN, setClimate(2,
     * 2) gives temperature and rainfall 0.5, and SEA (1) gives height -1.0 with variation 0.1.
     */
    public static final Tile OCEAN = new Tile(0).setClimate(2, 2).setGround(SEA);
    public static final Tile BEACH = ((Tile) new TokenTile(1)).setClimate(3, 2).setGround(SHORE).setSurface(12, 12);
    public static final Tile STONE_BEACH = new Tile(2).setClimate(1, 1).setGround(SHORE).setSurface(1, 1);
    public static final Tile COLD_BEACH = ((Tile) new TokenTile(3)).setClimate(0, 1).setGround(SHORE).setSurface(12, 12).setSnowy();
    public static final Tile RIVER = new Tile(4).setClimate(2, 2).setGround(CHANNEL);
    public static final Tile FROZEN_RIVER = new Tile(5).setClimate(0, 2).setGround(CHANNEL).setSnowy();
    public static final Tile DEEP_OCEAN = new Tile(6).setClimate(2, 2).setGround(DEEP);
    public static final Tile FROZEN_OCEAN = new Tile(7).setClimate(0, 2).setGround(SEA).setSnowy();
    public static final Tile PLAINS = ((Tile) new ForestBiome(8)).setClimate(3, 2).setGround(FLAT);
    public static final Tile ICE_PLAINS = new Tile(9).setClimate(0, 2).setGround(FLAT).setSnowy();
    public static final Tile DESERT = new Tile(10).setClimate(6, 0).setGround(FLAT).setSurface(12, 12).setDry();
    public static final Tile DESERT_HILLS = new Tile(11).setClimate(6, 0).setGround(HILLS).setSurface(12, 12).setDry();
    public static final Tile FOREST = new Tile(12).setClimate(3, 3).setGround(ROLLING).setTrees(8);
    public static final Tile FOREST_HILLS = new Tile(13).setClimate(3, 3).setGround(HILLS).setTrees(8);
    public static final Tile BIRCH_FOREST = new Tile(14).setClimate(2, 2).setGround(ROLLING).setTrees(8);
    public static final Tile BIRCH_FOREST_HILLS = new Tile(15).setClimate(2, 2).setGround(HILLS).setTrees(8);
    public static final Tile ROOFED_FOREST = new Tile(16).setClimate(3, 3).setGround(ROLLING).setTrees(8);
    public static final Tile TAIGA = new Tile(17).setClimate(1, 3).setGround(ROLLING).setTrees(8);
    public static final Tile TAIGA_HILLS = new Tile(18).setClimate(1, 3).setGround(HILLS).setTrees(8);
    public static final Tile COLD_TAIGA = new Tile(19).setClimate(0, 2).setGround(ROLLING).setTrees(8).setSnowy();
    public static final Tile COLD_TAIGA_HILLS = new Tile(20).setClimate(0, 2).setGround(HILLS).setTrees(8).setSnowy();
    public static final Tile MEGA_TAIGA = new Tile(21).setClimate(1, 3).setGround(ROLLING).setTrees(8);
    public static final Tile MEGA_TAIGA_HILLS = new Tile(22).setClimate(1, 3).setGround(HILLS).setTrees(8);
    public static final Tile JUNGLE = new Tile(23).setClimate(4, 4).setGround(ROLLING).setTrees(16).setTileClass(Tile.JungleKind.class);
    public static final Tile JUNGLE_HILLS = new Tile(24).setClimate(4, 4).setGround(HILLS).setTrees(16).setTileClass(Tile.JungleKind.class);
    public static final Tile JUNGLE_EDGE = new Tile(25).setClimate(4, 3).setGround(ROLLING).setTrees(2).setTileClass(Tile.JungleKind.class);
    public static final Tile SWAMP = ((Tile) new BiomeDecorator(26)).setClimate(3, 4).setGround(SHORE).setTrees(2);
    public static final Tile SAVANNA = new Tile(27).setClimate(5, 0).setGround(FLAT).setTrees(1).setDry();
    public static final Tile SAVANNA_PLATEAU = new Tile(28).setClimate(5, 0).setGround(TABLE).setTrees(1).setDry();
    public static final Tile MESA = ((Tile) new TerrainPatternGenerator(29, false, false)).setClimate(6, 0).setGround(ROLLING).setSurface(12, 12).setDry().setTileClass(Tile.MesaKind.class);
    public static final Tile MESA_PLATEAU = ((Tile) new TerrainPatternGenerator(30, false, false)).setClimate(6, 0).setGround(TABLE).setSurface(12, 12).setDry().setTileClass(Tile.MesaKind.class);
    public static final Tile MESA_PLATEAU_F = ((Tile) new TerrainPatternGenerator(31, false, true)).setClimate(6, 0).setGround(TABLE).setSurface(12, 12).setDry().setTileClass(Tile.MesaKind.class);
    public static final Tile EXTREME_HILLS = new Tile(32).setClimate(1, 1).setGround(HIGH);
    public static final Tile EXTREME_HILLS_PLUS = new Tile(33).setClimate(1, 1).setGround(HIGH).setTrees(2);
    public static final Tile EXTREME_HILLS_EDGE = new Tile(34).setClimate(1, 1).setGround(HILLS);
    public static final Tile ICE_MOUNTAINS = new Tile(35).setClimate(0, 2).setGround(HILLS).setSnowy();
    public static final Tile MUSHROOM_ISLAND = ((Tile) new DefaultBiome(36)).setClimate(4, 4).setGround(ROLLING).setSurface(110, 3);
    public static final Tile MUSHROOM_SHORE = ((Tile) new DefaultBiome(37)).setClimate(4, 4).setGround(SHORE).setSurface(110, 3);
    /**
     * NETHER and SKY get no ground code, so they keep height 0.25 and variation 0.25; SKY also
     * keeps temperature and rainfall at 0.5.
     */
    public static final Tile NETHER = ((Tile) new EntityRegistry2(38)).setClimate(6, 0).setDry();
    public static final Tile SKY = ((Tile) new TypeRegistry(39)).setDry();

    // The names the generator files use for the same tiles
    public static final Tile DRY = DESERT;
    public static final Tile DRY_HILLS = DESERT_HILLS;
    public static final Tile OPEN_TILE = OCEAN;
    public static final Tile ENCLOSED_TILE = MUSHROOM_ISLAND;
    public static final Tile ENCLOSED_EDGE_TILE = MUSHROOM_SHORE;
    public static final Tile CONNECTED_EDGE_TILE = JUNGLE_EDGE;
    public static final Tile COMMON_EDGE_TILE = BEACH;
    public static final Tile FIRST_CONNECTABLE_TILE = JUNGLE;
    public static final Tile SECOND_CONNECTABLE_TILE = JUNGLE_HILLS;
    public static final Tile THIRD_CONNECTABLE_TILE = FOREST;
    public static final Tile FOURTH_CONNECTABLE_TILE = TAIGA;
    public static final Tile FIRST_GROUPED_TILE = EXTREME_HILLS;
    public static final Tile SECOND_GROUPED_TILE = EXTREME_HILLS_PLUS;
    public static final Tile THIRD_GROUPED_TILE = EXTREME_HILLS_EDGE;
    public static final Tile GROUPED_EDGE_TILE = STONE_BEACH;
    public static final Tile FULL_EDGE_TILE = COLD_BEACH;
    public static final Tile FIRST_CUSTOM_NEIGHBOR_TILE = MESA;
    public static final Tile SECOND_CUSTOM_NEIGHBOR_TILE = MESA_PLATEAU_F;
    public static final Tile CUSTOM_NEIGHBOR_EDGE_TILE = DESERT;
    public static final Tile FIRST_KEPT_TILE = DEEP_OCEAN;
    public static final Tile SECOND_KEPT_TILE = FROZEN_RIVER;
    public static final Tile THIRD_KEPT_TILE = SWAMP;

    /**
     * Built once during class initialisation from whatever is registered at that point, so it must
     * stay after every tile constant; tiles constructed later never join it.
     */
    public static final List EXPLORATION_BIOMES = explorationBiomes();

    /**
     * id, biomeId, level and rating all hold the constructor's id.
     */
    public final int id;
    public final int biomeId;
    public final int level;
    public final int rating;
    public String biomeName;
    public String baseName;
    public int color;
    public int secondaryColor;
    public float baseHeight = 0.25F;
    public float heightVariation = 0.25F;
    public float temperature = 0.5F;
    public float rainfall = 0.5F;
    public boolean snowy;
    public boolean dry;
    /**
     * Null until resolveSurface fills it; a value set before that is kept.
     */
    public BlockBase topBlock;
    public int topData;
    public BlockBase fillBlock;
    // Surface blocks that a subclass takes from the block tables, looked up with the ids below once they are filled
    public Supplier<BlockBase> topSource;
    public Supplier<BlockBase> fillSource;
    public int waterColor = 0xffffff;
    public TileDecorator decorator;
    public int treesPerChunk;
    public final List monsterSpawns = new ArrayList();
    public final List creatureSpawns = new ArrayList();
    public final List waterSpawns = new ArrayList();
    public final List ambientSpawns = new ArrayList();
    public final FeatureGenerator treeFeature = new TreeFeature(false);
    private Class tileClass;
    /**
     * Default surface block ids, replaced by setSurface and looked up in resolveSurface when no
     * supplier is set.
     */
    private int topBlockId = 2;
    private int fillBlockId = 3;
    // The water level of ChunkGenerator
    private static final int SEA_LEVEL = 63;

    /**
     * Field initialisers and the instance block that sets decorator run before this body. So
     * registration comes last here, but still before any subclass constructor body or chained
     * setter.
     */
    public Tile(int id) {
        this.id = id;
        this.biomeId = id;
        this.level = id;
        this.rating = id;
        this.tileClass = this.getClass();
        REGISTRY[id] = this;
    }

    // Every registered biome of the surface world (all but the nether and the sky biome).
    private static List explorationBiomes() {
        // Walks REGISTRY in id order, skipping empty slots.
        List list = new ArrayList();
        for (Tile tile : REGISTRY) {
            if (tile != null && tile != NETHER && tile != SKY) {
                list.add(tile);
            }
        }
        return list;
    }

    public static Tile fromId(int id) {
        // Out-of-range ids give null rather than throwing; for example, fromId(256) returns null.
        // Empty slots also give null.
        return id >= 0 && id < REGISTRY.length ? REGISTRY[id] : null;
    }

    public static Tile getTile(int id) {
        return fromId(id);
    }

    public static Tile lookup(int id) {
        return fromId(id);
    }

    public Tile setHeight(float base, float variation) {
        this.baseHeight = base;
        this.heightVariation = variation;
        return this;
    }

    private Tile setClimate(int warmth, int wetness) {
        // Quarter steps: (6, 0) gives temperature 1.5 and rainfall 0, as for DESERT.
        return this.setTemperatureRainfall(warmth * 0.25F, wetness * 0.25F);
    }

    private Tile setGround(int kind) {
        return this.setHeight(GROUND_BASE[kind], GROUND_VARIATION[kind]);
    }

    public Tile setTemperatureRainfall(float temperature, float rainfall) {
        this.temperature = temperature;
        this.rainfall = rainfall;
        return this;
    }

    public Tile setNoiseScale(float temperature, float rainfall) {
        return this.setTemperatureRainfall(temperature, rainfall);
    }

    public Tile setName(String name) {
        // Both name fields get the same value.
        this.biomeName = name;
        this.baseName = name;
        return this;
    }

    public Tile setColor(int color) {
        this.color = color;
        return this;
    }

    public Tile setSnowy() {
        this.snowy = true;
        return this;
    }

    public Tile setDry() {
        this.dry = true;
        return this;
    }

    public Tile setTrees(int perChunk) {
        this.treesPerChunk = perChunk;
        return this;
    }

    public Tile setTileClass(Class kind) {
        this.tileClass = kind;
        return this;
    }

    private Tile setSurface(int topId, int fillId) {
        this.topBlockId = topId;
        this.fillBlockId = fillId;
        return this;
    }

    // The kind of tile the edge layers group by (jungles, mesas, the rest)
    public Class getTileClass() {
        return this.tileClass;
    }

    // Same tile, or two tiles of one kind (jungles, mesas)
    public boolean matches(Tile other) {
        // The same instance always matches. Otherwise both tiles must share a tileClass other than
        // Tile itself: JUNGLE matches JUNGLE_EDGE, both JungleKind, but FOREST and TAIGA, both
        // plain Tile, do not. A null other gives false.
        return this == other || other != null && this.tileClass != Tile.class && this.tileClass == other.tileClass;
    }

    // Snow-covered tiles get cold shores
    public boolean isFull() {
        return this.snowy;
    }

    public boolean canSnow() {
        return this.snowy;
    }

    public boolean canRain() {
        // Snowy or dry tiles get no rain, and NETHER and SKY are both dry.
        return !this.snowy && !this.dry;
    }

    public float getTemperature() {
        return this.temperature;
    }

    public float getRainfall() {
        return this.rainfall;
    }

    public int getWeight() {
        // Rainfall scaled by 65536 and truncated: 0.5 gives 32768 and 1.0 gives 65536.
        return (int)(this.rainfall * 65536.0F);
    }

    public List getSpawnList(CreatureType type) {
        switch (type) {
            case HOSTILE:
                return this.monsterSpawns;
            case PASSIVE:
                return this.creatureSpawns;
            case WATER:
                return this.waterSpawns;
            case AMBIENT:
                return this.ambientSpawns;
            default:
                // Any other type gets a fresh empty list on each call, so entries added to it are
                // not kept.
                return new ArrayList();
        }
    }

    public List listEntries(CreatureType type) {
        return this.getSpawnList(type);
    }

    public List getCreatures(CreatureType type) {
        return this.getSpawnList(type);
    }

    // A flower variant name for this tile, picked at random among the flower kinds' names
    public String getRandomFlower(Random random, int x, int y, int z) {
        int yellow = FlowerPlant.YELLOW_TYPES.length;
        // One uniform draw over both name lists joined, yellow first. With 2 yellow and 3 red
        // names, nextInt(5) returning 3 picks RED_TYPES[1]. The position arguments are not used.
        int index = random.nextInt(yellow + FlowerPlant.RED_TYPES.length);
        return index < yellow ? FlowerPlant.YELLOW_TYPES[index] : FlowerPlant.RED_TYPES[index - yellow];
    }

    public String pickBlockName(Random random, int x, int y, int z) {
        return this.getRandomFlower(random, x, y, z);
    }

    public FeatureGenerator getRandomTree(Random random) {
        return this.treeFeature;
    }

    // The grass the decorator scatters on this tile
    public Feature getRandomFeature(Random random) {
        return new ClusterFeature(BlockBase.fromId(31), 1);
    }

    public int getGrassColor(int x, int y, int z) {
        // Temperature and rainfall are clamped to 0..1 before the lookup, so DESERT's 1.5 reads as
        // 1.0; the position is not used.
        return ColorTable.lookup(clamp(this.temperature), clamp(this.rainfall));
    }

    public int getBiomeGrassColor(int x, int y, int z) {
        return this.getGrassColor(x, y, z);
    }

    public int getFoliageColor(int x, int y, int z) {
        return ColorTable.lookup(clamp(this.temperature), clamp(this.rainfall));
    }

    // The colour of the sky over this tile: bluer when cold, paler when hot
    public int getColorForTemperature(float temperature) {
        // The temperature is divided by 3 and clamped to -1..1. For example, 1.5 gives t = 0.5,
        // hue 0.595 and saturation 0.55 at full brightness.
        float t = temperature / 3.0F;
        if (t < -1.0F) {
            t = -1.0F;
        }
        if (t > 1.0F) {
            t = 1.0F;
        }
        return java.awt.Color.HSBtoRGB(0.62F - t * 0.05F, 0.5F + t * 0.1F, 1.0F);
    }

    public int getColorAt(int x, int y, int z) {
        return this.getFoliageColor(x, y, z);
    }

    public int getWaterColor(int x, int y, int z) {
        return this.waterColor;
    }

    private static double clamp(float value) {
        return value < 0.0F ? 0.0D : value > 1.0F ? 1.0D : value;
    }

    public void decorate(World world, Random random, int x, int z) {
        this.populate(world, random, x, z);
    }

    public void populate(World world, Random random, int x, int z) {
        // The surface blocks are resolved first, so the decorator can rely on topBlock and
        // fillBlock; a null decorator skips decoration.
        this.resolveSurface();
        if (this.decorator != null) {
            this.decorator.populate(world, random, this, x, z);
        }
    }

    /**
     * generateBlocks, fillBlocks, generate and buildSurface each pass straight on to the next step
     * and end in buildSurfaceDefault, so a subclass can override at any of these steps.
     */
    public void generateBlocks(World world, Random random, BlockBase[] blocks, byte[] data, int x, int z, double noise) {
        this.fillBlocks(world, random, blocks, data, x, z, noise);
    }

    public void fillBlocks(World world, Random random, BlockBase[] blocks, byte[] data, int x, int z, double noise) {
        this.generate(world, random, blocks, data, x, z, noise);
    }

    public void generate(World world, Random random, BlockBase[] blocks, byte[] data, int x, int z, double noise) {
        this.buildSurface(world, random, blocks, data, x, z, noise);
    }

    public void buildSurface(World world, Random random, BlockBase[] blocks, byte[] data, int x, int z, double noise) {
        this.buildSurfaceDefault(world, random, blocks, data, x, z, noise);
    }

    // The surface blocks are looked up once the block registry is filled
    protected void resolveSurface() {
        // Only null fields are filled, and a supplier takes precedence over the id; once set, a
        // block is never looked up again.
        if (this.topBlock == null) {
            this.topBlock = this.topSource != null ? this.topSource.get() : BlockBase.fromId(this.topBlockId);
        }
        if (this.fillBlock == null) {
            this.fillBlock = this.fillSource != null ? this.fillSource.get() : BlockBase.fromId(this.fillBlockId);
        }
    }

    // A decorator that a subclass makes from the block tables, made when it is first used
    public static TileDecorator whenUsed(Supplier<TileDecorator> make) {
        // A one-slot array holds the made decorator, because the lambda cannot assign a local.
        // make runs on the first populate call and is reused after that; if it returns null, it is
        // tried again on every call and that populate throws NullPointerException.
        TileDecorator[] made = new TileDecorator[1];
        return (world, random, tile, x, z) -> {
            if (made[0] == null) {
                made[0] = make.get();
            }
            made[0].populate(world, random, tile, x, z);
        };
    }

    // Lays the top and filler blocks over the stone of one column, water or ice where the top is below sea level,
    // bedrock at the bottom
    public void buildSurfaceDefault(World world, Random random, BlockBase[] blocks, byte[] data, int x, int z, double noise) {
        this.resolveSurface();
        BlockBase stone = BlockBase.fromId(1);
        BlockBase top = this.topBlock;
        int topMeta = this.topData;
        BlockBase filler = this.fillBlock;
        // -1 means no stone run is under way; otherwise it counts the filler blocks still to lay
        // below the current surface.
        int remaining = -1;
        // 3 plus noise/4 truncated, plus 0 or 1: noise 8 gives 5 or 6, and noise -14 gives 0 or 1.
        int depth = 3 + (int)(noise / 4.0D) + random.nextInt(2);
        int localX = x & 15;
        int localZ = z & 15;
        // blocks holds 256 columns of columnHeight each, with column index localZ*16+localX. With
        // a height of 128, x 5 and z 2 give index 4736 + y.
        int columnHeight = blocks.length / 256;

        for (int y = columnHeight - 1; y >= 0; --y) {
            int index = (localZ * 16 + localX) * columnHeight + y;
            // y 0 is always replaced, and y 1, 2 and 3 with chances 3/4, 1/2 and 1/4, using a
            // fresh draw for each y.
            if (y < 1 + random.nextInt(4)) {
                blocks[index] = BlockBase.fromId(7);
                continue;
            }
            BlockBase block = blocks[index];
            if (block == null || block.getMaterial() == BlockSettings.AIR) {
                // Air or an empty slot ends the current stone run, so the next stone below starts
                // a new surface.
                remaining = -1;
            } else if (block == stone) {
                // top and filler carry over between runs in the same column. They change only when
                // depth is 0 or less, or when a run's top lies within 2 of SEA_LEVEL (61 to 65).
                if (remaining == -1) {
                    if (depth <= 0) {
                        top = null;
                        topMeta = 0;
                        filler = stone;
                    } else if (Math.abs(y - SEA_LEVEL) <= 2) {
                        top = this.topBlock;
                        topMeta = this.topData;
                        filler = this.fillBlock;
                    }
                    // Below sea level an empty top becomes water, or ice on snowy tiles. It is
                    // actually placed only at y 62, since runs starting lower begin with filler.
                    if (y < SEA_LEVEL && (top == null || top.getMaterial() == BlockSettings.AIR)) {
                        top = BlockBase.fromId(this.snowy ? 79 : 9);
                        topMeta = 0;
                    }
                    remaining = depth;
                    // Runs starting at y 62 or higher get the top block; lower ones start with
                    // filler. In both cases the next remaining stone blocks below become filler.
                    if (y >= SEA_LEVEL - 1) {
                        blocks[index] = top;
                        data[index] = (byte)topMeta;
                    } else {
                        blocks[index] = filler;
                    }
                } else if (remaining > 0) {
                    --remaining;
                    blocks[index] = filler;
                }
            }
        }
    }

    // Marker kinds of getTileClass()
    public static final class JungleKind {
    }

    public static final class MesaKind {
    }

    // The per-chunk feature counts biome subclasses set, under the three names they use (one object); it is the
    // tile's decorator too, handing the counts to the decorator the terrain generator makes (see DecorationCounts)
    public final DecorationCounts settings = new DecorationCounts();
    public final DecorationCounts generator = this.settings;
    public final DecorationCounts state = this.settings;

    {
        // Runs after the field initialisers above it in declaration order, so settings already
        // exists; moved above the settings field, this would set decorator to null.
        this.decorator = this.settings;
    }

    // Slow variation over the map that biome subclasses read at a block position
    public static final PerlinNoise noise = new PerlinNoise(new Random(1L), 1);

    // The variant of this tile (id + 128), or null where it has none; a subclass overrides either
    public Tile createVariant() {
        return this.copy();
    }

    public Tile copy() {
        return null;
    }

    public RandomTileState createState() {
        // Every tile shares RandomTileState.DEFAULT unless a subclass overrides this.
        return RandomTileState.DEFAULT;
    }
}

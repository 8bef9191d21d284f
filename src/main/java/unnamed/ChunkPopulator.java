/*
 * Decorates one chunk-sized area of a World with features, drawing every random value from one
 * shared Random. populate stores the world, random and x/z base offsets in fields, runs
 * populateChunk, then clears world and random, so the placement helpers work only inside that
 * call. populateChunk first places ore-like lake features at random depths, then runs a fixed
 * sequence of surface, plant, cluster and spring passes. The round fields set how many times each
 * pass repeats.
 */
package unnamed;

import java.util.Random;

public class ChunkPopulator implements TileDecorator
{
	/**
	 * Set only while populate runs and reset to null afterwards; a non-null value tells populate
	 * that a population is still in progress.
	 */
	public World world;
	public Random random;
	/**
	 * Block x origin of the area. placeFeatureSpread and placeFeatureRange add 0 to 15 to it,
	 * while populateChunk adds 8 to 23.
	 */
	public int xOffsetBase;
	public int zOffsetBase;
	private static final String EMPTY = "";
	public ClusterFeature4 cacheFeature;
	public Feature dirtFeature = new BlobFeature(4);
	public Feature coalFeature;
	public Feature ironFeature;
	public Feature goldFeature;
	public Feature diamondFeature;
	public Feature lapisFeature;
	public Feature quartzFeature;
	public Feature gravelFeature;
	public Feature flowerFeature;
	public Feature sandFeature;
	public Feature waterSpring;
	public Feature lavaFeature;
	public Feature stoneFeature;
	public Feature reedFeature;
	public Feature pumpkinFeature;
	public Feature mushroomFeature;
	public Feature emeraldFeature;
	/**
	 * Repeat counts for the passes in populateChunk. Those the constructor leaves unset stay 0,
	 * which skips their pass, and forTile fills treeRounds.
	 */
	public int grassRounds;
	public int cacheRounds;
	public int treeRounds;
	public int patchRounds;
	public int mushroomRounds;
	public int flowerRounds;
	public int waterRounds;
	public int clusterRounds;
	public int reedRounds;
	public int gravelRounds;
	public int pumpkinRounds;
	public int dirtRounds;
	/**
	 * Gates the 50 spring and 20 deep-spring placements at the end of populateChunk.
	 */
	public boolean generateExtra;

	public ChunkPopulator()
	{
		this.waterSpring = new DiskFeature(BlockIds.WATER, 7);
		this.gravelFeature = new DiskFeature(BlockIds.GRAVEL, 6);
		this.emeraldFeature = new LakeFeature(BlockIds.EMERALD, 32);
		this.goldFeature = new LakeFeature(BlockIds.GRAVEL, 32);
		this.diamondFeature = new LakeFeature(BlockIds.DIAMOND, 16);
		this.coalFeature = new LakeFeature(BlockIds.COAL, 8);
		this.quartzFeature = new LakeFeature(BlockIds.QUARTZ, 8);
		this.lapisFeature = new LakeFeature(BlockIds.LAPIS, 7);
		this.ironFeature = new LakeFeature(BlockIds.IRON, 7);
		this.lavaFeature = new LakeFeature(BlockIds.LAVA, 6);
		this.cacheFeature = new ClusterFeature4(BlockIds.CACHE);
		this.stoneFeature = new ClusterFeature4(BlockIds.STONE);
		this.sandFeature = new ClusterFeature4(BlockIds.SAND);
		this.flowerFeature = new TreeGenerator3();
		this.mushroomFeature = new CactusGenerator();
		this.pumpkinFeature = new ClusterFeature2();
		this.reedFeature = new BlockPatchGenerator();
		this.cacheRounds = 2;
		this.grassRounds = 1;
		this.gravelRounds = 1;
		this.waterRounds = 3;
		this.dirtRounds = 1;
		this.generateExtra = true;
	}

	/**
	 * Builds y from two nextInt(spread) draws shifted by center - spread, giving a triangle-shaped
	 * range from center - spread to center + spread - 2 that peaks at center - 1. For the lava
	 * call, center 16 and spread 16 give y from 0 to 30, most often 15. spread must be positive or
	 * nextInt throws.
	 */
	public void placeFeatureRange(int count, Feature feature, int center, int spread)
	{
		for (int i = 0; i < count; ++i)
		{
			int x = this.xOffsetBase + this.random.nextInt(16);
			int y = this.random.nextInt(spread) + this.random.nextInt(spread) + (center - spread);
			int z = this.zOffsetBase + this.random.nextInt(16);
			feature.generate(this.world, this.random, x, y, z);
		}
	}

	/**
	 * y is uniform from minY to maxY - 1, so maxY must exceed minY.
	 */
	public void placeFeatureSpread(int count, Feature feature, int minY, int maxY)
	{
		for (int i = 0; i < count; ++i)
		{
			int x = this.xOffsetBase + this.random.nextInt(16);
			int y = this.random.nextInt(maxY - minY) + minY;
			int z = this.zOffsetBase + this.random.nextInt(16);
			feature.generate(this.world, this.random, x, y, z);
		}

	}

	/**
	 * The output has the same length as the input. Which key a character gets depends only on its
	 * position counted from the end: the last uses k, the one before it h, and so on.
	 */
	public static String xorDecode(String value)
	{
		int h = 2;
		int k = (3 ^ 5) << 3 ^ 5;
		int l = (2 ^ 5) << 4;
		l = h << 1 ^ l;
		h = 2 << 3 ^ (2 ^ 5);

		int length = value.length();
		char[] chars = new char[length];

		// walks backwards from the last character, alternating between the two keys
		int posA = length - 1;
		int posB = posA;
		for (; posB >= 0; posB = posA)
		{
			chars[posA] = (char) (value.charAt(posA) ^ k);
			if (-- posA < 0)
			{
				break;
			}

			chars[posA] = (char) (value.charAt(posA) ^ h);
			posA -= 1;
		}

		return (new String(chars));
	}

	/**
	 * Every pass consumes draws from the same Random in sequence, so reordering any pass or draw
	 * changes what a given seed produces.
	 */
	public void populateChunk(Tile chunk)
	{
		this.setFeatureCounts();

		for (int i = 0; i < this.waterRounds; ++i)
		{
			int x = this.xOffsetBase + this.random.nextInt(16) + 8;
			int z = this.zOffsetBase + this.random.nextInt(16) + 8;
			this.waterSpring.generate(this.world, this.random, x, this.world.getTopSolidHeight(x, z), z);
		}

		for (int i = 0; i < this.dirtRounds; ++i)
		{
			int x = this.xOffsetBase + this.random.nextInt(16) + 8;
			int z = this.zOffsetBase + this.random.nextInt(16) + 8;
			this.dirtFeature.generate(this.world, this.random, x, this.world.getTopSolidHeight(x, z), z);
		}

		for (int i = 0; i < this.gravelRounds; ++i)
		{
			int x = this.xOffsetBase + this.random.nextInt(16) + 8;
			int z = this.zOffsetBase + this.random.nextInt(16) + 8;
			this.gravelFeature.generate(this.world, this.random, x, this.world.getTopSolidHeight(x, z), z);
		}

		int trees = this.treeRounds;
		// One chunk in ten gets one extra tree attempt; with treeRounds 3, a draw of 0 makes 4
		// attempts.
		if (this.random.nextInt(10) == 0)
		{
			++trees;
		}

		for (int i = 0; i < trees; ++i)
		{
			int x = this.xOffsetBase + this.random.nextInt(16) + 8;
			int z = this.zOffsetBase + this.random.nextInt(16) + 8;
			int y = this.world.getHeight(x, z);
			FeatureGenerator tree = chunk.getRandomTree(this.random);
			// The tree object is configured before generate, and prepareAt runs only when generate
			// reports that it placed the tree.
			tree.postProcess(1.0, 1.0, 1.0);
			if (tree.generate(this.world, this.random, x, y, z))
			{
				tree.prepareAt(this.world, this.random, x, y, z);
			}
		}

		for (int i = 0; i < this.flowerRounds; ++i)
		{
			int x = this.xOffsetBase + this.random.nextInt(16) + 8;
			int z = this.zOffsetBase + this.random.nextInt(16) + 8;
			this.flowerFeature.generate(this.world, this.random, x, this.world.getHeight(x, z), z);
		}

		for (int i = 0; i < this.cacheRounds; ++i)
		{
			int x = this.xOffsetBase + this.random.nextInt(16) + 8;
			int z = this.zOffsetBase + this.random.nextInt(16) + 8;
			// y ranges from 0 to height + 31, so cache placements can start above the surface.
			int y = this.random.nextInt(this.world.getHeight(x, z) + 32);
			String name = chunk.pickBlockName(this.random, x, y, z);
			BlockBase block = FlowerPlant.fromName(name);
			// A name with no matching block skips the placement. Otherwise the shared cacheFeature
			// is re-targeted to this block and its index right before generating.
			if (block != null)
			{
				this.cacheFeature.setBlock(block, FlowerPlant.indexOfName(name));
				this.cacheFeature.generate(this.world, this.random, x, y, z);
			}
		}

		for (int i = 0; i < this.grassRounds; ++i)
		{
			int x = this.xOffsetBase + this.random.nextInt(16) + 8;
			int z = this.zOffsetBase + this.random.nextInt(16) + 8;
			// y ranges from 0 to twice the height minus 1. A height of 0 makes nextInt throw
			// IllegalArgumentException, and the later passes that use this form behave the same
			// way.
			int y = this.random.nextInt(this.world.getHeight(x, z) * 2);
			Feature feature = chunk.getRandomFeature(this.random);
			feature.generate(this.world, this.random, x, y, z);
		}

		for (int i = 0; i < this.patchRounds; ++i)
		{
			int x = this.xOffsetBase + this.random.nextInt(16) + 8;
			int z = this.zOffsetBase + this.random.nextInt(16) + 8;
			int y = this.random.nextInt(this.world.getHeight(x, z) * 2);
			new ScatterFeature(BlockIds.PATCH).generate(this.world, this.random, x, y, z);
		}

		for (int i = 0; i < this.reedRounds; ++i)
		{
			int x = this.xOffsetBase + this.random.nextInt(16) + 8;
			int z = this.zOffsetBase + this.random.nextInt(16) + 8;
			int y = this.random.nextInt(this.world.getHeight(x, z) * 2);

			// move down until the block below is no longer air
			while (y > 0 && this.world.isAirBlock(x, y - 1, z))
			{
				--y;
			}

			this.reedFeature.generate(this.world, this.random, x, y, z);
		}

		// Each round tries stone at the surface with 1-in-4 odds and sand at a random depth with
		// 1-in-8 odds, independently.
		for (int i = 0; i < this.clusterRounds; ++i)
		{
			if (this.random.nextInt(4) == 0)
			{
				int x = this.xOffsetBase + this.random.nextInt(16) + 8;
				int z = this.zOffsetBase + this.random.nextInt(16) + 8;
				int y = this.world.getHeight(x, z);
				this.stoneFeature.generate(this.world, this.random, x, y, z);
			}

			if (this.random.nextInt(8) == 0)
			{
				int x = this.xOffsetBase + this.random.nextInt(16) + 8;
				int z = this.zOffsetBase + this.random.nextInt(16) + 8;
				int y = this.random.nextInt(this.world.getHeight(x, z) * 2);
				this.sandFeature.generate(this.world, this.random, x, y, z);
			}
		}

		// One more stone try and one more sand try follow the rounds, at the same odds, but here
		// stone takes a random y instead of the surface height.
		if (this.random.nextInt(4) == 0)
		{
			int x = this.xOffsetBase + this.random.nextInt(16) + 8;
			int z = this.zOffsetBase + this.random.nextInt(16) + 8;
			int y = this.random.nextInt(this.world.getHeight(x, z) * 2);
			this.stoneFeature.generate(this.world, this.random, x, y, z);
		}

		if (this.random.nextInt(8) == 0)
		{
			int x = this.xOffsetBase + this.random.nextInt(16) + 8;
			int z = this.zOffsetBase + this.random.nextInt(16) + 8;
			int y = this.random.nextInt(this.world.getHeight(x, z) * 2);
			this.sandFeature.generate(this.world, this.random, x, y, z);
		}

		for (int i = 0; i < this.mushroomRounds; ++i)
		{
			int x = this.xOffsetBase + this.random.nextInt(16) + 8;
			int z = this.zOffsetBase + this.random.nextInt(16) + 8;
			int y = this.random.nextInt(this.world.getHeight(x, z) * 2);
			this.mushroomFeature.generate(this.world, this.random, x, y, z);
		}

		// Ten mushroom-feature attempts are made for every chunk, on top of mushroomRounds.
		for (int i = 0; i < 10; ++i)
		{
			int x = this.xOffsetBase + this.random.nextInt(16) + 8;
			int z = this.zOffsetBase + this.random.nextInt(16) + 8;
			int y = this.random.nextInt(this.world.getHeight(x, z) * 2);
			this.mushroomFeature.generate(this.world, this.random, x, y, z);
		}

		if (this.random.nextInt(32) == 0)
		{
			int x = this.xOffsetBase + this.random.nextInt(16) + 8;
			int z = this.zOffsetBase + this.random.nextInt(16) + 8;
			int y = this.random.nextInt(this.world.getHeight(x, z) * 2);
			new PatchFeature().generate(this.world, this.random, x, y, z);
		}

		for (int i = 0; i < this.pumpkinRounds; ++i)
		{
			int x = this.xOffsetBase + this.random.nextInt(16) + 8;
			int z = this.zOffsetBase + this.random.nextInt(16) + 8;
			int y = this.random.nextInt(this.world.getHeight(x, z) * 2);
			this.pumpkinFeature.generate(this.world, this.random, x, y, z);
		}

		if (this.generateExtra)
		{
			for (int i = 0; i < 50; ++i)
			{
				int x = this.xOffsetBase + this.random.nextInt(16) + 8;
				// The inner draw picks a bound from 8 to 255, then y falls from 0 to that bound
				// minus 1, so low y values are likelier than high ones.
				int y = this.random.nextInt(this.random.nextInt(248) + 8);
				int z = this.zOffsetBase + this.random.nextInt(16) + 8;
				new SpringFeature(BlockIds.SPRING).generate(this.world, this.random, x, y, z);
			}

			for (int i = 0; i < 20; ++i)
			{
				int x = this.xOffsetBase + this.random.nextInt(16) + 8;
				// Three nested draws push y further down: the bounds run 8 to 247, then 8 to 246,
				// and y runs 0 to 245.
				int y = this.random.nextInt(this.random.nextInt(this.random.nextInt(240) + 8) + 8);
				int z = this.zOffsetBase + this.random.nextInt(16) + 8;
				new SpringFeature(BlockIds.DEEP_SPRING).generate(this.world, this.random, x, y, z);
			}
		}
	}

	/**
	 * Only treeRounds is taken from the tile; every other count keeps its constructor default.
	 */
	public static ChunkPopulator forTile(Tile tile)
	{
		ChunkPopulator decorator = new ChunkPopulator();
		decorator.treeRounds = tile.treesPerChunk;
		return decorator;
	}

	/**
	 * Places the lake features with fixed attempt counts and depth bands. For example, 20 emerald
	 * tries land at y 0 to 255 and 8 lapis tries at y 0 to 15.
	 */
	public void setFeatureCounts()
	{
		this.placeFeatureSpread(20, this.emeraldFeature, 0, 256);
		this.placeFeatureSpread(10, this.goldFeature, 0, 256);
		this.placeFeatureSpread(20, this.diamondFeature, 0, 128);
		this.placeFeatureSpread(20, this.coalFeature, 0, 64);
		this.placeFeatureSpread(2, this.quartzFeature, 0, 32);
		this.placeFeatureSpread(8, this.lapisFeature, 0, 16);
		this.placeFeatureSpread(1, this.ironFeature, 0, 16);
		this.placeFeatureRange(1, this.lavaFeature, 16, 16);
	}

	@Override
	public void populate(World worldIn, Random randomIn, Tile chunkIn, int x, int z)
	{
		// A call made while world is still set throws instead of overwriting the fields of the
		// population in progress.
		if (this.world != null)
		{
			throw new RuntimeException(ValueTypes.xorDecode(EMPTY));
		}
		else
		{
			this.world = worldIn;
			this.random = randomIn;
			this.xOffsetBase = x;
			this.zOffsetBase = z;

			// An exception thrown here skips the reset below, leaving world set, so later calls
			// throw.
			this.populateChunk(chunkIn);

			// Only world and random are cleared; the offsets keep the values from the last chunk.
			this.world = null;
			this.random = null;
		}
	}
}

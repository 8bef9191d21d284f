/*
 * Base for chains of position-seeded pseudo-random layers that all step a 64-bit value with one
 * mix, x = x * (x * 6364136223846793005 + 1442695040888963407) + k. Calls must come in order: the
 * constructor folds its argument into increment, reseedChain turns a world seed into a per-layer
 * seed along linked, reseed(x, y) derives one position's state, and nextInt draws from and
 * advances it. createPair wires concrete layers into a graph and seeds it, and the static helpers
 * compare and classify integer tile codes.
 */
package unnamed;

import java.util.concurrent.Callable;

public abstract class ChainedRandom {
	private static final String EMPTY = "";
	/**
	 * Per-layer seed from reseedChain; reseed starts each position from it and every nextInt mixes
	 * it back in.
	 */
	private long seed;
	private long state;
	public ChainedRandom linked;
	public long increment;
	/**
	 * Returns a value held by three or four arguments, or the one value appearing twice while the
	 * other two differ: (3, 3, 5, 7) gives 3 at the a == b check. With two pairs such as (3, 3, 5,
	 * 5), or four distinct values, nothing matches and pick draws one at random, using one
	 * nextInt.
	 */
	public int majority(int a, int b, int c, int d) {
		if(b == c && c == d) return b;
		if(a == b && a == c) return a;
		if(a == b && a == d) return a;
		if(a == c && a == d) return a;
		if(a == b && c != d) return a;
		if(a == c && b != d) return a;
		if(a == d && b != c) return a;
		if(b == c && a != d) return b;
		if(b == d && a != c) return b;
		if(c == d && a != b) return c;
		return pick(a, b, c, d);
	}
	public void reseedChain(long newSeed) {
		this.seed = newSeed;
		// The linked layer gets the raw newSeed, not this layer's mixed one, so each layer's seed
		// depends only on newSeed and its own increment.
		if(linked != null) {
			linked.reseedChain(newSeed);
		}
		seed = (seed * (seed * 6364136223846793005L + 1442695040888963407L)) + increment;
		seed = (seed * (seed * 6364136223846793005L + 1442695040888963407L)) + increment;
		seed = (seed * (seed * 6364136223846793005L + 1442695040888963407L)) + increment;
	}
	/**
	 * Reads the current state, so reseed must have run; no options makes nextInt divide by zero
	 * and throw ArithmeticException.
	 */
	public int pick(int... options) {
		return options[nextInt(options.length)];
	}
	public abstract int[] expand(int x, int y, int z, int scale);
	/**
	 * Each constructor wraps the layer built before it. Returns rl at indexes 0 and 2 and the
	 * zoomed view at 1, both seeded with seed. repeats is 4, or 6 for PlayerState.STATE_2, and
	 * sets both the last combine on the functionality branch and the number of Mixer rounds on the
	 * main branch.
	 */
	public static ChainedRandom[] createPair(long seed, PlayerState ts) {
		boolean debug = false;
		RootSeed root = new RootSeed(2000, new BaseSeed(1));
		ChainedRandom spikeChain = new Mixer(2001, new EdgeLayer(1, root));
		spikeChain = new EdgeLayer(2, spikeChain);
		spikeChain = new EdgeLayer(50, spikeChain);
		spikeChain = new EdgeLayer(70, spikeChain);
		spikeChain = new Blend(2, spikeChain);
		spikeChain = new RandomValueLayer(2, spikeChain);
		spikeChain = new EdgeLayer(3, spikeChain);
		spikeChain = new SmoothingLayer(2, spikeChain, SmoothingMode.EDGES);
		spikeChain = new SmoothingLayer(2, spikeChain, SmoothingMode.FUZZY);
		spikeChain = new SmoothingLayer(3, spikeChain, SmoothingMode.SMOOTH);
		spikeChain = new Mixer(2002, spikeChain);
		spikeChain = new Mixer(2003, spikeChain);
		spikeChain = new EdgeLayer(4, spikeChain);
		spikeChain = new SmoothLayer(5, spikeChain);
		spikeChain = new Wrap(4, spikeChain);
		spikeChain = Mixer.combine(1000, spikeChain, 0);
		int repeats = 4;
		if(ts == PlayerState.STATE_2) repeats = 6;
		if(debug) repeats = 4;
		ChainedRandom chain = spikeChain;
		chain = Mixer.combine(1000, chain, 0);
		NoiseLayer monChain = new NoiseLayer(100, chain);
		// The same spikeChain instance also feeds chain above, so one layer object serves both
		// branches.
		ChainedRandom inTile = new TerrainLayer(200, spikeChain, ts);
		if(!debug) {
			inTile = Mixer.combine(1000, inTile, 2);
			inTile = new ModeFilterTile(1000, inTile);
		}
		ChainedRandom outTile = Mixer.combine(1000, monChain, 2);
		TileSmoother tileSmoother = new TileSmoother(1000, inTile, outTile);
		ChainedRandom functionalityLayer = monChain;
		functionalityLayer = Mixer.combine(1000, functionalityLayer, 2);
		functionalityLayer = Mixer.combine(1000, functionalityLayer, repeats);
		functionalityLayer = new EdgeIndexMapper(1, functionalityLayer);
		functionalityLayer = new ModeFilterLayer(1000, functionalityLayer);
		chain = new BlockRegionCache(1001, tileSmoother);
		// Adds Mixers seeded 1000, 1001 and so on, with an EdgeLayer after round 0 and an
		// EdgeSmoothLayer after round 1.
		for(int i = 0; i < repeats; i++) {
			chain = new Mixer(1000 + i, chain);
			if(i == 0) chain = new EdgeLayer(3, chain);
			if(i == 1) chain = new EdgeSmoothLayer(1000, chain);
		}
		chain = new ModeFilterLayer(1000, chain);
		ChainedRandom rl = new CompositeLayer(100, chain, functionalityLayer);
		ChainedRandom smoothed = new CellZoomLayer(10, rl);
		rl.reseedChain(seed);
		smoothed.reseedChain(seed);
		return new ChainedRandom[] {rl, smoothed, rl};
	}
	/**
	 * Equal codes match, and the two mesa plateau codes match each other; otherwise both must
	 * resolve through Tile.lookup and the first tile's matches decides, and an unknown code gives
	 * false.
	 */
	public static boolean equalsCode(int a, int b) {
		if(a == b) return true;
		if(a == Tile.MESA_PLATEAU_F.id || a == Tile.MESA_PLATEAU.id) {
			return b == Tile.MESA_PLATEAU_F.id || b == Tile.MESA_PLATEAU.id;
		}
		else {
			try {
				if(Tile.lookup(a) != null && Tile.lookup(b) != null) {
					return Tile.lookup(a).matches(Tile.lookup(b));
				}
				else {
					return false;
				}
			} catch(Throwable e) {
				// Any failure while looking up or matching is rethrown as WrappedException with a
				// crash report holding both codes and callables for their lookups.
				CrashReport report = CrashReport.wrap(e, BlockGrid.unscramble(""));
				StackTraceReport section = report.addSection(ChainedIOException.unscramble(""));
				section.addEntry(BlockGrid.unscramble(""), a);
				section.addEntry(ChainedIOException.unscramble(""), b);
				section.recordResult(BlockGrid.unscramble(""), new Callable() {
					private static final String EMPTY = "";

					@Override
public String call() {
						return String.valueOf(Tile.lookup(a));
					}
				});
				section.recordResult(ChainedIOException.unscramble(""), new Callable() {
					private static final String EMPTY = "";

					@Override
public String call() {
						return String.valueOf(Tile.lookup(b));
					}
				});
				throw new WrappedException(report);
			}
		}
	}
	public static boolean isOcean(int code) {
		return code == Tile.OCEAN.id || code == Tile.DEEP_OCEAN.id || code == Tile.FROZEN_OCEAN.id;
	}
	/**
	 * Starts from seed each time, so the same (x, y) under the same seed always gives the same
	 * state; x and y are each mixed in twice, alternating.
	 */
	public void reseed(long x, long y) {
		state = seed;
		state = (state * (state * 6364136223846793005L + 1442695040888963407L)) + x;
		state = (state * (state * 6364136223846793005L + 1442695040888963407L)) + y;
		state = (state * (state * 6364136223846793005L + 1442695040888963407L)) + x;
		state = (state * (state * 6364136223846793005L + 1442695040888963407L)) + y;
	}
	/**
	 * The draw is taken before state advances, so the first draw after reseed depends only on seed
	 * and position; bound must be nonzero.
	 */
	public int nextInt(int bound) {
		// The shift is arithmetic and % keeps the dividend's sign: state >> 24 of -7 with bound 5
		// gives -2, which the return maps to 3.
		final int nextInt = (int) ((state >> 24) % bound);
		state = (state * (state * 6364136223846793005L + 1442695040888963407L)) + seed;
		return nextInt < 0 ? nextInt + bound : nextInt;
	}
	public void setPosition(long x, long z) {
		this.reseed(x, z);
	}
	public void initPositionSeed(long x, long z) {
		this.reseed(x, z);
	}
	public void setCell(long x, long z) {
		this.reseed(x, z);
	}
	public int pickRandom(int bound) {
		return this.nextInt(bound);
	}
	public static boolean matchesCode(int a, int b) {
		return equalsCode(a, b);
	}
	public static boolean isBlocker(int code) {
		return isOcean(code);
	}
	public static boolean isLand(int code) {
		return isOcean(code);
	}
	public static String unscramble(String text) {
		int key1 = (3 << 3) ^ 4;
		int key2 = (4 << 3) ^ 3;
		int key3 = ((2 ^ 5) << 4) ^ ((2 << 2) ^ 3);
		char[] cs = new char[text.length()];
		// XORs from the last character backwards, alternating between the two keys
		int i = text.length() - 1;
		while(i >= 0) {
			cs[i] = (char) (text.charAt(i) ^ key3);
			i--;
			if(i < 0) break;
			cs[i] = (char) (text.charAt(i) ^ key2);
			i--;
		}
		return new String(cs);
	}
	/**
	 * Three rounds of the mix, each adding the raw argument, so reseedChain adds a scrambled
	 * value, not the argument itself.
	 */
	public ChainedRandom(long increment) {
		this.increment = increment;
		this.increment = (this.increment * (this.increment * 6364136223846793005L + 1442695040888963407L)) + increment;
		this.increment = (this.increment * (this.increment * 6364136223846793005L + 1442695040888963407L)) + increment;
		this.increment = (this.increment * (this.increment * 6364136223846793005L + 1442695040888963407L)) + increment;
	}
}

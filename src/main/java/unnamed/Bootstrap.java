/*
 * Runs the startup once and in this order: block entries are registered, then Blocks resolves its
 * fields, then items are registered.
 */
package unnamed;

public final class Bootstrap {
	private static final Bootstrap INSTANCE = new Bootstrap();
	private boolean initialized;

	public static Bootstrap getInstance() {
		return INSTANCE;
	}

	public synchronized void init() {
		if (!this.initialized) {
			// The flag is set before the work, so a call that throws part-way is not retried by
			// later calls.
			this.initialized = true;
			BlockBase.initEntries();
			Blocks.lookUpBlocks();
			Item.registerAll();
		}
	}
}

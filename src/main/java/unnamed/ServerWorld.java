/*
 * Builds a world that reuses the base world's registry and reads the base world's info through a
 * ForwardingWrapper around it. Its init does nothing.
 */
package unnamed;

public final class ServerWorld extends ServerLevel {

	private static final String EMPTY_STRING = "";

	public ServerWorld(CacheManager server, FileStorage provider, String worldName, int port, 
			RenderOptions options, ServerLevel baseWorld, Profiler profiler) {
		super(provider, worldName, port, options, profiler);
		
		registry = baseWorld.registry;
		
		worldInfo = new ForwardingWrapper(baseWorld.getWorldInfo());
	}

	@Override
	public void init() throws RenderException {
	}
	
}

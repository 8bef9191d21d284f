package unnamed;

public final class ServerWorld extends ServerLevel {

	private static final String EMPTY_STRING = "";

	public ServerWorld(WorldSettings settings, Dimension provider, String worldName, int port, 
			RenderOptions options, ServerLevel baseWorld, Profiler profiler) {
		super(settings, provider, worldName, port, options, profiler);
		
		registry = baseWorld.registry;
		seed = baseWorld.getSeed();
		
		chunkCache = new ForwardingWrapper(baseWorld.getChunkCache());
	}

	@Override
	public void init() throws DecodeException {
	}
	
}

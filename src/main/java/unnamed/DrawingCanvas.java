package unnamed;

/**
 * A listener of a world: told of sounds, effects, entities and block changes (the server sends them to the
 * players, the client renders them).
 */
public interface DrawingCanvas 
{
	void playSoundExcept(PlayerEntity3 except, String sound, double x, double y, double z, float volume, float pitch);
	
	void playSound(String sound, double x, double y, double z, float volume, float pitch);
	
	void onEntityRemoved(Entity entity);
	
	void spawnParticle(String name, double x, double y,
            double z, double velX, double velY, double velZ);
	
	void playEvent(final PlayerEntity3 except, final int type,
            final int x, final int y, final int z,
            final int data);

	void onBlockRangeRenderChanged(final int minX, final int minY,
            final int minZ, final int maxX, final int maxY, final int maxZ);

    void playBroadcastSound(final int type, final int x,
            final int y, final int z, final int data);
    
    void playRecord(String record, int x, int y, int z);

    void flush();

	void onBlockBreakProgress(final int breakerId, final int x, final int y,
            final int z, final int progress);

    void onEntityAdded(Entity entity);

	void onBlockChanged(int x, int y, int z);

	void onBlockRenderChanged(int x, int y, int z);

}

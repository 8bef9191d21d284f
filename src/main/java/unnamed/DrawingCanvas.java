package unnamed;

/**
 * A listener of a world: told of sounds, effects, entities and block changes (the server sends them to the
 * players, the client renders them).
 */
public interface DrawingCanvas 
{
	void drawLabel(PlayerEntity3 except, String sound, double x, double y, double z, float volume, float pitch);
	
	void drawString(String sound, double x, double y, double z, float volume, float pitch);
	
	void setMaterial(Entity entity);
	
	void spawnEffect(String name, double x, double y,
            double z, double velX, double velY, double velZ);
	
	void drawSprite(final PlayerEntity3 except, final int type,
            final int x, final int y, final int z,
            final int data);

	void setCursor(final int minX, final int minY,
            final int minZ, final int maxX, final int maxY, final int maxZ);

    void drawRect(final int type, final int x,
            final int y, final int z, final int data);
    
    void drawStringAt(String record, int x, int y, int z);

    void flush();

	void fillRect(final int breakerId, final int x, final int y,
            final int z, final int progress);

    void bindTexture(Entity entity);

	void setColor(int x, int y, int z);

	void refreshAt(int x, int y, int z);

}

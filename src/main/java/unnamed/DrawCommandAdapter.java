package unnamed;

import java.util.Iterator;

public final class DrawCommandAdapter implements DrawingCanvas {
	
	private CacheManager host;
	private ServerLevel target;
	private static final String emptyText = "";

	public DrawCommandAdapter(CacheManager host, ServerLevel target) {
		this.host = host;
		this.target = target;
	}

	@Override
	public void onEntityAdded(Entity entity) {
		target.getEntityTracker().trackByType(entity);
	}
	@Override
	public void playSoundExcept(PlayerEntity3 player, String string, double x, double y, double z, float width, float height) {
		host.getPlayerList().sendToAllNearExcept(player, x, y, z, width > 1.0F ? 16.0F * width : 16.0D, target.provider.dimensionId, new NamedEffectPacket(string, x, y, z, width, height));
	}
	@Override
	public void onEntityRemoved(Entity entity) {
		target.getEntityTracker().untrackEntity(entity);
	}
	@Override
	public void onBlockChanged(int red, int green, int blue) {
		target.getPlayerChunkMap().markBlockForUpdate(red, green, blue);
	}
	@Override
	public void spawnParticle(String name, double x, double y, double z, double dx, double dy, double dz) {}
	@Override
	public void onBlockBreakProgress(int material, int x, int y, int width, int height) {
		Iterator iterator = host.getPlayerList().players.iterator();
		while(iterator.hasNext()){
			ServerPlayer gnode = (ServerPlayer) iterator.next();
			// notify every other player of the same target within 32 blocks
			if(gnode != null && gnode.world == target && gnode.getEntityId() != material) {
				double dx = x - gnode.posX;
				double dy = y - gnode.posY;
				double dz = width - gnode.posZ;
				if(dx * dx + dy * dy + dz * dz < 1024) {
					gnode.connection.sendPacket(new ProgressPacket(material, x, y, width, height));
				}
			}
		}
	}
	@Override
	public void onBlockRangeRenderChanged(int cursorHas, int cursorX, int cursorY, int characterWidth, int characterHeight, int scaleFactor) {}
	@Override
	public void playRecord(String string, int stringX, int stringY, int stringHas) {}
	@Override
	public void playBroadcastSound(int transparencyLevel, int originX, int originY, int endX, int endY){
		host.getPlayerList().sendToAll(new ServerEntryPacket(transparencyLevel, originX, originY, endX, endY, true));
	}
	@Override
	public void flush() {}
	@Override
	public void playSound(String string, double x, double y, double z, float width, float height) {
		host.getPlayerList().sendToAllNear(x, y, z, width > 1.0F ? 16.0F * width : 16.0D, target.provider.dimensionId, new NamedEffectPacket(string, x, y, z, width, height));
	}
	@Override
	public void playEvent(PlayerEntity3 player, int spriteIndex, int spriteX, int spriteY, int spriteZ, int dimensionId) {
		host.getPlayerList().sendToAllNearExcept(player, spriteX, spriteY, spriteZ, 64.0D, target.provider.dimensionId, new ServerEntryPacket(spriteIndex, spriteX, spriteY, spriteZ, dimensionId, false));
	}
	@Override
	public void onBlockRenderChanged(int x, int y, int z) {}

}

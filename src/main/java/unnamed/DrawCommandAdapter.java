/*
 * Relays world events for one ServerLevel to players on the CacheManager's player list. Entity
 * adds and removes go to the level's entity tracker, and block changes go to its player chunk map.
 * Sounds, effects and break progress become packets, sent to players chosen by distance and
 * dimension. Particle, record and render hooks do nothing here.
 */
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
	public void playSoundExcept(PlayerEntity3 player, String sound, double x, double y, double z, float volume, float pitch) {
		// The hearing radius is 16 blocks, scaled by volume once volume passes 1.0, so a volume of
		// 2.0 reaches 32 blocks.
		host.getPlayerList().sendToAllNearExcept(player, x, y, z, volume > 1.0F ? 16.0F * volume : 16.0D, target.provider.dimensionId, new NamedEffectPacket(sound, x, y, z, volume, pitch));
	}
	@Override
	public void onEntityRemoved(Entity entity) {
		target.getEntityTracker().untrackEntity(entity);
	}
	@Override
	public void onBlockChanged(int x, int y, int z) {
		target.getPlayerChunkMap().markBlockForUpdate(x, y, z);
	}
	@Override
	public void spawnParticle(String name, double x, double y, double z, double dx, double dy, double dz) {}
	@Override
	public void onBlockBreakProgress(int breakerId, int x, int y, int z, int progress) {
		// Matches the level by reference and skips the breaker by entity id, walking the whole
		// player list.
		Iterator iterator = host.getPlayerList().players.iterator();
		while(iterator.hasNext()){
			ServerPlayer player = (ServerPlayer) iterator.next();
			// notify every other player of the same target within 32 blocks
			if(player != null && player.world == target && player.getEntityId() != breakerId) {
				double dx = x - player.posX;
				double dy = y - player.posY;
				double dz = z - player.posZ;
				// 1024 is 32 squared, so comparing against the squared distance needs no square
				// root.
				if(dx * dx + dy * dy + dz * dz < 1024) {
					player.connection.sendPacket(new ProgressPacket(breakerId, x, y, z, progress));
				}
			}
		}
	}
	@Override
	public void onBlockRangeRenderChanged(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {}
	@Override
	public void playRecord(String record, int x, int y, int z) {}
	@Override
	public void playBroadcastSound(int type, int x, int y, int z, int data){
		// Goes to every player on the server, whatever their level or distance; its packet differs
		// from playEvent's only in the final flag being true.
		host.getPlayerList().sendToAll(new ServerEntryPacket(type, x, y, z, data, true));
	}
	@Override
	public void flush() {}
	@Override
	public void playSound(String sound, double x, double y, double z, float volume, float pitch) {
		host.getPlayerList().sendToAllNear(x, y, z, volume > 1.0F ? 16.0F * volume : 16.0D, target.provider.dimensionId, new NamedEffectPacket(sound, x, y, z, volume, pitch));
	}
	@Override
	public void playEvent(PlayerEntity3 player, int type, int x, int y, int z, int data) {
		// Uses a fixed 64-block radius in the target's dimension and skips the given player.
		host.getPlayerList().sendToAllNearExcept(player, x, y, z, 64.0D, target.provider.dimensionId, new ServerEntryPacket(type, x, y, z, data, false));
	}
	@Override
	public void onBlockRenderChanged(int x, int y, int z) {}

}

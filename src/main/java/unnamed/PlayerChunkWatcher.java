/*
 * Keeps the chunks each player can see in step with the player's position. Every watched chunk has
 * a ChunkWatcher, found through a long key built from its coordinates, and each player is
 * registered in every chunk of a square with a half-width of viewRadius chunks around the chunk at
 * managedPosX/managedPosZ. addPlayer must run before movePlayer or removePlayer, since it sets
 * that managed position. markBlockForUpdate queues changes on the chunk's watcher, and
 * sendChunkUpdates flushes them each tick. updateNeighbourChunks reorders the player's pending
 * chunks so the nearest come first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class PlayerChunkWatcher {
    private final LongHashMap chunkIndex;
    private final ServerLevel world;
    private final List players;
    /**
     * World time of the last pass that flushed every watched chunk.
     */
    private long lastUpdateTime;
    /**
     * Watchers with pending block changes, added by ChunkWatcher.addBlockChange and emptied in
     * sendChunkUpdates.
     */
    private final List chunksToUpdate;
    /**
     * Directions +x, +z, -x, -z in the turn order of the spiral walk.
     */
    private final int[][] spiralOffsets = new int[][] { {1, 0}, {0, 1}, {-1, 0}, {0, -1} };
    private int viewRadius;
    private final List watchedChunks;
    private static final String EMPTY = "";
    private static final Logger logger = LogManager.getLogger();

    public boolean isPlayerWatchingChunk(ServerPlayer player, int x, int z) {
        ChunkWatcher watcher;
        // True only when a watcher exists, the player is registered in it and the chunk has been
        // sent (it is not pending for that player).
        if((watcher = getChunkWatcher(x, z, false)) != null && ChunkWatcher.getPlayers(watcher).contains(player) && !player.chunksToSend.contains(ChunkWatcher.getChunkCoord(watcher))) {
            return true;
        } else {
            return false;
        }
    }

    public void markBlockForUpdate(int x, int y, int z) {
        ChunkWatcher watcher;
        // Shifting by 4 gives the chunk and & 0xf the offset in it: x=-1 gives chunk -1, local 15.
        // Chunks with no watcher are ignored and none is created.
        if((watcher = getChunkWatcher(x >> 4, z >> 4, false)) != null) {
            watcher.addBlockChange(x & 0xf, y, z & 0xf);
        }

    }

    public void sendChunkUpdates() {
        long l;
        long e = (l = world.getTime()) - lastUpdateTime;
        // After more than 8000 ticks every watched chunk is flushed and its inhabited time added;
        // otherwise only queued chunks are flushed.
        if(e > 8000) {
            lastUpdateTime = l;

            for(int i = 0; i<watchedChunks.size(); i++) {
                ChunkWatcher watcher;
                (watcher = (ChunkWatcher) watchedChunks.get(i)).flushUpdates();
                watcher.sendChunkData();
            }
        } else {
            for(int j = 0; j<chunksToUpdate.size(); j++) {
                ChunkWatcher watcher1;
                (watcher1 = (ChunkWatcher) chunksToUpdate.get(j)).flushUpdates();
            }
        }

        // flushUpdates does not take a watcher out of the queue, so the whole queue is cleared
        // here after the flush.
        chunksToUpdate.clear();
        if(players.isEmpty() && !world.chunkProvider.hasPendingLoads()) {
            world.tracker.tick();
        }

    }

    public static LongHashMap getChunkMap(PlayerChunkWatcher x0) {
        return x0.chunkIndex;
    }

    public static List getChunksToUpdate(PlayerChunkWatcher x0) {
        return x0.chunksToUpdate;
    }

    public static ServerLevel getWorld(PlayerChunkWatcher x0) {
        return x0.world;
    }

    public static int chunkToBlockOrigin(int x) {
        // Returns the block x one chunk before chunk x: chunk 2 gives 16.
        return x * 16 - 16;
    }

    private boolean isInRange(int x1, int z1, int x0, int z0, int radius) {
        int x2 = x1 - x0;
        int z2 = z1 - z0;
        // Square check on both axes: (5,2) is within radius 3 of (2,0), since |3| and |2| are both
        // at most 3, but (6,0) is not.
        return x2 >= -radius && x2 <= radius ? z2 >= -radius && z2 <= radius : false;
    }

    public void updateNeighbourChunks(ServerPlayer player) {
        // Snapshot of the pending chunks; the list is rebuilt below from it, in spiral order.
        ArrayList previousChunks = new ArrayList(player.chunksToSend);
        int direction = 0;
        int radius = viewRadius;
        int chunkX = (int) player.posX >> 4;
        int chunkZ = (int) player.posZ >> 4;
        int offsetX = 0;
        int offsetZ = 0;
        // Getting watchers with create set also makes a watcher for any chunk in the square that
        // has none.
        GridPosition2 centerCoord = ChunkWatcher.getChunkCoord(getChunkWatcher(chunkX, chunkZ, true));
        player.chunksToSend.clear();
        // Only chunks that were already pending are put back, so pending chunks outside the square
        // are dropped.
        if(previousChunks.contains(centerCoord)) {
            player.chunksToSend.add(centerCoord);
        }

        // walk outwards in a square spiral so the still pending chunks are queued nearest first
        GridPosition2 coord;
        // Legs of length 1, 1, 2, 2, ... up to 2r, then the last leg of 2r below; for r=3 that is
        // 42+6 = 48 steps, every chunk of the 7x7 square but the center.
        for(int legLength = 1; legLength <= radius * 2; ++legLength) {
            for(int leg = 0; leg < 2; ++leg) {
                int[] step = spiralOffsets[direction++ % 4];

                for(int stepIndex = 0; stepIndex < legLength; ++stepIndex) {
                    offsetX += step[0];
                    offsetZ += step[1];
                    coord = ChunkWatcher.getChunkCoord(getChunkWatcher(chunkX + offsetX, chunkZ + offsetZ, true));
                    if(previousChunks.contains(coord)) {
                        player.chunksToSend.add(coord);
                    }
                }
            }
        }

        // The loop turns 4r times, so this gives 0 and the last leg runs along +x, closing the
        // square.
        direction %= 4;

        for(int stepIndex = 0; stepIndex < radius * 2; ++stepIndex) {
            offsetX += spiralOffsets[direction][0];
            offsetZ += spiralOffsets[direction][1];
            coord = ChunkWatcher.getChunkCoord(getChunkWatcher(chunkX + offsetX, chunkZ + offsetZ, true));
            if(previousChunks.contains(coord)) {
                player.chunksToSend.add(coord);
            }
        }

    }

    public void setViewRadius(int radius) {
        // The radius is held between 3 and 20. viewRadius starts at 0, so the call from the
        // constructor takes the growing branch while the player list is empty.
        radius = MathHelper.clamp(radius, 3, 20);
        if(radius != viewRadius) {
            int changedRadius = radius - viewRadius;
            Iterator iterator = players.iterator();

            while(iterator.hasNext()) {
                ServerPlayer player = (ServerPlayer) iterator.next();
                int chunkX = (int) player.posX >> 4;
                int chunkZ = (int) player.posZ >> 4;
                int h;
                // On growth the player is added to every chunk of the new square not yet joined;
                // on shrinking the player is removed from chunks of the old square that fall
                // outside the new one.
                if(changedRadius > 0) {
                    for(int i = chunkX - radius; i <= chunkX + radius; ++i) {
                        for(h = chunkZ - radius; h <= chunkZ + radius; ++h) {
                            ChunkWatcher chunkWatcher = getChunkWatcher(i, h, true);
                            if(!ChunkWatcher.getPlayers(chunkWatcher).contains(player)) {
                                chunkWatcher.addPlayer(player);
                            }
                        }
                    }
                } else {
                    for(int i = chunkX - viewRadius; i <= chunkX + viewRadius; ++i) {
                        for(h = chunkZ - viewRadius; h <= chunkZ + viewRadius; ++h) {
                            if(!isInRange(i, h, chunkX, chunkZ, radius)) {
                                ChunkWatcher chunkWatcher = getChunkWatcher(i, h, true);
                                chunkWatcher.removePlayer(player);
                            }
                        }
                    }
                }
            }

            viewRadius = radius;
        }
    }

    public boolean hasChunk(int x, int z) {
        // Same key as getChunkWatcher, so this is true only for chunks that currently have a
        // watcher.
        return chunkIndex.getValue((long) x + 2147483647L | (long) z + 2147483647L << 32) != null;
    }

    public static Logger getLogger() {
        return logger;
    }

    public static List getWatchedChunks(PlayerChunkWatcher x0) {
        return x0.watchedChunks;
    }

    public void addPlayer(ServerPlayer player) {
        int chunkX = (int) player.posX >> 4;
        int chunkZ = (int) player.posZ >> 4;
        // The managed position records which square the player is registered in; movePlayer and
        // removePlayer use it.
        player.managedPosX = player.posX;
        player.managedPosZ = player.posZ;

        for(int i = chunkX - viewRadius; i <= chunkX + viewRadius; ++i) {
            for(int h = chunkZ - viewRadius; h <= chunkZ + viewRadius; ++h) {
                ChunkWatcher chunkwatcher = getChunkWatcher(i, h, true);
                chunkwatcher.addPlayer(player);
            }
        }

        players.add(player);
        // Sorts the newly pending chunks nearest first.
        updateNeighbourChunks(player);
    }

    public PlayerChunkWatcher(ServerLevel world) {
        chunkIndex = new LongHashMap();
        players = new ArrayList();
        chunksToUpdate = new ArrayList();
        watchedChunks = new ArrayList();
        this.world = world;
        setViewRadius(CacheManager.getInstance().getPlayerList().getViewDistance());
    }

    public ServerLevel getWorldServer() {
        return world;
    }

    public void removePlayer(ServerPlayer player) {
        // Uses the managed position, not the current one, because that is the square the player
        // was registered in.
        int chunkX = (int) player.managedPosX >> 4;
        int chunkZ = (int) player.managedPosZ >> 4;

        int l;
        for(int k = chunkX - viewRadius; k <= chunkX + viewRadius; ++k) {
            for(l = chunkZ - viewRadius; l <= chunkZ + viewRadius; ++l) {
                ChunkWatcher watcher;
                if((watcher = getChunkWatcher(k, l, false)) != null) {
                    watcher.removePlayer(player);
                }
            }
        }

        players.remove(player);
    }

    private ChunkWatcher getChunkWatcher(int x, int z, boolean create) {
        long k;
        ChunkWatcher chunkwatcher;
        // Looks up the key and, if none is found and create is set, makes a watcher and adds it to
        // both the index and the watched list. Otherwise it returns null.
        if((chunkwatcher = (ChunkWatcher) chunkIndex.getValue(k = (long) x + 2147483647L | (long) z + 2147483647L << 32)) == null && create) {
            chunkwatcher = new ChunkWatcher(this, x, z);
            chunkIndex.put(k, chunkwatcher);
            watchedChunks.add(chunkwatcher);
        }

        return chunkwatcher;
    }

    public void movePlayer(ServerPlayer player) {
        int chunkX = (int) player.posX >> 4;
        int chunkZ = (int) player.posZ >> 4;
        double dx = player.managedPosX - player.posX;
        double dz = player.managedPosZ - player.posZ;
        // 64 is 8 squared, so nothing happens until the player is 8 blocks from the managed
        // position.
        if(dx * dx + dz * dz >= 64.0D) {
            int oldChunkX = (int) player.managedPosX >> 4;
            int oldChunkZ = (int) player.managedPosZ >> 4;
            int radius = viewRadius;
            int sdirX = chunkX - oldChunkX;
            int sdirZ = chunkZ - oldChunkZ;
            // If the player is still in the same chunk, managedPos stays where it was, so the
            // 8-block check keeps measuring from the old point.
            if(sdirX != 0 || sdirZ != 0) {
                for(int x = chunkX - radius; x <= chunkX + radius; ++x) {
                    for(int z = chunkZ - radius; z <= chunkZ + radius; ++z) {
                        // Adds the player to chunks of the new square that were outside the old
                        // one; moving from chunk (0,0) to (1,0) with r=3 adds column x=4.
                        if(!isInRange(x, z, oldChunkX, oldChunkZ, radius)) {
                            getChunkWatcher(x, z, true).addPlayer(player);
                        }

                        // Shifting by the move maps each new-square chunk onto the matching
                        // old-square chunk; it is dropped if it is outside the new square. That is
                        // column x=-3 in the same example.
                        if(!isInRange(x - sdirX, z - sdirZ, chunkX, chunkZ, radius)) {
                            ChunkWatcher watcher;
                            if((watcher = getChunkWatcher(x - sdirX, z - sdirZ, false)) != null) {
                                watcher.removePlayer(player);
                            }
                        }
                    }
                }

                updateNeighbourChunks(player);
                player.managedPosX = player.posX;
                player.managedPosZ = player.posZ;
            }
        }

    }
}

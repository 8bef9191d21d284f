/*
 * Keeps the state for one watched chunk column: the players watching it, and a queue of up to 64
 * changed block positions that it later sends to them. PlayerChunkWatcher creates it, adds and
 * removes players, calls addBlockChange as blocks change and calls flushUpdates each tick while
 * the watcher is queued. Block positions are packed into shorts, and a bit mask records which
 * 16-high sections changed. While at least one player watches, elapsed world time is added to the
 * chunk's inhabitedTime. When the last player leaves, the watcher takes itself out of the owner's
 * index, its list and its update queue.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ChunkWatcher {
    private final GridPosition2 chunkCoord;
    private int dirtySectionMask;
    /**
     * Packed local positions in slots 0 to pendingCount-1; the array has a fixed size of 64.
     */
    private short[] pendingBlockChanges;
    public final PlayerChunkWatcher playerChunkWatcher;
    private final List players;
    /**
     * World time at which inhabited time was last added, reset when the first player joins.
     */
    private long lastSendTime;
    private static final String EMPTY = "";
    /**
     * Number of stored positions, 0 to 64; 64 also means too many changes to list singly.
     */
    private int pendingCount;

    /**
     * Adds the world time elapsed since lastSendTime to the chunk's inhabitedTime and moves
     * lastSendTime to now, so no stretch of time is counted twice.
     */
    private void accumulateIdleTime(Chunk chunk) {
        chunk.inhabitedTime += PlayerChunkWatcher.getWorld(playerChunkWatcher).getTime() - lastSendTime;
        lastSendTime = PlayerChunkWatcher.getWorld(playerChunkWatcher).getTime();
    }

    public void sendPacketToWatchers(Packet packet) {
        for(int i = 0; i < players.size(); ++i) {
            ServerPlayer player = (ServerPlayer) players.get(i);
            // Players still waiting for this chunk's full data are skipped, since a block update
            // would reach them before the chunk itself.
            if(!player.chunksToSend.contains(chunkCoord)) {
                player.connection.sendPacket(packet);
            }
        }

    }

    public void addBlockChange(int x, int y, int z) {
        // The first change since the last flush queues this watcher with the owner once; later
        // changes only add to the stored positions.
        if(pendingCount == 0) {
            PlayerChunkWatcher.getChunksToUpdate(playerChunkWatcher).add(this);
        }

        // Each section is 16 blocks high, so y=70 sets bit 4 (value 16).
        dirtySectionMask |= 1 << (y >> 4);
        // From 64 changes on, positions are no longer stored but the section mask still grows, and
        // flushUpdates then resends the dirty sections whole.
        if(pendingCount < 64) {
            // Packs x and z (0-15) above y (0-255): x=3, z=5, y=70 gives 12288+1280+70 = 13638.
            // The cast makes the value negative for x of 8 or more, but the unpacking masks with &
            // 15 and still returns x.
            short short1 = (short) (x << 12 | z << 8 | y);

            // A linear scan drops a position that is already queued, so one block changed twice
            // takes one slot.
            for(int l = 0; l < pendingCount; ++l) {
                if(pendingBlockChanges[l] == short1) {
                    return;
                }
            }

            pendingBlockChanges[pendingCount++] = short1;
        }

    }

    private void sendTileEntity(TileEntityBase blockentity) {
        // Sends nothing when there is no tile entity or when it yields no packet.
        if(blockentity != null) {
            Packet packet;
            if((packet = blockentity.getRenderer()) != null) {
                sendPacketToWatchers(packet);
            }
        }

    }

    public void sendChunkData() {
        // Adds the inhabited time only; block changes are sent by flushUpdates.
        accumulateIdleTime(PlayerChunkWatcher.getWorld(playerChunkWatcher).getChunkFromChunkCoords(chunkCoord.x, chunkCoord.y));
    }

    public static GridPosition2 getChunkCoord(ChunkWatcher x0) {
        return x0.chunkCoord;
    }

    public void removePlayer(ServerPlayer player) {
        if(players.contains(player)) {
            Chunk chunk = PlayerChunkWatcher.getWorld(playerChunkWatcher).getChunkFromChunkCoords(chunkCoord.x, chunkCoord.y);
            // The CompressedChunk packet is sent only when the chunk is populated.
            if(chunk.isPopulated()) {
                player.connection.sendPacket(new CompressedChunk(chunk, true, 0));
            }

            players.remove(player);
            player.chunksToSend.remove(chunkCoord);
            // Once no player watches, the watcher is dropped from the index, the watched list and
            // the update queue, and the tracker stops tracking the chunk.
            if(players.isEmpty()) {
                // Same key as in PlayerChunkWatcher: x + 2147483647 in the low 32 bits OR'd with z
                // + 2147483647 shifted up 32 (for x=0, z=0, low and high halves are both
                // 0x7FFFFFFF).
                long key = (long) chunkCoord.x + 2147483647L | (long) chunkCoord.y + 2147483647L << 32;
                accumulateIdleTime(chunk);
                PlayerChunkWatcher.getChunkMap(playerChunkWatcher).remove(key);
                PlayerChunkWatcher.getWatchedChunks(playerChunkWatcher).remove(this);
                // The watcher is in the update queue only while changes are pending.
                if(pendingCount > 0) {
                    PlayerChunkWatcher.getChunksToUpdate(playerChunkWatcher).remove(this);
                }

                playerChunkWatcher.getWorldServer().tracker.untrackChunk(chunkCoord.x, chunkCoord.y);
            }
        }
    }

    public void flushUpdates() {
        if(pendingCount != 0) {
            ChunkWatcher chunkwatcher;
            int blockX;
            int blockY;
            int blockZ;
            int sectionY;
            // One change is sent as a single block packet, 64 (the cap) as the dirty sections of
            // the whole chunk, and any other count as one batch of the stored positions.
            if(pendingCount == 1) {
                // Unpacks the short from addBlockChange and offsets it by the chunk's block
                // origin: chunk x=2 with local x=3 gives block x 35.
                blockX = chunkCoord.x * 16 + (pendingBlockChanges[0] >> 12 & 15);
                blockY = pendingBlockChanges[0] & 255;
                blockZ = chunkCoord.y * 16 + (pendingBlockChanges[0] >> 8 & 15);
                sendPacketToWatchers(new BlockBreakPacket(blockX, blockY, blockZ, PlayerChunkWatcher.getWorld(playerChunkWatcher)));
                if(PlayerChunkWatcher.getWorld(playerChunkWatcher).getBlock(blockX, blockY, blockZ).hasTileEntity()) {
                    chunkwatcher = this;
                    sendTileEntity(PlayerChunkWatcher.getWorld(playerChunkWatcher).getTileEntity(blockX, blockY, blockZ));
                } else {
                    chunkwatcher = this;
                }
            } else if(pendingCount == 64) {
                blockX = chunkCoord.x * 16;
                blockZ = chunkCoord.y * 16;
                sendPacketToWatchers(new CompressedChunk(PlayerChunkWatcher.getWorld(playerChunkWatcher).getChunkFromChunkCoords(chunkCoord.x, chunkCoord.y), false, dirtySectionMask));

                // Sixteen sections of 16 blocks cover heights 0-255; tile entities are resent only
                // for the dirty ones.
                for(int section = 0; section < 16; ++section) {
                    if((dirtySectionMask & 1 << section) != 0) {
                        sectionY = section << 4;
                        List list = PlayerChunkWatcher.getWorld(playerChunkWatcher).getTileEntities(blockX, sectionY, blockZ, blockX + 16, sectionY + 16, blockZ + 16);

                        for(int k = 0; k < list.size(); ++k) {
                            sendTileEntity((TileEntityBase) list.get(k));
                        }
                    }
                }

                chunkwatcher = this;
            } else {
                sendPacketToWatchers(new BlockChangeBatch(pendingCount, pendingBlockChanges, PlayerChunkWatcher.getWorld(playerChunkWatcher).getChunkFromChunkCoords(chunkCoord.x, chunkCoord.y)));

                for(int index = 0; index < pendingCount; ++index) {
                    blockX = chunkCoord.x * 16 + (pendingBlockChanges[index] >> 12 & 15);
                    blockY = pendingBlockChanges[index] & 255;
                    blockZ = chunkCoord.y * 16 + (pendingBlockChanges[index] >> 8 & 15);
                    if(PlayerChunkWatcher.getWorld(playerChunkWatcher).getBlock(blockX, blockY, blockZ).hasTileEntity()) {
                        sendTileEntity(PlayerChunkWatcher.getWorld(playerChunkWatcher).getTileEntity(blockX, blockY, blockZ));
                    }
                }

                chunkwatcher = this;
            }

            // Clearing the count and mask lets the next change queue this watcher again; the owner
            // clears its queue list itself.
            chunkwatcher.pendingCount = 0;
            dirtySectionMask = 0;
        }

    }

    public ChunkWatcher(PlayerChunkWatcher owner, int x1, int z1) {
        playerChunkWatcher = owner;
        players = new ArrayList();
        pendingBlockChanges = new short[64];
        chunkCoord = new GridPosition2(x1, z1);
        // Each new watcher registers its chunk with the world tracker; removePlayer untracks it
        // when the last player leaves.
        owner.getWorldServer().tracker.trackChunk(x1, z1);
    }

    public static List getPlayers(ChunkWatcher x0) {
        return x0.players;
    }

    public void addPlayer(ServerPlayer player) {
        // A second add of the same player is only logged at debug level with the player and chunk
        // coordinates.
        if(players.contains(player)) {
            PlayerChunkWatcher.getLogger().debug(GridPosition2.decryptString(""), new Object[]{player, Integer.valueOf(chunkCoord.x), Integer.valueOf(chunkCoord.y)});
        } else {
            // Starting the clock at the first player means time with no watchers is never added to
            // inhabitedTime.
            if(players.isEmpty()) {
                lastSendTime = PlayerChunkWatcher.getWorld(playerChunkWatcher).getTime();
            }

            players.add(player);
            // Marks the chunk as pending for the player; until it leaves that set,
            // sendPacketToWatchers skips that player.
            player.chunksToSend.add(chunkCoord);
        }
    }
}

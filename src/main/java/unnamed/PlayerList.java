/*
 * Keeps the server's roster of connected players and the lists that decide who may join: ops,
 * banned profiles, a whitelist and banned addresses, each loaded from its own JSON file at
 * construction. A join runs resolveServerId to accept or refuse, then createRequest to build the
 * entity, then sendLoginRequest to place it in its world and add it to players.
 * transferToDimension and respawnPlayer move or replace an entity that is already on the list, and
 * playerLoggedOut saves and removes it. Broadcasts, name lookups and the selector-style
 * findPlayers all scan the shared players list, and per-player statistics are cached by UUID until
 * logout.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.IOException;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PlayerList {
    private static final Logger LOGGER = LogManager.getLogger();
    private final CacheManager server;
    /**
     * Holds ServerPlayer entries in join order; every broadcast, lookup and the slot count in
     * resolveServerId read it.
     */
    public final List players = new ArrayList();
    private final ProfileCache ops;
    private final ProfileCache2 bannedPlayers;
    private final Whitelist whitelist;
    private final IpBanList bannedIPs;
    /**
     * Maps a profile UUID to its loaded JsonCacheFile; filled lazily by getStatistics and emptied
     * per player on logout.
     */
    private final Map statistics = new HashMap();
    private int viewDistance = 10;

    public PlayerList(CacheManager server) {
        this.server = server;
        this.ops = new ProfileCache(server.getFile("profilecache.json"));
        this.bannedPlayers = new ProfileCache2(server.getFile("profilecache2.json"));
        // Banned-profile checks are switched on here, while the whitelist starts switched off and
        // is only checked once someone enables it.
        this.bannedPlayers.setEnabled(true);
        this.whitelist = new Whitelist(server.getFile("whitelist.json"));
        this.bannedIPs = new IpBanList(server.getFile("ipbanlist.json"));
        this.whitelist.setEnabled(false);

        // Each list loads on its own, so one unreadable file is logged and skipped without
        // stopping the others; that list then starts with whatever it held before loading.
        for (JsonFileStore list : new JsonFileStore[] {this.ops, this.bannedPlayers, this.whitelist, this.bannedIPs}) {
            try {
                list.load();
            } catch (IOException e) {
                LOGGER.warn("Could not read the player lists", e);
            }
        }
    }

    /**
     * Returns a refusal message, or null when the profile may join. Checks run in a fixed order,
     * so a banned profile gets the profile-ban message even if its address is banned too, and an
     * op passes an enabled whitelist without being on it.
     */
    public String resolveServerId(SocketAddress address, GameProfile profile) {
        if (this.bannedPlayers.contains(profile)) {
            return "Access denied: this profile is banned";
        } else if (this.bannedIPs.isBanned(address)) {
            return "Access denied: this address is banned";
        } else if (this.whitelist.isEnabled() && !this.whitelist.contains(profile) && !this.isOp(profile)) {
            return "Access denied: this profile is not on the whitelist";
        } else if (this.players.size() >= this.server.getMaxPlayers()) {
            return "No free player slots";
        } else {
            return null;
        }
    }

    public ServerPlayer createRequest(GameProfile profile) {
        UUID id = profile.getId();
        // Matching sessions are collected first and kicked in a second pass, so the index scan
        // over players is finished before any kick runs.
        ArrayList same = new ArrayList();

        for (int i = 0; i < this.players.size(); ++i) {
            ServerPlayer player = (ServerPlayer) this.players.get(i);
            if (player.getProfile().getId().equals(id)) {
                same.add(player);
            }
        }

        for (Iterator it = same.iterator(); it.hasNext();) {
            ((ServerPlayer) it.next()).connection.kickPlayer("Another session joined with this profile");
        }

        ServerLevel world = this.server.getWorld(0);
        // The new entity is always built in world 0; sendLoginRequest moves it to the world of its
        // saved dimension.
        return new ServerPlayer(this.server, world, profile, new Navigator(world));
    }

    public void sendLoginRequest(NetworkConnection connection, ServerPlayer player) {
        this.server.getProfileCache().addEntry(player.getProfile());
        // May be null, for example for a player with no saved data; only the mount step below
        // reads it.
        CompoundTag saved = this.readPlayerData(player);
        ServerLevel world = this.server.getWorld(player.dimension);
        player.setWorld(world);
        player.interactionManager.setWorld(world);
        // The world must be set on both the entity and its interaction manager before the mode is
        // taken from that world's game type.
        player.interactionManager.initMode(world.getWorldInfo().getGameType());
        player.connection = new PlayerConnectionHandler(this.server, connection, player);
        // This join packet goes out before the player is listed or spawned, so the client knows
        // its entity id, mode and dimension before other packets about the world arrive.
        player.connection.sendPacket(new TextureSlotEntry(player.getEntityId(), player.interactionManager.getMode(), world.getWorldInfo().isHardcore(),
                player.dimension, FilterFormat.fromId(world.difficulty), this.getMaxPlayers(), world.getWorldInfo().getTerrainType()));
        LOGGER.info("Player " + player.getName() + " joined from " + connection.getAddressString() + " as entity " + player.getEntityId() + " at " + player.posX + ", " + player.posY + ", " + player.posZ);
        this.players.add(player);
        world.spawnEntity(player);
        world.getPlayerChunkMap().addPlayer(player);
        player.connection.setPlayerLocation(player.posX, player.posY, player.posZ, player.rotationYaw, player.rotationPitch);
        player.sendContainerRefresh();

        // A mount saved with the player is recreated in the same world and spawned before the
        // player is put on it; if it cannot be loaded the player joins unmounted.
        if (saved != null && saved.hasKey("ridingEntity")) {
            Entity mount = EntityRegistry.load(saved.getCompound("ridingEntity"), world);
            if (mount != null) {
                world.spawnEntity(mount);
                player.mountEntity(mount);
            }
        }
    }

    public CompoundTag readPlayerData(ServerPlayer player) {
        return this.server.getWorld(0).saveHandler.getSelf().loadEntry(player);
    }

    public void writePlayerData(ServerPlayer player) {
        this.server.getWorld(0).saveHandler.getSelf().save(player);
        // Statistics are written only if getStatistics loaded them during this session; otherwise
        // there is nothing cached to save.
        JsonCacheFile stats = (JsonCacheFile) this.statistics.get(player.getProfile().getId());
        if (stats != null) {
            stats.saveToFile();
        }
    }

    public void playerLoggedOut(ServerPlayer player) {
        // Data is saved before the entity leaves its world, so the written position and state are
        // the last ones it had.
        this.writePlayerData(player);
        ServerLevel world = this.server.getWorld(player.dimension);
        if (player.ridingEntity != null) {
            world.removeEntity(player.ridingEntity);
        }

        world.removeEntity(player);
        world.getPlayerChunkMap().removePlayer(player);
        this.players.remove(player);
        // Dropping the cache entry means a later getStatistics reloads from disk, which is why
        // writePlayerData runs first.
        this.statistics.remove(player.getProfile().getId());
    }

    public void transferToDimension(ServerPlayer player, int dimension) {
        ServerLevel from = this.server.getWorld(player.dimension);
        ServerLevel to = this.server.getWorld(dimension);
        // The client is told about the new dimension before the entity is moved, and the packet
        // carries the target world's difficulty and terrain type.
        player.connection.sendPacket(new PacketWindowContents(dimension, FilterFormat.fromId(to.difficulty), to.getWorldInfo().getTerrainType(), player.interactionManager.getMode()));
        from.removeEntity(player);
        removeNow(from, player);
        from.getPlayerChunkMap().removePlayer(player);
        // Cleared after removal from the old world so that the same entity is spawned into the new
        // one alive; its position is kept as is.
        player.isDead = false;
        player.dimension = dimension;
        player.setWorld(to);
        player.interactionManager.setWorld(to);
        to.spawnEntity(player);
        to.getPlayerChunkMap().addPlayer(player);
        player.setPositionAndUpdate(player.posX, player.posY, player.posZ);
        // Called last, after the entity is in its new world, passing the player's own container.
        player.setSettings(player.playerContainer);
    }

    // Takes a removed player out of the world's entity list, its chunk and its tracker now instead of at the world's
    // next entity update, so that the world no longer ticks it and its entity id is free for the one that replaces it.
    private static void removeNow(ServerLevel world, ServerPlayer player) {
        world.entityList.remove(player);
        if (player.addedToChunk) {
            world.getChunkFromChunkCoords(player.chunkX, player.chunkZ).removeEntity(player);
        }
        world.onEntityRemoved(player);
    }

    public JsonCacheFile getStatistics(ServerPlayer player) {
        UUID id = player.getProfile().getId();
        JsonCacheFile stats = (JsonCacheFile) this.statistics.get(id);
        if (stats == null) {
            // Files live at statistics/<uuid>.json under world 0's save directory, so every
            // dimension shares one file per player.
            File dir = new File(this.server.getWorld(0).saveHandler.getDirectory(), "statistics");
            stats = new JsonCacheFile(this.server, new File(dir, id.toString() + ".json"));
            stats.loadFromFile();
            this.statistics.put(id, stats);
        }

        return stats;
    }

    public void sendToAll(Packet packet) {
        for (int i = 0; i < this.players.size(); ++i) {
            ((ServerPlayer) this.players.get(i)).connection.sendPacket(packet);
        }
    }

    /**
     * Same result as sendToAll.
     */
    public void send(Packet packet) {
        this.sendToAll(packet);
    }

    public void sendToAllInDimension(Packet packet, int dimension) {
        for (int i = 0; i < this.players.size(); ++i) {
            ServerPlayer player = (ServerPlayer) this.players.get(i);
            if (player.dimension == dimension) {
                player.connection.sendPacket(packet);
            }
        }
    }

    /**
     * Passing null as the exception means no listed player is skipped.
     */
    public void sendToAllNear(double x, double y, double z, double range, int dimension, Packet packet) {
        this.sendToAllNearExcept(null, x, y, z, range, dimension, packet);
    }

    public void sendToAllNearExcept(PlayerEntity3 except, double x, double y, double z, double range, int dimension, Packet packet) {
        for (int i = 0; i < this.players.size(); ++i) {
            ServerPlayer player = (ServerPlayer) this.players.get(i);
            if (player != except && player.dimension == dimension) {
                double dx = x - player.posX;
                double dy = y - player.posY;
                double dz = z - player.posZ;
                // Squared distances avoid a square root; with range 4 a player exactly 4 blocks
                // away gets 16 < 16, which is false, so the edge is exclusive.
                if (dx * dx + dy * dy + dz * dz < range * range) {
                    player.connection.sendPacket(packet);
                }
            }
        }
    }

    public void broadcastMessage(TextComponent message) {
        LOGGER.info(message.getUnformattedText());
        for (int i = 0; i < this.players.size(); ++i) {
            ((ServerPlayer) this.players.get(i)).addChild(message);
        }
    }

    public ServerPlayer getPlayerByName(String name) {
        for (int i = 0; i < this.players.size(); ++i) {
            ServerPlayer player = (ServerPlayer) this.players.get(i);
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }

        return null;
    }

    public ServerPlayer findByName(String name) {
        return this.getPlayerByName(name);
    }

    /**
     * Filters listed players in the order world, name, team, distance, scores, mode, level. A
     * leading "!" on name or team inverts that match. The absolute value of count caps the result,
     * with 0 meaning no cap, and a negative count reverses the order after sorting. For example,
     * players at distances 1, 3 and 5 with count -2 sort to 1, 3, 5, reverse to 5, 3, 1 and return
     * the players at 5 and 3.
     */
    public List findPlayers(BlockPosition2 center, int minRange, int maxRange, int count, int gameMode, int minLevel, int maxLevel, Map scores, String team, String name, World world) {
        if (this.players.isEmpty()) {
            return new ArrayList();
        }

        ArrayList found = new ArrayList();
        boolean nearestFirst = count < 0;
        boolean notTeam = team != null && team.startsWith("!");
        boolean notName = name != null && name.startsWith("!");
        int limit = Math.abs(count);
        if (notTeam) {
            team = team.substring(1);
        }

        if (notName) {
            name = name.substring(1);
        }

        for (int i = 0; i < this.players.size(); ++i) {
            ServerPlayer player = (ServerPlayer) this.players.get(i);
            if (world != null && this.server.getWorld(player.dimension) != world) {
                continue;
            }

            // Skips when the name match equals the negation flag: "Steve" skips every other name,
            // and "!Steve" skips only Steve.
            if (name != null && notName == name.equalsIgnoreCase(player.getName())) {
                continue;
            }

            if (team != null) {
                Group group = player.getTeam();
                // A player with no team is compared as "", so team "" selects teamless players and
                // "!" followed by nothing excludes them.
                String teamName = group == null ? "" : group.getName();
                if (notTeam == team.equalsIgnoreCase(teamName)) {
                    continue;
                }
            }

            if (center != null && (minRange > 0 || maxRange > 0)) {
                double dx = player.posX - center.x;
                double dy = player.posY - center.y;
                double dz = player.posZ - center.z;
                double distSq = dx * dx + dy * dy + dz * dz;
                // Bounds are squared in double, which avoids int overflow for large ranges;
                // minRange 2 drops players closer than 2 blocks, maxRange 10 drops those farther
                // than 10.
                if (minRange > 0 && distSq < (double) minRange * minRange || maxRange > 0 && distSq > (double) maxRange * maxRange) {
                    continue;
                }
            }

            if (!this.hasScores(player, scores)) {
                continue;
            }

            // A gameMode equal to RenderMode.NONE's value turns this filter off.
            if (gameMode != RenderMode.NONE.getValue() && gameMode != player.interactionManager.getMode().getValue()) {
                continue;
            }

            // The upper bound is always applied, so callers that want no maximum must pass a
            // maxLevel at least as high as any player's level; minLevel 0 disables only the lower
            // bound.
            if (minLevel > 0 && player.experienceLevel < minLevel || player.experienceLevel > maxLevel) {
                continue;
            }

            found.add(player);
        }

        // Sorting is only by distance to center and only happens when a center is given.
        if (center != null) {
            final BlockPosition2 origin = center;
            Collections.sort(found, new Comparator() {
                public int compare(Object a, Object b) {
                    return Double.compare(distanceSq((ServerPlayer) a, origin), distanceSq((ServerPlayer) b, origin));
                }
            });
        }

        if (nearestFirst) {
            Collections.reverse(found);
        }

        // Copies the head of the list, so the caller gets a list that is separate from found.
        if (limit > 0 && found.size() > limit) {
            return new ArrayList(found.subList(0, limit));
        }

        return found;
    }

    private static double distanceSq(ServerPlayer player, BlockPosition2 pos) {
        double dx = player.posX - pos.x;
        double dy = player.posY - pos.y;
        double dz = player.posZ - pos.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Each entry maps an objective name to a required minimum, parsed as an integer with 0 as the
     * fallback. An unknown objective or a player with no score for it fails at once. For example
     * {"kills": "3"} passes only when the player's kills score is at least 3. A null or empty map
     * accepts everyone.
     */
    private boolean hasScores(ServerPlayer player, Map scores) {
        if (scores == null || scores.isEmpty()) {
            return true;
        }

        ServerRegistry scoreboard = this.server.getWorld(0).getScoreboard();
        Map playerScores = scoreboard.getBindingMap(player.getName());
        for (Iterator it = scores.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            Setting objective = scoreboard.getObjective((String) entry.getKey());
            if (objective == null) {
                return false;
            }

            ItemStack3 score = (ItemStack3) playerScores.get(objective);
            int needed = MathHelper.parseIntOrDefault(String.valueOf(entry.getValue()), 0);
            if (score == null || score.getCount() < needed) {
                return false;
            }
        }

        return true;
    }

    public String[] getPlayerNames() {
        String[] names = new String[this.players.size()];
        for (int i = 0; i < names.length; ++i) {
            names[i] = ((ServerPlayer) this.players.get(i)).getName();
        }

        return names;
    }

    public GameProfile[] getProfiles() {
        GameProfile[] profiles = new GameProfile[this.players.size()];
        for (int i = 0; i < profiles.length; ++i) {
            profiles[i] = ((ServerPlayer) this.players.get(i)).getProfile();
        }

        return profiles;
    }

    /**
     * Builds for example "Alex, Steve", or with ids "Alex (uuid), Steve (uuid)"; the separator is
     * added before every name except the first.
     */
    public String formatPlayerNames(boolean withIds) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < this.players.size(); ++i) {
            ServerPlayer player = (ServerPlayer) this.players.get(i);
            if (i > 0) {
                names.append(", ");
            }

            names.append(player.getName());
            if (withIds) {
                names.append(" (").append(player.getProfile().getId()).append(")");
            }
        }

        return names.toString();
    }

    public int getViewDistance() {
        return this.viewDistance;
    }

    public void setViewDistance(int viewDistance) {
        this.viewDistance = viewDistance;
    }

    public int getPlayerCount() {
        return this.players.size();
    }

    public int getMaxPlayers() {
        return this.server.getMaxPlayers();
    }

    public ProfileCache getOps() {
        return this.ops;
    }

    public boolean isOp(GameProfile profile) {
        // In single-player, the owner counts as an op by a case-insensitive name match even when
        // not on the ops list.
        return this.ops.contains(profile) || this.server.isSinglePlayer() && this.server.getServerOwner().equalsIgnoreCase(profile.getName());
    }

    public void addOp(GameProfile profile) {
        // New ops get the server's configured op permission level.
        this.ops.addEntry(new PlayerProfileEntry(profile, this.server.getOpPermissionLevel()));
    }

    public void removeOp(GameProfile profile) {
        this.ops.remove(profile);
    }

    public IpBanList getBannedIPs() {
        return this.bannedIPs;
    }

    public Whitelist getWhitelist() {
        return this.whitelist;
    }

    public ProfileCache2 getBannedPlayers() {
        return this.bannedPlayers;
    }

    public void saveAllPlayerData() {
        for (int i = 0; i < this.players.size(); ++i) {
            this.writePlayerData((ServerPlayer) this.players.get(i));
        }
    }

    public void removeAllPlayers() {
        // Always works on index 0 and removes it after the kick, so the loop ends once the list is
        // empty.
        while (!this.players.isEmpty()) {
            ((ServerPlayer) this.players.get(0)).connection.kickPlayer("Server shutting down");
            this.players.remove(0);
        }
    }

    public void log(TextComponent message) {
        this.broadcastMessage(message);
    }

    // A new player entity for a player that died or left the end: placed at the overworld's spawn point.
    public ServerPlayer respawnPlayer(ServerPlayer old, boolean keepEverything) {
        ServerLevel from = this.server.getWorld(old.dimension);
        // Removed from the old world, its chunk and its chunk map, and taken off the list, before
        // the replacement is built.
        from.removeEntity(old);
        removeNow(from, old);
        from.getPlayerChunkMap().removePlayer(old);
        this.players.remove(old);

        ServerLevel world = this.server.getWorld(0);
        ServerPlayer player = new ServerPlayer(this.server, world, old.getProfile(), new Navigator(world));
        // The replacement takes over the existing connection and points it back at itself, so the
        // client stays connected without logging in again.
        player.connection = old.connection;
        player.connection.playerEntity = player;
        player.clonePlayer(old, keepEverything);
        player.dimension = 0;
        // Reusing the old entity id keeps the client's reference to its own entity valid;
        // removeNow above has already freed that id in the old world.
        player.setEntityId(old.getEntityId());
        player.interactionManager.setMode(old.interactionManager.getMode());

        // Always sends dimension 0 with the overworld's difficulty and terrain type, matching the
        // world the new entity is built in.
        player.connection.sendPacket(new PacketWindowContents(player.dimension, FilterFormat.fromId(world.difficulty),
                world.getWorldInfo().getTerrainType(), player.interactionManager.getMode()));
        player.connection.setPlayerLocation(player.posX, player.posY, player.posZ, player.rotationYaw, player.rotationPitch);
        world.getPlayerChunkMap().addPlayer(player);
        world.spawnEntity(player);
        this.players.add(player);
        player.sendContainerRefresh();
        // Health is set to the maximum last, after clonePlayer has copied the old player's state.
        player.setHealth(player.getMaxHealth());
        return player;
    }
}

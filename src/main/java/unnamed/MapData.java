/*
 * readData and writeData move centre, scale, dimension and colours through a CompoundTag.
 * getPlayerEntry creates per-player send state on first use, updateVisiblePlayers prunes those
 * entries and rebuilds the marker map on every call, markColumnDirty forwards changed columns to
 * every entry, and getPacketData asks one player's entry for its next update. The list and the
 * player map hold the same entries and are always changed together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// The saved contents of one map: its centre, scale and dimension, 128x128 colour indices and the markers shown.
public class MapData extends ClusterBase {
    public final String mapId;
    public int centerX;
    public int centerZ;
    public byte dimension;
    public byte scale;
    /**
     * 128 * 128 colour indices, read by MapPlayerEntry as colors[z * 128 + x].
     */
    public byte[] colors = new byte[16384];
    public final List<MapPlayerEntry> playerEntries = new ArrayList<MapPlayerEntry>();
    private final Map<PlayerEntity3, MapPlayerEntry> entriesByPlayer = new HashMap<PlayerEntity3, MapPlayerEntry>();
    public final Map<String, MapMarker> markers = new LinkedHashMap<String, MapMarker>();
    /**
     * The same map object as markers, so changes show through both names.
     */
    public final Map<String, MapMarker> decorations = this.markers;

    public MapData(String key) {
        super(key);
        this.mapId = key;
    }

    @Override
    public void readData(CompoundTag tag) {
        this.dimension = tag.getByte("dimension");
        this.centerX = tag.getInteger("centerX");
        this.centerZ = tag.getInteger("centerZ");
        this.scale = tag.getByte("scale");
        // Clamped to 0..4, so one pixel covers 1 to 16 blocks (1 << scale).
        if (this.scale < 0) {
            this.scale = 0;
        }
        if (this.scale > 4) {
            this.scale = 4;
        }
        byte[] saved = tag.getByteArray("colors");
        // A missing or wrongly sized array leaves the current one in place.
        if (saved != null && saved.length == this.colors.length) {
            this.colors = saved;
        }
    }

    @Override
    public void writeData(CompoundTag tag) {
        tag.setByte("dimension", this.dimension);
        tag.setInteger("centerX", this.centerX);
        tag.setInteger("centerZ", this.centerZ);
        tag.setByte("scale", this.scale);
        tag.setByteArray("colors", this.colors);
    }

    public void markDirty() {
        this.setDirty(true);
    }

    public MapPlayerEntry getPlayerEntry(PlayerEntity3 player) {
        MapPlayerEntry entry = this.entriesByPlayer.get(player);
        if (entry == null) {
            entry = new MapPlayerEntry(this, player);
            this.entriesByPlayer.put(player, entry);
            this.playerEntries.add(entry);
        }
        return entry;
    }

    // Keeps one entry per player carrying the map and puts a marker where each such player stands.
    public void updateVisiblePlayers(PlayerEntity3 player, ItemStack4 stack) {
        // Registers the caller first so the loop below also draws a marker for them.
        this.getPlayerEntry(player);
        // Rebuilt from scratch each call, so players no longer tracked lose their markers.
        this.markers.clear();
        Iterator<MapPlayerEntry> it = this.playerEntries.iterator();
        while (it.hasNext()) {
            MapPlayerEntry entry = it.next();
            PlayerEntity3 other = entry.player;
            if (other.isDead || other.world != player.world) {
                // Removed through the iterator and from the lookup map together so both stay in
                // step.
                it.remove();
                this.entriesByPlayer.remove(other);
            } else if (other.dimension == this.dimension) {
                this.addMarker(0, other.getName(), other.posX, other.posZ, other.rotationYaw);
            }
        }
    }

    private void addMarker(int icon, String name, double x, double z, float yaw) {
        int blocksPerPixel = 1 << this.scale;
        // e.g. scale 1 is 2 blocks a pixel; a player 20 blocks east of centre is at mapX 10 and
        // markerX (int)(20.5) = 20.
        float mapX = (float) (x - this.centerX) / blocksPerPixel;
        float mapZ = (float) (z - this.centerZ) / blocksPerPixel;
        byte markerX = (byte) (int) (mapX * 2.0F + 0.5F);
        byte markerY = (byte) (int) (mapZ * 2.0F + 0.5F);
        // More than 63 pixels from centre drops the marker; the byte positions are only stored
        // when inside.
        if (mapX < -63.0F || mapZ < -63.0F || mapX > 63.0F || mapZ > 63.0F) {
            this.markers.remove(name);
            return;
        }
        // Yaw becomes one of 16 steps, rounded away from zero: 90 gives 4, -45 gives (int)(-2.5) &
        // 15 = 14.
        byte rotation = (byte) ((int) (yaw * 16.0F / 360.0F + (yaw < 0.0F ? -0.5F : 0.5F)) & 15);
        this.markers.put(name, new MapMarker((byte) icon, markerX, markerY, rotation));
    }

    public void markColumnDirty(int x, int minZ, int maxZ) {
        this.markDirty();
        for (MapPlayerEntry entry : this.playerEntries) {
            entry.markColumn(x, minZ, maxZ);
        }
    }

    public byte[] getPacketData(ItemStack4 stack, World world, PlayerEntity3 player) {
        MapPlayerEntry entry = this.entriesByPlayer.get(player);
        // Null for players that have no entry yet.
        return entry == null ? null : entry.getNextPacket(stack);
    }
}

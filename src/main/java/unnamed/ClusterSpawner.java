/*
 * Finds blocks of one kind (KeywordTokens.tokPB) near queued positions and classifies each one by
 * comparing the open space on its two sides. It then groups the resulting Box entries into Path
 * clusters, which are ticked, pruned and saved with this data. queuePosition feeds a bounded FIFO,
 * and each tick takes one position from it and scans a box around that position. Entries already
 * known are refreshed, and new ones become pending spawns that join a nearby cluster or start a
 * new one. A tick counter shared by every step stamps new and refreshed entries and is persisted.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClusterSpawner extends ClusterBase
{
  /**
   * Boxes found during the current tick; flushPending moves every one into a cluster and empties
   * the list before the tick ends.
   */
  private final List pendingSpawns = new ArrayList();
  private World world;
  /**
   * FIFO of positions waiting to be scanned, one per tick. Duplicates are refused, and it holds at
   * most 65 entries because queuePosition rejects only once the size exceeds 64.
   */
  private final List pendingPositions = new ArrayList();

  /**
   * Scans x and z from 16 below to 15 above the position and y from 4 below to 3 above, because
   * each upper bound is exclusive. That is 32 by 8 by 32 = 8192 blocks per call.
   */
  private void processPosition(BlockPosition2 pos) {
    int rangeX = 16;
    int rangeY = 4;
    int rangeZ = 16;
    int x = pos.x - rangeX;
    while (x < pos.x + rangeX) {
      int y = pos.y - rangeY;
      while (y < pos.y + rangeY) {
        int z = pos.z - rangeZ;
        while (z < pos.z + rangeZ) {
          if (isTargetBlock(x, y, z)) {
            // A known entry only has its weight refreshed to the current tick, and only unknown
            // blocks are evaluated, so the same block is not recorded twice.
            Box spot = findEntryAt(x, y, z);
            if (spot == null)
              evaluatePosition(x, y, z);
            else {
              spot.weight = this.ticks;
            }
          }
          z++;
        }
        y++;
      }
      x++;
    }
  }

  private final List clusters = new ArrayList();
  /**
   * Incremented once at the start of each tick, so clusters, new entries and refreshed weights all
   * see the same value; saved and restored through NBT.
   */
  private int ticks;

  /**
   * Pushes the new world into every loaded cluster. This is needed after the name constructor,
   * which leaves world unset while readFromNBT builds clusters.
   */
  public void setWorld(World world) {
    this.world = world;
    for (Iterator localIterator = this.clusters.iterator(); localIterator.hasNext(); ) { Object cluster1 = localIterator.next();
      ((Path)cluster1).setWorld(world); }
  }

  private boolean isQueued(int x, int y, int z) {
    Iterator localIterator = pendingPositions.iterator();
    while (localIterator.hasNext()) {
      BlockPosition2 pos = (BlockPosition2)localIterator.next();
      if ((pos.x == x) && (pos.y == y) && (pos.z == z)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the live list, not a copy, so changes made by callers affect ticking and saving.
   */
  public List getClusters() {
    return this.clusters;
  }

  private static final String emptyString = "";

  /**
   * Restored clusters are appended to the current list. Type 10 asks for compound entries, and
   * each one is read into a new Path.
   */
  public void readFromNBT(CompoundTag nbt)
  {
    this.ticks = nbt.getInt(ActionDispatcher.unscramble(""));
    ListTag tags = nbt.getList(Broadcaster.decodeString(""), 10);
    for (int i = 0; i < tags.size(); i++) {
      CompoundTag tag = tags.getCompound(i);
      Path cluster = new Path();
      cluster.readFromNBT(tag);
      this.clusters.add(cluster);
    }
  }

  /**
   * Keeps the closest cluster whose center lies within radius plus the cluster's own radius,
   * comparing squared distance with that sum squared. For example, radius 5 and cluster radius 10
   * accept a squared distance of up to 225. Returns null when no cluster qualifies or the list is
   * empty.
   */
  public Path findNearestCluster(int x, int y, int z, int radius)
  {
    Path best = null;
    float bestDist = 3.4028235E+38F;
    Iterator localIterator = this.clusters.iterator();
    while (localIterator.hasNext()) {
      Path cluster = (Path)localIterator.next();
      float dist = cluster.getCenter().distanceSq(x, y, z);
      if (dist < bestDist) {
        float minDist = radius + cluster.getRadius();
        if (dist <= minDist * minDist) {
          best = cluster;
          bestDist = dist;
        }
      }
    }
    return best;
  }

  public ClusterSpawner(String name) {
    super(name);
  }
  /**
   * Order matters: clusters tick with the new count, and dead ones are dropped before new entries
   * are assigned. One queued position is then scanned and its spots are flushed in the same tick.
   * Every 400th tick the data is marked dirty so it gets saved.
   */
  public void tick() { this.ticks += 1;
    Iterator localIterator = this.clusters.iterator();
    while (localIterator.hasNext()) {
      Path cluster = (Path)localIterator.next();
      cluster.tick(this.ticks);
    }
    removeDeadClusters();
    processNextQueued();
    flushPending();
    if (this.ticks % 400 == 0)
      markDirty();
  }

  /**
   * Pending spots match on exact x and z with minY within one of y, so y - 1, y and y + 1 all
   * resolve to the same entry. Pending spots are searched before the clusters' doors.
   */
  private Box findEntryAt(int x, int y, int z) {
    Iterator localIterator = pendingSpawns.iterator();
    while (localIterator.hasNext()) {
      Box entry = (Box)localIterator.next();
      if ((entry.minX == x) && (entry.minZ == z) && (Math.abs(entry.minY - y) <= 1)) {
        return entry;
      }
    }
    localIterator = this.clusters.iterator();
    while (localIterator.hasNext()) {
      Path cluster = (Path)localIterator.next();
      Box entry = cluster.getDoorAt(x, y, z);
      if (entry != null) {
        return entry;
      }
    }
    return null;
  }

  /**
   * Each spot joins the first cluster in list order whose squared distance from the center,
   * truncated to int, is at most (32 + radius) squared; this is not necessarily the nearest
   * cluster. A cluster created here is already in the list for later spots of the same flush, so
   * nearby new spots end up sharing it.
   */
  private void flushPending() {
    for (int i = 0; i < pendingSpawns.size(); i++) {
      Box spot = (Box)pendingSpawns.get(i);
      boolean assigned = false;
      Iterator localIterator = this.clusters.iterator();
      while (localIterator.hasNext()) {
        Path cluster = (Path)localIterator.next();
        int x = (int)cluster.getCenter().distanceSq(spot.minX, spot.minY, spot.minZ);
        int maxDist = 32 + cluster.getRadius();
        if (x <= maxDist * maxDist) {
          cluster.addDoor(spot);
          assigned = true;
          break;
        }
      }
      if (!assigned) {
        Path cluster = new Path(this.world);
        cluster.addDoor(spot);
        this.clusters.add(cluster);
        markDirty();
      }
    }
    pendingSpawns.clear();
  }

  private void processNextQueued() {
    if (!pendingPositions.isEmpty())
      processPosition((BlockPosition2)pendingPositions.remove(0));
  }

  /**
   * Requests beyond the cap, or for a position already queued, are dropped silently.
   */
  public void queuePosition(int x, int y, int z)
  {
    if ((pendingPositions.size() > 64) || (isQueued(x, y, z))) {
      return;
    }
    pendingPositions.add(new BlockPosition2(x, y, z));
  }

  // Compares the open positions on both sides of the block along the axis picked by its orientation
  private void evaluatePosition(int x, int y, int z)
  {
    int dir;
    int opposite;
    int orientation = ((OrientedBlock)KeywordTokens.tokPB).getOrientation(this.world, x, y, z);
    // Orientations 0 and 2 sample along x, and any other orientation samples along z.
    if (orientation != 0 && orientation != 2)
    {
      // Each open cell among the five on the positive side adds one, and each among the five on
      // the negative side subtracts one. For example, three open cells at negative z and one at
      // positive z give -2.
      int density = 0;
      int dz = -5;
      while (dz < 0) {
        if (this.world.isOpenAt(x, y, z + dz))
          density--;
        dz++;
      }
      dz = 1;
      while (dz <= 5) {
        if (this.world.isOpenAt(x, y, z + dz))
          density++;
        dz++;
      }
      // Equal open space on both sides gives no direction, so no spot is recorded.
      if (density == 0) {
        return;
      }

      dir = 0;
      // A positive density stores -2 and a negative one stores 2. On the z axis this value goes in
      // the fifth Box argument, and on the x axis in the fourth, with 0 in the other.
      opposite = density > 0 ? -2 : 2;
      pendingSpawns.add(new Box(x, y, z, dir, opposite, this.ticks));
    }
    else {
      int density = 0;
      int dx = -5;
      while (dx < 0) {
        if (this.world.isOpenAt(x + dx, y, z))
          density--;
        dx++;
      }
      dx = 1;
      while (dx <= 5) {
        if (this.world.isOpenAt(x + dx, y, z))
          density++;
        dx++;
      }
      if (density == 0) {
        return;
      }

      dir = density > 0 ? -2 : 2;
      opposite = 0;
      this.pendingSpawns.add(new Box(x, y, z, dir, opposite, this.ticks));
    }
  }

  /**
   * Uses the iterator's remove so the list can shrink during the walk, and marks the data dirty
   * for each cluster removed.
   */
  private void removeDeadClusters() {
    Iterator it = this.clusters.iterator();
    while (it.hasNext()) {
      Path cluster = (Path)it.next();
      if (cluster.isDead()) {
        it.remove();
        markDirty();
      }
    }
  }

  public void writeToNBT(CompoundTag nbt)
  {
    nbt.setInt(ActionDispatcher.unscramble(""), this.ticks);
    ListTag tags = new ListTag();
    Iterator localIterator = this.clusters.iterator();
    while (localIterator.hasNext()) {
      Path cluster = (Path)localIterator.next();
      CompoundTag tag = new CompoundTag();
      cluster.writeToNBT(tag);
      tags.add(tag);
    }
    nbt.setTag(Broadcaster.decodeString(""), tags);
  }

  private boolean isTargetBlock(int x, int y, int z) {
    return this.world.getBlock(x, y, z) == KeywordTokens.tokPB;
  }

  /**
   * Used for a freshly created instance, which is marked dirty at once so it is saved even while
   * empty.
   */
  public ClusterSpawner(World world) {
    super(ActionDispatcher.unscramble(""));

    this.world = world;
    markDirty();
  }

  @Override
  public void readData(CompoundTag tag) {
    this.readFromNBT(tag);
  }

  @Override
  public void writeData(CompoundTag tag) {
    this.writeToNBT(tag);
  }

  public Path findPath(int x, int y, int z, int radius) {
    return this.findNearestCluster(x, y, z, radius);
  }

  public Path getNearestPath(int x, int y, int z, int radius) {
    return this.findNearestCluster(x, y, z, radius);
  }
}

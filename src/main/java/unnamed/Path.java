/*
 * Keeps a list of doors and everything derived from it: updateBounds turns the doors into a centre
 * and radius. A driver calls tick with its running count, which prunes lost doors, refreshes the
 * villager count every 20 ticks and forgets stale attackers. Attackers and per-name reputations
 * feed the two find methods that pick a target for a defender. Only doors, reputations, ticks and
 * villager count pass through readFromNBT and writeToNBT.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// A village: the doors that the village collection (ClusterSpawner) found close together, the centre and radius
// they span, the villagers living within it, the mobs that attacked it lately and each player's standing there.
public final class Path {
   /**
    * Floor on the radius, which updateBounds applies even to a single door.
    */
   private static final int MIN_RADIUS = 32;
   private static final int ATTACKER_MEMORY = 300;
   /**
    * A standing at or below this marks a player for findNearestBadReputationPlayer;
    * changeReputation clamps every standing into the range of the next two constants.
    */
   private static final int BAD_REPUTATION = -10;
   private static final int MIN_REPUTATION = -100;
   private static final int MAX_REPUTATION = 100;
   /**
    * Null when built with the no-argument constructor; tick then does nothing until setWorld
    * supplies one.
    */
   private World world;
   private final List doors = new ArrayList();
   private final List attackers = new ArrayList();
   private final Map reputation = new HashMap();
   private PathPoint center = new PathPoint(0, 0, 0);
   private int sumX;
   private int sumY;
   private int sumZ;
   private int radius;
   private int villagerCount;
   private int ticks;
   private int lastDoorCheck;

   public Path() {
   }

   public Path(World world) {
      this.world = world;
   }

   public void setWorld(World world) {
      this.world = world;
   }

   // called by the village collection each tick with its tick count
   public void tick(int ticks) {
      // Stores the count first so the door and attacker checks below measure ages against it;
      // villagers are recounted on every twentieth tick.
      this.ticks = ticks;
      if (this.world == null) {
         return;
      }
      this.removeLostDoors();
      this.forgetOldAttackers();
      if (ticks % 20 == 0) {
         this.countVillagers();
      }
   }

   private void countVillagers() {
      // Counts Villager entities in a box reaching radius blocks either way horizontally and 4
      // vertically. A centre of (100, 64, 200) with radius 32 spans x 68 to 132, y 60 to 68 and z
      // 168 to 232.
      BoundingBox area = BoundingBox.create((double) (this.center.x - this.radius), (double) (this.center.y - 4), (double) (this.center.z - this.radius),
              (double) (this.center.x + this.radius), (double) (this.center.y + 4), (double) (this.center.z + this.radius));
      this.villagerCount = this.world.getEntitiesOfClass(Villager.class, area).size();
   }

   // drops the doors whose block is gone
   private void removeLostDoors() {
      // Runs at most once per 20 ticks. Each pass also resets every door's hit count, so the
      // spreading done by findLeastSoughtDoor starts over; bounds are recomputed only when a door
      // was removed.
      if (this.ticks - this.lastDoorCheck < 20) {
         return;
      }
      this.lastDoorCheck = this.ticks;
      boolean removed = false;
      Iterator iterator = this.doors.iterator();
      while (iterator.hasNext()) {
         Box door = (Box) iterator.next();
         door.resetHits();
         if (this.world.getBlock(door.minX, door.minY, door.minZ) != KeywordTokens.tokPB) {
            iterator.remove();
            removed = true;
         }
      }
      if (removed) {
         this.updateBounds();
      }
   }

   private void forgetOldAttackers() {
      Iterator iterator = this.attackers.iterator();
      while (iterator.hasNext()) {
         Attacker attacker = (Attacker) iterator.next();
         // Math.abs makes the age check work in either direction, so a tick count far below an
         // entry's time also drops it.
         if (!attacker.mob.isAlive() || Math.abs(this.ticks - attacker.time) > ATTACKER_MEMORY) {
            iterator.remove();
         }
      }
   }

   /**
    * Centre and radius are derived nowhere but updateBounds, so every change to doors has to end
    * with a call to it.
    */
   public void addDoor(Box door) {
      this.doors.add(door);
      this.updateBounds();
   }

   private void updateBounds() {
      this.sumX = 0;
      this.sumY = 0;
      this.sumZ = 0;
      for (int i = 0; i < this.doors.size(); ++i) {
         Box door = (Box) this.doors.get(i);
         this.sumX += door.minX;
         this.sumY += door.minY;
         this.sumZ += door.minZ;
      }
      // At least 1 keeps an empty list from dividing by zero, giving centre (0, 0, 0). The mean
      // uses integer division truncating toward zero, so x values 0 and 101 give 50.
      int count = Math.max(this.doors.size(), 1);
      this.center = new PathPoint(this.sumX / count, this.sumY / count, this.sumZ / count);
      int farthest = 0;
      for (int i = 0; i < this.doors.size(); ++i) {
         Box door = (Box) this.doors.get(i);
         farthest = Math.max(door.distanceSqToMin(this.center.x, this.center.y, this.center.z), farthest);
      }
      // Rounds the farthest squared distance's root up by one block and never goes below 32: a
      // farthest squared distance of 2500 gives 51, while 100 gives 32.
      this.radius = Math.max(MIN_RADIUS, (int) Math.sqrt((double) farthest) + 1);
   }

   public PathPoint getCenter() {
      return this.center;
   }

   public int getRadius() {
      return this.radius;
   }

   public List getDoors() {
      return this.doors;
   }

   public int getDoorCount() {
      return this.doors.size();
   }

   public int getVillagerCount() {
      return this.villagerCount;
   }

   // the village has room for its villagers to raise children
   public boolean hasRoomForChildren() {
      // Three doors with two villagers gives true; as many villagers as doors, or no doors at all,
      // gives false.
      return !this.isDead() && this.villagerCount < this.doors.size();
   }

   public boolean isDead() {
      return this.doors.isEmpty();
   }

   public boolean contains(int x, int y, int z) {
      // Strictly inside: with radius 32 a squared distance must be under 1024, whereas getDoorAt
      // still accepts exactly 1024.
      return this.center.distanceSq(x, y, z) < (float) (this.radius * this.radius);
   }

   // the door recorded at x, z whose height is within one block of y
   public Box getDoorAt(int x, int y, int z) {
      // Rejects points beyond the radius before scanning; the first door whose x and z match and
      // whose height differs by at most one is returned.
      if (this.center.distanceSq(x, y, z) > (float) (this.radius * this.radius)) {
         return null;
      }
      for (int i = 0; i < this.doors.size(); ++i) {
         Box door = (Box) this.doors.get(i);
         if (door.minX == x && door.minZ == z && Math.abs(door.minY - y) <= 1) {
            return door;
         }
      }
      return null;
   }

   // the door a villager at x, y, z should head for: the least sought one, the nearest among equals
   public Box findLeastSoughtDoor(int x, int y, int z) {
      // Fewest hits wins, and a smaller distanceSqToMax breaks ties. The chosen door's hits rise
      // by one, so with two unsought doors at 400 and 100 the second is picked and the next call
      // picks the first. An empty list gives null.
      Box best = null;
      int bestDistance = Integer.MAX_VALUE;
      for (int i = 0; i < this.doors.size(); ++i) {
         Box door = (Box) this.doors.get(i);
         int distance = door.distanceSqToMax(x, y, z);
         if (best == null || door.getHits() < best.getHits() || door.getHits() == best.getHits() && distance < bestDistance) {
            best = door;
            bestDistance = distance;
         }
      }
      if (best != null) {
         best.incrementHits();
      }
      return best;
   }

   // a mob that attacked the village (or one of its villagers)
   public void addAttacker(Mob mob) {
      // An attacker already listed, compared by identity, only has its time refreshed, so each mob
      // appears once.
      for (int i = 0; i < this.attackers.size(); ++i) {
         Attacker attacker = (Attacker) this.attackers.get(i);
         if (attacker.mob == mob) {
            attacker.time = this.ticks;
            return;
         }
      }
      this.attackers.add(new Attacker(mob, this.ticks));
   }

   // the nearest mob that attacked the village lately
   public Mob findNearestAttacker(Mob defender) {
      Mob nearest = null;
      double nearestDistance = Double.MAX_VALUE;
      for (int i = 0; i < this.attackers.size(); ++i) {
         Attacker attacker = (Attacker) this.attackers.get(i);
         double distance = attacker.mob.getDistanceSqToEntity(defender);
         // The <= lets a later entry at an equal distance replace an earlier one; with no
         // attackers the result is null.
         if (distance <= nearestDistance) {
            nearest = attacker.mob;
            nearestDistance = distance;
         }
      }
      return nearest;
   }

   // the nearest player in the village's world whose standing here is bad
   public Mob findNearestBadReputationPlayer(Mob defender) {
      // Reads the world's player list, so world must be set; reputation is looked up by player
      // name.
      PlayerEntity3 nearest = null;
      double nearestDistance = Double.MAX_VALUE;
      for (int i = 0; i < this.world.playerEntities.size(); ++i) {
         PlayerEntity3 player = (PlayerEntity3) this.world.playerEntities.get(i);
         if (this.getReputation(player.getName()) <= BAD_REPUTATION) {
            double distance = player.getDistanceSqToEntity(defender);
            if (distance <= nearestDistance) {
               nearest = player;
               nearestDistance = distance;
            }
         }
      }
      return nearest;
   }

   public int getReputation(String name) {
      Integer value = (Integer) this.reputation.get(name);
      return value == null ? 0 : value.intValue();
   }

   // changes a player's standing by delta and returns the new value
   public int changeReputation(String name, int delta) {
      // Clamps to -100 through 100: 95 plus 10 gives 100, and -95 minus 10 gives -100.
      int value = Math.max(MIN_REPUTATION, Math.min(MAX_REPUTATION, this.getReputation(name) + delta));
      this.reputation.put(name, Integer.valueOf(value));
      return value;
   }

   public void readFromNBT(CompoundTag tag) {
      // Replaces doors and reputation entirely. Attackers are not saved, and centre and radius are
      // rebuilt by updateBounds at the end.
      this.doors.clear();
      ListTag doorTags = tag.getList("doors", 10);
      for (int i = 0; i < doorTags.size(); ++i) {
         CompoundTag doorTag = doorTags.getCompound(i);
         this.doors.add(new Box(doorTag.getInt("minX"), doorTag.getInt("minY"), doorTag.getInt("minZ"), doorTag.getInt("width"), doorTag.getInt("depth"), doorTag.getInt("weight")));
      }
      this.reputation.clear();
      ListTag reputationTags = tag.getList("reputation", 10);
      for (int i = 0; i < reputationTags.size(); ++i) {
         CompoundTag entry = reputationTags.getCompound(i);
         this.reputation.put(entry.getString("name"), Integer.valueOf(entry.getInt("value")));
      }
      this.ticks = tag.getInt("ticks");
      this.villagerCount = tag.getInt("villagerCount");
      this.updateBounds();
   }

   public void writeToNBT(CompoundTag tag) {
      // Writes the same keys readFromNBT reads. Centre and radius are left out because
      // updateBounds derives them, and attackers are not saved at all.
      ListTag doorTags = new ListTag();
      for (int i = 0; i < this.doors.size(); ++i) {
         Box door = (Box) this.doors.get(i);
         CompoundTag doorTag = new CompoundTag();
         doorTag.setInt("minX", door.minX);
         doorTag.setInt("minY", door.minY);
         doorTag.setInt("minZ", door.minZ);
         doorTag.setInt("width", door.width);
         doorTag.setInt("depth", door.depth);
         doorTag.setInt("weight", door.weight);
         doorTags.add(doorTag);
      }
      tag.setTag("doors", doorTags);
      ListTag reputationTags = new ListTag();
      Iterator iterator = this.reputation.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry) iterator.next();
         CompoundTag entryTag = new CompoundTag();
         entryTag.setString("name", (String) entry.getKey());
         entryTag.setInt("value", ((Integer) entry.getValue()).intValue());
         reputationTags.add(entryTag);
      }
      tag.setTag("reputation", reputationTags);
      tag.setInt("ticks", this.ticks);
      tag.setInt("villagerCount", this.villagerCount);
   }

   // hidden strings (DomesticAnimal's keys): not decoded here
   public static String create(String s) {
      return s;
   }

   /**
    * One remembered attacker: the mob and the tick of its latest attack, which addAttacker
    * refreshes in place.
    */
   private static final class Attacker {
      private final Mob mob;
      private int time;

      private Attacker(Mob mob, int time) {
         this.mob = mob;
         this.time = time;
      }
   }
}

/*
 * Keeps a static registry that links entity classes to string names and integer ids in both
 * directions, filled once by the static initializer. register rejects a duplicate name or id
 * before writing all five lookup maps, so they stay consistent. Spawning by name, by id or from a
 * saved compound tag looks up the class and calls its one-argument World constructor by
 * reflection, giving null when the key is unknown or construction throws. registerWithColors also
 * stores a colour entry per id in entriesById, which spawnEggs shares.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class EntityRegistry {
   /**
    * Reverse of nameToClass. It is written only in register, together with the other maps.
    */
   private static Map classToName;
   private static final String EMPTY_NAME = "";
   private static final Logger LOGGER;
   /**
    * Insertion-ordered and keyed by id. It holds only ids registered through registerWithColors,
    * so its iteration follows their call order (50, 51, 52, 54 … 120).
    */
   public static HashMap entriesById;
   private static Map idToClass;
   private static Map nameToClass;
   private static Map classToId;
   private static Map nameToId;

   /**
    * An unknown name returns null. A reflection failure, such as a missing World constructor or
    * one that throws, is printed and also yields null; unlike spawnById, nothing is logged.
    */
   public static Entity spawnByName(String name, World world) {
      Entity entity = null;

      try {
         Class entityClass;
         if((entityClass = (Class)nameToClass.get(name)) != null) {
            entity = (Entity)entityClass.getConstructor(new Class[]{World.class}).newInstance(new Object[]{world});
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return entity;
   }

   /**
    * The lookup uses the exact runtime class, so an unregistered subclass of a registered class
    * gets null rather than its parent's name.
    */
   public static String getEntityName(Entity entity) {
      return (String)classToName.get(entity.getClass());
   }

   /**
    * Two-step lookup from id to class to name; an unregistered id gives null.
    */
   public static String getNameById(int id) {
      Class entityClass;
      return (entityClass = getClassById(id)) != null?(String)classToName.get(entityClass):null;
   }

   /**
    * A read-only view that still reflects later changes to nameToId.
    */
   public static Set getRegisteredNames() {
      return Collections.unmodifiableSet(nameToId.keySet());
   }

   /**
    * Unregistered classes give 0. The static block assigns no entry id 0, so 0 never collides with
    * a real id.
    */
   public static int getIdOf(Entity entity) {
      Class entityClass = entity.getClass();
      return classToId.containsKey(entityClass)?((Integer)classToId.get(entityClass)).intValue():0;
   }

   /**
    * A tag whose type string matches one value first has a field rewritten according to an integer
    * field (0, 1 or 2; other values change nothing), then has its type string replaced, so the
    * class lookup below uses the new name.
    */
   public static Entity load(CompoundTag nbt, World world) {
      // Adjusts the tag of one entity type depending on its type value before spawning
      if(LongHashMap.decodeString("").equals(nbt.getString(""))) {
         switch(nbt.getInteger(VersionedEntry.xorDecode(""))) {
         case 0:
            nbt.setString("", "");
            break;
         case 1:
            nbt.setString("", LongHashMap.decodeString(""));
            break;
         case 2:
            nbt.setString("", VersionedEntry.xorDecode(""));
         default:
            break;
         }
         nbt.setString("", LongHashMap.decodeString(""));
      }
      Entity entity = null;

      try {
         Class entityClass;
         // Same reflective construction as spawnByName, but the name comes from the tag, which may
         // already have been rewritten above.
         if((entityClass = (Class)nameToClass.get(nbt.getString(""))) != null) {
            entity = (Entity)entityClass.getConstructor(new Class[]{World.class}).newInstance(new Object[]{world});
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // State is read from the tag only after the World-only constructor has set the defaults, so
      // saved values override them.
      if(entity != null) {
         entity.readFromNBT(nbt);
      } else {
         // The warning carries the tag's type string, both for an unknown name and for a failed
         // construction.
         LOGGER.warn(VersionedEntry.xorDecode("") + nbt.getString(""));
      }

      return entity;
   }

   /**
    * Calling this empty static method forces class initialization, which runs the static block and
    * so performs every registration.
    */
   public static void init() {
   }

   /**
    * register runs first, so a duplicate name or id throws before entriesById is touched. Both
    * puts use the same id, so the EntityKeyHolder put last is what remains under it.
    */
   private static void registerWithColors(Class entityClass, String name, int id, int primaryColor, int secondaryColor) {
      register(entityClass, name, id);
      entriesById.put(Integer.valueOf(id), new Object() {
         private static final String EMPTY = "";
      });
      // Holds the id with the two colour values. For example, id 51 maps to a holder built from
      // 12698049 and 4802889.
      entriesById.put(Integer.valueOf(id), new EntityKeyHolder(id, primaryColor, secondaryColor));
   }

   /**
    * Returns null for an unknown id. Boxing matches the Integer keys that register stores.
    */
   public static Class getClassById(int id) {
      return (Class)idToClass.get(Integer.valueOf(id));
   }

   /**
    * Both the name and the id are checked before any put, so a rejected call leaves all five maps
    * unchanged. The class itself is not checked, so registering one class twice would repoint
    * classToName and classToId to the newer entry.
    */
   private static void register(Class entityClass, String name, int id) {
      if(nameToClass.containsKey(name)) {
         throw new IllegalArgumentException(LongHashMap.decodeString("") + name);
      } else if(idToClass.containsKey(Integer.valueOf(id))) {
         throw new IllegalArgumentException(VersionedEntry.xorDecode("") + id);
      } else {
         nameToClass.put(name, entityClass);
         classToName.put(entityClass, name);
         idToClass.put(Integer.valueOf(id), entityClass);
         classToId.put(entityClass, Integer.valueOf(id));
         nameToId.put(name, Integer.valueOf(id));
      }
   }

   /**
    * Differs from spawnByName only in that it logs a warning with the id whenever the result is
    * null, whether the id is unknown or construction failed.
    */
   public static Entity spawnById(int id, World world) {
      Entity entity = null;

      try {
         Class entityClass;
         if((entityClass = getClassById(id)) != null) {
            entity = (Entity)entityClass.getConstructor(new Class[]{World.class}).newInstance(new Object[]{world});
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      if(entity == null) {
         LOGGER.warn(LongHashMap.decodeString("") + id);
      }

      return entity;
   }

   static {
      LOGGER = LogManager.getLogger();
      // The maps must exist before the register calls below run, or those calls would fail on a
      // null map.
      classToName = new HashMap();
      nameToClass = new HashMap();
      idToClass = new HashMap();
      classToId = new HashMap();
      nameToId = new HashMap();
      entriesById = new LinkedHashMap();
      // Ids are neither contiguous nor sorted (40 comes after 47). Only ids passed to
      // registerWithColors get an entriesById entry.
      register(ItemEntity.class, VersionedEntry.xorDecode(""), 1);
      register(Entity.class, LongHashMap.decodeString(""), 2);
      register(Lure.class, VersionedEntry.xorDecode(""), 8);
      register(TerrainGenerator.class, LongHashMap.decodeString(""), 9);
      register(Mob2.class, LongHashMap.decodeString(""), 11);
      register(Critter.class, VersionedEntry.xorDecode(""), 12);
      register(WalkingEntity.class, LongHashMap.decodeString(""), 13);
      register(PathingEntity.class, VersionedEntry.xorDecode(""), 14);
      register(Wolf.class, LongHashMap.decodeString(""), 15);
      register(ParticleEntity.class, VersionedEntry.xorDecode(""), 16);
      register(SeekingEntity.class, LongHashMap.decodeString(""), 17);
      register(ValueListener.class, VersionedEntry.xorDecode(""), 18);
      register(PassiveAnimal.class, LongHashMap.decodeString(""), 19);
      register(FlyingMob.class, VersionedEntry.xorDecode(""), 20);
      register(WanderingEntity.class, VersionedEntry.xorDecode(""), 22);
      register(TameableEntity.class, LongHashMap.decodeString(""), 41);
      register(PhysicsEntity.class, "", 42);
      register(Spider.class, VersionedEntry.xorDecode(""), 43);
      register(CreatureEntity.class, LongHashMap.decodeString(""), 44);
      register(Marker3.class, VersionedEntry.xorDecode(""), 45);
      register(ShieldedMob.class, LongHashMap.decodeString(""), 46);
      register(BoatEntity.class, VersionedEntry.xorDecode(""), 47);
      register(ExperienceOrbEntity.class, LongHashMap.decodeString(""), 40);
      register(MobEntity2.class, VersionedEntry.xorDecode(""), 48);
      register(MobEntity.class, LongHashMap.decodeString(""), 49);
      registerWithColors(PrimedTnt.class, VersionedEntry.xorDecode(""), 50, 894731, 0);
      registerWithColors(Chicken.class, LongHashMap.decodeString(""), 51, 12698049, 4802889);
      registerWithColors(SignEntity.class, VersionedEntry.xorDecode(""), 52, 3419431, 11013646);
      register(ScaledEntity.class, LongHashMap.decodeString(""), 53);
      registerWithColors(Creeper.class, VersionedEntry.xorDecode(""), 54, 44975, 7969893);
      registerWithColors(WolfLikeAnimalEntity.class, LongHashMap.decodeString(""), 55, 5349438, 8306542);
      registerWithColors(HostileMob3.class, VersionedEntry.xorDecode(""), 56, 16382457, 12369084);
      registerWithColors(RailCart.class, LongHashMap.decodeString("") , 57, 15373203, 5009705);
      registerWithColors(SplittingBlob.class, VersionedEntry.xorDecode(""), 58, 1447446, 0);
      registerWithColors(HealingPlant.class, LongHashMap.decodeString(""), 59, 803406, 11013646);
      registerWithColors(FishingBobber.class, VersionedEntry.xorDecode(""), 60, 7237230, 3158064);
      registerWithColors(BreathingMob.class, LongHashMap.decodeString(""), 61, 16167425, 16775294);
      registerWithColors(GuardianMob.class, VersionedEntry.xorDecode(""), 62, 3407872, 16579584);
      register(WanderingMob.class, LongHashMap.decodeString(""), 63);
      register(Shape2.class, VersionedEntry.xorDecode(""), 64);
      registerWithColors(SteeringEntity.class, LongHashMap.decodeString(""), 65, 4996656, 986895);
      registerWithColors(AnimalEntity.class, "", 90, 15771042, 14377823);
      registerWithColors(HostileMob.class, LongHashMap.decodeString(""), 91, 15198183, 16758197);
      registerWithColors(PetEntity2.class, VersionedEntry.xorDecode(""), 92, 4470310, 10592673);
      registerWithColors(DebrisEntity.class, LongHashMap.decodeString(""), 93, 10592673, 16711680);
      registerWithColors(AttractorEntity.class, VersionedEntry.xorDecode(""), 94, 2243405, 7375001);
      registerWithColors(PlayerEntity.class, LongHashMap.decodeString(""), 95, 14144467, 13545366);
      registerWithColors(WireSegment.class, VersionedEntry.xorDecode(""), 96, 10489616, 12040119);
      register(ArcRenderer.class, LongHashMap.decodeString(""), 97);
      registerWithColors(OcelotEntity.class, VersionedEntry.xorDecode(""), 98, 15720061, 5653556);
      register(ChasingMob.class, LongHashMap.decodeString(""), 99);
      registerWithColors(PathingMobEntity.class, VersionedEntry.xorDecode(""), 100, 12623485, 15656192);
      registerWithColors(TimedEntity.class, LongHashMap.decodeString(""), 120, 5651507, 12422002);
      register(AbstractDefaultFeature.class, VersionedEntry.xorDecode(""), 200);
   }

   /**
    * Delegates to getIdOf, so an unregistered class also gives 0 here.
    */
   public static int getId(Entity entity) {
      return getIdOf(entity);
   }

   // spawn-egg info (EntityKeyHolder) by entity id: the same map as entriesById (set in the static block above)
   public static final HashMap spawnEggs = entriesById;
}

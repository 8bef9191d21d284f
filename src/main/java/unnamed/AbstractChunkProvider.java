/*
 * Keeps a map of generated structure groups keyed by packed chunk coordinates and mirrors each
 * into saved world data. placeFeature creates a group when canGenerate allows one and stores it;
 * decorate later prunes the groups that overlap a decoration area and saves them again.
 * findSpawnPoint, hasChunkAt, findChunkContaining and hasColumnAt query that map. Every path that
 * touches storage calls loadStorage first, which fills the map from saved data once.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

public abstract class AbstractChunkProvider
extends WorldDecorator {

   /**
    * Keys come from GridPosition2.packCoords(chunkX, chunkZ), so each chunk holds at most one
    * group.
    */
   public Map chunks = new HashMap();
   private static final String EMPTY = "";
   private StructureData regionStorage;


   @Override
   public final void placeFeature(World world, int chunkX, int chunkZ, int ignoredX, int ignoredZ, BlockBase[] blocks) {
      this.loadStorage(world);
      // Already generated or loaded chunks are skipped, so a chunk never gets a second group.
      if(!this.chunks.containsKey(GridPosition2.packCoords(chunkX, chunkZ))) {
         Random rng = this.random;
         // Takes and discards one value from the shared random before canGenerate runs, and only
         // for chunks not yet in the map.
         rng.nextInt();

         try {
            if(this.canGenerate(chunkX, chunkZ)) {
               PieceGroup group = this.createChunk(chunkX, chunkZ);
               this.chunks.put(GridPosition2.packCoords(chunkX, chunkZ), group);
               this.writeChunkToStorage(chunkX, chunkZ, group);
            }
         } catch (Throwable cause) {
            // Any failure in canGenerate, createChunk or the storage write becomes a crash report
            // carrying the chunk coordinates, packed key and provider class, then is rethrown
            // wrapped.
            CrashReport report = CrashReport.wrap(cause, RecipeLoader.decodeXor(""));
            StackTraceReport section = report.addSection(CachedResource.decodeString(""));
            section.recordResult(RecipeLoader.decodeXor(""), new Callable() {
               private static final String EMPTY = "";

               @Override
               public String call() {
                  return AbstractChunkProvider.this.canGenerate(chunkX, chunkZ)?RecipeLoader.decodeXor(""):PathGroup.decodeString("");
               }
            });
            section.addEntry(CachedResource.decodeString(""), String.format(RecipeLoader.decodeXor(""), new Object[]{Integer.valueOf(chunkX), Integer.valueOf(chunkZ)}));
            section.recordResult(CachedResource.decodeString(""), new Callable() {
               private static final String EMPTY = "";

               @Override
               public String call() {
                  return String.valueOf(GridPosition2.packCoords(chunkX, chunkZ));
               }
            });
            section.recordResult(RecipeLoader.decodeXor(""), new Callable() {
               private static final String EMPTY = "";

               @Override
               public String call() {
                  return AbstractChunkProvider.this.getClass().getCanonicalName();
               }
            });
            throw new WrappedException(report);
         }
      }
   }

   /**
    * Returns null here, so findSpawnPoint's fallback search returns null unless a subclass returns
    * a list.
    */
   public List getLoadedChunks() {
      return null;
   }

   public IntVec3 findSpawnPoint(World world, int x, int y, int z) {
      this.world = world;
      this.loadStorage(world);
      // Seed the generator deterministically for the chunk containing the position
      this.random.setSeed(world.getSeed());
      // Two longs drawn from the world seed become per-axis multipliers, so the same world seed
      // and chunk always give the same seed.
      long xFactor = this.random.nextLong();
      long zFactor = this.random.nextLong();
      this.random.setSeed((long)(x >> 4) * xFactor ^ (long)(z >> 4) * zFactor ^ world.getSeed());
      // x >> 4 floors toward negative infinity, so x = -1 gives chunk -1, not 0.
      this.placeFeature(world, x >> 4, z >> 4, 0, 0, (BlockBase[])null);
      double closestDistance = 1.7976931348623157E308D;
      IntVec3 closest = null;
      Iterator iterator = this.chunks.values().iterator();

      while(iterator.hasNext()) {
         PieceGroup group = (PieceGroup)iterator.next();
         if(group.isEnabled()) {
            // Assumes every enabled group has at least one piece; the first piece's origin is the
            // group's position.
            PieceCollection firstPiece = (PieceCollection)group.getPieces().get(0);
            IntVec3 origin = firstPiece.getOrigin();
            int dx = origin.posX - x;
            int dy = origin.posY - y;
            int dz = origin.posZ - z;
            double distance;
            // Compares squared distances, so no square root is needed to rank candidates.
            if((distance = (double)(dx * dx + dy * dy + dz * dz)) < closestDistance) {
               closestDistance = distance;
               closest = origin;
            }
         }
      }

      if(closest != null) {
         return closest;
      } else {
         List candidates;
         // closestDistance is still the largest double here, because closest is null only when no
         // enabled group was found.
         if((candidates = this.getLoadedChunks()) != null) {
            IntVec3 nearest = null;
            Iterator candidateIterator = candidates.iterator();

            while(candidateIterator.hasNext()) {
               IntVec3 candidate = (IntVec3)candidateIterator.next();
               int dx = candidate.posX - x;
               int dy = candidate.posY - y;
               int dz = candidate.posZ - z;
               double distance;
               if((distance = (double)(dx * dx + dy * dy + dz * dz)) < closestDistance) {
                  closestDistance = distance;
                  nearest = candidate;
               }
            }

            return nearest;
         } else {
            return null;
         }
      }
   }

   public abstract PieceGroup createChunk(int chunkX, int chunkZ);

   private void writeChunkToStorage(int chunkX, int chunkZ, PieceGroup group) {
      // Flushing after every write keeps the saved data in step with the map entry that was just
      // added or pruned.
      this.regionStorage.writeChunk(group.toTag(chunkX, chunkZ), chunkX, chunkZ);
      this.regionStorage.flush();
   }

   public PieceGroup findChunkContaining(int x, int y, int z) {
      Iterator iterator = this.chunks.values().iterator();

      while(iterator.hasNext()) {
         PieceGroup group = (PieceGroup)iterator.next();
         // A cheap XZ test on the group bounds comes first; only then is each piece checked in
         // three dimensions.
         if(group.isEnabled() && group.getLayer().intersectsXZ(x, z, x, z)) {
            Iterator pieceIterator = group.getPieces().iterator();

            while(pieceIterator.hasNext()) {
               if(((PieceCollection)pieceIterator.next()).getLayer().contains(x, y, z)) {
                  return group;
               }
            }
         }
      }

      return null;
   }

   public boolean decorate(World world, Random rand, int chunkX, int chunkZ) {
      this.loadStorage(world);
      // Offsets by 8 so the area straddles chunk borders, for example chunkX 2 gives x 40 to 55.
      int minX = (chunkX << 4) + 8;
      int minZ = (chunkZ << 4) + 8;
      Iterator iterator = this.chunks.values().iterator();

      boolean decorated = false;
      PieceGroup group;
      while(iterator.hasNext()) {
         if((group = (PieceGroup)iterator.next()).isEnabled() && group.getLayer().intersectsXZ(minX, minZ, minX + 15, minZ + 15)) {
            // Each overlapping enabled group is pruned to the 16 by 16 area, and the result is
            // saved right away.
            group.prune(world, rand, new IntBounds(minX, minZ, minX + 15, minZ + 15));
            decorated = true;
            this.writeChunkToStorage(group.getChunkX(), group.getChunkZ(), group);
         }
      }

      return decorated;
   }

   public boolean placeStructures(World world, Random rand, int chunkX, int chunkZ) {
      return this.decorate(world, rand, chunkX, chunkZ);
   }

   public boolean hasChunkAt(int x, int y, int z) {
      // Uses the world stored in this.world, which findSpawnPoint assigns.
      this.loadStorage(this.world);
      return this.findChunkContaining(x, y, z) != null;
   }

   public boolean hasColumnAt(int x, int y, int z) {
      this.loadStorage(this.world);
      Iterator iterator = this.chunks.values().iterator();

      PieceGroup group;
      // Returns true on the first enabled group whose XZ bounds cover (x, z); y is never tested.
      do {
         if(!iterator.hasNext()) {
            return false;
         }
      } while(!(group = (PieceGroup)iterator.next()).isEnabled() || !group.getLayer().intersectsXZ(x, z, x, z));

      return true;
   }

   public abstract String getStorageKey();

   private void loadStorage(World world) {
      // Runs once per provider; later calls do nothing because regionStorage stays set.
      if(this.regionStorage == null) {
         this.regionStorage = (StructureData)world.getSavedData(StructureData.class, this.getStorageKey());
         if(this.regionStorage == null) {
            // With no saved data yet, a fresh store is created and registered under getStorageKey.
            this.regionStorage = new StructureData(this.getStorageKey());
            world.setSavedData(this.getStorageKey(), this.regionStorage);
         } else {
            CompoundTag root = this.regionStorage.getTag();
            Iterator keyIterator = root.keySet().iterator();

            while(keyIterator.hasNext()) {
               NbtTag entry = root.get((String)keyIterator.next());
               // 10 is the compound tag type
               if(entry.getTypeId() == 10) {
                  CompoundTag compound = (CompoundTag)entry;
                  // Only compound entries with both coordinate keys are rebuilt; groups that
                  // TypeRegistry2 cannot create are dropped.
                  if(compound.hasKey(CachedResource.decodeString("")) && compound.hasKey(RecipeLoader.decodeXor(""))) {
                     int chunkX = compound.getInt(CachedResource.decodeString(""));
                     int chunkZ = compound.getInt(RecipeLoader.decodeXor(""));
                     PieceGroup group = TypeRegistry2.createInstance(compound, world);
                     if(group != null) {
                        this.chunks.put(GridPosition2.packCoords(chunkX, chunkZ), group);
                     }
                  }
               }
            }
         }
      }

   }

   public abstract boolean canGenerate(int chunkX, int chunkZ);
}

/*
 * Keeps the loaded chunks of a server world, keyed by packed chunk coordinates in chunkMap and
 * also listed in chunks. A lookup through findSlot or getSlotAt tries the map first, then the
 * storage loader, then the delegate provider, and registers whatever it gets. Unload requests only
 * add keys to pendingUnloads; isDirty later drains that queue, saving each chunk before dropping
 * it, while tryInsert saves modified chunks in place. A lookup takes its key out of the queue, so
 * a chunk requested again is not dropped.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ChunkManager implements ChunkProvider {
   private ServerLevel world;
   private ChunkStorage loader;
   /**
    * Maps the packed coordinate key to its loaded Chunk; it and chunks must change together, as
    * findSlot and isDirty do.
    */
   private LongHashMap chunkMap = new LongHashMap();
   /**
    * When false, and the world does not set keepLoaded, getSlotAt hands out emptyChunk instead of
    * loading a missing chunk.
    */
   public boolean active = true;
   /**
    * Packed keys waiting for isDirty to unload them; being a set, a key queued twice is held once.
    */
   private Set pendingUnloads = Collections.newSetFromMap(new ConcurrentHashMap());
   private ChunkProvider delegate;
   private List chunks = new ArrayList();
   private static final String emptyString = "";
   /**
    * Shared placeholder handed out when nothing loads or generates a chunk, or when getSlotAt is
    * told not to load.
    */
   private Chunk emptyChunk;
   private static final Logger LOGGER = LogManager.getLogger();

   /**
    * Returns null when there is no loader, when the loader has no chunk, or when loading throws;
    * findSlot then falls back to the delegate.
    */
   private Chunk loadFromLoader(int x, int z) {
      if(this.loader == null) {
         return null;
      } else {
         try {
            Chunk chunk;
            if((chunk = this.loader.loadChunk(this.world, x, z)) != null) {
               chunk.lastUpdate = this.world.getTime();
               if(this.delegate != null) {
                  this.delegate.resize(x, z);
               }
            }

            return chunk;
         } catch (Exception ex) {
            LOGGER.error(Translator.xorDecode(""), ex);
            return null;
         }
      }
   }

   /**
    * Stamps the save time, then writes the chunk; I/O and render failures are only logged, so
    * callers carry on as if the save worked.
    */
   private void storeChunk(Chunk chunk) {
      if(this.loader != null) {
         try {
            chunk.lastUpdate = this.world.getTime();
            this.loader.saveChunk(this.world, chunk);
         } catch (IOException ex) {
            LOGGER.error(IntVec3.decryptString(""), ex);
         } catch (RenderException ex) {
            LOGGER.error(Translator.xorDecode(""), ex);
         }
      }

   }

   /**
    * Writes the loader's extra per-chunk data; any exception is logged and swallowed.
    */
   private void writeChunk(Chunk chunk) {
      if(this.loader != null) {
         try {
            this.loader.saveExtraChunkData(this.world, chunk);
         } catch (Exception ex) {
            LOGGER.error(IntVec3.decryptString(""), ex);
         }
      }

   }

   /**
    * Only queues keys; chunks itself is not changed here, so iterating it directly is fine.
    */
   public void queueAllUnloadIfDistant() {
      Iterator iterator = this.chunks.iterator();

      while(iterator.hasNext()) {
         Chunk chunk;
         this.queueUnloadIfDistant((chunk = (Chunk)iterator.next()).xPosition, chunk.zPosition);
      }

   }

   @Override
   public List findAll(CreatureType type, int x, int y, int z) {
      return this.delegate.findAll(type, x, y, z);
   }

   @Override
   public boolean tryInsert(boolean forceWrite, Listener listener) {
      int saved = 0;
      ArrayList snapshot = Lists.newArrayList(this.chunks);

      for(int index = 0; index < snapshot.size(); ++index) {
         Chunk chunk = (Chunk)snapshot.get(index);
         // A forced pass writes extra data for every loaded chunk, not only the modified ones.
         if(forceWrite) {
            this.writeChunk(chunk);
         }

         if(chunk.needsSaving(forceWrite)) {
            ++saved;
            this.storeChunk(chunk);
            chunk.isModified = false;
            // An unforced pass stops after the 24th save and returns false, leaving the rest for a
            // later call; with 30 chunks needing a save, 24 are stored now. A forced pass goes
            // through the whole list and returns true.
            if(saved == 24 && !forceWrite) {
               return false;
            }
         }
      }

      return true;
   }

   @Override
   public Chunk findSlot(int x, int z) {
      long key = GridPosition2.packCoords(x, z);
      // Cancels any queued unload, so a chunk asked for again is not dropped by the next isDirty.
      this.pendingUnloads.remove(Long.valueOf(key));
      Object result;
      if((result = (Chunk)this.chunkMap.getValue(key)) == null) {
         Chunk chunk;
         if((chunk = this.loadFromLoader(x, z)) == null) {
            if(this.delegate == null) {
               chunk = this.emptyChunk;
            } else {
               try {
                  chunk = this.delegate.getSlotAt(x, z);
               } catch (Throwable t) {
                  CrashReport report;
                  StackTraceReport section;
                  (section = (report = CrashReport.wrap(t, IntVec3.decryptString(""))).addSection(Translator.xorDecode(""))).addEntry(IntVec3.decryptString(""), String.format(Translator.xorDecode(""), new Object[]{Integer.valueOf(x), Integer.valueOf(z)}));
                  section.addEntry(IntVec3.decryptString(""), Long.valueOf(key));
                  section.addEntry(Translator.xorDecode(""), this.delegate.getLabel());
                  throw new WrappedException(report);
               }
            }
         }

         // The chunk is in both the map and the list before onLoad runs.
         this.chunkMap.put(key, chunk);
         this.chunks.add(chunk);
         chunk.onLoad();
         chunk.setBlockStateFast(this, this, x, z);
         result = chunk;
      }

      return (Chunk)result;
   }

   @Override
   public IntVec3 spawn(World world, String id, int x, int y, int z) {
      return this.delegate.spawn(world, id, x, y, z);
   }

   @Override
   public int getSize() {
      return this.chunkMap.getSize();
   }

   public List getChunks() {
      return this.chunks;
   }

   @Override
   public boolean isEmpty() {
      // True whenever the world is not paused.
      return !this.world.paused;
   }

   @Override
   public void flush() {
      if(this.loader != null) {
         this.loader.saveEntitiesAll();
      }

   }

   @Override
   public boolean canPlace(int x, int z) {
      // Checks the map only; it never loads.
      return this.chunkMap.containsKey(GridPosition2.packCoords(x, z));
   }

   @Override
   public void resize(int x, int z) {
   }

   // The player-chunk watchers' spellings
   public void untrackChunk(int x, int z) {
      this.queueUnloadIfDistant(x, z);
   }

   public Chunk trackChunk(int x, int z) {
      return this.findSlot(x, z);
   }

   public void tick() {
      this.queueAllUnloadIfDistant();
   }

   public void queueUnloadIfDistant(int x, int z) {
      // Where the provider allows respawning, chunks near spawn stay: the chunk's centre block (x
      // * 16 + 8) is compared with the spawn point, and the key is queued only if it is more than
      // 128 blocks off on either axis. With spawn x at 0, chunk x 7 gives 120 and stays; chunk x 8
      // gives 136 and is queued.
      if(this.world.provider.canRespawnHere()) {
         BlockPosition2 spawn;
         int dx = x * 16 + 8 - (spawn = this.world.getSpawnPoint()).x;
         int dz = z * 16 + 8 - spawn.z;
         if(dx < -128 || dx > 128 || dz < -128 || dz > 128) {
            this.pendingUnloads.add(Long.valueOf(GridPosition2.packCoords(x, z)));
         }
      } else {
         this.pendingUnloads.add(Long.valueOf(GridPosition2.packCoords(x, z)));
      }

   }

   @Override
   public Chunk getSlotAt(int x, int z) {
      Chunk chunk;
      // A miss loads through findSlot, unless the world does not keep chunks loaded and active is
      // false; then emptyChunk comes back and nothing is loaded.
      return (chunk = (Chunk)this.chunkMap.getValue(GridPosition2.packCoords(x, z))) == null?(!this.world.keepLoaded && !this.active?this.emptyChunk:this.findSlot(x, z)):chunk;
   }

   @Override
   public void copyFrom(ChunkProvider other, int x, int y) {
      Chunk chunk;
      // Only unlit chunks are handled: light is checked, then the delegate fills the chunk and it
      // is marked dirty.
      if(!(chunk = this.getSlotAt(x, y)).isLit) {
         chunk.checkLight();
         if(this.delegate != null) {
            this.delegate.copyFrom(other, x, y);
            chunk.markDirty();
         }
      }

   }

   @Override
   public boolean isDirty() {
      if(!this.world.paused) {
         // unload at most 100 queued chunks per call
         for(int i = 0; i < 100; ++i) {
            if(!this.pendingUnloads.isEmpty()) {
               Long key;
               Chunk chunk;
               // Takes whichever key the set's iterator yields first, so unload order is not
               // fixed; a key with no loaded chunk still uses up one of the turns.
               if((chunk = (Chunk)this.chunkMap.getValue(key = (Long)this.pendingUnloads.iterator().next())) != null) {
                  // Unload hook first, then the chunk save, then the extra data, then removal from
                  // the list.
                  chunk.onChunkUnload();
                  this.storeChunk(chunk);
                  this.writeChunk(chunk);
                  this.chunks.remove(chunk);
               }

               // The key leaves both the queue and the map whether or not a chunk was found.
               this.pendingUnloads.remove(key);
               this.chunkMap.remove(key.longValue());
            }
         }

         if(this.loader != null) {
            this.loader.flush();
         }
      }

      // The result comes from the delegate, even while paused.
      return this.delegate.isDirty();
   }

   public ChunkManager(ServerLevel world, ChunkStorage loader, ChunkProvider delegate) {
      this.emptyChunk = new SeededWorld(world, 0, 0);
      this.world = world;
      this.loader = loader;
      this.delegate = delegate;
   }

   @Override
   public String getLabel() {
      // Text with the number of loaded chunks followed by the number of queued unloads.
      return (new StringBuilder(IntVec3.decryptString(""))).append(this.chunkMap.getSize()).append(Translator.xorDecode("")).append(this.pendingUnloads.size()).toString();
   }

   @Override
   public boolean hasPendingLoads() {
      // True while any unload is queued.
      return !this.pendingUnloads.isEmpty();
   }
}

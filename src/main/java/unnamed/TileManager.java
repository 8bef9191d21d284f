/*
 * Keeps loaded chunks in two parallel structures: a LongHashMap keyed by packed x,y coordinates
 * for lookup and a list for iteration and counting. findSlot creates a chunk, registers it in both
 * and marks its entities loaded. removeTile unloads a chunk and drops it from both, and getSlotAt
 * falls back to a chunk built in the constructor. isDirty runs a population pass over the list,
 * while the generation, saving and spawning methods return fixed values or do nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class TileManager implements ChunkProvider {
   private static final String EMPTY = "";
   private LongHashMap tileMap = new LongHashMap();
   private List tiles;
   private World world;
   private static final Logger LOGGER = LogManager.getLogger();
   private Chunk fallbackTile;

   @Override
   public List findAll(CreatureType type, int x, int y, int z) {
      return null;
   }

   @Override
   public boolean isDirty() {
      long startTime = System.currentTimeMillis();

      for (Object o : tiles) {
         Chunk tile = (Chunk) o;
         // Chunks reached within the first 5 ms of the pass receive false; every chunk after that
         // receives true.
         tile.populateChunk(System.currentTimeMillis() - startTime > 5L);
      }

      // Elapsed milliseconds are logged only for passes longer than 100 ms; the method returns
      // false either way.
      if (System.currentTimeMillis() - startTime > 100L) {
         LOGGER.info(EncodedText.decodeString(""), new Object[]{System.currentTimeMillis() - startTime});
      }

      return false;
   }

   @Override
   public Chunk getSlotAt(int x, int y) {
      Chunk tile = (Chunk) this.tileMap.getValue(GridPosition2.packCoords(x, y));
      // Never returns null, because fallbackTile is set in the constructor.
      return tile == null ? this.fallbackTile : tile;
   }

   @Override
   public boolean isEmpty() {
      return false;
   }

   @Override
   public String getLabel() {
      // Reports the map size and the list size, which stay equal while chunks are added only by
      // findSlot and removed only by removeTile.
      return NullStrings.decodeString("") + this.tileMap.getSize() + EncodedText.decodeString("") + this.tiles.size();
   }

   @Override
   public Chunk findSlot(int x, int y) {
      Chunk tile = new Chunk(this.world, x, y);
      this.tileMap.put(GridPosition2.packCoords(x, y), tile);
      this.tiles.add(tile);
      tile.entitiesLoaded = true;
      return tile;
   }

   @Override
   public boolean tryInsert(boolean load, Listener progressListener) {
      return true;
   }

   public void removeTile(int x, int y) {
      // For coordinates with no chunk this yields fallbackTile, which the list does not contain,
      // so the list removal below leaves the list unchanged.
      Chunk tile = this.getSlotAt(x, y);
      if (!tile.isEmpty()) {
         tile.onChunkUnload();
      }

      this.tileMap.remove(GridPosition2.packCoords(x, y));
      this.tiles.remove(tile);
   }

   @Override
   public IntVec3 spawn(World source, String type, int dim, int count, int tries) {
      return null;
   }

   @Override
   public void copyFrom(ChunkProvider source, int totalSize, int activeSize) {
   }

   @Override
   public void resize(int x, int y) {
   }

   @Override
   public void flush() {
   }

   @Override
   public boolean canPlace(int x, int y) {
      return true;
   }

   @Override
   public int getSize() {
      return this.tiles.size();
   }

   public TileManager(World world) {
      this.tiles = new ArrayList();
      this.fallbackTile = new SeededWorld(world, 0, 0);
      this.world = world;
   }
}

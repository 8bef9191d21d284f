/*
 * Keeps an in-memory list of ComponentData entries backed by a gzip tag file in the game
 * directory. The constructor loads at once. load clears the list and rebuilds it from the file's
 * list of compounds, and save rewrites the whole file from the list. swap and replaceOrAdd save by
 * themselves, while set, add and remove change only memory until save is called. Read and write
 * exceptions are logged, not thrown.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ItemStorage {

   private final List<ComponentData> items;
   private final DrawContext storage;

   private static final Logger LOGGER;

   public void load() {
      try {
         // Cleared first, so a missing file gives an empty list and a mid-read failure leaves only
         // the entries read so far.
         this.items.clear();
         final CompoundTag fromFile;
         if ((fromFile = CompressedTagIo.readGzipTagFile(new File(this.storage.gameDir, Wrapper.decodeString("")))) == null) {
            return;
         }
         final ListTag list = fromFile.getList(TagKeys.decode(""), 10);
         // Each compound is turned into a ComponentData in file order, so indexes match the file's
         // list positions.
         for (int i = 0, n = list.size(); i < n; ++i) {
            this.items.add(ComponentData.fromReader(list.getCompound(i)));
         }
      } catch (Exception ex) {
         ItemStorage.LOGGER.error(Wrapper.decodeString(""), ex);
      }
   }

   public void set(final int n, final ComponentData e) {
      this.items.set(n, e);
   }

   public void add(final ComponentData e) {
      this.items.add(e);
   }

   public void save() {
      try {
         final ListTag list = new ListTag();
         // Builds a fresh list on each save, so the file always mirrors the whole in-memory list,
         // removals included.
         for (final ComponentData componentData : this.items) {
            list.add(componentData.toReader());
         }
         final CompoundTag compoundTag = new CompoundTag();
         compoundTag.put(TagKeys.decode(""), list);
         CompressedTagIo.writeTagFileAtomic(compoundTag, new File(this.storage.gameDir, Wrapper.decodeString("")));
      } catch (Exception ex) {
         ItemStorage.LOGGER.error(TagKeys.decode(""), ex);
      }
   }

   public void remove(final int n) {
      this.items.remove(n);
   }

   public void swap(final int n, final int n2) {
      // Holds the first entry before its slot is overwritten; the swap is written to disk
      // immediately.
      final ComponentData value = this.get(n);
      this.items.set(n, this.get(n2));
      this.items.set(n2, value);
      this.save();
   }

   /**
    * Uses a fresh instance; the second load is harmless because load clears the list first. The
    * first entry whose name and address both equal the new one is replaced, otherwise the entry is
    * appended, and both paths save. A stored entry with a null name throws NullPointerException.
    */
   public static void replaceOrAdd(final ComponentData componentData) {
      final ItemStorage gameItemStorage = new ItemStorage(DrawContext.getInstance());
      gameItemStorage.load();
      for (int i = 0; i < gameItemStorage.size(); ++i) {
         final ComponentData value = gameItemStorage.get(i);
         if (value.name.equals(componentData.name) && value.address.equals(componentData.address)) {
            gameItemStorage.set(i, componentData);
            gameItemStorage.save();
            return;
         }
      }
      gameItemStorage.add(componentData);
      gameItemStorage.save();
   }

   static {
      LOGGER = LogManager.getLogger();
   }

   public ComponentData get(final int n) {
      return (ComponentData) this.items.get(n);
   }

   public int size() {
      return this.items.size();
   }

   public ItemStorage(final DrawContext storage) {
      this.items = new ArrayList<>();
      this.storage = storage;
      this.load();
   }
}

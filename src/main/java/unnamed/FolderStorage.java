/*
 * Stores world data under a directory, giving some dimensions their own chunk storage folder and
 * letting background writes finish before region files are closed on save.
 */
package unnamed;

import java.io.File;

public final class FolderStorage extends FileSaveStorage {
   private static final String EMPTY = "";

   @Override
   public void save() {
      try {
         // Waits for the worker's queued writes first, so no write reaches a region file after
         // closeAll; an interruption is printed and closing still goes ahead.
         WorkerThread.INSTANCE.flush();
      } catch (InterruptedException ex) {
         ex.printStackTrace();
      }

      RegionCache.closeAll();
   }

   @Override
   public void saveStateTo(ItemStack5 levelData, CompoundTag nbt) {
      // Sets the data value on the level data before the base class writes it out.
      levelData.setDataValue(19133);
      super.saveStateTo(levelData, nbt);
   }

   @Override
   public ChunkStorage openTransaction(Dimension dimension) {
      File directory = this.getDirectory();
      // Two dimension types get a named subdirectory, created if missing; every other dimension
      // uses the base directory itself.
      if (dimension instanceof DimensionSettings) {
         File subDirectory;
         (subDirectory = new File(directory, SvgStyle.invertChars(""))).mkdirs();
         return new ChunkCache(subDirectory);
      } else if (dimension instanceof EndDimension) {
         File subDirectory;
         (subDirectory = new File(directory, NetUtils.decodeString(""))).mkdirs();
         return new ChunkCache(subDirectory);
      } else {
         return new ChunkCache(directory);
      }
   }

   public FolderStorage(File directory, String name, boolean flag) {
      super(directory, name, flag);
   }
}

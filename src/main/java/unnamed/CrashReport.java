/*
 * Builds a plain-text crash report from a message and a causing throwable. The constructor
 * registers a fixed set of system details on a root section; callers then add sections, each of
 * which captures part of the current stack and trims frames shared with the previous section or
 * with the cause. toText assembles the header, the cause's stack trace and every section, with the
 * root section last. writeToFile saves that text once and remembers the file.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class CrashReport {
   /**
    * Used only by writeToFile to log a failed save together with the target file.
    */
   private static final Logger LOGGER = LogManager.getLogger();
   private final String message;
   private final Throwable cause;
   private static final String emptyText = "";
   /**
    * Field initializers run before the constructor body, so this section already exists when
    * registerSections adds details to it.
    */
   private final StackTraceReport rootSection = new StackTraceReport(this, ItemStack.xorDecode(""));
   private final List sections = new ArrayList();
   /**
    * Stays null until a write succeeds; a non-null value makes every later writeToFile call return
    * false.
    */
   private File savedFile;
   /**
    * Starts true and turns false once mergeFrame rejects a section or the cause's trace can't be
    * aligned; after that, new sections are added without capturing any stack.
    */
   private boolean capturing = true;
   /**
    * Empty at first; filled either with the cause frames above the first section or, in
    * writeSections, with one fallback frame.
    */
   private StackTraceElement[] stackTrace = new StackTraceElement[0];

   public CrashReport(String message, Throwable cause) {
      this.message = message;
      this.cause = cause;
      // Must run after message and cause are set, since the root section's details belong to this
      // report.
      this.registerSections();
   }

   /**
    * Each detail is a Callable paired with a label, so the value comes from whatever the Callable
    * returns when StackTraceReport invokes it.
    */
   private void registerSections() {
      this.rootSection.addDetail(PieceCollection.decodeString(""), new Callable() {
         private static final String EMPTY = "";

         public String call() {
            return "";
         }
      });
      this.rootSection.addDetail(ItemStack.xorDecode(""), new Callable() {
         private static final String EMPTY = "";

         public String call() {
            // Joins three system properties with a separator between each pair.
            return System.getProperty(LanguageTableWriter.decodeString("")) + SystemStrings.decodeString("") + System.getProperty(LanguageTableWriter.decodeString("")) + SystemStrings.decodeString("") + System.getProperty(LanguageTableWriter.decodeString(""));
         }
      });
      this.rootSection.addDetail(PieceCollection.decodeString(""), new Callable() {
         private static final String EMPTY = "";

         public String call() {
            return System.getProperty(TextureFont.decodeString("")) + ChatStrings.decryptString("") + System.getProperty(TextureFont.decodeString(""));
         }
      });
      this.rootSection.addDetail(ItemStack.xorDecode(""), new Callable() {
         private static final String EMPTY = "";

         public String call() {
            return System.getProperty(XmlElementReader.decodeString("")) + DistanceComparator.decodeString("") + System.getProperty(XmlElementReader.decodeString("")) + DistanceComparator.decodeString("") + System.getProperty(XmlElementReader.decodeString(""));
         }
      });
      this.rootSection.addDetail(PieceCollection.decodeString(""), new Callable() {
         private static final String EMPTY = "";

         public String call() {
            Runtime runtime = Runtime.getRuntime();
            long maxMemory = runtime.maxMemory();
            long totalMemory = runtime.totalMemory();
            long freeMemory = runtime.freeMemory();
            // Bytes are divided twice by 1024 with integer division, so 2147483648 bytes gives
            // 2048 MB and any remainder is dropped.
            long maxMegabytes = maxMemory / 1024L / 1024L;
            long totalMegabytes = totalMemory / 1024L / 1024L;
            long freeMegabytes = freeMemory / 1024L / 1024L;
            return freeMemory + SettingNames.decodeString("") + freeMegabytes + NumberStrings.decodeString("") + totalMemory + SettingNames.decodeString("") + totalMegabytes + NumberStrings.decodeString("") + maxMemory + SettingNames.decodeString("") + maxMegabytes + NumberStrings.decodeString("");
         }
      });
      this.rootSection.addDetail(ItemStack.xorDecode(""), new Callable() {
         private static final String EMPTY = "";

         public String call() {
            RuntimeMXBean runtimeBean = ManagementFactory.getRuntimeMXBean();
            List arguments = runtimeBean.getInputArguments();
            int count = 0;
            StringBuilder builder = new StringBuilder();
            Iterator iterator = arguments.iterator();

            while(iterator.hasNext()) {
               String argument = (String)iterator.next();
               // Only arguments starting with the given prefix are counted and listed.
               if (argument.startsWith(SlotBank.unscrambleText(""))) {
                  // The post-increment means the separator goes before every matched argument
                  // except the first.
                  if (count++ > 0) {
                     builder.append(MouseHelper.decode(""));
                  }

                  builder.append(argument);
               }
            }

            // The format string receives the match count and the joined argument list, in that
            // order.
            return String.format(SlotBank.unscrambleText(""), count, builder.toString());
         }
      });
      this.rootSection.addDetail(PieceCollection.decodeString(""), new Callable() {
         private static final String EMPTY = "";

         public String call() {
            int firstCount = 0;
            int secondCount = 0;
            // Both counts are fixed at zero, so every figure here comes out as zero; the formula
            // itself gives count × 56 bytes, e.g. 100000 → 5600000 bytes → 5 MB after integer
            // division.
            int firstBytes = firstCount * 7 * 8;
            int firstMegabytes = firstBytes / 1024 / 1024;
            int secondBytes = secondCount * 7 * 8;
            int secondMegabytes = secondBytes / 1024 / 1024;
            return firstCount + RenderOptions.decodeString("") + firstBytes + Smoother.decrypt("") + firstMegabytes + RenderOptions.decodeString("") + secondCount + Smoother.decrypt("") + secondBytes + RenderOptions.decodeString("") + secondMegabytes + Smoother.decrypt("");
         }
      });
      this.rootSection.addDetail(ItemStack.xorDecode(""), new Callable() {
         private static final String EMPTY = "";

         // describe is called with reflection-related checked exceptions, so call() declares them.
         public String call() throws SecurityException, NoSuchFieldException, IllegalAccessException, IllegalArgumentException {
            return IntArrayPool.describe();
         }
      });
   }

   public StackTraceReport addSection(String name) {
      // Passes a skip of 1; makeCategory and addCategory end up with the same value.
      return this.addSectionSkipping(name, 1);
   }

   public StackTraceReport makeCategory(String name) {
      return this.addSectionSkipping(name, 1);
   }

   public StackTraceReport getRootSection() {
      return this.rootSection;
   }

   public void writeSections(StringBuilder builder) {
      // With no stored frames but at least one section, the first frame of the first section
      // becomes the location shown in the report.
      if ((this.stackTrace == null || this.stackTrace.length <= 0) && this.sections.size() > 0) {
         this.stackTrace = (StackTraceElement[])ArrayUtils.subarray(((StackTraceReport)this.sections.get(0)).getFrames(), 0, 1);
      }

      if (this.stackTrace != null && this.stackTrace.length > 0) {
         builder.append(PieceCollection.decodeString(""));
         builder.append(ItemStack.xorDecode(""));
         StackTraceElement[] frames = this.stackTrace;
         int length = frames.length;

         for(int index = 0; index < length; ++index) {
            StackTraceElement element = frames[index];
            // Each frame is written on its own line between two decoded pieces, using
            // StackTraceElement.toString.
            builder.append(PieceCollection.decodeString("")).append(ItemStack.xorDecode("")).append(element.toString());
            builder.append(PieceCollection.decodeString(""));
         }

         builder.append(ItemStack.xorDecode(""));
      }

      // Sections are written in the order they were added, each followed by a separator; the root
      // section always comes after them all.
      Iterator iterator = this.sections.iterator();

      while(iterator.hasNext()) {
         StackTraceReport section = (StackTraceReport)iterator.next();
         section.appendTo(builder);
         builder.append(PieceCollection.decodeString(""));
      }

      this.rootSection.appendTo(builder);
   }

   public static CrashReport makeCrashReport(Throwable throwable, String message) {
      return wrap(throwable, message);
   }

   public static CrashReport wrap(Throwable throwable, String message) {
      // A WrappedException already carries its own report, so that report is reused and the
      // message passed in here is ignored.
      return throwable instanceof WrappedException?((WrappedException)throwable).getDetails():new CrashReport(message, throwable);
   }

   public String stackTraceToString() {
      StringWriter stringWriter = null;
      PrintWriter printWriter = null;
      Object throwable = this.cause;
      // Give message-less errors the report's message while keeping the original trace
      if (((Throwable)throwable).getMessage() == null) {
         if (throwable instanceof NullPointerException) {
            // The replacement keeps the same exception type but takes the report's message;
            // setStackTrace below then restores the cause's frames.
            throwable = new NullPointerException(this.message);
         } else if (throwable instanceof StackOverflowError) {
            throwable = new StackOverflowError(this.message);
         } else if (throwable instanceof OutOfMemoryError) {
            throwable = new OutOfMemoryError(this.message);
         }

         ((Throwable)throwable).setStackTrace(this.cause.getStackTrace());
      }

      ((Throwable)throwable).toString();

      String result;
      try {
         // The trace is printed into an in-memory writer; both writers are closed quietly in the
         // finally block, whether printing succeeds or fails.
         stringWriter = new StringWriter();
         printWriter = new PrintWriter(stringWriter);
         ((Throwable)throwable).printStackTrace(printWriter);
         result = stringWriter.toString();
      } finally {
         IOUtils.closeQuietly(stringWriter);
         IOUtils.closeQuietly(printWriter);
      }

      return result;
   }

   public String toText() {
      // Assembles the report in order: header with a randomly picked line, the current date, the
      // message, the cause's stack trace, 87 copies of one decoded piece, then every section.
      StringBuilder builder = new StringBuilder();
      builder.append(ItemStack.xorDecode(""));
      builder.append(PieceCollection.decodeString(""));
      builder.append(pickRandomText());
      builder.append(ItemStack.xorDecode(""));
      builder.append(PieceCollection.decodeString(""));
      // SimpleDateFormat with no pattern formats the date using the default locale's pattern.
      builder.append((new SimpleDateFormat()).format(new Date()));
      builder.append(ItemStack.xorDecode(""));
      builder.append(PieceCollection.decodeString(""));
      builder.append(this.message);
      builder.append(ItemStack.xorDecode(""));
      builder.append(this.stackTraceToString());
      builder.append(PieceCollection.decodeString(""));

      for(int index = 0; index < 87; ++index) {
         builder.append(ItemStack.xorDecode(""));
      }

      builder.append(PieceCollection.decodeString(""));
      // May set stackTrace as a side effect when no frames were stored.
      this.writeSections(builder);
      return builder.toString();
   }

   public File getSavedFile() {
      return this.savedFile;
   }

   public boolean writeToFile(File file) {
      // A report is saved at most once; savedFile is only assigned after the text has been written
      // and the writer closed.
      if (this.savedFile != null) {
         return false;
      } else {
         // A bare file name has no parent, so directory creation is skipped in that case.
         if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
         }

         try {
            FileWriter writer = new FileWriter(file);
            writer.write(this.toText());
            writer.close();
            this.savedFile = file;
            return true;
         } catch (Throwable e) {
            LOGGER.error(new StringBuilder(PieceCollection.decodeString("")).append(file).toString(), e);
            return false;
         }
      }
   }

   private static String pickRandomText() {
      String[] texts = new String[]{ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString(""), ItemStack.xorDecode(""), PieceCollection.decodeString("")};

      try {
         // The index is nanoTime modulo the array length, e.g. 1003 with ten entries gives index
         // 3; a negative nanoTime yields a negative index, which the catch turns into the fallback
         // text.
         return texts[(int)(System.nanoTime() % (long)texts.length)];
      } catch (Throwable e) {
         return ItemStack.xorDecode("");
      }
   }

   public Throwable getCause() {
      return this.cause;
   }

   public String getMessage2() {
      return this.message;
   }

   /**
    * captureStack returns a depth, which is aligned with the end of the cause's trace: with 10
    * cause frames and depth 4, offset is 6, element is frame 6 and nextElement is frame 7.
    */
   public StackTraceReport addSectionSkipping(String name, int skip) {
      StackTraceReport section = new StackTraceReport(this, name);
      if (this.capturing) {
         int depth = section.captureStack(skip);
         StackTraceElement[] causeTrace = this.cause.getStackTrace();
         StackTraceElement element = null;
         StackTraceElement nextElement = null;
         int offset = causeTrace.length - depth;
         // A depth larger than the cause's trace only prints a diagnostic line; the bounds checks
         // below then leave both elements null.
         if (offset < 0) {
            System.out.println(new StringBuilder(ItemStack.xorDecode("")).append(causeTrace.length).append("").append(depth).append(PieceCollection.decodeString("")).toString());
         }

         if (causeTrace != null && offset >= 0 && offset < causeTrace.length) {
            element = causeTrace[offset];
            if (causeTrace.length + 1 - depth < causeTrace.length) {
               nextElement = causeTrace[causeTrace.length + 1 - depth];
            }
         }

         // mergeFrame's result decides whether any later section still captures frames.
         this.capturing = section.mergeFrame(element, nextElement);
         // Once a section exists, frames shared with the new section are dropped from the previous
         // one instead of from the report's own trace.
         if (depth > 0 && !this.sections.isEmpty()) {
            ((StackTraceReport)this.sections.get(this.sections.size() - 1)).dropFrames(depth);
         } else if (causeTrace != null && causeTrace.length >= depth && offset >= 0 && offset < causeTrace.length) {
            // Keep the part of the cause's trace that lies above the new section
            this.stackTrace = new StackTraceElement[offset];
            // With offset 6, frames 0 to 5 of the cause are stored as the report's own trace.
            System.arraycopy(causeTrace, 0, this.stackTrace, 0, this.stackTrace.length);
         } else {
            // No earlier section and no valid alignment, so stack capture stops for all later
            // sections.
            this.capturing = false;
         }
      }

      // The section is added even when nothing was captured, so callers always get a section to
      // fill in.
      this.sections.add(section);
      return section;
   }

   public StackTraceReport addCategory(String name) {
      // Same as makeCategory, so it also uses a skip of 1.
      return this.makeCategory(name);
   }
}

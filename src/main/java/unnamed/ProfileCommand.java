/*
 * A two-subcommand profiling command: one form switches the shared profiler on and records the
 * start time and tick count, and the other switches it off and reports. Stopping computes the
 * elapsed time and ticks since the start. It writes a dated report file whose header has the tick
 * rate, followed by an indented tree of profiler results walked recursively by section name. It
 * then logs the elapsed seconds and tick count to the sender. Any other argument count or word
 * throws a usage exception.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ProfileCommand extends CommandArgs {
   private static final String EMPTY = "";
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * Both startTime and startTick are set by the start branch and read by the stop branch, so they
    * only mean something after a start.
    */
   private long startTime;
   private int startTick;

   /**
    * The rate is tick / (timespan / 1000), e.g. 1200 ticks over 60000 ms gives 20.0; a timespan of
    * 0 yields Infinity, or NaN if tick is also 0, since the math is float.
    */
   private String buildReport(long timespan, int tick) {
      StringBuilder builder = new StringBuilder();
      builder.append(CacheKey.xorString(""))
         .append(MathUtils.decodeString(""))
         .append(pickRandomString())
         .append(CacheKey.xorString(""))
         .append(MathUtils.decodeString(""))
         .append(timespan)
         .append(CacheKey.xorString(""))
         .append(MathUtils.decodeString(""))
         .append(tick)
         .append(CacheKey.xorString(""))
         .append(MathUtils.decodeString(""))
         .append(String.format(CacheKey.xorString(""), (float)tick / ((float)timespan / 1000.0F)))
         .append(MathUtils.decodeString(""))
         .append(20)
         .append(CacheKey.xorString(""))
         .append(MathUtils.decodeString(""));
      // The result tree is walked from the root: depth 0, empty section name.
      this.appendChildren(0, EMPTY, builder);
      builder.append(CacheKey.xorString(""));
      return builder.toString();
   }

   @Override
   public void apply(TreeContainer sender, String[] args) {
      // Only one-argument forms are handled; everything else reaches the throw at the end.
      if (args.length == 1) {
         if (args[0].equals(MathUtils.decodeString(""))) {
            logMessage(sender, this, CacheKey.xorString(""));
            CacheManager.getInstance().enableProfiling();
            this.startTime = CacheManager.currentTime();
            this.startTick = CacheManager.getInstance().getTickCount();
            return;
         }

         if (args[0].equals(MathUtils.decodeString(""))) {
            // Stopping with the profiler disabled throws before any file is written.
            if (!CacheManager.getInstance().profiler.enabled) {
               throw new FormattedException(CacheKey.xorString(""));
            }

            long now = CacheManager.currentTime();
            int currentTick = CacheManager.getInstance().getTickCount();
            // The elapsed value is divided by 1000 both here and in the report, so it is treated
            // as milliseconds.
            long elapsed = now - this.startTime;
            int ticks = currentTick - this.startTick;
            this.writeReport(elapsed, ticks);
            // The profiler is disabled only after writeReport, so the report still reads its
            // collected data.
            CacheManager.getInstance().profiler.enabled = false;
            // Seconds are elapsed / 1000, e.g. 2500 becomes 2.5.
            logMessage(sender, this, MathUtils.decodeString(""), (float)elapsed / 1000.0F, ticks);
            return;
         }
      }

      throw new FormattedException2(CacheKey.xorString(""));
   }

   @Override
   public String getName() {
      return MathUtils.decodeString("");
   }

   private void writeReport(long timespan, int tick) {
      // Report file name carries the current date
      File file = new File(
         CacheManager.getInstance().getFile(CacheKey.xorString("")),
         MathUtils.decodeString("")
            + new SimpleDateFormat(CacheKey.xorString("")).format(new Date())
            + MathUtils.decodeString("")
      );
      // Missing parent directories are created first; any write failure is logged with the file
      // path and does not propagate to the command.
      file.getParentFile().mkdirs();

      try {
         FileWriter fileWriter = new FileWriter(file);
         FileWriter writer = fileWriter;
         writer.write(this.buildReport(timespan, tick));
         writer.close();
      } catch (Throwable e) {
         LOGGER.error(CacheKey.xorString("") + file, e);
      }
   }

   private void appendChildren(int depth, String section, StringBuilder builder) {
      List results = CacheManager.getInstance().profiler.getProfilingData(section);
      // A null list or one with fewer than three entries prints nothing, which is also what ends
      // the recursion.
      if (results != null && results.size() >= 3) {
         // Starting at 1 skips element 0 of the list.
         int index = 1;

         while (index < results.size()) {
            ProfilerResult result = (ProfilerResult)results.get(index);
            // Each line starts with the depth formatted as a number, then one indent string per
            // level.
            builder.append(String.format(MathUtils.decodeString(""), depth));

            for (int i = 0; i < depth; i++) {
               builder.append(CacheKey.xorString(""));
            }

            builder.append(result.name);
            builder.append(MathUtils.decodeString(""));
            builder.append(String.format(CacheKey.xorString(""), result.usePercentage));
            builder.append(MathUtils.decodeString(""));
            builder.append(String.format(CacheKey.xorString(""), result.totalUsePercentage));
            builder.append(MathUtils.decodeString(""));
            // Results with this one name are printed but not descended into.
            if (!result.name.equals(CacheKey.xorString(""))) {
               try {
                  // The child section path is the parent path, a separator and this result's name.
                  this.appendChildren(depth + 1, section + MathUtils.decodeString("") + result.name, builder);
               } catch (Exception e) {
                  // A failure below one child is written into the report and its siblings still
                  // print.
                  builder.append(CacheKey.xorString("") + e + MathUtils.decodeString(""));
               }
            }

            index++;
         }
      }
   }

   @Override
   public String getLabelFor(TreeContainer sender) {
      return CacheKey.xorString("");
   }

   @Override
   public int getArgCount() {
      return 3;
   }

   @Override
   public List getListFor(TreeContainer sender, String[] args) {
      // Completion is only offered for the first argument, from the two subcommand words.
      return args.length == 1 ? filterByPrefix(args, MathUtils.decodeString(""), CacheKey.xorString("")) : null;
   }

   private static String pickRandomString() {
      String[] candidates = new String[]{
         MathUtils.decodeString(""),
         CacheKey.xorString(""),
         MathUtils.decodeString(""),
         CacheKey.xorString(""),
         MathUtils.decodeString(""),
         CacheKey.xorString(""),
         MathUtils.decodeString(""),
         CacheKey.xorString(""),
         MathUtils.decodeString(""),
         CacheKey.xorString(""),
         MathUtils.decodeString(""),
         CacheKey.xorString(""),
         MathUtils.decodeString(""),
         CacheKey.xorString("")};

      try {
         // The index is nanoTime modulo 14, e.g. 1234567 % 14 = 5. A negative nanoTime gives a
         // negative index, whose exception falls to the default string.
         return candidates[(int)(System.nanoTime() % (long)candidates.length)];
      } catch (Throwable e) {
         return MathUtils.decodeString("");
      }
   }
}

/*
 * Holds a piecewise-linear envelope as parallel arrays of breakpoint times and values, with the
 * first time pinned to 0 and each later time above the one before. valueAt interpolates between
 * breakpoints and returns the last value from the final time on. nextIndex advances a time
 * position, wrapping at the loop range and holding at the sustain cursor. Points must be set in
 * ascending index order, because setPoint resets every later point.
 */
package unnamed;

public final class Envelope {
   private int[] times;
   private int[] values;
   public boolean looped;
   private int cursor;
   public boolean sustain;
   private int loopStart;
   private int loopEnd;

   /**
    * Example: times {0, 10}, values {0, 100}, time 5 gives segment 0, span 10, slope (100 << 15) /
    * 10 = 327680, and (5 * 327680 >> 15) + 0 = 50.
    */
   public int valueAt(int time) {
      int lastValue = this.values[this.times.length - 1];
      if (time < this.times[this.times.length - 1]) {
         int segment = 0;

         // Keeps the last breakpoint at or before time; with at least two points, time below the
         // final time keeps segment + 1 a valid index.
         for(int index = 1; index < this.times.length; ++index) {
            if (this.times[index] <= time) {
               segment = index;
            }
         }

         // linear interpolation in 17.15 fixed point
         int span = this.times[segment + 1] - this.times[segment];
         int slope = ((this.values[segment + 1] - this.values[segment]) << 15) / span;
         return ((time - this.times[segment]) * slope >> 15) + this.values[segment];
      } else {
         return lastValue;
      }
   }

   public void printTable() {
      for(int index = 0; index < this.times.length; ++index) {
         System.out.println(new StringBuilder(String.valueOf(this.times[index])).append(ModelCuboid.decodeString("")).append(this.values[index]).toString());
      }

      for(int time = 0; time < 222; ++time) {
         System.out.print(new StringBuilder(String.valueOf(this.valueAt(time))).append(Localization.decryptString("")).toString());
      }

   }

   /**
    * Stores the clamped point's time, not its index, as the sustain position that nextIndex
    * compares against.
    */
   public void setCursor(int index) {
      if (index < 0) {
         index = 0;
      }

      if (index >= this.times.length) {
         index = this.times.length - 1;
      }

      this.cursor = this.times[index];
   }

   public void setPoint(int index, int time, int value) {
      if (index >= 0 && index < this.times.length) {
         if (index == 0) {
            time = 0;
         }

         if (index > 0) {
            // A time below its predecessor is treated as wrapped past 256, so a predecessor of 200
            // and a time of 10 give 266; a time that is still not later is forced to the
            // predecessor plus 1.
            if (time < this.times[index - 1]) {
               time += 256;
            }

            if (time <= this.times[index - 1]) {
               System.out.println(new StringBuilder(ModelCuboid.decodeString("")).append(time).append(Localization.decryptString("")).append(this.times[index - 1]).append(ModelCuboid.decodeString("")).toString());
               time = this.times[index - 1] + 1;
            }
         }

         this.times[index] = time;
         this.values[index++] = value;

         // Every later point is reset to consecutive times with value 0, so setPoint(1, 5, 100) on
         // three points gives times {0, 5, 6} and values {0, 100, 0}.
         for(int next = index; next < this.times.length; ++next) {
            this.times[index] = this.times[index - 1] + 1;
            this.values[index++] = 0;
         }

      }
   }

   /**
    * position is a time, compared with the loop and cursor times; the sustain hold is checked
    * after the loop wrap, so it wins when both apply.
    */
   public int nextIndex(int position, boolean held) {
      ++position;
      if (this.looped && position >= this.loopEnd) {
         position = this.loopStart;
      }

      if (this.sustain && held && position >= this.cursor) {
         position = this.cursor;
      }

      return position;
   }

   public Envelope() {
      this.init(1);
   }

   /**
    * XORs each character with one of two keys, alternating from the last character backwards, so
    * the result has the same length as the input.
    */
   public static String decryptString(String encrypted) {
      int seed = 4 << 4 ^ (3 ^ 5) << 1;
      int length = encrypted.length();
      char[] chars = new char[length];
      int secondKey = 5 << 4 ^ (2 << 2 ^ 3);
      int index = length - 1;
      int firstKey = (3 ^ 5) << 4 ^ 3;

      // walk backwards, alternating between the two keys
      while (index >= 0) {
         chars[index] = (char)(encrypted.charAt(index) ^ firstKey);
         index--;
         if (index < 0) {
            break;
         }

         chars[index] = (char)(encrypted.charAt(index) ^ secondKey);
         index--;
      }

      return new String(chars);
   }

   /**
    * Stores the times of the clamped points rather than their indices; an invalid end collapses
    * the range to the start point.
    */
   public void setLoopRange(int start, int end) {
      if (start < 0) {
         start = 0;
      }

      if (start >= this.times.length) {
         start = this.times.length - 1;
      }

      if (end < start || end >= this.times.length) {
         end = start;
      }

      this.loopStart = this.times[start];
      this.loopEnd = this.times[end];
   }

   /**
    * Leaves times 0, 1, ..., size - 1 with every value 0, through setPoint's reset of later
    * points.
    */
   public void init(int size) {
      if (size <= 0) {
         size = 1;
      }

      this.times = new int[size];
      this.values = new int[size];
      this.setPoint(0, 0, 0);
   }
}

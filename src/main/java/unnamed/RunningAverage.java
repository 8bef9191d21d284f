package unnamed;

public final class RunningAverage {
   
   /**
    * Initializes a new instance of the <code>RunningAverage</code> class with
    * the specified total, count, and average.
    * @param total the sum of all of the samples in the data set
    * @param count the number of samples in the data set
    * @param average the average of the samples in the data set
    */
   private RunningAverage(long total, int count, double average) 
   {
      this.total = total;
      this.count = count;
      this.average = average;
   }

   /**
    * Same as the private constructor; the last argument is ignored.
    */
   public RunningAverage(long total, int count, double average, Object ignored)
   {
      this(total, count, average);
   }
   
   /**
    * Returns a new <code>RunningAverage</code> with the given sample added.
    * @param sample the sample data value to add
    */
   public RunningAverage addSample(long sample) 
   {
      long newTotal = total + sample;
      int newCount = count + 1;
      return new RunningAverage(
         newTotal,
         newCount,
         (double) newTotal / newCount);
   }

   /**
    * Returns a <code>String</code> that contains a representation of this
    * <code>RunningAverage</code> object.
    * @return a <code>String</code> that contains a representation of this
    *    <code>RunningAverage</code> object
    */
   @Override
   public String toString() {

      StringBuilder buffer = new StringBuilder(ListHolder.decodeString(EMPTY_TEXT));
      
      buffer.append(total);
      buffer.append(IntVec3.decryptString(EMPTY_TEXT));
      buffer.append(count);
      buffer.append(ListHolder.decodeString(EMPTY_TEXT));
      buffer.append(average);
      buffer.append('}');

      return buffer.toString();
   }

   /**
    * Returns the sum of all of the samples in this data set.
    * @return the sum of all of the samples in this data set
    */
   public long getTotal() {
      return total;
   }

   /**
    * Returns the number of samples in this data set.
    * @return the number of samples in this data set
    */
   public int getCount() {
      return count;
   }

   /**
    * Returns the sum of all of the samples in the given data set.
    * @return the sum of all of the samples in the given data set
    */
   public static long totalOf(RunningAverage runningAverage) {
	   return runningAverage.total;
   }
   public static int countOf(RunningAverage runningAverage) {
	return runningAverage.count;
   }

   private final long total;
   private final int count;
   private final double average;

// private members

private static final String EMPTY_TEXT = "";
}

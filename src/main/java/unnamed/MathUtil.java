package unnamed;

import java.math.BigInteger;

public final class MathUtil extends MathHelper {
   public static BigInteger bigFactorial(int value) {
      if (value != 0 && BigInteger.valueOf((long)value) != BigInteger.ZERO) {
         return BigInteger.valueOf((long)value).multiply(bigFactorial(value - 1));
      } else {
         return BigInteger.ONE;
      }
   }

   public static float average(float... values) {
      double sum = 0.0D;
      float result = 0.0F;
      float[] array = values;
      int index = 0;

      for(int length = array.length; index < length; ++index) {
         float value = array[index];
         sum += (double)value;
      }

      result = (float)(sum / (double)values.length);
      return result;
   }

   public static long longFactorial(long value) {
      return value == 0L ? 1L : value * longFactorial(value - 1L);
   }

   public static double euclideanDistance(double[] from, double[] to) {
      if (from.length != to.length) {
         return Double.NaN;
      } else if (from.length <= 0) {
         return Double.NaN;
      } else {
         double sum = 0.0D;
         double[] array = from;
         int index = 0;

         for(int length = array.length; index < length; ++index) {
            double start = array[index];
            double delta = to[index] - start;
            sum += Math.pow(delta, 2.0D);
         }

         double result = Math.sqrt(sum);
         return result;
      }
   }

   // XOR-decodes the text from its last character backwards, alternating two keys
   public static String unscrambleText(String text) {
      byte firstKey = (byte)(5 << 3 ^ 1);
      byte secondKey = (byte)(5 << 4 ^ 3);
      int length = text.length();
      char[] chars = new char[length];
      int index = length - 1;

      decode:
      while(true) {
         while(true) {
            if (index < 0) {
               break decode;
            }

            int current = index--;
            char decoded = (char)(text.charAt(current) ^ firstKey);
            chars[current] = decoded;
            if (index < 0) {
               break decode;
            }

            current = index--;
            decoded = (char)(text.charAt(current) ^ secondKey);
            chars[current] = decoded;
         }
      }

      String result = new String(chars);
      return result;
   }

   public static float factorial(float value) {
      return value == 0.0F ? 1.0F : value * factorial(value - 1.0F);
   }

   public static long average(long... values) {
      long sum = 0L;
      long result = 0L;
      long value = (long)0;
      long[] array = values;
      int index = 0;

      for(int length = array.length; index < length; ++index) {
         value = array[index];
         sum += value;
      }

      result = sum / (long)values.length;
      return result;
   }

   public static double factorial(double value) {
      return value == 0.0D ? 1.0D : value * factorial(value - 1.0D);
   }

   @Deprecated
   public static float absDiff(float first, float second) {
      float result = Math.abs(second - first);
      return result;
   }

   @Deprecated
   public static float distance2D(float x1, float y1, float x2, float y2) {
      float result = (float)Math.hypot((double)(x2 - x1), (double)(y2 - y1));
      return result;
   }

   @Deprecated
   public static double absDiff(double first, double second) {
      double result = Math.abs(second - first);
      return result;
   }

   public static double average(double... values) {
      double sum = 0.0D;
      double result = 0.0D;
      double value = (double)0;
      double[] array = values;
      int index = 0;

      for(int length = array.length; index < length; ++index) {
         value = array[index];
         sum += value;
      }

      result = sum / (double)values.length;
      return result;
   }

   @Deprecated
   public static double distance2D(double x1, double y1, double x2, double y2) {
      double result = Math.hypot(x2 - x1, y2 - y1);
      return result;
   }

   @Deprecated
   public static int absDiff(int first, int second) {
      int result = Math.abs(second - first);
      return result;
   }

   @Deprecated
   public static int distance2D(int x1, int y1, int x2, int y2) {
      int result = (int)Math.hypot((double)(x2 - x1), (double)(y2 - y1));
      return result;
   }

   public static int average(int... values) {
      double sum = 0.0D;
      int result = 0;
      int value = (int)0;
      int[] array = values;
      int index = 0;

      for(int length = array.length; index < length; ++index) {
         value = array[index];
         sum += (double)value;
      }

      result = (int)(sum / (double)values.length);
      return result;
   }

   @Deprecated
   public static long absDiff(long first, long second) {
      long result = Math.abs(second - first);
      return result;
   }

   @Deprecated
   public static long distance2D(long x1, long y1, long x2, long y2) {
      long result = (long)Math.hypot((double)(x2 - x1), (double)(y2 - y1));
      return result;
   }

   @Deprecated
   public static float distance3D(float x1, float y1, float z1, float x2, float y2, float z2) {
      float result = (float)Math.sqrt((double)((float)Math.pow((double)(x2 - x1), (double)2.0F) + (float)Math.pow((double)(y2 - y1), (double)2.0F) + (float)Math.pow((double)(z2 - z1), (double)2.0F)));
      return result;
   }

   @Deprecated
   public static double distance3D(double x1, double y1, double z1, double x2, double y2, double z2) {
      double result = Math.sqrt(Math.pow(x2 - x1, 2.0D) + Math.pow(y2 - y1, 2.0D) + Math.pow(z2 - z1, 2.0D));
      return result;
   }

   @Deprecated
   public static int distance3D(int x1, int y1, int z1, int x2, int y2, int z2) {
      int result = (int)Math.sqrt((double)((int)Math.pow((double)(x2 - x1), (double)2.0F) + (int)Math.pow((double)(y2 - y1), (double)2.0F) + (int)Math.pow((double)(z2 - z1), (double)2.0F)));
      return result;
   }

   @Deprecated
   public static long distance3D(long x1, long y1, long z1, long x2, long y2, long z2) {
      long result = (long)Math.sqrt((double)((long)Math.pow((double)(x2 - x1), (double)2.0F) + (long)Math.pow((double)(y2 - y1), (double)2.0F) + (long)Math.pow((double)(z2 - z1), (double)2.0F)));
      return result;
   }

   public static float euclideanDistance(float[] from, float[] to) {
      if (from.length != to.length) {
         return Float.NaN;
      } else if (from.length <= 0) {
         return Float.NaN;
      } else {
         float sum = 0.0F;
         float[] array = from;
         int index = 0;

         for(int length = array.length; index < length; ++index) {
            float start = array[index];
            double squared = Math.pow((double)(to[index] - start), 2.0D);
            sum = (float)((double)sum + squared);
         }

         sum = (float)Math.sqrt((double)sum);
         return sum;
      }
   }

   public static int euclideanDistance(int[] from, int[] to) {
      if (from.length != to.length) {
         return -1;
      } else if (from.length <= 0) {
         return -1;
      } else {
         int sum = 0;
         int[] array = from;
         int index = 0;

         for(int length = array.length; index < length; ++index) {
            int start = array[index];
            double squared = Math.pow((double)(to[index] - start), 2.0D);
            sum += (int)squared;
         }

         sum = (int)Math.sqrt((double)sum);
         return sum;
      }
   }

   public static long euclideanDistance(long[] from, long[] to) {
      if (from.length != to.length) {
         return -1L;
      } else if (from.length <= 0) {
         return -1L;
      } else {
         long sum = 0L;
         long[] array = from;
         int index = 0;

         for(int length = array.length; index < length; ++index) {
            long start = array[index];
            double squared = Math.pow((double)(to[index] - start), 2.0D);
            sum = (long)((double)sum + squared);
         }

         sum = (long)Math.sqrt((double)sum);
         return sum;
      }
   }
}

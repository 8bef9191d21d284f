/*
 * Turns elapsed time into whole ticks and a fractional remainder for a fixed-rate update loop;
 * callers call update once per frame and then read ticks and fraction. update compares
 * DrawContext.getSystemTime deltas with System.nanoTime milliseconds to keep a smoothed ratio
 * between the two clocks. That ratio scales the nanoTime step, and the scaled steps accumulate
 * into ticks.
 */
package unnamed;

public final class TickTimer {
   private long lastTime;
   public float speed = 1.0F;
   private long elapsedMs;
   private double smoothing = 1.0D;
   private long lastSampleMs;
   public float scale;
   private double lastSampleSec;
   public int ticks;
   public float accumulator;
   public float fraction;
   private static final String EMPTY = "";

   // XORs the characters from the end backwards, alternating two keys
   public static String decrypt(String encoded) {
      int seed = (3 ^ 5) << 4 ^ (2 << 2 ^ 1);
      int length = encoded.length();
      char[] chars = new char[length];
      int pairKey = 4 << 4 ^ 3 << 1;
      int index;
      int cursor = index = length - 1;
      int tailKey = 1 << 3 ^ 4;

      for(; cursor >= 0; cursor = index) {
         int position = index;
         char current = encoded.charAt(position);
         --index;
         chars[position] = (char)(current ^ tailKey);
         if(index < 0) {
            break;
         }

         int previous = index;
         --index;
         chars[previous] = (char)(encoded.charAt(previous) ^ pairKey);
      }

      return new String(chars);
   }

   /**
    * scale is ticks per second of step at speed 1, so a scale of 20 gives about 20 ticks per
    * second.
    */
   public TickTimer(float scale) {
      this.scale = scale;
      this.lastTime = DrawContext.getSystemTime();
      this.lastSampleMs = System.nanoTime() / 1000000L;
   }

   public void update() {
      long now;
      long delta = (now = DrawContext.getSystemTime()) - this.lastTime;
      long nowMs;
      double nowSec = (double)(nowMs = System.nanoTime() / 1000000L) / 1000.0D;
      // A jump of more than a second, or backwards, resets lastSampleSec to now, so this call
      // gives a step of 0 and no ticks.
      if(delta > 1000L || delta < 0L) {
         this.lastSampleSec = nowSec;
      } else {
         this.elapsedMs += delta;
         // About once per second of system time, the system-clock ratio moves smoothing 20% of the
         // way: 1010 system ms over 1000 nanoTime ms gives a ratio of 1.01 and moves smoothing
         // from 1.0 to 1.002.
         if(this.elapsedMs > 1000L) {
            long sampleMs = nowMs - this.lastSampleMs;
            double ratio = (double)this.elapsedMs / (double)sampleMs;
            this.smoothing += 0.20000000298023224D * (ratio - this.smoothing);
            this.lastSampleMs = nowMs;
            this.elapsedMs = 0L;
         }

         if(this.elapsedMs < 0L) {
            this.lastSampleMs = nowMs;
         }
      }

      this.lastTime = now;
      // Clamped to between 0 and 1 second, so a long stall adds at most one second's worth of
      // ticks.
      double step = (nowSec - this.lastSampleSec) * this.smoothing;
      this.lastSampleSec = nowSec;
      if(step < 0.0D) {
         step = 0.0D;
      }

      if(step > 1.0D) {
         step = 1.0D;
      }

      // With an accumulator of 0.5 and a step of 0.05 at scale 20, the accumulator becomes 1.5,
      // giving 1 tick and leaving 0.5; ticks above 10 are dropped, not carried forward.
      this.accumulator = (float)((double)this.accumulator + step * (double)this.speed * (double)this.scale);
      this.ticks = (int)this.accumulator;
      this.accumulator -= (float)this.ticks;
      if(this.ticks > 10) {
         this.ticks = 10;
      }

      this.fraction = this.accumulator;
   }
}

/*
 * Tracks world time for one player and, once total time passes a fixed mark, blocks item use,
 * block placement, breaking and digging. Each tick it works out a 1-based day number, sends a
 * one-off packet, and sends timed packets and messages. It also sets the night flag that the
 * interaction overrides read. The night ticks counted by tick are spent by sendWarningIfNeeded,
 * which resets them whenever it sends a warning.
 */
package unnamed;

public final class DaylightEventTracker extends Navigator {
   private boolean isNight;
   private int darknessTicks;
   private boolean introShown;
   private int tickCount;
   private static final String EMPTY = "";

   public DaylightEventTracker(ServerLevel world) {
      super(world);
   }

   @Override
   public void tick() {
      super.tick();
      ++this.tickCount;
      long time = this.world.getWorldTime();
      // Days count from 1, so time 30000 gives 30000/24000 + 1 = day 2.
      long day = time / 24000L + 1L;
      // Sent once per tracker, on the first tick after more than 20 ticks have passed.
      if(!this.introShown && this.tickCount > 20) {
         this.introShown = true;
         this.entity.connection.sendPacket(new LevelGainPacket(5, 0.0F));
      }

      // Compared against total time, not time of day, so this holds from 120501 on, which is just
      // past 500 into day 6 (5*24000 + 500).
      this.isNight = time > 120500L;
      if(this.isNight) {
         ++this.darknessTicks;
      }

      // Fires at time of day 500. Because this branch comes first, the day-1 checks below never
      // see that tick.
      if(time % 24000L == 500L) {
         if(day <= 6L) {
            this.entity.sendMessage(new FormattedText((new StringBuilder(FontStyle.decodeString(""))).append(day).toString()));
         }
      } else if(day == 1L) {
         // These are absolute times on day 1, so each of the three packets goes out once, in this
         // order.
         if(time == 100L) {
            this.entity.connection.sendPacket(new LevelGainPacket(5, 101.0F));
         } else if(time == 175L) {
            this.entity.connection.sendPacket(new LevelGainPacket(5, 102.0F));
         } else if(time == 250L) {
            this.entity.connection.sendPacket(new LevelGainPacket(5, 103.0F));
         }
      } else if(day == 5L && time % 24000L == 22000L) {
         this.entity.sendMessage(new FormattedText(GameProfileCodec.unscrambleString("")));
      }

   }

   @Override
   public boolean onUseItem(PlayerEntity3 player, World world, ItemStack4 stack, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
      if(this.isNight) {
         this.sendWarningIfNeeded();
         return false;
      } else {
         return super.onUseItem(player, world, stack, x, y, z, side, hitX, hitY, hitZ);
      }
   }

   @Override
   public boolean tryPlaceBlock(PlayerEntity3 player, World world, ItemStack4 stack) {
      if(this.isNight) {
         this.sendWarningIfNeeded();
         return false;
      } else {
         return super.tryPlaceBlock(player, world, stack);
      }
   }

   @Override
   public boolean breakBlock(int x, int y, int z) {
      // At night this returns false without calling super, and unlike the other overrides it sends
      // no warning.
      return this.isNight?false:super.breakBlock(x, y, z);
   }

   @Override
   public void onBlockStartBreak(int x, int y, int z) {
      if(!this.isNight) {
         super.onBlockStartBreak(x, y, z);
      }

   }

   /**
    * Warns only after more than 100 night ticks since the last warning, then restarts the count,
    * so warnings are at least 101 night ticks apart.
    */
   private void sendWarningIfNeeded() {
      if(this.darknessTicks > 100) {
         this.entity.sendMessage(new FormattedText(FontStyle.decodeString("")));
         this.darknessTicks = 0;
      }

   }

   @Override
   public void startDigging(int x, int y, int z, int side) {
      if(this.isNight) {
         this.sendWarningIfNeeded();
      } else {
         super.startDigging(x, y, z, side);
      }

   }
}

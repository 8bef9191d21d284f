package unnamed;

import java.util.List;

public final class AddCommand extends CommandArgs {
   private static final String EMPTY_TEXT = "";

   @Override
   public void apply(TreeContainer target, String[] args) {
      if(args.length > 1) {
         if(args[0].equals(BaseWidget.decodeString(""))) {
            int points;
            if(args[1].equals(Keywords.decodeString(""))) {
               points = 1000;
            } else if(args[1].equals(BaseWidget.decodeString(""))) {
               points = 13000;
            } else {
               points = this.parseAtLeast(target, args[1], 0);
            }

            this.addPoints(target, points);
            this.logMessage(target, this, Keywords.decodeString(""), points);
            return;
         }

         if(args[0].equals("add")) {
            int points = this.parseAtLeast(target, args[1], 0);
            this.pointsChange(target, points);
            this.logMessage(target, this, BaseWidget.decodeString(""), points);
            return;
         }
      }

      throw new FormattedException2(Keywords.decodeString(""));
   }

   @Override
   public String getLabelFor(TreeContainer restrictions) {
      return BaseWidget.decodeString("");
   }

   // Sets every account to the given value
   public void addPoints(TreeContainer sender, int start) {
      for(int count = 0; count < CacheManager.getInstance().levels.length; ++count) {
         ServerLevel account = CacheManager.getInstance().levels[count];
         account.setWorldTime(start);
      }
   }

   @Override
   public String getName() {
      return Keywords.decodeString("");
   }

   @Override
   public int getArgCount() {
      return 2;
   }

   // Adds the given delta to every account's current value
   public void pointsChange(TreeContainer sender, int delta) {
      for(int count = 0; count < CacheManager.getInstance().levels.length; ++count) {
         ServerLevel account = CacheManager.getInstance().levels[count];
         long value = account.getWorldTime();
         account.setWorldTime(value + (long)delta);
      }
   }

   @Override
   public List getListFor(TreeContainer sender, String[] args) {
      return args.length == 1?this.filterByPrefix(args, BaseWidget.decodeString(""), "add"):(args.length == 2 && args[0].equals(Keywords.decodeString(""))?this.filterByPrefix(args, BaseWidget.decodeString(""), Keywords.decodeString("")):null);
   }
}

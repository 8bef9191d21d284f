/*
 * Broadcasts a message built from the command arguments through the player list, together with the
 * sender's name, and offers player names as completions. apply turns the whole argument array into
 * one text component and throws when called with no arguments.
 */
package unnamed;

import java.util.List;

public final class CommandHelp extends CommandArgs {
   private static final String EMPTY = "";

   @Override
public int getArgCount() {
      return 0;
   }

   @Override
public List getListFor(TreeContainer sender, String[] args) {
      return filterByPrefix(args, CacheManager.getInstance().getPlayerNames());
   }

   @Override
public String getName() {
      return Point2.decodeString("");
   }

   @Override
public void apply(TreeContainer sender, String[] args) {
      if(args.length > 0) {
         // Arguments from index 0 onward are combined, and the last flag is whether the sender has
         // tag 1 under the decoded key.
         TextComponent message = buildComponent(sender, args, 0, sender.containsTag(1, DistanceComparator3.decodeString("")));
         CacheManager.getInstance().getPlayerList().broadcastMessage(new FormattedText(Point2.decodeString(""), sender.getSenderName(), message));
      } else {
         throw new FormattedException2(DistanceComparator3.decodeString(""));
      }
   }

   @Override
public String getLabelFor(TreeContainer sender) {
      return Point2.decodeString("");
   }
}

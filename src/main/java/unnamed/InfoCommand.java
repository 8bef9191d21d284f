/*
 * Provides a command that reports either the banned IP list or the banned player list held by the
 * shared CacheManager player list. Each run adds two children to the given container: a count line
 * and a line of the joined names. The first argument chooses which list is shown, and completion
 * offers two fixed choices for that argument. The command is refused when both lists are disabled.
 */
package unnamed;

import java.util.List;

public final class InfoCommand extends CommandArgs {
   private static final String EMPTY_TEXT = "";

   @Override
   public String getName() {
      return ChunkSection2.decodeString("");
   }

   @Override
   public void apply(TreeContainer container, String[] args) {
      // Any input other than the one matching keyword, including no arguments at all, falls
      // through to the IP list.
      if (args.length < 1 || !args[0].equalsIgnoreCase(RectRenderer.decode(""))) {
         container.addChild(new FormattedText(RectRenderer.decode(""), CacheManager.getInstance().getPlayerList().getBannedIPs().getNames().length));
         container.addChild(new NamedNode(this.joinValues(CacheManager.getInstance().getPlayerList().getBannedIPs().getNames())));
      } else {
         container.addChild(new FormattedText(ChunkSection2.decodeString(""), CacheManager.getInstance().getPlayerList().getBannedPlayers().getNames().length));
         container.addChild(new NamedNode(this.joinValues(CacheManager.getInstance().getPlayerList().getBannedPlayers().getNames())));
      }
   }

   @Override
   public String getLabelFor(TreeContainer container) {
      return ChunkSection2.decodeString("");
   }

   @Override
   public boolean canUse(TreeContainer container) {
      // Both lists must be disabled for a refusal; if either one is enabled the base class
      // decides.
      if (!CacheManager.getInstance().getPlayerList().getBannedPlayers().isEnabled() && !CacheManager.getInstance().getPlayerList().getBannedIPs().isEnabled()) {
         return false;
      } else {
         return super.canUse(container);
      }
   }

   @Override
   public List getListFor(TreeContainer container, String[] args) {
      // Only the first argument is completed; any other argument count yields null rather than an
      // empty list.
      return args.length == 1 ? this.filterByPrefix(args, RectRenderer.decode(""), ChunkSection2.decodeString("")) : null;
   }

   @Override
   public int getArgCount() {
      return 3;
   }
}

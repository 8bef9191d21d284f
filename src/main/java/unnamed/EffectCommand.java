/*
 * Implements a chat command that clears, removes or applies a status effect on one player. apply
 * resolves the first argument to a player, then either clears every effect or parses an effect id
 * with an optional duration and fourth argument, checking the id against Potion.potionTypes before
 * changing the player and logging the result. The other methods feed argument completion with
 * player names for the first argument.
 */
package unnamed;

import java.util.List;

public final class EffectCommand extends CommandArgs {
   @Override
   public String getName() {
      return iiiiiiiIIIii.XenoniiIIIiiIiIiI("");
   }

   @Override
   public String getLabelFor(TreeContainer icommandsender) {
      return iiIiIiiIIIIi.XenoniiIIIiiIiIiI("");
   }

   @Override
   public void apply(TreeContainer icommandsender, String[] astring) {
      // Both the player and an effect id or clearing keyword are required, so fewer than two
      // arguments throws.
      if (astring.length < 2) {
         throw new FormattedException2(iiiiiiiIIIii.XenoniiIIIiiIiIiI(""));
      } else {
         ServerPlayer entityplayer = resolveCommand(icommandsender, astring[0]);
         if (astring[1].equals(iiIiIiiIIIIi.XenoniiIIIiiIiIiI(""))) {
            if (entityplayer.getTrackedEffects().isEmpty()) {
               throw new FormattedException(iiiiiiiIIIii.XenoniiIIIiiIiIiI(""), entityplayer.getName());
            }

            entityplayer.clearEffects();
            logMessage(icommandsender, this, iiIiIiiIIIIi.XenoniiIIIiiIiIiI(""), entityplayer.getName());
         } else {
            // The id is parsed with a minimum of 1. j is the duration handed to the effect, k the
            // duration as typed and l the fourth argument, with defaults of 600, 30 and 0.
            int i = parseAtLeast(icommandsender, astring[1], 1);
            int j = 600;
            int k = 30;
            int l = 0;
            if (i >= 0 && i < Potion.potionTypes.length && Potion.potionTypes[i] != null) {
               if (astring.length >= 3) {
                  k = parseIntInRange(icommandsender, astring[2], 0, 1000000);
                  // Non-instant effects multiply the typed value by 20, so 10 becomes 200, while
                  // instant effects use it unchanged.
                  if (Potion.potionTypes[i].isInstant()) {
                     j = k;
                  } else {
                     j = k * 20;
                  }
               } else if (Potion.potionTypes[i].isInstant()) {
                  j = 1;
               }

               if (astring.length >= 4) {
                  l = parseIntInRange(icommandsender, astring[3], 0, 255);
               }

               // Only an explicit duration of 0 reaches here, since the default is 30. It removes
               // the effect and throws if the player does not have it active.
               if (k == 0) {
                  if (!entityplayer.hasEffectActive(i)) {
                     throw new FormattedException(iiIiIiiIIIIi.XenoniiIIIiiIiIiI(""), new FormattedText(Potion.potionTypes[i].getName()), entityplayer.getName());
                  }

                  entityplayer.removeEffectById(i);
                  logMessage(icommandsender, this, iiiiiiiIIIii.XenoniiIIIiiIiIiI(""), new FormattedText(Potion.potionTypes[i].getName()), entityplayer.getName());
               } else {
                  ItemStack2 potioneffect = new ItemStack2(i, j, l);
                  entityplayer.addEffect(potioneffect);
                  logMessage(icommandsender, this, iiIiIiiIIIIi.XenoniiIIIiiIiIiI(""), new FormattedText(potioneffect.getName()), i, l, entityplayer.getName(), k);
               }
            } else {
               throw new FormattedDetail(iiiiiiiIIIii.XenoniiIIIiiIiIiI(""), i);
            }
         }
      }
   }

   /**
    * Completion candidates come from CacheManager's player-name list.
    */
   public String[] getCommandNames() {
      return CacheManager.getInstance().getPlayerNames();
   }

   @Override
   public int getArgCount() {
      return 2;
   }

   @Override
   public boolean hasArgument(String[] astring, int i) {
      return i == 0;
   }

   @Override
   public List getListFor(TreeContainer icommandsender, String[] astring) {
      // Suggestions are offered only while the first argument is being typed; otherwise this
      // returns null.
      return astring.length == 1 ? filterByPrefix(astring, this.getCommandNames()) : null;
   }
}

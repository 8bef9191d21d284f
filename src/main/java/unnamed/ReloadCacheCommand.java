/*
 * Saves server state. It reports a start message, saves all player data, then saves the chunks of
 * each non-null level. If the first argument equals a decoded keyword, it also calls savePlayers
 * on each level, with messages before and after. A RenderException while saving is reported with
 * its message and ends the command before the final message.
 */
package unnamed;

public final class ReloadCacheCommand extends CommandArgs {

   @Override
   public void apply(TreeContainer icommandsender, String[] astring) {
      CacheManager minecraftserver = CacheManager.getInstance();

      TextComponent itextcomponent = new NamedNode(FontLoader.decryptString(""));
      icommandsender.addChild(itextcomponent);
      // Player data is saved only when a player list exists.
      if (minecraftserver.getPlayerList() != null) {
         minecraftserver.getPlayerList().saveAllPlayerData();
      }

      try {

         for(int i = 0; i < minecraftserver.levels.length; ++i) {
            if (minecraftserver.levels[i] != null) {
               ServerLevel worldserver = minecraftserver.levels[i];
               // The paused flag is cleared so the save runs, then set back, so the level keeps
               // its own setting once the save returns normally.
               boolean disable = worldserver.paused;
               worldserver.paused = false;
               worldserver.saveChunks(true, null);
               worldserver.paused = disable;
            }
         }

         // The length check comes first, so running the command with no arguments skips this
         // branch instead of reading astring[0].
         if (astring.length > 0 && StringCipherA.decodeString("").equals(astring[0])) {
            itextcomponent = new NamedNode(FontLoader.decryptString(""));
            icommandsender.addChild(itextcomponent);

            for(int j = 0; j < minecraftserver.levels.length; ++j) {
               if (minecraftserver.levels[j] != null) {
                  ServerLevel worldserver1 = minecraftserver.levels[j];
                  boolean flag = worldserver1.paused;
                  worldserver1.paused = false;
                  worldserver1.savePlayers();
                  worldserver1.paused = flag;
               }
            }

            itextcomponent = new NamedNode(StringCipherA.decodeString(""));
            icommandsender.addChild(itextcomponent);
         }
      } catch (RenderException ioexception) {
         CommandArgs.logMessage(icommandsender, this, FontLoader.decryptString(""), new Object[]{ioexception.getMessage()});
         return;
      }

      CommandArgs.logMessage(icommandsender, this, StringCipherA.decodeString(""));
   }

   @Override
   public String getName() {
      return FontLoader.decryptString("");
   }

   @Override
   public String getLabelFor(TreeContainer icommandsender) {
      return StringCipherA.decodeString("");
   }
}

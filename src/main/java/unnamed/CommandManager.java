/*
 * One shared instance holds the command list and the module settings, and dispatch routes a typed
 * line to one of them. reset must run before dispatch can match anything: it clears both lists,
 * adds the fixed commands and collects every component of each ModuleRegistry2 entry. dispatch
 * first tries a setting addressed by module name plus setting identifier, then any command alias,
 * and otherwise just appends the line to the log.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CommandManager {
   private static CommandManager instance;
   public char commandPrefix = '.';
   private final List modules = new ArrayList();
   private final List settings = new ArrayList();

   public static CommandManager getInstance() {
      if (instance == null) {
         instance = new CommandManager();
      }

      return instance;
   }

   public List getModules() {
      return this.modules;
   }

   public List getSettings() {
      return this.settings;
   }

   public void reset() {
      this.modules.clear();
      this.settings.clear();
      this.modules.add(new HelpCommand());
      this.modules.add(new ModCommand());
      this.modules.add(new BroadcastCommand());
      this.modules.add(new ConfigCommand());
      this.modules.add(new PositionCommand());
      this.modules.add(new WhitelistCommand());
      for (Iterator iterator = ModuleRegistry2.getInstance().getEntries().iterator(); iterator.hasNext();) {
         this.settings.addAll(((ClientModule)iterator.next()).getComponents());
      }
   }

   public boolean dispatch(String message) {
      // Lines shorter than two characters or not starting with commandPrefix go back to the caller
      // as unhandled; every other line returns true, even when nothing matched.
      if (message.length() < 2 || message.charAt(0) != this.commandPrefix) {
         return false;
      }

      // Splitting on runs of spaces turns ".Mod  speed 3" into ["Mod","speed","3"], giving label
      // "mod".
      String[] words = message.substring(1).trim().split(" +");
      String label = words[0].toLowerCase();
      if (words.length > 1) {
         for (Iterator iterator = this.settings.iterator(); iterator.hasNext();) {
            LoggableComponent component = (LoggableComponent)iterator.next();
            // Spaces are removed from the module name before comparing, so a module named "My
            // Module" matches label "mymodule"; the component gets the words after the setting
            // identifier.
            if (component.getParent().getName().replace(" ", "").equalsIgnoreCase(label)
                  && component.getIdentifier().equalsIgnoreCase(words[1])) {
               component.dispatch(message.substring(1), copyFrom(words, 2));
               return true;
            }
         }
      }

      for (Iterator iterator = this.modules.iterator(); iterator.hasNext();) {
         Command command = (Command)iterator.next();
         String[] aliases = command.getIdentifier();
         for (int i = 0; i < aliases.length; ++i) {
            if (aliases[i].equalsIgnoreCase(label)) {
               command.execute(message.substring(1), copyFrom(words, 1));
               return true;
            }
         }
      }

      ClientLauncher.getInstance().appendLog(message);
      return true;
   }

   private static String[] copyFrom(String[] words, int start) {
      String[] rest = new String[Math.max(0, words.length - start)];
      // copyFrom(words, 2) on three words gives a one-element array, and a start past the end
      // gives an empty array instead of throwing.
      System.arraycopy(words, Math.max(0, Math.min(start, words.length)), rest, 0, rest.length);
      return rest;
   }
}

/*
 * Base for chat commands: each has one or more identifiers to match and a hidden flag, and execute
 * runs processCommand, which subclasses fill in. Every output path, message, reply or error alike,
 * ends in logMessage, which appends to the ClientLauncher log, and error handling also prints
 * usage when the subclass supplies one.
 */
package unnamed;

public abstract class Command extends StringDecoder4 {
   protected final DrawContext mc = DrawContext.getInstance();
   private final String[] identifier;
   private final boolean hidden;

   public Command(String... identifier) {
      this(identifier, false);
   }

   public Command(String[] identifier, boolean hidden) {
      this.identifier = identifier;
      this.hidden = hidden;
   }

   public String[] getIdentifier() {
      return this.identifier;
   }

   public boolean isHidden() {
      return this.hidden;
   }

   public String getName() {
      return null;
   }

   public String getDescription() {
      return null;
   }

   public String getUsage() {
      return null;
   }

   public void execute(String alias, String[] args) {
      this.processCommand(alias, args);
   }

   public void processCommand(String alias, String[] args) {
   }

   public void logMessage(String message) {
      ClientLauncher.getInstance().appendLog(message);
   }

   public void sendMessage(String message) {
      this.logMessage(message);
   }

   public void reply(String message) {
      this.logMessage(message);
   }

   public void printUsage() {
      String usage = this.getUsage();
      if (usage != null) {
         // The first identifier is used as the main name, so a command "help" with usage "<page>"
         // prints ".help <page>" under the default prefix; a null usage prints nothing.
         this.logMessage(CommandManager.getInstance().commandPrefix + this.identifier[0] + " " + usage);
      }
   }

   public void sendUsage() {
      this.printUsage();
   }

   public void showUsage() {
      this.printUsage();
   }

   public void logError(Exception e) {
      // The message is the exception's simple class name and its message, so an
      // IllegalArgumentException with message "x" logs "IllegalArgumentException: x".
      this.logMessage(e.getClass().getSimpleName() + ": " + e.getMessage());
      this.printUsage();
   }

   public void handleError(Exception e) {
      this.logError(e);
   }

   public void handleException(Exception e) {
      this.logError(e);
   }
}

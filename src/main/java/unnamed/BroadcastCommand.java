/*
 * Each run flips the shared EventBus's enabled state and sets the command prefix from it: 46 while
 * the bus is enabled, otherwise a character from the arguments. It also switches a
 * ConfigurableItem off, or back on if this command switched it off on an earlier run.
 */
package unnamed;

public final class BroadcastCommand extends Command {
   private boolean wasToggled;

   @Override
   public String getName() {
      return CommandText.decryptString("");
   }

   @Override
   public String getUsage() {
      return AudioStream.unscramble("");
   }

   @Override
   public void execute(String label, String[] args) {
      // Default prefix, char 35 ('#'), used when no argument is given; only the first character of
      // args[0] is read.
      char prefix = 35;
      if (args.length >= 1) {
         prefix = args[0].charAt(0);
      }

      boolean enabled = EventBus.getInstance().isEnabled();
      EventBus.getInstance().setEnabled(!enabled);
      CommandManager.getInstance().commandPrefix = EventBus.getInstance().isEnabled() ? 46 : prefix;
      if (ModuleRegistry2.getInstance().getItemOfClass(ConfigurableItem.class).isActive()) {
         ModuleRegistry2.getInstance().getItemOfClass(ConfigurableItem.class).setActive(false);
         // The flag records that this command turned the item off, so the next run with the item
         // inactive turns it back on and clears the flag.
         this.wasToggled = true;
      } else if (this.wasToggled) {
         ModuleRegistry2.getInstance().getItemOfClass(ConfigurableItem.class).setActive(true);
         this.wasToggled = false;
      }

      // The text is chosen from enabled, the state before the flip, so it describes the change
      // that was just made.
      this.sendMessage(new StringBuilder(AudioStream.unscramble("")).append(enabled ? CommandText.decryptString("") : AudioStream.unscramble("")).append(CommandText.decryptString("")).append(CommandManager.getInstance().commandPrefix).toString());
      if (enabled) {
         this.sendMessage(AudioStream.unscramble(""));
         // Scheduled only when the bus has just been turned off; the callback does nothing if the
         // world or player is null by then.
         TickTimer2.scheduleCallback(5000L, new Callback() {
            @Override
            public void run() {
               DrawContext client = DrawContext.getInstance();
               if (client.world != null && client.player != null) {
                  client.playerController.getHandler().update();
               }
            }
         });
      }

   }

   public BroadcastCommand() {
      super(CommandText.decryptString(""), AudioStream.unscramble(""));
   }
}

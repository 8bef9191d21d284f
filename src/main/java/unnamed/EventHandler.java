/*
 * Toggles the player under the mouse cursor in EntryRegistry when an IdHolder event with value 2
 * arrives, provided the DrawContext target has anchor NONE and is a PlayerEntity3. One shared
 * instance must be registered on EventBus to receive these events.
 */
package unnamed;

public final class EventHandler implements Marker2 {
   private static EventHandler instance;
   private DrawContext colors = DrawContext.getInstance();

   public void register() {
      EventBus.getInstance().register(this);
   }

   @Experimental
   public void onEvent(IdHolder event) {
      if (event.getValue() == 2) {
         if (this.colors.objectMouseOver != null && this.colors.objectMouseOver.anchor == Anchor.NONE && this.colors.objectMouseOver.sprite instanceof PlayerEntity3) {
            // toggle the targeted player in the registry
            if (EntryRegistry.isRegistered(this.colors.objectMouseOver.sprite.getName())) {
               EntryRegistry.unregister(this.colors.objectMouseOver.sprite.getName());
               return;
            }

            // The player's name serves as both key and value.
            EntryRegistry.register(this.colors.objectMouseOver.sprite.getName(), this.colors.objectMouseOver.sprite.getName());
            return;
         }
      }

   }

   static {
      instance = null;
   }

   public static EventHandler getInstance() {
      // Created on the first call.
      if (instance == null) {
         instance = new EventHandler();
      }

      return instance;
   }
}

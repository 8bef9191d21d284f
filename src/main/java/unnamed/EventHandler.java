package unnamed;

public final class EventHandler implements Marker2 {
   private static EventHandler instance;
   private Colors colors = Colors.getInstance();

   public void register() {
      EventBus.getInstance().register(this);
   }

   @EventTarget
   public void onEvent(IdHolder event) {
      if (event.getValue() == 2) {
         if (this.colors.hitResult != null && this.colors.hitResult.target == EventType.ENTITY && this.colors.hitResult.entity instanceof Player2) {
            // toggle the targeted player in the registry
            if (EntryRegistry.isRegistered(this.colors.hitResult.entity.getName())) {
               EntryRegistry.unregister(this.colors.hitResult.entity.getName());
               return;
            }

            EntryRegistry.register(this.colors.hitResult.entity.getName(), this.colors.hitResult.entity.getName());
            return;
         }
      }

   }

   static {
      instance = null;
   }

   public static EventHandler getInstance() {
      if (instance == null) {
         instance = new EventHandler();
      }

      return instance;
   }
}

package unnamed;

public interface PacketHandler4 {
   boolean isReady();

   void onStateChange(BlockActionHandler oldHandler, BlockActionHandler newHandler);

   void handleRelease(AbstractLayerContainer container, ActionTarget target, ActionContext context) throws LaunchException;

   void handleInteract(AbstractLayerContainer container, ActionTarget target, ActionContext context) throws LaunchException;

   void handleAction(AbstractLayerContainer container, ActionTarget target, int value) throws LaunchException;
}

package unnamed;

public abstract class BaseHandler implements PacketHandler4 {
    private BlockActionHandler actionHandler;

    @Override
    public void handleAction(AbstractLayerContainer container, Graphics2 graphics, int value) throws LaunchException {
    }

    @Override
    public abstract boolean isReady();

    @Override
    public void handleInteract(AbstractLayerContainer container, Graphics2 graphics, Canvas canvas) throws LaunchException {
        this.beforeInteract(container, graphics, canvas);
    }

    public void beforeInteract(AbstractLayerContainer container, Graphics2 graphics, Canvas canvas) throws LaunchException {
    }

    public void afterRelease(AbstractLayerContainer container, Graphics2 graphics, Canvas canvas) throws LaunchException {
    }

    @Override
    public void handleRelease(AbstractLayerContainer container, Graphics2 graphics, Canvas canvas) throws LaunchException {
        this.beforeRelease(container, graphics, canvas);
        this.actionHandler.onInteract(graphics, container, canvas);
        this.afterRelease(container, graphics, canvas);
    }

    public void beforeRelease(AbstractLayerContainer container, Graphics2 graphics, Canvas canvas) throws LaunchException {
    }

    public BaseHandler(BlockActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }
}

package unnamed;

public interface BlockActionHandler
    extends Hook {

    public abstract void onPlace(Graphics2 graphics2d, AbstractLayerContainer layercontainer, int i)
        throws LaunchException;

    public abstract void onBreak(Graphics2 graphics2d, AbstractLayerContainer layercontainer)
        throws LaunchException;

    public abstract void onInteract(Graphics2 graphics2d, AbstractLayerContainer layercontainer, Context context)
        throws LaunchException;

    public abstract void onUse(Graphics2 graphics2d, AbstractLayerContainer layercontainer)
        throws LaunchException;

    public abstract int getPriority();

    public abstract void onTick(Graphics2 graphics2d, AbstractLayerContainer layercontainer)
        throws LaunchException;
}

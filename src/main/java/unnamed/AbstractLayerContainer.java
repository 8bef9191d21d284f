package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public abstract class AbstractLayerContainer implements LayerListener, CompositeSource {

    private HashMap layers;
    private String name;
    private PacketHandler4 leftBranch;
    private PacketHandler4 rightBranch;
    private BlockActionHandler activeLayer;
    private BlockActionHandler pendingLayer;
    private Context target;

    public void attachChildren(int targetHash, PacketHandler4 left, PacketHandler4 right) {
        if (left == null)
            left = new NullHandler();
        if (right == null)
            right = new NullHandler();
        leftBranch = left;
        rightBranch = right;
        this.pendingLayer = getLayer(targetHash);
        if (pendingLayer == null)
            throw new RuntimeException(StringKeys.decodeString("") + targetHash);
        leftBranch.onSwap(activeLayer, pendingLayer);
    }

    @Override
    public final void update(Context context, Event event) throws LaunchException {
        onLayout(context, event);
        if (leftBranch != null) {
            leftBranch.handleInteract(this, context, event);
        } else if (rightBranch != null) {
            rightBranch.handleInteract(this, context, event);
        }
        activeLayer.onInteract(context, this, event);
        if (leftBranch != null) {
            leftBranch.handleRelease(this, context, event);
        } else if (rightBranch != null) {
            rightBranch.handleRelease(this, context, event);
        }
        onUpdate(context, event);
    }

    @Override
    public void onNeighborChanged(int mX, int mY, int mZ) {
        if (hasNoChildren())
            return;
        activeLayer.onNeighborChanged(mX, mY, mZ);
    }

    @Override
    public void onBlockEvent(int mX, int mY, int mZ, int mId) {
        if (hasNoChildren())
            return;
        activeLayer.onBlockEvent(mX, mY, mZ, mId);
    }

    public abstract void onLoad(Context context) throws LaunchException;

    @Override
    public void onBlockLoad(int mX, int mY, int mZ) {
        if (hasNoChildren())
            return;
        activeLayer.onBlockLoad(mX, mY, mZ);
    }

    @Override
    public void onStateChanged(int mState) {
        if (hasNoChildren())
            return;
        activeLayer.onStateChanged(mState);
    }

    @Override
    public void onBlockChanged(int mId) {
        if (hasNoChildren())
            return;
        activeLayer.onBlockChanged(mId);
    }

    public BlockActionHandler getLayer(int targetHash) {
        return (BlockActionHandler) layers.get(new Integer(targetHash));
    }

    public void onChildAttach(Context context, int targetHash) throws LaunchException {
    }

    @Override
    public void onBlockUpdate(int mX, int mY, int mZ, int mId) {
        if (hasNoChildren())
            return;
        activeLayer.onBlockUpdate(mX, mY, mZ, mId);
    }

    @Override
    public void onTick(int mState) {
        if (hasNoChildren())
            return;
        activeLayer.onTick(mState);
    }

    @Override
    public void onNeighborUpdate(int mFlags) {
        if (hasNoChildren())
            return;
        activeLayer.onNeighborUpdate(mFlags);
    }

    public int getDepth() {
        return activeLayer.getPriority();
    }

    @Override
    public void onBlockEventAt(int mX, int mY, int mZ, int mId) {
        if (hasNoChildren())
            return;
        activeLayer.onBlockEventAt(mX, mY, mZ, mId);
    }

    @Override
    public boolean isTerminal() {
        return true;
    }

    @Override
    public void onDispose() {
    }

    @Override
    public boolean isActive() {
        if (hasNoChildren())
            return false;
        return activeLayer.isActive();
    }

    // true while a left or right transition handler is still pending
    private boolean hasNoChildren() {
        return leftBranch != null || rightBranch != null;
    }

    public void attachDefault(int targetHash) {
        attachChildren(targetHash, new NullHandler(), new NullHandler());
    }

    @Override
    public void onConfigure(LayerConfig config) {
    }

    @Override
    public void onInput(int mX, char mValue) {
        if (hasNoChildren())
            return;
        activeLayer.onInput(mX, mValue);
    }

    @Override
    public final void onActivate(Context context, int mId) throws LaunchException {
        onActivateChild(context, mId);
        BlockActionHandler previous;
        if (leftBranch != null) {
            leftBranch.onStateChange(this, context, mId);
            if (!leftBranch.isReady())
                return;
            activeLayer.onLeave(context, this);
            previous = activeLayer;
            activeLayer = pendingLayer;
            pendingLayer = null;
            leftBranch = null;
            if (rightBranch == null)
                activeLayer.onEnter(context, this);
            else
                rightBranch.onSwap(activeLayer, previous);
        }
        if (rightBranch != null) {
            rightBranch.onStateChange(this, context, mId);
            if (!rightBranch.isReady())
                return;
            activeLayer.onEnter(context, this);
            rightBranch = null;
        }
        activeLayer.onDeactivate(context, this, mId);
        onChildAttach(context, mId);
    }

    public AbstractLayerContainer(String name) {
        layers = new HashMap();
        this.name = name;
        activeLayer = new AbstractEventAdapter() {

            @Override
            public void onDeactivate(Context context, AbstractLayerContainer container, int mId) throws LaunchException {
            }

            public void onContainerEvent(AbstractLayerContainer container, Event event) throws LaunchException {
            }

            @Override
            public void onLoad(Context context, AbstractLayerContainer container) throws LaunchException {
            }

            @Override
            public int getPriority() {
                return -1;
            }

            @Override
            public void onInteract(Context context, AbstractLayerContainer container, Event event) throws LaunchException {
            }

        };
    }

    @Override
    public void onRedstone(int mX, char mPower) {
        if (hasNoChildren())
            return;
        activeLayer.onRedstone(mX, mPower);
    }

    @Override
    public void onSignal(int mX) {
        if (hasNoChildren())
            return;
        activeLayer.onSignal(mX);
    }

    @Override
    public void onReset() {
    }

    @Override
    public final void onLoadLayer(Context context) throws LaunchException {
        target = context;
        onLoad(context);
        for (Iterator l = layers.values().iterator(); l.hasNext(); ((BlockActionHandler) l.next()).onLoad(context, this))
            ;
        if (activeLayer != null)
            activeLayer.onEnter(context, this);
    }

    @Override
    public void onTimer(int mId) {
        if (hasNoChildren())
            return;
        activeLayer.onTimer(mId);
    }

    public int countLayers() {
        return layers.keySet().size();
    }

    @Override
    public void onEnable(int mY) {
        if (hasNoChildren())
            return;
        activeLayer.onEnable(mY);
    }

    public void onLayout(Context context, Event event) throws LaunchException {
    }

    public void onActivateChild(Context context, int mId) throws LaunchException {
    }

    public void onUpdate(Context context, Event event) throws LaunchException {
    }

    @Override
    public void onLevelChange(int mState, int mY) {
        if (hasNoChildren())
            return;
        activeLayer.onLevelChange(mState, mY);
    }

    public Context getTarget() {
        return target;
    }

    public void addLayer(BlockActionHandler layer) {
        layers.put(new Integer(layer.getPriority()), layer);
        if (activeLayer.getPriority() == -1)
            activeLayer = layer;
    }

    @Override
    public void onMode(int mY) {
        if (hasNoChildren())
            return;
        activeLayer.onMode(mY);
    }

    @Override
    public void onSpawn(int mX, int mY) {
        if (hasNoChildren())
            return;
        activeLayer.onSpawn(mX, mY);
    }

    @Override
    public void onSeed(int mFlags) {
        if (hasNoChildren())
            return;
        activeLayer.onSeed(mFlags);
    }

    public BlockActionHandler getActiveLayer() {
        return activeLayer;
    }

    @Override
    public String getName() {
        return name;
    }

}

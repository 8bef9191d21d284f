/*
 * Holds a set of layers keyed by priority and drives one active layer through Slick's game loop,
 * switching layers through a two-phase transition. attachChildren queues a target layer with a
 * leaving handler and an entering handler. Each tick, update runs the leaving handler until it is
 * ready, then switches the active layer and runs the entering handler until it is ready too.
 * render draws the active layer between the calls of whichever handler is pending. While either
 * handler is set, each forwarded input event is dropped and onPlace is not called on the active
 * layer.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import org.newdawn.slick.Game;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.InputListener;
import org.newdawn.slick.SlickException;

public abstract class AbstractLayerContainer implements Game, InputListener {

    /**
     * Maps Integer priority to BlockActionHandler; a second layer with the same priority replaces
     * the first.
     */
    private HashMap layers;
    private String name;
    /**
     * Leaving handler; set by attachChildren and cleared on the tick it first reports ready.
     */
    private StageTransition leftBranch;
    /**
     * Entering handler; stays set after the layer switch until it reports ready, then is cleared.
     */
    private StageTransition rightBranch;
    private BlockActionHandler activeLayer;
    /**
     * Layer picked by attachChildren, held until the leaving phase finishes and it becomes
     * activeLayer.
     */
    private BlockActionHandler pendingLayer;
    private GameContainer target;

    /**
     * Starts a transition to the layer whose priority is targetHash; a null handler is replaced by
     * a NullHandler, so both fields stay non-null until update clears them. An unknown key throws
     * a RuntimeException whose message ends with the key. The leaving handler is told the current
     * layer first and the target second.
     */
    public void attachChildren(int targetHash, StageTransition left, StageTransition right) {
        if (left == null)
            left = new NullHandler();
        if (right == null)
            right = new NullHandler();
        leftBranch = left;
        rightBranch = right;
        this.pendingLayer = getLayer(targetHash);
        if (pendingLayer == null)
            throw new RuntimeException(StringKeys.decodeString("") + targetHash);
        leftBranch.onStateChange(activeLayer, pendingLayer);
    }

    @Override
    public final void render(GameContainer context, Graphics event) throws SlickException {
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
    public void mousePressed(int mX, int mY, int mZ) {
        if (hasNoChildren())
            return;
        activeLayer.mousePressed(mX, mY, mZ);
    }

    @Override
    public void mouseClicked(int mX, int mY, int mZ, int mId) {
        if (hasNoChildren())
            return;
        activeLayer.mouseClicked(mX, mY, mZ, mId);
    }

    public abstract void onLoad(GameContainer context) throws SlickException;

    @Override
    public void mouseReleased(int mX, int mY, int mZ) {
        if (hasNoChildren())
            return;
        activeLayer.mouseReleased(mX, mY, mZ);
    }

    @Override
    public void controllerLeftPressed(int mState) {
        if (hasNoChildren())
            return;
        activeLayer.controllerLeftPressed(mState);
    }

    @Override
    public void controllerLeftReleased(int mId) {
        if (hasNoChildren())
            return;
        activeLayer.controllerLeftReleased(mId);
    }

    public BlockActionHandler getLayer(int targetHash) {
        return (BlockActionHandler) layers.get(new Integer(targetHash));
    }

    public void onChildAttach(GameContainer context, int targetHash) throws SlickException {
    }

    @Override
    public void mouseMoved(int mX, int mY, int mZ, int mId) {
        if (hasNoChildren())
            return;
        activeLayer.mouseMoved(mX, mY, mZ, mId);
    }

    @Override
    public void mouseWheelMoved(int mState) {
        if (hasNoChildren())
            return;
        activeLayer.mouseWheelMoved(mState);
    }

    @Override
    public void controllerRightPressed(int mFlags) {
        if (hasNoChildren())
            return;
        activeLayer.controllerRightPressed(mFlags);
    }

    /**
     * Priority of the active layer; -1 before any addLayer call, because the constructor's
     * placeholder reports -1.
     */
    public int getDepth() {
        return activeLayer.getPriority();
    }

    @Override
    public void mouseDragged(int mX, int mY, int mZ, int mId) {
        if (hasNoChildren())
            return;
        activeLayer.mouseDragged(mX, mY, mZ, mId);
    }

    @Override
    public boolean closeRequested() {
        return true;
    }

    @Override
    public void inputEnded() {
    }

    /**
     * Reports false during a transition, matching the guard on each forwarded event.
     */
    @Override
    public boolean isAcceptingInput() {
        if (hasNoChildren())
            return false;
        return activeLayer.isAcceptingInput();
    }

    // true while a left or right transition handler is still pending
    private boolean hasNoChildren() {
        return leftBranch != null || rightBranch != null;
    }

    /**
     * Transition to targetHash with a NullHandler for both phases.
     */
    public void attachDefault(int targetHash) {
        attachChildren(targetHash, new NullHandler(), new NullHandler());
    }

    @Override
    public void setInput(Input config) {
    }

    @Override
    public void keyPressed(int mX, char mValue) {
        if (hasNoChildren())
            return;
        activeLayer.keyPressed(mX, mValue);
    }

    @Override
    public final void update(GameContainer context, int mId) throws SlickException {
        onActivateChild(context, mId);
        BlockActionHandler previous;
        if (leftBranch != null) {
            leftBranch.handleAction(this, context, mId);
            if (!leftBranch.isReady())
                return;
            // The old layer gets onLeave before activeLayer changes, so getActiveLayer still
            // returns it during that call.
            activeLayer.onLeave(context, this);
            previous = activeLayer;
            activeLayer = pendingLayer;
            pendingLayer = null;
            leftBranch = null;
            if (rightBranch == null)
                activeLayer.onEnter(context, this);
            else
                rightBranch.onStateChange(activeLayer, previous);
        }
        if (rightBranch != null) {
            rightBranch.handleAction(this, context, mId);
            if (!rightBranch.isReady())
                return;
            activeLayer.onEnter(context, this);
            rightBranch = null;
        }
        activeLayer.onPlace(context, this, mId);
        onChildAttach(context, mId);
    }

    /**
     * Starts with a placeholder layer reporting priority -1, so render and the input forwards have
     * a non-null target before any layer is added; addLayer replaces it with the first real layer.
     */
    public AbstractLayerContainer(String name) {
        layers = new HashMap();
        this.name = name;
        activeLayer = new AbstractEventAdapter() {

            @Override
            public void onPlace(GameContainer context, AbstractLayerContainer container, int mId) throws SlickException {
            }

            public void onContainerEvent(AbstractLayerContainer container, Graphics event) throws SlickException {
            }

            @Override
            public void onUse(GameContainer context, AbstractLayerContainer container) throws SlickException {
            }

            @Override
            public int getPriority() {
                return -1;
            }

            @Override
            public void onInteract(GameContainer context, AbstractLayerContainer container, Graphics event) throws SlickException {
            }

        };
    }

    @Override
    public void keyReleased(int mX, char mPower) {
        if (hasNoChildren())
            return;
        activeLayer.keyReleased(mX, mPower);
    }

    @Override
    public void controllerRightReleased(int mX) {
        if (hasNoChildren())
            return;
        activeLayer.controllerRightReleased(mX);
    }

    @Override
    public void inputStarted() {
    }

    /**
     * Stores the container for getTarget and lets the subclass add layers in onLoad. It then calls
     * onUse on each layer in the map's iteration order before entering the active layer; the
     * empty-bodied loop does its work in its update clause.
     */
    @Override
    public final void init(GameContainer context) throws SlickException {
        target = context;
        onLoad(context);
        for (Iterator l = layers.values().iterator(); l.hasNext(); ((BlockActionHandler) l.next()).onUse(context, this))
            ;
        if (activeLayer != null)
            activeLayer.onEnter(context, this);
    }

    @Override
    public void controllerUpPressed(int mId) {
        if (hasNoChildren())
            return;
        activeLayer.controllerUpPressed(mId);
    }

    /**
     * Counts distinct priorities, which equals the number of stored layers since equal priorities
     * overwrite.
     */
    public int countLayers() {
        return layers.keySet().size();
    }

    @Override
    public void controllerUpReleased(int mY) {
        if (hasNoChildren())
            return;
        activeLayer.controllerUpReleased(mY);
    }

    public void onLayout(GameContainer context, Graphics event) throws SlickException {
    }

    public void onActivateChild(GameContainer context, int mId) throws SlickException {
    }

    public void onUpdate(GameContainer context, Graphics event) throws SlickException {
    }

    @Override
    public void controllerButtonReleased(int mState, int mY) {
        if (hasNoChildren())
            return;
        activeLayer.controllerButtonReleased(mState, mY);
    }

    public GameContainer getTarget() {
        return target;
    }

    /**
     * The new layer becomes active only while the active layer reports -1. So the starting layer
     * is the first one added whose priority is not -1, and later adds leave it unchanged.
     */
    public void addLayer(BlockActionHandler layer) {
        layers.put(new Integer(layer.getPriority()), layer);
        if (activeLayer.getPriority() == -1)
            activeLayer = layer;
    }

    @Override
    public void controllerDownPressed(int mY) {
        if (hasNoChildren())
            return;
        activeLayer.controllerDownPressed(mY);
    }

    @Override
    public void controllerButtonPressed(int mX, int mY) {
        if (hasNoChildren())
            return;
        activeLayer.controllerButtonPressed(mX, mY);
    }

    @Override
    public void controllerDownReleased(int mFlags) {
        if (hasNoChildren())
            return;
        activeLayer.controllerDownReleased(mFlags);
    }

    public BlockActionHandler getActiveLayer() {
        return activeLayer;
    }

    @Override
    public String getTitle() {
        return name;
    }

}

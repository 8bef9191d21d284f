/*
 * Gives layer classes a do-nothing version of every input and lifecycle callback in
 * BlockActionHandler, so a subclass overrides only the events it cares about and must supply just
 * getPriority. The input methods ignore their arguments, onEnter and onLeave do nothing, and
 * isAcceptingInput reports true, so a layer built on it takes whatever input
 * AbstractLayerContainer forwards by default.
 */
package unnamed;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

public abstract class AbstractEventAdapter implements BlockActionHandler {

    @Override
    public void mouseWheelMoved(int mState) {
    }

    @Override
    public void mousePressed(int mX, int mY, int mZ) {
    }

    @Override
    public void controllerRightReleased(int mX) {
    }

    @Override
    public void mouseDragged(int mX, int mY, int mZ, int mId) {
    }

    @Override
    public void mouseReleased(int mX, int mY, int mZ) {
    }

    @Override
    public void controllerDownReleased(int mFlags) {
    }

    @Override
    public void controllerButtonReleased(int mState, int mY) {
    }

    @Override
    public void inputEnded() {
    }

    @Override
    public void controllerDownPressed(int mY) {
    }

    @Override
    public void keyReleased(int mX, char mPower) {
    }

    @Override
    public void inputStarted() {
    }

    @Override
    public void mouseClicked(int mX, int mY, int mZ, int mId) {
    }

    @Override
    public void keyPressed(int mX, char mValue) {
    }

    @Override
    public void controllerRightPressed(int mFlags) {
    }

    /**
     * Returning true lets AbstractLayerContainer.isAcceptingInput report true whenever no
     * transition is pending; override it to return false so the container reports that this layer
     * wants no input.
     */
    @Override
    public boolean isAcceptingInput() {
        return true;
    }

    /**
     * Kept abstract so each concrete layer must give its priority, which AbstractLayerContainer
     * uses as the layer's map key and whose value -1 marks the container's placeholder layer.
     */
    @Override
    public abstract int getPriority();

    @Override
    public void controllerUpReleased(int mY) {
    }

    @Override
    public void onLeave(GameContainer context, AbstractLayerContainer container) throws SlickException {
    }

    @Override
    public void controllerLeftReleased(int mId) {
    }

    @Override
    public void onEnter(GameContainer context, AbstractLayerContainer container) throws SlickException {
    }

    @Override
    public void controllerUpPressed(int mId) {
    }

    @Override
    public void controllerButtonPressed(int mX, int mY) {
    }

    @Override
    public void mouseMoved(int mX, int mY, int mZ, int mId) {
    }

    @Override
    public void controllerLeftPressed(int mState) {
    }

    @Override
    public void setInput(Input config) {
    }
}

package unnamed;

public abstract class AbstractEventAdapter implements BlockActionHandler {

    @Override
    public void onTick(int mState) {
    }

    @Override
    public void onNeighborChanged(int mX, int mY, int mZ) {
    }

    @Override
    public void onSignal(int mX) {
    }

    @Override
    public void onBlockEventAt(int mX, int mY, int mZ, int mId) {
    }

    @Override
    public void onBlockLoad(int mX, int mY, int mZ) {
    }

    @Override
    public void onSeed(int mFlags) {
    }

    @Override
    public void onLevelChange(int mState, int mY) {
    }

    @Override
    public void onDispose() {
    }

    @Override
    public void onMode(int mY) {
    }

    @Override
    public void onRedstone(int mX, char mPower) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onBlockEvent(int mX, int mY, int mZ, int mId) {
    }

    @Override
    public void onInput(int mX, char mValue) {
    }

    @Override
    public void onNeighborUpdate(int mFlags) {
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public abstract int getPriority();

    @Override
    public void onEnable(int mY) {
    }

    @Override
    public void onLeave(Context context, AbstractLayerContainer container) throws LaunchException {
    }

    @Override
    public void onBlockChanged(int mId) {
    }

    @Override
    public void onEnter(Context context, AbstractLayerContainer container) throws LaunchException {
    }

    @Override
    public void onTimer(int mId) {
    }

    @Override
    public void onSpawn(int mX, int mY) {
    }

    @Override
    public void onBlockUpdate(int mX, int mY, int mZ, int mId) {
    }

    @Override
    public void onStateChanged(int mState) {
    }

    @Override
    public void onConfigure(LayerConfig config) {
    }
}

package unnamed;

/**
 * A callback that receives a mob together with a new float value for it.
 */
public interface ValueListener {

    void onValueChanged(Mob entity, float newValue);
}

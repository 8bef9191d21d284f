package unnamed;

/**
 * Callback that receives a keyboard enabled flag and an int value.
 */
public interface ScreenEventListener {
   void onKeyboardState(boolean enabled, int value);
}

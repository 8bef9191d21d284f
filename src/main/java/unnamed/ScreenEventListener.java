package unnamed;

public interface ScreenEventListener {
   void onStateChanged(boolean enabled, int value);
}

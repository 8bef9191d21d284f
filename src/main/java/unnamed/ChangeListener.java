package unnamed;

public interface ChangeListener {
   void onAdded(SoundListener listener);

   void onRemoved(SoundListener listener);
}

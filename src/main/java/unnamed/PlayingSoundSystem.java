/*
 * Extends the paulscode SoundSystem with a name-based check that counts a source as active while
 * it is playing, paused or preloading. SoundManager uses this check to decide when a source has
 * finished and can be removed.
 */
package unnamed;

import paulscode.sound.SoundSystem;
import paulscode.sound.SoundSystemConfig;
import paulscode.sound.Source;

public final class PlayingSoundSystem extends SoundSystem {
   public final SoundManager soundManager;

   private PlayingSoundSystem(SoundManager soundManager) {
      super();
      this.soundManager = soundManager;
   }

   public boolean playing(String sourceName) {
      // The check holds the library's shared THREAD_SYNC lock, so the source map is not changed by
      // the sound thread while it is read.
      synchronized(SoundSystemConfig.THREAD_SYNC) {
         // Before a library is loaded, and for an unknown source name, the check reports false.
         if (this.soundLibrary == null) {
            return false;
         } else {
            Source source = (Source)this.soundLibrary.getSources().get(sourceName);
            if (source == null) {
               return false;
            } else {
               return source.playing() || source.paused() || source.preLoad;
            }
         }
      }
   }

   /**
    * The second argument is ignored; SoundInitTask passes null.
    */
   public PlayingSoundSystem(SoundManager soundManager, Object unused) {
      this(soundManager);
   }
}

/*
 * Runs on the thread that SoundManager starts. It builds the sound system, switches the manager
 * on, applies the saved master volume and writes a log line.
 */
package unnamed;

public final class SoundInitTask implements Runnable {
   public final SoundManager soundManager;

   public SoundInitTask(SoundManager soundManager) {
      this.soundManager = soundManager;
   }

   public void run() {
      // The system is assigned before enabled is set, so methods that test enabled never reach a
      // null sound system.
      SoundManager.setSoundSystem(this.soundManager, new PlayingSoundSystem(this.soundManager, (SoundManager)null));
      SoundManager.setEnabled(this.soundManager, true);
      SoundManager.getSoundSystem(this.soundManager).setMasterVolume(SoundManager.getVolumeSettings(this.soundManager).getVolume(OptionSetting.MASTER));
      SoundManager.getLogger().info(SoundManager.getMarker(), InfoStrings.xorDecode(""));
   }
}

/*
 * Singleton over slick's SoundStore. setOwner names the source that should play, and a single
 * daemon thread calls that source's poll every 10 ms until the owner is cleared. The owner and the
 * thread reference are read and written under the instance lock, while poll itself runs outside
 * it.
 */
package unnamed;

import org.lwjgl.openal.AL10;
import org.newdawn.slick.openal.SoundStore;

/**
 * The music source of slick's sound store, as the module sounds use it: one module plays at a time, and a
 * background thread keeps its source fed until another module (or none) takes its place.
 */
public final class AudioEngine {
    private static final AudioEngine INSTANCE = new AudioEngine();
    private AudioSource owner;
    private Thread poller;

    public static AudioEngine getInstance() {
        return INSTANCE;
    }

    public int getSourceId(int index) {
        return SoundStore.get().getSource(index);
    }

    public boolean getDevice() {
        return SoundStore.get().isMusicOn();
    }

    public void setGain(float gain) {
        SoundStore.get().setCurrentMusicVolume(gain);
    }

    /**
     * With null, source 0 is stopped, but only when the store reports that sound works, and the
     * poller exits on its next pass. Otherwise a new thread starts only when none is alive, so
     * switching between owners reuses the running thread.
     */
    public synchronized void setOwner(AudioSource owner) {
        this.owner = owner;
        if (owner == null) {
            if (SoundStore.get().soundWorks()) {
                AL10.alSourceStop(this.getSourceId(0));
            }
            return;
        }

        if (this.poller == null || !this.poller.isAlive()) {
            this.poller = new Thread(new Runnable() {
                @Override
                public void run() {
                    AudioEngine.this.pollOwner();
                }
            }, "module music");
            // A daemon thread, so a still-running poller does not keep the JVM from exiting.
            this.poller.setDaemon(true);
            this.poller.start();
        }
    }

    private void pollOwner() {
        while (true) {
            AudioSource current;
            // Clearing poller under the same lock that setOwner takes closes the gap between
            // threads. A later setOwner sees null and starts a new thread, while an earlier one
            // leaves an owner this check picks up.
            synchronized (this) {
                current = this.owner;
                if (current == null) {
                    this.poller = null;
                    return;
                }
            }

            // poll is called outside the lock so a slow poll never blocks setOwner. An interrupt
            // during the sleep ends the thread without clearing poller, which setOwner covers with
            // its isAlive check.
            current.poll();
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}

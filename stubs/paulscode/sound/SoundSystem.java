// Stand-in for the outside sound library: named sources played from urls, with a listener whose
// position and facing set each source's loudness and left/right balance, and a master volume.
package paulscode.sound;

import java.net.URL;

import paulscode.sound.libraries.LibraryLWJGLOpenAL;

public class SoundSystem {
    protected LibraryLWJGLOpenAL soundLibrary;
    private float masterVolume = 1.0F;
    private float listenerX;
    private float listenerY;
    private float listenerZ;
    private float lookX;
    private float lookY;
    private float lookZ = -1.0F;
    private float upX;
    private float upY = 1.0F;
    private float upZ;

    /**
     * The library's constructor also starts its command thread and initialises the backend; here a
     * library object is made only if the config holds that class.
     */
    public SoundSystem() {
        if (SoundSystemConfig.hasLibrary(LibraryLWJGLOpenAL.class)) {
            this.soundLibrary = new LibraryLWJGLOpenAL();
        }
    }

    /**
     * priority is ignored here; the library uses it to keep the source's channel from being taken.
     */
    public void newSource(boolean priority, String sourcename, URL url, String identifier, boolean toLoop,
            float x, float y, float z, int attModel, float distOrRoll) {
        this.addSource(sourcename, new Source(false, url, identifier, toLoop, x, y, z, attModel, distOrRoll));
    }

    public void newStreamingSource(boolean priority, String sourcename, URL url, String identifier, boolean toLoop,
            float x, float y, float z, int attModel, float distOrRoll) {
        this.addSource(sourcename, new Source(true, url, identifier, toLoop, x, y, z, attModel, distOrRoll));
    }

    private void addSource(String sourcename, Source source) {
        // Runs at once under the lock, whereas the library queues such calls for its command
        // thread.
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            if (this.soundLibrary != null) {
                Source old = this.soundLibrary.getSources().put(sourcename, source);
                if (old != null) {
                    old.stop();
                }
                this.updateGains(source);
            }
        }
    }

    private Source getSource(String sourcename) {
        return this.soundLibrary == null ? null : this.soundLibrary.getSources().get(sourcename);
    }

    public void play(String sourcename) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            Source source = this.getSource(sourcename);
            if (source != null) {
                source.play();
            }
        }
    }

    public void pause(String sourcename) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            Source source = this.getSource(sourcename);
            if (source != null) {
                source.pause();
            }
        }
    }

    public void stop(String sourcename) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            Source source = this.getSource(sourcename);
            if (source != null) {
                source.stop();
            }
        }
    }

    public void removeSource(String sourcename) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            if (this.soundLibrary != null) {
                Source source = this.soundLibrary.getSources().remove(sourcename);
                if (source != null) {
                    source.stop();
                }
            }
        }
    }

    /**
     * The library's cleanup also ends its command thread and shuts the backend down; here the
     * sources are only stopped and dropped.
     */
    public void cleanup() {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            if (this.soundLibrary != null) {
                for (Source source : this.soundLibrary.getSources().values()) {
                    source.stop();
                }
                this.soundLibrary.getSources().clear();
            }
        }
    }

    public void setVolume(String sourcename, float value) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            Source source = this.getSource(sourcename);
            if (source != null) {
                source.volume = value;
                this.updateGains(source);
            }
        }
    }

    public void setPitch(String sourcename, float value) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            Source source = this.getSource(sourcename);
            if (source != null) {
                source.pitch = value;
            }
        }
    }

    public void setPosition(String sourcename, float x, float y, float z) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            Source source = this.getSource(sourcename);
            if (source != null) {
                source.x = x;
                source.y = y;
                source.z = z;
                this.updateGains(source);
            }
        }
    }

    public void setMasterVolume(float value) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            this.masterVolume = value;
            this.updateAllGains();
        }
    }

    public float getMasterVolume() {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            return this.masterVolume;
        }
    }

    public void setListenerPosition(float x, float y, float z) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            this.listenerX = x;
            this.listenerY = y;
            this.listenerZ = z;
            this.updateAllGains();
        }
    }

    public void setListenerOrientation(float lookX, float lookY, float lookZ, float upX, float upY, float upZ) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            this.lookX = lookX;
            this.lookY = lookY;
            this.lookZ = lookZ;
            this.upX = upX;
            this.upY = upY;
            this.upZ = upZ;
            this.updateAllGains();
        }
    }

    private void updateAllGains() {
        if (this.soundLibrary != null) {
            for (Source source : this.soundLibrary.getSources().values()) {
                this.updateGains(source);
            }
        }
    }

    // Attenuated sources fade out linearly up to their distance and lean towards the ear they are on.
    private void updateGains(Source source) {
        float gain = source.volume * this.masterVolume;
        float pan = 0.0F;
        if (source.attModel != 0) {
            float dx = source.x - this.listenerX;
            float dy = source.y - this.listenerY;
            float dz = source.z - this.listenerZ;
            float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (source.distOrRoll > 0.0F) {
                gain *= Math.max(0.0F, 1.0F - distance / source.distOrRoll);
            }
            float rightX = this.lookY * this.upZ - this.lookZ * this.upY;
            float rightY = this.lookZ * this.upX - this.lookX * this.upZ;
            float rightZ = this.lookX * this.upY - this.lookY * this.upX;
            float rightLength = (float) Math.sqrt(rightX * rightX + rightY * rightY + rightZ * rightZ);
            if (distance > 0.0F && rightLength > 0.0F) {
                pan = (dx * rightX + dy * rightY + dz * rightZ) / (distance * rightLength);
            }
        }
        source.setGains(gain * Math.min(1.0F, 1.0F - pan), gain * Math.min(1.0F, 1.0F + pan));
    }
}

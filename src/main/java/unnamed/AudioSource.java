/*
 * Plays module music through an OpenAL source owned by an AudioEngine, adapting it to the Slick
 * AudioImpl interface. The constructor reads the whole stream into a BlockGrid up front.
 * playAsMusic empties the queue of source 0, has the shared ModulePlayer bind that data to the
 * source, and registers this object as the engine's owner. poll forwards to the player's flush.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.openal.AL10;
import org.newdawn.slick.openal.AudioImpl;

public final class AudioSource extends AudioImpl
{
    /**
     * Static, so every AudioSource shares this one player, and poll on any instance flushes it.
     */
    private static ModulePlayer loader = new ModulePlayer();
    private AudioEngine engine;
    private BlockGrid soundData;

    @Override
    public float getPosition()
    {
        throw new RuntimeException(StringDecoderA.decodeString(""));
    }

    @Override
    public int playAsMusic(float offset, float gain, boolean loop)
    {
        clearQueue();
        loader.bindBuffer(soundData, engine.getSourceId(0), loop, AudioEngine.getInstance().getDevice());
        loader.setPosition(offset, 1.0F);
        engine.setGain(gain);
        engine.setOwner(this);
        return engine.getSourceId(0);
    }

    /**
     * OpenAL only unqueues processed buffers, and stopping the source marks every queued buffer
     * processed, so the stop must come first. Setting AL_BUFFER to 0 afterwards detaches any
     * buffer still attached, so binding starts from an empty source.
     */
    private void clearQueue()
    {
        AL10.alSourceStop(engine.getSourceId(0));

        IntBuffer buffer = BufferUtils.createIntBuffer(1);

        // 4117 = AL_BUFFERS_QUEUED
        int queuedBuffers = AL10.alGetSourcei(engine.getSourceId(0), 4117);
        for(; queuedBuffers > 0; )
        {
            queuedBuffers--;
            AL10.alSourceUnqueueBuffers(engine.getSourceId(0), buffer);
        }

        // 4105 = AL_BUFFER
        AL10.alSourcei(engine.getSourceId(0), 4105, 0);
    }

    @Override
    public boolean setPosition(float offset)
    {
        throw new RuntimeException(StringDecoderB.decodeString(""));
    }

    @Override
    public int playAsSoundEffect(float offset, float gain, boolean loop)
    {
        return -1;
    }

    @Override
    public void stop()
    {
        // Only clears the engine's owner; the AL source itself is not stopped here.
        engine.setOwner(null);
    }

    public void poll()
    {
        loader.flush();
    }

    public AudioSource(AudioEngine engine, InputStream source) throws IOException
    {
        this.engine = engine;
        soundData = ModulePlayer.loadBuffer(source);
    }
}

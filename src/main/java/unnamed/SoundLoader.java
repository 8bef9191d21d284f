/*
 * Wraps the Slick2D SoundStore, starting it lazily on the first call to any public method and then
 * mapping a format tag to the matching loader. getSound decodes a whole stream, getStreamingSound
 * loads from a URL, and update polls the store. An unknown tag throws an IOException that names
 * it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.newdawn.slick.openal.Audio;
import org.newdawn.slick.openal.SoundStore;

public final class SoundLoader
{
    private static final String OGG_FORMAT = "OGG";
    private static boolean initialized = false;
    private static final String MOD_FORMAT = "MOD";
    private static final String WAV_FORMAT = "WAV";

    public static Audio getSound(String format, InputStream in) throws IOException
    {
        ensureInitialized();
        // Tags are compared exactly and case-sensitively, so wav fails while WAV loads. A null tag
        // throws NullPointerException here.
        if (format.equals(""))
        {
            return SoundStore.get().getAIF(in);
        }
        if (format.equals(WAV_FORMAT))
        {
            return SoundStore.get().getWAV(in);
        }
        if (format.equals(OGG_FORMAT))
        {
            return SoundStore.get().getOgg(in);
        }
        throw new IOException(new StringBuilder(StreamErrorText.decodeString("")).append(format).toString());
    }

    public static void update()
    {
        ensureInitialized();
        SoundStore.get().poll(0);
    }

    private static void ensureInitialized()
    {
        // The flag makes init run once per process, on whichever call comes first.
        if (!initialized)
        {
            SoundStore.get().init();
            initialized = true;
        }
    }

    public static Audio getStreamingSound(String format, URL url) throws IOException
    {
        ensureInitialized();
        if (format.equals(OGG_FORMAT))
        {
            // Only OGG is streamed. MOD and the empty tag read the whole resource through a stream
            // opened from the URL.
            return SoundStore.get().getOggStream(url);
        }
        if (format.equals(MOD_FORMAT))
        {
            return SoundStore.get().getMOD(url.openStream());
        }
        if (format.equals(""))
        {
            return SoundStore.get().getMOD(url.openStream());
        }
        throw new IOException(new StringBuilder(UrlErrorText.decodeString("")).append(format).toString());
    }
}

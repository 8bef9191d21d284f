package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class SoundLoader
{
    private static final String OGG_FORMAT = "OGG";
    private static boolean initialized = false;
    private static final String MOD_FORMAT = "MOD";
    private static final String WAV_FORMAT = "WAV";

    public static SoundClip getSound(String format, InputStream in) throws IOException
    {
        ensureInitialized();
        if (format.equals(""))
        {
            return SoundRegistry.get().loadAudioStream(in);
        }
        if (format.equals(WAV_FORMAT))
        {
            return SoundRegistry.get().loadWav(in);
        }
        if (format.equals(OGG_FORMAT))
        {
            return SoundRegistry.get().loadOgg(in);
        }
        throw new IOException(new StringBuilder(StreamErrorText.decodeString("")).append(format).toString());
    }

    public static void update()
    {
        ensureInitialized();
        SoundRegistry.get().tick(0);
    }

    private static void ensureInitialized()
    {
        if (!initialized)
        {
            SoundRegistry.get().init();
            initialized = true;
        }
    }

    public static SoundClip getStreamingSound(String format, URL url) throws IOException
    {
        ensureInitialized();
        if (format.equals(OGG_FORMAT))
        {
            return SoundRegistry.get().loadOggFromUrl(url);
        }
        if (format.equals(MOD_FORMAT))
        {
            return SoundRegistry.get().loadMod(url.openStream());
        }
        if (format.equals(""))
        {
            return SoundRegistry.get().loadMod(url.openStream());
        }
        throw new IOException(new StringBuilder(UrlErrorText.decodeString("")).append(format).toString());
    }
}

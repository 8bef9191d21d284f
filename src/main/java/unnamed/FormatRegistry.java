/*
 * Maps format names to Slick image writers. When the class loads, one shared ImageIOWriter is
 * registered under every format name ImageIO can write, and then a TGAWriter under the empty key.
 * getHandler looks a name up as given, then lower-cased, then upper-cased, and throws if all three
 * miss.
 */
package unnamed;

import java.util.HashMap;

import javax.imageio.ImageIO;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.imageout.ImageIOWriter;
import org.newdawn.slick.imageout.ImageWriter;
import org.newdawn.slick.imageout.TGAWriter;

public final class FormatRegistry {
    private static HashMap handlers = new HashMap();

    static {
        String[] formats = ImageIO.getWriterFormatNames();
        ImageIOWriter g = new ImageIOWriter();
        for (int i = 0; i < formats.length; i++) {
            registerHandler(formats[i], g);
        }
        // This is registered after the loop, so it replaces any ImageIO entry stored under the
        // same key.
        registerHandler("", new TGAWriter());
    }

    public static ImageWriter getHandler(String format) throws SlickException {
        ImageWriter handler;
        if ((handler = (ImageWriter) handlers.get(format)) != null) {
            return handler;
        }
        // For example, "Png" misses as given, then matches a "png" key if ImageIO listed one.
        if ((handler = (ImageWriter) handlers.get(format.toLowerCase())) != null) {
            return handler;
        }
        if ((handler = (ImageWriter) handlers.get(format.toUpperCase())) != null) {
            return handler;
        }
        throw new SlickException(FormatText.decodeString("") + format);
    }

    public static void registerHandler(String format, ImageWriter handler) {
        handlers.put(format, handler);
    }

    public static String[] getFormatNames() {
        return (String[]) handlers.keySet().toArray(new String[0]);
    }
}

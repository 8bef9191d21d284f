package unnamed;

import java.util.HashMap;

import javax.imageio.ImageIO;

public final class FormatRegistry {
    private static HashMap handlers = new HashMap();

    static {
        String[] formats = ImageIO.getWriterFormatNames();
        ImageIOFormatHandler g = new ImageIOFormatHandler();
        for (int i = 0; i < formats.length; i++) {
            registerHandler(formats[i], g);
        }
        registerHandler("", new ExtraFormatHandler());
    }

    public static FormatHandler getHandler(String format) throws EngineException {
        FormatHandler handler;
        if ((handler = (FormatHandler) handlers.get(format)) != null) {
            return handler;
        }
        if ((handler = (FormatHandler) handlers.get(format.toLowerCase())) != null) {
            return handler;
        }
        if ((handler = (FormatHandler) handlers.get(format.toUpperCase())) != null) {
            return handler;
        }
        throw new EngineException(FormatText.decodeString("") + format);
    }

    public static void registerHandler(String format, FormatHandler handler) {
        handlers.put(format, handler);
    }

    public static String[] getFormatNames() {
        return (String[]) handlers.keySet().toArray(new String[0]);
    }
}

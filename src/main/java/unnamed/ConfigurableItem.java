package unnamed;

import java.awt.Font;

/**
 * Module named ChatFont under SoundType.CHAT that builds two shared 18-point sans-serif fonts, one
 * bold and one plain, once when the class loads.
 */
public final class ConfigurableItem extends ClientModule {
    public static final FontRenderer font = FontFactory.getInstance().createFont(Font.SANS_SERIF, 18, Font.BOLD, true, true, true).build();
    public static final FontRenderer charConfig = FontFactory.getInstance().createFont(Font.SANS_SERIF, 18, Font.PLAIN, true, true, true).build();

    public ConfigurableItem() {
        super("ChatFont", SoundType.CHAT);
    }
}

/*
 * Builds FontRenderer objects through a reusable builder. createFont stores every setting on the
 * instance, and build reads those settings back to make either a fresh renderer or one from a
 * static cache that every factory shares. The calls must come in that order, because build uses
 * whatever createFont last stored. Calling build first passes a null name and zero or false
 * values.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class FontFactory
{
    /**
     * Static, so cached renderers outlive any single factory and are reused across all of them,
     * keyed by the joined parameter string.
     */
    private static final Map<String, FontRenderer> sharedFonts = new HashMap<String, FontRenderer>();
    private String name;
    private int size;
    private int style;
    private boolean antiAlias;
    private boolean fractionalMetrics;
    private boolean shared;
    private float spacing;

    public static FontFactory getInstance()
    {
        return new FontFactory();
    }

    public FontFactory createFont(String name, int size, int style, boolean antiAlias, boolean fractionalMetrics, boolean shared)
    {
        return this.createFont(name, size, style, antiAlias, fractionalMetrics, shared, 0.0F);
    }

    /** A shared font is built once per set of parameters and handed out again after. */
    public FontFactory createFont(String name, int size, int style, boolean antiAlias, boolean fractionalMetrics, boolean shared, float spacing)
    {
        this.name = name;
        this.size = size;
        this.style = style;
        this.antiAlias = antiAlias;
        this.fractionalMetrics = fractionalMetrics;
        this.shared = shared;
        this.spacing = spacing;
        return this;
    }

    public FontRenderer build()
    {
        if (!this.shared)
        {
            return new FontRenderer(this.name, this.antiAlias, this.fractionalMetrics, this.size, this.style, this.spacing);
        }

        // Every parameter goes into the key. For example, name/18/0/true/false/0.0 and the same
        // font with spacing 1.0 are cached as separate renderers.
        String key = this.name + '/' + this.size + '/' + this.style + '/' + this.antiAlias + '/' + this.fractionalMetrics + '/' + this.spacing;
        FontRenderer font = sharedFonts.get(key);

        if (font == null)
        {
            font = new FontRenderer(this.name, this.antiAlias, this.fractionalMetrics, this.size, this.style, this.spacing);
            sharedFonts.put(key, font);
        }

        return font;
    }
}

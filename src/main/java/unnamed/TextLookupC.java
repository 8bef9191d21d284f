/*
 * Collects sprites through bind, then build packs them into shelves: sorted tallest first, each
 * size rounded up to the mipmap alignment, and laid left to right until a row is full. The sheet
 * width is near the square root of the total area. build fixes the width and height, gives each
 * sprite its corner and refills the list that getSprites returns, so bind calls must come before
 * build.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// Packs the sprites of a texture atlas into rows (tallest first) and gives each its place in the sheet.
public class TextLookupC
{
    private final int maxWidth;
    private final int maxHeight;
    private final boolean powerOfTwo;
    private final int maxTileDimension;
    private final int alignment;
    private final List<AtlasSprite> pending = new ArrayList<AtlasSprite>();
    private final List<AtlasSprite> placed = new ArrayList<AtlasSprite>();
    private int width;
    private int height;

    public TextLookupC(int maxWidth, int maxHeight, boolean powerOfTwo, int maxTileDimension, int mipmapLevels)
    {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.powerOfTwo = powerOfTwo;
        this.maxTileDimension = maxTileDimension;
        // Every sprite size is rounded up to a multiple of this; for example, 4 mipmap levels give
        // 16.
        this.alignment = 1 << mipmapLevels;
    }

    // hidden string: not decoded here
    public static String decodeString(String s)
    {
        return s;
    }

    public void bind(AtlasSprite sprite)
    {
        // A maxTileDimension of zero or less turns this size check off.
        if (this.maxTileDimension > 0 && (sprite.getIconWidth() > this.maxTileDimension || sprite.getIconHeight() > this.maxTileDimension))
        {
            throw new TextDecodeException();
        }
        this.pending.add(sprite);
    }

    private int slot(int size)
    {
        // Rounds up to a multiple of alignment: with alignment 16, a size of 20 gives 32 and 32
        // stays 32.
        return (size + this.alignment - 1) / this.alignment * this.alignment;
    }

    private int fit(int size)
    {
        if (!this.powerOfTwo)
        {
            return size;
        }
        // Doubles from 1 up to the first power of two at or above size, so 48 gives 64; a size of
        // 1 or less gives 1.
        int result = 1;
        while (result < size)
        {
            result <<= 1;
        }
        return result;
    }

    public void build()
    {
        // The pending list is copied, not emptied, so a second build packs every sprite bound so
        // far again.
        List<AtlasSprite> sprites = new ArrayList<AtlasSprite>(this.pending);
        Collections.sort(sprites, new Comparator<AtlasSprite>()
        {
            @Override
            public int compare(AtlasSprite a, AtlasSprite b)
            {
                if (a.getIconHeight() != b.getIconHeight())
                {
                    // Tallest first, with ties broken by widest first, so the first sprite in each
                    // row sets that row's height.
                    return b.getIconHeight() - a.getIconHeight();
                }
                return b.getIconWidth() - a.getIconWidth();
            }
        });
        long area = 0L;
        int widest = 1;
        for (AtlasSprite sprite : sprites)
        {
            area += (long) this.slot(sprite.getIconWidth()) * this.slot(sprite.getIconHeight());
            widest = Math.max(widest, this.slot(sprite.getIconWidth()));
        }
        // Taking the widest slot as a floor keeps any single sprite within a row. With alignment 1
        // and powerOfTwo, three 16x16 sprites give area 768; its square root 27.7 rounds up to 28,
        // and fit makes it 32. The first two sprites land at x 0 and 16, the third wraps to x 0, y
        // 16, and the height comes out as 32.
        int rowWidth = this.fit(Math.max(widest, (int) Math.ceil(Math.sqrt((double) area))));
        int[] xs = new int[sprites.size()];
        int[] ys = new int[sprites.size()];
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < sprites.size(); ++i)
        {
            AtlasSprite sprite = sprites.get(i);
            int w = this.slot(sprite.getIconWidth());
            int h = this.slot(sprite.getIconHeight());
            // A sprite that would overrun the row starts a new row below the tallest sprite of the
            // current one.
            if (x + w > rowWidth)
            {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            xs[i] = x;
            ys[i] = y;
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        this.width = rowWidth;
        this.height = this.fit(Math.max(1, y + rowHeight));
        // The limits are checked only after packing. On failure, placed and the sprites keep what
        // an earlier build gave them.
        if (this.width > this.maxWidth || this.height > this.maxHeight)
        {
            throw new TextDecodeException();
        }
        this.placed.clear();
        for (int i = 0; i < sprites.size(); ++i)
        {
            AtlasSprite sprite = sprites.get(i);
            sprite.setUvRange(this.width, this.height, xs[i], ys[i], false);
            this.placed.add(sprite);
        }
    }

    public int getWidth()
    {
        return this.width;
    }

    public int getHeight()
    {
        return this.height;
    }

    public List getSprites()
    {
        // Returns the list itself, not a copy; each build clears and refills it.
        return this.placed;
    }
}

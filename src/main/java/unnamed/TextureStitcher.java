/*
 * Packs font glyphs row by row into a texture-backed Slick Image atlas. stitch walks the glyph
 * list and moves a cursor left to right, wrapping into new rows. For each glyph that fits it calls
 * uploadAtlas, which draws the glyph with the font's effects into a 256 by 256 scratch image and
 * copies those pixels into the atlas at the cursor. The scratch image, its Graphics2D and the
 * pixel buffers are static and shared by every instance, so uploads from separate instances must
 * not overlap.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.opengl.TextureImpl;
import org.newdawn.slick.opengl.renderer.Renderer;
import org.newdawn.slick.opengl.renderer.SGL;

public final class TextureStitcher {
   private final List placed = new ArrayList(32);
   private final int maxHeight;
   private int cursorY;
   private final int maxWidth;
   private int cursorX;
   private static ByteBuffer pixelBuffer;
   private final UnicodeFont source;
   private static BufferedImage img;
   private static Graphics2D gfx;
   /**
    * Height of the current row; 0 means nothing has been placed yet, which also skips the dry run
    * in stitch.
    */
   private int rowHeight;
   private static IntBuffer pixelIntBuffer;
   public static FontRenderContext fontRenderContext;
   public static final int ATLAS_SIZE = 256;
   private static final SGL api = Renderer.get();
   /**
    * Direction flag read by orderedIterator; it starts false, so the first stitch walks the list
    * from its end.
    */
   private boolean reversed;
   private final Image packer;


   private void uploadAtlas(GlyphInfo glyph, int width, int height) throws SlickException {
      gfx.setComposite(AlphaComposite.Clear);
      gfx.fillRect(0, 0, 256, 256);
      gfx.setComposite(AlphaComposite.SrcOver);
      gfx.setColor(Color.white);
      Iterator renderers = this.source.getEffects().iterator();

      while(renderers.hasNext()) {
         ImageRenderer renderer = (ImageRenderer)renderers.next();
         renderer.render(img, gfx, this.source, glyph);
      }

      glyph.setOutline(null);
      WritableRaster raster = img.getRaster();
      int[] row = new int[width];

      for(int y = 0; y < height; ++y) {
         raster.getDataElements(0, y, width, 1, row);
         // Puts go through the int view, whose position is separate from pixelBuffer's, so
         // pixelBuffer still starts at 0 for the upload; clearing the view afterwards readies it
         // for the next glyph.
         pixelIntBuffer.put(row);
      }

      api.glTexSubImage2D(3553, 0, this.cursorX, this.cursorY, width, height, 32993, 5121, pixelBuffer);
      pixelIntBuffer.clear();
      glyph.setOwner(this.packer.getSubImage(this.cursorX, this.cursorY, width, height));
   }

   public List getPlaced() {
      return this.placed;
   }

   public Image getPacker() {
      return this.packer;
   }

   public int stitch(List glyphs, int limit) throws SlickException {
      if(this.rowHeight != 0 && limit == -1) {
         // dry run: give up if the remaining glyphs would not fit
         int x = this.cursorX;
         int y = this.cursorY;
         int lineHeight = this.rowHeight;
         Iterator pending = this.orderedIterator(glyphs);

         while(pending.hasNext()) {
            GlyphInfo glyph = (GlyphInfo)pending.next();
            int glyphWidth = glyph.getWidth();
            int glyphHeight = glyph.getHeight();
            if(x + glyphWidth >= this.maxWidth) {
               x = 0;
               y += lineHeight;
               lineHeight = glyphHeight;
            } else if(glyphHeight > lineHeight) {
               lineHeight = glyphHeight;
            }

            // A simulated overflow returns 0 with nothing placed and the cursor untouched, because
            // only local copies have moved.
            if(y + lineHeight >= this.maxWidth) {
               return 0;
            }

            x += glyphWidth;
         }
      }

      TextureImpl.bindNone();
      this.packer.bind();
      int count = 0;
      Iterator remaining = this.orderedIterator(glyphs);

      while(remaining.hasNext()) {
         GlyphInfo glyph = (GlyphInfo)remaining.next();
         // Clamped to 256 because the scratch image and buffer hold only 256 by 256 pixels.
         int width = Math.min(256, glyph.getWidth());
         int height = Math.min(256, glyph.getHeight());
         // The first glyph ever placed starts the row without a fit check; later glyphs wrap, grow
         // the row when taller, or end the loop when the result would reach maxHeight.
         if(this.rowHeight == 0) {
            this.rowHeight = height;
         } else if(this.cursorX + width >= this.maxWidth) {
            if(this.cursorY + this.rowHeight + height >= this.maxHeight) {
               break;
            }

            this.cursorX = 0;
            this.cursorY += this.rowHeight;
            this.rowHeight = height;
         } else if(height > this.rowHeight) {
            if(this.cursorY + height >= this.maxHeight) {
               break;
            }

            this.rowHeight = height;
         }

         this.uploadAtlas(glyph, width, height);
         this.placed.add(glyph);
         this.cursorX += width;
         ++count;
         // Removing through the iterator leaves only the unplaced glyphs in the caller's list,
         // ready for a later call.
         remaining.remove();
         // count is at least 1 here, so a limit of -1 or 0 never stops the loop early.
         if(count == limit) {
            this.reversed = !this.reversed;
            break;
         }
      }

      TextureImpl.bindNone();
      // The net effect is that the direction flips for the next call, except after a limit stop,
      // where the flip inside the loop cancels it.
      this.reversed = !this.reversed;
      return count;
   }

   public TextureStitcher(UnicodeFont source, int maxWidth, int maxHeight) throws SlickException {
      this.source = source;
      this.maxWidth = maxWidth;
      this.maxHeight = maxHeight;
      this.packer = new Image(maxWidth, maxHeight);
   }

   static {
      // 256 * 256 pixels at four bytes each, matching the scratch image.
      pixelBuffer = ByteBuffer.allocateDirect(262144);
      pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
      pixelIntBuffer = pixelBuffer.asIntBuffer();
      img = new BufferedImage(256, 256, 2);
      gfx = (Graphics2D)img.getGraphics();
      gfx.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      gfx.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      fontRenderContext = gfx.getFontRenderContext();
   }

   public static Graphics2D getGraphics() {
      return gfx;
   }

   // walks the list forwards or backwards depending on the current direction
   private Iterator orderedIterator(List glyphs) {
      if(this.reversed) {
         return glyphs.iterator();
      } else {
         // The backward ListIterator's remove drops the element last returned by previous, so
         // stitch can remove glyphs while walking in either direction.
         final ListIterator backwards = glyphs.listIterator(glyphs.size());
         return new Iterator() {
            @Override
            public Object next() {
               return backwards.previous();
            }
            @Override
            public boolean hasNext() {
               return backwards.hasPrevious();
            }
            @Override
            public void remove() {
               backwards.remove();
            }
         };
      }
   }

}

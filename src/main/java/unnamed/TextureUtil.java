/*
 * Static OpenGL helpers allocate 2D texture storage with mip levels, set filter and wrap
 * parameters, and upload ARGB int pixels or BufferedImages. Uploads go in row chunks through one
 * shared 4194304-int IntBuffer. generateMipmaps builds a mip chain by gamma-aware 2x2 averaging,
 * which uploadFrame then sends level by level with sizes and offsets halved per level. Most upload
 * methods act on whichever texture is bound, so bindTexture, or a method that calls it, must come
 * first, and storage must be allocated before sub-image uploads. When the anaglyph setting is on,
 * every chunk passes through toGrayscale.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

public final class TextureUtil {
   public static final int[] missingTexturePixels;
   private static final Logger LOGGER;
   /**
    * A value of -1 here and in its two sibling fields means nothing is saved; restoreTextureState
    * checks all three.
    */
   private static int savedMagFilter;
   /**
    * Every chunked upload sizes its chunks so that they fit in these 4194304 ints.
    */
   private static final IntBuffer uploadBuffer;
   /**
    * Holds the four input pixels of averagePixels and is reused by every call.
    */
   private static final int[] mipmapScratch;
   private static float savedLodBias;
   private static int savedMinFilter;
   public static final PixelImage missingTexture;
   private static final String EMPTY = "";

   private static void uploadRows(int[] pixels, int length) {
      fillUploadBuffer(pixels, 0, length);
   }

   // Averages one channel of four pixels in linear (gamma 2.2) space.
   private static int blendChannel(int color1, int color2, int color3, int color4, int shift) {
      float a = (float)Math.pow((double)((float)(color1 >> shift & 0xFF) / 255.0F), 2.2);
      float b = (float)Math.pow((double)((float)(color2 >> shift & 0xFF) / 255.0F), 2.2);
      float c = (float)Math.pow((double)((float)(color3 >> shift & 0xFF) / 255.0F), 2.2);
      float d = (float)Math.pow((double)((float)(color4 >> shift & 0xFF) / 255.0F), 2.2);
      // For example, channel values 255, 255, 0, 0 give a linear mean of 0.5; raising that to
      // 1/2.2 and multiplying by 255 truncates to 186, where a plain average would give 127.
      float mixed = (float)Math.pow((double)(a + b + c + d) * 0.25, 0.45454545454545453);
      return (int)((double)mixed * 255.0);
   }


   public static void deleteTexture(int textureId) {
      GL11.glDeleteTextures(textureId);
   }

   /**
    * Allocates one level and uploads the image with nearest filtering and repeat wrapping.
    */
   public static int uploadImage(int textureId, BufferedImage image) {
      return allocateAndUploadImage(textureId, image, false, false);
   }


   private static void setFilterMode(boolean bilinear, boolean mipmap) {
      if (bilinear) {
         // 3553 is GL_TEXTURE_2D, 10241 its minifying filter and 10240 its magnifying filter; the
         // mipmap variants are used only for minification, since magnification never samples mip
         // levels.
         GL11.glTexParameteri(
            3553, 10241, mipmap ? GL11.GL_LINEAR_MIPMAP_LINEAR : GL11.GL_LINEAR
         );
         GL11.glTexParameteri(3553, 10240, GL11.GL_LINEAR);
      } else {
         GL11.glTexParameteri(
            3553, 10241, mipmap ? GL11.GL_NEAREST_MIPMAP_LINEAR : GL11.GL_NEAREST
         );
         GL11.glTexParameteri(3553, 10240, GL11.GL_NEAREST);
      }
   }

   // Pads the image in place with a border of the given size, filled by wrapping the opposite edges.
   public static int[] expandBorders(int[] pixels, int width, int height, int amount) {
      // The array must already hold (width + 2 * amount) * (height + 2 * amount) ints, with the
      // unpadded image packed at its start.
      int paddedWidth = width + 2 * amount;

      // Rows move from last to first because each row's padded position lies at or past its old
      // one, so working backwards never overwrites a row not yet moved; for example, width 4 and
      // amount 1 give paddedWidth 6, and row 0 moves from offset 0 to 7.
      for (int row = height - 1; row >= 0; row--) {
         int srcOffset = row * width;
         int dstOffset = amount + (row + amount) * paddedWidth;

         // Fills the left border from the end of the same row, wrapping around; when amount
         // exceeds width, the row is repeated in steps of width.
         for (int filled = 0; filled < amount; filled += width) {
            int count = Math.min(width, amount - filled);
            System.arraycopy(pixels, srcOffset + width - count, pixels, dstOffset - filled - count, count);
         }

         System.arraycopy(pixels, srcOffset, pixels, dstOffset, width);

         for (int filled = 0; filled < amount; filled += width) {
            System.arraycopy(pixels, srcOffset, pixels, dstOffset + width + filled, Math.min(width, amount - filled));
         }
      }

      // The top border copies whole padded rows, side borders included, from the bottom of the
      // image, and the next loop copies the top rows into the bottom border, so corners wrap as
      // well.
      for (int filled = 0; filled < amount; filled += height) {
         int count = Math.min(height, amount - filled);
         System.arraycopy(
            pixels, (amount + height - count) * paddedWidth, pixels, (amount - filled - count) * paddedWidth, paddedWidth * count
         );
      }

      for (int filled = 0; filled < amount; filled += height) {
         System.arraycopy(
            pixels, amount * paddedWidth, pixels, (amount + height + filled) * paddedWidth, paddedWidth * Math.min(height, amount - filled)
         );
      }

      return pixels;
   }

   public static void allocateTextureStorage(int glTextureId, int length, int minWidth, int minHeight, float biasLod) {
      deleteTexture(glTextureId);
      bindTexture(glTextureId);
      // Parameter 34046 is set only when RenderHelper reports anisotropic filtering; setLodBias
      // and saveTextureState write and read the same parameter.
      if (RenderHelper.hasAnisotropicFiltering) {
         GL11.glTexParameterf(3553, 34046, biasLod);
      }

      // length is the highest mip level, and min LOD 0 with max LOD length keeps sampling within
      // the allocated levels.
      if (length > 0) {
         GL11.glTexParameteri(3553, 33085, length);
         GL11.glTexParameterf(3553, 33082, 0.0F);
         GL11.glTexParameterf(3553, 33083, (float)length);
         GL11.glTexParameterf(3553, 34049, 0.0F);
      }

      // Allocates RGBA storage with null data for levels 0 through length, halving each side per
      // level; minWidth 64 with length 2 gives widths 64, 32 and 16. The BGRA source format with
      // UNSIGNED_INT_8_8_8_8_REV matches the ARGB ints used by the uploads.
      for (int i = 0; i <= length; i++) {
         GL11.glTexImage2D(
            3553, i, 6408, minWidth >> i, minHeight >> i, 0, 32993, 33639, (IntBuffer)null
         );
      }
   }

   public static void uploadTexture(int[][] mipmaps, int width, int height, int originX, int originY, boolean smooth, boolean clamp) {
      uploadFrame(mipmaps, width, height, originX, originY, smooth, clamp);
   }

   public static void uploadBuffer(int[][] mipmaps, int width, int height, int originX, int originY, boolean smooth, boolean clamp) {
      uploadFrame(mipmaps, width, height, originX, originY, smooth, clamp);
   }

   public static void uploadTexture(int textureId, int[] pixels, int width, int height) {
      uploadToTexture(textureId, pixels, width, height);
   }

   public static void uploadFrame(int[][] mipmaps, int width, int height, int originX, int originY, boolean smooth, boolean clamp) {
      for (int i = 0; i < mipmaps.length; i++) {
         // Level i is sent with width, height and origin shifted right by i; for example, width 64
         // and originX 16 become 16 and 4 at level 2. Mipmap filtering is turned on only when more
         // than one level is given.
         uploadLevel(i, mipmaps[i], width >> i, height >> i, originX >> i, originY >> i, smooth, clamp, mipmaps.length > 1);
      }
   }

   public static int[] readPixels(ContentSource manager, ResourceLocation location) throws IOException {
      BufferedImage image = ImageIO.read(manager.getResource(location).getInputStream());
      int width = image.getWidth();
      int height = image.getHeight();
      // getRGB fills the array row by row with width * height ARGB ints.
      int[] rgb = new int[width * height];
      image.getRGB(0, 0, width, height, rgb, 0, width);
      return rgb;
   }

   private static void fillUploadBuffer(int[] pixels, int offset, int length) {
      int[] data = pixels;
      if (DrawContext.getInstance().settings.anaglyph) {
         // The whole array is converted, even when only a slice is copied below.
         data = toGrayscale(pixels);
      }

      uploadBuffer.clear();
      uploadBuffer.put(data, offset, length);
      // Setting position 0 and limit length makes glTexSubImage2D read exactly this chunk from the
      // shared buffer.
      uploadBuffer.position(0).limit(length);
   }

   public static void bindTexture(int textureId) {
      GL11.glBindTexture(3553, textureId);
   }

   private static void setWrapMode(boolean clamp) {
      if (clamp) {
         // 10242 and 10243 are the S and T wrap axes; 10496 is GL_CLAMP and 10497 is GL_REPEAT.
         GL11.glTexParameteri(3553, 10242, 10496);
         GL11.glTexParameteri(3553, 10243, 10496);
      } else {
         GL11.glTexParameteri(3553, 10242, 10497);
         GL11.glTexParameteri(3553, 10243, 10497);
      }
   }

   public static void uploadToTexture(int textureId, int[] pixels, int width, int height) {
      bindTexture(textureId);
      uploadLevel(0, pixels, width, height, 0, 0, false, false, false);
   }

   public static int uploadImageLevels(int textureId, BufferedImage image, int originX, int originY, boolean smooth, boolean clamp) {
      bindTexture(textureId);
      uploadImageStrips(image, originX, originY, smooth, clamp);
      return textureId;
   }

   // Uploads the image in horizontal strips that fit into the shared upload buffer.
   private static void uploadImageStrips(BufferedImage image, int originX, int originY, boolean smooth, boolean clamp) {
      int width = image.getWidth();
      int height = image.getHeight();
      // Strip height is chosen so that a strip fits in the shared buffer; width 1024 gives 4096
      // rows per strip, and the last strip takes only the rows left.
      int rowsPerStrip = 4194304 / width;
      int[] strip = new int[rowsPerStrip * width];
      setFilterSimpleNoMip(smooth);
      setWrapMode(clamp);

      for (int i = 0; i < width * height; i += width * rowsPerStrip) {
         int row = i / width;
         int rows = Math.min(rowsPerStrip, height - row);
         int length = width * rows;
         // The strip array is reused, and only its first length entries hold the current rows.
         image.getRGB(0, row, width, rows, strip, 0, width);
         uploadRows(strip, length);
         GL11.glTexSubImage2D(3553, 0, originX, originY + row, width, rows, 32993, 33639, uploadBuffer);
      }
   }

   public static void allocateTextureSize(int textureId, int width, int height) {
      // Allocates a single level and passes 1.0 for parameter 34046.
      allocateTextureStorage(textureId, 0, width, height, 1.0F);
   }

   private static void setLodBias(float value) {
      GL11.glTexParameterf(3553, 34046, value);
   }

   public static void restoreTextureState() {
      // Acts only after a saveTextureState; resetting the fields to -1 turns a second call into a
      // no-op.
      if (savedMinFilter >= 0 && savedMagFilter >= 0 && savedLodBias >= 0.0F) {
         applyFilters(savedMinFilter, savedMagFilter);
         setLodBias(savedLodBias);
         savedLodBias = -1.0F;
         savedMinFilter = -1;
         savedMagFilter = -1;
      }
   }


   public static int createTexture() {
      return GL11.glGenTextures();
   }

   private static int averagePixels(int p1, int p2, int p3, int p4, boolean transparent) {
      // With transparent false, all four pixels weigh equally through blendChannel; otherwise
      // pixels with a zero alpha byte are skipped, yet the sums are still divided by 4 below,
      // which thins colour and alpha next to transparent texels.
      if (!transparent) {
         int a = blendChannel(p1, p2, p3, p4, 24);
         int r = blendChannel(p1, p2, p3, p4, 16);
         int g = blendChannel(p1, p2, p3, p4, 8);
         int b = blendChannel(p1, p2, p3, p4, 0);
         return a << 24 | r << 16 | g << 8 | b;
      } else {
         mipmapScratch[0] = p1;
         mipmapScratch[1] = p2;
         mipmapScratch[2] = p3;
         mipmapScratch[3] = p4;
         float alpha = 0.0F;
         float red = 0.0F;
         float green = 0.0F;
         float blue = 0.0F;

         // fully transparent pixels are left out of the sums
         for (int i = 0; i < 4; i++) {
            if (mipmapScratch[i] >> 24 != 0) {
               alpha += (float)Math.pow((double)((float)(mipmapScratch[i] >> 24 & 0xFF) / 255.0F), 2.2);
               red += (float)Math.pow((double)((float)(mipmapScratch[i] >> 16 & 0xFF) / 255.0F), 2.2);
               green += (float)Math.pow((double)((float)(mipmapScratch[i] >> 8 & 0xFF) / 255.0F), 2.2);
               blue += (float)Math.pow((double)((float)(mipmapScratch[i] >> 0 & 0xFF) / 255.0F), 2.2);
            }
         }

         alpha /= 4.0F;
         red /= 4.0F;
         green /= 4.0F;
         blue /= 4.0F;
         int a = (int)(Math.pow((double)alpha, 0.45454545454545453) * 255.0);
         int r = (int)(Math.pow((double)red, 0.45454545454545453) * 255.0);
         int g = (int)(Math.pow((double)green, 0.45454545454545453) * 255.0);
         int b = (int)(Math.pow((double)blue, 0.45454545454545453) * 255.0);
         // Alpha below 96 becomes fully transparent, while r, g and b are kept; for example, one
         // opaque pixel with alpha 255 among three transparent ones gives a linear alpha of 0.25,
         // which converts back to 135 and stays.
         if (a < 96) {
            a = 0;
         }

         return a << 24 | r << 16 | g << 8 | b;
      }
   }

   private static void applyFilters(int min, int mag) {
      GL11.glTexParameteri(3553, 10241, min);
      GL11.glTexParameteri(3553, 10240, mag);
   }

   private static void uploadLevel(int level, int[] pixels, int width, int height, int originX, int originY, boolean smooth, boolean clamp, boolean mipmap) {
      // This is the chunk height in rows, sized so a chunk fits the shared buffer; width 2048
      // gives 2048 rows, so a 4096-tall level goes up in two calls at y 0 and y 2048.
      int pixelFlushBuffer = 4194304 / width;
      setFilterMode(smooth, mipmap);
      setWrapMode(clamp);

      int i = 0;
      while (i < width * height) {
         // Here rows is the first row of the chunk, since i always advances by whole rows.
         int rows = i / width;
         int length = Math.min(pixelFlushBuffer, height - rows);
         int size = width * length;
         fillUploadBuffer(pixels, i, size);
         GL11.glTexSubImage2D(3553, level, originX, originY + rows, width, length, 32993, 33639, uploadBuffer);
         i += width * length;
      }
   }

   public static int allocateAndUploadImage(int textureId, BufferedImage image, boolean blur, boolean clamp) {
      // Storage is sized to the image with a single level before the strips are written into it,
      // and the given id is returned.
      allocateTextureSize(textureId, image.getWidth(), image.getHeight());
      return uploadImageLevels(textureId, image, 0, 0, blur, clamp);
   }

   public static int[] toGrayscale(int[] pixels) {
      int[] out = new int[pixels.length];

      for (int i = 0; i < pixels.length; i++) {
         int a = pixels[i] >> 24 & 0xFF;
         int r = pixels[i] >> 16 & 0xFF;
         int g = pixels[i] >> 8 & 0xFF;
         int b = pixels[i] & 0xFF;
         // The first channel gets the 30/59/11 weighted luma, the other two mix red with green or
         // with blue at 30/70, and alpha is kept. For example, pure red 255 becomes 76, 76, 76,
         // and pure green 255 becomes 150, 178, 0.
         int avg = (r * 30 + g * 59 + b * 11) / 100;
         int avgR = (r * 30 + g * 70) / 100;
         int avgB = (r * 30 + b * 70) / 100;
         out[i] = a << 24 | avg << 16 | avgR << 8 | avgB;
      }

      return out;
   }

   public static int[][] generateMipmaps(int length, int width, int[][] pixelSet) {
      // length is the highest level, and pixelSet must hold at least length + 1 entries; any
      // non-null entry is used as-is instead of being computed.
      int[][] newTextureData = new int[length + 1][];
      newTextureData[0] = pixelSet[0];
      if (length > 0) {
         boolean hasTransparency = false;

         // Transparent averaging is used for every level if any level-0 pixel has a zero alpha
         // byte.
         for (int i = 0; i < pixelSet[0].length; i++) {
            if (pixelSet[0][i] >> 24 == 0) {
               hasTransparency = true;
               break;
            }
         }

         for (int level = 1; level <= length; level++) {
            if (pixelSet[level] != null) {
               newTextureData[level] = pixelSet[level];
            } else {
               int[] src = newTextureData[level - 1];
               int[] dst = new int[src.length >> 2];
               int levelWidth = width >> level;
               // Level height comes from the array size; for example, 64 entries at levelWidth 8
               // give 8 rows.
               int levelHeight = dst.length / levelWidth;
               int srcWidth = levelWidth << 1;

               for (int x = 0; x < levelWidth; x++) {
                  for (int y = 0; y < levelHeight; y++) {
                     // This is the index of the top-left pixel of the 2x2 source block, at column
                     // 2x on row 2y; at width 16 and level 1, target (1,1) averages source entries
                     // 34, 35, 50 and 51.
                     int srcIndex = 2 * (x + y * srcWidth);
                     int dstIndex = x + y * levelWidth;
                     dst[dstIndex] = averagePixels(src[srcIndex + 0], src[srcIndex + 1], src[srcIndex + 0 + srcWidth], src[srcIndex + 1 + srcWidth], hasTransparency);
                  }
               }

               newTextureData[level] = dst;
            }
         }
      }

      return newTextureData;
   }

   private static void setFilterSimpleNoMip(boolean smooth) {
      setFilterMode(smooth, false);
   }


   public static void flipRows(int[] pixels, int width, int rows) {
      int[] temp = new int[width];
      // Swaps row i with row rows - 1 - i through one row of temp; with an odd row count, the
      // middle row stays in place.
      int half = rows / 2;

      for (int i = 0; i < half; i++) {
         System.arraycopy(pixels, i * width, temp, 0, width);
         System.arraycopy(pixels, (rows - 1 - i) * width, pixels, i * width, width);
         System.arraycopy(temp, 0, pixels, (rows - 1 - i) * width, width);
      }
   }


   public static void saveTextureState(boolean smooth, boolean mipmap, float biasLod) {
      // Reads the current filters and parameter 34046 of the bound texture before overwriting
      // them; calling again before restoreTextureState replaces the saved values.
      savedMinFilter = GL11.glGetTexParameteri(3553, 10241);
      savedMagFilter = GL11.glGetTexParameteri(3553, 10240);
      savedLodBias = GL11.glGetTexParameterf(3553, 34046);
      setFilterMode(smooth, mipmap);
      setLodBias(biasLod);
   }



   static {
      LOGGER = LogManager.getLogger();
      uploadBuffer = DisplayListCache.newIntBuffer(4194304);
      missingTexture = new PixelImage(16, 16);
      missingTexturePixels = missingTexture.getPixels();
      savedMinFilter = -1;
      savedMagFilter = -1;
      savedLodBias = -1.0F;
      int a = -16777216;
      int b = -524040;
      // magenta and black checkerboard shown for missing textures
      int[] aL = new int[]{-524040, -524040, -524040, -524040, -524040, -524040, -524040, -524040};
      int[] bL = new int[]{-16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216};
      int length = aL.length;

      // Rows 0 to 7 take aL then bL and rows 8 to 15 the reverse, which gives four 8x8 quadrants.
      for (int y = 0; y < 16; y++) {
         System.arraycopy(y < length ? aL : bL, 0, missingTexturePixels, 16 * y, length);
         System.arraycopy(y < length ? bL : aL, 0, missingTexturePixels, 16 * y + length, length);
      }

      missingTexture.uploadPixels();
      mipmapScratch = new int[4];
   }
}

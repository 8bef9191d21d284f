/*
 * Decodes a whole Ogg audio stream into memory and returns it as a PixelBuffer, whose data is a
 * direct byte buffer and whose height and width fields hold the channel count and the sample rate.
 * A character-XOR string helper sits alongside.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.newdawn.slick.openal.OggInputStream;

public final class StreamToBuffer {
   private int bufferSize = 16384;
   private byte[] buffer = new byte[this.bufferSize];

   /**
    * Walks the string from its end, XORing characters alternately with key3 and key2, the last
    * character always taking key3.
    */
   public static String decodeText(String arg0) {
      int key1 = ((5 << 4) ^ ((2 << 2) ^ 3));
      int length = arg0.length();
      char[] chars = new char[length];
      int key2 = (((2 ^ 5) << 3) ^ 5);
      int index = length - 1;
      int key3 = ((5 << 4) ^ (2 ^ 5));

      while (index >= 0) {
         int idx = index--;
         char ch = arg0.charAt(idx);
         chars[idx] = (char) (ch ^ key3);

         if (index < 0) {
            break;
         }

         int idx2 = index--;
         chars[idx2] = (char) (arg0.charAt(idx2) ^ key2);
      }

      return new String(chars);
   }

   public PixelBuffer readStream(InputStream stream) throws IOException {
      // A null stream is rejected with an IOException before any decoding starts.
      if (stream == null) {
         throw new IOException(StringDecoderA.decodeText(""));
      } else {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         OggInputStream decoder = new OggInputStream(stream);

         // Reads one value at a time until the decoder reports its end;
         // ByteArrayOutputStream.write keeps only the low eight bits of each.
         for (OggInputStream current = decoder; !current.atEnd(); current = decoder) {
            out.write(decoder.read());
         }

         PixelBuffer renderedImage = new PixelBuffer();
         // These fields carry audio format values here, not image sizes.
         renderedImage.height = decoder.getChannels();
         renderedImage.width = decoder.getRate();

         byte[] bytes = out.toByteArray();
         // Direct buffer sized to the decoded bytes; rewind puts the position back to zero after
         // put, so a reader starts at the first byte.
         renderedImage.data = ByteBuffer.allocateDirect(bytes.length);
         renderedImage.data.put(bytes);
         renderedImage.data.rewind();
         return renderedImage;
      }
   }
}

package unnamed;

import java.io.InputStream;
import java.net.URL;

public final class AudioClip {
   private FloatSink sink;
   
   public AudioClip(String path) throws DecodeException {
      AudioEngine.getInstance().initialize();

      try {
         if (path.toLowerCase().endsWith(TextCipher.decodeString(""))) {
            this.sink = AudioEngine.getInstance().loadFirst(path);
         } else if (path.toLowerCase().endsWith(TextScrambler.decodeString(""))) {
            this.sink = AudioEngine.getInstance().loadSecond(path);
         } else if (path.toLowerCase().endsWith(TextCipher.decodeString(""))) {
            this.sink = AudioEngine.getInstance().loadThird(path);
         } else {
            if (!path.toLowerCase().endsWith(TextScrambler.decodeString("")) && !path.toLowerCase().endsWith(TextCipher.decodeString(""))) {
               throw new DecodeException(TextScrambler.decodeString(""));
            }

            this.sink = AudioEngine.getInstance().loadFourth(path);
         }
      } catch (Exception e) {
         ErrorLog.logException(e);
         throw new DecodeException(TextCipher.decodeString("") + path);
      }
   }

   public AudioClip(URL url) throws DecodeException {
      AudioEngine.getInstance().initialize();
      String file = url.getFile();

      try {
         if (file.toLowerCase().endsWith(TextScrambler.decodeString(""))) {
            this.sink = AudioEngine.getInstance().loadFirst(url.openStream());
         } else if (file.toLowerCase().endsWith(TextCipher.decodeString(""))) {
            this.sink = AudioEngine.getInstance().loadSecond(url.openStream());
         } else if (file.toLowerCase().endsWith(TextScrambler.decodeString(""))) {
            this.sink = AudioEngine.getInstance().loadThird(url.openStream());
         } else {
            if (!file.toLowerCase().endsWith(TextCipher.decodeString("")) && !file.toLowerCase().endsWith(TextScrambler.decodeString(""))) {
               throw new DecodeException(TextCipher.decodeString(""));
            }

            this.sink = AudioEngine.getInstance().loadFourth(url.openStream());
         }
      } catch (Exception e) {
         ErrorLog.logException(e);
         throw new DecodeException(TextScrambler.decodeString("") + file);
      }
   }

   public AudioClip(InputStream stream, String name) throws DecodeException {
      AudioEngine.getInstance().initialize();

      try {
         if (name.toLowerCase().endsWith(TextCipher.decodeString(""))) {
            this.sink = AudioEngine.getInstance().loadFirst(stream);
         } else if (name.toLowerCase().endsWith(TextScrambler.decodeString(""))) {
            this.sink = AudioEngine.getInstance().loadSecond(stream);
         } else if (name.toLowerCase().endsWith(TextCipher.decodeString(""))) {
            this.sink = AudioEngine.getInstance().loadThird(stream);
         } else {
            if (!name.toLowerCase().endsWith(TextScrambler.decodeString("")) && !name.toLowerCase().endsWith(TextCipher.decodeString(""))) {
               throw new DecodeException(TextScrambler.decodeString(""));
            }

            this.sink = AudioEngine.getInstance().loadFourth(stream);
         }
      } catch (Exception e) {
         ErrorLog.logException(e);
         throw new DecodeException(TextCipher.decodeString("") + name);
      }
   }

   public void playOnce() {
      this.playOnce(1.0F, 1.0F);
   }

   public void playLooping() {
      this.playLooping(1.0F, 1.0F);
   }

   public void playAt(float x, float y, float z) {
      this.playAt(1.0F, 1.0F, x, y, z);
   }

   public void playOnce(float pitch, float volume) {
      this.sink.play(pitch, volume * AudioEngine.getInstance().getVolume(), false);
   }

   public void playAt(float pitch, float volume, float x, float y, float z) {
      this.sink.mix(pitch, volume * AudioEngine.getInstance().getVolume(), false, x, y, z);
   }

   public void playLooping(float pitch, float volume) {
      this.sink.play(pitch, volume * AudioEngine.getInstance().getVolume(), true);
   }

   public boolean isPlaying() {
      return this.sink.isEmpty();
   }

   public void stop() {
      this.sink.stop();
   }

   // XORs characters from the end, alternating between two keys
   public static String decodeString(String input) {
      int unusedMask = (2 ^ 5) << 4 ^ 5 << 1;
      char[] chars = new char[input.length()];
      short evenKey = (short)(4 << 4 ^ 2 << 1);
      int index = input.length() - 1;
      int oddKey = 5 << 3 ^ 2;

      while(true) {
         if (index >= 0) {
            int current = index--;
            chars[current] = (char)(input.charAt(current) ^ oddKey);
            if (index >= 0) {
               current = index--;
               chars[current] = (char)(input.charAt(current) ^ evenKey);
               continue;
            }
         }

         return new String(chars);
      }
   }

}

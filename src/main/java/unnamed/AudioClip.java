/*
 * Loads one sound through the shared SoundStore and plays it as a sound effect. Each constructor
 * initialises the store, then picks an Ogg, WAV, AIF or MOD loader by testing the lower-cased
 * name's ending against decoded strings in order, and the first match wins. A name that matches
 * none is rejected. Every failure, including that rejection, is logged and rethrown as a
 * SlickException whose message ends with the name. The play methods pass pitch and a volume scaled
 * by the store's global sound volume to the loaded Audio, and stop and isPlaying delegate to it.
 */
package unnamed;

import java.io.InputStream;
import java.net.URL;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.openal.Audio;
import org.newdawn.slick.openal.SoundStore;
import org.newdawn.slick.util.Log;

public final class AudioClip {
   /**
    * Holds the loaded audio. It is set on every path where a constructor returns normally, so the
    * play, stop and isPlaying calls can rely on it.
    */
   private Audio sink;
   
   public AudioClip(String path) throws SlickException {
      // The store is initialised before any loader call, on each construction.
      SoundStore.get().init();

      try {
         if (path.toLowerCase().endsWith(TextCipher.decodeString(""))) {
            this.sink = SoundStore.get().getOgg(path);
         } else if (path.toLowerCase().endsWith(TextScrambler.decodeString(""))) {
            this.sink = SoundStore.get().getWAV(path);
         } else if (path.toLowerCase().endsWith(TextCipher.decodeString(""))) {
            this.sink = SoundStore.get().getAIF(path);
         } else {
            // The MOD branch is reached only when the name ends with one of two further strings;
            // any other name throws here, and the catch below rewraps that exception.
            if (!path.toLowerCase().endsWith(TextScrambler.decodeString("")) && !path.toLowerCase().endsWith(TextCipher.decodeString(""))) {
               throw new SlickException(TextScrambler.decodeString(""));
            }

            this.sink = SoundStore.get().getMOD(path);
         }
      } catch (Exception e) {
         Log.error(e);
         throw new SlickException(TextCipher.decodeString("") + path);
      }
   }

   public AudioClip(URL url) throws SlickException {
      SoundStore.get().init();
      // URL.getFile returns the path together with any query part, so the suffix test looks at the
      // end of that whole string.
      String file = url.getFile();

      try {
         if (file.toLowerCase().endsWith(TextScrambler.decodeString(""))) {
            // Only the chosen branch opens a stream from the URL.
            this.sink = SoundStore.get().getOgg(url.openStream());
         } else if (file.toLowerCase().endsWith(TextCipher.decodeString(""))) {
            this.sink = SoundStore.get().getWAV(url.openStream());
         } else if (file.toLowerCase().endsWith(TextScrambler.decodeString(""))) {
            this.sink = SoundStore.get().getAIF(url.openStream());
         } else {
            if (!file.toLowerCase().endsWith(TextCipher.decodeString("")) && !file.toLowerCase().endsWith(TextScrambler.decodeString(""))) {
               throw new SlickException(TextCipher.decodeString(""));
            }

            this.sink = SoundStore.get().getMOD(url.openStream());
         }
      } catch (Exception e) {
         Log.error(e);
         throw new SlickException(TextScrambler.decodeString("") + file);
      }
   }

   /**
    * The name is used only to choose the format and in the error message; the audio data itself
    * comes from the stream.
    */
   public AudioClip(InputStream stream, String name) throws SlickException {
      SoundStore.get().init();

      try {
         if (name.toLowerCase().endsWith(TextCipher.decodeString(""))) {
            this.sink = SoundStore.get().getOgg(stream);
         } else if (name.toLowerCase().endsWith(TextScrambler.decodeString(""))) {
            this.sink = SoundStore.get().getWAV(stream);
         } else if (name.toLowerCase().endsWith(TextCipher.decodeString(""))) {
            this.sink = SoundStore.get().getAIF(stream);
         } else {
            if (!name.toLowerCase().endsWith(TextScrambler.decodeString("")) && !name.toLowerCase().endsWith(TextCipher.decodeString(""))) {
               throw new SlickException(TextScrambler.decodeString(""));
            }

            this.sink = SoundStore.get().getMOD(stream);
         }
      } catch (Exception e) {
         Log.error(e);
         throw new SlickException(TextCipher.decodeString("") + name);
      }
   }

   /**
    * Plays once at normal pitch and full relative volume.
    */
   public void playOnce() {
      this.playOnce(1.0F, 1.0F);
   }

   public void playLooping() {
      this.playLooping(1.0F, 1.0F);
   }

   public void playAt(float x, float y, float z) {
      this.playAt(1.0F, 1.0F, x, y, z);
   }

   /**
    * Volume is relative: with volume 0.5 and a store sound volume of 0.8, 0.4 reaches
    * playAsSoundEffect. The false argument turns looping off.
    */
   public void playOnce(float pitch, float volume) {
      this.sink.playAsSoundEffect(pitch, volume * SoundStore.get().getSoundVolume(), false);
   }

   /**
    * Works like the one-shot play, but also passes the position x, y, z through to the Audio.
    */
   public void playAt(float pitch, float volume, float x, float y, float z) {
      this.sink.playAsSoundEffect(pitch, volume * SoundStore.get().getSoundVolume(), false, x, y, z);
   }

   /**
    * Passes true as the loop flag, with the same volume scaling as the one-shot play.
    */
   public void playLooping(float pitch, float volume) {
      this.sink.playAsSoundEffect(pitch, volume * SoundStore.get().getSoundVolume(), true);
   }

   public boolean isPlaying() {
      return this.sink.isPlaying();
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

      // The loop ends once index drops below zero, either right after an odd-key step or before
      // the next pair.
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

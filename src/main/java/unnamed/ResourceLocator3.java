/*
 * Resolves resource names through an ordered, shared list of ResourceLocator sources. Each lookup
 * stops at the first source that returns non-null. Two default sources are registered when the
 * class loads, and addSource, removeSource and clearSources change the list for every later
 * lookup.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public final class ResourceLocator3 {
   /**
    * Insertion order is search order, so earlier sources shadow later ones for the same name.
    */
   private static ArrayList sources = new ArrayList();

   static {
      sources.add(new ResourceLocator2());
      sources.add(new FileResourceLocator(new File(CipherCodec.decodeXor(""))));
   }

   /**
    * Never throws; it reports true as soon as any source yields a URL.
    */
   public static boolean exists(String s) {
      for(int index = 0; index < sources.size(); ++index) {
         ResourceLocator locator = (ResourceLocator)sources.get(index);
         URL url;
         if((url = locator.findUrl(s)) != null) {
            return true;
         }
      }

      return false;
   }

   public static void clearSources() {
      sources.clear();
   }

   public static URL findUrl(String name) {
      URL found = null;

      for(int index = 0; index < sources.size(); ++index) {
         if((found = ((ResourceLocator)sources.get(index)).findUrl(name)) != null) {
            break;
         }
      }

      // Reached when no source matched, including when clearSources left the list empty; the
      // message ends with the requested name.
      if(found == null) {
         throw new RuntimeException((new StringBuilder(LanguageTableWriter.decodeString(""))).append(name).toString());
      } else {
         return found;
      }
   }

   public static InputStream openStream(String name) {
      InputStream found = null;

      for(int index = 0; index < sources.size(); ++index) {
         if((found = ((ResourceLocator)sources.get(index)).openStream(name)) != null) {
            break;
         }
      }

      if(found == null) {
         throw new RuntimeException((new StringBuilder(CipherCodec.decodeXor(""))).append(name).toString());
      } else {
         // Only the first non-null stream is wrapped and returned; the caller must close it.
         return new BufferedInputStream(found);
      }
   }

   public static void addSource(ResourceLocator resourceLocator) {
      sources.add(resourceLocator);
   }

   public static void removeSource(ResourceLocator resourceLocator) {
      // ArrayList.remove(Object) uses equals and removes only the first matching entry.
      sources.remove(resourceLocator);
   }
}

/*
 * Loads key=value pairs from a UTF-8 resource into a map when the class builds its single shared
 * instance, and answers lookups from that map. translate returns the stored text, or the key
 * itself when none is stored; format also runs String.format over the result. setTranslations
 * replaces the whole map while holding both the class lock and the instance lock. The lookup
 * methods hold the instance lock, so a reader never sees the map half replaced.
 */
package unnamed;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

public final class TranslationTable {
   private static final Splitter splitter;
   private static TranslationTable instance;
   private static final Pattern pattern;
   private final Map translations = Maps.newHashMap();
   /**
    * Wall-clock milliseconds of the last load or replacement; it stays 0 if reading the resource
    * failed, and the table then stays empty.
    */
   private long lastUpdated;
   private static final String EMPTY = "";

   public synchronized boolean hasTranslation(String key) {
      return this.translations.containsKey(key);
   }

   private String lookup(String key) {
      String value = (String)this.translations.get(key);
      // A missing key comes back as itself, so a non-null key always yields a non-null string.
      return value == null?key:value;
   }

   public long getLastUpdated() {
      return this.lastUpdated;
   }

   public static TranslationTable getInstance() {
      return instance;
   }

   public synchronized String format(String key, Object ... args) {
      String value = this.lookup(key);

      try {
         return String.format(value, args);
      } catch (IllegalFormatException e) {
         // Text whose placeholders don't fit the arguments is returned unformatted, after a prefix
         // taken from StringPoolB.
         return StringPoolB.decodeString(EMPTY) + value;
      }
   }

   public synchronized String translate(String key) {
      return this.lookup(key);
   }

   public TranslationTable() {
      try {
         InputStream stream = TranslationTable.class.getResourceAsStream(StringPoolB.decodeString(EMPTY));
         Iterator lines = IOUtils.readLines(stream, Charsets.UTF_8).iterator();

         // every non-empty line not starting with '#' is read as key=value
         while(lines.hasNext()) {
            String line = (String)lines.next();
            String[] parts;
            // The splitter cuts only at the first '=': "a=b=c" gives key "a" and value "b=c". A
            // line with no '=' yields one part and is skipped.
            if(!line.isEmpty() && line.charAt(0) != '#'
                  && (parts = (String[])Iterables.toArray(splitter.split(line), String.class)) != null && parts.length == 2) {
               String key = parts[0];
               // Before the value is stored, every match of pattern in it is replaced by a string
               // from FontDataParser.
               String value = pattern.matcher(parts[1]).replaceAll(FontDataParser.decodeString(EMPTY));
               this.translations.put(key, value);
            }
         }

         this.lastUpdated = System.currentTimeMillis();
      } catch (IOException e) {
      }
   }

   public static synchronized void setTranslations(Map map) {
      synchronized(instance) {
         instance.translations.clear();
         instance.translations.putAll(map);
         instance.lastUpdated = System.currentTimeMillis();
      }
   }

   static {
      // the pattern must exist before the instance is built
      pattern = Pattern.compile(FontDataParser.decodeString(EMPTY));
      splitter = Splitter.on('=').limit(2);
      // The constructor also reads splitter, so both static assignments must come before this
      // line.
      instance = new TranslationTable();
   }
}

/*
 * Keeps statistic values, held in the inherited values map, in a JSON file and tracks which
 * statistics still have to be sent to a player. onEntryAdded records every changed statistic in
 * pendingKeys and raises the dirty flag when a hidden one first becomes positive. sendUpdate
 * drains those keys, on a change or on a 300-tick timer, into a packet of current values.
 * saveToFile writes values through toJson, and loadFromFile replaces values with the result of
 * parseJson.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class JsonCacheFile extends StatTracker {
   private static final String EMPTY = "";
   private final CacheManager server;
   private static final Logger LOGGER = LogManager.getLogger();
   private final File file;
   /**
    * Starting at -300 means the first sendUpdate at any tick above 0 passes the timer check.
    */
   private int lastSyncTick = -300;
   private boolean dirty = false;
   private final Set pendingKeys = Sets.newHashSet();

   public JsonCacheFile(CacheManager server, File file) {
      super();
      this.server = server;
      this.file = file;
   }

   @Override
   public void onEntryAdded(PlayerEntity3 player, Statistic stat, int amount) {
      // The previous value is read before super.onEntryAdded changes it, so a first unlock (0 to
      // positive) can be detected.
      int previous = 0;
      if(stat.isHidden()) {
         previous = this.getPersistedValue(stat);
      }

      super.onEntryAdded(player, stat, amount);
      this.pendingKeys.add(stat);
      if(stat.isHidden() && previous == 0 && amount > 0) {
         this.dirty = true;
         // The broadcast is skipped while the server is not running, but the dirty flag is still
         // set.
         if(this.server.isRunning()) {
            this.server.getNetwork().broadcastMessage(new FormattedText(FloatPairList.decryptString(""), player.getDisplayName(), stat.toComponent()));
         }
      }

   }

   public void saveToFile() {
      try {
         // Write failures are logged and not rethrown, so callers never see them.
         FileUtils.writeStringToFile(this.file, toJson(this.values));
      } catch (IOException e) {
         LOGGER.error(StringDecoder.decodeString(""), e);
      }

   }

   public boolean isDirty() {
      return this.dirty;
   }

   public static String toJson(Map map) {
      JsonObject json = new JsonObject();
      Iterator iterator = map.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry;
         // Entries without an owner are written as a bare number holding the index.
         if(((Binding)(entry = (Map.Entry)iterator.next()).getValue()).getOwner() != null) {
            // entries with an owner are written as an object holding the index and the owner's data
            JsonObject entryJson;
            (entryJson = new JsonObject()).addProperty(FloatPairList.decryptString(""), Integer.valueOf(((Binding)entry.getValue()).getIndex()));

            try {
               entryJson.add(StringDecoder.decodeString(""), ((Binding)entry.getValue()).getOwner().toJson());
            } catch (Throwable e) {
               // If the owner's toJson throws, the entry is still written, holding only its index.
               LOGGER.warn((new StringBuilder(FloatPairList.decryptString(""))).append(((Statistic)entry.getKey()).buildStat()).append(StringDecoder.decodeString("")).toString(), e);
            }

            json.add(((Statistic)entry.getKey()).statId, entryJson);
         } else {
            json.addProperty(((Statistic)entry.getKey()).statId, Integer.valueOf(((Binding)entry.getValue()).getIndex()));
         }
      }

      return json.toString();
   }

   public Map parseJson(String text) {
      JsonElement element;
      // Any top-level value other than an object yields an empty map.
      if(!(element = (new JsonParser()).parse(text)).isJsonObject()) {
         return Maps.newHashMap();
      } else {
         JsonObject object = element.getAsJsonObject();
         HashMap result = Maps.newHashMap();
         Iterator iterator = object.entrySet().iterator();

         while(iterator.hasNext()) {
            Statistic stat;
            Map.Entry entry;
            // Keys that KeywordTables.lookup does not recognise are logged and dropped.
            if((stat = KeywordTables.lookup((String)(entry = (Map.Entry)iterator.next()).getKey())) != null) {
               Binding binding = new Binding();
               // A value that is neither a number nor an object, such as a string or an array,
               // still gets a Binding with its default index.
               if(((JsonElement)entry.getValue()).isJsonPrimitive() && ((JsonElement)entry.getValue()).getAsJsonPrimitive().isNumber()) {
                  binding.setIndex(((JsonElement)entry.getValue()).getAsInt());
               } else if(((JsonElement)entry.getValue()).isJsonObject()) {
                  JsonObject entryObject;
                  if((entryObject = ((JsonElement)entry.getValue()).getAsJsonObject()).has(FloatPairList.decryptString("")) && (entryObject.get(StringDecoder.decodeString(""))).isJsonPrimitive() && (entryObject.get(FloatPairList.decryptString(""))).getAsJsonPrimitive().isNumber()) {
                     binding.setIndex(entryObject.getAsJsonPrimitive(StringDecoder.decodeString("")).getAsInt());
                  }

                  if(entryObject.has(FloatPairList.decryptString("")) && stat.getValueType() != null) {
                     try {
                        JsonDeserializable owner;
                        (owner = (JsonDeserializable)stat.getValueType().getConstructor().newInstance()).fromJson(entryObject.get(StringDecoder.decodeString("")));
                        binding.setOwner(owner);
                     } catch (Throwable e) {
                        LOGGER.warn((new StringBuilder(FloatPairList.decryptString(""))).append(this.file).toString(), e);
                     }
                  }
               }

               result.put(stat, binding);
            } else {
               LOGGER.warn((new StringBuilder(StringDecoder.decodeString(""))).append(this.file).append(FloatPairList.decryptString("")).append((String)entry.getKey()).append(StringDecoder.decodeString("")).toString());
            }
         }

         return result;
      }
   }

   public void loadFromFile() {
      if(this.file.isFile()) {
         try {
            // Values are cleared before the file is read, so a read or parse failure leaves them
            // empty. A missing file leaves them untouched.
            this.values.clear();
            this.values.putAll(this.parseJson(FileUtils.readFileToString(this.file)));
         } catch (IOException e) {
            LOGGER.error((new StringBuilder(FloatPairList.decryptString(""))).append(this.file).toString(), e);
         } catch (JsonParseException e) {
            LOGGER.error((new StringBuilder(StringDecoder.decodeString(""))).append(this.file).toString(), e);
         }
      }

   }

   public Set drainDirtyKeys() {
      // Copying before clearing hands the caller a set that later changes to pendingKeys cannot
      // affect.
      Set drained = Sets.newHashSet(this.pendingKeys);
      this.pendingKeys.clear();
      this.dirty = false;
      return drained;
   }

   public void sendUpdate(ServerPlayer player) {
      int tick = this.server.getTick();
      HashMap updates = Maps.newHashMap();
      // pending values are sent when something changed or at most every 300 ticks
      if(this.dirty || tick - this.lastSyncTick > 300) {
         this.lastSyncTick = tick;
         Iterator iterator = this.drainDirtyKeys().iterator();

         while(iterator.hasNext()) {
            Statistic stat;
            int value = this.getPersistedValue(stat = (Statistic)iterator.next());
            updates.put(stat, Integer.valueOf(value));
         }
      }

      // A packet is sent on every call, even when the map is empty.
      player.connection.sendPacket(new CompoundMapTag(updates));
   }

   /**
    * Queues every stored statistic without setting dirty, so they go out at the next timed sync.
    */
   public void markAllDirty() {
      Iterator iterator = this.values.keySet().iterator();

      while(iterator.hasNext()) {
         Statistic stat = (Statistic)iterator.next();
         this.pendingKeys.add(stat);
      }

   }

   public void sendDirtyUpdates(ServerPlayer player) {
      HashMap updates = Maps.newHashMap();
      Iterator iterator = Keywords.packageList.iterator();

      while(iterator.hasNext()) {
         MapNode node;
         // Entries sent here are removed from pendingKeys so sendUpdate does not send them again.
         if(this.shouldPersist(node = (MapNode)iterator.next())) {
            updates.put(node, Integer.valueOf(this.getPersistedValue(node)));
            this.pendingKeys.remove(node);
         }
      }

      player.connection.sendPacket(new CompoundMapTag(updates));
   }
}

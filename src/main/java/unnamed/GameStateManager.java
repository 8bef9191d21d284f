/*
 * Loads pools of sound entries from JSON resources into a registry and forwards playback, listener
 * and volume calls to a SoundManager that is built with this object. handlePacket clears the sound
 * manager and the registry, then reads each name's resources as a map from key to ListHolder and
 * passes each pair to putEntry. putEntry either extends an existing pool or registers a new one,
 * then adds FILE and CALLBACK entries to it. CALLBACK entries look up their target pool only when
 * queried, so they can point at pools that are defined later in the load. pickRandomMatching and
 * getPool read the registry afterwards.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class GameStateManager implements PacketHandler, Tickable {

   private final SoundManager delegate;
   /**
    * Built in the static block with a JsonValueAdapter registered for ListHolder, so map values
    * are parsed by that adapter.
    */
   private static final Gson gson;
   private static final String emptyString = "";
   private final ObjectCache registry;
   /**
    * The fallback value a CALLBACK entry returns when its target pool is not in the registry: zero
    * speed and scale, and disabled.
    */
   public static final CategoryState origin;
   private final ContentSource eventBus;
   private static final Logger logger = LogManager.getLogger();
   /**
    * Describes Map<String, ListHolder> to Gson, so each value is parsed as a ListHolder and not as
    * a plain map.
    */
   private static final ParameterizedType mapType;


   @Override
   public void handlePacket(ContentSource arg0) {
      // Both are cleared before reloading, so no pool or source from an earlier load survives.
      this.delegate.clearSources();
      this.registry.clear();
      Iterator iterator = arg0.getNames().iterator();

      while(iterator.hasNext()) {
         String s = (String)iterator.next();

         try {
            // A name whose resources cannot be listed ends in the IOException catch below and is
            // skipped without a log line.
            Iterator iterator1 = arg0.listFor(new ResourceLocation(s, StringCipher.decode(""))).iterator();

            while(iterator1.hasNext()) {
               ResourceHandle resourcelocation = (ResourceHandle)iterator1.next();

               try {
                  // Each resource is parsed on its own. A RuntimeException, including one thrown
                  // by putEntry, logs a warning and moves on to the next resource, and any pairs
                  // already added from that resource stay in the registry.
                  Map map = (Map)gson.fromJson(new InputStreamReader(resourcelocation.getInputStream()), mapType);
                  Iterator iterator2 = map.entrySet().iterator();

                  while(iterator2.hasNext()) {
                     Map.Entry entry = (Map.Entry)iterator2.next();
                     // Each map key is a path inside the current name's domain.
                     this.putEntry(new ResourceLocation(s, (String)entry.getKey()), (ListHolder)entry.getValue());
                  }
               } catch (RuntimeException runtimeexception) {
                  logger.warn(TextCipher.decode(""), runtimeexception);
               }
            }
         } catch (IOException ioexception) {
            ;
         }
      }

   }

   @Override
   public void tick() {
      this.delegate.tick();
   }

   public void updateListener(PlayerEntity3 arg0, float arg1) {
      this.delegate.updateListener(arg0, arg1);
   }

   /**
    * Only pools whose category is one of the given options are candidates. With no options, or no
    * match, the result is null.
    */
   public RandomPool pickRandomMatching(OptionSetting ... arg0) {
      ArrayList arraylist = Lists.newArrayList();
      Iterator iterator = this.registry.getKeys().iterator();

      while(iterator.hasNext()) {
         ResourceLocation resourcelocation = (ResourceLocation)iterator.next();
         RandomPool strategyrandom = (RandomPool)this.registry.get(resourcelocation);
         if(ArrayUtils.contains(arg0, strategyrandom.getCategory())) {
            arraylist.add(strategyrandom);
         }
      }

      if(arraylist.isEmpty()) {
         return null;
      } else {
         // A new Random is created on each call. With three matches, nextInt(3) picks one of them
         // with equal chance.
         return (RandomPool)arraylist.get((new Random()).nextInt(arraylist.size()));
      }
   }

   public void playAll() {
      this.delegate.playAll();
   }

   /**
    * Used by the anonymous CALLBACK class so it can reach the registry of its enclosing manager.
    */
   public static ObjectCache getRegistry(GameStateManager arg0) {
      return arg0.registry;
   }

   public void shutdown() {
      this.delegate.shutdown();
   }

   public void clearSources() {
      this.delegate.clearSources();
   }

   public void pauseAll() {
      this.delegate.pauseAll();
   }

   public RandomPool getPool(ResourceLocation arg0) {
      return (RandomPool)this.registry.get(arg0);
   }

   public void playSource(StatusProvider arg0) {
      this.delegate.playSource(arg0);
   }

   public void stopSource(StatusProvider arg0) {
      this.delegate.stopSource(arg0);
   }

   public void scheduleStop(StatusProvider arg0, int arg1) {
      this.delegate.scheduleStop(arg0, arg1);
   }

   public boolean isSourcePlaying(StatusProvider arg0) {
      return this.delegate.isSourcePlaying(arg0);
   }

   public GameStateManager(ContentSource arg0, VolumeSettings arg1) {
      this.registry = new ObjectCache();
      this.eventBus = arg0;
      // The sound manager receives this object, so the registry must exist before that constructor
      // runs.
      this.delegate = new SoundManager(this, arg1);
   }

   public void setOption(OptionSetting arg0, float arg1) {
      // Setting MUSIC to zero or below also clears all sources before the volume is applied.
      if(arg0 == OptionSetting.MUSIC && arg1 <= 0.0F) {
         this.clearSources();
      }

      this.delegate.setCategoryVolume(arg0, arg1);
   }

   private void putEntry(ResourceLocation arg0, ListHolder arg1) {
      RandomPool strategyrandom;
      ListHolder strategyholder;
      // Entries are appended to a pool only when one already exists for the key and the holder's
      // flag is false. A new key, or a set flag, creates a fresh pool with both weights at 1.0 and
      // the holder's category, and adds it to the registry.
      if(this.registry.containsKey(arg0) && !arg1.isFlag()) {
         strategyholder = arg1;
         strategyrandom = (RandomPool)this.registry.get(arg0);
      } else {
         logger.debug(TextCipher.decode(""), new Object[]{arg0});
         strategyholder = arg1;
         strategyrandom = new RandomPool(arg0, 1.0D, 1.0D, arg1.getOwner());
         this.registry.addEntry(strategyrandom);
      }

      Iterator iterator = strategyholder.getItems().iterator();

      while(iterator.hasNext()) {
         ListHolder.Entry entry = (ListHolder.Entry)iterator.next();
         String s = entry.getKey();
         ResourceLocation resourcelocation = new ResourceLocation(s);
         // When the key contains the marker string, the domain comes from the key's own location;
         // otherwise it is the event's domain.
         String s1 = s.contains(StringCipher.decode(""))?resourcelocation.getDomain():arg0.getDomain();
         ActionCallback entryaction;
         switch(entry.getType()) {
         case FILE:
            // The path is wrapped in a fixed prefix and suffix. The resource is then requested
            // only to check that it exists, and a missing or unreadable file logs a warning and
            // skips just this entry.
            ResourceLocation resourcelocation3 = new ResourceLocation(s1, TextCipher.decode("") + resourcelocation.getPath() + StringCipher.decode(""));

            try {
               this.eventBus.getResource(resourcelocation3);
            } catch (FileNotFoundException filenotfoundexception) {
               logger.warn(TextCipher.decode(""), new Object[]{resourcelocation3, arg0});
               continue;
            } catch (IOException ioexception1) {
               logger.warn(StringCipher.decode("") + resourcelocation3 + TextCipher.decode("") + arg0, ioexception1);
               continue;
            }

            // Carries the entry's speed, scale and enabled flag, with its count as the weight.
            entryaction = new IndexedPayload(new CategoryState(resourcelocation3, entry.getSpeed(), entry.getScale(), entry.isEnabled()), entry.getCount());
            break;
         case CALLBACK:
            final ResourceLocation resourcelocation1 = new ResourceLocation(s1, entry.getKey());
            // Resolves the target pool on every call, so a pool that is replaced by a later reload
            // is picked up. A missing target yields origin and index 0.
            entryaction = new ActionCallback() {
               private static final String emptyString = "";

               @Override
               public CategoryState getValue() {
                  RandomPool strategyrandom = (RandomPool)GameStateManager.getRegistry(GameStateManager.this).get(resourcelocation1);
                  return strategyrandom == null?GameStateManager.origin:strategyrandom.getValue();
               }

               @Override
               public int getIndex() {
                  RandomPool strategyrandom = (RandomPool)GameStateManager.getRegistry(GameStateManager.this).get(resourcelocation1);
                  return strategyrandom == null?0:strategyrandom.getIndex();
               }
            };
            break;
         default:
            // Any other entry type throws here, which ends this event; handlePacket catches it and
            // skips the rest of that resource.
            throw new IllegalStateException(StringCipher.decode(""));
         }

         strategyrandom.addEntry(entryaction);
      }

   }

   static {
      gson = new GsonBuilder().registerTypeAdapter(ListHolder.class, new JsonValueAdapter()).create();
      mapType = new ParameterizedType() {
         private static final String emptyString = "";

         @Override
         public Type getOwnerType() {
            // Null because Map is a top-level type.
            return null;
         }

         @Override
         public Type[] getActualTypeArguments() {
            return new Type[]{String.class, ListHolder.class};
         }

         @Override
         public Type getRawType() {
            return Map.class;
         }
      };
      origin = new CategoryState(new ResourceLocation(StringCipher.decode("")), 0.0D, 0.0D, false);
   }
}

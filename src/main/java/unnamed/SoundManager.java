/*
 * Plays and tracks sounds through PlayingSoundSystem. playSource looks up the provider's pool,
 * works out volume and pitch, creates a source under a random UUID and records it in the tracking
 * maps. tick, run once per game tick, advances the counter and refreshes the Selectable sources.
 * It then drops sources that have stopped and are past their expiry, and replays the providers
 * whose delayed entry has come due. sourceKeysById and idsByKey are two views of one BiMap.
 * restart shuts the system down and starts a fresh init thread.
 */
package unnamed;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

import paulscode.sound.SoundSystemConfig;
import paulscode.sound.SoundSystemException;
import paulscode.sound.codecs.CodecJOrbis;
import paulscode.sound.libraries.LibraryLWJGLOpenAL;

public final class SoundManager {
   /**
    * Set true by SoundInitTask once the sound system exists, and set back to false by shutdown.
    */
   private boolean enabled;
   /**
    * Tick counter; expiry and delayed-replay times are absolute values of it.
    */
   private int tick = 0;
   private final GameStateManager sourceRegistry;
   /**
    * The CategoryState captured for each provider when it started playing, so volume and pitch can
    * be worked out again later.
    */
   private Map statesByKey;
   /**
    * Provider to the tick at which tick calls playSource for it again.
    */
   private final Map delayedStops;
   /**
    * Source id to provider; idsByKey is its live inverse, so a change to either map shows in both.
    */
   private final Map sourceKeysById;
   private static final Logger logger = LogManager.getLogger();
   /**
    * Selectable providers whose volume, pitch and position tick refreshes.
    */
   private final List streamingSources;
   /**
    * Category to source ids, used by setCategoryVolume; MASTER is never stored here.
    */
   private final Multimap sourcesByCategory;
   private final VolumeSettings volumeSettings;
   private static final Marker logMarker = MarkerManager.getMarker(LanguageTableWriter.decodeString(""));
   private final Map idsByKey;
   private PlayingSoundSystem soundSystem;
   /**
    * Source id to a tick before which the source still counts as playing, even when the library
    * reports it stopped.
    */
   private final Map expiryTicks;

   public static Logger getLogger() {
      return logger;
   }

   /**
    * Builds a URL whose handler opens the resource through the resource manager, so the sound
    * library can read a game resource as if it were a URL; a MalformedURLException becomes an
    * Error.
    */
   private static URL createSoundUrl(ResourceLocation location) {
      String spec = String.format(LanguageTableWriter.decodeString(""), StringCodecException.decodeString(""), location.getDomain(), location.getPath());
      URLStreamHandler handler = new URLStreamHandler() {
         private static final String EMPTY = "";

         public URLConnection openConnection(URL url) {
            return new URLConnection(url) {
               private static final String EMPTY = "";

               public void connect() {
               }

               public InputStream getInputStream() throws IOException {
                  return DrawContext.getInstance().getResourceManager().getResource(location).getInputStream();
               }
            };
         }
      };

      try {
         return new URL((URL)null, spec, handler);
      } catch (MalformedURLException e) {
         throw new Error(LanguageTableWriter.decodeString(""));
      }
   }

   /**
    * MASTER and null give 1.0 because the master level is applied once through setMasterVolume,
    * not per source.
    */
   private float getCategoryGain(OptionSetting category) {
      return category != null && category != OptionSetting.MASTER ? this.volumeSettings.getVolume(category) : 1.0F;
   }

   /**
    * Only stops playback; tick removes the bookkeeping later, once the source is no longer playing
    * and its expiry has passed.
    */
   public void stopSource(StatusProvider provider) {
      if (this.enabled) {
         String sourceId = (String)this.idsByKey.get(provider);
         if (sourceId != null) {
            this.soundSystem.stop(sourceId);
         }

      }
   }

   /**
    * Reports true during the grace window too: a sound played at tick 100 expires at 120, so at
    * tick 110 this gives true even if the library reports it stopped, and at 120 it gives false.
    */
   public boolean isSourcePlaying(StatusProvider provider) {
      if (!this.enabled) {
         return false;
      } else {
         String sourceId = (String)this.idsByKey.get(provider);
         if (sourceId == null) {
            return false;
         } else if (!this.soundSystem.playing(sourceId) && (!this.expiryTicks.containsKey(sourceId) || (Integer)this.expiryTicks.get(sourceId) <= this.tick)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Unlike most methods here, playAll and pauseAll do not check enabled.
    */
   public void playAll() {
      Iterator iterator = this.sourceKeysById.keySet().iterator();

      while(iterator.hasNext()) {
         String sourceId = (String)iterator.next();
         logger.debug(logMarker, StringCodecException.decodeString(""), new Object[]{sourceId});
         this.soundSystem.play(sourceId);
      }

   }

   /**
    * Runs only while disabled. If the thread cannot start, the master volume is set to zero and
    * saved.
    */
   private synchronized void initializeAsync() {
      if (!this.enabled) {
         try {
            (new Thread(new SoundInitTask(this), LanguageTableWriter.decodeString(""))).start();
         } catch (RuntimeException e) {
            logger.error(logMarker, StringCodecException.decodeString(""), e);
            this.volumeSettings.setVolume(OptionSetting.MASTER, 0.0F);
            this.volumeSettings.save();
         }

      }
   }

   /**
    * For categories other than MASTER the volume argument is not used: computeVolume reads the
    * level from volumeSettings, so the new value must be stored there first. A result of zero or
    * less stops the source instead.
    */
   public void setCategoryVolume(OptionSetting category, float volume) {
      if (this.enabled) {
         if (category == OptionSetting.MASTER) {
            this.soundSystem.setMasterVolume(volume);
         } else {
            Iterator iterator = this.sourcesByCategory.get(category).iterator();

            while(iterator.hasNext()) {
               String sourceId = (String)iterator.next();
               StatusProvider provider = (StatusProvider)this.sourceKeysById.get(sourceId);
               float sourceVolume = this.computeVolume(provider, (CategoryState)this.statesByKey.get(provider), category);
               if (sourceVolume <= 0.0F) {
                  this.stopSource(provider);
               } else {
                  this.soundSystem.setVolume(sourceId, sourceVolume);
               }
            }

         }
      }
   }

   public void pauseAll() {
      Iterator iterator = this.sourceKeysById.keySet().iterator();

      while(iterator.hasNext()) {
         String sourceId = (String)iterator.next();
         logger.debug(logMarker, LanguageTableWriter.decodeString(""), new Object[]{sourceId});
         this.soundSystem.pause(sourceId);
      }

   }

   public static Marker getMarker() {
      return logMarker;
   }

   /**
    * idsByKey is the inverse view of the same BiMap. A failure to register the OpenAL library or
    * the JOrbis codec is logged, and construction goes on.
    */
   public SoundManager(GameStateManager registry, VolumeSettings settings) {
      this.sourceKeysById = HashBiMap.create();
      this.idsByKey = ((BiMap)this.sourceKeysById).inverse();
      this.statesByKey = Maps.newHashMap();
      this.sourcesByCategory = HashMultimap.create();
      this.streamingSources = Lists.newArrayList();
      this.delayedStops = Maps.newHashMap();
      this.expiryTicks = Maps.newHashMap();
      this.sourceRegistry = registry;
      this.volumeSettings = settings;

      try {
         SoundSystemConfig.addLibrary(LibraryLWJGLOpenAL.class);
         SoundSystemConfig.setCodec(StringCodecException.decodeString(""), CodecJOrbis.class);
      } catch (SoundSystemException e) {
         logger.error(logMarker, LanguageTableWriter.decodeString(""), e);
      }

   }

   public static void setEnabled(SoundManager manager, boolean enabled) {
      manager.enabled = enabled;
   }

   public static PlayingSoundSystem getSoundSystem(SoundManager manager) {
      return manager.soundSystem;
   }

   /**
    * Position and angles are blended between the previous and current values by partialTicks:
    * previous yaw 0, yaw 90 and partialTicks 0.5 give a yaw of 45. 0.017453292 turns degrees into
    * radians.
    */
   public void updateListener(PlayerEntity3 player, float partialTicks) {
      if (this.enabled) {
         if (player != null) {
            float yaw = player.prevRotationYaw + (player.rotationYaw - player.prevRotationYaw) * partialTicks;
            float pitch = player.prevRotationPitch + (player.rotationPitch - player.prevRotationPitch) * partialTicks;
            double x = player.prevPosX + (player.posX - player.prevPosX) * (double)partialTicks;
            double y = player.prevPosY + (player.posY - player.prevPosY) * (double)partialTicks;
            double z = player.prevPosZ + (player.posZ - player.prevPosZ) * (double)partialTicks;
            float yawCos = MathHelper.cosLookup((yaw + 90.0F) * 0.017453292F);
            float yawSin = MathHelper.sinLookup((yaw + 90.0F) * 0.017453292F);
            float pitchCos = MathHelper.cosLookup(-pitch * 0.017453292F);
            float pitchSin = MathHelper.sinLookup(-pitch * 0.017453292F);
            float upPitchCos = MathHelper.cosLookup((-pitch + 90.0F) * 0.017453292F);
            float upPitchSin = MathHelper.sinLookup((-pitch + 90.0F) * 0.017453292F);
            // The look vector is (cos pitch times cos yaw', sin of minus pitch, cos pitch times
            // sin yaw'), where yaw' is yaw plus 90; yaw 0 and pitch 0 give (0, 0, 1). The up
            // vector uses the same formula with the pitch turned by 90 degrees.
            float lookX = pitchCos * yawCos;
            float lookZ = pitchCos * yawSin;
            float upX = upPitchCos * yawCos;
            float upZ = upPitchCos * yawSin;
            this.soundSystem.setListenerPosition((float)x, (float)y, (float)z);
            this.soundSystem.setListenerOrientation(lookX, pitchSin, lookZ, upX, upPitchSin, upZ);
         }
      }
   }

   public void restart() {
      this.shutdown();
      this.initializeAsync();
   }

   /**
    * This does not stop anything: tick calls playSource for the provider once the counter reaches
    * tick plus delay, so tick 50 and delay 10 replay it at tick 60.
    */
   public void scheduleStop(StatusProvider provider, int delay) {
      this.delayedStops.put(provider, this.tick + delay);
   }

   public void clearSources() {
      if (this.enabled) {
         Iterator iterator = this.sourceKeysById.keySet().iterator();

         while(iterator.hasNext()) {
            String sourceId = (String)iterator.next();
            this.soundSystem.stop(sourceId);
         }

         // Clearing sourceKeysById also empties idsByKey, because they share one BiMap.
         this.sourceKeysById.clear();
         this.delayedStops.clear();
         this.streamingSources.clear();
         this.sourcesByCategory.clear();
         this.statesByKey.clear();
         this.expiryTicks.clear();
      }
   }

   public static void setSoundSystem(SoundManager manager, PlayingSoundSystem soundSystem) {
      manager.soundSystem = soundSystem;
   }

   /**
    * Gives scale times the state's multiplier times the category gain, clamped to the range 0 to
    * 1; for example 0.8, 1.5 and 1.0 give 1.2, which becomes 1.0.
    */
   private float computeVolume(StatusProvider provider, CategoryState state, OptionSetting category) {
      return (float)MathHelper.clampDouble(provider.getScale() * state.getVolumeMultiplier() * this.getCategoryGain(category), 0.0D, 1.0D);
   }

   public void playSource(StatusProvider provider) {
      if (this.enabled) {
         // Nothing plays when the master volume is zero or less, when the owner has no pool, or
         // when the pool's value is GameStateManager.origin.
         if (this.soundSystem.getMasterVolume() <= 0.0F) {
            logger.debug(logMarker, StringCodecException.decodeString(""), new Object[]{provider.getOwner()});
         } else {
            RandomPool pool = this.sourceRegistry.getPool(provider.getOwner());
            if (pool == null) {
               logger.warn(logMarker, LanguageTableWriter.decodeString(""), new Object[]{provider.getOwner()});
            } else {
               CategoryState state = pool.getValue();
               if (state == GameStateManager.origin) {
                  logger.warn(logMarker, StringCodecException.decodeString(""), new Object[]{pool.getOwner()});
               } else {
                  float scale = provider.getScale();
                  // The distance passed to the library starts at 16 and grows with any scale above
                  // 1; scale 2 gives 32.
                  float distance = 16.0F;
                  if (scale > 1.0F) {
                     distance *= scale;
                  }

                  OptionSetting category = pool.getCallback();
                  float volume = this.computeVolume(provider, state, category);
                  double pitch = (double)this.computePitch(provider, state);
                  ResourceLocation location = state.getSoundLocation();
                  if (volume == 0.0F) {
                     logger.debug(logMarker, LanguageTableWriter.decodeString(""), new Object[]{location});
                  } else {
                     // The library loops the sound only when the provider is active with level 0;
                     // with a level above 0, tick schedules a replay after that many ticks
                     // instead.
                     boolean looping = provider.isActive() && provider.getLevel() == 0;
                     String sourceId = UUID.randomUUID().toString();
                     if (state.isStreaming()) {
                        this.soundSystem.newStreamingSource(false, sourceId, createSoundUrl(location), location.toString(), looping, provider.getMaxHealth(), provider.getRotation(), provider.getSpeed(), provider.getState().getAttenuationModel(), distance);
                     } else {
                        this.soundSystem.newSource(false, sourceId, createSoundUrl(location), location.toString(), looping, provider.getMaxHealth(), provider.getRotation(), provider.getSpeed(), provider.getState().getAttenuationModel(), distance);
                     }

                     logger.debug(logMarker, StringCodecException.decodeString(""), new Object[]{state.getSoundLocation(), pool.getOwner(), sourceId});
                     this.soundSystem.setPitch(sourceId, (float)pitch);
                     this.soundSystem.setVolume(sourceId, volume);
                     this.soundSystem.play(sourceId);
                     // Pitch and volume are set before play. The 20-tick expiry keeps the source
                     // from being dropped by tick before the library reports it playing.
                     this.expiryTicks.put(sourceId, this.tick + 20);
                     this.sourceKeysById.put(sourceId, provider);
                     this.statesByKey.put(provider, state);
                     if (category != OptionSetting.MASTER) {
                        this.sourcesByCategory.put(category, sourceId);
                     }

                     if (provider instanceof Selectable) {
                        this.streamingSources.add((Selectable)provider);
                     }

                  }
               }
            }
         }
      }
   }

   public static VolumeSettings getVolumeSettings(SoundManager manager) {
      return manager.volumeSettings;
   }

   /**
    * Order matters: Selectables are refreshed first, then stopped sources are dropped, then due
    * replays start.
    */
   public void tick() {
      ++this.tick;
      Iterator iterator = this.streamingSources.iterator();

      while(iterator.hasNext()) {
         Selectable selectable = (Selectable)iterator.next();
         selectable.run();
         // An enabled Selectable is only stopped here; the second loop removes it once it is no
         // longer playing and its expiry has passed.
         if (selectable.isEnabled()) {
            this.stopSource(selectable);
         } else {
            String sourceId = (String)this.idsByKey.get(selectable);
            // The lookup expects the owner to still have a pool.
            this.soundSystem.setVolume(sourceId, this.computeVolume(selectable, (CategoryState)this.statesByKey.get(selectable), this.sourceRegistry.getPool(selectable.getOwner()).getCallback()));
            this.soundSystem.setPitch(sourceId, this.computePitch(selectable, (CategoryState)this.statesByKey.get(selectable)));
            this.soundSystem.setPosition(sourceId, selectable.getMaxHealth(), selectable.getRotation(), selectable.getSpeed());
         }
      }

      iterator = this.sourceKeysById.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         String sourceId = (String)entry.getKey();
         StatusProvider provider = (StatusProvider)entry.getValue();
         // Every tracked id also has an expiry tick, because playSource stores both together, so
         // the unboxing finds a value.
         if (!this.soundSystem.playing(sourceId) && (Integer)this.expiryTicks.get(sourceId) <= this.tick) {
            int delay = provider.getLevel();
            if (provider.isActive() && delay > 0) {
               this.delayedStops.put(provider, this.tick + delay);
            }

            iterator.remove();
            logger.debug(logMarker, StringCodecException.decodeString(""), new Object[]{sourceId});
            this.soundSystem.removeSource(sourceId);
            this.expiryTicks.remove(sourceId);
            this.statesByKey.remove(provider);

            // Category removal can fail during the pool lookup; the source has already been
            // removed by this point.
            try {
               this.sourcesByCategory.remove(this.sourceRegistry.getPool(provider.getOwner()).getCallback(), sourceId);
            } catch (RuntimeException e) {
               // the category lookup may fail; the source is removed anyway
            }

            if (provider instanceof Selectable) {
               this.streamingSources.remove(provider);
            }
         }
      }

      iterator = this.delayedStops.entrySet().iterator();

      // playSource never changes delayedStops, so removing the entry through the iterator after
      // calling it stays valid.
      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         if (this.tick >= (Integer)entry.getValue()) {
            StatusProvider provider = (StatusProvider)entry.getKey();
            if (provider instanceof Selectable) {
               ((Selectable)provider).run();
            }

            this.playSource(provider);
            iterator.remove();
         }
      }
   }

   public void shutdown() {
      if (this.enabled) {
         // Sources are stopped while the system is still live; cleanup then releases it, and
         // enabled goes false last.
         this.clearSources();
         this.soundSystem.cleanup();
         this.enabled = false;
      }
   }

   /**
    * Gives health times the state's pitch multiplier, clamped to the range 0.5 to 2.0; for example
    * 0.3 times 1.0 gives 0.5.
    */
   private float computePitch(StatusProvider provider, CategoryState state) {
      return (float)MathHelper.clampDouble(provider.getHealth() * state.getPitchMultiplier(), 0.5D, 2.0D);
   }
}

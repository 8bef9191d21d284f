/*
 * Holds client options as public fields and persists them to volumesettings.txt in the game folder
 * as key:value lines. save finds the plain fields by reflection, then appends key bindings,
 * selected names and per-category volumes under their own key prefixes. loadOptions reads the same
 * lines back one at a time through applyOption. Menus reach numeric options through
 * getSettingValue and setSettingValue, which map each option to and from a float. Volume changes
 * are pushed to the sound manager as they are set.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;

public final class VolumeSettings {
   private static final Logger LOGGER = LogManager.getLogger();
   private final DrawContext client;
   private final File optionsFile;
   /**
    * Volumes keyed by OptionSetting; only categories that were set or loaded are present, and
    * getVolume reads any missing one as 1.0.
    */
   private final Map volumes = new EnumMap(OptionSetting.class);

   /**
    * Every public, non-static, non-final field below of type boolean, int, float or String is
    * written and read by its field name through reflection, so renaming one changes its key in the
    * file and a previously saved value is no longer picked up.
    */
   public String language = "en_US";
   public float sensitivity = 0.5F;
   public boolean invertMouse;
   public int renderDistance = 8;
   public boolean viewBobbing = true;
   public boolean anaglyph;
   public int fpsLimit = 120;
   public boolean fancyGraphics = true;
   public int ambientOcclusion = 2;
   public int particleSetting;
   public int guiScale;
   public float gammaSetting;
   public float fovSetting;
   public boolean forceUnicodeFont;
   public boolean hideGui;
   public boolean hideHand;
   public int thirdPersonView;
   public boolean showDebugInfo;
   public boolean smoothCamera;
   public boolean pauseOnLostFocus = true;
   public boolean touchscreen;
   public boolean advancedTooltips;
   public boolean heldItemTooltips = true;
   public boolean framebufferEnabled = true;
   public boolean compact;
   public boolean plainText;
   public int chatVisibility;
   public boolean chatLinks = true;
   public boolean chatLinksPrompt = true;
   public float chatOpacity = 1.0F;
   public float chatScale = 1.0F;
   public float chatWidth = 1.0F;
   public float chatHeightFocused = 1.0F;
   public float chatHeightUnfocused = 0.44366196F;
   public float streamMicVolume = 1.0F;
   public float streamGameVolume = 1.0F;
   public int streamMicToggleMode;
   public int streamChatMode;
   public int streamChatUserFilter;
   public float streamResolution = 0.5F;
   public float streamBitrate = 0.5F;
   public float streamGain = 0.5F;
   public int streamCpuUsage = 1;
   public boolean streamAdaptiveMode = true;
   public String streamIngestUrl = "";
   public boolean advancedOpenGl;
   public boolean renderClouds = true;
   public boolean fullscreen;
   public boolean vsync = true;
   public int mipmapLevels;
   public int anisotropicFiltering = 1;

   public final IdentifiedEntry keyForward = new IdentifiedEntry("keyForward", Keyboard.KEY_W, "keyCategory.movement");
   public final IdentifiedEntry keyLeft = new IdentifiedEntry("keyLeft", Keyboard.KEY_A, "keyCategory.movement");
   public final IdentifiedEntry keyBack = new IdentifiedEntry("keyBack", Keyboard.KEY_S, "keyCategory.movement");
   public final IdentifiedEntry keyRight = new IdentifiedEntry("keyRight", Keyboard.KEY_D, "keyCategory.movement");
   public final IdentifiedEntry keyJump = new IdentifiedEntry("keyJump", Keyboard.KEY_SPACE, "keyCategory.movement");
   public final IdentifiedEntry keySneak = new IdentifiedEntry("keySneak", Keyboard.KEY_LSHIFT, "keyCategory.movement");
   public final IdentifiedEntry sprintKey = new IdentifiedEntry("sprintKey", Keyboard.KEY_LCONTROL, "keyCategory.movement");
   public final IdentifiedEntry keyBindInventory = new IdentifiedEntry("keyBindInventory", Keyboard.KEY_E, "keyCategory.inventory");
   /**
    * The same object as keyBindInventory, not a second binding; being final it is never written by
    * the reflective part of save.
    */
   public final IdentifiedEntry inventoryKey = this.keyBindInventory;
   public final IdentifiedEntry keyBindDrop = new IdentifiedEntry("keyBindDrop", Keyboard.KEY_Q, "keyCategory.items");
   public final IdentifiedEntry keyBindPickBlock = new IdentifiedEntry("keyBindPickBlock", -98, "keyCategory.items");
   public final IdentifiedEntry keyBindChat = new IdentifiedEntry("keyBindChat", Keyboard.KEY_T, "keyCategory.players");
   public final IdentifiedEntry playerListKey = new IdentifiedEntry("playerListKey", Keyboard.KEY_TAB, "keyCategory.players");
   public final IdentifiedEntry searchKey = new IdentifiedEntry("searchKey", Keyboard.KEY_F, "keyCategory.inventory");
   /**
    * Filled in the constructor with nine bindings named keyBindsHotbar.1 to keyBindsHotbar.9.
    */
   public final IdentifiedEntry[] keyBindsHotbar = new IdentifiedEntry[9];
   /**
    * The 13 named bindings followed by the nine hotbar ones, 22 in all; save writes key. lines in
    * this order.
    */
   public final IdentifiedEntry[] keyBindings;
   /**
    * Refers to the very same array as keyBindings, so a change through either is seen by both.
    */
   public final IdentifiedEntry[] entries;
   /**
    * One element per selectedNames: line read, in file order and with duplicates kept; save writes
    * one line per element.
    */
   public final List selectedNames = new ArrayList();

   public VolumeSettings(DrawContext client, File gameDir) {
      this.client = client;
      this.optionsFile = new File(gameDir, "volumesettings.txt");
      // Binding i gets the name keyBindsHotbar.(i+1) and the default key KEY_1 + i, so i = 0 gives
      // keyBindsHotbar.1 on KEY_1.
      for (int i = 0; i < 9; ++i) {
         this.keyBindsHotbar[i] = new IdentifiedEntry("keyBindsHotbar." + (i + 1), Keyboard.KEY_1 + i, "keyCategory.inventory");
      }

      IdentifiedEntry[] named = new IdentifiedEntry[] {this.keyForward, this.keyLeft, this.keyBack, this.keyRight, this.keyJump,
            this.keySneak, this.sprintKey, this.keyBindInventory, this.keyBindDrop, this.keyBindPickBlock, this.playerListKey,
            this.searchKey, this.keyBindChat};
      // Sized 13 + 9 = 22 so the hotbar bindings can be copied in directly after the named ones.
      this.keyBindings = new IdentifiedEntry[named.length + this.keyBindsHotbar.length];
      System.arraycopy(named, 0, this.keyBindings, 0, named.length);
      System.arraycopy(this.keyBindsHotbar, 0, this.keyBindings, named.length, this.keyBindsHotbar.length);
      this.entries = this.keyBindings;
   }

   /**
    * A category absent from the map reads as full volume, 1.0, which is also what save writes for
    * it.
    */
   public float getVolume(OptionSetting category) {
      Float volume = (Float)this.volumes.get(category);
      return volume == null ? 1.0F : volume.floatValue();
   }

   /**
    * The value is stored even with no client or no sound manager, so it can be set before sound
    * exists; the manager is told only when both are present.
    */
   public void setVolume(OptionSetting category, float volume) {
      this.volumes.put(category, Float.valueOf(volume));
      if (this.client != null && this.client.getSoundManager() != null) {
         this.client.getSoundManager().setOption(category, volume);
      }
   }

   public boolean hasHand() {
      return !this.hideHand;
   }

   /**
    * With no file every field keeps its default and selectedNames is left as it is.
    */
   public void loadOptions() {
      if (!this.optionsFile.exists()) {
         return;
      }

      BufferedReader reader = null;
      // Cleared before reading so that loading twice does not duplicate names.
      this.selectedNames.clear();
      try {
         reader = new BufferedReader(new InputStreamReader(new FileInputStream(this.optionsFile), "UTF-8"));
         String line;
         while ((line = reader.readLine()) != null) {
            int colon = line.indexOf(':');
            // Lines with no colon, or with an empty key, are skipped; the value is everything
            // after the first colon, so a value may itself contain colons.
            if (colon <= 0) {
               continue;
            }

            // A bad line, such as fpsLimit:abc, is logged and skipped, leaving that field at its
            // current value while the remaining lines still load.
            try {
               this.applyOption(line.substring(0, colon), line.substring(colon + 1));
            } catch (Exception e) {
               LOGGER.warn("Ignoring unreadable settings line: " + line);
            }
         }

         // Runs after all key. lines have been applied so the id map reflects every loaded key
         // binding at once.
         IdentifiedEntry.rebuildIdMap();
      } catch (IOException e) {
         LOGGER.error("Could not read the settings file", e);
      } finally {
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException ignored) {
            }
         }
      }
   }

   /**
    * The prefixed forms are checked before the reflective lookup, so the keys selectedNames, key.*
    * and optionSetting_* never reach the field search.
    */
   private void applyOption(String key, String value) throws IllegalAccessException {
      if (key.equals("selectedNames")) {
         this.selectedNames.add(value);
         return;
      }

      if (key.startsWith("key.")) {
         String name = key.substring(4);
         // No break: every binding whose name matches is updated, and a name that matches none is
         // silently ignored.
         for (int i = 0; i < this.keyBindings.length; ++i) {
            if (this.keyBindings[i].getName().equals(name)) {
               this.keyBindings[i].setSlot(Integer.parseInt(value));
            }
         }

         return;
      }

      if (key.startsWith("optionSetting_")) {
         // 14 is the length of "optionSetting_"; a category name that fromName does not know is
         // dropped.
         OptionSetting category = OptionSetting.fromName(key.substring(14));
         if (category != null) {
            this.volumes.put(category, Float.valueOf(Float.parseFloat(value)));
         }

         return;
      }

      Field field;
      try {
         // getField sees only public fields, so an unknown or private key is ignored rather than
         // reported.
         field = VolumeSettings.class.getField(key);
      } catch (NoSuchFieldException e) {
         return;
      }

      // Final fields, including every key binding, and static fields are never overwritten from
      // the file.
      if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
         return;
      }

      // Fields of any other type are left alone; Boolean.parseBoolean yields false for anything
      // other than "true" in any letter case.
      Class type = field.getType();
      if (type == boolean.class) {
         field.setBoolean(this, Boolean.parseBoolean(value));
      } else if (type == int.class) {
         field.setInt(this, Integer.parseInt(value));
      } else if (type == float.class) {
         field.setFloat(this, Float.parseFloat(value));
      } else if (type == String.class) {
         field.set(this, value);
      }
   }

   /**
    * Truncates and rewrites the whole file: plain fields first, then key bindings, selected names
    * and one volume line per category.
    */
   public void save() {
      PrintWriter writer = null;
      try {
         writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(this.optionsFile), "UTF-8"));
         // Class.getFields returns fields in no guaranteed order, which is harmless because
         // loadOptions matches lines by key, not by position.
         Field[] fields = VolumeSettings.class.getFields();
         for (int i = 0; i < fields.length; ++i) {
            Field field = fields[i];
            Class type = field.getType();
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                  && (type == boolean.class || type == int.class || type == float.class || type == String.class)) {
               // The boxed value is written by string concatenation, giving lines such as
               // fpsLimit:120 or sensitivity:0.5 that applyOption parses back.
               writer.println(field.getName() + ":" + field.get(this));
            }
         }

         for (int i = 0; i < this.keyBindings.length; ++i) {
            writer.println("key." + this.keyBindings[i].getName() + ":" + this.keyBindings[i].getKeyCode());
         }

         for (int i = 0; i < this.selectedNames.size(); ++i) {
            writer.println("selectedNames:" + this.selectedNames.get(i));
         }

         OptionSetting[] categories = OptionSetting.values();
         for (int i = 0; i < categories.length; ++i) {
            // Every category is written, including ones never set, which appear as 1.0 through
            // getVolume.
            writer.println("optionSetting_" + categories[i].getName() + ":" + this.getVolume(categories[i]));
         }
      } catch (Exception e) {
         LOGGER.error("Could not write the settings file", e);
      } finally {
         if (writer != null) {
            writer.close();
         }
      }
   }

   public void saveOptions() {
      this.save();
   }

   /**
    * Order matters: the binding is changed first, then the id map is rebuilt from it, then the
    * file is saved at once.
    */
   public void addEntry(IdentifiedEntry entry, int keyCode) {
      entry.setSlot(keyCode);
      IdentifiedEntry.rebuildIdMap();
      this.save();
   }

   /**
    * Maps each option onto one float: booleans become 0 or 1, ambientOcclusion and particles are
    * divided by 2 and guiScale by 3, while counts pass through unchanged; for example guiScale 2
    * gives about 0.667.
    */
   public float getSettingValue(SliderOption option) {
      switch (option) {
         case graphics:
            return this.fancyGraphics ? 1.0F : 0.0F;
         case renderDistance:
            return (float)this.renderDistance;
         case ambientOcclusion:
            return (float)this.ambientOcclusion / 2.0F;
         case framerateLimit:
            return (float)this.fpsLimit;
         case anaglyph:
            return this.anaglyph ? 1.0F : 0.0F;
         case viewBobbing:
            return this.viewBobbing ? 1.0F : 0.0F;
         case guiScale:
            return (float)this.guiScale / 3.0F;
         case advancedOpenGl:
            return this.advancedOpenGl ? 1.0F : 0.0F;
         case gamma:
            return this.gammaSetting;
         case renderClouds:
            return this.renderClouds ? 1.0F : 0.0F;
         case particles:
            return (float)this.particleSetting / 2.0F;
         case fullscreen:
            return this.fullscreen ? 1.0F : 0.0F;
         case vsync:
            return this.vsync ? 1.0F : 0.0F;
         case mipmapLevels:
            return (float)this.mipmapLevels;
         case anisotropicFiltering:
            return (float)this.anisotropicFiltering;
         default:
            return 0.0F;
      }
   }

   /**
    * The inverse of getSettingValue: booleans are on from 0.5 up and scaled options are multiplied
    * back and rounded, so 0.667 for guiScale gives round(2.0) = 2.
    */
   public void setSettingValue(SliderOption option, float value) {
      switch (option) {
         case graphics:
            this.fancyGraphics = value >= 0.5F;
            break;
         case renderDistance:
            this.renderDistance = Math.round(value);
            // A render distance change reloads the world renderers only once a client with a world
            // renderer exists.
            if (this.client != null && this.client.worldRenderer != null) {
               this.client.worldRenderer.loadRenderers();
            }
            break;
         case ambientOcclusion:
            this.ambientOcclusion = Math.round(value * 2.0F);
            break;
         case framerateLimit:
            this.fpsLimit = Math.round(value);
            break;
         case anaglyph:
            this.anaglyph = value >= 0.5F;
            break;
         case viewBobbing:
            this.viewBobbing = value >= 0.5F;
            break;
         case guiScale:
            this.guiScale = Math.round(value * 3.0F);
            break;
         case advancedOpenGl:
            this.advancedOpenGl = value >= 0.5F;
            break;
         case gamma:
            this.gammaSetting = value;
            break;
         case renderClouds:
            this.renderClouds = value >= 0.5F;
            break;
         case particles:
            this.particleSetting = Math.round(value * 2.0F);
            break;
         case fullscreen:
            this.fullscreen = value >= 0.5F;
            break;
         case vsync:
            this.vsync = value >= 0.5F;
            break;
         case mipmapLevels:
            this.mipmapLevels = Math.round(value);
            break;
         case anisotropicFiltering:
            // Rounded values below 1, such as 0.3 giving 0, are raised to 1.
            this.anisotropicFiltering = Math.max(1, Math.round(value));
            break;
         default:
            break;
      }
   }

   /**
    * Builds the option's constant name, a colon and its value text; gamma 0.5 shows as "gamma:
    * 50%", and ambientOcclusion 2, read as 1.0, shows as 2.
    */
   public String getDisplayValue(SliderOption option) {
      float value = this.getSettingValue(option);
      String text;
      switch (option) {
         case renderDistance:
         case framerateLimit:
         case mipmapLevels:
         case anisotropicFiltering:
            text = String.valueOf(Math.round(value));
            break;
         case gamma:
            text = Math.round(value * 100.0F) + "%";
            break;
         case ambientOcclusion:
         case guiScale:
         case particles:
            // Multiplies back by the scale getSettingValue divided by, 3 for guiScale and 2 for
            // the others, to show the stored whole number.
            text = String.valueOf(Math.round(value * (option == SliderOption.guiScale ? 3.0F : 2.0F)));
            break;
         default:
            // Covers the boolean options; any option getSettingValue does not handle reads as 0
            // and shows "off".
            text = value >= 0.5F ? "on" : "off";
            break;
      }

      return option.name() + ": " + text;
   }

   // whether usage reports (UsageReport) may be sent
   public boolean usageReports = true;

   /**
    * Only an odd step flips the flag: 1 and -1 toggle it (Java's remainder for -1 is -1), while 2
    * or 0 leave it unchanged.
    */
   public void cycleOption(VolumeKeys option, int step) {
      if (option == VolumeKeys.MASTER && step % 2 != 0) {
         this.usageReports = !this.usageReports;
      }
   }

   public String getOption(VolumeKeys option) {
      boolean on = option == VolumeKeys.MASTER && this.usageReports;
      // The label is the translated key volumeKeys.<lowercase name> followed by the translated
      // volumeKeys.on or volumeKeys.off.
      return Translator.format("volumeKeys." + option.name().toLowerCase()) + ": " + Translator.format(on ? "volumeKeys.on" : "volumeKeys.off");
   }
}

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
import java.util.EnumMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;

public final class VolumeSettings {
   private static final Logger LOGGER = LogManager.getLogger();
   private final DrawContext client;
   private final File optionsFile;
   private final Map volumes = new EnumMap(OptionSetting.class);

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
   public boolean enabled = true;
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

   public final IdentifiedEntry keyForward = new IdentifiedEntry("key.forward", Keyboard.KEY_W, "key.categories.movement");
   public final IdentifiedEntry keyLeft = new IdentifiedEntry("key.left", Keyboard.KEY_A, "key.categories.movement");
   public final IdentifiedEntry keyBack = new IdentifiedEntry("key.back", Keyboard.KEY_S, "key.categories.movement");
   public final IdentifiedEntry keyRight = new IdentifiedEntry("key.right", Keyboard.KEY_D, "key.categories.movement");
   public final IdentifiedEntry keyJump = new IdentifiedEntry("key.jump", Keyboard.KEY_SPACE, "key.categories.movement");
   public final IdentifiedEntry keySneak = new IdentifiedEntry("key.sneak", Keyboard.KEY_LSHIFT, "key.categories.movement");
   public final IdentifiedEntry sprintKey = new IdentifiedEntry("key.sprint", Keyboard.KEY_LCONTROL, "key.categories.movement");
   public final IdentifiedEntry keyBindInventory = new IdentifiedEntry("key.inventory", Keyboard.KEY_E, "key.categories.inventory");
   public final IdentifiedEntry inventoryKey = this.keyBindInventory;
   public final IdentifiedEntry keyBindDrop = new IdentifiedEntry("key.drop", Keyboard.KEY_Q, "key.categories.gameplay");
   public final IdentifiedEntry keyBindPickBlock = new IdentifiedEntry("key.pickItem", -98, "key.categories.gameplay");
   public final IdentifiedEntry playerListKey = new IdentifiedEntry("key.playerlist", Keyboard.KEY_TAB, "key.categories.multiplayer");
   public final IdentifiedEntry searchKey = new IdentifiedEntry("key.search", Keyboard.KEY_F, "key.categories.inventory");
   public final IdentifiedEntry[] keyBindsHotbar = new IdentifiedEntry[9];
   public final IdentifiedEntry[] keyBindings;

   public VolumeSettings(DrawContext client, File gameDir) {
      this.client = client;
      this.optionsFile = new File(gameDir, "options.txt");
      for (int i = 0; i < 9; ++i) {
         this.keyBindsHotbar[i] = new IdentifiedEntry("key.hotbar." + (i + 1), Keyboard.KEY_1 + i, "key.categories.inventory");
      }

      IdentifiedEntry[] named = new IdentifiedEntry[] {this.keyForward, this.keyLeft, this.keyBack, this.keyRight, this.keyJump,
            this.keySneak, this.sprintKey, this.keyBindInventory, this.keyBindDrop, this.keyBindPickBlock, this.playerListKey,
            this.searchKey};
      this.keyBindings = new IdentifiedEntry[named.length + this.keyBindsHotbar.length];
      System.arraycopy(named, 0, this.keyBindings, 0, named.length);
      System.arraycopy(this.keyBindsHotbar, 0, this.keyBindings, named.length, this.keyBindsHotbar.length);
   }

   public float getVolume(OptionSetting category) {
      Float volume = (Float)this.volumes.get(category);
      return volume == null ? 1.0F : volume.floatValue();
   }

   public void setVolume(OptionSetting category, float volume) {
      this.volumes.put(category, Float.valueOf(volume));
      if (this.client != null && this.client.getSoundManager() != null) {
         this.client.getSoundManager().setOption(category, volume);
      }
   }

   public boolean hasHand() {
      return !this.hideHand;
   }

   public void loadOptions() {
      if (!this.optionsFile.exists()) {
         return;
      }

      BufferedReader reader = null;
      try {
         reader = new BufferedReader(new InputStreamReader(new FileInputStream(this.optionsFile), "UTF-8"));
         String line;
         while ((line = reader.readLine()) != null) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
               continue;
            }

            try {
               this.applyOption(line.substring(0, colon), line.substring(colon + 1));
            } catch (Exception e) {
               LOGGER.warn("Skipping bad option: " + line);
            }
         }

         IdentifiedEntry.rebuildIdMap();
      } catch (IOException e) {
         LOGGER.error("Failed to load options", e);
      } finally {
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException ignored) {
            }
         }
      }
   }

   private void applyOption(String key, String value) throws IllegalAccessException {
      if (key.startsWith("key_")) {
         String name = key.substring(4);
         for (int i = 0; i < this.keyBindings.length; ++i) {
            if (this.keyBindings[i].getName().equals(name)) {
               this.keyBindings[i].setSlot(Integer.parseInt(value));
            }
         }

         return;
      }

      if (key.startsWith("soundCategory_")) {
         OptionSetting category = OptionSetting.fromName(key.substring(14));
         if (category != null) {
            this.volumes.put(category, Float.valueOf(Float.parseFloat(value)));
         }

         return;
      }

      Field field;
      try {
         field = VolumeSettings.class.getField(key);
      } catch (NoSuchFieldException e) {
         return;
      }

      if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
         return;
      }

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

   public void save() {
      PrintWriter writer = null;
      try {
         writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(this.optionsFile), "UTF-8"));
         Field[] fields = VolumeSettings.class.getFields();
         for (int i = 0; i < fields.length; ++i) {
            Field field = fields[i];
            Class type = field.getType();
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                  && (type == boolean.class || type == int.class || type == float.class || type == String.class)) {
               writer.println(field.getName() + ":" + field.get(this));
            }
         }

         for (int i = 0; i < this.keyBindings.length; ++i) {
            writer.println("key_" + this.keyBindings[i].getName() + ":" + this.keyBindings[i].getKeyCode());
         }

         OptionSetting[] categories = OptionSetting.values();
         for (int i = 0; i < categories.length; ++i) {
            writer.println("soundCategory_" + categories[i].getName() + ":" + this.getVolume(categories[i]));
         }
      } catch (Exception e) {
         LOGGER.error("Failed to save options", e);
      } finally {
         if (writer != null) {
            writer.close();
         }
      }
   }

   public void saveOptions() {
      this.save();
   }
}

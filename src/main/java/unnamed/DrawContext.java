/*
 * Runs the client. The constructor stores paths, proxy and window size and registers the one
 * shared instance. run() then builds the window, GL state, resources and renderers in startGame
 * and loops until running is cleared. Each frame runs tasks queued by other threads, then as many
 * fixed ticks as the timer reports, then draws through an off-screen framebuffer. A tick feeds
 * input either to the open screen or to the player controller, then advances world, textures,
 * network and sound. A local world runs as a server thread in this process, reached over loopback,
 * and shutdown waits for that thread before exiting.
 */
package unnamed;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;

import com.google.common.collect.Iterables;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

/**
 * As a Runnable, it lets the caller choose the thread. Whichever thread calls run creates the
 * display and becomes the main thread that drains the task queue.
 */
public final class DrawContext implements Runnable {
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * Any os.name containing "mac", in any case, sets this. A missing property reads as "" and
    * gives false.
    */
   public static final boolean isMacOs = System.getProperty("os.name", "").toLowerCase().contains("mac");
   /**
    * Every constructor call overwrites this, so the last instance built wins. Static getters
    * return this field and see null before any construction.
    */
   private static DrawContext instance;
   /**
    * Frames counted in the latest whole second, written by runGameLoop and shown by getDebugInfo1.
    */
   public static int debugFPS;

   public final File gameDir;
   public final File assetsDir;
   public final File resourcePackDir;
   private final Proxy proxy;
   private final Session session;
   private final MinecraftSessionService sessionService;
   private final String version;
   public final Profiler profiler = new Profiler();
   /**
    * Each frame, runGameLoop asks this timer how many whole ticks are due (ticks) and how far into
    * the next tick the frame is (fraction).
    */
   public final TickTimer timer = new TickTimer(20.0F);
   /**
    * All four settings fields name the same object, assigned once in the constructor.
    */
   public final VolumeSettings gameSettings;
   public final VolumeSettings options;
   public final VolumeSettings settings;
   public final VolumeSettings registry;
   public final ClientLog logger = new ClientLog();
   public int displayWidth;
   public int displayHeight;
   private final boolean startFullscreen;
   /**
    * ArrayDeque is not thread-safe, so submit and runGameLoop touch it only inside synchronized
    * (tasks).
    */
   private final Queue tasks = new ArrayDeque();
   /**
    * Set by run and null until then, so before run starts submit queues every task regardless of
    * the calling thread.
    */
   private Thread mainThread;

   /**
    * Volatile because shutdown may clear it from any thread while run's loop is reading it.
    */
   public volatile boolean running;
   public boolean inGame;
   public boolean skipRenderWorld;
   public ClientWorld world;
   public PlayerEntity2 player;
   public Mob cameraEntity;
   public Entity pointedEntity;
   public RenderSettings objectMouseOver;
   public BlockBreaker playerController;
   public GuiOverlayScreen currentScreen;
   public WorldUpdater worldUpdater;
   public InGameHud overlay;
   public WorldUpdater messages;
   public GameRenderer gameRenderer;
   public WorldRenderer worldRenderer;
   public LightEngine lightEngine;
   public ParticleManager particleManager;
   public TextureFontRenderer fontRenderer;
   public TextureFontRenderer textRenderer;
   public TextureFontRenderer font;
   public TextureFontRenderer unicodeFontRenderer;
   public MouseHelper mouseHelper;
   private ResourceManager resourceManager;
   private EntryRepository repository;
   private ResourceRegistry languageManager;
   private EntityTaskManager textureManager;
   private GameStateManager soundHandler;
   private SkinCache skinLoader;
   private RenderTarget framebuffer;
   private CachedPositionTicker musicTicker;
   /**
    * Ticks left before rightClick may act again. Each accepted call sets it to 4, and each runTick
    * lowers it by one.
    */
   private int rightClickDelay;
   /**
    * While this is above zero, left clicks and block breaking are ignored. It is set to 10000
    * whenever a screen is open or focus is grabbed. It clears only once button 0 is released with
    * no screen open, so a click that closed a menu never reaches the world.
    */
   private int leftClickCounter;
   /**
    * Computed at the end of each frame, then read by the next frame's ticks and drawing.
    */
   private boolean paused;
   /**
    * Start of the current one-second FPS window, in getSystemTime milliseconds.
    */
   private long lastFpsTime = getSystemTime();
   private int frameCounter;
   /**
    * Insertion-ordered multimap. initStream takes the first value under its key, or null when
    * there is none.
    */
   private final Multimap<String, String> userProperties = LinkedHashMultimap.create();
   private StreamControl streamControl;
   public SessionJoin netHandler;
   public SessionJoin connection;

   /**
    * Nothing here touches the display or OpenGL; that work waits for run on the main thread.
    */
   public DrawContext(Session session, int width, int height, boolean fullscreen, File gameDir, File assetsDir,
         File resourcePackDir, Proxy proxy, String version) {
      instance = this;
      this.session = session;
      // A zero or negative size falls back to an 800 by 600 window.
      this.displayWidth = width > 0 ? width : 800;
      this.displayHeight = height > 0 ? height : 600;
      this.startFullscreen = fullscreen;
      this.gameDir = gameDir;
      this.assetsDir = assetsDir;
      this.resourcePackDir = resourcePackDir;
      // A null proxy means a direct connection, and the session service below is built with the
      // resolved proxy.
      this.proxy = proxy == null ? Proxy.NO_PROXY : proxy;
      this.version = version;
      this.sessionService = new YggdrasilAuthenticationService(this.proxy, "").createMinecraftSessionService();
      // The settings object is created here but read from disk only when startGame calls
      // loadOptions.
      this.gameSettings = new VolumeSettings(this, gameDir);
      this.options = this.gameSettings;
      this.settings = this.gameSettings;
      this.registry = this.gameSettings;
   }

   /**
    * getInstance, getCurrent, current and createDefault all return the registered instance, which
    * is null until a constructor has run. None of them builds one.
    */
   public static DrawContext getInstance() {
      return instance;
   }

   public static DrawContext getCurrent() {
      return instance;
   }

   public static DrawContext current() {
      return instance;
   }

   public static DrawContext createDefault() {
      return instance;
   }

   public static long getSystemTime() {
      // Converts LWJGL timer ticks to milliseconds, multiplying before dividing to keep precision.
      // For example, 5,000,000 ticks at a resolution of 1,000,000 per second give 5000.
      return Sys.getTime() * 1000L / Sys.getTimerResolution();
   }

   public static long getTime() {
      return getSystemTime();
   }

   public static long time() {
      return getSystemTime();
   }

   public static long getTimeMillis() {
      return getSystemTime();
   }

   public static long getAnimationTick() {
      return getSystemTime();
   }

   public static boolean isGuiEnabled() {
      // With no instance the GUI counts as shown, while fancy graphics below count as off.
      return instance == null || !instance.gameSettings.hideGui;
   }

   public static boolean isFancyGraphicsEnabled() {
      return instance != null && instance.gameSettings.fancyGraphics;
   }

   public static GameStateManager getSoundHandler() {
      // Requires a constructed instance; before that it dereferences null and throws
      // NullPointerException.
      return instance.soundHandler;
   }

   @Override
   public void run() {
      // running and mainThread are set before startGame, so tasks submitted from this thread
      // during startup run at once, and the loop condition already holds.
      this.running = true;
      this.mainThread = Thread.currentThread();
      SleepLoopThread sleepLoop = new SleepLoopThread(this, "SleepLoopThread");
      // Made a daemon so this helper thread never keeps the JVM alive by itself.
      sleepLoop.setDaemon(true);
      sleepLoop.start();

      try {
         this.startGame();
      } catch (Throwable throwable) {
         // A startup failure logs, clears running and returns without reaching shutdownClient. So
         // on this path there is no display teardown and no System.exit.
         LOGGER.fatal("Client failed during startup", throwable);
         this.running = false;
         return;
      }

      try {
         while (this.running) {
            // A close request only clears running, so runGameLoop still runs once more before the
            // loop test ends.
            if (Display.isCreated() && Display.isCloseRequested()) {
               this.shutdown();
            }

            this.runGameLoop();
         }
      } catch (Throwable throwable) {
         LOGGER.fatal("Client loop failed", throwable);
      } finally {
         // Reached after a normal stop or any error in the loop. shutdownClient ends the process
         // with System.exit(0), so run never returns after the loop.
         this.shutdownClient();
      }
   }

   private void startGame() throws LWJGLException {
      // Options load before anything reads them; the language manager below takes
      // gameSettings.language from them.
      this.gameSettings.loadOptions();
      Display.setTitle(this.version);
      if (this.startFullscreen) {
         Display.setFullscreen(true);
         DisplayMode mode = Display.getDisplayMode();
         // In fullscreen the window adopts the mode's size, clamped to at least 1, so the
         // framebuffer never gets a zero size.
         this.displayWidth = Math.max(1, mode.getWidth());
         this.displayHeight = Math.max(1, mode.getHeight());
      } else {
         Display.setDisplayMode(new DisplayMode(this.displayWidth, this.displayHeight));
      }

      Display.setResizable(true);

      try {
         Display.create(new PixelFormat().withDepthBits(24));
      } catch (LWJGLException e) {
         // A 24-bit depth buffer is requested first. If that fails, the default pixel format is
         // tried once, and a second failure propagates up to run.
         LOGGER.error("Display creation with depth bits failed; retrying with the default pixel format", e);
         Display.create();
      }

      // GL state is set once on the main thread: depth testing with LEQUAL, an alpha test
      // discarding alpha at or below 0.1, smooth shading, and back faces selected for culling.
      GL11.glViewport(0, 0, this.displayWidth, this.displayHeight);
      GL11.glEnable(GL11.GL_TEXTURE_2D);
      GL11.glShadeModel(GL11.GL_SMOOTH);
      GL11.glClearDepth(1.0D);
      GL11.glEnable(GL11.GL_DEPTH_TEST);
      GL11.glDepthFunc(GL11.GL_LEQUAL);
      GL11.glEnable(GL11.GL_ALPHA_TEST);
      GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
      GL11.glCullFace(GL11.GL_BACK);

      // The framebuffer matches the window and clears to transparent black; resize keeps its size
      // in step.
      this.framebuffer = new RenderTarget(this.displayWidth, this.displayHeight, true);
      this.framebuffer.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      // One JSON registry with four adapters serves both the resource manager and the pack
      // repository, so both read metadata the same way.
      JsonRegistry metadataSerializer = new JsonRegistry();
      metadataSerializer.registerAdapter(new ColorTableDeserializer(), VertexArrays.class);
      metadataSerializer.registerAdapter(new EntrySetDeserializer(), ItemCollection.class);
      metadataSerializer.registerAdapter(new IntListDeserializer(), ReplaceRule.class);
      metadataSerializer.registerAdapter(new ItemGroupSerializer(), IndexedValues.class);
      this.resourceManager = new ResourceManager(metadataSerializer);
      // Packs come from resourcePackDir, and the base source is the parent folder of the assets
      // directory.
      this.repository = new EntryRepository(this.resourcePackDir,
            new DirectoryFileSource(this.assetsDir.getAbsoluteFile().getParentFile()), metadataSerializer);
      // The selection must be restored before the first reloadResources, which reads the
      // repository's selected entries.
      this.restoreSelectedPacks();
      this.languageManager = new ResourceRegistry(metadataSerializer, this.gameSettings.language);
      this.resourceManager.registerReloadListener(this.languageManager);
      // The first reload runs here with only the language manager registered. Every listener
      // registered below joins after it.
      this.reloadResources();
      this.textureManager = new EntityTaskManager(this.resourceManager);
      this.resourceManager.registerReloadListener(this.textureManager);
      this.resourceManager.registerReloadListener(new PacketSender());
      this.resourceManager.registerReloadListener(new SaveWriter());
      this.skinLoader = new SkinCache(this.textureManager, new File(this.assetsDir, "skinCache"), this.sessionService);
      this.soundHandler = new GameStateManager(this.resourceManager, this.gameSettings);
      this.resourceManager.registerReloadListener(this.soundHandler);
      this.fontRenderer = new TextureFontRenderer(this.gameSettings, new ResourceLocation("textures/fontRenderer.png"), this.textureManager, false);
      this.textRenderer = this.fontRenderer;
      this.font = this.fontRenderer;
      this.resourceManager.registerReloadListener(this.fontRenderer);
      this.unicodeFontRenderer = new TextureFontRenderer(this.gameSettings, new ResourceLocation("textures/unicodeFontRenderer.png"), this.textureManager, false);
      this.resourceManager.registerReloadListener(this.unicodeFontRenderer);
      this.mouseHelper = new MouseHelper();
      this.gameRenderer = new GameRenderer(this, this.resourceManager);
      this.resourceManager.registerReloadListener(this.gameRenderer);
      // world is still null at this point; loadWorld later passes each world to the particle
      // manager through setWorld.
      this.particleManager = new ParticleManager(this.world, this.textureManager);
      this.worldRenderer = new WorldRenderer(this);
      // lightEngine, overlay and messages are aliases of the world renderer and world updater just
      // built.
      this.lightEngine = this.worldRenderer;
      this.worldUpdater = new WorldUpdater(this);
      this.overlay = this.worldUpdater;
      this.messages = this.worldUpdater;
      // initStream always leaves streamControl non-null, which runGameLoop and runTick both rely
      // on.
      this.initStream();
      this.musicTicker = new CachedPositionTicker(this);
      // There is no controller until a world is joined, and the input paths check it for null
      // before use.
      this.playerController = null;
      ClientLauncher.getInstance().start();
      // The main menu opens last, once every renderer and manager it might use exists.
      this.displayScreen(new MainMenu());
   }

   private void runGameLoop() {
      this.profiler.startSection("runGameLoop");
      // Queued tasks run while the queue lock is held, so other threads calling submit wait until
      // the drain finishes. FutureTask keeps each task's exception, so a failing task does not
      // stop the loop.
      synchronized (this.tasks) {
         while (!this.tasks.isEmpty()) {
            ((FutureTask) this.tasks.poll()).run();
         }
      }

      this.profiler.startSection("runTick");
      this.timer.update();
      // Zero, one or several ticks may run in a frame, depending on how much time the timer saw
      // pass.
      for (int i = 0; i < this.timer.ticks; ++i) {
         this.runTick();
      }

      this.profiler.endStartSection("framebuffer");
      this.checkGlError("before drawing the frame");
      GL11.glPushMatrix();
      GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
      // The world pass draws into the off-screen framebuffer, whose texture is then drawn to the
      // window. While paused, a fixed fraction of 1.0 replaces the timer's.
      this.framebuffer.bindFramebuffer(true);
      GL11.glEnable(GL11.GL_TEXTURE_2D);
      if (!this.skipRenderWorld) {
         this.gameRenderer.renderHand(this.paused ? 1.0F : this.timer.fraction);
      }

      this.framebuffer.unbindFramebuffer();
      GL11.glPopMatrix();
      this.streamControl.onStreamReadyFrame();
      GL11.glPushMatrix();
      this.framebuffer.drawTexture(this.displayWidth, this.displayHeight);
      GL11.glPopMatrix();
      this.profiler.endStartSection("updateDisplay");
      // Resizes are checked after Display.update, since LWJGL reports them there.
      Display.update();
      this.checkWindowResize();
      // Sync caps the frame rate at fpsLimit only when isFramerateLimited allows it.
      if (this.isFramerateLimited()) {
         Display.sync(this.gameSettings.fpsLimit);
      }

      this.checkGlError("after drawing the frame");
      ++this.frameCounter;
      // Pausing needs a world, an open screen that pauses, and a server running in this process,
      // so a game on a remote server never pauses.
      this.paused = this.world != null && this.currentScreen != null && this.currentScreen.doesPauseGame()
            && this.isIntegratedServer();
      // A loop rather than an if catches up after long frames. With lastFpsTime 1000 and now 3500,
      // the first pass stores the frame count, the second stores 0, and lastFpsTime ends at 3000.
      while (getSystemTime() >= this.lastFpsTime + 1000L) {
         debugFPS = this.frameCounter;
         this.frameCounter = 0;
         this.lastFpsTime += 1000L;
      }

      // These two calls close the sections opened as runGameLoop and runTick; the endStartSection
      // calls in between only rename the inner one.
      this.profiler.endSection();
      this.profiler.endSection();
   }

   private void checkGlError(String where) {
      // glGetError returns 0 when nothing is pending, and each call reads one error flag, so
      // further errors surface at later checks.
      int error = GL11.glGetError();
      if (error != 0) {
         LOGGER.error("OpenGL reported error " + error + " " + where);
      }
   }

   private void checkWindowResize() {
      // Only windowed resizes count. Sizes are clamped to 1 so zero never reaches resize, and an
      // unchanged size causes no work.
      if (!Display.isFullscreen() && Display.wasResized()) {
         int width = Math.max(1, Display.getWidth());
         int height = Math.max(1, Display.getHeight());
         if (width != this.displayWidth || height != this.displayHeight) {
            this.resize(width, height);
         }
      }
   }

   private void resize(int width, int height) {
      // The stored size updates first, then the open screen is laid out again at the scaled size,
      // then the framebuffer and game renderer follow the new pixel size.
      this.displayWidth = Math.max(1, width);
      this.displayHeight = Math.max(1, height);
      if (this.currentScreen != null) {
         ScaledResolution resolution = new ScaledResolution(this, this.displayWidth, this.displayHeight);
         this.currentScreen.setGameAndSize(this, resolution.getWidth(), resolution.getHeight());
      }

      this.framebuffer.setSize(this.displayWidth, this.displayHeight);
      this.gameRenderer.onWorldChange(this.displayWidth, this.displayHeight);
   }

   public boolean isFramerateLimited() {
      // && binds tighter than ||. Menus without a world are always capped; otherwise only limits
      // from 1 to 259 cap, so 0 or 260 and above run uncapped in game.
      return this.world == null && this.currentScreen != null || this.gameSettings.fpsLimit > 0 && this.gameSettings.fpsLimit < 260;
   }

   public void runTick() {
      // The click delay counts down every tick, paused or not.
      if (this.rightClickDelay > 0) {
         --this.rightClickDelay;
      }

      this.profiler.startSection("worldUpdater");
      if (!this.paused) {
         this.worldUpdater.updateHud();
      }

      this.streamControl.updateStreamMode();
      this.profiler.endStartSection("updatePointedEntity");
      this.gameRenderer.updatePointedEntity(1.0F);
      this.profiler.endStartSection("handleInput");
      // A dead player with no screen open gets displayScreen(null), which picks the death screen
      // while a world is loaded.
      if (this.currentScreen == null && this.player != null && this.player.getHealth() <= 0.0F) {
         this.displayScreen(null);
      }

      if (this.currentScreen != null) {
         // Held at 10000 while a screen is open, so a click on that screen cannot also attack or
         // break once it closes.
         this.leftClickCounter = 10000;
         this.currentScreen.handleInput();
         // handleInput may close the screen, so it is checked again before updateScreen.
         if (this.currentScreen != null) {
            this.currentScreen.updateScreen();
         }
      } else {
         // Releasing button 0 with no screen open is what lets world clicks through again.
         if (this.leftClickCounter > 0 && !Mouse.isButtonDown(0)) {
            this.leftClickCounter = 0;
         }

         this.handleMouse();
         this.handleKeyboard();
         // Breaking continues only while focused and holding button 0; anything else makes
         // continueBreaking reset progress.
         this.continueBreaking(this.inGame && Mouse.isButtonDown(0));
         // Releasing the right button during item use calls sendSwing on the controller.
         if (this.player != null && this.player.isUsingItem() && !Mouse.isButtonDown(1)) {
            this.playerController.sendSwing(this.player);
         }
      }

      // World, entities and particles advance only when not paused. The StateHolder event for the
      // player is posted before entities update.
      if (this.world != null) {
         this.profiler.endStartSection("gameRenderer");
         if (!this.paused) {
            this.gameRenderer.tick();
         }

         this.profiler.endStartSection("world");
         if (!this.paused) {
            if (this.player != null) {
               EventBus.getInstance().post(new StateHolder(this.player));
            }

            this.world.updateEntities();
            this.world.tick();
            this.profiler.endStartSection("particleManager");
            this.particleManager.updateParticles();
         }
      }

      this.profiler.endStartSection("textureManager");
      if (!this.paused) {
         this.textureManager.tick();
      }

      // Network and sound run even while paused, so the connection keeps being serviced.
      this.profiler.endStartSection("netHandler");
      if (this.netHandler != null) {
         this.netHandler.tick();
      }

      this.profiler.endStartSection("soundHandler");
      this.musicTicker.run();
      this.soundHandler.playAll();
      this.profiler.endSection();
   }

   private void handleMouse() {
      // Drains every buffered mouse event this tick. Buttons are recorded as key codes offset by
      // -100, so button 0 is -100 for the key binding table. A press while unfocused only grabs
      // focus; once focused, button 0 attacks or breaks and button 1 uses.
      while (Mouse.next()) {
         int button = Mouse.getEventButton();
         if (button >= 0) {
            IdentifiedEntry.setActiveById(button - 100, Mouse.getEventButtonState());
            if (Mouse.getEventButtonState()) {
               IdentifiedEntry.incrementPending(button - 100);
               if (!this.inGame && this.currentScreen == null) {
                  this.setIngameFocus();
               } else if (button == 0) {
                  this.clickMouse();
               } else if (button == 1) {
                  this.rightClick(1);
               }

               if (this.inGame && this.currentScreen == null) {
                  EventBus.getInstance().post(new IdHolder(button));
               }
            }
         }

         // The wheel delta goes to scrollSlot as is, unscaled.
         int wheel = Mouse.getEventDWheel();
         if (wheel != 0 && this.player != null) {
            this.player.inventory.scrollSlot(wheel);
         }
      }
   }

   private void handleKeyboard() {
      // Releases only update the held state. Presses are counted, posted as an IntStorage event,
      // then matched against keys.
      while (Keyboard.next()) {
         int key = Keyboard.getEventKey();
         boolean pressed = Keyboard.getEventKeyState();
         IdentifiedEntry.setActiveById(key, pressed);
         if (!pressed) {
            continue;
         }

         IdentifiedEntry.incrementPending(key);
         EventBus.getInstance().post(new IntStorage(key));
         // Fixed keys are tested before the configurable bindings, so a binding set to Escape or
         // F1, F2, F3, F5 or F11 never fires here, hotbar slots included.
         if (key == Keyboard.KEY_ESCAPE) {
            this.displayInGameMenu();
         } else if (key == Keyboard.KEY_F1) {
            this.gameSettings.hideGui = !this.gameSettings.hideGui;
         } else if (key == Keyboard.KEY_F2) {
            this.takeScreenshot();
         } else if (key == Keyboard.KEY_F5) {
            // Cycles 0, 1, 2, then back to 0.
            this.gameSettings.thirdPersonView = (this.gameSettings.thirdPersonView + 1) % 3;
         } else if (key == Keyboard.KEY_F11) {
            this.toggleFullscreen();
         } else if (key == Keyboard.KEY_F3) {
            this.gameSettings.showDebugInfo = !this.gameSettings.showDebugInfo;
         } else if (this.player != null) {
            if (key == this.gameSettings.keyBindInventory.getKeyCode()) {
               this.displayScreen(new EntityPreviewPanel(this.player));
            } else if (key == this.gameSettings.keyBindDrop.getKeyCode()) {
               // Sends 3 when Ctrl is held and 4 otherwise.
               this.netHandler.send(new ItemRecord(GuiOverlayScreen.isCtrlKeyDown() ? 3 : 4, 0, 0, 0, 0));
            } else if (key == this.gameSettings.keyBindChat.getKeyCode()) {
               this.displayScreen(new ChatInputScreen());
            }

            // Every hotbar binding is tested, so if two slots share a key the later slot wins.
            for (int i = 0; i < this.gameSettings.keyBindsHotbar.length; ++i) {
               if (key == this.gameSettings.keyBindsHotbar[i].getKeyCode()) {
                  this.player.inventory.currentSlot = i;
               }
            }
         }
      }
   }

   private void takeScreenshot() {
      // A chat line appears only when a result exists and a player is there to receive it.
      TextComponent result = ScreenshotTaker.captureScreenshotUnnamed(this.gameDir, this.displayWidth, this.displayHeight, this.framebuffer);
      if (result != null && this.player != null) {
         this.player.sendMessage(result);
      }
   }

   public void toggleFullscreen() {
      try {
         boolean fullscreen = !Display.isFullscreen();
         // Entering fullscreen uses the desktop mode, while leaving always returns to 800 by 600,
         // not the earlier size. VSync is on only when fpsLimit is 0 or less, and the new mode's
         // size goes through resize.
         if (fullscreen) {
            Display.setDisplayMode(Display.getDesktopDisplayMode());
         } else {
            Display.setDisplayMode(new DisplayMode(800, 600));
         }

         Display.setFullscreen(fullscreen);
         Display.setVSyncEnabled(this.gameSettings.fpsLimit <= 0);
         this.resize(Display.getDisplayMode().getWidth(), Display.getDisplayMode().getHeight());
         Display.update();
      } catch (LWJGLException e) {
         // A failed switch is only logged, and steps that already ran stay in effect.
         LOGGER.error("Switching fullscreen failed", e);
      }
   }

   private void clickMouse() {
      // Ignored while clicks are held off, or before a player and controller exist.
      if (this.leftClickCounter > 0 || this.player == null || this.playerController == null) {
         return;
      }

      // The arm swings even when nothing is targeted.
      this.player.swingArm();
      if (this.objectMouseOver == null) {
         return;
      }

      // An entity under the cursor takes priority over a block. An anchored block hit starts
      // breaking at that cell and face.
      if (this.objectMouseOver.sprite != null) {
         this.playerController.tryAttackEntity(this.player, this.objectMouseOver.sprite);
      } else if (this.objectMouseOver.anchor == Anchor.ANCHORED) {
         this.playerController.tryStartBreaking(this.objectMouseOver.tileX, this.objectMouseOver.tileY,
               this.objectMouseOver.tileZ, this.objectMouseOver.side);
      }
   }

   private void continueBreaking(boolean holding) {
      if (this.playerController == null || this.leftClickCounter > 0) {
         return;
      }

      // Any case other than holding on an anchored block calls resetProgress, so looking away or
      // letting go resets progress.
      if (holding && this.objectMouseOver != null && this.objectMouseOver.anchor == Anchor.ANCHORED) {
         this.playerController.continueBreaking(this.objectMouseOver.tileX, this.objectMouseOver.tileY,
               this.objectMouseOver.tileZ, this.objectMouseOver.side);
      } else {
         this.playerController.resetProgress();
      }
   }

   public void rightClick(int button) {
      if (this.rightClickDelay > 0 || this.player == null || this.playerController == null) {
         return;
      }

      // The 4-tick delay starts before anything is tried, so even a use that achieves nothing
      // blocks the next 4 ticks.
      this.rightClickDelay = 4;
      ItemStack4 held = this.player.getHeldItem();
      RenderSettings hit = this.objectMouseOver;
      // Placing against a block is tried first, then using an entity, then using the held item. A
      // placement that empties the stack clears the hand.
      if (hit != null && hit.anchor == Anchor.ANCHORED
            && this.playerController.tryPlace(this.player, this.world, held, hit.tileX, hit.tileY, hit.tileZ, hit.side, hit.color)) {
         this.player.swingArm();
         if (held != null && held.stackSize == 0) {
            this.player.clearHeldItem();
         }

         return;
      }

      if (this.objectMouseOver != null && this.objectMouseOver.sprite != null) {
         if (this.playerController.tryUseEntity(this.player, this.objectMouseOver.sprite)) {
            return;
         }
      }

      if (held != null) {
         this.playerController.tryUseItem(this.player, this.world, held);
      }
   }

   public void setIngameFocus() {
      // Focus is taken only while the window is active. inGame is set before displayScreen(null),
      // so the nested setIngameFocus call returns at once. Without a world, displayScreen opens
      // the main menu, which releases focus again.
      if (Display.isActive() && !this.inGame) {
         this.inGame = true;
         this.mouseHelper.grab();
         this.displayScreen(null);
         this.leftClickCounter = 10000;
      }
   }

   public void setIngameNotInFocus() {
      if (this.inGame) {
         // All key states are reset so no key stays held after the mouse is released.
         IdentifiedEntry.resetAll();
         this.inGame = false;
         this.mouseHelper.release();
      }
   }

   public void displayInGameMenu() {
      // Does nothing while a screen is already open.
      if (this.currentScreen == null) {
         this.displayScreen(new OptionsScreen());
      }
   }

   public void handleMouseInput() {
      // Reads the current keyboard event, not a mouse event. Only presses act, and only F11 and
      // F2, the same keys handleKeyboard handles.
      if (!Keyboard.getEventKeyState()) {
         return;
      }

      int key = Keyboard.getEventKey();
      if (key == Keyboard.KEY_F11) {
         this.toggleFullscreen();
      } else if (key == Keyboard.KEY_F2) {
         this.takeScreenshot();
      }
   }

   public void displayGuiScreen(GuiOverlayScreen screen) {
      this.displayScreen(screen);
   }

   public void setScreen(GuiOverlayScreen screen) {
      this.displayScreen(screen);
   }

   public void openScreen(GuiOverlayScreen screen) {
      this.displayScreen(screen);
   }

   public void displayScreen(GuiOverlayScreen screen) {
      // The old screen is told it is closing before its replacement is chosen.
      if (this.currentScreen != null) {
         this.currentScreen.onScreenClosed();
      }

      // A null request is replaced: the main menu with no world loaded, or the death screen with a
      // dead player. Otherwise null returns to the game.
      if (screen == null && this.world == null) {
         screen = new MainMenu();
      } else if (screen == null && this.player != null && this.player.getHealth() <= 0.0F) {
         screen = new GameMenuScreen();
      }

      this.currentScreen = screen;
      if (screen != null) {
         // Any screen releases mouse focus, is laid out at the scaled resolution, and switches
         // world drawing back on.
         this.setIngameNotInFocus();
         ScaledResolution resolution = new ScaledResolution(this, this.displayWidth, this.displayHeight);
         screen.setGameAndSize(this, resolution.getWidth(), resolution.getHeight());
         this.skipRenderWorld = false;
      } else {
         this.setIngameFocus();
      }
   }

   public void loadWorld(ClientWorld world) {
      // Particles and renderer receive the world first, null included.
      this.world = world;
      this.particleManager.setWorld(world);
      this.worldRenderer.setWorld(world);
      if (world == null) {
         // Unloading drops the player, camera, targets and controller, so the next world needs a
         // controller set before loadWorld.
         this.player = null;
         this.cameraEntity = null;
         this.objectMouseOver = null;
         this.pointedEntity = null;
         this.playerController = null;
         return;
      }

      if (this.player == null) {
         // A player is created only when none exists. This needs playerController and netHandler
         // set; otherwise a NullPointerException follows.
         this.player = this.playerController.createState(world, this.netHandler.statWriter);
         this.player.playerInput = new MovementInput(this.gameSettings);
      }

      // The player is spawned into every loaded world, new or kept, and becomes the camera.
      world.spawnEntity(this.player);
      this.cameraEntity = this.player;
   }

   public void post(Module event) {
      EventBus.getInstance().post(event);
   }

   public Object submit(Callable task) {
      // On the main thread the task runs at once; from any other thread it waits for the next
      // runGameLoop. The returned FutureTask can be cast to Future to wait for the task or read
      // its result.
      FutureTask future = new FutureTask(task);
      if (Thread.currentThread() == this.mainThread) {
         future.run();
      } else {
         synchronized (this.tasks) {
            this.tasks.add(future);
         }
      }

      return future;
   }

   public Object execute(Runnable task) {
      // Executors.callable wraps the Runnable, so its result is null.
      return this.submit(Executors.callable(task));
   }

   public Object queueTask(Runnable task) {
      return this.execute(task);
   }

   public void shutdown() {
      // Only clears the flag; cleanup happens in run's finally after the current frame ends.
      this.running = false;
   }

   private void shutdownClient() {
      LOGGER.info("Client shutting down");
      // Leaving the level disconnects and stops the local server. Any error there is swallowed, so
      // stream, sound and display still shut down.
      try {
         this.setLevel(null);
      } catch (Throwable ignored) {
      }

      if (this.streamControl != null) {
         this.streamControl.shutdownSessions();
      }

      try {
         if (this.soundHandler != null) {
            this.soundHandler.pauseAll();
         }
      } finally {
         // Inside finally, so the display is destroyed and System.exit(0) reached even if a step
         // above threw. An interrupt while joining skips straight to the exit.
         if (Display.isCreated()) {
            Display.destroy();
         }
         // the process ends once the world's server, stopped with the level above, has saved
         try {
            if (this.localServerThread != null) {
               this.localServerThread.join();
            }
         } catch (InterruptedException ignored) {
         }
         System.exit(0);
      }
   }

   public Snapshot snapshot() {
      // Checked in order: no player gives MENU, a DimensionSettings world gives NETHER, creative
      // mode with flying gives CREATIVE, and anything else gives GAME.
      if (this.player == null) {
         return Snapshot.MENU;
      }

      if (this.world != null && this.world.provider instanceof DimensionSettings) {
         return Snapshot.NETHER;
      }

      return this.player.abilities.creativeMode && this.player.abilities.allowFlying ? Snapshot.CREATIVE : Snapshot.GAME;
   }

   public void reloadResources() {
      // The repository's base source comes first, then the selected entries in selection order;
      // the manager receives them in that order.
      List packs = new ArrayList();
      packs.add(this.repository.source);
      packs.addAll(this.repository.getSelectedEntries());
      this.resourceManager.reloadResources(packs);
   }

   private void restoreSelectedPacks() {
      // refresh runs first so the available list is current. Saved names are matched in saved
      // order by getName3, and the first match wins. Unknown names are dropped, and a name saved
      // twice adds its entry twice.
      this.repository.refresh();
      List selected = new ArrayList();
      for (int i = 0; i < this.gameSettings.selectedNames.size(); ++i) {
         Object name = this.gameSettings.selectedNames.get(i);
         for (Object entry : this.repository.getAvailableEntries()) {
            if (((ResourceSource)entry).getName3().equals(name)) {
               selected.add(entry);
               break;
            }
         }
      }

      this.repository.setSelectedEntries(selected);
   }

   public EntryRepository getRepository() {
      return this.repository;
   }

   public EntryRepository getResources() {
      return this.repository;
   }

   public boolean hasWorld() {
      return this.world != null;
   }

   public boolean isMultiplayer() {
      // Multiplayer means a world is loaded and no server runs in this process.
      return this.world != null && !this.isIntegratedServer();
   }

   public boolean isIntegratedServer() {
      // True from launchWorld until stopIntegratedServer clears the field, including while the
      // server is still loading.
      return this.integratedServer != null;
   }

   public boolean isDemo() {
      return false;
   }

   public EntityTaskManager getTextureManager() {
      return this.textureManager;
   }

   public EntityTaskManager getRenderer() {
      return this.textureManager;
   }

   public ResourceManager getResourceManager() {
      return this.resourceManager;
   }

   public GameStateManager getSoundManager() {
      return this.soundHandler;
   }

   public GameStateManager getSoundPlayer() {
      return this.soundHandler;
   }

   public ResourceRegistry getLanguageManager() {
      return this.languageManager;
   }

   public SkinCache getSkinLoader() {
      return this.skinLoader;
   }

   public SkinCache getSkinManager() {
      return this.skinLoader;
   }

   public RenderTarget getFramebuffer() {
      return this.framebuffer;
   }

   public Session getSession() {
      return this.session;
   }

   public Session getContext() {
      return this.session;
   }

   public GameProfile getProfile() {
      return this.session.getProfile();
   }

   public MinecraftSessionService getSessionService() {
      return this.sessionService;
   }

   public Proxy getProxy() {
      return this.proxy;
   }

   private void initStream() {
      try {
         String token = Iterables.getFirst(this.userProperties.get(TagKeys.xorDecode("")), null);
         this.streamControl = new BroadcastController(this, token);
      } catch (Throwable t) {
         // Any Throwable, not only exceptions, yields a FailedCallbacks holding the cause, so
         // streamControl is never left null.
         this.streamControl = new FailedCallbacks(t);
         LOGGER.error("Broadcast support could not be set up", t);
      }
   }

   public Multimap<String, String> getValues() {
      return this.userProperties;
   }

   public SessionJoin getNetHandler() {
      return this.netHandler;
   }

   public SessionJoin getConnection() {
      return this.netHandler;
   }

   public StreamControl getStreamControl() {
      return this.streamControl;
   }

   public StreamControl getOverlayStatus() {
      return this.streamControl;
   }

   public String getVersion() {
      return this.version;
   }

   public static final class ClientLog {
      public void write(String message) {
         LOGGER.info(message);
      }
   }

   public enum Snapshot {
      /**
       * Each constant pairs a resource location with a lower and an upper bound, returned
       * unchanged by the getters.
       */
      MENU(new ResourceLocation("snapshot.menu"), 40, 800),
      GAME(new ResourceLocation("snapshot.game"), 6000, 18000),
      CREATIVE(new ResourceLocation("snapshot.creative"), 2400, 6000),
      NETHER(new ResourceLocation("snapshot.nether"), 2400, 6000);

      private final ResourceLocation owner;
      private final int lowerBound;
      private final int upperBound;

      private Snapshot(ResourceLocation owner, int lowerBound, int upperBound) {
         this.owner = owner;
         this.lowerBound = lowerBound;
         this.upperBound = upperBound;
      }

      public ResourceLocation getOwner() {
         return this.owner;
      }

      public int getLowerBound() {
         return this.lowerBound;
      }

      public int getUpperBound() {
         return this.upperBound;
      }
   }

   // the largest texture side the graphics driver takes
   public static int getSize() {
      // Needs a current OpenGL context, so it only works on the main thread after startGame
      // created the display. The driver is queried on every call.
      return org.lwjgl.opengl.GL11.glGetInteger(org.lwjgl.opengl.GL11.GL_MAX_TEXTURE_SIZE);
   }

   public Session getBlockSettings() {
      return this.getSession();
   }

   // the network protocol version the client's handshakes name
   public final int protocolVersion = 5;

   // the debug screen's lines: frame rate, entities, particles, dimension
   public String getDebugInfo1() {
      return debugFPS + " frames per second";
   }

   public String getDebugInfo2() {
      // With no world the count is 0; the particle and dimension lines likewise fall back to "0"
      // and "none".
      return "entities: " + (this.world == null ? 0 : this.world.entityList.size());
   }

   public String getDebugInfo3() {
      return "particles: " + (this.particleManager == null ? "0" : this.particleManager.getStatistics());
   }

   public String getDebugInfo4() {
      return "dimension: " + (this.world == null ? "none" : String.valueOf(this.world.provider.dimensionId));
   }

   // the server list entry of the server being joined
   public ComponentData pendingData;

   public Session getNetworkSettings() {
      return this.getSession();
   }

   public void setPendingData(ComponentData data) {
      this.pendingData = data;
   }

   // leaving a world (null): the play connection is closed first
   public void setLevel(ClientWorld world) {
      if (world == null) {
         if (this.netHandler != null) {
            this.netHandler.disconnect();
         }
         // The local server is stopped next, and loadWorld then clears player state. A non-null
         // world skips both and is loaded directly.
         this.stopIntegratedServer();
      }
      this.loadWorld(world);
   }

   public void refresh() {
      // Only tries to grab focus again, with setIngameFocus's conditions.
      this.setIngameFocus();
   }

   // whether the world played is a local save (its server runs in this process)
   public boolean hasSave() {
      return this.isIntegratedServer();
   }

   // the worlds of the server in this process, if one runs
   public List getLevels() {
      // Builds a new list on each call, empty when no server runs or it has no levels. Changing
      // the list does not touch the server.
      List levels = new ArrayList();
      if (this.integratedServer != null && this.integratedServer.levels != null) {
         levels.addAll(java.util.Arrays.asList(this.integratedServer.levels));
      }
      return levels;
   }

   public CacheManager getWorldOptions() {
      return this.integratedServer;
   }

   // labels over entities are drawn only while the interface is shown
   public static boolean isDebugEnabled() {
      return isGuiEnabled();
   }

   public StreamControl getStreamManager() {
      return this.getStreamControl();
   }

   public SessionJoin getHandler() {
      return this.getNetHandler();
   }

   private SaveList saveList;
   private CacheManager integratedServer;
   private Thread localServerThread;

   // the saved worlds, in a folder of the game folder
   public UserList getSaveList() {
      // Created on first use over the "worlds" folder in gameDir; getUserList and getServerList
      // return the same object.
      if (this.saveList == null) {
         this.saveList = new SaveList(new File(this.gameDir, "worlds"));
      }
      return this.saveList;
   }

   public UserList getUserList() {
      return this.getSaveList();
   }

   public UserList getServerList() {
      return this.getSaveList();
   }

   public CacheManager getIntegratedServer() {
      return this.integratedServer;
   }

   /**
    * Joining and creating both start a local world the same way.
    */
   public void joinServer(String folder, String name, RenderOptions options) {
      this.launchWorld(folder, name, options);
   }

   public void createWorld(String folder, String name, RenderOptions options) {
      this.launchWorld(folder, name, options);
   }

   // Plays a saved world (made first from the options when it does not exist): a server for it runs in this
   // process on a free local port, and the client connects to it as to any server.
   public void launchWorld(String folder, String name, RenderOptions options) {
      // Any previous server is stopped and the current world unloaded before the new one starts.
      this.stopIntegratedServer();
      this.loadWorld(null);
      SaveList saves = (SaveList) this.getSaveList();
      // A save is created only when options are given and the folder is unknown. A write failure
      // is logged and launching continues.
      if (options != null && saves.get(folder) == null) {
         try {
            saves.createEntry(folder, false).setSettings(new ItemStack5(options, name));
         } catch (RuntimeException e) {
            LOGGER.error("Could not write the new world " + folder, e);
         }
      }

      final int port;
      try {
         // With no free port the method returns after unloading, leaving the current screen as it
         // is.
         port = NetworkUtils.findFreePort();
      } catch (java.io.IOException e) {
         LOGGER.error("No free local port for the world's server", e);
         return;
      }

      // Server and client both use the loopback address and the chosen port.
      final String host = java.net.InetAddress.getLoopbackAddress().getHostAddress();
      final CacheManager server = new CacheManager(saves.getDirectory(), folder, this.session.getUsername());
      server.setHostname(host);
      server.setPort(port);
      if (options != null) {
         server.setDefaultGameMode(options.getMode());
      }
      // Without options, the seed is random and the kind is STATE_0.
      final long seed = options != null ? options.getTimestamp() : new java.util.Random().nextLong();
      final PlayerState type = options != null ? options.getKind() : PlayerState.STATE_0;
      final GuiOverlayScreen menu = new MainMenu();
      // Recorded before the thread starts, so isIntegratedServer and pausing see it while the
      // world loads under the MenuScreen shown next.
      this.integratedServer = server;
      this.displayScreen(new MenuScreen(null));
      Thread thread = new Thread("Local server") {
         @Override
         public void run() {
            try {
               // Loading and starting run off the main thread. Screen changes go through
               // queueTask, so they happen on the main thread during runGameLoop.
               server.loadAllWorlds(seed, type);
               server.startServer();
            } catch (Exception e) {
               // On failure the server is stopped and the main menu built above is shown.
               LOGGER.error("Could not start the world's server", e);
               DrawContext.this.queueTask(new Runnable() {
                  @Override
                  public void run() {
                     DrawContext.this.stopIntegratedServer();
                     DrawContext.this.displayScreen(menu);
                  }
               });
               return;
            }

            DrawContext.this.queueTask(new Runnable() {
               @Override
               public void run() {
                  // Once the server has started, HostResolver connects the client to host and
                  // port, with the main menu as the screen to return to.
                  DrawContext.this.displayScreen(new HostResolver(menu, DrawContext.this, host, port));
               }
            });
            // run occupies this thread for the server's whole lifetime.
            server.run();
         }
      };
      // not a daemon: when the window closes, the process waits for the server to save the world
      this.localServerThread = thread;
      // Only the latest thread is kept in localServerThread, and that is the one shutdownClient
      // joins.
      thread.start();
   }

   public void stopIntegratedServer() {
      if (this.integratedServer != null) {
         // Shutdown is only requested, and the field clears at once without waiting.
         // shutdownClient later waits by joining the thread.
         this.integratedServer.initiateShutdown();
         this.integratedServer = null;
      }
   }

   public UsageReport getSaveFormat() {
      return UsageReport.forClient(this);
   }

   // the server running in this process, if any
   public CacheManager getCurrentServer() {
      return this.integratedServer;
   }
}

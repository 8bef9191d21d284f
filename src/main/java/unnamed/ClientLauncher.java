/*
 * Boots the client and prepares its logging. start() checks the enabled flag, opens a Logger2,
 * creates the base and log directories, sends stderr to a timestamped file, and logs runtime
 * details. It then asks the server whether this build is current and runs writeSystemReport, which
 * starts the command, module, overlay and data subsystems in a fixed order. log() is the shared
 * sink: it prints to stdout and appends to the file held in versionDir, so initFiles must run
 * before anything is logged with arguments. A single lazily created instance is reached through
 * getInstance.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;

import org.lwjgl.opengl.Display;

public final class ClientLauncher {
   /**
    * Set once in start and used as the prefix of the logger open, the update request target and
    * the final read.
    */
   private static String sessionKey;
   /**
    * Set in start; writeSystemReport subtracts it from TickTimer2.now() to report elapsed time.
    */
   private long startTime;
   private File baseDir;
   public StringSelectionList rootNode;
   private File versionDir;
   public int retryCount = 4;
   private File errorLogFile;
   /**
    * Read twice by start; when false, start shuts DrawContext down and exits the JVM.
    */
   private static boolean enabled;
   /**
    * Holds the result of isUpToDate from the last start; stays false until start has run.
    */
   private boolean updated;
   private static final SimpleDateFormat dateFormat = new SimpleDateFormat(ModelCuboid.decodeString(""));
   private Logger2 logger;
   /**
    * Starts as a one-element array and is replaced only if the read at the end of start succeeds.
    */
   private String[] lines = new String[]{BoundingBox.decryptString("")};
   /**
    * Created on the first getInstance call.
    */
   private static ClientLauncher instance;

   public boolean getLabelUpdated() {
      return this.updated;
   }

   /**
    * Clears ModuleManager's layers first, so calling this again replaces the layers instead of
    * adding duplicates. It then adds one layer per SoundType value and puts the settings layer
    * last.
    */
   public void buildTree() {
      final ModuleManager moduleManager = ModuleManager.getInstance();
      moduleManager.clearLayers();
      SoundType[] registries;
      int count = (registries = SoundType.values()).length;

      for(int index = 0; index < count; index++) {
         SoundType registry = registries[index];
         moduleManager.addLayer(new ModuleLayerWidget(registry));
      }

      Widget2 settingsLayer = new Widget2(ModelCuboid.decodeString("")) {
      };
      Iterator iterator;
      // cursor and iterator are the same object, so each flagged setting from ModuleRegistry2
      // becomes one slider parented to settingsLayer.
      Iterator cursor = iterator = ModuleRegistry2.getInstance().getFlagged().iterator();

      while(cursor.hasNext()) {
         SettingValue setting = (SettingValue)iterator.next();
         DraggableSlider slider = new DraggableSlider(setting, setting.getName(), settingsLayer);
         cursor = iterator;
         settingsLayer.getChildren().add(slider);
      }

      // Clicking the list runs the base handling and then sends the module named by the selected
      // option to setSettings.
      this.rootNode = new StringSelectionList(0, settingsLayer, BoundingBox.decryptString("")) {
         @Override
         public void mouseClicked(int mouseX, int mouseY, int button) {
            super.mouseClicked(mouseX, mouseY, button);
            // show the settings of the module picked in the list
            moduleManager.setSettings(moduleManager.getModule(this.getSelectedOption()));
         }
      };
      // Option names are read from ModuleManager now, so modules must already be initialised;
      // writeSystemReport does that just before calling buildTree.
      this.rootNode.setOptions(ModuleManager.getInstance().getModuleNames());
      settingsLayer.getChildren().add(this.rootNode);
      moduleManager.addLayer(settingsLayer);
   }

   /**
    * Performs the initialisation sequence: CommandManager reset, ModuleRegistry2 initialize,
    * overlay register, ModuleManager initialize, buildTree, then XmlDataFile2.loadAll, each step
    * framed by log lines. buildTree depends on the two earlier registry steps.
    */
   public void writeSystemReport() {
      this.log();
      this.log(ModelCuboid.decodeString(""));
      this.log();
      this.log(BoundingBox.decryptString(""));
      CommandManager.getInstance().reset();
      this.log(ModelCuboid.decodeString(""));
      this.log();
      this.log(BoundingBox.decryptString(""));
      ModuleRegistry2.getInstance().initialize();
      this.log(ModelCuboid.decodeString(""));
      this.log();
      this.log(BoundingBox.decryptString(""));
      InfoOverlay.getInstance().register();
      this.log(ModelCuboid.decodeString(""));
      this.log();
      this.log(BoundingBox.decryptString(""));
      ModuleManager.getInstance().initialize();
      this.log(ModelCuboid.decodeString(""));
      this.log();
      this.log(BoundingBox.decryptString(""));
      this.buildTree();
      this.log(ModelCuboid.decodeString(""));
      this.log();
      this.log(BoundingBox.decryptString(""));
      XmlDataFile2.loadAll();
      this.log(ModelCuboid.decodeString(""));
      this.log();
      // Reports elapsed time since startTime and four counts: registry entries, command settings
      // plus command modules, modules, and layers. If start never ran, startTime is 0 and the
      // elapsed value equals TickTimer2.now().
      this.log(String.valueOf((new StringBuilder(BoundingBox.decryptString(""))).append(TickTimer2.now() - this.startTime).append(ModelCuboid.decodeString("")).append(ModuleRegistry2.getInstance().getEntries().size()).append(BoundingBox.decryptString("")).append(CommandManager.getInstance().getSettings().size() + CommandManager.getInstance().getModules().size()).append(ModelCuboid.decodeString("")).append(ModuleManager.getInstance().getModules().size()).append(BoundingBox.decryptString("")).append(ModuleManager.getInstance().getLayers().size()).append(ModelCuboid.decodeString("")).append(BoundingBox.decryptString(""))));
   }

   /**
    * Builds the base directory inside getOrCreateDir(""), a log directory inside it, and two files
    * in the log directory named from the edited timestamp plus a suffix.
    */
   private void initFiles() {
      this.baseDir = new File(getOrCreateDir(""), ModelCuboid.decodeString(""));
      if (!this.baseDir.exists()) {
         // mkdir creates a single level, which is enough because getOrCreateDir has already made
         // the parent.
         this.baseDir.mkdir();
      }

      File logDir;
      if (!(logDir = new File(this.getBaseDir(), BoundingBox.decryptString(""))).exists()) {
         logDir.mkdirs();
      }

      this.versionDir = new File(logDir, String.valueOf((new StringBuilder(String.valueOf(this.getTimestamp().replace(ModelCuboid.decodeString(""), "").replace(BoundingBox.decryptString(""), ModelCuboid.decodeString(""))))).append(BoundingBox.decryptString(""))));
      if (!logDir.exists()) {
         logDir.mkdirs();
      }

      // Calls getTimestamp separately from the versionDir name, so the two names can differ if the
      // clock moves on between the calls.
      this.errorLogFile = new File(logDir, String.valueOf((new StringBuilder(String.valueOf(this.getTimestamp().replace(ModelCuboid.decodeString(""), "").replace(BoundingBox.decryptString(""), ModelCuboid.decodeString(""))))).append(BoundingBox.decryptString(""))));
   }

   /**
    * With no arguments it prints a blank line to stdout only. Otherwise stdout gets a fixed
    * prefix, while the file gets the timestamp and a separator. Each value then goes to both,
    * followed by CRLF.
    */
   public void log(Object... values) {
      if (values.length == 0) {
         System.out.println();
      } else {
         System.out.print(ModelCuboid.decodeString(""));
         this.appendToFile(this.getVersionDir(), String.valueOf((new StringBuilder(String.valueOf(this.getTimestamp()))).append(BoundingBox.decryptString(""))));
         Object[] items;
         int count = (items = values).length;

         for(int index = 0; index < count; index++) {
            Object value = items[index];
            System.out.print(value);
            // appendToFile opens and closes the file on each call, so a call with n values opens
            // it n + 2 times.
            this.appendToFile(this.getVersionDir(), value);
         }

         System.out.print("\r\n");
         this.appendToFile(this.getVersionDir(), "\r\n");
      }
   }

   public void start() {
      // Exits before any logger or file setup when the client is disabled.
      if (!enabled) {
         DrawContext.getInstance().shutdown();
         System.exit(0);
      }

      try {
         // A failure is only printed and leaves logger null. The later uses of getLogger sit
         // inside try blocks that catch it.
         this.logger = new Logger2(true);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Taken before initFiles, so the reported elapsed time includes directory setup.
      this.startTime = TickTimer2.now();
      this.initFiles();

      try {
         // mirror everything written to stderr into the log
         System.setErr(new PrintStream(this.errorLogFile) {
            @Override
            public void print(String text) {
               super.print(text);
               // log adds its own CRLF, so each print becomes a separate log line even when the
               // printed text had no newline.
               ClientLauncher.this.log(text);
            }

            @Override
            public void println() {
               super.println();
               ClientLauncher.this.log();
            }

            @Override
            public void print(char[] chars) {
               super.print(chars);
               ClientLauncher.this.log(new Object[]{chars});
            }

            @Override
            public void println(String text) {
               super.println(text);
               ClientLauncher.this.log(text);
            }

            @Override
            public void println(char[] chars) {
               super.println(chars);
               ClientLauncher.this.log(new Object[]{chars});
            }
         });
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      }

      this.log();
      this.log(ModelCuboid.decodeString(""), this.getTimestamp(), BoundingBox.decryptString(""));
      // Memory values are bytes divided by 1048576, so they appear in MiB; for example, 2147483648
      // bytes is logged as 2048. The processor count and the dev-mode and run-from-jar flags
      // follow.
      this.log(String.format(ModelCuboid.decodeString(""), System.getProperty(BoundingBox.decryptString("")), System.getProperty(ModelCuboid.decodeString("")), System.getProperty(BoundingBox.decryptString("")), String.valueOf((new StringBuilder(String.valueOf(System.getProperty(ModelCuboid.decodeString(""))))).append("").append(System.getProperty(BoundingBox.decryptString("")))), System.getProperty(ModelCuboid.decodeString("")), Long.toString(Runtime.getRuntime().maxMemory() / 1048576L), Long.toString(Runtime.getRuntime().totalMemory() / 1048576L), Integer.toString(Runtime.getRuntime().availableProcessors()), Boolean.toString(RuntimeChecks.isDevMode()), Boolean.toString(RuntimeChecks.isRunFromJar())));
      this.log();
      System.setProperty(BoundingBox.decryptString(""), ModelCuboid.decodeString(""));
      System.setProperty(BoundingBox.decryptString(""), ModelCuboid.decodeString(""));
      sessionKey = new String(BoundingBox.decryptString(""));

      try {
         // A failed open is only printed; the update check and the final read still run and handle
         // their own failures.
         this.getLogger().open(sessionKey);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.log(String.valueOf((new StringBuilder(ModelCuboid.decodeString(""))).append(this.getLabel()).append(BoundingBox.decryptString(""))));
      // When the build is outdated, updated is set to false and a ReportTask is queued through
      // sendReport.
      if (this.isUpToDate()) {
         this.log(ModelCuboid.decodeString(""));
         this.updated = true;
      } else {
         this.log(BoundingBox.decryptString(""));
         this.updated = false;
         this.sendReport();
      }

      // The hook logs one last line when the JVM exits, including exits through the System.exit
      // calls in this class.
      Runtime.getRuntime().addShutdownHook(new Thread() {
         @Override
         public void run() {
            ClientLauncher.this.log(StringPoolB.decode(""));
         }
      });
      EventHandler.getInstance().register();
      this.writeSystemReport();
      // The second check lets a setEnabled(false) made during initialisation stop the client
      // before the lines are read.
      if (!enabled) {
         DrawContext.getInstance().shutdown();
         System.exit(0);
      }

      try {
         // The response is split on CRLF. Any failure is ignored and leaves the previous lines in
         // place.
         this.lines = this.getLogger().read(String.valueOf((new StringBuilder(String.valueOf(sessionKey))).append(ModelCuboid.decodeString(""))), true).split("\r\n");
      } catch (Exception e) {
      }

   }

   public String[] getLines() {
      return this.lines;
   }

   public String getDisplayVersion() {
      // Drops a prefix by its length from the window title; a title shorter than that prefix makes
      // substring throw.
      return Display.getTitle().substring(BoundingBox.decryptString("").length());
   }

   public boolean isOffline() {
      return false;
   }

   public String getUsername() {
      return DrawContext.getInstance().getSession().getUsername();
   }

   // asks the server for the latest build number; any failure counts as up to date
   public boolean isUpToDate() {
      try {
         String requestTarget = new String(String.valueOf((new StringBuilder(String.valueOf(sessionKey))).append(ModelCuboid.decodeString(""))));
         KeyValueSerializer params;
         (params = new KeyValueSerializer()).put(BoundingBox.decryptString(""), this.getLabel());
         params.put(ModelCuboid.decodeString(""), this.getBranch());
         params.put(BoundingBox.decryptString(""), Integer.toString(this.getBuildNumber()));
         params.put(ModelCuboid.decodeString(""), Boolean.toString(this.isOffline()));
         params.put(BoundingBox.decryptString(""), Boolean.toString(true));
         params.put(ModelCuboid.decodeString(""), Boolean.toString(RuntimeChecks.isDevMode()));
         params.put(BoundingBox.decryptString(""), Boolean.toString(RuntimeChecks.isRunFromJar()));
         String response;
         // A response ending with the given suffix, compared in lower case, shuts the client down
         // and exits instead of returning.
         if ((response = this.getLogger().request(requestTarget, params)).toLowerCase().endsWith(ModelCuboid.decodeString(""))) {
            DrawContext.getInstance().shutdown();
            System.exit(0);
         }

         // A regex removes matching text and the rest is parsed. For example, 30 gives 30 <= 29,
         // false (outdated), while 29 gives true. Any parse failure falls into the catch below.
         int latestBuild = Integer.parseInt(response.replaceAll(BoundingBox.decryptString(""), ""));
         this.log(String.valueOf((new StringBuilder(ModelCuboid.decodeString(""))).append(latestBuild).append(BoundingBox.decryptString("")).append(this.getBuildNumber())));
         return latestBuild <= this.getBuildNumber();
      } catch (Exception e) {
         e.printStackTrace();
         return true;
      }
   }

   public void sendReport() {
      // The ReportTask is queued through DrawContext.submit rather than run here.
      DrawContext.getInstance().submit(new ReportTask(DrawContext.getInstance()));
   }

   public static ClientLauncher getInstance() {
      if (instance == null) {
         instance = new ClientLauncher();
      }

      return instance;
   }

   /**
    * Has effect only through the checks in start.
    */
   public static void setEnabled(boolean value) {
      enabled = value;
   }

   public File getBaseDir() {
      return this.baseDir;
   }

   public String getLabel() {
      return BoundingBox.decryptString("");
   }

   public String getBranch() {
      return ModelCuboid.decodeString("");
   }

   public int getBuildNumber() {
      // Compared against the server's latest build in isUpToDate.
      return 29;
   }

   public Logger2 getLogger() {
      return this.logger;
   }

   public void appendLog(String message) {
      // Writes to DrawContext's logger with a prefix, separate from the files used by log.
      DrawContext.getInstance().logger.write(String.valueOf((new StringBuilder(BoundingBox.decryptString(""))).append(message)));
   }

   public File getVersionDir() {
      return this.versionDir;
   }

   public void appendToFile(File file, Object value) {
      try {
         // Append mode keeps earlier content; close flushes the BufferedWriter, and any failure is
         // only printed.
         PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
         PrintWriter sameWriter = writer;
         writer.print(value);
         writer.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public String getTimestamp() {
      // Formats the current time with the shared static formatter; start, log and initFiles all
      // use it.
      return dateFormat.format(Calendar.getInstance().getTime());
   }

   public static File getOrCreateDir(String name) {
      // Uses an environment variable's directory when it is set, joined with a prefix, name and
      // '/'. Otherwise it uses a system property, with a default, joined with '.', name and '/'.
      // For example, name "x" with the variable unset gives a ".x/" child. The directory is
      // created if needed, and a RuntimeException is thrown when it is missing and mkdirs fails.
      String home = System.getProperty(ModelCuboid.decodeString(""), BoundingBox.decryptString(""));
      String envDir;
      File dir;
      if ((envDir = System.getenv(ModelCuboid.decodeString(""))) != null) {
         dir = new File(envDir, String.valueOf((new StringBuilder(BoundingBox.decryptString(""))).append(name).append('/')));
      } else {
         dir = new File(home, String.valueOf((new StringBuilder(String.valueOf('.'))).append(name).append('/')));
      }

      if (!dir.exists() && !dir.mkdirs()) {
         throw new RuntimeException(String.valueOf((new StringBuilder(ModelCuboid.decodeString(""))).append(dir)));
      } else {
         return dir;
      }
   }
}

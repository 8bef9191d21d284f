/*
 * Starts the client. It parses --key arguments into a map and derives the username, folders,
 * window size, fullscreen flag and an optional SOCKS proxy. It then builds the session and the
 * client object, registers a shutdown hook, and runs the client on the calling thread. Missing or
 * empty options fall back to defaults, and a malformed number or proxy is logged and replaced
 * rather than stopping startup.
 */
package unnamed;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ClientMain {
   private static final Logger LOGGER = LogManager.getLogger();

   private ClientMain() {
   }

   public static void main(String[] args) {
      System.setProperty("java.net.preferIPv4Stack", "true");
      StringDecoder2.check();
      Map options = parseOptions(args);
      // The default name uses the last three digits of the millisecond clock; a clock of 123456789
      // gives Guest789.
      String username = option(options, "username", "Guest" + System.currentTimeMillis() % 1000L);
      File gameDir = new File(option(options, "gameDir", "."));
      File assetsDir = options.containsKey("assetsDir") ? new File((String)options.get("assetsDir")) : new File(gameDir, "assets");
      File packDir = options.containsKey("packDir") ? new File((String)options.get("packDir")) : new File(gameDir, "packs");
      int width = intOption(options, "width", 800);
      int height = intOption(options, "height", 600);
      boolean fullscreen = options.containsKey("fullscreen");
      Proxy proxy = Proxy.NO_PROXY;
      String proxyAddress = (String)options.get("proxy");
      if (proxyAddress != null && !proxyAddress.isEmpty()) {
         // Splits at the last colon; with no colon the port defaults to 1080, and host:8080 gives
         // port 8080.
         int colon = proxyAddress.lastIndexOf(':');
         String host = colon < 0 ? proxyAddress : proxyAddress.substring(0, colon);
         try {
            int port = colon < 0 ? 1080 : Integer.parseInt(proxyAddress.substring(colon + 1));
            proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(host, port));
         } catch (IllegalArgumentException e) {
            LOGGER.warn("Ignoring proxy " + proxyAddress + ": " + e.getMessage());
         }
      }

      Session session = new Session(username, (String)options.get("playerId"), (String)options.get("token"));
      gameDir.mkdirs();
      final DrawContext client = new DrawContext(session, width, height, fullscreen, gameDir, assetsDir, packDir, proxy,
            option(options, "version", "unknown"));
      // The hook calls client.shutdown when the JVM exits, whether run returned normally or the
      // process was told to terminate.
      Runtime.getRuntime().addShutdownHook(new Thread("ClientShutdown") {
         @Override
         public void run() {
            client.shutdown();
         }
      });
      Thread.currentThread().setName("ClientMain");
      client.run();
   }

   static Map parseOptions(String[] args) {
      Map options = new HashMap();
      for (int i = 0; i < args.length; ++i) {
         String arg = args[i];
         // Skips null, anything not starting with two dashes, and a bare "--"; only non-empty
         // skipped values are logged.
         if (arg == null || !arg.startsWith("--") || arg.length() == 2) {
            if (arg != null && !arg.isEmpty()) {
               LOGGER.info("Ignoring argument: " + arg);
            }

            continue;
         }

         String key = arg.substring(2);
         String value = "";
         int eq = key.indexOf('=');
         // Accepts --key=value, or --key value when the next argument is not itself an option;
         // otherwise the value is empty. For example, --fullscreen --width 1024 maps fullscreen to
         // "" and width to 1024.
         if (eq >= 0) {
            value = key.substring(eq + 1);
            key = key.substring(0, eq);
         } else if (i + 1 < args.length && args[i + 1] != null && !args[i + 1].startsWith("--")) {
            value = args[++i];
         }

         // A repeated key keeps its last value.
         options.put(key, value);
      }

      return options;
   }

   private static String option(Map options, String key, String fallback) {
      String value = (String)options.get(key);
      // An empty value counts as missing, so --username= still yields the default.
      return value == null || value.isEmpty() ? fallback : value;
   }

   private static int intOption(Map options, String key, int fallback) {
      try {
         // A value that is not an integer falls back with a warning; --width abc gives 800.
         return Integer.parseInt(option(options, key, Integer.toString(fallback)));
      } catch (NumberFormatException e) {
         LOGGER.warn("Option --" + key + " is not a number, using " + fallback);
         return fallback;
      }
   }
}

/*
 * Base for commands, with static helpers that turn raw argument strings into players, blocks,
 * items, numbers, booleans and chat components, throwing localized exceptions on bad input. It
 * also joins values into readable lists and filters tab-completion candidates by the last typed
 * word. Messages go to one static sink that setLogger must install first, or they are dropped.
 * Instance defaults set permission level 4, check access through the sender, and order commands by
 * name. Many static methods are aliases that forward to a core parser.
 */
package unnamed;

import com.google.common.primitives.Doubles;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class CommandArgs implements Resource2 {
   /**
    * Shared by all commands and null until setLogger runs; logFormatted checks for null, so
    * nothing fails, but messages are lost before then.
    */
   private static FormattedLogSink logger;

   /**
    * Defaults: no alias list, index arguments never treated specially, and no completions; callers
    * receive null from getAliases and getListFor.
    */
   @Override
   public List getAliases() {
      return null;
   }

   public static void setLogger(FormattedLogSink newLogger) {
      logger = newLogger;
   }

   /**
    * canUse, getPermissionLevel and getMinArgs all read this value, so one override changes all
    * three.
    */
   public int getArgCount() {
      return 4;
   }

   @Override
   public boolean canUse(TreeContainer sender) {
      return sender.containsTag(this.getArgCount(), this.getName());
   }

   /**
    * Succeeds only when the sender itself is a ServerPlayer; the five no-name aliases near the end
    * all route here.
    */
   public static ServerPlayer resolvePlayer(TreeContainer sender) {
      if (sender instanceof ServerPlayer) {
         return (ServerPlayer)sender;
      } else {
         throw new LocalizedText(EncodedStrings.decode(""));
      }
   }

   @Override
   public boolean hasArgument(String[] args, int index) {
      return false;
   }

   @Override
   public List getListFor(TreeContainer sender, String[] args) {
      return null;
   }

   /**
    * Tries the registry key first, then a numeric id. A hit by id also sends the sender a gray
    * message carrying the item's registry key. A name that is neither a key nor a known id ends in
    * FormattedDetail with that name.
    */
   public static BlockBase resolveItem(TreeContainer sender, String name) {
      if (BlockBase.SHAPE_FACTORY.containsKey(name)) {
         return (BlockBase)BlockBase.SHAPE_FACTORY.getObject(name);
      } else {
         try {
            int id = Integer.parseInt(name);
            if (BlockBase.SHAPE_FACTORY.containsId(id)) {
               BlockBase item = BlockBase.fromId(id);
               FormattedText msg;
               (msg = new FormattedText(TerrainSampler.decodeText(""), BlockBase.SHAPE_FACTORY.getKey(item))).getStyle().setColor(ChatConstants.GRAY);
               sender.addChild(msg);
               return item;
            }
         } catch (NumberFormatException e) {
         }

         throw new FormattedDetail(EncodedStrings.decode(""), new Object[]{name});
      }
   }

   /**
    * Works like resolveItem but tests for null: a missing key yields null, then the id lookup
    * runs. An id that parses but maps to nothing also reaches the throw.
    */
   public static Item resolveItemType(TreeContainer sender, String name) {
      Item type = (Item)Item.REGISTRY.getObject(name);
      if (type == null) {
         try {
            type = Item.getItemById(Integer.parseInt(name));
            if (type != null) {
               FormattedText msg;
               (msg = new FormattedText(EncodedStrings.decode(""), Item.REGISTRY.getKey(type))).getStyle().setColor(ChatConstants.GRAY);
               sender.addChild(msg);
            }
         } catch (NumberFormatException e) {
         }
      }

      if (type == null) {
         throw new FormattedDetail(TerrainSampler.decodeText(""), new Object[]{name});
      } else {
         return type;
      }
   }

   /**
    * Selector resolution wins; only when it returns null is the text taken as an exact online
    * player name.
    */
   public static ServerPlayer resolveCommand(TreeContainer sender, String command) {
      ServerPlayer target;
      if ((target = Selector.selectOne(sender, command)) != null) {
         return target;
      }

      ServerPlayer player;
      if ((player = CacheManager.getInstance().getPlayerList().getPlayerByName(command)) == null) {
         throw new LocalizedText();
      } else {
         return player;
      }
   }

   /**
    * A selector that matches a player yields that player's name. Text in selector syntax that
    * matches nothing throws. Any other text is returned unchanged, so names of players who are not
    * found still pass through.
    */
   public static String resolvePlayerName(TreeContainer sender, String name) {
      ServerPlayer player;
      if ((player = Selector.selectOne(sender, name)) != null) {
         return player.getName();
      } else if (Selector.matches(name)) {
         throw new LocalizedText();
      } else {
         return name;
      }
   }

   public static void logMessage(TreeContainer listener, Resource2 compiler, String string, Object... objArray) {
      logFormatted(listener, compiler, 0, string, objArray);
   }

   /**
    * logMessage calls this with state 0; the state is passed to the sink untouched.
    */
   public static void logFormatted(TreeContainer listener, Resource2 compiler, int state, String string, Object... objArray) {
      if (logger != null) {
         logger.log(listener, compiler, state, string, objArray);
      }
   }

   /**
    * Puts a separator before each element but the first, with a different one before the last. For
    * three items a, b, c: a, middle separator, b, last separator, c. For two items only the last
    * separator is used. An empty array gives an empty string, and a null element throws from
    * toString.
    */
   public static String joinObjects(Object[] objects) {
      StringBuilder joined = new StringBuilder();

      for(int i = 0; i < objects.length; ++i) {
         String objString = objects[i].toString();
         if (i > 0) {
            if (i == objects.length - 1) {
               joined.append(TerrainSampler.decodeText(""));
            } else {
               joined.append(EncodedStrings.decode(""));
            }
         }

         joined.append(objString);
      }

      return joined.toString();
   }

   public static String resolveString(TreeContainer sender, String name) {
      return resolvePlayerName(sender, name);
   }

   public static String optionsList(Collection<?> options) {
      return joinCollection(options);
   }

   public static String joinValues(Object[] values) {
      return joinObjects(values);
   }

   public static String joinCollection(Collection<?> objects) {
      // The array is typed String[], so a collection holding any non-String element throws
      // ArrayStoreException.
      return joinObjects(objects.toArray(new String[objects.size()]));
   }

   /**
    * Same separator rule as joinObjects, but the parts are attached as siblings of an empty root
    * node.
    */
   public static TextComponent joinArgs(TextComponent[] components) {
      NamedNode joined = new NamedNode("");

      for(int i = 0; i < components.length; ++i) {
         if (i > 0) {
            if (i == components.length - 1) {
               joined.appendText(TerrainSampler.decodeText(""));
            } else {
               joined.appendText(EncodedStrings.decode(""));
            }
         }

         joined.addSibling(components[i]);
      }

      return joined;
   }

   public static TextComponent buildComponent(TreeContainer sender, String[] args, int start) {
      return buildComponent(sender, args, start, false);
   }

   /**
    * Joins args from index start onward with one separator between parts. A start at or past the
    * end returns the empty root. With resolveSelectors, an argument that resolves through a
    * selector is replaced by that component. Selector syntax that resolves to nothing throws.
    */
   public static TextComponent buildComponent(TreeContainer sender, String[] args, int start, boolean resolveSelectors) {
      NamedNode joined = new NamedNode("");

      for(int i = start; i < args.length; ++i) {
         if (i > start) {
            joined.appendText(TerrainSampler.decodeText(""));
         }

         TextComponent part = new NamedNode(args[i]);
         if (resolveSelectors) {
            TextComponent matched;
            if ((matched = Selector.selectedComponent(sender, args[i])) != null) {
               part = matched;
            } else if (Selector.matches(args[i])) {
               throw new LocalizedText();
            }
         }

         joined.addSibling(part);
      }

      return joined;
   }

   /**
    * Plain-string counterpart of buildComponent with no selector handling.
    */
   public static String joinFrom(TreeContainer sender, String[] args, int start) {
      StringBuilder joined = new StringBuilder();

      for(int i = start; i < args.length; ++i) {
         if (i > start) {
            joined.append(EncodedStrings.decode(""));
         }

         joined.append(args[i]);
      }

      return joined.toString();
   }

   public static int parseInt(TreeContainer sender, String arg) {
      try {
         return Integer.parseInt(arg);
      } catch (NumberFormatException e) {
         throw new FormattedDetail(TerrainSampler.decodeText(""), new Object[]{arg});
      }
   }

   public static int parseAtLeast(TreeContainer sender, String arg, int min) {
      return parseIntInRange(sender, arg, min, Integer.MAX_VALUE);
   }

   /**
    * Bounds are inclusive. For "12" with range 1..10, the value 12 exceeds the max, and the
    * exception carries 12 and 10. parseAtLeast passes Integer.MAX_VALUE as the max.
    */
   public static int parseIntInRange(TreeContainer sender, String arg, int min, int max) {
      int minimum;
      if ((minimum = parseInt(sender, arg)) < min) {
         throw new FormattedDetail(TerrainSampler.decodeText(""), new Object[]{minimum, min});
      } else if (minimum > max) {
         throw new FormattedDetail(EncodedStrings.decode(""), new Object[]{minimum, max});
      } else {
         return minimum;
      }
   }

   /**
    * Two separate errors: unparsable text, and parsed values that are NaN or infinite (rejected by
    * Doubles.isFinite).
    */
   public static double parseFiniteDouble(TreeContainer sender, String arg) {
      try {
         double d0 = Double.parseDouble(arg);
         if (!Doubles.isFinite(d0)) {
            throw new FormattedDetail(TerrainSampler.decodeText(""), new Object[]{arg});
         } else {
            return d0;
         }
      } catch (NumberFormatException numberformatexception) {
         throw new FormattedDetail(EncodedStrings.decode(""), new Object[]{arg});
      }
   }

   public static double parseDoubleAtLeast(TreeContainer sender, String arg, double min) {
      return parseDoubleInRange(sender, arg, min, Double.MAX_VALUE);
   }

   /**
    * Fixed bounds of ±30,000,000 apply here.
    */
   public static double parseDoubleOrDefault(TreeContainer sender, double defaultValue, String arg) {
      return parseDoubleWithRange(sender, defaultValue, arg, -30000000, 30000000);
   }

   // a min and max of 0 both mean no range check
   public static double parseDoubleWithRange(TreeContainer sender, double base, String input, int min, int max) {
      // A leading prefix token makes the input relative to base, and base must not be NaN then.
      // The prefix alone yields base itself. Otherwise one leading character is stripped and the
      // rest is parsed and added. Input without the prefix or the marker token gets 0.5 added.
      // Examples: base 100 with the prefix then "5" gives 105; "7" with neither token gives 7.5.
      // The range check is inclusive.
      boolean hasPrefix;
      if ((hasPrefix = input.startsWith(EncodedStrings.decode(""))) && Double.isNaN(base)) {
         throw new FormattedDetail(TerrainSampler.decodeText(""), new Object[]{base});
      }

      double result = hasPrefix ? base : 0.0;
      if (!hasPrefix || input.length() > 1) {
         boolean hasMarker = input.contains(EncodedStrings.decode(""));
         if (hasPrefix) {
            input = input.substring(1);
         }

         result += parseFiniteDouble(sender, input);
         if (!hasMarker && !hasPrefix) {
            result += 0.5;
         }
      }

      if (min != 0 || max != 0) {
         if (result < min) {
            throw new FormattedDetail(TerrainSampler.decodeText(""), new Object[]{result, min});
         }

         if (result > max) {
            throw new FormattedDetail(EncodedStrings.decode(""), new Object[]{result, max});
         }
      }

      return result;
   }

   /**
    * Inclusive bounds; parseDoubleAtLeast passes Double.MAX_VALUE as the upper bound.
    */
   public static double parseDoubleInRange(TreeContainer sender, String inputString, double minimum, double maximum) {
      double result;
      if ((result = parseFiniteDouble(sender, inputString)) < minimum) {
         throw new FormattedDetail(EncodedStrings.decode(""), new Object[]{result, minimum});
      } else if (result > maximum) {
         throw new FormattedDetail(TerrainSampler.decodeText(""), new Object[]{result, maximum});
      } else {
         return result;
      }
   }

   /**
    * Two fixed tokens return true, two others return false, and any other text throws
    * FormattedException carrying the flag.
    */
   public static boolean parseBooleanFlag(TreeContainer sender, String flag) {
      if (!flag.equals("") && !flag.equals(TerrainSampler.decodeText(""))) {
         if (!flag.equals(EncodedStrings.decode("")) && !flag.equals("")) {
            throw new FormattedException(TerrainSampler.decodeText(""), new Object[]{flag});
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Only the last argument is matched, so args must be non-empty. Matching options keep their
    * given order.
    */
   public static List<String> filterByPrefix(String[] args, String... options) {
      String lastWord = args[args.length - 1];
      ArrayList list = new ArrayList();
      String[] opts = options;
      int len = options.length;

      for(int i = 0; i < len; ++i) {
         String s = opts[i];
         if (startsWithIgnoreCase(lastWord, s)) {
            list.add(s);
         }
      }

      return list;
   }

   public static List<String> matchingPrefixes(String[] arg, Iterable<String> keys) {
      String argument = arg[arg.length - 1];
      ArrayList matches = new ArrayList();
      Iterator index = keys.iterator();

      while(index.hasNext()) {
         String string = (String)index.next();
         if (startsWithIgnoreCase(argument, string)) {
            matches.add(string);
         }
      }

      return matches;
   }

   /**
    * query is the prefix and key the candidate. For "ad" and "Admin" the result is true. A query
    * longer than the key is false.
    */
   public static boolean startsWithIgnoreCase(String query, String key) {
      return key.regionMatches(true, 0, query, 0, query.length());
   }

   /**
    * These methods and the ones below up to notifyAdmins are aliases that forward unchanged to the
    * core helpers above.
    */
   public static ServerPlayer getCommandSenderAsPlayer(TreeContainer sender) {
      return resolvePlayer(sender);
   }

   public static ServerPlayer getDefaultTarget(TreeContainer sender) {
      return resolvePlayer(sender);
   }

   public static ServerPlayer findSelf(TreeContainer sender) {
      return resolvePlayer(sender);
   }

   public static ServerPlayer resolveTarget(TreeContainer sender) {
      return resolvePlayer(sender);
   }

   public static ServerPlayer getPlayer(TreeContainer sender) {
      return resolvePlayer(sender);
   }

   public static ServerPlayer getPlayer(TreeContainer sender, String name) {
      return resolveCommand(sender, name);
   }

   public static ServerPlayer findPlayer(TreeContainer sender, String name) {
      return resolveCommand(sender, name);
   }

   public static BlockBase resolveBlock(TreeContainer sender, String name) {
      return resolveItem(sender, name);
   }

   public static TextComponent parseArgs(TreeContainer sender, String[] args, int start) {
      return buildComponent(sender, args, start);
   }

   public static TextComponent getChatComponentFromArgs(TreeContainer sender, String[] args, int start) {
      return buildComponent(sender, args, start);
   }

   public static TextComponent parseArgsList(TreeContainer sender, String[] args, int start, boolean resolveSelectors) {
      return buildComponent(sender, args, start, resolveSelectors);
   }

   public static int parseIntBounded(TreeContainer sender, String arg, int min, int max) {
      return parseIntInRange(sender, arg, min, max);
   }

   public static double parseCoordinate(TreeContainer sender, double base, String arg) {
      return parseDoubleOrDefault(sender, base, arg);
   }

   public static List<String> getListOfStringsMatchingLastWord(String[] args, String... options) {
      return filterByPrefix(args, options);
   }

   public static void notifyAdmins(TreeContainer sender, Resource2 command, int flags, String key, Object... args) {
      logFormatted(sender, command, flags, key, args);
   }

   /**
    * The argument must be a Resource2 or the cast throws. Order is the lexicographic order of
    * getName.
    */
   @Override
   public int compareTo(Object object) {
      return this.compareValues((Resource2)object);
   }

   public int compareValues(Resource2 command) {
      return this.getName().compareTo(command.getName());
   }

   /**
    * Instance adapters that forward to getLabelFor, getName, getArgCount, getListFor and apply.
    */
   public String getName(TreeContainer sender) {
      return this.getLabelFor(sender);
   }

   public String getCommandName() {
      return this.getName();
   }

   public int getPermissionLevel() {
      return this.getArgCount();
   }

   public int getMinArgs() {
      return this.getArgCount();
   }

   public List getCompletions(TreeContainer sender, String[] args) {
      return this.getListFor(sender, args);
   }

   public void execute(TreeContainer sender, String[] args) {
      this.apply(sender, args);
   }

   public static String joinNames(Object[] names) {
      return joinObjects(names);
   }
}

/*
 * Parses selector strings and resolves them to players from the player list. A selector must fully
 * match SELECTOR_PATTERN, where group 1 is the type and group 2 the argument text. parseArgs turns
 * that text into a key-to-string map, and select reads numbers and filters from it over per-type
 * defaults before calling findPlayers. selectOne and selectedComponent build on select, and each
 * method that takes a selector returns null or false when the pattern does not match.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Selector {
   private static final Pattern SELECTOR_PATTERN = Pattern.compile(ServerRegistry.unscramble(""));
   private static final String EMPTY = "";
   private static final Pattern ARG_PATTERN;
   private static final Pattern KEY_VALUE_PATTERN;

   /**
    * defaultY ignores the type and returns 0. defaultX and defaultZ do the same and defaultMax
    * returns Integer.MAX_VALUE, so every type starts from the same values.
    */
   private static final int defaultY(String type) {
      return 0;
   }

   private static Map parseArgs(String text) {
      HashMap result = new HashMap();
      // A selector with no argument group gives null here, which yields an empty map.
      if(text == null) {
         return result;
      } else {
         Matcher matcher = ARG_PATTERN.matcher(text);
         int index = 0;
         // end is the end offset of the last ARG_PATTERN match, or -1 when there was none.
         int end = -1;

         // Leading positional arguments get fixed keys, the rest is parsed as key=value pairs
         for(; matcher.find(); end = matcher.end()) {
            String key = null;
            // Only the first four matches get a key. From the fifth on the key stays null and the
            // value is dropped, as is any match whose group 1 is empty.
            switch(index++) {
            case 0:
               key = MessageText.decodeString("");
               break;
            case 1:
               key = ServerRegistry.unscramble("");
               break;
            case 2:
               key = MessageText.decodeString("");
               break;
            case 3:
               key = ServerRegistry.unscramble("");
            }

            if(key != null && matcher.group(1).length() > 0) {
               result.put(key, matcher.group(1));
            }
         }

         // Text after the last positional match is scanned for key/value pairs, the whole text
         // when there was no match, and nothing when the matches reached the end. A later pair
         // overwrites an earlier entry with the same key, including a positional one.
         if(end < text.length()) {
            Matcher pairs = KEY_VALUE_PATTERN.matcher(end == -1?text:text.substring(end));

            while(pairs.find()) {
               result.put(pairs.group(1), pairs.group(2));
            }
         }

         return result;
      }
   }

   public static boolean matches(String selector) {
      // A null expected type accepts any type, so only the selector's overall shape is checked.
      return matchesType(selector, (String)null);
   }

   private static final int defaultMax(String type) {
      return Integer.MAX_VALUE;
   }

   public static boolean allowsMultiple(String selector) {
      Matcher matcher;
      // A type with code 0 answers true. A type with code 1 answers true only if its count
      // argument parses to something else, and an unparsable count keeps the type's code.
      if((matcher = SELECTOR_PATTERN.matcher(selector)).matches()) {
         Map args = parseArgs(matcher.group(2));
         int code = typeCode(matcher.group(1));
         if(args.containsKey(MessageText.decodeString(""))) {
            code = MathHelper.parseIntOrDefault((String)args.get(ServerRegistry.unscramble("")), code);
         }

         // Any code other than 1, including 0 or negative values, counts as possibly selecting
         // several players.
         if(code != 1) {
            return true;
         }
      }

      return false;
   }

   private static final int defaultX(String type) {
      return 0;
   }

   public static boolean matchesType(String selector, String expectedType) {
      Matcher matcher;
      if((matcher = SELECTOR_PATTERN.matcher(selector)).matches()) {
         String type = matcher.group(1);
         // The type is compared with equals, so the comparison is case-sensitive.
         if(expectedType != null && !expectedType.equals(type)) {
            return false;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   private static final int defaultZ(String type) {
      return 0;
   }

   public static TextComponent selectedComponent(TreeContainer sender, String selector) {
      ServerPlayer[] players;
      // A null result (no pattern match or an unknown type) and an empty array both give null.
      if((players = select(sender, selector)) != null && players.length != 0) {
         TextComponent[] components = new TextComponent[players.length];
         // source advances in step with index, so component i is player i's display name, and
         // joinArgs merges them into one component.
         int source = 0;

         int index;
         for(index = 0; index < components.length; ++index) {
            components[index] = players[source++].getDisplayName();
         }

         return CommandArgs.joinArgs(components);
      } else {
         return null;
      }
   }

   private static final int typeCode(String type) {
      // Only the one decoded type maps to 0; every other string, unknown types included, maps to
      // 1.
      if(type.equals(MessageText.decodeString(""))) {
         return 0;
      } else {
         return 1;
      }
   }

   public static ServerPlayer selectOne(TreeContainer sender, String selector) {
      ServerPlayer[] players;
      // Any count other than exactly one, several matches included, yields null rather than the
      // first player.
      return (players = select(sender, selector)) != null && players.length == 1?players[0]:null;
   }

   public static ServerPlayer[] select(TreeContainer sender, String selector) {
      Matcher matcher;
      if((matcher = SELECTOR_PATTERN.matcher(selector)).matches()) {
         Map args = parseArgs(matcher.group(2));
         String type = matcher.group(1);
         // Defaults come first, and each recognised argument below overrides one value.
         // parseIntOrDefault keeps the current value when the text is not an integer.
         int xValue = defaultX(type);
         int yValue = defaultY(type);
         int zValue = defaultZ(type);
         int maxValue = defaultMax(type);
         int code = typeCode(type);
         int mode = RenderMode.NONE.getValue();
         // The sender's position is the search origin, and the three position arguments below
         // write into the fields of this returned object.
         BlockPosition2 position = sender.getPosition();
         // Prefixed arguments become a name-to-integer map that findPlayers receives as a separate
         // filter.
         Map prefixed = stripPrefix(args);
         String tagFilter = null;
         String nameFilter = null;
         // needsWorld is set only by xValue, yValue and the three position fields. While it stays
         // false, findPlayers gets null instead of the sender's world.
         boolean needsWorld = false;
         if(args.containsKey(ServerRegistry.unscramble(""))) {
            xValue = MathHelper.parseIntOrDefault((String)args.get(MessageText.decodeString("")), xValue);
            needsWorld = true;
         }

         if(args.containsKey(ServerRegistry.unscramble(""))) {
            yValue = MathHelper.parseIntOrDefault((String)args.get(MessageText.decodeString("")), yValue);
            needsWorld = true;
         }

         if(args.containsKey(ServerRegistry.unscramble(""))) {
            zValue = MathHelper.parseIntOrDefault((String)args.get(MessageText.decodeString("")), zValue);
         }

         if(args.containsKey(ServerRegistry.unscramble(""))) {
            maxValue = MathHelper.parseIntOrDefault((String)args.get(MessageText.decodeString("")), maxValue);
         }

         if(args.containsKey(ServerRegistry.unscramble(""))) {
            position.x = MathHelper.parseIntOrDefault((String)args.get(MessageText.decodeString("")), position.x);
            needsWorld = true;
         }

         if(args.containsKey(ServerRegistry.unscramble(""))) {
            position.y = MathHelper.parseIntOrDefault((String)args.get(MessageText.decodeString("")), position.y);
            needsWorld = true;
         }

         if(args.containsKey(ServerRegistry.unscramble(""))) {
            position.z = MathHelper.parseIntOrDefault((String)args.get(MessageText.decodeString("")), position.z);
            needsWorld = true;
         }

         if(args.containsKey(ServerRegistry.unscramble(""))) {
            mode = MathHelper.parseIntOrDefault((String)args.get(MessageText.decodeString("")), mode);
         }

         if(args.containsKey(ServerRegistry.unscramble(""))) {
            code = MathHelper.parseIntOrDefault((String)args.get(MessageText.decodeString("")), code);
         }

         if(args.containsKey(ServerRegistry.unscramble(""))) {
            nameFilter = (String)args.get(MessageText.decodeString(""));
         }

         if(args.containsKey(ServerRegistry.unscramble(""))) {
            tagFilter = (String)args.get(MessageText.decodeString(""));
         }

         World world = !needsWorld?null:sender.getWorld();
         List players;
         // Two types go to the general search with code as the count. One type takes the random
         // branch, and any other type returns null.
         if(!type.equals(ServerRegistry.unscramble("")) && !type.equals(MessageText.decodeString(""))) {
            if(type.equals(ServerRegistry.unscramble(""))) {
               // Random selection: shuffle all matches and keep at most the requested count
               Collections.shuffle(players = CacheManager.getInstance().getPlayerList().findPlayers(position, xValue, yValue, 0, mode, zValue, maxValue, prefixed, tagFilter, nameFilter, world));
               // Here findPlayers gets 0 where the other branch passes code, so the count is
               // applied only after shuffling.
               List picked;
               // With code 3 and 10 matches, the first 3 of the shuffled list come back, and code
               // 0 gives an empty array. code must not be negative, because subList rejects a
               // negative end index.
               if((picked = players.subList(0, Math.min(code, players.size()))).isEmpty()) {
                  return new ServerPlayer[0];
               } else {
                  return (ServerPlayer[])picked.toArray(new ServerPlayer[picked.size()]);
               }
            } else {
               return null;
            }
         } else if((players = CacheManager.getInstance().getPlayerList().findPlayers(position, xValue, yValue, code, mode, zValue, maxValue, prefixed, tagFilter, nameFilter, world)).isEmpty()) {
            // No match gives a zero-length array, not null, so callers can tell an empty result
            // from an invalid selector.
            return new ServerPlayer[0];
         } else {
            return (ServerPlayer[])players.toArray(new ServerPlayer[players.size()]);
         }
      } else {
         return null;
      }
   }

   /**
    * Keeps keys that start with the decoded prefix and pass the length check, stores them without
    * the prefix, and parses each value to an Integer, using 1 when it is not a number. The input
    * map is left unchanged.
    */
   public static Map stripPrefix(Map args) {
      HashMap result = new HashMap();
      Iterator keys = args.keySet().iterator();

      while(keys.hasNext()) {
         String key;
         if((key = (String)keys.next()).startsWith(MessageText.decodeString("")) && key.length() > ServerRegistry.unscramble("").length()) {
            result.put(key.substring(MessageText.decodeString("").length()), Integer.valueOf(MathHelper.parseIntOrDefault((String)args.get(key), 1)));
         }
      }

      return result;
   }

   static {
      // Both argument patterns are compiled once at class initialisation, before any call to
      // parseArgs.
      ARG_PATTERN = Pattern.compile(MessageText.decodeString(""));
      KEY_VALUE_PATTERN = Pattern.compile(ServerRegistry.unscramble(""));
   }
}

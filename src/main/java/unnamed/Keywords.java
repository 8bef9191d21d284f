/*
 * Builds a fixed tree of MapNode objects once, when the class is initialized, and publishes each
 * node through a static field. The static block creates the nodes parent-first: continueNode is
 * the root, and every other node names an already-built node as its parent. Each node takes two
 * strings, two ints and an item in its constructor, may be marked hidden or given a value type,
 * and always ends its call chain with finish(). Alias fields, declared after the static block,
 * expose some nodes, the root and the shared list under other names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Keywords {
   private static final String EMPTY = "";
   public static List packageList = new ArrayList<>();
   public static int minColumn;
   public static int minRow;
   public static int maxColumn;
   public static int maxRow;
   /**
    * Each node field is assigned once in the static block; these fields are non-final, so
    * reassigning one later does not change the final alias fields, which keep the reference they
    * took at class initialization.
    */
   public static MapNode publicNode;
   public static MapNode mineWood;
   public static MapNode killCow;
   public static MapNode diamonds;
   public static MapNode blazeRod;
   public static MapNode diamondsToYou;
   public static MapNode abstractNode;
   public static MapNode staticNode;
   public static MapNode continueNode;
   public static MapNode caseNode;
   public static MapNode constNode;
   public static MapNode doNode;
   public static MapNode superNode;
   public static MapNode whileNode;
   public static MapNode gotoNode;
   public static MapNode ifNode;
   public static MapNode finalNode;
   public static MapNode charNode;
   public static MapNode transientNode;
   public static MapNode catchNode;
   public static MapNode nullNode;
   public static MapNode intNode;
   public static MapNode newNode;
   public static MapNode longNode;
   public static MapNode forNode;
   public static MapNode enumNode;
   public static MapNode voidNode;
   public static MapNode throwNode;
   public static MapNode trueNode;
   public static MapNode elseNode;
   public static MapNode defaultNode;
   public static MapNode breakNode;
   public static MapNode falseNode;
   public static MapNode byteNode;
   public static MapNode booleanNode;
   public static MapNode classNode;
   public static MapNode shortNode;
   public static MapNode floatNode;

   /**
    * All members are static, so an instance carries no state.
    */
   public Keywords() {
   }

   /**
    * Invoking any static method initializes the class, so calling this empty method forces the
    * static block to build every node.
    */
   public static void touch() {
   }

   // Each node is built with its item and its parent node (null for the root).
   static {
      // The root is the only node built with a null parent and the only one that calls setup()
      // before finish().
      continueNode = new MapNode(
         ConfigStore.unscramble(""), RectRenderer.decode(""), 0, 0, KeywordTokens2.continueItem, null
      )
         .setup()
         .finish();
      // A parent must be assigned earlier in this block; a node built before its parent would
      // receive the field's default null and become a second root.
      staticNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 2, 1, KeywordTokens.staticItem, continueNode).finish();
      abstractNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 4, -1, KeywordTokens.abstractItem, staticNode).finish();
      // abstractNode is parent to three nodes, caseNode, superNode and charNode, so the tree
      // branches here.
      caseNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 4, 2, KeywordTokens2.caseItem, abstractNode).finish();
      constNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 3, 4, KeywordTokens.constItem, caseNode).finish();
      doNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 1, 4, KeywordTokens2.doItem, constNode).finish();
      superNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 2, -3, KeywordTokens2.superItem, abstractNode).finish();
      whileNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), -1, -3, KeywordTokens2.whileItem, superNode).finish();
      gotoNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 0, -5, KeywordTokens2.gotoItem, superNode).finish();
      publicNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 6, 2, KeywordTokens2.publicItem, caseNode).finish();
      ifNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 2, 6, KeywordTokens2.ifItem, constNode).finish();
      // markHidden() goes between the constructor and finish(), which is always the last call in
      // every chain.
      finalNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 2, 3, KeywordTokens.finalItem, doNode).markHidden().finish();
      charNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 6, -1, KeywordTokens2.charItem, abstractNode).finish();
      transientNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 8, -1, KeywordTokens2.transientItem, charNode).finish();
      catchNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 7, -3, KeywordTokens2.catchItem, charNode).finish();
      nullNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 9, -3, KeywordTokens.nullItem, catchNode).markHidden().finish();
      intNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 7, 0, KeywordTokens2.intItem, transientNode).markHidden().finish();
      newNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), -1, 5, KeywordTokens.newItem, doNode).finish();
      longNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), -1, 2, KeywordTokens2.longItem, newNode).finish();
      forNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), -1, 7, KeywordTokens.forItem, newNode).finish();
      enumNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), -4, 8, KeywordTokens2.enumItem, forNode).markHidden().finish();
      voidNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 0, 9, KeywordTokens2.voidItem, forNode).finish();
      throwNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 2, 8, KeywordTokens2.throwItem, voidNode).finish();
      trueNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 3, 10, KeywordTokens2.trueItem, voidNode).markHidden().finish();
      // Walking parents from elseNode gives trueNode, voidNode, forNode, newNode, doNode,
      // constNode, caseNode, abstractNode, staticNode and then the root continueNode.
      elseNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 4, 13, KeywordTokens.elseItem, trueNode).markHidden().finish();
      defaultNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), -4, 4, KeywordTokens.defaultItem, newNode).finish();
      breakNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), -4, 1, KeywordTokens2.breakItem, defaultNode).markHidden().finish();
      falseNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), -3, 6, KeywordTokens.falseItem, defaultNode).finish();
      byteNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 7, -5, KeywordTokens2.byteItem, catchNode).finish();
      // booleanNode is the only node whose item is a newly built ItemStack4 around a token item
      // rather than the token item itself; classNode and shortNode hang below it, making shortNode
      // the deepest node.
      booleanNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 7, 12, new ItemStack4(KeywordTokens2.booleanItem, 1, 1), elseNode).finish();
      classNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 7, 10, KeywordTokens2.classItem, booleanNode).finish();
      shortNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 7, 8, KeywordTokens.shortItem, classNode).markHidden().finish();
      // floatNode is the only node given a value type, set before markHidden() and finish().
      floatNode = new MapNode(ConfigStore.unscramble(""), RectRenderer.decode(""), 4, 8, KeywordTokens2.floatItem, trueNode)
         .setValueType(JsonStringSet.class)
         .markHidden()
         .finish();
   }

   // callers' names: xKeyword is the node xNode
   public static final MapNode abstractKeyword = abstractNode;
   /**
    * Java runs static initializers in textual order, so these finals read the fields after the
    * static block has filled them; moving them above the block would make them null.
    */
   public static final MapNode caseKeyword = caseNode;
   public static final MapNode constKeyword = constNode;
   public static final MapNode superKeyword = superNode;
   public static final MapNode whileKeyword = whileNode;
   public static final MapNode gotoKeyword = gotoNode;
   public static final MapNode publicKeyword = publicNode;
   public static final MapNode charKeyword = charNode;
   public static final MapNode defaultKeyword = defaultNode;
   public static final MapNode falseKeyword = falseNode;
   public static final MapNode shortKeyword = shortNode;

   // Hidden strings are not decoded here.
   public static String decodeString(String s) {
      // The argument comes back as the same reference, so null stays null.
      return s;
   }

   // the map's names for the node list and its root (read once the nodes above exist)
   public static final List nodes = packageList;
   /**
    * This is the one node built with no parent, so every parent chain in the block ends here.
    */
   public static final MapNode rootNode = continueNode;
}

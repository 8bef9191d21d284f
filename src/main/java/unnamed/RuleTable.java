/*
 * Keeps one shared table of crafting rules and works out what a grid of item stacks produces. The
 * single instance is built once, when the class is first initialised: five loader objects register
 * their rules first, then four special matchers, then the built-in patterns and ingredient lists,
 * and the whole list is sorted last. match first checks the two-stack merge case, then returns the
 * result of the first entry, in list order, whose matches accepts the grid. addPattern flattens
 * row strings and a symbol map into a ShapeGrid, and addSequence builds a ShapelessRecipe from a
 * list of ingredients. Entries added after construction are appended to the end and are not
 * re-sorted.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class RuleTable {
    /**
     * Raw list whose elements must all be Matcher2, because match and the sort comparator cast
     * each one. After the constructor sorts it, the position of an entry decides which rule wins
     * when several accept the same grid.
     */
    private List entries = new ArrayList();
    /**
     * Created when the class is initialised, so the whole constructor, including every loader's
     * addRecipes call and the final sort, runs once before getInstance can return.
     */
    private static final RuleTable INSTANCE = new RuleTable();
    private static final String _PAD1 = "";

    /**
     * Passes straight through to match, so this method and computeResult give the same answer for
     * the same grid.
     */
    public ItemStack4 getCraftingResult(CachedSlotArray grid, World world) {
        return this.match(grid, world);
    }

    /**
     * Returns a new merged stack, the result of the first matching entry, or null when nothing
     * matches (for example on an empty grid, where count stays 0 and no entry accepts it).
     */
    public ItemStack4 match(CachedSlotArray grid, World world) {
        int count = 0;
        ItemStack4 first = null;
        ItemStack4 second = null;

        // Walks every slot in index order and keeps only the first two non-null stacks. Any
        // further stacks still raise count, which keeps the merge case below from firing when
        // three or more stacks are present.
        for (int slot = 0; slot < grid.getSize(); ++slot) {
            ItemStack4 stack;
            if ((stack = grid.getStackInSlot(slot)) != null) {
                // first and second are set only when count is exactly 0 and 1, so whenever count
                // ends at 2 both are non-null and the dereferences in the merge check are safe.
                if (count == 0) {
                    first = stack;
                }

                if (count == 1) {
                    second = stack;
                }

                ++count;
            }
        }

        // Two single stacks of the same item are merged into one, adding their remaining durability plus a 5% bonus.
        if (count == 2 && first.getItem() == second.getItem() && first.stackSize == 1 && second.stackSize == 1 && first.getItem().isStackable()) {
            // The merge needs both stacks to hold the same Item instance, each with stackSize 1,
            // and isStackable() on that item must return true.
            Item item = first.getItem();
            // Adds the remaining durability of each stack, max minus damage, then a bonus of
            // max*5/100 using integer division. With max 100 and damages 70 and 60, this gives 30
            // + 40 + 5 = 75. With max 59 the bonus is 295/100 = 2.
            int durability = item.getMaxDamage() - first.getItemDamage() + (item.getMaxDamage() - second.getItemDamage()) + item.getMaxDamage() * 5 / 100;
            int damage;
            // Turns durability back into a damage value. In the example above, 100 - 75 = 25. When
            // the combined durability is more than max (damages 10 and 20 give 90 + 80 + 5 = 175,
            // and 100 - 175 = -75), the damage is clamped to 0 so the result is never below fully
            // repaired.
            if ((damage = item.getMaxDamage() - durability) < 0) {
                damage = 0;
            }

            // Always yields a count of 1, whatever the two inputs held, and skips the rule list
            // completely, so no registered entry can override this case.
            return new ItemStack4(first.getItem(), 1, damage);
        }

        // Checks entries in their sorted order and stops at the first whose matches returns true.
        // Later entries are never consulted, so when two rules accept the same grid the one
        // earlier in the list wins.
        for (int index = 0; index < this.entries.size(); ++index) {
            Matcher2 entry;
            if ((entry = (Matcher2) this.entries.get(index)).matches(grid, world)) {
                return entry.getCraftingResult(grid);
            }
        }

        // Reached when there are not exactly two mergeable stacks and no entry accepts the grid.
        return null;
    }

    /**
     * Gives the one table built during class initialisation. There is no other way to get an
     * instance, because the constructor is private.
     */
    public static final RuleTable getInstance() {
        return INSTANCE;
    }

    /**
     * Arguments are the rows first, either as one String[] or as consecutive String values, then
     * pairs of a Character symbol and an ingredient. The new ShapeGrid is appended to entries and
     * also returned, so callers can chain calls on it, as the configure() call in the constructor
     * does.
     */
    public ShapeGrid addPattern(ItemStack4 result, Object... args) {
        String pattern = "";
        int index = 0;
        int width = 0;
        int height = 0;
        // A leading String[] supplies all the rows at once and uses up exactly one argument.
        // Otherwise every String at the front is read as one row, until the first argument that is
        // not a String.
        if (args[index] instanceof String[]) {
            String[] rows = (String[]) args[index++];

            for (int row = 0; row < rows.length; ++row) {
                ++height;
                String line = rows[row];
                // width is overwritten for each row, so it ends up as the length of the last row.
                // Every row must be that same length for the slot loop below to stay inside the
                // pattern string.
                width = line.length();
                pattern = String.valueOf(String.valueOf(pattern)) + line;
            }
        } else {
            // When args[0] is neither a String[] nor a String, no rows are read and width and
            // height stay 0, which produces an empty ingredient array.
            while (args[index] instanceof String) {
                String line = (String) args[index++];
                ++height;
                width = line.length();
                pattern = String.valueOf(String.valueOf(pattern)) + line;
            }
        }

        // Maps each symbol to its ingredient stack. A symbol given twice keeps the ingredient from
        // its last pair, because put replaces the earlier value.
        HashMap keys = new HashMap();

        // Reads arguments two at a time. A key that is not a Character fails the cast, and a key
        // with no following value makes args[index + 1] go out of bounds.
        while (index < args.length) {
            Character key = (Character) args[index];
            ItemStack4 value = null;
            // An Item is wrapped with its single-argument constructor, and an ItemStack4 is stored
            // as given. A BlockBase is wrapped with count 1 and damage value 32767, unlike
            // addSequence, which wraps blocks with the single-argument constructor.
            if (args[index + 1] instanceof Item) {
                value = new ItemStack4((Item) args[index + 1]);
            } else if (args[index + 1] instanceof BlockBase) {
                value = new ItemStack4((BlockBase) args[index + 1], 1, 32767);
            } else if (args[index + 1] instanceof ItemStack4) {
                value = (ItemStack4) args[index + 1];
            }

            // Moves past the key and its value even when the value matched none of the three types
            // and was left null.
            index += 2;
            keys.put(key, value);
        }

        // One cell for each grid position in row-major order. For the rows "##" and "# " (width 2,
        // height 2) the pattern is "### ", so slots 0 to 3 are the first row followed by the
        // second.
        ItemStack4[] ingredients = new ItemStack4[width * height];

        for (int slot = 0; slot < width * height; ++slot) {
            char symbol = pattern.charAt(slot);
            // char symbol is boxed to Character for the lookup, so it matches the Character keys
            // put in above. Any character without a pair, such as a space, becomes a null cell.
            if (keys.containsKey(symbol)) {
                // Each cell gets its own copy, so the stack stored in keys, which may be an
                // ItemStack4 object passed in by the caller, is not shared between cells.
                ingredients[slot] = ((ItemStack4) keys.get(symbol)).copy();
            } else {
                ingredients[slot] = null;
            }
        }

        // The new shape is added at the end of entries. When this runs inside the constructor, its
        // final position is set by the sort. Added later, it stays at the end.
        ShapeGrid shape = new ShapeGrid(width, height, ingredients, result);
        this.entries.add(shape);
        return shape;
    }

    /**
     * Registration order matters only among entries of equal rank, because Collections.sort is
     * stable and the sort below keeps equal-priority entries in the order they were added. The
     * five loaders receive this table while it is still being filled, and all of their entries go
     * into the same sort.
     */
    private RuleTable() {
        (new ResourceTable()).addRecipes(this);
        (new LanguageTableWriter()).addRecipes(this);
        (new BlockRegistrar()).addRecipes(this);
        (new RecipeLoader()).addRecipes(this);
        (new SequenceBuilder()).addRecipes(this);
        // These four matchers go straight into entries instead of through addPattern or
        // addSequence. The comparator ranks them only by getPriority, unless one of them is itself
        // a ShapeGrid or a ShapelessRecipe.
        this.entries.add(new ColorMixer());
        this.entries.add(new ChatCodeValidator());
        this.entries.add(new TermDetector());
        this.entries.add(new ChildClassifier());
        // Each addPattern call here passes its rows as decoded strings, followed by the
        // symbol/ingredient pairs. A single '#' pair means every marked cell needs that same
        // ingredient.
        this.addPattern(new ItemStack4(KeywordTokens2.itemVolatile, 3), StringPool.decode(""), '#', KeywordTokens2.itemId);
        // The Object[] is passed straight in as the varargs array. A repeated ingredient becomes
        // several separate copied stacks in the recipe's list, one for each time it appears.
        this.addSequence(new ItemStack4(KeywordTokens2.itemZ, 1), new Object[]{KeywordTokens2.itemVolatile, KeywordTokens2.itemVolatile, KeywordTokens2.itemVolatile, KeywordTokens2.itemBb});
        // An ingredient given as an ItemStack4 with an explicit damage value is copied as is, so
        // the recipe compares against that damage value instead of a default.
        this.addSequence(new ItemStack4(KeywordTokens2.itemR, 1), new Object[]{KeywordTokens2.itemZ, new ItemStack4(KeywordTokens2.itemHB, 1, 0), KeywordTokens2.itemN});
        this.addPattern(new ItemStack4(KeywordTokens.tokMc, 2), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens2.itemO);
        this.addPattern(new ItemStack4(KeywordTokens.tokEb, 6, 0), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens.tokMLower);
        this.addPattern(new ItemStack4(KeywordTokens.tokEb, 6, 1), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens.tokUB);
        this.addPattern(new ItemStack4(KeywordTokens.tokLc, 6), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens.tokALower);
        this.addPattern(new ItemStack4(KeywordTokens.tokVb, 1), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens2.itemO, 'W', KeywordTokens.tokGALower);
        this.addPattern(new ItemStack4(KeywordTokens.tokGC, 1), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens.tokGALower, 'X', KeywordTokens2.itemLb);
        this.addPattern(new ItemStack4(KeywordTokens2.itemTry, 2), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '~', KeywordTokens2.itemIc, 'O', KeywordTokens2.itemWC);
        this.addPattern(new ItemStack4(KeywordTokens.tokQ, 1), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens.tokGALower, 'X', KeywordTokens2.itemSynchronized);
        this.addPattern(new ItemStack4(KeywordTokens.tokJC, 1), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens.tokGALower, 'X', KeywordTokens2.itemZ);
        this.addPattern(new ItemStack4(KeywordTokens.catchKeyword, 1), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens2.itemContinue);
        // A single row string gives a one-row pattern, so height is 1 and width is that row's
        // length.
        this.addPattern(new ItemStack4(KeywordTokens.tokW, 6), Entity2.decode(""), '#', KeywordTokens.catchKeyword);
        this.addPattern(new ItemStack4(KeywordTokens.tokYLower, 1), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens2.itemP);
        this.addPattern(new ItemStack4(KeywordTokens.tokY, 1), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens2.itemOA);
        this.addPattern(new ItemStack4(KeywordTokens.tokEd, 1), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens2.itemX);
        this.addPattern(new ItemStack4(KeywordTokens.tokVA, 1), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens2.itemFinal);
        this.addPattern(new ItemStack4(KeywordTokens.tokXB, 1), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens2.itemIc);
        this.addPattern(new ItemStack4(KeywordTokens.tokXC, 1), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), 'X', KeywordTokens2.itemBoolean, '#', KeywordTokens.tokIC);
        this.addPattern(new ItemStack4(KeywordTokens.tokAd, 6, 3), Entity2.decode(""), '#', KeywordTokens.tokMLower);
        this.addPattern(new ItemStack4(KeywordTokens.tokAd, 6, 0), StringPool.decode(""), '#', KeywordTokens.tokA);
        this.addPattern(new ItemStack4(KeywordTokens.tokAd, 6, 1), Entity2.decode(""), '#', KeywordTokens.longKeyword);
        this.addPattern(new ItemStack4(KeywordTokens.tokAd, 6, 4), StringPool.decode(""), '#', KeywordTokens.tokY);
        this.addPattern(new ItemStack4(KeywordTokens.tokAd, 6, 5), Entity2.decode(""), '#', KeywordTokens.tokHC);
        this.addPattern(new ItemStack4(KeywordTokens.tokAd, 6, 6), StringPool.decode(""), '#', KeywordTokens.tokALower);
        this.addPattern(new ItemStack4(KeywordTokens.tokAd, 6, 7), Entity2.decode(""), '#', KeywordTokens.tokVA);
        // This group, like the one at 171, pairs each result damage value with an input of the
        // matching damage value. The ingredient stack is copied into each marked cell, so every
        // variant keeps its own input.
        this.addPattern(new ItemStack4(KeywordTokens.finallyKeyword, 6, 0), StringPool.decode(""), '#', new ItemStack4(KeywordTokens.tokGALower, 1, 0));
        this.addPattern(new ItemStack4(KeywordTokens.finallyKeyword, 6, 2), Entity2.decode(""), '#', new ItemStack4(KeywordTokens.tokGALower, 1, 2));
        this.addPattern(new ItemStack4(KeywordTokens.finallyKeyword, 6, 1), StringPool.decode(""), '#', new ItemStack4(KeywordTokens.tokGALower, 1, 1));
        this.addPattern(new ItemStack4(KeywordTokens.finallyKeyword, 6, 3), Entity2.decode(""), '#', new ItemStack4(KeywordTokens.tokGALower, 1, 3));
        this.addPattern(new ItemStack4(KeywordTokens.finallyKeyword, 6, 4), StringPool.decode(""), '#', new ItemStack4(KeywordTokens.tokGALower, 1, 4));
        this.addPattern(new ItemStack4(KeywordTokens.finallyKeyword, 6, 5), Entity2.decode(""), '#', new ItemStack4(KeywordTokens.tokGALower, 1, 5));
        this.addPattern(new ItemStack4(KeywordTokens.finalKeyword, 3), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens2.itemO);
        this.addPattern(new ItemStack4(KeywordTokens2.itemJb, 1), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens.tokGALower);
        this.addPattern(new ItemStack4(KeywordTokens.tokGA, 2), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens.tokGALower);
        this.addPattern(new ItemStack4(KeywordTokens2.itemLc, 1), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens2.itemStrictfp);
        this.addPattern(new ItemStack4(KeywordTokens2.itemJC, 3), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens.tokGALower, 'X', KeywordTokens2.itemO);
        this.addPattern(new ItemStack4(KeywordTokens2.itemK, 1), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), 'A', KeywordTokens2.itemNC, 'B', KeywordTokens2.itemThrow, 'C', KeywordTokens2.itemNative, 'E', KeywordTokens2.itemCB);
        this.addPattern(new ItemStack4(KeywordTokens2.itemThrow, 1), Entity2.decode(""), '#', KeywordTokens2.itemId);
        this.addPattern(new ItemStack4(KeywordTokens.tokGALower, 4, 0), StringPool.decode(""), '#', new ItemStack4(KeywordTokens.tokVLower, 1, 0));
        this.addPattern(new ItemStack4(KeywordTokens.tokGALower, 4, 1), Entity2.decode(""), '#', new ItemStack4(KeywordTokens.tokVLower, 1, 1));
        this.addPattern(new ItemStack4(KeywordTokens.tokGALower, 4, 2), StringPool.decode(""), '#', new ItemStack4(KeywordTokens.tokVLower, 1, 2));
        this.addPattern(new ItemStack4(KeywordTokens.tokGALower, 4, 3), Entity2.decode(""), '#', new ItemStack4(KeywordTokens.tokVLower, 1, 3));
        this.addPattern(new ItemStack4(KeywordTokens.tokGALower, 4, 4), StringPool.decode(""), '#', new ItemStack4(KeywordTokens.tokJd, 1, 0));
        this.addPattern(new ItemStack4(KeywordTokens.tokGALower, 4, 5), Entity2.decode(""), '#', new ItemStack4(KeywordTokens.tokJd, 1, 1));
        this.addPattern(new ItemStack4(KeywordTokens2.itemO, 4), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens.tokGALower);
        // The next line registers the same result again with an ingredient of damage value 1, so
        // both input variants lead to this output. The lines at 241 and 242 repeat this pattern
        // for ingredient lists.
        this.addPattern(new ItemStack4(KeywordTokens.tokHc, 4), StringPool.decode(""), Entity2.decode(""), 'X', KeywordTokens2.itemq, '#', KeywordTokens2.itemO);
        this.addPattern(new ItemStack4(KeywordTokens.tokHc, 4), StringPool.decode(""), Entity2.decode(""), 'X', new ItemStack4(KeywordTokens2.itemq, 1, 1), '#', KeywordTokens2.itemO);
        this.addPattern(new ItemStack4(KeywordTokens2.itemv, 4), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens.tokGALower);
        this.addPattern(new ItemStack4(KeywordTokens2.itemQ, 3), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens.tokTLower);
        this.addPattern(new ItemStack4(KeywordTokens.tokNd, 16), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), 'X', KeywordTokens2.itemStrictfp, '#', KeywordTokens2.itemO);
        this.addPattern(new ItemStack4(KeywordTokens.tokO, 6), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), 'X', KeywordTokens2.itemNc, 'R', KeywordTokens2.itemSynchronized, '#', KeywordTokens2.itemO);
        this.addPattern(new ItemStack4(KeywordTokens.tokHd, 6), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), 'X', KeywordTokens2.itemStrictfp, '#', KeywordTokens.tokK, 'S', KeywordTokens2.itemO);
        this.addPattern(new ItemStack4(KeywordTokens.tokE, 6), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), 'X', KeywordTokens2.itemStrictfp, 'R', KeywordTokens2.itemSynchronized, '#', KeywordTokens.tokPb);
        this.addPattern(new ItemStack4(KeywordTokens2.itemWc, 1), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens2.itemStrictfp);
        this.addPattern(new ItemStack4(KeywordTokens2.itemXenon, 1), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens2.itemStrictfp);
        this.addPattern(new ItemStack4(KeywordTokens2.itemVb, 1), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens.tokMLower, 'B', KeywordTokens2.itemxc);
        this.addPattern(new ItemStack4(KeywordTokens.tokP, 1), Entity2.decode(""), StringPool.decode(""), 'A', KeywordTokens.tokLd, 'B', KeywordTokens.tokHc);
        this.addPattern(new ItemStack4(KeywordTokens2.itemI, 1), Entity2.decode(""), StringPool.decode(""), 'A', KeywordTokens.constKeyword, 'B', KeywordTokens2.itemWc);
        this.addPattern(new ItemStack4(KeywordTokens2.itemReturn, 1), Entity2.decode(""), StringPool.decode(""), 'A', KeywordTokens.caseKeyword, 'B', KeywordTokens2.itemWc);
        this.addPattern(new ItemStack4(KeywordTokens2.itemp, 1), Entity2.decode(""), StringPool.decode(""), 'A', KeywordTokens.tokXC, 'B', KeywordTokens2.itemWc);
        this.addPattern(new ItemStack4(KeywordTokens2.itemRA, 1), Entity2.decode(""), StringPool.decode(""), 'A', KeywordTokens.tokFLower, 'B', KeywordTokens2.itemWc);
        this.addPattern(new ItemStack4(KeywordTokens2.itemStatic, 1), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens.tokGALower);
        this.addPattern(new ItemStack4(KeywordTokens2.itemYc, 1), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens2.itemStrictfp);
        this.addPattern(new ItemStack4(KeywordTokens2.itemDefault, 1), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens2.itemOA);
        // Both ingredients are already stacks, so addSequence copies them instead of wrapping
        // them.
        this.addSequence(new ItemStack4(KeywordTokens2.itemU, 1), new Object[]{new ItemStack4(KeywordTokens2.itemStrictfp, 1), new ItemStack4(KeywordTokens2.itemY, 1)});
        this.addPattern(new ItemStack4(KeywordTokens2.itemDouble, 1), Entity2.decode(""), '#', KeywordTokens2.itemNative);
        this.addPattern(new ItemStack4(KeywordTokens.short_Placeholder, 4), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', new ItemStack4(KeywordTokens.tokGALower, 1, 0));
        this.addPattern(new ItemStack4(KeywordTokens.tokBb, 4), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', new ItemStack4(KeywordTokens.tokGALower, 1, 2));
        this.addPattern(new ItemStack4(KeywordTokens.tokU, 4), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', new ItemStack4(KeywordTokens.tokGALower, 1, 1));
        this.addPattern(new ItemStack4(KeywordTokens.tokDLower, 4), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', new ItemStack4(KeywordTokens.tokGALower, 1, 3));
        this.addPattern(new ItemStack4(KeywordTokens.enumKeyword, 4), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', new ItemStack4(KeywordTokens.tokGALower, 1, 4));
        this.addPattern(new ItemStack4(KeywordTokens.tokRd, 4), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', new ItemStack4(KeywordTokens.tokGALower, 1, 5));
        this.addPattern(new ItemStack4(KeywordTokens2.itemSwitch, 1), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens2.itemO, 'X', KeywordTokens2.itemIc);
        // Only this shape has configure() called on it, using the ShapeGrid that addPattern
        // returns.
        this.addPattern(new ItemStack4(KeywordTokens2.itemC, 1), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens2.itemSwitch, 'X', KeywordTokens2.itemAC).configure();
        this.addPattern(new ItemStack4(KeywordTokens.tokAC, 4), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens.tokMLower);
        this.addPattern(new ItemStack4(KeywordTokens.booleanKeyword, 4), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens.tokY);
        this.addPattern(new ItemStack4(KeywordTokens.tokKc, 4), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens.tokHC);
        this.addPattern(new ItemStack4(KeywordTokens.synchronizedKeyword, 4), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens.tokALower);
        this.addPattern(new ItemStack4(KeywordTokens.voidKeyword, 4), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens.longKeyword);
        this.addPattern(new ItemStack4(KeywordTokens.tokNc, 4), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens.tokVA);
        this.addPattern(new ItemStack4(KeywordTokens2.itemVA, 1), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens2.itemO, 'X', KeywordTokens.tokXB);
        this.addPattern(new ItemStack4(KeywordTokens2.itemh, 1), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens2.itemO, 'X', KeywordTokens2.itemBb);
        this.addPattern(new ItemStack4(KeywordTokens2.itemWA, 1, 0), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens2.itemNc, 'X', KeywordTokens2.itemShort);
        this.addPattern(new ItemStack4(KeywordTokens2.itemWA, 1, 1), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens.tokR, 'X', KeywordTokens2.itemShort);
        this.addPattern(new ItemStack4(KeywordTokens2.itemUB, 1, 0), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens2.itemLd, 'X', KeywordTokens2.itemAC);
        this.addPattern(new ItemStack4(KeywordTokens2.itemA, 1), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens2.itemLd, 'X', KeywordTokens2.itemDo);
        this.addPattern(new ItemStack4(KeywordTokens.byte_Placeholder, 1), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens.tokMLower, 'X', KeywordTokens2.itemO);
        this.addPattern(new ItemStack4(KeywordTokens.tokPLower, 2), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens.tokGALower, 'S', KeywordTokens2.itemO, 'I', KeywordTokens2.itemStrictfp);
        this.addPattern(new ItemStack4(KeywordTokens.tokK, 1), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens2.itemO, 'X', KeywordTokens2.itemSynchronized);
        this.addPattern(new ItemStack4(KeywordTokens2.itemrd, 1), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens.tokK, 'X', KeywordTokens2.itemSynchronized, 'I', KeywordTokens.tokA);
        this.addPattern(new ItemStack4(KeywordTokens2.itemu, 1), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens.tokK, 'X', KeywordTokens2.itemFinal, 'I', KeywordTokens.tokA);
        this.addPattern(new ItemStack4(KeywordTokens2.itemAd, 1), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens2.itemNc, 'X', KeywordTokens2.itemSynchronized);
        this.addPattern(new ItemStack4(KeywordTokens2.itemTransient, 1), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens2.itemStrictfp, 'X', KeywordTokens2.itemSynchronized);
        this.addPattern(new ItemStack4(KeywordTokens2.itemHc, 1), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens2.itemVolatile, 'X', KeywordTokens2.itemTransient);
        this.addPattern(new ItemStack4(KeywordTokens.continueKeyword, 1), StringPool.decode(""), '#', KeywordTokens.tokA);
        this.addPattern(new ItemStack4(KeywordTokens.defaultKeyword, 1), Entity2.decode(""), '#', KeywordTokens.tokGALower);
        this.addPattern(new ItemStack4(KeywordTokens.tokPb, 1), StringPool.decode(""), '#', KeywordTokens.tokA);
        this.addPattern(new ItemStack4(KeywordTokens.tokKbLower, 1), Entity2.decode(""), '#', KeywordTokens.tokGALower);
        this.addPattern(new ItemStack4(KeywordTokens.tokH, 1), StringPool.decode(""), '#', KeywordTokens2.itemStrictfp);
        this.addPattern(new ItemStack4(KeywordTokens.tokWLower, 1), Entity2.decode(""), '#', KeywordTokens2.itemNc);
        this.addPattern(new ItemStack4(KeywordTokens.superKeyword, 1), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens.tokMLower, 'X', KeywordTokens2.itemFor, 'R', KeywordTokens2.itemSynchronized);
        this.addPattern(new ItemStack4(KeywordTokens.volatileKeyword, 1), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens.tokMLower, 'R', KeywordTokens2.itemSynchronized);
        this.addPattern(new ItemStack4(KeywordTokens.tokHbUpper, 1), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens.tokMLower, 'X', KeywordTokens2.itemStrictfp, 'R', KeywordTokens2.itemSynchronized, 'T', KeywordTokens.tokGALower);
        this.addPattern(new ItemStack4(KeywordTokens.tokHLower, 1), Entity2.decode(""), StringPool.decode(""), 'S', KeywordTokens2.itemWC, 'P', KeywordTokens.tokHbUpper);
        this.addPattern(new ItemStack4(KeywordTokens2.itemJ, 1), Entity2.decode(""), StringPool.decode(""), '#', KeywordTokens.tokXB, 'X', KeywordTokens.tokGALower);
        this.addPattern(new ItemStack4(KeywordTokens.tokULower, 1), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), '#', KeywordTokens.tokRC, 'B', KeywordTokens2.itemZ, 'D', KeywordTokens2.itemLb);
        this.addPattern(new ItemStack4(KeywordTokens.tokNbUpper, 1), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), 'I', KeywordTokens.implementsKeyword, 'i', KeywordTokens2.itemStrictfp);
        this.addSequence(new ItemStack4(KeywordTokens2.itemLA, 1), new Object[]{KeywordTokens2.iteml, KeywordTokens2.itemt});
        this.addSequence(new ItemStack4(KeywordTokens2.itemInt, 3), new Object[]{KeywordTokens2.itemBoolean, KeywordTokens2.itemt, KeywordTokens2.itemq});
        this.addSequence(new ItemStack4(KeywordTokens2.itemInt, 3), new Object[]{KeywordTokens2.itemBoolean, KeywordTokens2.itemt, new ItemStack4(KeywordTokens2.itemq, 1, 1)});
        // The result here uses the single-argument ItemStack4 constructor, unlike the other
        // results, which state their count.
        this.addPattern(new ItemStack4(KeywordTokens.tokNbLower), Entity2.decode(""), StringPool.decode(""), Entity2.decode(""), 'G', KeywordTokens.tokTLower, 'Q', KeywordTokens2.itemFinal, 'W', KeywordTokens.finallyKeyword);
        this.addPattern(new ItemStack4(KeywordTokens.tokFLower), StringPool.decode(""), Entity2.decode(""), StringPool.decode(""), 'I', KeywordTokens2.itemStrictfp, 'C', KeywordTokens.constKeyword);
        // Shaped grids go before shapeless recipes; otherwise higher priority comes first.
        Collections.sort(this.entries, new Comparator() {
            private static final String _PAD1 = "";

            // A ShapeGrid is ranked before a ShapelessRecipe whatever their priorities. Every
            // other pair is ranked by priority, highest first. With priorities 3 (left) and 1
            // (right), this returns -1, so left goes first. Equal priorities return 0 and keep
            // their registration order.
            public int compareEntries(Matcher2 left, Matcher2 right) {
                if (left instanceof ShapelessRecipe && right instanceof ShapeGrid) {
                    return 1;
                } else if (right instanceof ShapelessRecipe && left instanceof ShapeGrid) {
                    return -1;
                } else if (right.getPriority() < left.getPriority()) {
                    return -1;
                } else {
                    return right.getPriority() > left.getPriority() ? 1 : 0;
                }
            }

            // The raw Comparator hands in plain Object values, and they are cast here. This is why
            // every entry must be a Matcher2 by the time the sort runs.
            @Override
            public int compare(Object left, Object right) {
                return this.compareEntries((Matcher2) left, (Matcher2) right);
            }
        });
    }

    /**
     * Turns each ingredient into a stack and appends one ShapelessRecipe built from the whole
     * list. Unlike addPattern, it returns nothing and takes no symbols.
     */
    public void addSequence(ItemStack4 result, Object... ingredients) {
        ArrayList stacks = new ArrayList();
        // items is the same array as ingredients, not a copy. It is only read, so the caller's
        // array is left unchanged.
        Object[] items = ingredients;
        int count = ingredients.length;

        for (int index = 0; index < count; ++index) {
            Object ingredient = items[index];
            // An ItemStack4 is copied, so the recipe does not share the caller's stack object.
            if (ingredient instanceof ItemStack4) {
                stacks.add(((ItemStack4) ingredient).copy());
            } else if (ingredient instanceof Item) {
                stacks.add(new ItemStack4((Item) ingredient));
            } else {
                // Any type other than ItemStack4, Item or BlockBase throws before entries is
                // touched. Because the recipe is only added after the loop, a bad ingredient
                // leaves the table unchanged.
                if (!(ingredient instanceof BlockBase)) {
                    throw new RuntimeException(Entity2.decode(""));
                }

                stacks.add(new ItemStack4((BlockBase) ingredient));
            }
        }

        // When called after construction, the recipe goes to the end of the list and is not
        // sorted, so it ranks below every existing entry, including shaped ones.
        this.entries.add(new ShapelessRecipe(result, stacks));
    }

    /**
     * Returns the live list itself. Changes made through it alter what match checks and in what
     * order, with no re-sort.
     */
    public List getEntries() {
        return this.entries;
    }

    /**
     * Another pass-through to getCraftingResult, and so to match, with the same null result when
     * nothing applies.
     */
    public ItemStack4 computeResult(CachedSlotArray grid, World world) {
        return this.getCraftingResult(grid, world);
    }
}

/*
 * Reads, writes and rolls item enchantments, which are kept as tag lists of id and level entries,
 * and derives combat and armour values from them. Traversals go through applyEnchantVisitor. It
 * reads each entry, looks up its Token in Token.registry and passes both to a visitor. The summing
 * and applying visitors are shared static instances: each entry point that uses one sets its
 * fields before traversing and reads them afterwards, so those calls must not overlap. Random
 * enchanting runs enchantItem, then buildEnchantmentList, which asks getEnchantmentMap for
 * candidates and makes weighted picks from them. The single-enchantment getters all reduce to
 * getLevelForEnchant on a held item or getMaxEnchantLevel over equipment slots.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class EnchantmentHelper {
    
    /**
     * Used only by getEnchantBonus; the rolling methods take their own Random instead.
     */
    private static final Random random = new Random();
    
    private static final FloatSumVisitor floatVisitor = new FloatSumVisitor();
    
    private static final IntSumVisitor intVisitor = new IntSumVisitor();
    
    private static final ItemEnchantApplier itemVisitor = new ItemEnchantApplier();
    
    private static final EntityEnchantApplier entityVisitor = new EntityEnchantApplier();
    
    private static final String EMPTY = "";
    
    public static void applyEnchantments(Mob mob, Entity entity) {
        // Both fields must be set before the traversal, since visit reads them for every entry.
        itemVisitor.entity = entity;
        itemVisitor.target = mob;
        applyEnchantVisitorToAll(
            itemVisitor,
            mob.getEquipmentSlots()
        );
        // The held item is visited in addition to the equipment slots only when the entity
        // argument is a PlayerEntity3.
        if(entity instanceof PlayerEntity3)
            applyEnchantVisitor(
                itemVisitor,
                mob.getHeldItem()
            );
    }

    /**
     * For the given level, collects each registered Token the item accepts (any Token for a book).
     * For each one it keeps the highest index from getDepth to getSize, inclusive, whose range
     * computeLength(index)..getWidth(index) contains the level, because later indices overwrite
     * earlier ones under the same id. Returns null, not an empty map, when nothing qualifies.
     * Example: depth 1, size 3, and a level inside the ranges of indices 2 and 3 gives the entry
     * (token, 3).
     */
    public static Map getEnchantmentMap(int level, ItemStack4 stack) {
        final Item item = stack.getItem();
        Map ret = null;
        /* Books accept every registered enchantment. */
        boolean isBook = stack.getItem() == Items.BOOK;
        for(int x = 0, z = Token.registry.length; x < z; x++)
            if(Token.registry[x] != null) {
                final Token enchant = Token.registry[x];
                if(enchant.kind.canApplyTo(item) || isBook) {
                    int i = 0;
                    // y mirrors i: i is bumped at the end of the body and copied into y by the
                    // update, so indices run from getDepth through getSize.
                    for(int y = i = enchant.getDepth(); y <= enchant.getSize(); y = i) {
                        if(level >= enchant.computeLength(i) &&
                           level <= enchant.getWidth(i)) {
                            if(ret == null)
                                ret = new HashMap();
                            ret.put(
                                enchant.id,
                                new IndexedEntry(
                                    enchant,
                                    i
                                )
                            );
                        }
                        i = i + 1;
                    }
                }
            }
        return ret;
    }

    public static int getProtectionLevel(Mob mob) {
        return getLevelForEnchant(
            Token.PROTECTION.id,
            mob.getHeldItem()
        );
    }
    
    private static void applyEnchantVisitor(
        EnchantVisitor visitor,
        ItemStack4 stack
    ) {
        ListTag tagList;
        if(
            stack == null ||
            (tagList = stack.getEnchantmentTagList()) == null
        )
            return;
        int n = 0;
        for(n = 0; n < tagList.size(); n++) {
            final short id = tagList.getCompound(n).getShort(EMPTY);
            final short level = tagList.getCompound(n).getShort(
                BlockBreaker.unscrambleString(EMPTY)
            );
            // Registry slots can be null, so entries for unregistered ids are skipped rather than
            // visited.
            if(Token.registry[id] != null)
                visitor.visit(
                    Token.registry[id],
                    level
                );
        }
    }

    /**
     * True when any equipment slot holds ARMOR_EFFECT above level 0.
     */
    public static boolean hasEnchantment(Mob mob) {
        final int enchant = Token.ARMOR_EFFECT.id;
        final int level = getMaxEnchantLevel(
            enchant, mob.getEquipmentSlots()
        );
        return level > 0;
    }

    /**
     * Finds the maximum value of the given enchantment in
     * the array of Items specified.
     */
    public static int getMaxEnchantLevel(
        int id, 
        ItemStack4[] stacks
    ) {
        // A null array counts as no enchantment; null elements inside it also score 0 through
        // getLevelForEnchant.
        if(stacks == null)
            return 0;
        int maxLevel = 0;
        ItemStack4[] items = stacks;
        int length = stacks.length;
        for(int index = 0; index < length; index++) {
            final ItemStack4 stack = items[index];
            final int level = getLevelForEnchant(id, stack);
            // Starting from 0 means the result is never negative; levels 0, 2, 1 give 2.
            if(level > maxLevel)
                maxLevel = level;
        }
        return maxLevel;
    }

    /**
     * Rewrites the stack's enchantments from a map of id to level, in the map's key order, each
     * stored as a compound of two shorts (the cast truncates values outside short range). An
     * enchanted book gets each pair through addEnchantment and never the tag-list write below; any
     * other item gets the built list as tag info. An empty map instead removes a tag from the
     * stack's existing compound, for books too.
     */
    public static void getEnchantmentTagListBridge(Map map, ItemStack4 stack) {
        ListTag nbttaglist = new ListTag();
        int id;
        CompoundTag compound;
        for(Iterator iterator = map.keySet()
            .iterator(); iterator.hasNext(); ) {
            id = ((Integer)iterator.next()).intValue();
            compound = new CompoundTag();
            compound.putShort(EMPTY, (short)id);
            compound.putShort(
                AudioClip.decodeString(
                    EMPTY
                ), (short)((Integer)map.get(Integer.valueOf(id)))
                    .intValue()
            );
            nbttaglist.add(compound);
            if(stack.getItem() == Items.ENCHANTED_BOOK)
                Items.ENCHANTED_BOOK.addEnchantment(stack, new IndexedEntry(id,
                    ((Integer)map.get(Integer.valueOf(id))).intValue()));
        }

        if(nbttaglist.size() > 0) {
            if(stack.getItem() != Items.ENCHANTED_BOOK)
                stack.setTagInfo(BlockBreaker.unscrambleString(EMPTY), nbttaglist);
        } else
        if(stack.hasTagCompound())
            stack.getTagCompound()
                .removeTag(
                    AudioClip.decodeString(EMPTY)
                );
    }

    /**
     * Returns an id-to-level map in tag order, never null: it is empty when there is no list.
     * Enchanted books read their stored list instead of the normal one. A repeated id keeps its
     * first position but takes the later level, as LinkedHashMap does on re-insertion.
     */
    public static Map getEnchantmentLevels(ItemStack4 stack) {
        Map map = new LinkedHashMap();
        final ListTag tagList = 
            stack.getItem() == Items.ENCHANTED_BOOK ?
            Items.ENCHANTED_BOOK.getStoredEnchantments(stack) :
            stack.getEnchantmentTagList();
        if(tagList == null)
            return map;
        int n = 0;
        for(n = 0; n < tagList.size(); n++) {
            final short id = tagList.getCompound(n).getShort("");
            final short level = tagList.getCompound(n).getShort(
                BlockBreaker.unscrambleString("")
            );
            map.put((int)id, (int)level);
        }
        return map;
    }

    public static int getDamageProtection(Mob mob) {
        return getLevelForEnchant(
            Token.DAMAGE_PROTECTION.id,
            mob.getHeldItem()
        );
    }

    /**
     * Rolls the enchantments for the stack at base power i. Returns null when the item has no
     * enchantability or no candidate qualifies; otherwise the list always starts with one weighted
     * pick.
     */
    public static List buildEnchantmentList(
        Random rng, 
        ItemStack4 stack, 
        int i
    ) {
        final int ench = stack.getItem().getEnchantability();
        if(ench <= 0)
            return null;
        // Adds 1 plus two rolls, each in 0..ench/4. Example: ench 10, i 5 and rolls 1 and 2 give
        // 9.
        i += 1 + rng.nextInt(ench / 4 + 1) + rng.nextInt(ench / 4 + 1);
        // f lies in (-0.15, 0.15) and is most often near 0, since it sums two uniform values. i is
        // scaled by 1 + f and rounded to nearest by the +0.5 truncation. Example: floats 0.7 and
        // 0.5 give f 0.03, so 9 becomes 9.27, then 9.
        float f = (rng.nextFloat() + rng.nextFloat() - 1.0F) * 0.15F;
        i = (int)((float)i * (1.0F + f) + 0.5F);
        // Clamped so that a very low or negative starting i still queries level 1.
        if(i < 1)
            i = 1;
        List enchantedList = null; 
        Map validEnchantMap;
        IndexedEntry first;
        if((validEnchantMap = getEnchantmentMap(i, stack)) == null ||
            validEnchantMap.isEmpty() ||
            (first = (IndexedEntry) WeightedRandom.pickWeightedFromCollection(
                rng, validEnchantMap.values()
            )) == null)
            return null;
        enchantedList = new ArrayList();
        enchantedList.add(first);
        // Each further round happens with chance (i+1)/50, which is certain once i reaches 49, and
        // halves i afterwards. With i 9 the odds fall to 10/50, 5/50, 3/50, 2/50, then stay at
        // 1/50 once i is 0.
        for(; rng.nextInt(50) <= i; i >>= 1) {
            final Iterator iterator = validEnchantMap.keySet()
                .iterator();
            // Removes from the candidate map every id whose Token does not differ from some
            // already chosen entry, so later picks only add Tokens that differ from all earlier
            // ones. The map is a fresh one from getEnchantmentMap, so the removal stays local to
            // this call.
            do {
                if(!iterator.hasNext())
                    break;
                final Integer id = (Integer) iterator.next();
                boolean flag = true;
                Iterator jterator = enchantedList.iterator();
                while(jterator.hasNext()) {
                    IndexedEntry ih = (IndexedEntry) 
                    jterator.next();
                    if(!ih.token.differsFrom(Token.registry[id.intValue()])) {
                        flag = false;
                    break;
                    }
                }
                if(!flag)
                    iterator.remove();
            } while(true);
            // Once every candidate is filtered out, the remaining rounds still roll but add
            // nothing.
            if(!validEnchantMap.isEmpty())
                enchantedList.add((IndexedEntry) WeightedRandom.pickWeightedFromCollection(rng, validEnchantMap.values()));
        }
        return enchantedList;
    }

    /**
     * Sums the held item's getOffset values against the target's creature type through
     * getFloatEffect.
     */
    public static float getFloatEffectBetween(Mob attacker, Mob target) {
        final ItemStack4 stack = attacker.getHeldItem();
        final MobCategory effective = target.getCreatureType();
        return getFloatEffect(
            stack, effective
        );
    }

    /**
     * Scans the equipment slots in order and returns the first non-null stack carrying the
     * enchantment above level 0, or null.
     */
    public static ItemStack4 getFirstEnchantedItem(
        Token enchantment, 
        Mob mob
    ) {
        ItemStack4[] stacks = mob.getEquipmentSlots();
        int length = stacks.length;
        for(int i = 0; i < length; i++) {
            final ItemStack4 has;
            if (
                ((has = stacks[i]) != null && 
                 getLevelForEnchant(enchantment.id, has) > 0)
               )
                return has;
        }
        return null;
    }

    public static int getFireProtection(Mob mob) {
        return getLevelForEnchant(
            Token.FIRE_PROTECTION.id,
            mob.getHeldItem()
        );
    }
    
    /**
     * Tests the held item for FEATHER_FALLING above level 0.
     */
    public static boolean hasSilkTouch(Mob mob) {
        final int enchant = Token.FEATHER_FALLING.id;
        final int level = getLevelForEnchant(
            enchant, mob.getHeldItem()
        );
        return level > 0;
    }
    
    public static int getExplosionProtection(
        Mob mob
    ) {
        return getLevelForEnchant(
            Token.EXPLOSION_PROTECTION.id,
            mob.getHeldItem()
        );
    }

    /**
     * Resets the shared total before the traversal, so a null or unenchanted stack yields 0.
     */
    public static float getFloatEffect(
        ItemStack4 stack, 
        MobCategory effective
    ) {
        floatVisitor.total = 0.0F;
        floatVisitor.enchantment = effective;
        applyEnchantVisitor(
            floatVisitor,
            stack
        );
        return floatVisitor.total;
    }

    public static int getProjectileProtection(
        Mob mob
    ) {
        return getMaxEnchantLevel(
            Token.PROJECTILE_PROTECTION.id,
            mob.getEquipmentSlots()
        );
    }

    /**
     * Mutates and returns the same stack. The list is rolled before the type change, so a book is
     * still seen as BOOK and offered every registered Token. A book becomes an enchanted book even
     * when the roll returns null. Book entries go into its stored enchantments; other items get
     * theirs through stack.addEnchantment, with the entry's index as the level.
     */
    public static ItemStack4 enchantItem(
        Random rng, 
        ItemStack4 stack, 
        int i
    ) {
        List enchants = buildEnchantmentList(rng, stack, i);
        boolean isBook = stack.getItem() == Items.BOOK;
        if(isBook) stack.setItemType(
            Items.ENCHANTED_BOOK
        );
        if(enchants != null) {
            final Iterator iterator = enchants
                .iterator();
            while(iterator.hasNext()) {
                IndexedEntry j = (IndexedEntry) iterator.next();
                if(isBook)
                    Items.ENCHANTED_BOOK.addEnchantment(
                        stack, j
                    );
                else
                    stack.addEnchantment(
                        j.token, j.index
                    );
            }
        }
        return stack;
    }

    /**
     * Returns the level of the effective enchant found on the
     * ItemStack provided.
     */
    public static int getLevel(int id, ItemStack4 stack) {
        return getLevelForEnchant(id, stack);
    }

    /**
     * Returns the level of the first entry whose id matches, or 0 for a null stack, a missing list
     * or no match. Only the normal enchantment list is read, not a book's stored list.
     */
    public static int getLevelForEnchant(
        int id, ItemStack4 stack
    ) {
        if(stack == null)
            return 0;
        final ListTag ench = stack.getEnchantmentTagList();
        if(ench == null)
            return 0;
        int n = 0;
        for(n = 0; n < ench.size(); n++) {
            final short enchantId = ench.getCompound(n).getShort(EMPTY);
            final short enchantLevel = ench.getCompound(n).getShort(
                AudioClip.decodeString(EMPTY)
            );
            if(enchantId == id)
                return enchantLevel;
        }
        return 0;
    }

    /**
     * arr must not be null; null elements are passed on and skipped by applyEnchantVisitor.
     */
    private static void applyEnchantVisitorToAll(
        EnchantVisitor visitor,
        ItemStack4[] arr
    ) {
        ItemStack4[] items = arr;
        int length = arr.length;
        for(int i = 0; i < length; i++) {
            ItemStack4 item = items[i];
            applyEnchantVisitor(
                visitor, item
            );
        }
    }

    /**
     * Returns 0 when the item cannot be enchanted; enchantability only gates the result and never
     * scales it. power must be 0 or more, because nextInt needs a positive bound, and it is capped
     * at 15.
     */
    public static int getEnchantCost(
        Random rng, 
        int slot, 
        int power, 
        ItemStack4 stack
    ) {
        final int ench = stack.getItem().getEnchantability();
        if(ench <= 0)
            return 0;
        if(power > 15)
            power = 15;
        int cost = rng.nextInt(8) + 1 + 
            (power >> 1) +
            rng.nextInt(power + 1);
        // Example: power 15 with rolls 3 and 10 gives cost 4 + 7 + 10 = 21; slot 0 returns 7, slot
        // 1 returns 15, and any other slot returns 30. That last case never goes below twice
        // power.
        if(slot == 0)
            return Math.max(cost / 3, 1);
        else if(slot == 1)
            return cost * 2 / 3 + 1;
        else
            return Math.max(cost, power * 2);
    }

    public static int getStaticProtection(
        Mob mob
    ) {
        return getLevelForEnchant(
            Token.STATIC_PROTECTION.id,
            mob.getHeldItem()
        );
    }

    public static void applyEnchantmentEffects(Mob mob, Entity entity) {
        entityVisitor.target = mob;
        entityVisitor.entity = entity;
        applyEnchantVisitorToAll(
            entityVisitor,
            mob.getEquipmentSlots()
        );
        // The held item is visited besides the equipment slots only when mob is a PlayerEntity3.
        if(mob instanceof PlayerEntity3)
            applyEnchantVisitor(
                entityVisitor,
                mob.getHeldItem()
            );
    }

    /**
     * Reads CATCH on the first mob's held item.
     */
    public static int getThornsLevel(
        Mob mob, Mob mob1
    ) {
        return getLevelForEnchant(
            Token.CATCH.id,
            mob.getHeldItem()
        );
    }

    public static int getExtraProtection(
        Mob mob
    ) {
        return getLevelForEnchant(
            Token.EXTRA.id,
            mob.getHeldItem()
        );
    }

    /**
     * Sums computeSize over all armour entries for damageSource, caps the sum at 25, then returns
     * a value from ceil(total / 2) to total. Example: total 7 gives 4 + nextInt(4), so 4..7; total
     * 25 gives 13..25; total 0 returns 0.
     */
    public static int getEnchantBonus(
        ItemStack4[] armours, 
        DamageSource damageSource
    ) {
        intVisitor.total = 0;
        intVisitor.source = damageSource;
        applyEnchantVisitorToAll(
            intVisitor,
            armours
        );
        if(intVisitor.total > 25)
            intVisitor.total = 25;
        return 
            ((intVisitor.total + 1) >> 1) + 
            random.nextInt(
                (intVisitor.total >> 1) + 1
            );
    }

    /**
     * Delegates to getEnchantBonus, so the result is random.
     */
    public static int getProtectionLevel(ItemStack4[] armour, DamageSource source) {
        return getEnchantBonus(armour, source);
    }

    /**
     * Delegates to getProjectileProtection, which returns the highest PROJECTILE_PROTECTION level
     * across the equipment slots.
     */
    public static int getRespirationLevel(Mob mob) {
        return getProjectileProtection(mob);
    }

    // Extra drops from a killed mob: the level of the weapon kind of the extra-drops enchantment (LevelledItem) held.
    public static int getLootingLevel(Mob mob) {
        return getLevelForEnchant(Token.INT.id, mob.getHeldItem());
    }

    // The digging tools' extra-drops level: the same enchantment class as getLootingLevel's, for the tool kind.
    public static int getFortuneLevel(Mob mob) {
        return getLevelForEnchant(Token.DEFAULT.id, mob.getHeldItem());
    }

    public static int getKnockbackModifier(Mob attacker, Mob target) {
        return getThornsLevel(attacker, target);
    }

    public static int getRespirationModifier(Mob mob) {
        return getRespirationLevel(mob);
    }

    public static ItemStack4 getEnchantedItem(Token enchantment, Mob mob) {
        return getFirstEnchantedItem(enchantment, mob);
    }

    public static void setEnchantments(Map map, ItemStack4 stack) {
        getEnchantmentTagListBridge(map, stack);
    }
}

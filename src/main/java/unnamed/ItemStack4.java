/*
 * Models a stack of one item type with a count, a damage value and an optional compound tag of
 * extra data. It turns that state into a compound tag and back again. Most behaviour is handed to
 * the Item with this stack as the argument, and some outcomes are recorded as player stats through
 * the KeywordTables arrays indexed by item id. Damage is added through isItemStackEmpty, which the
 * use path relies on to decide when one item in the stack breaks. Tooltip and chat text are built
 * from the tag's nested entries. Many small methods simply forward to one of the core methods
 * under another name.
 */
package unnamed;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ItemStack4
{
    /**
     * Formats modifier amounts in getTooltip. It is assigned in the static block below, and
     * percentFormat then points to the same object.
     */
    public static final DecimalFormat DECIMAL_FORMAT;
    private static final String EMPTY = "";
    /**
     * Public and written directly by splitStack and useOneFromSlot. Only useOneFromSlot clamps it
     * at zero.
     */
    public int stackSize;
    private Item item;
    /**
     * Null means the stack has no extra data. setTagInfo, setHolderField, setDisplayName and
     * setRepairCost create it when needed, and clearEnchantments can set it back to null.
     */
    public CompoundTag tagCompound;
    /**
     * The constructors, readFromNBT and setItemDamage all raise a negative value to 0.
     * isItemStackEmpty adds to it without that clamp.
     */
    private int itemDamage;
    private FishingBobber holder;
    /**
     * Counts down by one on each tick() call and stops at zero.
     */
    public int cooldown;
    
    public ItemStack4(final BlockBase block, final int size) {
        this(block, size, 0);
    }
    
    public ItemStack4(final BlockBase block, final int size, final int damage) {
        this(Item.getItemFromBlock(block), size, damage);
    }
    
    public ItemStack4(final BlockBase block) {
        this(block, 1);
    }
    
    /**
     * The other public constructors all end here. A negative damage is raised to 0, so -3 becomes
     * 0, but the size is stored unchecked.
     */
    public ItemStack4(final Item item, final int size, final int damage) {
        super();
        this.item = item;
        this.stackSize = size;
        this.itemDamage = damage;
        if (this.itemDamage < 0) {
            this.itemDamage = 0;
        }
    }
    
    public ItemStack4(final Item item) {
        this(item, 1);
    }
    
    /**
     * Used only by loadItemStackFromNBT. It leaves the fields at their defaults until readFromNBT
     * fills them in.
     */
    private ItemStack4() {
        super();
    }
    
    public ItemStack4(final Item item, final int size) {
        this(item, size, 0);
    }
    
    /**
     * Returns null when the stored id resolves to no item, so every caller must handle a null
     * result.
     */
    public static ItemStack4 loadItemStackFromNBT(final CompoundTag tag) {
        final ItemStack4 stack = new ItemStack4();
        stack.readFromNBT(tag);
        return (stack.getItem() != null) ? stack : null;
    }
    
    /**
     * Reads the item, then the size, then the damage, then the tag. The tag is replaced only when
     * a compound (type 10) is present, so reading into a stack that already has a tag keeps the
     * old tag when none is stored.
     */
    public void readFromNBT(final CompoundTag tag) {
        this.item = Item.getItemById(tag.getShort(""));
        this.stackSize = tag.getByte(StringCipher.decode(""));
        this.itemDamage = tag.getShort(StringCodec.decode(""));
        if (this.itemDamage < 0) {
            this.itemDamage = 0;
        }
        if (tag.hasKey(StringCipher.decode(""), 10)) {
            this.tagCompound = tag.getCompoundTag(StringCodec.decode(""));
        }
    }
    
    /**
     * The casts narrow the values. A size of 200 is written as the byte -56, and a damage above
     * 32767 wraps. The same tag is returned so calls can be chained.
     */
    public CompoundTag writeToNBT(final CompoundTag tag) {
        tag.setShort("", (short)Item.getItemId(this.item));
        tag.setByte(StringCodec.decode(""), (byte)this.stackSize);
        tag.setShort(StringCipher.decode(""), (short)this.itemDamage);
        if (this.tagCompound != null) {
            tag.setTag(StringCodec.decode(""), this.tagCompound);
        }
        return tag;
    }
    
    public int getMaxStackSize() {
        return this.getItem().getMaxStackSize();
    }
    
    /**
     * True when the item stacks above 1 and either its damage isn't tracked or its damage is 0.
     * For example, a max stack of 64 with no damage tracking gives true, and any item with a max
     * stack of 1 gives false.
     */
    public boolean isDamagedItem() {
        return this.getMaxStackSize() > 1 && (!this.isPartiallyUsed() || !this.isDamaged());
    }
    
    /**
     * Requires damage tracking, so a positive damage on an item with a max damage of 0 still gives
     * false.
     */
    public boolean isDamaged() {
        return this.isPartiallyUsed() && this.itemDamage > 0;
    }
    
    public int getItemDamage() {
        return this.itemDamage;
    }
    
    public void setItemDamage(final int damage) {
        this.itemDamage = damage;
        if (this.itemDamage < 0) {
            this.itemDamage = 0;
        }
    }
    
    public boolean isItemStackLocked() {
        return this.getItem().isTool(this);
    }
    
    public NbtTag copyHolder() {
        return this.getItem().getHolderTag(this);
    }
    
    public EffectCategory getItemUseAction() {
        return this.getItem().getItemUseAction(this);
    }
    
    public int getMaxItemUseDuration() {
        return this.getItem().getMaxUseDuration(this);
    }
    
    /**
     * Creative-mode players and stacks without damage tracking are skipped. Otherwise damage is
     * applied, and when it breaks an item the entity is notified and the stack loses exactly one
     * item.
     */
    public void useOneFromSlot(final int amount, final Mob entity) {
        if ((!(entity instanceof PlayerEntity3) || !((PlayerEntity3)entity).abilities.creativeMode) && this.isPartiallyUsed()) {
            // This call adds the damage even when it returns false, so the damage accumulates
            // across calls until it passes the maximum.
            if (this.isItemStackEmpty(amount, entity.getRandom())) {
                entity.onItemRemoved(this);
                --this.stackSize;
                if (entity instanceof PlayerEntity3) {
                    final PlayerEntity3 player = (PlayerEntity3)entity;
                    player.addStat(KeywordTables.continueTable[Item.getItemId(this.item)], 1);
                    // When the last item of a SettingsGroup item breaks, the player's currently
                    // selected inventory slot is emptied, not just this stack's count.
                    if (this.stackSize == 0 && this.getItem() instanceof SettingsGroup) {
                        player.inventory.setInventorySlotContents(player.inventory.currentSlot, null);
                    }
                }
                if (this.stackSize < 0) {
                    this.stackSize = 0;
                }
                // The remaining items start unworn. For example, with two in the stack and one
                // breaking, the count becomes 1 and the damage becomes 0.
                this.itemDamage = 0;
            }
        }
    }
    
    /**
     * The stat is counted only when the item's own hitEntity reports true.
     */
    public void hitEntity(final Mob target, final PlayerEntity3 player) {
        if (this.item.hitEntity(this, target, player)) {
            player.addStat(KeywordTables.voidTable[Item.getItemId(this.item)], 1);
        }
    }
    
    public void onBlockDestroyed(final World world, final BlockBase block, final int x, final int y, final int z, final PlayerEntity3 player) {
        if (this.item.onBlockDestroyed(this, world, block, x, y, z, player)) {
            player.addStat(KeywordTables.voidTable[Item.getItemId(this.item)], 1);
        }
    }
    
    /**
     * The new stack gets the item, the damage and its own copy of the tag, so later edits to
     * either tag don't affect the other. For example, splitting 16 from 64 returns a stack of 16
     * and leaves 48 here.
     */
    public ItemStack4 splitStack(final int amount) {
        final ItemStack4 split = new ItemStack4(this.item, amount, this.itemDamage);
        if (this.tagCompound != null) {
            split.tagCompound = (CompoundTag)this.tagCompound.copy();
        }
        this.stackSize -= amount;
        return split;
    }
    
    /**
     * Returns null when there is no tag. Otherwise it returns the list of compounds (type 10) read
     * from the tag.
     */
    public ListTag getEnchantmentList() {
        return (this.tagCompound == null) ? null : this.tagCompound.getTagList(StringCipher.decode(""), 10);
    }
    
    public boolean hasTagCompound() {
        return this.tagCompound != null;
    }
    
    public String getDisplayName() {
        return this.getItem().getDisplayName(this);
    }
    
    /**
     * Carries over the item, size, damage and a copied tag. The holder and the cooldown are not
     * carried over, so the copy has a null holder and a cooldown of 0.
     */
    public ItemStack4 copy() {
        ItemStack4 result = new ItemStack4(this.item, this.stackSize, this.itemDamage);
        if (this.tagCompound != null) {
            result.tagCompound = (CompoundTag)this.tagCompound.copy();
        }
        return result;
    }
    
    public static ItemStack4 copyItemStack(final ItemStack4 stack) {
        return (stack == null) ? null : stack.copy();
    }
    
    public ItemStack4 copyWithDamage(final World world, final PlayerEntity3 player) {
        return this.getItem().onFinishUsing(this, world, player);
    }
    
    /**
     * Compares only the tags and ignores the item, size and damage. Both stacks null gives true
     * and one null gives false. Both tags null gives true, a null first tag against a non-null
     * second gives false, and otherwise the result rests on CompoundTag.equals.
     */
    public static boolean isSameStack(final ItemStack4 first, final ItemStack4 second) {
        return (first == null && second == null) || (first != null && second != null && (first.tagCompound != null || second.tagCompound == null) && (first.tagCompound == null || first.tagCompound.equals(second.tagCompound)));
    }
    
    public static boolean areStacksEqual(final ItemStack4 first, final ItemStack4 second) {
        return (first == null && second == null) || (first != null && second != null && first.isStackEqual(second));
    }
    
    /**
     * Requires the same size, the same Item instance (compared by reference) and the same damage,
     * and compares the tags with the same rule as isSameStack.
     */
    private boolean isStackEqual(final ItemStack4 other) {
        return this.stackSize == other.stackSize && this.item == other.item && this.itemDamage == other.itemDamage && (this.tagCompound != null || other.tagCompound == null) && (this.tagCompound == null || this.tagCompound.equals(other.tagCompound));
    }
    
    /**
     * Ignores the size and the tag, so 3 items and 40 items of the same item and damage match.
     */
    public boolean isItemEqualSameDamage(final ItemStack4 other) {
        return this.item == other.item && this.itemDamage == other.itemDamage;
    }
    
    /**
     * Starts from the item's name for this stack. When the tag holds a compound (type 10) that
     * contains a string (type 8), that string is returned instead.
     */
    public String getUnlocalizedName() {
        String name = this.getItem().getUnlocalizedName(this);
        if (this.tagCompound != null && this.tagCompound.hasKey(StringCipher.decode(""), 10)) {
            final CompoundTag display = this.tagCompound.getCompoundTag(StringCodec.decode(""));
            if (display.hasKey(StringCipher.decode(""), 8)) {
                name = display.getString(StringCodec.decode(""));
            }
        }
        return name;
    }
    
    /**
     * Returns whatever stack the item's right-click handler gives back, which may not be this
     * object.
     */
    public ItemStack4 splitStack(final World world, final PlayerEntity3 player) {
        return this.getItem().onItemRightClick(this, world, player);
    }
    
    public CompoundTag getTagCompound() {
        return this.tagCompound;
    }
    
    public void setTagCompound(final CompoundTag tag) {
        this.tagCompound = tag;
    }
    
    /**
     * Creates the tag first when it is absent, so hasTagCompound is true after any call.
     */
    public void setTagInfo(final String key, final NbtTag value) {
        if (this.tagCompound == null) {
            this.setTagCompound(new CompoundTag());
        }
        this.tagCompound.setTag(key, value);
    }
    
    public Item getItem() {
        return this.item;
    }
    
    public int getStackSize() {
        return this.stackSize;
    }
    
    public boolean hasItem() {
        return this.getItem().isEnabled();
    }
    
    public boolean isItemEqualTo(final BlockBase block) {
        return this.item.canHarvest(block);
    }
    
    public float getStrVsBlock(final BlockBase block) {
        return this.getItem().getStrVsBlock(this, block);
    }
    
    public boolean isItemStackDamageable() {
        return this.item.isDamageable();
    }
    
    /**
     * True only when the item has a positive max damage and the tag, if there is one, lacks the
     * checked key. The presence of that key turns damage tracking off for this stack.
     */
    public boolean isPartiallyUsed() {
        return this.item.getMaxDamage() > 0 && (!this.hasTagCompoundSet() || !this.getTagCompound().hasKey(StringCipher.decode("")));
    }
    
    public boolean canHarvestBlockWith(final PlayerEntity3 player, final Mob entity) {
        return this.item.interactWithEntity(this, player, entity);
    }
    
    public int getMaxDamage() {
        return this.item.getMaxDamage();
    }
    
    /**
     * The stat is counted only when the item's onItemUse reports true, and that same result is
     * returned to the caller.
     */
    public boolean performAttack(final PlayerEntity3 player, final World world, final int x, final int y, final int z, final int side, final float hitX, final float hitY, final float hitZ) {
        final boolean used = this.getItem().onItemUse(this, player, world, x, y, z, side, hitX, hitY, hitZ);
        if (used) {
            player.addStat(KeywordTables.voidTable[Item.getItemId(this.item)], 1);
        }
        return used;
    }
    
    public int getRepairCost() {
        return this.getItem().getRepairCost();
    }
    
    public boolean hasTagCompoundSet() {
        return this.tagCompound != null;
    }
    
    /**
     * Returns false without changing anything when damage isn't tracked. Otherwise it adds the
     * (possibly reduced) amount to the damage and reports whether the damage now exceeds the
     * maximum.
     */
    public boolean isItemStackEmpty(int amount, final Random random) {
        if (!this.isPartiallyUsed()) {
            return false;
        }
        if (amount > 0) {
            // This is the level EnchantmentHelper reports for Token.NULL on this stack. At level 0
            // nothing is negated.
            final int level = EnchantmentHelper.getLevelForEnchant(Token.NULL.id, this);
            int negated = 0;
            // each point of damage may be negated by the durability enchantment
            for (int remaining = level, i = 0; remaining > 0 && i < amount; ++i, remaining = level) {
                if (EnchantmentLow.canApply(this, level, random)) {
                    ++negated;
                }
            }
            // If all points are negated, the method returns false before touching the damage. For
            // example, with amount 3 and canApply true twice, 1 point remains.
            amount -= negated;
            if (amount <= 0) {
                return false;
            }
        }
        // For example, with a damage of 58 and a max of 59, adding 3 gives 61, which is above 59,
        // so the result is true. Zero or negative amounts skip the block above and are added as
        // they are.
        this.itemDamage += amount;
        return this.itemDamage > this.getMaxDamage();
    }
    
    public void setEnchantmentPrefix(final World world, final PlayerEntity3 player, final int amount) {
        this.getItem().onStoppedUsing(this, world, player, amount);
    }
    
    /**
     * The stat is raised by the full amount before the item's onCrafted hook runs.
     */
    public void onCrafting(final World world, final PlayerEntity3 player, final int amount) {
        player.addStat(KeywordTables.shortTable[Item.getItemId(this.item)], amount);
        this.item.onCrafted(this, world, player);
    }
    
    /**
     * The cooldown is decremented before the item's onUpdate, so the item sees the already reduced
     * value.
     */
    public void tick(final World world, final Entity entity, final int slot, final boolean selected) {
        if (this.cooldown > 0) {
            --this.cooldown;
        }
        this.item.onUpdate(this, world, entity, slot, selected);
    }
    
    public TextComponent formatted() {
        return this.getDisplayComponent();
    }

    public TextComponent getDisplayComponent() {
        // The decoded texts wrap the name from getUnlocalizedName, which includes any custom name
        // from the tag.
        final TextComponent component = new NamedNode(StringCipher.decode("")).appendText(this.getUnlocalizedName()).appendText(StringCodec.decode(""));
        if (this.item != null) {
            final CompoundTag tag = new CompoundTag();
            this.writeToNBT(tag);
            // The hover event carries this stack's complete compound tag as text, and the colour
            // comes from the item's rarity for this stack.
            component.getStyle().setHoverEvent(new CacheKey(CacheKeyAction.SHOW_ITEM, new NamedNode(tag.toString())));
            component.getStyle().setColor(this.getEffectHolder().color);
        }
        return component;
    }
    
    /**
     * Builds the lines in a fixed order: the name line, the item's own lines, the tag-driven
     * lines, the attribute modifiers, one extra line when a key is present, and finally durability
     * in advanced mode.
     */
    public List getTooltip(final PlayerEntity3 player, final boolean advanced) {
        final ArrayList lines = new ArrayList();
        String name = this.getUnlocalizedName();
        if (this.hasDisplayName()) {
            name = ChatConstants.ITALIC + name + ChatConstants.RESET;
        }
        if (advanced) {
            String suffix = "";
            // The suffix is set only when the name is non-empty, so an empty name gets neither the
            // separator nor the suffix.
            if (name.length() > 0) {
                name = name + StringCipher.decode("");
                suffix = StringCodec.decode("");
            }
            final int id = Item.getItemId(this.item);
            if (this.isItemStackDamageable()) {
                // Damageable items also show their damage next to the id.
                name = name + String.format(StringCipher.decode(""), id, this.itemDamage, suffix);
            }
            else {
                name = name + String.format(StringCodec.decode(""), id, suffix);
            }
        }
        else if (!this.hasDisplayName() && this.item == Items.MAP) {
            name = name + StringCipher.decode("") + this.itemDamage;
        }
        lines.add(name);
        // The item appends its lines right after the name line and before the enchantment and
        // display lines.
        this.item.addInformation(this, player, lines, advanced);
        if (this.hasTagCompoundSet()) {
            final ListTag enchantments = this.getEnchantmentList();
            if (enchantments != null) {
                for (int i = 0; i < enchantments.tagCount(); ++i) {
                    final short enchantmentId = enchantments.getCompoundTagAt(i).getShort("");
                    final short level = enchantments.getCompoundTagAt(i).getShort(StringCodec.decode(""));
                    // Ids outside Token.registry, or ones with a null entry, are skipped silently
                    // instead of failing.
                    if (enchantmentId >= 0 && enchantmentId < Token.registry.length && Token.registry[enchantmentId] != null) {
                        lines.add(Token.registry[enchantmentId].toLabel(level));
                    }
                }
            }
            if (this.tagCompound.hasKey(StringCipher.decode(""), 10)) {
                final CompoundTag display = this.tagCompound.getCompoundTag(StringCodec.decode(""));
                if (display.hasKey(StringCipher.decode(""), 3)) {
                    if (advanced) {
                        // An int shown in uppercase hex, so 16711680 becomes FF0000. In normal
                        // mode only a translated italic line is shown.
                        lines.add(StringCodec.decode("") + Integer.toHexString(display.getInteger(StringCipher.decode(""))).toUpperCase());
                    }
                    else {
                        lines.add(ChatConstants.ITALIC + Translator.translate(StringCodec.decode("")));
                    }
                }
                // Only a list (type 9) is read, and each of its strings becomes a gray italic
                // line.
                if (display.getTagType(StringCipher.decode("")) == 9) {
                    final ListTag lore = display.getTagList(StringCodec.decode(""), 8);
                    if (lore.tagCount() > 0) {
                        for (int i = 0; i < lore.tagCount(); ++i) {
                            lines.add(String.valueOf(ChatConstants.GRAY) + ChatConstants.ITALIC + lore.getStringTagAt(i));
                        }
                    }
                }
            }
        }
        final Multimap modifiers = this.getAttributeModifiers();
        if (!modifiers.isEmpty()) {
            // An empty line separates the modifiers from the lines above.
            lines.add("");
            final Iterator iterator = modifiers.entries().iterator();
            while (iterator.hasNext()) {
                final Map.Entry entry = (Map.Entry)iterator.next();
                final PlayerProfile modifier = (PlayerProfile)entry.getValue();
                double amount = modifier.getAmount();
                // The UUID is compared by reference, so only the Item.uuid instance itself gets
                // the enchantment bonus. For example, 4.0 plus a bonus of 1.25 shows 5.25.
                if (modifier.getUuid() == Item.uuid) {
                    amount += EnchantmentHelper.getFloatEffect(this, MobCategory.NONE);
                }
                double shown;
                // Operations 1 and 2 are shown multiplied by 100, so 0.15 is shown as 15. Any
                // other operation is shown as it is.
                if (modifier.getOperation() != 1 && modifier.getOperation() != 2) {
                    shown = amount;
                }
                else {
                    shown = amount * 100.0;
                }
                // Positive amounts give a green line and negative ones a red line with the sign
                // removed. An amount of exactly zero adds no line.
                if (amount > 0.0) {
                    lines.add(ChatConstants.GREEN + Translator.format(StringCipher.decode("") + modifier.getOperation(), ItemStack4.DECIMAL_FORMAT.format(shown), Translator.translate(StringCodec.decode("") + (String)entry.getKey())));
                }
                else {
                    if (amount >= 0.0) {
                        continue;
                    }
                    shown *= -1.0;
                    lines.add(ChatConstants.RED + Translator.format(StringCipher.decode("") + modifier.getOperation(), ItemStack4.DECIMAL_FORMAT.format(shown), Translator.translate(StringCodec.decode("") + (String)entry.getKey())));
                }
            }
        }
        if (this.hasTagCompoundSet() && this.getTagCompound().hasKey(StringCipher.decode(""))) {
            lines.add(ChatConstants.GREEN + Translator.translate(StringCodec.decode("")));
        }
        if (advanced && this.isDamaged()) {
            // Shows the remaining durability against the maximum. With a max of 250 and a damage
            // of 40, this shows 210 and 250.
            lines.add(StringCipher.decode("") + (this.getMaxDamage() - this.getItemDamage()) + StringCodec.decode("") + this.getMaxDamage());
        }
        return lines;
    }
    
    /**
     * True only when the tag holds a compound (type 10) that contains a string (type 8). Several
     * aliases below forward here.
     */
    public boolean hasDisplayName() {
        if (this.tagCompound == null) {
            return false;
        }
        if (!this.tagCompound.hasKey(StringCodec.decode(""), 10)) {
            return false;
        }
        return this.tagCompound.getCompoundTag(StringCipher.decode("")).hasKey(StringCodec.decode(""), 8);
    }
    
    /**
     * A list (type 9) in the tag replaces the item's default modifiers completely. Without it, the
     * item's own multimap is returned.
     */
    public Multimap getAttributeModifiers() {
        Multimap modifiers;
        if (this.hasTagCompoundSet() && this.tagCompound.hasKey(StringCipher.decode(""), 9)) {
            modifiers = HashMultimap.create();
            final ListTag entries = this.tagCompound.getTagList(StringCodec.decode(""), 10);
            for (int i = 0; i < entries.tagCount(); ++i) {
                final CompoundTag entry = entries.getCompoundTagAt(i);
                final PlayerProfile modifier = Attributes.readRecords(entry);
                // A modifier is kept only when both halves of its UUID are non-zero.
                if (modifier.getUuid().getLeastSignificantBits() != 0L) {
                    if (modifier.getUuid().getMostSignificantBits() != 0L) {
                        modifiers.put(entry.getString(StringCipher.decode("")), modifier);
                    }
                }
            }
        }
        else {
            modifiers = this.getItem().getAttributeModifiers();
        }
        return modifiers;
    }
    
    /**
     * Creates the tag and the list when they are missing, then appends a new entry. Existing
     * entries for the same id are not replaced, so adding the same enchantment twice leaves two
     * entries.
     */
    public void setHolderField(final Token enchantment, final int level) {
        if (this.tagCompound == null) {
            this.setTagCompound(new CompoundTag());
        }
        if (!this.tagCompound.hasKey(StringCipher.decode(""), 9)) {
            this.tagCompound.setTag(StringCodec.decode(""), new ListTag());
        }
        final ListTag list = this.tagCompound.getTagList(StringCipher.decode(""), 10);
        final CompoundTag entry = new CompoundTag();
        entry.setShort("", (short)enchantment.id);
        // The level is cut to a byte before widening, so 300 is stored as 44 and 200 as -56.
        entry.setShort(StringCodec.decode(""), (short)(byte)level);
        list.appendTag(entry);
    }
    
    public FishingBobber getHolder() {
        return this.holder;
    }
    
    public int getDistance() {
        return this.getItemDamage();
    }

    public boolean hasBlock() {
        return this.hasDisplayName();
    }

    public String getBlock() {
        return this.getUnlocalizedName();
    }

    public ItemStack4 setBlock(String name) {
        return this.setDisplayName(name);
    }

    public String getVariant() {
        return this.getUnlocalizedName();
    }

    public boolean hasCustomData() {
        return this.hasDisplayName();
    }

    public String getCustomData() {
        return this.getUnlocalizedName();
    }

    public void setEnchantmentType(Item item) {
        this.setItemType(item);
    }

    public void onCraft(World world, PlayerEntity3 player, int amount) {
        this.onCrafting(world, player, amount);
    }

    public void onInsertFluid(World world, PlayerEntity3 player, int amount) {
        this.onCrafting(world, player, amount);
    }

    public ItemStack4 decrStackSize(int amount) {
        return this.splitStack(amount);
    }

    public FishingBobber getItemFrame() {
        return this.getHolder();
    }

    public void setItemFrame(FishingBobber frame) {
        this.setHolder(frame);
    }

    public void setHolder(final FishingBobber obj) {
        this.holder = obj;
    }
    
    public Rarity getRarity() {
        return this.getItem().getRarity(this);
    }

    public Rarity getEffectHolder() {
        return this.getRarity();
    }
    
    /**
     * Removes one key from the nested compound. It then drops the nested compound if it is empty,
     * and drops the whole tag if that is empty, so hasTagCompound can turn false afterwards.
     */
    public void clearEnchantments() {
        if (this.tagCompound != null && this.tagCompound.hasKey(StringCodec.decode(""), 10)) {
            final CompoundTag display = this.tagCompound.getCompoundTag(StringCipher.decode(""));
            display.removeTag(StringCodec.decode(""));
            if (display.hasNoTags()) {
                this.tagCompound.removeTag(StringCipher.decode(""));
                if (this.tagCompound.hasNoTags()) {
                    this.setTagCompound(null);
                }
            }
        }
    }
    
    /**
     * Gives 0 unless the tag holds an int (type 3). setRepairCost writes this value.
     */
    public int getEnchantmentLevel() {
        return (this.hasTagCompoundSet() && this.tagCompound.hasKey(StringCodec.decode(""), 3)) ? this.tagCompound.getInteger(StringCipher.decode("")) : 0;
    }
    
    /**
     * Creates the tag and the nested compound when they are missing, then stores the name. It
     * returns this so calls can be chained.
     */
    public ItemStack4 setDisplayName(final String name) {
        if (this.tagCompound == null) {
            this.tagCompound = new CompoundTag();
        }
        if (!this.tagCompound.hasKey(StringCipher.decode(""), 10)) {
            this.tagCompound.setTag(StringCodec.decode(""), new CompoundTag());
        }
        this.tagCompound.getCompoundTag(StringCipher.decode("")).setString(StringCodec.decode(""), name);
        return this;
    }
    
    /**
     * True only when the tag holds a list (type 9). isEnchanted and hasEnchantmentList forward
     * here.
     */
    public boolean isValidStack() {
        return this.tagCompound != null && this.tagCompound.hasKey(StringCodec.decode(""), 9);
    }
    
    @Override
    public String toString() {
        // Uses the item's plain getUnlocalizedName(), not the stack-aware one, so a custom name
        // doesn't appear.
        return String.valueOf(this.stackSize) + StringCipher.decode("") + this.item.getUnlocalizedName() + "" + this.itemDamage;
    }
    
    static {
        DECIMAL_FORMAT = new DecimalFormat(StringCodec.decode(""));
    }

    /**
     * Static initializers run in source order, so the block above has already set DECIMAL_FORMAT
     * and this field refers to the same instance.
     */
    public static final DecimalFormat percentFormat = DECIMAL_FORMAT;

    public boolean isEnchanted() {
        return this.isValidStack();
    }

    public int getDamage() {
        return this.getItemDamage();
    }

    public void setDamage(final int damage) {
        this.setItemDamage(damage);
    }

    /**
     * Same path as useOneFromSlot: damage is added and one item may break.
     */
    public void damageItem(final int amount, final Mob entity) {
        this.useOneFromSlot(amount, entity);
    }

    public static boolean areEqual(final ItemStack4 first, final ItemStack4 second) {
        return areStacksEqual(first, second);
    }

    public Icon getIcon() {
        return this.getItem().getIconForStack(this);
    }

    public int getMetadata() {
        return this.getItemDamage();
    }

    public int getMeta() {
        return this.getItemDamage();
    }

    public int getDisplayDamage() {
        return this.getItemDamage();
    }

    public Item getType() {
        return this.getItem();
    }

    public Item getItemType() {
        return this.getItem();
    }

    public Item getStack() {
        return this.getItem();
    }

    public void setItemType(final Item item) {
        this.item = item;
    }

    public int getItemId() {
        // Goes through Item.getId, while writeToNBT and the stat lookups use Item.getItemId.
        return Item.getId(this.item);
    }

    public boolean isItemEqual(final ItemStack4 other) {
        return this.isItemEqualSameDamage(other);
    }

    public static boolean areTagsEqual(final ItemStack4 first, final ItemStack4 second) {
        return isSameStack(first, second);
    }

    public static boolean areItemStackTagsEqual(final ItemStack4 first, final ItemStack4 second) {
        return isSameStack(first, second);
    }

    public static boolean areItemStacksEqual(final ItemStack4 first, final ItemStack4 second) {
        return areStacksEqual(first, second);
    }

    public boolean isStackable() {
        return this.isDamagedItem();
    }

    public boolean isDamageable() {
        return this.isItemStackDamageable();
    }

    public boolean isItemDamaged() {
        return this.isDamaged();
    }

    public boolean getHasSubtypes() {
        return this.hasItem();
    }

    public boolean canHarvestBlock(final BlockBase block) {
        return this.isItemEqualTo(block);
    }

    public boolean hasTag() {
        return this.hasTagCompoundSet();
    }

    public CompoundTag getTag() {
        return this.getTagCompound();
    }

    public void setTag(final CompoundTag tag) {
        this.setTagCompound(tag);
    }

    public ListTag getEnchantmentTagList() {
        return this.getEnchantmentList();
    }

    public void addEnchantment(final Token enchantment, final int level) {
        this.setHolderField(enchantment, level);
    }

    public boolean hasCustomName() {
        return this.hasDisplayName();
    }

    public String getCustomName() {
        return this.getUnlocalizedName();
    }

    public EffectCategory getUseAction() {
        return this.getItemUseAction();
    }

    public boolean hasEffect() {
        return this.getItem().hasGlint(this);
    }

    public ItemStack4 split(final int amount) {
        return this.splitStack(amount);
    }

    public void onUpdate(final World world, final PlayerEntity3 player, final int slot, final boolean selected) {
        this.tick(world, player, slot, selected);
    }

    public CompoundTag writeToNbt(final CompoundTag tag) {
        return this.writeToNBT(tag);
    }

    public static ItemStack4 fromNbt(final CompoundTag tag) {
        return loadItemStackFromNBT(tag);
    }

    public float getScore(final BlockBase block) {
        return this.getStrVsBlock(block);
    }

    public void removeDisplayName() {
        this.clearEnchantments();
    }

    // A copy of the whole stack (PowerWireTile hands one on and sets its size).
    public ItemStack4 getTagCompound2() {
        return this.copy();
    }

    public void setItemId(int damage) {
        this.setItemDamage(damage);
    }

    public boolean isEnchantable() {
        // True when the item reports isTool for this stack and the tag holds no list (type 9)
        // under the checked key.
        return this.getItem().isTool(this) && !this.isEnchanted();
    }

    public boolean hasEnchantmentList() {
        return this.isValidStack();
    }

    public Icon getSprite() {
        return this.getIcon();
    }

    // The texture sheet of the item: 0 blocks, 1 items.
    public int getSpriteNumber() {
        return this.getItem().getTextureCount();
    }

    public int getItemEnchantability() {
        // Returns the same value as getSpriteNumber.
        return this.getSpriteNumber();
    }

    // Maps are told apart by their damage value.
    public int getMapId() {
        return this.getItemDamage();
    }

    public int getMapKey() {
        return this.getItemDamage();
    }

    // hidden string: not decoded here
    public static String xorDecode(String s) {
        return s;
    }

    public Item getCategory() {
        return this.getItem();
    }

    public void setSubTag(String key, NbtTag value) {
        this.setTagInfo(key, value);
    }

    public boolean isValid() {
        return this.hasDisplayName();
    }

    public int getSkullType() {
        return this.getItemDamage();
    }

    public int getRotation() {
        return this.getItemDamage();
    }

    public int getUnlocalizedNameLength() {
        return this.getItemDamage();
    }

    // The stored int that getEnchantmentLevel() reads back
    public void setRepairCost(int cost) {
        // Creates the tag when it is absent, so hasTagCompound is true afterwards.
        if (!this.hasTagCompoundSet()) {
            this.tagCompound = new CompoundTag();
        }
        this.tagCompound.setInteger(StringCipher.decode(""), cost);
    }

    public boolean useOnEntity(PlayerEntity3 player, Mob target) {
        return this.canHarvestBlockWith(player, target);
    }

    public void push(World world, PlayerEntity3 player, int amount) {
        // Same effect as onCrafting: the crafting stat is raised by the amount and the item's
        // onCrafted hook runs.
        this.onCrafting(world, player, amount);
    }
}

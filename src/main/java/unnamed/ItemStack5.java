/*
 * Holds one record of about two dozen fields that can be built empty, copied from another record,
 * read from a CompoundTag, or seeded from RenderOptions and a label, and can be written back out
 * with toTag or toTagWith. Reading from a tag fills absent entries with fallbacks that partly
 * depend on other fields, so the order of reads in that constructor matters. appendDescription
 * registers a set of Callables with a StackTraceReport, and each one reads this record through the
 * static accessors. tickWeather runs two countdown timers, damage and color, and flips locked and
 * selected as they run out. Several getters are alternate names for the same field.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.Random;

public class ItemStack5 {
    /**
     * Passed to every key and format lookup below and used as the starting customName; each
     * anonymous Callable in appendDescription declares its own EMPTY that shadows this one.
     */
    private static final String EMPTY = "";

    private boolean selected;
    private long timestamp;
    private String label;
    /**
     * Countdown timer driven by tickWeather; reaching zero flips selected.
     */
    private int color;
    private CompoundTag nestedItem;
    private RenderMode quality;
    private long itemId;
    /**
     * Starts as STATE_0, which is also the fallback when a tag names a kind that fromName cannot
     * resolve.
     */
    private PlayerState kind = PlayerState.STATE_0;
    private long expiry;
    private int dataValue;
    private boolean unbreakable;
    private int durability;
    private long created;
    /**
     * count, durability and maxStack are set together by setAll and reported together through
     * formatBlockInfo.
     */
    private int count;
    /**
     * Countdown timer driven by tickWeather; reaching zero flips locked.
     */
    private int damage;
    private long seed;
    private String customName = EMPTY;
    private boolean enchanted;
    private boolean stackable;
    private boolean locked;
    private boolean flagged;
    private int maxStack;
    private int repairCost;
    /**
     * Each instance made by the default, tag or RenderOptions constructor gets its own store,
     * while the copy constructor shares the other stack's store.
     */
    private ConfigStore tags = new ConfigStore();

    /**
     * Assigns every field from other, so nestedItem and tags end up as the same CompoundTag and
     * ConfigStore objects as other's, and a change made through one stack is seen by the other.
     */
    public ItemStack5(ItemStack5 other) {
        this.itemId = other.itemId;
        this.kind = other.kind;
        this.customName = other.customName;
        this.quality = other.quality;
        this.stackable = other.stackable;
        this.count = other.count;
        this.durability = other.durability;
        this.maxStack = other.maxStack;
        this.expiry = other.expiry;
        this.timestamp = other.timestamp;
        this.created = other.created;
        this.seed = other.seed;
        this.nestedItem = other.nestedItem;
        this.repairCost = other.repairCost;
        this.label = other.label;
        this.dataValue = other.dataValue;
        this.damage = other.damage;
        this.locked = other.locked;
        this.color = other.color;
        this.selected = other.selected;
        this.flagged = other.flagged;
        this.unbreakable = other.unbreakable;
        this.enchanted = other.enchanted;
        this.tags = other.tags;
    }

    public long getExpiry() {
        return expiry;
    }

    public int getDamage() {
        return damage;
    }

    public int getDataValue() {
        return dataValue;
    }

    /**
     * Adds nine entries to the report, each a key paired with a Callable. Because the Callables
     * read fields through the static accessors only when call() runs, they report the values
     * current at that moment, not the values at registration.
     */
    public void appendDescription(StackTraceReport report) {
        report.recordResult(PlayerProfile.decodeString(EMPTY), new Callable() {
            private static final String EMPTY = "";

            @Override
            public String call() {
                return String.valueOf(ItemStack5.this.getItemId());
            }
        });
        report.recordResult(ItemStack2.decodeString(EMPTY), new Callable() {
            private static final String EMPTY = "";

            @Override
            public String call() {
                // Reports kind as its index, name and id, followed by the stackable flag.
                return String.format(SlotBank.unscrambleText(EMPTY), Integer.valueOf(kindOf(ItemStack5.this).getIndex()), kindOf(ItemStack5.this).getName(), Integer.valueOf(kindOf(ItemStack5.this).getId()), Boolean.valueOf(stackableOf(ItemStack5.this)));
            }
        });
        report.recordResult(PlayerProfile.decodeString(EMPTY), new Callable() {
            private static final String EMPTY = "";

            @Override
            public String call() {
                return customNameOf(ItemStack5.this);
            }
        });
        report.recordResult(ItemStack2.decodeString(EMPTY), new Callable() {
            private static final String EMPTY = "";

            @Override
            public String call() {
                // Hands the count, durability and maxStack trio to formatBlockInfo.
                return StackTraceReport.formatBlockInfo(countOf(ItemStack5.this), durabilityOf(ItemStack5.this), maxStackOf(ItemStack5.this));
            }
        });
        report.recordResult(PlayerProfile.decodeString(EMPTY), new Callable() {
            private static final String EMPTY = "";

            @Override
            public String call() {
                // Formats expiry first and then timestamp, both boxed as Long.
                return String.format(StringDecoder.decodeString(EMPTY), Long.valueOf(expiryOf(ItemStack5.this)), Long.valueOf(timestampOf(ItemStack5.this)));
            }
        });
        report.recordResult(ItemStack2.decodeString(EMPTY), new Callable() {
            private static final String EMPTY = "";

            @Override
            public String call() {
                return String.valueOf(repairCostOf(ItemStack5.this));
            }
        });
        report.recordResult(PlayerProfile.decodeString(EMPTY), new Callable() {
            private static final String EMPTY = "";

            @Override
            public String call() {
                // This default text stays in place for any data value other than the two cases,
                // and also when the switch throws, because the catch swallows every Throwable.
                String description = SessionUtils.decodeString(EMPTY);

                // the text depends on the stored data value (19132 or 19133)
                try {
                    switch (dataValueOf(ItemStack5.this)) {
                        case 19132:
                            description = BlockGrid.decodeString(EMPTY);
                            break;
                        case 19133:
                            description = SessionUtils.decodeString(EMPTY);
                    }
                } catch (Throwable ignored) {
                }

                // Puts the raw data value beside the chosen text; a value of 19132, for example,
                // is shown together with the text picked in its case.
                return String.format(BlockGrid.decodeString(EMPTY), Integer.valueOf(dataValueOf(ItemStack5.this)), description);
            }
        });
        report.recordResult(ItemStack2.decodeString(EMPTY), new Callable() {
            private static final String EMPTY = "";

            @Override
            public String call() {
                // Reports the two tickWeather timers and their flags, in the order damage, locked,
                // color, selected.
                return String.format(ScheduledTask.decode(EMPTY), Integer.valueOf(damageOf(ItemStack5.this)), Boolean.valueOf(lockedOf(ItemStack5.this)), Integer.valueOf(colorOf(ItemStack5.this)), Boolean.valueOf(selectedOf(ItemStack5.this)));
            }
        });
        report.recordResult(PlayerProfile.decodeString(EMPTY), new Callable() {
            private static final String EMPTY = "";

            @Override
            public String call() {
                // Reports quality by name and by value, then the flagged and unbreakable flags.
                return String.format(StackTraceReport.decodeString(EMPTY), qualityOf(ItemStack5.this).getName(), Integer.valueOf(qualityOf(ItemStack5.this).getValue()), Boolean.valueOf(flaggedOf(ItemStack5.this)), Boolean.valueOf(isUnbreakableOf(ItemStack5.this)));
            }
        });
    }

    public void setKind(PlayerState kind) {
        this.kind = kind;
    }

    /**
     * The static accessors such as this one read a field of the given stack. The Callables in
     * appendDescription call them with the outer instance.
     */
    public static RenderMode qualityOf(ItemStack5 stack) {
        return stack.quality;
    }

    /**
     * Presence checks pass a type code of 8, 99 or 10 to contains. A field whose check fails keeps
     * a fallback instead of a value read from the tag.
     */
    public ItemStack5(CompoundTag tag) {
        this.itemId = tag.getLong(ItemStack2.decodeString(EMPTY));
        int variant;
        // customName is read only inside this branch, so a tag that fails this check keeps kind at
        // STATE_0 and customName at EMPTY.
        if (tag.contains(PlayerProfile.decodeString(EMPTY), 8)) {
            this.kind = PlayerState.fromName(tag.getString(ItemStack2.decodeString(EMPTY)));
            // An unresolved name falls back to STATE_0 and skips the variant lookup.
            if (this.kind == null) {
                this.kind = PlayerState.STATE_0;
            } else {
                // A primary kind is replaced by getVariant, using variant 0 when no number is
                // stored.
                if (this.kind.isPrimary()) {
                    variant = 0;
                    if (tag.contains(PlayerProfile.decodeString(EMPTY), 99)) {
                        variant = tag.getInt(ItemStack2.decodeString(EMPTY));
                    }

                    this.kind = this.kind.getVariant(variant);
                }
            }

            if (tag.contains(PlayerProfile.decodeString(EMPTY), 8)) {
                this.customName = tag.getString(ItemStack2.decodeString(EMPTY));
            }
        }

        this.quality = RenderMode.fromId(tag.getInt(PlayerProfile.decodeString(EMPTY)));
        if (tag.contains(ItemStack2.decodeString(EMPTY), 99)) {
            this.stackable = tag.getBoolean(PlayerProfile.decodeString(EMPTY));
        } else {
            // With no entry, stackable defaults to true.
            this.stackable = true;
        }

        this.count = tag.getInt(ItemStack2.decodeString(EMPTY));
        this.durability = tag.getInt(PlayerProfile.decodeString(EMPTY));
        this.maxStack = tag.getInt(ItemStack2.decodeString(EMPTY));
        this.expiry = tag.getLong(PlayerProfile.decodeString(EMPTY));
        if (tag.contains(ItemStack2.decodeString(EMPTY), 99)) {
            this.timestamp = tag.getLong(PlayerProfile.decodeString(EMPTY));
        } else {
            // With no entry, timestamp takes the expiry just read, so both fields hold the same
            // value.
            this.timestamp = this.expiry;
        }

        this.created = tag.getLong(ItemStack2.decodeString(EMPTY));
        this.seed = tag.getLong(PlayerProfile.decodeString(EMPTY));
        this.label = tag.getString(ItemStack2.decodeString(EMPTY));
        this.dataValue = tag.getInt(PlayerProfile.decodeString(EMPTY));
        this.damage = tag.getInt(ItemStack2.decodeString(EMPTY));
        this.locked = tag.getBoolean(PlayerProfile.decodeString(EMPTY));
        this.color = tag.getInt(ItemStack2.decodeString(EMPTY));
        this.selected = tag.getBoolean(PlayerProfile.decodeString(EMPTY));
        this.flagged = tag.getBoolean("");
        if (tag.contains(ItemStack2.decodeString(EMPTY), 99)) {
            this.enchanted = tag.getBoolean(PlayerProfile.decodeString(EMPTY));
        } else {
            // With no entry, enchanted defaults to true; the RenderOptions constructor sets false
            // instead.
            this.enchanted = true;
        }

        if (tag.contains(ItemStack2.decodeString(EMPTY), 99)) {
            this.unbreakable = tag.getBoolean(PlayerProfile.decodeString(EMPTY));
        } else {
            // This fallback depends on quality, which is read earlier in this constructor, so it
            // is true only for CREATIVE.
            this.unbreakable = this.quality == RenderMode.CREATIVE;
        }

        // repairCost is read from inside the nested compound. Without that compound, nestedItem
        // stays null and repairCost stays 0.
        if (tag.contains(ItemStack2.decodeString(EMPTY), 10)) {
            this.nestedItem = tag.getCompound(PlayerProfile.decodeString(EMPTY));
            this.repairCost = this.nestedItem.getInt(ItemStack2.decodeString(EMPTY));
        }

        if (tag.contains(PlayerProfile.decodeString(EMPTY), 10)) {
            // loadFrom runs only when the compound is present; otherwise tags stays the fresh
            // empty store.
            this.tags.loadFrom(tag.getCompound(ItemStack2.decodeString(EMPTY)));
        }

    }

    public RenderMode getQuality() {
        return this.quality;
    }

    public boolean isUnbreakable() {
        return this.unbreakable;
    }

    public static PlayerState kindOf(ItemStack5 stack) {
        return stack.kind;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * getKind, getState and getTerrainType all return kind.
     */
    public PlayerState getKind() {
        return this.kind;
    }

    public PlayerState getState() {
        return this.kind;
    }

    /**
     * isHardcore and isFlagged both return flagged.
     */
    public boolean isHardcore() {
        return this.flagged;
    }

    /**
     * getGameType and getQuality both return quality.
     */
    public RenderMode getGameType() {
        return this.quality;
    }

    /**
     * Returns customName, just as getCustomName does.
     */
    public String getGeneratorOptions() {
        return this.customName;
    }

    /**
     * Returns stackable, just as isStackable does.
     */
    public boolean isGenerateStructures() {
        return this.stackable;
    }

    /**
     * Returns unbreakable, just as isUnbreakable does.
     */
    public boolean isAllowCommands() {
        return this.unbreakable;
    }

    public PlayerState getTerrainType() {
        return this.kind;
    }

    public void setDataValue(int dataValue) {
        this.dataValue = dataValue;
    }

    public int getDurability() {
        return this.durability;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    /**
     * Sets only nine fields: itemId comes from the options' timestamp and customName from their
     * label, while the label argument goes to label. count, durability, the timers and the other
     * numbers stay 0, nestedItem stays null, and tags is a fresh store.
     */
    public ItemStack5(RenderOptions options, String label) {
        this.itemId = options.getTimestamp();
        this.quality = options.getMode();
        this.stackable = options.isDone();
        this.label = label;
        this.flagged = options.isEnabled();
        this.kind = options.getKind();
        this.customName = options.getLabel();
        this.unbreakable = options.isCompact();
        this.enchanted = false;
    }

    public long getSeed() {
        return this.seed;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public static int maxStackOf(ItemStack5 stack) {
        return stack.maxStack;
    }

    public int getColor() {
        return this.color;
    }

    public static boolean selectedOf(ItemStack5 stack) {
        return stack.selected;
    }

    public boolean isLocked() {
        return this.locked;
    }

    /**
     * Leaves every field at its Java default except kind (STATE_0), customName (EMPTY) and tags (a
     * fresh store), so quality and nestedItem stay null until they are set.
     */
    public ItemStack5() {
    }

    public int getCount() {
        return this.count;
    }

    public static boolean isUnbreakableOf(ItemStack5 stack) {
        return stack.unbreakable;
    }

    public int getRepairCost() {
        return this.repairCost;
    }

    public void setQuality(RenderMode quality) {
        this.quality = quality;
    }

    public static boolean stackableOf(ItemStack5 stack) {
        return stack.stackable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static boolean flaggedOf(ItemStack5 stack) {
        return stack.flagged;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public static int dataValueOf(ItemStack5 stack) {
        return stack.dataValue;
    }

    public static int damageOf(ItemStack5 stack) {
        return stack.damage;
    }

    public void setEnchanted(boolean enchanted) {
        this.enchanted = enchanted;
    }

    public static int durabilityOf(ItemStack5 stack) {
        return stack.durability;
    }

    public void setMaxStack(int maxStack) {
        this.maxStack = maxStack;
    }

    public void setDurability(int durability) {
        this.durability = durability;
    }

    // Walks the text from its end, XOR-ing characters alternately with two keys.
    public static String decryptString(String text) {
        char lastKey = 5 << 4 ^ 5;
        char otherKey = (2 ^ 5) << 4;
        int spareKey = (2 ^ 5) << 4 ^ 3 << 1;
        int length = text.length();
        char[] chars = new char[length];

        int index;
        // Each pass handles two characters: current takes index, and index then drops once more.
        // The higher character of a pair is XORed with lastKey and the lower one with otherKey.
        // With length 4 the order is 3 lastKey, 2 otherKey, 1 lastKey, 0 otherKey. With length 3
        // it is 2 lastKey, 1 otherKey, then 0 lastKey followed by the break at index -1. An empty
        // text skips the loop and returns an empty string.
        for (index = length - 1; index >= 0; --index) {
            int current = index--;
            char ch = text.charAt(current);
            chars[current] = (char) (ch ^ lastKey);
            if (index < 0) {
                break;
            }

            chars[index] = (char) (text.charAt(index) ^ otherKey);
        }

        return new String(chars);
    }

    public ConfigStore getTags() {
        return this.tags;
    }

    public static long expiryOf(ItemStack5 stack) {
        return stack.expiry;
    }

    public static int countOf(ItemStack5 stack) {
        return stack.count;
    }

    public static long timestampOf(ItemStack5 stack) {
        return stack.timestamp;
    }

    public static int repairCostOf(ItemStack5 stack) {
        return stack.repairCost;
    }

    public boolean isStackable() {
        return this.stackable;
    }

    public boolean isEnchanted() {
        return this.enchanted;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public CompoundTag getNestedItem() {
        return this.nestedItem;
    }

    public static int colorOf(ItemStack5 stack) {
        return stack.color;
    }

    public long getCreated() {
        return this.created;
    }

    public String getCustomName() {
        return this.customName;
    }

    /**
     * Writes this stack's own nestedItem; toTagWith lets the caller supply a different nested
     * compound instead.
     */
    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        this.writeTo(tag, this.nestedItem);
        return tag;
    }

    /**
     * kind is written twice, by name and by id. repairCost has no entry of its own and travels
     * only inside whatever nested compound is passed.
     */
    private void writeTo(CompoundTag tag, CompoundTag nested) {
        tag.putLong(PlayerProfile.decodeString(EMPTY), this.itemId);
        tag.putString(ItemStack2.decodeString(EMPTY), this.kind.getName());
        tag.putInt(PlayerProfile.decodeString(EMPTY), this.kind.getId());
        tag.putString(ItemStack2.decodeString(EMPTY), this.customName);
        tag.putInt(PlayerProfile.decodeString(EMPTY), this.quality.getValue());
        tag.putBoolean(ItemStack2.decodeString(EMPTY), this.stackable);
        tag.putInt(PlayerProfile.decodeString(EMPTY), this.count);
        tag.putInt(ItemStack2.decodeString(EMPTY), this.durability);
        tag.putInt(PlayerProfile.decodeString(EMPTY), this.maxStack);
        tag.putLong(ItemStack2.decodeString(EMPTY), this.expiry);
        tag.putLong(PlayerProfile.decodeString(EMPTY), this.timestamp);
        tag.putLong(ItemStack2.decodeString(EMPTY), this.seed);
        // This entry gets the clock time at the moment of writing rather than the created field,
        // so each save stamps its own time.
        tag.putLong(PlayerProfile.decodeString(EMPTY), System.currentTimeMillis());
        tag.putString(ItemStack2.decodeString(EMPTY), this.label);
        tag.putInt(PlayerProfile.decodeString(EMPTY), this.dataValue);
        tag.putInt(ItemStack2.decodeString(EMPTY), this.damage);
        tag.putBoolean(PlayerProfile.decodeString(EMPTY), this.locked);
        tag.putInt(ItemStack2.decodeString(EMPTY), this.color);
        tag.putBoolean(PlayerProfile.decodeString(EMPTY), this.selected);
        tag.putBoolean("", this.flagged);
        tag.putBoolean(ItemStack2.decodeString(EMPTY), this.unbreakable);
        tag.putBoolean(PlayerProfile.decodeString(EMPTY), this.enchanted);
        tag.putCompound(ItemStack2.decodeString(EMPTY), this.tags.toTag());
        // A null nested writes no compound at all.
        if (nested != null) {
            tag.putCompound(PlayerProfile.decodeString(EMPTY), nested);
        }

    }

    public String getLabel() {
        return this.label;
    }

    public int getMaxStack() {
        return this.maxStack;
    }

    public long getItemId() {
        return this.itemId;
    }

    /**
     * Sets the same trio that formatBlockInfo reports, in one call.
     */
    public void setAll(int count, int durability, int maxStack) {
        this.count = count;
        this.durability = durability;
        this.maxStack = maxStack;
    }

    public static boolean lockedOf(ItemStack5 stack) {
        return stack.locked;
    }

    public static String customNameOf(ItemStack5 stack) {
        return stack.customName;
    }

    /**
     * Same as toTag but with the caller's nested compound; passing null leaves the nested entry
     * out.
     */
    public CompoundTag toTagWith(CompoundTag nested) {
        CompoundTag tag = new CompoundTag();
        this.writeTo(tag, nested);
        return tag;
    }

    public boolean isSelected() {
        return this.selected;
    }

    // One tick of the weather: the rain time (damage) and the thunder time (color) count down, and when one runs
    // out the rain (locked) or the thunder (selected) turns over; a time not set yet is drawn first. Own lengths, in
    // days of 24000 ticks: dry or calm spells of half a day to seven and a half, rain of half a day to a day,
    // thunder of a sixth of a day to two thirds
    public void tickWeather(Random random) {
        // Only a positive timer counts down. When this step brings it to zero, the flag flips, and
        // the check below then draws a new length in the same call, so the timer never ends a call
        // at zero. A negative timer is redrawn without a flip.
        if (this.getColor() > 0) {
            this.setColor(this.getColor() - 1);
            if (this.getColor() == 0) {
                this.setSelected(!this.isSelected());
            }
        }
        if (this.getColor() <= 0) {
            // The length is drawn after any flip, so it matches the new state. selected gives 4000
            // + nextInt(12000), which is 4000 to 15999 ticks; otherwise the draw is 12000 +
            // nextInt(168000), which is 12000 to 179999.
            this.setColor(this.isSelected() ? DAY / 6 + random.nextInt(DAY / 2) : DAY / 2 + random.nextInt(7 * DAY));
        }
        if (this.getDamage() > 0) {
            this.setDamage(this.getDamage() - 1);
            if (this.getDamage() == 0) {
                this.setLocked(!this.isLocked());
            }
        }
        if (this.getDamage() <= 0) {
            // locked gives 12000 + nextInt(12000), which is 12000 to 23999 ticks; otherwise the
            // range is 12000 to 179999.
            this.setDamage(this.isLocked() ? DAY / 2 + random.nextInt(DAY / 2) : DAY / 2 + random.nextInt(7 * DAY));
        }
    }

    /**
     * Ticks per day used for the tickWeather ranges; it divides evenly, so DAY / 6 is exactly 4000
     * and DAY / 2 is exactly 12000.
     */
    private static final int DAY = 24000;
}

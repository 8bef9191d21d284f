/*
 * Holds one potion effect, keyed by an index into Potion.potionTypes, with a count used as its
 * duration, a damage used as its amplifier, and locked, marked and visible flags. tryUse (and
 * tick) applies the effect to a Mob when the potion reports it ready, then spends one count.
 * upgrade merges another instance of the same effect into this one. readFrom and saveTo move id,
 * damage, count and locked through a CompoundTag; marked and visible are not written.
 */
package unnamed;

public final class ItemStack2 {
    private static final String EMPTY = "";
    private int id;
    private int count;
    private int damage;
    private boolean locked;
    private boolean marked;
    private boolean visible;

    public boolean isValid() {
        // Returns the locked flag, so only locked instances count as valid.
        return this.isLocked();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getName() {
        // The id must index a non-null entry of Potion.potionTypes; otherwise the array access or
        // the getName call throws.
        Potion potion = Potion.potionTypes[this.id];
        return potion.getName();
    }

    public ItemStack2(int id, int count, int damage, boolean locked) {
        this.id = id;
        this.count = count;
        this.damage = damage;
        this.locked = locked;
    }

    @Override
    public String toString() {
        String text;
        // The level shown is damage plus one, so damage 2 prints 3; damage 0 leaves the level out.
        if (this.getDamage() > 0) {
            text = this.getName() + StringCodec.decodeString("") + (this.getDamage() + 1) + StringScrambler.unscrambleString("") + this.getCount();
        } else {
            text = this.getName() + StringCodec.decodeString("") + this.getCount();
        }

        if (this.marked) {
            text = text + StringScrambler.unscrambleString("");
        }

        // Ambient potions get text added on both sides, after any marked suffix.
        if (Potion.potionTypes[this.id].isAmbient()) {
            return StringCodec.decodeString("") + text + StringScrambler.unscrambleString("");
        }

        return text;
    }

    public void applyTo(Mob mob) {
        // A count of zero or less applies nothing.
        if (this.count > 0) {
            Potion potion = Potion.potionTypes[this.id];
            potion.applyTo(mob, this.damage);
        }

    }

    public int getCount() {
        return this.count;
    }

    @Override
    public int hashCode() {
        // Hashing by id alone agrees with equals, because equal instances always share an id.
        return this.id;
    }

    public void upgrade(ItemStack2 other) {
        // A mismatched id only prints to standard error; the merge below still runs.
        if (this.id != other.id) {
            System.err.println(StringCodec.decodeString(""));
        }

        // Higher damage wins and brings its own count, even a smaller one: damage 1 count 100
        // merged with damage 2 count 50 gives damage 2 count 50. Locked is cleared only when
        // neither earlier branch fired.
        if (other.damage > this.damage) {
            this.damage = other.damage;
            this.count = other.count;
        } else if (other.damage == this.damage && this.count < other.count) {
            this.count = other.count;
        } else if (!other.locked && this.locked) {
            this.locked = other.locked;
        }

    }

    @Override
    public boolean equals(Object obj) {
        // The visible flag is ignored here.
        if (!(obj instanceof ItemStack2)) {
            return false;
        } else {
            ItemStack2 other = (ItemStack2)obj;
            return this.id == other.id && this.damage == other.damage && this.count == other.count && this.marked == other.marked && this.locked == other.locked;
        }
    }

    public ItemStack2(int id, int count, int damage) {
        this(id, count, damage, false);
    }

    public static ItemStack2 readFrom(CompoundTag tag) {
        byte potionId;
        // The id is read as a byte, so any stored id outside the table range, or one whose table
        // entry is null, yields null.
        if ((potionId = tag.getByte(StringScrambler.unscrambleString(""))) >= 0 && potionId < Potion.potionTypes.length) {
            if (Potion.potionTypes[potionId] != null) {
                byte damage = tag.getByte(StringCodec.decodeString(""));
                int count = tag.getInt(StringScrambler.unscrambleString(""));
                boolean locked = tag.getBoolean(StringCodec.decodeString(""));
                return new ItemStack2(potionId, count, damage, locked);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public CompoundTag saveTo(CompoundTag tag) {
        // The casts keep the low eight bits, so an id of 200 is stored as -56, which readFrom then
        // rejects.
        tag.setByte(StringScrambler.unscrambleString(""), (byte)this.getId());
        tag.setByte(StringCodec.decodeString(""), (byte)this.getDamage());
        tag.setInt(StringScrambler.unscrambleString(""), this.getCount());
        tag.setBoolean(StringCodec.decodeString(""), this.isLocked());
        return tag;
    }

    public boolean tryUse(Mob mob) {
        // One count is spent on every call with count above zero, whether or not isReady allowed
        // the effect; a count of 1 becomes 0 and the call returns false.
        if (this.count > 0) {
            Potion potion = Potion.potionTypes[this.id];
            if (potion.isReady(this.count, this.damage)) {
                this.applyTo(mob);
            }

            this.decrementCount();
        }

        return this.count > 0;
    }

    public int getId() {
        return this.id;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    /**
     * Copies every field except visible, which starts false.
     */
    public ItemStack2(ItemStack2 other) {
        this.id = other.id;
        this.count = other.count;
        this.damage = other.damage;
        this.locked = other.locked;
        this.marked = other.marked;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public ItemStack2(int id, int count) {
        this(id, count, 0);
    }

    private int decrementCount() {
        // Pre-decrement, so the new, lower count is returned.
        return --this.count;
    }

    public int getDamage() {
        return this.damage;
    }

    // XOR-decodes from the end, alternating between two keys
    public static String decodeString(String encoded) {
        char[] chars = new char[encoded.length()];
        int key = 3 << 3 ^ 3;
        // Starts at the last character and takes two per pass, the first with key and the second
        // with k. For odd lengths the break stops the loop after index 0, which then takes key. An
        // empty input returns an empty string.
        int i = chars.length - 1;

        for(int k = 5 << 3 ^ 1; i >= 0; chars[i] = (char)(encoded.charAt(i--) ^ k)) {
            chars[i] = (char)(encoded.charAt(i--) ^ key);
            if (i < 0) {
                break;
            }
        }

        return new String(chars);
    }

    public int getAmplifier() {
        return this.getDamage();
    }

    /**
     * Duration and amplifier are the count and damage under other names.
     */
    public int getDuration() {
        return this.getCount();
    }

    public CompoundTag save(CompoundTag tag) {
        return this.saveTo(tag);
    }

    public boolean tick(Mob mob) {
        return this.tryUse(mob);
    }
}

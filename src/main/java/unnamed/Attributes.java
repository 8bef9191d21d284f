/*
 * Declares the shared ranged attributes and converts an attribute registry to and from list and
 * compound tags. writeAll turns each registry entry into a compound holding the attribute name,
 * the base value and the visible modifiers. readAll does the reverse, matching each compound to an
 * entry by name and restoring its base value and modifiers. readRecords and readRecordCompound are
 * the matching reader and writer for one modifier (PlayerProfile), so their keys must stay paired
 * role for role. Every tag key and name passes through TextCodec.xorDecode or TextUtil.reverseXor.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class Attributes
{
    private static final Logger LOGGER;
    public static final Attribute MOVEMENT_SPEED;
    public static final Attribute FOLLOW_RANGE;
    public static final Attribute KNOCKBACK_RESISTANCE;
    public static final Attribute MAX_HEALTH;
    public static final Attribute ATTACK_DAMAGE;
    private static final String KEY_PREFIX = "";
    public static final Attribute maxHealth;
    public static final Attribute movementSpeed;
    public static final Attribute knockbackResistance;
    public static final Attribute attackDamage;
    public static final Attribute GENERIC_ATTRIBUTE;
    
    static {
        LOGGER = LogManager.getLogger();
        // The arguments are name, default, lower bound and upper bound. FOLLOW_RANGE defaults to
        // 32 with bounds 0 and 2048, and KNOCKBACK_RESISTANCE defaults to 0 with bounds 0 and 1.
        // Only MOVEMENT_SPEED and MAX_HEALTH are marked syncable.
        MOVEMENT_SPEED = new RangedAttribute(TextCodec.xorDecode(""), 20.0, 0.0, Double.MAX_VALUE).setCategory(TextUtil.reverseXor("")).setSyncable(true);
        FOLLOW_RANGE = new RangedAttribute(TextCodec.xorDecode(""), 32.0, 0.0, 2048.0).setCategory(TextUtil.reverseXor(""));
        KNOCKBACK_RESISTANCE = new RangedAttribute(TextCodec.xorDecode(""), 0.0, 0.0, 1.0).setCategory(TextUtil.reverseXor(""));
        MAX_HEALTH = new RangedAttribute(TextCodec.xorDecode(""), 0.699999988079071, 0.0, Double.MAX_VALUE).setCategory(TextUtil.reverseXor("")).setSyncable(true);
        ATTACK_DAMAGE = new RangedAttribute(TextCodec.xorDecode(""), 2.0, 0.0, Double.MAX_VALUE);
        maxHealth = MOVEMENT_SPEED;
        movementSpeed = MAX_HEALTH;
        knockbackResistance = KNOCKBACK_RESISTANCE;
        attackDamage = ATTACK_DAMAGE;
        GENERIC_ATTRIBUTE = ATTACK_DAMAGE;
    }
    
    /**
     * Rebuilds a modifier from one compound. Two longs form the UUID, most significant bits first
     * as readRecordCompound writes them, and then the name, amount and operation are read.
     */
    public static PlayerProfile readRecords(final CompoundTag compoundTag) {
        final UUID uuid = new UUID(compoundTag.getLong(TextCodec.xorDecode("")), compoundTag.getLong(TextUtil.reverseXor("")));
        return new PlayerProfile(uuid, compoundTag.getString(TextCodec.xorDecode("")), compoundTag.getDouble(TextUtil.reverseXor("")), compoundTag.getInt(TextCodec.xorDecode("")));
    }
    
    /**
     * Produces one compound per entry, in the order getAllEntries gives, which for
     * AbstractRegistry is case-insensitive name order; an empty registry gives an empty list.
     */
    public static ListTag writeAll(final AbstractRegistry manager) {
        final ListTag list2 = new ListTag();
        for (final Iterator iterator = manager.getAllEntries().iterator(); iterator.hasNext(); ) {
            list2.add(readRecord((EntityManager)iterator.next()));
        }
        return list2;
    }
    
    private static void loadEntityData(final EntityManager entity, final CompoundTag compoundTag) {
        entity.setBaseValue(compoundTag.getDouble(TextUtil.reverseXor("")));
        // A compound with no modifier list, or whose key holds a tag of a type other than 9, keeps
        // only its base value.
        if (!compoundTag.hasKey(TextCodec.xorDecode(""), 9)) {
            return;
        }
        final ListTag list = compoundTag.getList(TextUtil.reverseXor(""), 10);
        for (int i = 0; i < list.size(); ++i) {
            final PlayerProfile record = readRecords(list.getCompound(i));
            final PlayerProfile existing;
            // A modifier with the same UUID already on the entry is removed first, so loading a
            // UUID that is already present leaves one modifier, the one from the tag, rather than
            // two.
            if ((existing = entity.getModifier(record.getUuid())) != null) {
                entity.removeModifier(existing);
            }
            entity.addModifier(record);
        }
    }
    
    /**
     * The name lookup goes through the registry's case-insensitive map, so a name with different
     * casing still matches. A compound with an unknown name is logged as a warning and skipped,
     * and the rest still load.
     */
    public static void readAll(final AbstractRegistry manager, final ListTag list) {
        for (int i = 0; i < list.size(); ++i) {
            final CompoundTag compoundTag = list.getCompound(i);
            final EntityManager entry;
            if ((entry = manager.getByName(compoundTag.getString(TextCodec.xorDecode("")))) != null) {
                loadEntityData(entry, compoundTag);
            }
            else {
                Attributes.LOGGER.warn(new StringBuilder(TextUtil.reverseXor("")).append(compoundTag.getString(TextCodec.xorDecode(""))).append(TextUtil.reverseXor("")).toString());
            }
        }
    }
    
    private static CompoundTag readRecordCompound(final PlayerProfile record) {
        final CompoundTag compoundTag = new CompoundTag();
        compoundTag.setString(TextUtil.reverseXor(""), record.getName());
        compoundTag.setDouble(TextCodec.xorDecode(""), record.getAmount());
        compoundTag.setInt(TextUtil.reverseXor(""), record.getOperation());
        // The UUID is split into its two 64-bit halves, which readRecords joins again.
        compoundTag.setLong(TextCodec.xorDecode(""), record.getUuid().getMostSignificantBits());
        compoundTag.setLong(TextUtil.reverseXor(""), record.getUuid().getLeastSignificantBits());
        return compoundTag;
    }
    
    private static CompoundTag readRecord(final EntityManager entry) {
        final CompoundTag compoundTag = new CompoundTag();
        final Attribute attribute;
        compoundTag.setString(TextCodec.xorDecode(""), (attribute = entry.getAttribute()).getName());
        compoundTag.setDouble(TextUtil.reverseXor(""), entry.getBaseValue());
        final Collection modifiers;
        // The modifier list is written only when the entry has at least one modifier, and
        // modifiers whose isVisible() is false are left out. An entry holding only hidden
        // modifiers therefore still writes an empty list.
        if ((modifiers = entry.listEntities()) != null && !modifiers.isEmpty()) {
            final ListTag list = new ListTag();
            for (final Object element : modifiers) {
                final PlayerProfile record = (PlayerProfile)element;
                if (record.isVisible()) {
                    list.add(readRecordCompound(record));
                }
            }
            compoundTag.setList(TextCodec.xorDecode(""), list);
        }
        return compoundTag;
    }
}

/*
 * An immutable key pairing an action with a text name; two keys are equal when they hold the same
 * action constant and equal names.
 */
package unnamed;

public final class CacheKey {
    private final CacheKeyAction owner;
    private final TextComponent name;

    public CacheKey(CacheKeyAction owner, TextComponent name) {
        this.owner = owner;
        this.name = name;
    }

    public CacheKeyAction getOwner() {
        return this.owner;
    }

    public TextComponent getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null || this.getClass() != other.getClass()) {
            return false;
        } else {
            CacheKey key = (CacheKey)other;
            // Owners are compared with ==, which is equality for enum constants; the names are
            // equal when both are null or equals says so.
            return this.owner == key.owner && (this.name != null ? this.name.equals(key.name) : key.name == null);
        }
    }

    @Override
    public int hashCode() {
        // Equal keys hash alike: 31 times the owner's hash plus the name's hash, with 0 for a null
        // name.
        return 31 * this.owner.hashCode() + (this.name != null ? this.name.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CacheKey{action=" + this.owner + ", value=" + this.name + "}";
    }

    // Hidden strings are not decoded here.
    public static String xorString(String s) {
        return s;
    }
}

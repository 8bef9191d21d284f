/*
 * Tracks a named count tied to an owning ServerRegistry and a Setting. Every count change goes
 * through setCountRaw, which tells the owner through onBindingAdded only when the value actually
 * differs. grow, shrink and increment refuse to change the count while the setting's type reports
 * isLocked. mergeFrom and updateForPlayers replace the count with the type's mergeCounts result
 * without that check. COUNT_COMPARATOR orders entries by ascending count.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

public final class ItemStack3
{
    private final ServerRegistry owner;
    private final String name;
    private final Setting type;
    public static final Comparator COUNT_COMPARATOR;
    private int count;
    private static final String EMPTY_KEY = "";
    
    public String getName() {
        return this.name;
    }
    
    /**
     * Setting 3 over a count of 3 sends no notification, while going from 3 to 5 does; the initial
     * count of 0 is never announced.
     */
    public void setCountRaw(final int count) {
        final int previousCount = this.count;
        this.count = count;
        if (previousCount != count) {
            this.getOwner().onBindingAdded(this);
        }
    }
    
    public Setting getType() {
        return this.type;
    }
    
    public ItemStack3(final ServerRegistry owner, final Setting type, final String name) {
        this.owner = owner;
        this.type = type;
        this.name = name;
    }
    
    public void mergeFrom(final List list) {
        this.setCountRaw(this.type.getType().mergeCounts(list));
    }
    
    public int getCount() {
        return this.count;
    }
    
    public ServerRegistry getOwner() {
        return this.owner;
    }
    
    /**
     * A negative amount raises the count, so shrink(-2) on a count of 4 gives 6.
     */
    public void shrink(final int amount) {
        if (this.type.getType().isLocked()) {
            throw new IllegalStateException(CrashKeys.decode(ItemStack3.EMPTY_KEY));
        }
        this.setCountRaw(this.getCount() - amount);
    }
    
    public void increment() {
        if (this.type.getType().isLocked()) {
            throw new IllegalStateException(SlotStrings.decode(ItemStack3.EMPTY_KEY));
        }
        // The lock is checked here and again inside grow.
        this.grow(1);
    }
    
    public void grow(final int amount) {
        if (this.type.getType().isLocked()) {
            throw new IllegalStateException(CrashKeys.decode(ItemStack3.EMPTY_KEY));
        }
        this.setCountRaw(this.getCount() + amount);
    }
    
    static {
        COUNT_COMPARATOR = new Comparator() {
            private static final String EMPTY_KEY = "";
            
            @Override
            public int compare(final Object first, final Object second) {
                return this.compareCount((ItemStack3)first, (ItemStack3)second);
            }
            
            // Comparing rather than subtracting keeps the result in -1..1 without overflow for
            // extreme counts.
            public int compareCount(final ItemStack3 first, final ItemStack3 second) {
                if (first.getCount() > second.getCount()) {
                    return 1;
                }
                if (first.getCount() < second.getCount()) {
                    return -1;
                }
                return 0;
            }
        };
    }

    public void updateForPlayers(final List players) {
        this.mergeFrom(players);
    }

    public int getScore() {
        return this.getCount();
    }
}

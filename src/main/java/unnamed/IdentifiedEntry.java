/*
 * Each new entry adds itself to three static collections: a list of all entries, an IntHashMap
 * from slot to entry, and a set of categories. Static methods find an entry by slot and either set
 * its active flag or add one to its pending count, which consumePending later uses up one at a
 * time; resetAll clears both for every entry. setSlot changes only the field, so the map keeps the
 * old slot until rebuildIdMap runs again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Entry with a name, a numeric slot and a category, registered in a global lookup by slot.
 */
public final class IdentifiedEntry implements Comparable {  
    
	/**
	 * Entries are added here but never removed, so every constructed entry stays reachable through
	 * the static methods.
	 */
	private static final List allEntries = new ArrayList();
    private static final IntHashMap ID_MAP = new IntHashMap();
    /**
     * Holds category strings, not entry names, and only grows.
     */
    private static final Set allNames = new HashSet();
    private final String category;
    private final String name;
    private boolean active;
    private final int id;
    private int slot;
    private int pendingCount;
    
    public IdentifiedEntry(String name, int slot, String category) { 
        this.name = name;
        this.slot = slot;
        // id keeps the slot given at construction; getMaxLevel returns it, while getKeyCode and
        // getLevel follow later setSlot calls.
        this.id = slot;
        this.category = category;
        allEntries.add(this);
        ID_MAP.put(slot, this);
        allNames.add(category);
    }
    
    public static Set getAllNames() {
        return allNames;
    }
    
    public static void rebuildIdMap() {
        ID_MAP.clear();
        for(Iterator iterator = allEntries.iterator(); iterator.hasNext();) {
            IdentifiedEntry entry = (IdentifiedEntry)iterator.next();
            ID_MAP.put(entry.slot, entry);
        }
    }
    
    public static void setActiveById(int id, boolean active) {
        // A slot of 0, or one with no mapped entry, is ignored without error.
        if(id != 0) {
            IdentifiedEntry entry = (IdentifiedEntry)ID_MAP.get(id);
            if(entry != null) {
                entry.setActive(active);
            }
        }
    }
    
    public static void incrementPending(int id) {
        if(id != 0) {
            IdentifiedEntry entry = (IdentifiedEntry)ID_MAP.get(id);
            if(entry != null) {
                entry.pendingCount++;
            }
        }
    }
    
    public static void resetAll() {
        for(Iterator iterator = allEntries.iterator(); iterator.hasNext();) {
            IdentifiedEntry entry = (IdentifiedEntry)iterator.next();
            entry.reset();
        }
    }
    
    private void reset() {
        pendingCount = 0;
        active = false;
    }
    
    public String getName() {
        return name;
    }
    
    public boolean isActive() {
        return active;
    }
    
    public void setActive(boolean active) {
        this.active = active;
    }
    
    public int compareTo(Object obj) {
        return compareEntries((IdentifiedEntry)obj);
    }
    
    public String getCategory() {
        return category;
    }
    
    public int getId() {
        return id;
    }
    
    public int getSlot() {
        return slot;
    }
    
    public void setSlot(int slot) {
        this.slot = slot;
    }
    
    public int getKeyCode() {
        return slot;
    }
    
    public int getLevel() {
        return slot;
    }
    
    public int getMaxLevel() {
        return id;
    }
    
    /**
     * Rebuilds the slot map and leaves pending counts as they are; resetAll is what zeroes them.
     */
    public static void clearPending() {
        rebuildIdMap();
    }
    
    public boolean isPressed() {
        return active;
    }
    
    public boolean isKeyDown() {
        return active;
    }
    
    /**
     * Each true result uses up one increment: after two incrementPending calls, two calls return
     * true and the third returns false.
     */
    public boolean consumePending() {
        if(pendingCount == 0) {
            return false;
        }
        pendingCount--;
        return true;
    }
    
    /**
     * Orders by the ButtonStrings.xorDecode form of category, and by that form of name only when
     * categories match.
     */
    public int compareEntries(IdentifiedEntry other) {
        int i = ButtonStrings.xorDecode(category).compareTo(ButtonStrings.xorDecode(other.category));
        if(i == 0) {
            i = ButtonStrings.xorDecode(name).compareTo(ButtonStrings.xorDecode(other.name));
        }
        return i;
    }
    
}

/*
 * Keeps an in-memory registry of named Setting objects, named Group objects and per-name
 * ItemStack3 bindings, all in HashMaps. Each Setting is indexed by name and also listed under its
 * StatRegistry. Each alias maps to one Group while that Group holds the alias in its own
 * collection, and aliasGroup and removeAliasFrom update both sides together. Bindings form a
 * two-level map from name to Setting to ItemStack3, created on demand by getOrCreateBinding. Three
 * slots each hold a Setting or null, the empty on* methods are hooks for subclasses, and getScores
 * through getPlayersTeam are alternate names that delegate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServerRegistry
{
    /**
     * Setting by name; addServer refuses a name already present, and removeServer removes by
     * getName().
     */
    private final Map servers;
    /**
     * Lists of Setting keyed by StatRegistry, created on the first addServer for that key and left
     * in place, possibly empty, after removals.
     */
    private final Map groupsByServers;
    private final Map groups;
    private static final String EMPTY;
    private final Setting[] slots;
    /**
     * Name to a map of Setting to ItemStack3; inner maps are created by getOrCreateBinding and
     * stay registered even when removeServer empties them.
     */
    private final Map bindings;
    
    public Collection getGroupNames() {
        return this.groups.keySet();
    }
    
    /**
     * Flattens every name's inner map into a new list, so callers can change the result without
     * touching the registry.
     */
    public Collection getAllBindings() {
        final Collection values = this.bindings.values();
        final ArrayList list = new ArrayList();
        final Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            final Map map = (Map)iterator.next();
            list.addAll(map.values());
        }
        return list;
    }
    
    /**
     * Returns a copy, or a new empty list for a StatRegistry with no Settings.
     */
    public Collection getServersInGroup(final StatRegistry criteria) {
        final Collection objectives;
        if ((objectives = (Collection)this.groupsByServers.get(criteria)) == null) {
            return new ArrayList();
        }
        return new ArrayList(objectives);
    }
    
    /**
     * The Setting is constructed with this registry, then listed under its StatRegistry and stored
     * by name before onServerAdded runs, so the hook sees it fully registered.
     */
    public Setting addServer(final String string, final StatRegistry criteria) {
        if (this.getServer(string) != null) {
            throw new IllegalArgumentException(TextEntry2.unscramble("") + string + StringUnscrambler.unscramble(""));
        }
        final Setting objective = new Setting(this, string, criteria);
        List list = (List)this.groupsByServers.get(criteria);
        if (list == null) {
            list = new ArrayList();
            this.groupsByServers.put(criteria, list);
        }
        list.add(objective);
        this.servers.put(string, objective);
        this.onServerAdded(objective);
        return objective;
    }
    
    public void onGroupAdded(final Group team) {
    }
    
    public void onGroupChanged(final Group team) {
    }
    
    public void onServerChanged(final Setting objective) {
    }
    
    public Group getGroup(final String s) {
        return (Group)this.groups.get(s);
    }
    
    /**
     * Both levels are created lazily and stored, so a second call with the same name and Setting
     * returns the same ItemStack3.
     */
    public ItemStack3 getOrCreateBinding(final String s, final Setting setting) {
        Map map;
        if ((map = (Map)this.bindings.get(s)) == null) {
            map = new HashMap();
            this.bindings.put(s, map);
        }
        ItemStack3 itemStack3;
        if ((itemStack3 = (ItemStack3)map.get(setting)) == null) {
            itemStack3 = new ItemStack3(this, setting, s);
            map.put(setting, itemStack3);
        }
        return itemStack3;
    }
    
    public boolean removeAlias(final String s) {
        final Group aliasedGroup;
        if ((aliasedGroup = this.getAliasedGroup(s)) != null) {
            this.removeAliasFrom(s, aliasedGroup);
            return true;
        }
        return false;
    }
    
    /**
     * Drops the name's bindings for every Setting at once; onNameRemoved runs only if the name had
     * an entry.
     */
    public void removeBinding(final String s) {
        if (this.bindings.remove(s) != null) {
            this.onNameRemoved(s);
        }
    }
    
    /**
     * Case-insensitive match of three names to indexes 0, 1 and 2; any other text gives -1, which
     * getSlot would reject with an array index exception.
     */
    public static int slotIndexOf(final String s) {
        return s.equalsIgnoreCase(StringUnscrambler.unscramble("")) ? 0 : (s.equalsIgnoreCase(TextEntry2.unscramble("")) ? 1 : (s.equalsIgnoreCase(StringUnscrambler.unscramble("")) ? 2 : -1));
    }
    
    public Group addGroup(final String s) {
        final Group group;
        if ((group = this.getGroup(s)) != null) {
            throw new IllegalArgumentException(TextEntry2.unscramble("") + s + StringUnscrambler.unscramble(""));
        }
        final Group group2 = new Group(this, s);
        this.groups.put(s, group2);
        this.onGroupAdded(group2);
        return group2;
    }
    
    /**
     * Indexes outside 0 to 2 give null.
     */
    public static String slotName(final int n) {
        switch (n) {
            case 0: {
                return TextEntry2.unscramble("");
            }
            case 1: {
                return StringUnscrambler.unscramble("");
            }
            case 2: {
                return TextEntry2.unscramble("");
            }
            default: {
                return null;
            }
        }
    }
    
    public void onServerUpdated(final Setting objective) {
    }
    
    // XORs the characters with two alternating keys, walking from the end to the start.
    public static String unscramble(final String s) {
        final int n = (3 ^ 5) << 4 ^ 5 << 1;
        final int length = s.length();
        final char[] array = new char[length];
        final int n2 = 5 << 3 ^ (2 ^ 5);
        int n3;
        // Keys alternate from the last character: for length 3, index 2 uses n4, index 1 uses n2
        // and index 0 uses n4 again, and the break ends an odd-length string right after that
        // first character.
        for (int i = n3 = length - 1, n4 = (2 ^ 5) << 3; i >= 0; i = n3) {
            array[n3] = (char)(s.charAt(n3) ^ n4);
            n3--;
            if (n3 < 0) {
                break;
            }
            array[n3] = (char)(s.charAt(n3) ^ n2);
            n3--;
        }
        return new String(array);
    }
    
    public void onGroupRemoved(final Group team) {
    }
    
    public Group getAliasedGroup(final String s) {
        return (Group)this.aliases.get(s);
    }
    
    /**
     * Every alias of the group is dropped from the alias map, so getAliasedGroup returns null for
     * each afterwards; the group's own alias collection is left unchanged.
     */
    public void removeGroup(final Group team) {
        this.groups.remove(team.getName());
        final Iterator iterator = team.getAliases().iterator();
        while (iterator.hasNext()) {
            final String alias = (String)iterator.next();
            this.aliases.remove(alias);
        }
        this.onGroupRemoved(team);
    }
    
    public Collection getBindingsFor(final Setting setting) {
        final List list = new ArrayList();
        final Iterator iterator = this.bindings.values().iterator();
        while (iterator.hasNext()) {
            final ItemStack3 itemStack3;
            if ((itemStack3 = (ItemStack3)((Map)iterator.next()).get(setting)) != null) {
                list.add(itemStack3);
            }
        }
        // The result is a new list, one entry per name bound to this Setting, ordered by
        // ItemStack3.COUNT_COMPARATOR.
        Collections.sort(list, ItemStack3.COUNT_COMPARATOR);
        return list;
    }
    
    public Setting getServer(final String s) {
        return (Setting)this.servers.get(s);
    }
    
    /**
     * Returns the HashMap's live values view, which reflects later additions and removals.
     */
    public Collection getServers() {
        return this.servers.values();
    }
    
    // Returns a fresh, unregistered map when the name has no bindings.
    public Map getBindingMap(final String key) {
        // A stored map is returned itself, so changes to it reach the registry, while changes to a
        // fresh map are not kept.
        Map m;
        if ((m = (Map)this.bindings.get(key)) == null) {
            m = new HashMap();
        }
        return m;
    }
    
    public void removeServer(final Setting objective) {
        this.servers.remove(objective.getName());
        // Slots are compared by identity and cleared to null, so no slot keeps pointing at the
        // removed Setting.
        for (int n = 0; n < 3; n++) {
            if (this.getSlot(n) == objective) {
                this.setSlot(n, null);
            }
        }
        final List list;
        // The list is found through getType(), so the Setting leaves it only if it reports the
        // StatRegistry it was added under.
        if ((list = (List)this.groupsByServers.get(objective.getType())) != null) {
            list.remove(objective);
        }
        final Iterator iterator = this.bindings.values().iterator();
        while (iterator.hasNext()) {
            ((Map)iterator.next()).remove(objective);
        }
        this.onServerUpdated(objective);
    }
    
    // The command's spellings
    public Map getScores(final String player) {
        return this.getBindingMap(player);
    }

    public boolean removePlayerFromTeam(final String player) {
        return this.removeAlias(player);
    }

    public void removeEntry(final String player, final Group team) {
        this.removeAliasFrom(player, team);
    }

    public void deleteObjective(final Setting objective) {
        this.removeServer(objective);
    }

    public ItemStack3 getScore(final String player, final Setting objective) {
        return this.getOrCreateBinding(player, objective);
    }

    public Collection getObjectivesForCriteria(final StatRegistry criteria) {
        return this.getServersInGroup(criteria);
    }

    public Setting getObjective(final String name) {
        return this.getServer(name);
    }

    public Setting getObjectiveInDisplaySlot(final int slot) {
        return this.getSlot(slot);
    }

    public boolean canAddToTeam(final String player, final String team) {
        return this.aliasGroup(player, team);
    }

    public Group getPlayersTeam(final String player) {
        return this.getAliasedGroup(player);
    }

    /**
     * Valid indexes are 0 to 2, the array length set in the constructor; others throw
     * ArrayIndexOutOfBoundsException, and setSlot behaves the same.
     */
    public Setting getSlot(final int index) {
        return this.slots[index];
    }
    
    public Collection getBindingNames() {
        return this.bindings.keySet();
    }
    
    public void onBindingAdded(final ItemStack3 score) {
    }
    
    public void onNameRemoved(final String player) {
    }
    
    /**
     * An unknown group name returns false with nothing changed. An alias already in a group is
     * first removed from it, so each alias belongs to at most one group, and repeating the call
     * with the same group removes and re-adds it.
     */
    public boolean aliasGroup(final String s, final String s2) {
        if (!this.groups.containsKey(s2)) {
            return false;
        }
        final Group group = this.getGroup(s2);
        if (this.getAliasedGroup(s) != null) {
            this.removeAlias(s);
        }
        this.aliases.put(s, group);
        group.getAliases().add(s);
        return true;
    }
    
    /**
     * Throws IllegalStateException before changing anything when the alias is not in this group,
     * including when it is in no group at all.
     */
    public void removeAliasFrom(final String s, final Group group) {
        if (this.getAliasedGroup(s) != group) {
            throw new IllegalStateException(TextEntry2.unscramble("") + group.getName() + StringUnscrambler.unscramble(""));
        }
        this.aliases.remove(s);
        group.getAliases().remove(s);
    }
    
    public ServerRegistry() {
        this.servers = new HashMap();
        this.groupsByServers = new HashMap();
        this.bindings = new HashMap();
        this.slots = new Setting[3];
        this.groups = new HashMap();
        this.aliases = new HashMap();
    }
    
    public Collection getGroups() {
        return this.groups.values();
    }
    
    public void setSlot(final int slot, final Setting objective) {
        this.slots[slot] = objective;
    }
    
    public void onServerAdded(final Setting objective) {
    }
    
    static {
        EMPTY = "";
    }
    
    /**
     * Alias to Group, assigned in the constructor along with the other maps.
     */
    private final Map aliases;

    public static String decodeString(String s) {
        return unscramble(s);
    }
}

/*
 * Every setter stores its value and then calls changed, even when the value is unchanged; with a
 * null registry nobody is told. Several accessor pairs are aliases: getMembers, getAliases and
 * getPlayers return the same set, setDisplayName sets the label, color maps to the prefix and
 * weight maps to the suffix.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

// A scoreboard team: a named set of player names with a display name, a prefix and suffix for their names,
// and two rules (members may hurt each other; members see invisible members)
public class Group {
    private final ServerRegistry registry;
    private final String name;
    /**
     * A HashSet, so adding a name twice keeps one copy. The getters hand out this set itself, and
     * changes made through it never call changed.
     */
    private final Set members = new HashSet();
    private String label;
    private String prefix = "";
    private String suffix = "";
    private boolean allowFriendlyFire = true;
    private boolean seeFriendlyInvisibles = true;

    public Group(ServerRegistry registry, String name) {
        this.registry = registry;
        this.name = name;
        // The label starts out equal to the name until setLabel changes it.
        this.label = name;
    }

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        // Null is rejected with IllegalArgumentException; empty text is allowed.
        if (label == null) {
            throw new IllegalArgumentException();
        }
        this.label = label;
        this.changed();
    }

    public void setDisplayName(String label) {
        this.setLabel(label);
    }

    public Collection getMembers() {
        return this.members;
    }

    public Collection getAliases() {
        return this.members;
    }

    public Collection getPlayers() {
        return this.members;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String prefix) {
        if (prefix == null) {
            throw new IllegalArgumentException();
        }
        this.prefix = prefix;
        this.changed();
    }

    public String getColor() {
        return this.getPrefix();
    }

    public void setColor(String prefix) {
        this.setPrefix(prefix);
    }

    public String getSuffix() {
        return this.suffix;
    }

    public void setSuffix(String suffix) {
        if (suffix == null) {
            throw new IllegalArgumentException();
        }
        this.suffix = suffix;
        this.changed();
    }

    public String getWeight() {
        return this.getSuffix();
    }

    public void setWeight(String suffix) {
        this.setSuffix(suffix);
    }

    public boolean getAllowFriendlyFire() {
        return this.allowFriendlyFire;
    }

    public void setFriendlyFire(boolean allow) {
        this.allowFriendlyFire = allow;
        this.changed();
    }

    public boolean getSeeFriendlyInvisibles() {
        return this.seeFriendlyInvisibles;
    }

    public void setSeeFriendlyInvisibles(boolean see) {
        this.seeFriendlyInvisibles = see;
        this.changed();
    }

    // The two rules as saved numbers (1 = on)
    public int getX() {
        return this.allowFriendlyFire ? 1 : 0;
    }

    public void setX(int value) {
        // Any nonzero value, such as 2 or -1, turns the rule on.
        this.setFriendlyFire(value != 0);
    }

    public int getY() {
        return this.seeFriendlyInvisibles ? 1 : 0;
    }

    public void setY(int value) {
        this.setSeeFriendlyInvisibles(value != 0);
    }

    public boolean isSameTeam(Group other) {
        // Teams match only when they are the same object; two teams with equal names do not, and
        // null never does.
        return other != null && this == other;
    }

    // The player's name as shown: the team's prefix and suffix around it
    public static String formatPlayerName(Group team, String playerName) {
        // Example: prefix "[R] ", name "player1" and suffix "!" give "[R] player1!"; with no team
        // the name is returned as is.
        return team == null ? playerName : team.getPrefix() + playerName + team.getSuffix();
    }

    private void changed() {
        // Teams built without a registry still work but report no changes.
        if (this.registry != null) {
            this.registry.onGroupChanged(this);
        }
    }
}

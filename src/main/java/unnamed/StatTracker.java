/*
 * Counts each Statistic in a concurrent map of Binding holders: onEntryAdded makes a holder on
 * first use and adds the amount, and scoreOf reads it back, 0 where none exists. The MapNode
 * methods treat a count above zero as isDisabled and follow parent2 links upward.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

public class StatTracker {
    public final Map values = Maps.newConcurrentMap();

    public int scoreOf(final Statistic stat) {
        final Binding binding = (Binding)this.values.get(stat);
        return binding == null ? 0 : binding.getIndex();
    }

    public int getPersistedValue(final Statistic stat) {
        return this.scoreOf(stat);
    }

    public void onEntryAdded(final PlayerEntity3 player, final Statistic stat, final int amount) {
        Binding binding = (Binding)this.values.get(stat);
        if (binding == null) {
            binding = new Binding();
            this.values.put(stat, binding);
        }
        binding.setIndex(binding.getIndex() + amount);
    }

    public boolean isDisabled(final MapNode node) {
        return this.scoreOf(node) > 0;
    }

    public boolean shouldPersist(final MapNode node) {
        return this.isDisabled(node);
    }

    public boolean isCompleted(final MapNode node) {
        return node.parent2 == null || this.isDisabled(node.parent2);
    }

    public int getStage(final MapNode node) {
        if (this.isDisabled(node)) {
            return 0;
        }
        int stage = 0;
        // Counts the unbroken run of ancestors without a count, e.g. node, A (0), B (0), C (3)
        // gives 2; a node with its own count gives 0.
        for (MapNode parent = node.parent2; parent != null && !this.isDisabled(parent); parent = parent.parent2) {
            ++stage;
        }
        return stage;
    }

    // Hidden strings stay as they are: they are not decoded.
    public static String decodeText(final String s) {
        return s;
    }
}

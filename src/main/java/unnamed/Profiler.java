/*
 * Times nested sections in nanoseconds. startSection pushes a dotted path (a, then a.b) together
 * with its start time. endSection pops that path and adds the elapsed time to its total.
 * getProfilingData turns the totals into percentages for one level of the tree. While enabled is
 * false every method does nothing or returns null, so starts and ends must balance within one
 * enabled period; clearProfiling empties both stacks and all totals. The remaining start and end
 * methods are aliases for the same pair.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Profiler {
    public boolean enabled;
    /**
     * Parallel stacks holding the full dotted path and the start time of each open section, always
     * at the same depth.
     */
    private final List sectionList = new ArrayList();
    private final List timestampList = new ArrayList();
    /**
     * Path of the innermost open section, empty when none is open.
     */
    private String profilingSection = "";
    private final Map profilingMap = new HashMap();

    public void startSection(String name) {
        if (!this.enabled) {
            return;
        }
        // Child names are joined with a dot, so startSection("b") inside "a" opens "a.b".
        if (this.profilingSection.length() > 0) {
            this.profilingSection = this.profilingSection + ".";
        }
        this.profilingSection = this.profilingSection + name;
        this.sectionList.add(this.profilingSection);
        this.timestampList.add(Long.valueOf(System.nanoTime()));
    }

    public void endSection() {
        // An end without a matching start is ignored.
        if (!this.enabled || this.sectionList.isEmpty()) {
            return;
        }
        long now = System.nanoTime();
        long started = ((Long) this.timestampList.remove(this.timestampList.size() - 1)).longValue();
        this.sectionList.remove(this.sectionList.size() - 1);
        Long total = (Long) this.profilingMap.get(this.profilingSection);
        this.profilingMap.put(this.profilingSection, Long.valueOf((total == null ? 0L : total.longValue()) + now - started));
        // The parent's path is read back from the stack top rather than cut out of the string.
        this.profilingSection = this.sectionList.isEmpty() ? "" : (String) this.sectionList.get(this.sectionList.size() - 1);
    }

    // Forgets the times collected so far
    public void clearProfiling() {
        this.profilingMap.clear();
        this.profilingSection = "";
        this.sectionList.clear();
        this.timestampList.clear();
    }

    // The section (first, 100%) and its direct subsections with the section's unaccounted rest, largest first, with their shares of the section and of all
    public List getProfilingData(String section) {
        if (!this.enabled) {
            return null;
        }
        // With totals a=100, a.b=60, a.c=30 and d=50, asking for "a" gives the prefix "a.", global
        // 150 (the dotless keys a and d), children 90 (a.b and a.c) and sectionTime max(100, 90) =
        // 100.
        String prefix = section.length() > 0 ? section + "." : "";
        long global = 0L;
        long children = 0L;
        List found = new ArrayList();
        java.util.Iterator it = this.profilingMap.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            long time = ((Long) this.profilingMap.get(key)).longValue();
            if (key.indexOf('.') < 0) {
                global += time;
            }
            // Only direct children count: a key must start with the prefix, be longer than it and
            // contain no further dot, so a.b.x is left to a.b.
            if (key.startsWith(prefix) && key.length() > prefix.length() && key.indexOf('.', prefix.length()) < 0) {
                children += time;
                found.add(key);
            }
        }
        Long own = (Long) this.profilingMap.get(section);
        // For the root, or for a section with no total of its own, the larger of the top-level sum
        // and the children's sum stands in for its time.
        long sectionTime = section.length() > 0 && own != null ? Math.max(own.longValue(), children) : Math.max(global, children);
        List results = new ArrayList();
        for (int i = 0; i < found.size(); ++i) {
            String key = (String) found.get(i);
            long time = ((Long) this.profilingMap.get(key)).longValue();
            double share = sectionTime > 0L ? time * 100.0D / sectionTime : 0.0D;
            double total = global > 0L ? time * 100.0D / global : 0.0D;
            results.add(new ProfilerResult(key.substring(prefix.length()), share, total));
        }
        // rest is the section's time not spent in children. In the example it is 10, giving 10% of
        // a and about 6.7% of all time, while a.b gets 60% and 40% and a.c gets 30% and 20%.
        long rest = sectionTime - children;
        results.add(new ProfilerResult(CacheKey.xorString(""), sectionTime > 0L ? rest * 100.0D / sectionTime : 0.0D, global > 0L ? rest * 100.0D / global : 0.0D));
        // Rows are sorted largest share first, then the section itself goes at the head with 100%
        // and its share of all time, 66.7% for a.
        Collections.sort(results);
        results.add(0, new ProfilerResult(section, 100.0D, global > 0L ? sectionTime * 100.0D / global : 100.0D));
        return results;
    }

    public void endStartSection(String name) {
        this.endSection();
        this.startSection(name);
    }

    public void beginPhase(String name) {
        this.startSection(name);
    }

    public void endPhase() {
        this.endSection();
    }

    public void push(String name) {
        this.startSection(name);
    }

    public void pop() {
        this.endSection();
    }
}

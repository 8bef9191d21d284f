package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Profiler {
    public boolean enabled;
    private final List sectionList = new ArrayList();
    private final List timestampList = new ArrayList();
    private String profilingSection = "";
    private final Map profilingMap = new HashMap();

    public void startSection(String name) {
        if (!this.enabled) {
            return;
        }
        if (this.profilingSection.length() > 0) {
            this.profilingSection = this.profilingSection + ".";
        }
        this.profilingSection = this.profilingSection + name;
        this.sectionList.add(this.profilingSection);
        this.timestampList.add(Long.valueOf(System.nanoTime()));
    }

    public void endSection() {
        if (!this.enabled || this.sectionList.isEmpty()) {
            return;
        }
        long now = System.nanoTime();
        long started = ((Long) this.timestampList.remove(this.timestampList.size() - 1)).longValue();
        this.sectionList.remove(this.sectionList.size() - 1);
        Long total = (Long) this.profilingMap.get(this.profilingSection);
        this.profilingMap.put(this.profilingSection, Long.valueOf((total == null ? 0L : total.longValue()) + now - started));
        this.profilingSection = this.sectionList.isEmpty() ? "" : (String) this.sectionList.get(this.sectionList.size() - 1);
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

package unnamed;

import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class IndexedValues implements Tagged {

    private final int startIndex ;
    private final int endIndex ;
    private final int defaultValue ;
    private final List entries ;

    private ChunkPosition entryAt(int index) {
        return (ChunkPosition)this.entries.get(index) ;
    }

    public int valueAt(int index) {
        return this.entryAt(index).getX() ;
    }

    public IndexedValues(List entries, int startIndex, int endIndex, int defaultValue) {
        this.entries = entries ;
        this.startIndex = startIndex ;
        this.endIndex = endIndex ;
        this.defaultValue = defaultValue ;
    }

    public int getDefaultValue() {
        return this.defaultValue ;
    }

    public int size() {
        return this.entries.size() ;
    }

    public int valueOrDefault(int index) {
        ChunkPosition entry = this.entryAt(index) ;
        return entry.isSentinel()?this.defaultValue:entry.getZ() ;
    }

    public Set collectValues() {
        HashSet values = Sets.newHashSet() ;
        for (Iterator iterator = this.entries.iterator(); iterator.hasNext(); values.add(((ChunkPosition)iterator.next()).getX())) ;
        return values ;
    }

    public boolean isFilled(int index) {
        return !((ChunkPosition)this.entries.get(index)).isSentinel() ;
    }

    public int getEndIndex() {
        return this.endIndex ;
    }

    public int getStartIndex() {
        return this.startIndex ;
    }

    private static final String EMPTY = "" ;

}

/*
 * Represents a task on a BlockBase kind at a priority, level and slot, ordered for scheduling by
 * timestamp, then order, then a creation serial. Equality and hashing use only priority, level,
 * slot and the kind, so ordering and equality rest on different fields. Each constructor call
 * takes the next value of a static counter, so compareTo returns 0 only for tasks sharing a
 * serial, and ties on timestamp and order go to the task created first.
 */
package unnamed;

public final class ScheduledTask implements Comparable
{
    public long timestamp;
    private final BlockBase kind;
    private static final String EMPTY_KEY = "";
    public int priority;
    private static long nextSerial;
    public int slot;
    public int level;
    public int order;
    private long serial;
    
    public BlockBase getKind() {
        return this.kind;
    }
    
    public int compareSchedule(final ScheduledTask other) {
        if (this.timestamp < other.timestamp) {
            return -1;
        }
        if (this.timestamp > other.timestamp) {
            return 1;
        }
        if (this.order != other.order) {
            // For orders 3 and 5 this gives -2, placing the first task earlier.
            return this.order - other.order;
        }
        if (this.serial < other.serial) {
            return -1;
        }
        if (this.serial > other.serial) {
            return 1;
        }
        return 0;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof ScheduledTask)) {
            return false;
        }
        final ScheduledTask scheduledTask = (ScheduledTask)o;
        return this.priority == scheduledTask.priority && this.level == scheduledTask.level && this.slot == scheduledTask.slot && BlockBase.isSameBlock(this.kind, scheduledTask.kind);
    }
    
    @Override
    public int hashCode() {
        // kind is left out, which still gives equal tasks equal hashes; priority 1, slot 2 and
        // level 3 give (1048576 + 2048 + 3) * 256 = 268960512.
        return (this.priority * 1024 * 1024 + this.slot * 1024 + this.level) * 256;
    }
    
    // Holder of the program's hidden strings: they are not decoded here.
    public static String getFPD(final String s) {
        return s;
    }

    public static String decode(final String s) {
        final int length = s.length();
        final char[] array = new char[length];
        int readIndex;
        int writeIndex;
        int next = writeIndex = (readIndex = length - 1);
        int lastKey = 0x1 << 3 ^ 0x3;
        int previousKey = 0x4 << 4 ^ (0x3 << 2 ^ 0x3);
        // Walks backwards, alternating between the two keys.
        while (next >= 0) {
            array[writeIndex--] = (char)(s.charAt(readIndex--) ^ lastKey);
            if (writeIndex < 0) {
                break;
            }
            array[writeIndex--] = (char)(s.charAt(readIndex--) ^ previousKey);
            next = readIndex;
        }
        return new String(array);
    }
    
    public ScheduledTask(final int priority, final int level, final int slot, final BlockBase kind) {
        this.serial = ScheduledTask.nextSerial++;
        this.priority = priority;
        this.level = level;
        this.slot = slot;
        this.kind = kind;
    }
    
    @Override
    public String toString() {
        // Lists the kind's shape, then priority, level, slot, timestamp, order and serial, joined
        // by separator strings from other classes' decode helpers.
        return String.valueOf(new StringBuilder(String.valueOf(BlockBase.getShapeOf(this.kind))).append(RenderTarget.decodeString("")).append(this.priority).append(PathFinder.decodeXor("")).append(this.level).append(RenderTarget.decodeString("")).append(this.slot).append(PathFinder.decodeXor("")).append(this.timestamp).append(RenderTarget.decodeString("")).append(this.order).append(PathFinder.decodeXor("")).append(this.serial));
    }
    
    /**
     * Mutates and returns this task for chaining. Changing the timestamp or order of a task
     * already held in a sorted collection or priority queue leaves it out of place, so set them
     * before inserting.
     */
    public ScheduledTask withTimestamp(final long timestamp) {
        this.timestamp = timestamp;
        return this;
    }
    
    public void setOrder(final int order) {
        this.order = order;
    }
    
    @Override
    public int compareTo(final Object o) {
        return this.compareSchedule((ScheduledTask)o);
    }
}

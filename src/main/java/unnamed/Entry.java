/*
 * Holds one value under a fixed key and type id, together with a changed flag. Only the value and
 * the flag can change after construction.
 */
package unnamed;

public final class Entry
{
	private static final String emptyText = "";
	private Object value;
	private final int key;
	private final int type;
	private boolean dirty;
	
	public void setDirty(final boolean flag) {
		dirty = flag;
	}
	
	public Entry(final int type, final int key, final Object value) {
		this.key = key;
		this.value = value;
		this.type = type;
		// The flag starts set, so a new entry counts as changed until a dirty-collection pass
		// clears it.
		dirty = true;
	}
	
	public void setValue(final Object value) {
		this.value = value;
	}
	
	public static void setDirtyOf(final Entry entry, final boolean dirty) {
		entry.dirty = dirty;
	}
	
	public int getType() {
		return type;
	}
	
	public int getKey() {
		return key;
	}
	
	public Object getValue() {
		return value;
	}
	
	public boolean isDirty() {
		return dirty;
	}
}

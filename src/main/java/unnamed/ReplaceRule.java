/*
 * Immutable holder of two flags and a list. getItems and getFrameIndexes both return a read-only
 * view over the caller's list, so later changes to that list still show through.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * a Replace Rule
 *
 */
public final class ReplaceRule implements Tagged {
	private final boolean isChar, isGoto;
	private final List items;
	private final static String EMPTY = "";
	
	public ReplaceRule(boolean isChar, boolean isGoto, List items) {
		this.isChar = isChar;
		this.isGoto = isGoto;
		this.items = items;
	}
	
	public boolean isGoto() {
		return isGoto;
	}
	
	public boolean isChar() {
		return isChar;
	}
	
	public List getItems() {
		// A null list from the constructor makes this throw NullPointerException.
		return Collections.unmodifiableList(items);
	}

	public List getFrameIndexes() {
		return this.getItems();
	}
}

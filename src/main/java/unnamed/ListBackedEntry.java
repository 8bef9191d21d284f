/*
 * A ListPanel that passes its parent, size and entries straight through and supplies only a
 * formatted title.
 */
package unnamed;

import java.util.List;

public final class ListBackedEntry extends ListPanel {
	private static final String EMPTY = "";

	@Override
	public String getTitle() {
		return FormatterHolder.format(AudioStream.unscramble(""));
	}

	public ListBackedEntry(final DrawContext parent, final int width, final int height, final List entries) {
		super(parent, width, height, entries);
	}
}

/*
 * A ListPanel whose title is a formatted, decoded resource string; its constructor hands
 * everything to the parent.
 */
package unnamed;

import java.util.List;

public final class LabeledListEntry extends ListPanel
{
	private static final String EMPTY = "";

	@Override
	public String getTitle()
	{
		return FormatterHolder.format(ResourceId.decodeString(""));
	}

	public LabeledListEntry(DrawContext context, int width, int height, List list)
	{
		super(context,width,height,list);
	}
}
